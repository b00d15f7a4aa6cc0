/*
 * Opens a deep link only after PackageManager confirms the target package is installed; if the
 * package is missing or no activity handles the link, it shows a short toast instead.
 */
package com.cc.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class StartActivityUtil {
    public static String MEITUAN_APP_PKG = "com.sankuai.meituan";
    public static String ELEME_APP_PKG = "me.ele";

    public static void openDeepLink(Activity activity, String deepLink, String pkg) {
        // An empty or null link returns silently, with no toast.
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        if(isAppInstalled(activity, pkg)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));

            // Starts the target activity in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "未安装目标应用", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, "未安装目标应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否安装
     */
    public static boolean isAppInstalled(Activity context, String pkgName){
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        try {
            // Flags 0 requests no extra details; only whether the lookup throws matters.
            packageManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
