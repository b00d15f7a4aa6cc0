/*
 * Gives the base manager one shared instance whose ad helper is built on first request from the
 * config's three ids and then reused.
 */
package com.cc.common.help;

import android.app.Activity;

public class HelperManager extends BaseHelperManager {
    private static HelperManager manager;
    private HwHelper helper;

    public static HelperManager getInstance(Activity activity) {
        // Only the first call's activity is used; later calls return the same instance whatever
        // activity they pass.
        if (manager == null) {
            manager = new HelperManager(activity);
        }
        return manager;
    }

    public HelperManager(Activity activity) {
        super(activity);
    }

    @Override
    protected AdHelper getHelper(Config mConfig, Activity activity) {
        if (helper == null) {
            helper = new HwHelper(activity, null, mConfig.hwId, mConfig.hwCp, mConfig.hwBanner);
        }
        return helper;
    }
}
