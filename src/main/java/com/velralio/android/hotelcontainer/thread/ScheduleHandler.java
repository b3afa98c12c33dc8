/*
 * Handler that, on any message, submits its task field to the owner's bounded pool; both fields
 * must be set before a message arrives. It is built without an explicit looper, so it binds to the
 * looper of the thread that constructs it.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Handler;
import android.os.Message;

class ScheduleHandler extends Handler {
    Runnable task;
    ConcurrentImpl owner;

    @Override
    public void handleMessage(final Message msg) {
        owner.boundedExecutor.execute(task);
        super.handleMessage(msg);
    }
}
