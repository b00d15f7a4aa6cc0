/*
 * Base activity that gives subclasses ready-made dialogs: a privacy consent prompt, tip dialogs
 * with and without a remember-my-choice box, e-mail feedback with a copy-address fallback, and an
 * exit confirmation. On creation it resolves the user-agreement and privacy-policy URLs. It takes
 * subclass overrides, caches them in shared preferences and falls back to built-in defaults.
 * Permission requests go through XXPermissions, and the storage check explains itself before
 * asking. Several dialogs are built once and kept in fields, so later calls reuse their first
 * setup, while the tip dialogs are rebuilt on every call.
 */
package com.cc.common.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.R;
import com.cc.common.SharePrefInstance;
import com.cc.common.util.NavigationBarUtils;
import com.cc.common.util.SharedPreferencesUtil;
import com.cc.common.util.Util;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private Dialog customDialogTips;
    public Dialog ppDialog;
    private Dialog ppDialog2;
    private Dialog ppDialogTips;
    private Dialog exitDialog;
    private Dialog copyDialog;
    private Dialog feedBackTipsDialog;
    int mNavHeight;
    /**
     * 30 * 1000L is 30,000 milliseconds, computed in long arithmetic because of the L suffix.
     */
    private static final long BACKGROUND_TIME_LIMIT = 30 * 1000L;
    /**
     * Static, so one value is shared by every activity derived from this class.
     */
    private static long lastBackgroundTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called for their side effect: any URL a subclass supplies is stored in preferences
        // before a dialog needs it.
        getPPUser();
        getPPPrivate();
    }

    /**
     * Takes a View so layouts can name it as an android:onClick handler.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    protected Class FinishAndStartActivity() {
        return null;
    }

    protected boolean needCheckBackgroundTime() {
        return true;
    }

    /**
     * Built only on the first call. Later calls show the same dialog, so listeners passed then are
     * ignored.
     */
    public void ShowDialog(final DialogInterface.OnClickListener negatvie, final DialogInterface.OnClickListener positive) {
        if (ppDialog == null) {
            //------------创建隐私
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            View mView = LayoutInflater.from(this).inflate(R.layout.private_dialog, null);
            TextView ppp = mView.findViewById(R.id.ppp);

            final SpannableStringBuilder sp = new SpannableStringBuilder();
            // The click spans below are placed by character index in this text, so editing the
            // text means recounting them.
            sp.append("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
            // 设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(BaseActivity.this, PPActivity.class);
                    intent.putExtra("pp_url", getPPUser());
                    startActivity(intent);

                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(BaseActivity.this, PPActivity.class);
                    intent.putExtra("pp_url", getPPPrivate());
                    startActivity(intent);
                }
            };
            // Index 4 is the first opening bracket, so 5 to 9 covers the four characters of the
            // agreement title. Likewise, 12 to 16 covers the policy title after the bracket at
            // index 11. End indices are exclusive.
            sp.setSpan(clickableSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(clickableSpan2, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ppp.setText(sp);
            // Without LinkMovementMethod the ClickableSpans never receive taps.
            ppp.setMovementMethod(LinkMovementMethod.getInstance());
            ppp.setText(sp);
            // With a caller-supplied decline handler, the buttons read agree and decline. Without
            // one, declining stores showPrivate as 0 and opens the second notice dialog.
            if (negatvie != null){
                builder.setPositiveButton("同意", positive);
                builder.setNegativeButton("不同意", negatvie);
            } else {
                builder.setPositiveButton("确定", positive);
                builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getmShareP().addInt("showPrivate", 0);
                        ShowDialog2();
                        dialog.dismiss();
                    }
                });
            }


            builder.setView(mView);
            ppDialog = builder.create();
            // Only outside taps are blocked; the dialog stays cancelable, so the back key still
            // closes it.
            ppDialog.setCanceledOnTouchOutside(false);
        }

        ppDialog.show();
    }

    public void ShowDialog2() {
        if (ppDialog2 == null) {
            //------------创建隐私
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            View mView = LayoutInflater.from(this).inflate(R.layout.private_dialog22, null);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refers to the field, which is assigned before this button can be pressed.
                    ppDialog2.dismiss();
                }
            });


            builder.setView(mView);
            ppDialog2 = builder.create();
        }

        ppDialog2.show();
    }

    /**
     * 提示弹窗
     */
    public void ShowDialogTips(final String content, final String cancelBtnTxt, final String comfirmBtnTxt, final DialogInterface.OnClickListener negatvie, final DialogInterface.OnClickListener positive) {
        ShowDialogTips(null, content, null, cancelBtnTxt, comfirmBtnTxt, negatvie, positive);
    }

    /**
     * Builds a new dialog on each call and keeps only the latest one in ppDialogTips.
     */
    public void ShowDialogTips(final String title, final String content, final String content2, final String cancelBtnTxt, final String comfirmBtnTxt, final DialogInterface.OnClickListener negatvie, final DialogInterface.OnClickListener positive) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        View mView = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips, null);
        TextView ppp = mView.findViewById(R.id.tips);
        TextView ppp2 = mView.findViewById(R.id.tips2);
        TextView titleTv = mView.findViewById(R.id.title);

        // A null title keeps the layout's own title text. A null content is still shown, as the
        // string "null", because of the string concatenation.
        if (title != null) {
            titleTv.setText("" + title);
        }
        if (ppp != null) {
            ppp.setText("" + content);
        }
        // tips2 is made visible only when content2 is given; otherwise it keeps the visibility set
        // in the layout.
        if (content2 != null) {
            ppp2.setVisibility(View.VISIBLE);
            ppp2.setText("" + content2);
        }

        // Each button is added only when its listener is non-null, so passing null for one leaves
        // that button out.
        if (positive != null)
            builder.setPositiveButton(comfirmBtnTxt, positive);
        if (negatvie != null)
            builder.setNegativeButton(cancelBtnTxt, negatvie);

        builder.setView(mView);
        ppDialogTips = builder.create();
        // The back key and outside taps cannot close it; only the buttons can.
        ppDialogTips.setCancelable(false);
        ppDialogTips.show();
    }

    public interface CustomDialogClickListener {
        void cancel();
        void confirm();
    }

    /**
     * Returns true when the user earlier confirmed with the box ticked, and then shows nothing. In
     * that case no listener fires, so the caller must act on true itself. On false the dialog is
     * shown and the outcome comes through clickListener.
     */
    public boolean ShowDialogTipsWithRemember(final String content, final String cancelBtnTxt, final String comfirmBtnTxt, final CustomDialogClickListener clickListener, String preKey) {
        boolean check = getmShareP().getBoolean(preKey, false);
        if (!check) {
            showDialogTipsWithRememberMethod(content, cancelBtnTxt, comfirmBtnTxt, clickListener, preKey);
        }
        return check;
    }

    private void showDialogTipsWithRememberMethod(final String content, final String cancelBtnTxt, final String comfirmBtnTxt, final CustomDialogClickListener clickListener, final String preKey) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        View mView = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips_remember, null);
        TextView ppp = mView.findViewById(R.id.tips);
        final CheckBox mremember = mView.findViewById(R.id.remember);

        if (ppp != null) {
            ppp.setText("" + content);
        }
        if (clickListener != null) {
            builder.setPositiveButton(comfirmBtnTxt, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tick state is stored only on confirm. Cancelling leaves the key
                    // unchanged, so the dialog appears again next time.
                    getmShareP().addBoolean(preKey, mremember.isChecked());
                    clickListener.confirm();
                }
            });
            builder.setNegativeButton(cancelBtnTxt, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clickListener.cancel();
                }
            });
        }

        builder.setView(mView);
        ppDialogTips = builder.create();
        ppDialogTips.setCancelable(false);
        ppDialogTips.show();
    }

    public void ShowDialogCustom(final String title, final String content, final String cancelBtnTxt, final String comfirmBtnTxt, final DialogInterface.OnClickListener negatvie, final DialogInterface.OnClickListener positive) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        View mView = LayoutInflater.from(this).inflate(R.layout.private_dialog_tips, null);
        TextView ppp = mView.findViewById(R.id.title);
        if (ppp != null)
            ppp.setText("" + title);
        TextView tips = mView.findViewById(R.id.tips);
        if (tips != null)
            tips.setText("" + content);

        if (positive != null)
            builder.setPositiveButton(comfirmBtnTxt, positive);
        if (negatvie != null)
            builder.setNegativeButton(cancelBtnTxt, negatvie);

        builder.setView(mView);

        customDialogTips = builder.create();
        customDialogTips.setCancelable(false);
        customDialogTips.show();

    }

    /**
     * Subclasses override these to supply URLs. An empty string means the stored or default URL is
     * used.
     */
    protected String getUserUrl() {
        return "";
    }

    protected String gePrivateUrl() {
        return "";
    }

    protected String getUmKey() {
        return "";
    }

    /**
     * Preference keys under which resolved URLs are cached across launches.
     */
    final String PP_USER_URL = "pp_user_url";
    final String PP_PRIVATE_URL = "pp_private_url";

    /**
     * A non-empty subclass URL is saved and used. Otherwise the saved URL is used, and otherwise
     * the built-in default. For example, if a subclass once returned a URL and now returns empty,
     * the earlier URL still comes from preferences.
     */
    private String getPPUser() {
        String ur = getUserUrl();
        if (TextUtils.isEmpty(ur)) {
            ur = getmShareP().get(PP_USER_URL);
        } else getmShareP().addString(PP_USER_URL, ur);

        if (TextUtils.isEmpty(ur))
            ur = "https://docs.example/user.html";
        return ur;
    }

    private String getPPPrivate() {
        // Same order as getPPUser, using the private-URL key.
        String ur = gePrivateUrl();
        if (TextUtils.isEmpty(ur)) {
            ur = getmShareP().get(PP_PRIVATE_URL);
        } else getmShareP().addString(PP_PRIVATE_URL, ur);

        if (TextUtils.isEmpty(ur))
            ur = "https://docs.example/privacy.html";
        return ur;

    }

    private String umKey = "";

    /**
     * Looked up through SharePrefInstance on every call rather than cached in this activity.
     */
    public SharedPreferencesUtil getmShareP() {
        return SharePrefInstance.getInstance(this).getShareP();
    }



    // ---------------------------------------------权限申请区域 Start--------------------------------------------------------------------

    @SuppressLint("MissingPermission")
    public void checkPermissions(CheckPermissionImp permissionImp, String... permissions) {
        // The result arrives asynchronously, and a null permissionImp simply drops it.
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (permissionImp != null)
                            permissionImp.onGranted(permissions, all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissionImp != null)
                            permissionImp.onDenied(permissions, never);
                    }
                });
    }

    /**
     * The dialog and its handlers are built on the first call, so the send button uses the name
     * passed on that call.
     */
    public void showFeedBackTipsDialog(String name){
        if (feedBackTipsDialog == null){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.feedback_tips_dialog, null);
            // Three buttons: neutral copies the address, positive closes, negative opens an e-mail
            // draft through feedBack.
            builder.setNeutralButton("复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Util.copy2Clipboard(BaseActivity.this, getString(R.string.mail_address));
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setNegativeButton("直接发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    feedBack(name);
                    feedBackTipsDialog.dismiss();
                }
            });
            builder.setView(view);
            feedBackTipsDialog = builder.create();
        }
        feedBackTipsDialog.show();
    }

    public void feedBack(String name)  {
        try {
            // ACTION_SENDTO with a mailto URI targets only apps that handle e-mail.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:"+getString(R.string.mail_address)));
            data.putExtra(Intent.EXTRA_SUBJECT, "来自《"+name+"》" );
            data.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(data);
        }catch (Exception e){
            showCopyDialog();
        }
    }

    public void showCopyDialog(){
        if (copyDialog == null){
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.copy_dialog, null);
            builder.setPositiveButton("点击复制邮箱地址", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Util.copy2Clipboard(BaseActivity.this,getString(R.string.mail_address));
                    copyDialog.dismiss();
                }
            });
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    copyDialog.dismiss();
                }
            });
            builder.setView(view);
            copyDialog = builder.create();
        }
        copyDialog.show();
    }

    public void exit(){
        if (exitDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);

            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishes only this activity.
                    finish();
                }
            });
            // The empty handler still closes the dialog, since AlertDialog buttons dismiss it by
            // default.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setView(view);
            exitDialog = builder.create();
        }
        exitDialog.show();
    }

    /**
     * Returns true at once if all-files access is already granted. Otherwise it shows an
     * explanation and returns false, and the outcome arrives through callback. Cancelling calls
     * onDenied with an empty list; confirming runs the permission request with the same callback.
     */
    public boolean checkSTORAGEPermission(OnPermissionCallback callback, String content) {
        boolean granted = XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE);
        if (!granted) {
            ShowDialogTips(content, "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (callback != null) {
                        callback.onDenied(new ArrayList<>(), false);
                    }
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    XXPermissions.with(BaseActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(callback);

                }
            });

            return false;
        }
        return true;
    }
    // ---------------------------------------------权限申请区域 end--------------------------------------------------------------------

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    public boolean isNavigationBarHasShown() {
        // Also refreshes the cached height when the bar is showing. When it is not showing, the
        // old value is kept.
        boolean b = NavigationBarUtils.isNavigationBarHasShown(this);
        if (b) mNavHeight = NavigationBarUtils.getNavigateHeight(this);
        return b;
    }

    public int getNavHeight() {
        // Zero means not yet measured, so a real height of zero is queried again on every call.
        if (mNavHeight == 0) {
            mNavHeight = NavigationBarUtils.getNavigateHeight(this);
        }
        return mNavHeight;
    }
}
