package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;

class JSONAsyncTaskLogin$3 implements DialogInterface.OnCancelListener {
    JSONAsyncTaskLogin task;
    BaseAsyncTaskListener listener;

    /**
     * Same as the cancel button, but listener must be non-null here because it is called
     * unconditionally.
     */
    @Override
    public void onCancel(DialogInterface dialoginterface) {
        if ((task.dialogFlags & 4) == 0) {
            task.cancel(true);
            task.setListener(null);
        }
        listener.onTaskCancelled(task);
    }
}
