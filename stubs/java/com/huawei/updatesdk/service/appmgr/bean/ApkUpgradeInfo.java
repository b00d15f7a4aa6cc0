// Stand-in for the Huawei update SDK's ApkUpgradeInfo (not served by any registry here).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
