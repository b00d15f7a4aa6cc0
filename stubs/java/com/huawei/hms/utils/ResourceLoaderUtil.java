// Stand-in for the Huawei HMS Core SDK's ResourceLoaderUtil (not served by any registry here).
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context c) {
        context = c;
    }
}
