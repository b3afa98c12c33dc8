package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;

class JSONAsyncTaskLogin$2 implements DialogInterface.OnClickListener {
    JSONAsyncTaskLogin task;
    BaseAsyncTaskListener listener;

    /**
     * Bit 4 in dialogFlags keeps the task running. The listener is still notified whenever it is
     * non-null.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if ((task.dialogFlags & 4) == 0) {
            task.cancel(true);
            task.setListener(null);
        }
        if (listener != null) {
            listener.onTaskCancelled(task);
        }
    }
}
