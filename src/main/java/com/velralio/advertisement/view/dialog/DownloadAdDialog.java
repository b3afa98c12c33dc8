package com.velralio.advertisement.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before a download ad leaves the app for the browser: message, confirm and cancel.
 */
public class DownloadAdDialog {

    public interface IClickListener {
        void onCancel();

        void onConfirm();
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String confirmText;
        private String cancelText;
        private IClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setClickListener(IClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Dialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (clickListener != null) {
                                clickListener.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (clickListener != null) {
                                clickListener.onCancel();
                            }
                        }
                    })
                    .create();
        }
    }
}
