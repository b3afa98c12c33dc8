/* Stand-in for Huawei HMS push (com.huawei.hms.push): turns push display on and off; the switch is kept and the task
   succeeds. */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static boolean turnedOn = true;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        turnedOn = true;
        return Task.forResult(null);
    }

    public Task<Void> turnOffPush() {
        turnedOn = false;
        return Task.forResult(null);
    }

    public boolean isTurnedOn() {
        return turnedOn;
    }
}
