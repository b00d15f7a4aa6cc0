// Stand-in for the Huawei HMS Game Service's JosAppsClient (not served by any registry here).
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/** Initialises at once; with a failure set (a network error, say) init fails with it. */
public class JosAppsClient {
    private static Exception failure;
    private AppParams appParams;

    public Task<Void> init(AppParams appParams) {
        this.appParams = appParams;
        return failure == null ? Task.forResult(null) : Task.<Void>forException(failure);
    }
}
