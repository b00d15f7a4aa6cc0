/*
 * Decides once per construction whether to ask for a rating, then shows that prompt. The
 * constructor reads a persisted counter, flags a prompt on every third stored count while the
 * rated flag is unset, and stores the count plus one. checkShowRate posts the dialog a second
 * later on the UI thread. The positive button sets the rated flag and opens the market, which
 * stops all later prompts.
 */
package com.cc.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cc.common.R;

public class RateUtils {
    private SharedPreferencesUtil mSharePre;
    private Context mContext;
    private String RATE_SHOW_COUNT_SHAREDPRE_KEY = "rate_show_count_sharedPre_key";
    private String RATE_SHAREDPRE_KEY = "rate_sharedPre_key";
    private int RATE_SHAREDPRE_VALUE_FALSE = 0;
    private int RATE_SHAREDPRE_VALUE_TRUE = 1;
    private int showRateWaitCount = 3;
    private boolean needShow = false;

    private Dialog ppDialog;

    public RateUtils(Context context){
        mContext = context;
        mSharePre = new SharedPreferencesUtil(context);
        int showRateCount = mSharePre.getInt(RATE_SHOW_COUNT_SHAREDPRE_KEY, 0);
        // With a wait count of 3, stored counts 3, 6, 9 and so on trigger, i.e. the fourth,
        // seventh and tenth construction; a stored 0 never does.
        if(showRateCount > 0 && showRateCount % showRateWaitCount == 0 && mSharePre.getInt(RATE_SHAREDPRE_KEY) == RATE_SHAREDPRE_VALUE_FALSE){
            needShow = true;
        }
        // Incremented on every construction, whether or not a prompt is due.
        mSharePre.addInt(RATE_SHOW_COUNT_SHAREDPRE_KEY, showRateCount+1);
    }

    public void checkShowRate(){
        if(needShow){
            TaskExecutor.scheduleTaskOnUiThread(1000L, new Runnable() {
                @Override
                public void run() {
                    showRateDialog();
                }
            });
        }
    }

    public void showRateDialog(){
        // Built once on first call; later calls reshow the same dialog.
        if(ppDialog == null){
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
            View ppDialogview = LayoutInflater.from(mContext).inflate(R.layout.rate_dialog, null);

            dialog.setPositiveButton("立刻好评", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    mSharePre.addInt(RATE_SHAREDPRE_KEY, RATE_SHAREDPRE_VALUE_TRUE);
                    MarketUtils.startMarket(mContext);
                    ppDialog.dismiss();
                }
            });

            dialog.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // Only dismisses, leaving the rated flag unset so the prompt returns at the
                    // next multiple of three.
                    ppDialog.dismiss();
                }
            });

            dialog.setView(ppDialogview);
            ppDialog = dialog.create();
            // Not cancelable, so only the two buttons close it.
            ppDialog.setCancelable(false);
        }

        ppDialog.show();
    }

}
