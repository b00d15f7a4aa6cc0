// Stand-in for AppGallery Connect's AGConnectInstance (not served by any registry here).
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static AGConnectInstance instance;
    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    public static synchronized AGConnectInstance getInstance() {
        return instance;
    }

    /**
     * Unlike the SDK, reads no agconnect-services.json configuration.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new AGConnectInstance(context.getApplicationContext());
        }
    }
}
