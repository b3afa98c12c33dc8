package com.dp.android.elong;

import android.content.DialogInterface;

import com.dp.android.ui.CustomDialogBuilder;

class JSONAsyncTaskLogin$1 implements DialogInterface.OnClickListener {
    CustomDialogBuilder dialog;
    JSONAsyncTaskLogin task;

    /**
     * "Continue" after a timeout re-shows the dialog and restarts the 15 s timer. It does nothing
     * if dialog is unset.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (dialog != null) {
            dialog.show();
            task.startTimeout();
        }
    }
}
