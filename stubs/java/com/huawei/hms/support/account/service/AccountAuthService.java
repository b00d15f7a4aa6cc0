// Stand-in for the Huawei HMS Account Kit's AccountAuthService (not served by any registry here).
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;

/** Signs in with the device's local account; with none (localAccount null) silent sign-in fails. */
public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.stub.SIGN_IN";
    private static AuthAccount localAccount = new AuthAccount();
    private final Activity activity;

    public AccountAuthService(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthAccount> silentSignIn() {
        // This stub always succeeds because localAccount is never cleared; real HMS fails without
        // prior authorization.
        return localAccount != null ? Task.forResult(localAccount) : Task.<AuthAccount>forException(new ApiException(1));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }
}
