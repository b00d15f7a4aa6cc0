/*
 * Opens the store page of the running app through a market: link, with a toast when nothing can
 * handle it.
 */
package com.cc.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MarketUtils {

    /**
     * Opens this app's page in the app market.
     */
    public static void startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
