// Stand-in for the Huawei HMS Game Service's JosAppsClient (not served by any registry here).
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    private AppParams appParams;

    public Task<Void> init(AppParams appParams) {
        this.appParams = appParams;
        return Task.forResult(null);
    }
}
