// Stand-in for the Huawei HMS Ads SDK's HwAds (not served by any registry here).
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
