/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier): a condition to be told about. */
package com.huawei.hms.kit.awareness.barrier;

public abstract class AwarenessBarrier {
}
