/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier): barriers to add, each with a label and the intent to
   fire. */
package com.huawei.hms.kit.awareness.barrier;

import android.app.PendingIntent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BarrierUpdateRequest {
    final Map<String, AwarenessBarrier> barriers;

    private BarrierUpdateRequest(Map<String, AwarenessBarrier> barriers) {
        this.barriers = barriers;
    }

    public static final class Builder {
        private final Map<String, AwarenessBarrier> barriers = new LinkedHashMap<>();

        public Builder addBarrier(String label, AwarenessBarrier barrier, PendingIntent pendingIntent) {
            barriers.put(label, barrier);
            return this;
        }

        public BarrierUpdateRequest build() {
            return new BarrierUpdateRequest(barriers);
        }
    }
}
