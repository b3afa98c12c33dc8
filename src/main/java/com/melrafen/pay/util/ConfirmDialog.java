package com.melrafen.pay.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The SDK's message dialog: a message with a confirm and an optional cancel button, each running its DialogClickListener. */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final DialogClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                listener.onClick(ConfirmDialog.this);
            }
        });
        return this;
    }

    public ConfirmDialog setConfirmButton(String text, DialogClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setNegativeButton(String text, final DialogClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                listener.onClick(ConfirmDialog.this);
            }
        });
        return this;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void show() {
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
