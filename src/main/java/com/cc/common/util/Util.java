/*
 * Two static helpers: one reads a named value from the app's manifest meta-data with a fallback,
 * the other puts plain text on the system clipboard.
 */
package com.cc.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    /**
     * Reads a meta-data value of the application's manifest entry, or def when it is absent.
     */
    public static String getMetaDataValue(Context context, String name, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns integer or boolean meta-data into text, e.g. an integer 5
            // becomes "5".
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the key is absent or the package lookup fails.
        return def;
    }

    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
