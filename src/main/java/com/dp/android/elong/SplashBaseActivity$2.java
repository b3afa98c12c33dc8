package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

class Task_No_Timeout_Callback implements DialogInterface.OnClickListener {
    OnNetworkErrorListener listener;
    Object data;
    BaseAsyncTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onNetWorkError(data, task);
        }
    }
}
