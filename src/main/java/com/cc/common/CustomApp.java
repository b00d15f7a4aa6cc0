/*
 * Initializes the AGConnect service with the application context only if no instance exists yet.
 */
package com.cc.common;

import com.huawei.agconnect.AGConnectInstance;

public class CustomApp extends BaseApp{

    @Override
    public void startInit() {
        if (AGConnectInstance.getInstance() == null) {
            // 初始化服务
            AGConnectInstance.initialize(getApplicationContext());
        }
    }
}
