/*
 * Keeps two shared dialog references and dismisses one by style: style 0 goes through a handler
 * message, style 1 is dismissed at once, and any other value does nothing.
 */
package com.dp.android.elong;

import android.os.Handler;
import android.os.Message;

import com.dp.android.ui.CustomDialogBuilder;

public class AsyncTaskDialogManager {
    public static CustomDialogBuilder progressDialog;
    public static CustomDialogBuilder secondaryDialog;
    /**
     * A Handler built without a Looper binds to the thread that first loads this class, which must
     * have one.
     */
    public static Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }
    };

    public static final void dismissDialog(int progressStyle) {
        switch (progressStyle) {
            case 0:
                if (progressDialog != null) {
                    // Posts and then sends a message, so the dismissal happens later on the
                    // handler's thread, not within this call.
                    dismissHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissHandler.sendEmptyMessage(0);
                        }
                    }, 0);

                }
                break;
            case 1:
                if(secondaryDialog != null){
                    secondaryDialog.dismiss();
                    secondaryDialog = null;
                }
                break;
            default:
                break;
        }
    }
}
