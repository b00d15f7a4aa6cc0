// Stand-in for the Huawei HMS Account Kit's AuthAccount (not served by any registry here).
package com.huawei.hms.support.account.result;

/** The account signed in on this device. */
public class AuthAccount {
}
