// Stand-in for the Huawei HMS task library's OnFailureListener (not served by any registry here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
