/* Stand-in for Huawei HMS (com.huawei.hmf.tasks): told when a task fails. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
