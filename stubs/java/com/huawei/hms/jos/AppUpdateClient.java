// Stand-in for the Huawei HMS Game Service's AppUpdateClient (not served by any registry here).
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** No newer version is ever offered here: the check answers with a no-update result. */
public class AppUpdateClient {
    /** Value of the "status" extra when there is no update. */
    public static final int STATUS_NO_UPDATE = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        callback.onUpdateInfo(new Intent().putExtra("status", STATUS_NO_UPDATE).putExtra("failcause", 0));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        // Never reached: checkAppUpdate hands out no ApkUpgradeInfo.
    }
}
