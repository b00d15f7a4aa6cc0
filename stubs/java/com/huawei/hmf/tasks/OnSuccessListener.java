// Stand-in for the Huawei HMS task library's OnSuccessListener (not served by any registry here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
