// Stand-in for the Huawei HMS Account Kit's AccountAuthParams (not served by any registry here).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
