/*
 * Base splash screen: it sets the layout, registers its class with BaseApp, and holds back the
 * first start behind a privacy dialog. Acceptance is stored as showPrivate = 1 in shared
 * preferences. After acceptance, or directly on later launches, it calls startInit, which
 * subclasses extend. startMainActivity waits the given delay, opens the class returned by
 * FinishAndStartActivity, and finishes, unless the launch intent says the splash was shown from a
 * pause.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.BaseApp;
import com.cc.common.R;
import com.cc.common.SharePrefInstance;
import com.cc.common.util.TaskExecutor;

public class SplashBaseActivity extends BaseActivity {
    public boolean canJump = false;
    private ViewGroup container;

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0X7f;
    public Dialog perDialog;

    private boolean isJumped = false;

    private long lastCheckPer = 0;
    private StringBuilder mustGrantedPer = new StringBuilder();
    int showSplashWhere = -1;//为1时不启动主界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_base);
        // Coming back after 30 s in the background reopens this splash.
        ((BaseApp) getApplication()).setSplashClass(getClass());
        lastCheckPer = getmShareP().getLong("lastCheckPer", 0);
        // 0 means the dialog has never been accepted; accepting it stores 1.
        if (getmShareP().getInt("showPrivate", 0) == 0) {
            showPrivacyDialog();
        } else {
            startInit();
            // Counts only launches that skip the dialog; for example, a stored 3 becomes 4.
            int useCount = getmShareP().getInt("useCount", 0);
            getmShareP().addInt("useCount", useCount + 1);
        }
    }

    private void showPrivacyDialog() {
        ShowDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining finishes the screen without any init.
                SplashBaseActivity.this.finish();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acceptance is stored before startInit, so the next launch skips the dialog.
                getmShareP().addInt("showPrivate", 1);
                SharePrefInstance.getInstance(SplashBaseActivity.this).checkFistInit();
                startInit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Subclasses call super so that BaseApp's init still runs.
     */
    protected void startInit() {
        ((BaseApp) getApplication()).startInit();
    }

    @Override
    protected boolean needCheckBackgroundTime() {
        return false;
    }

    @Override
    protected String getUserUrl() {
        return "";
    }

    @Override
    protected String gePrivateUrl() {
        return "";
    }

    protected void setRzbh(String s){
        TextView tips = findViewById(R.id.tv_tips);
        // Does nothing when the layout has no tv_tips view.
        if (tips!=null){
            tips.setText(s);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume; SHOW_SPLASH__FROM_PAUSE makes startMainActivity finish this screen
        // without opening the next one.
        showSplashWhere = getIntent().getIntExtra(BaseApp.SHOW_SPLASH_WHERE, -1);

    }

    /**
     * time is the delay in milliseconds; FinishAndStartActivity is called once to pick the branch
     * and again inside the runnable.
     */
    public void startMainActivity(int time) {
        if (FinishAndStartActivity() != null) {
            TaskExecutor.scheduleTaskOnUiThread(time, new Runnable() {
                @Override
                public void run() {
                    // showSplashWhere is read when the runnable runs, not when it was scheduled,
                    // and it is reset to -1 afterwards.
                    if (showSplashWhere != BaseApp.SHOW_SPLASH__FROM_PAUSE) {
                        startActivity(new Intent(SplashBaseActivity.this, FinishAndStartActivity()));
                    }
                    SplashBaseActivity.this.finish();
                    showSplashWhere = -1;
                }
            });
        } else {
            // With no target class, only a long toast is shown, and this method does not finish
            // the activity.
            TaskExecutor.scheduleTaskOnUiThread(time, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashBaseActivity.this, "启动出错了，请重新卸载安装", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public String getAppName() {
        return "";
    }

}
