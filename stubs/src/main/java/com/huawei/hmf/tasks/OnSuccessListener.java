/* Stand-in for Huawei HMS (com.huawei.hmf.tasks): told when a task succeeds. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
