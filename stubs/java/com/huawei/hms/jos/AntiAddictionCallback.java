// Stand-in for the Huawei HMS Game Service's AntiAddictionCallback (not served by any registry here).
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
