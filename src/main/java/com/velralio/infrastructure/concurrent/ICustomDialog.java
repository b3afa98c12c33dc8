package com.velralio.infrastructure.concurrent;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog a task shows while it runs (loading) or when it takes too long (timeout).
 */
public interface ICustomDialog {

    void show();

    void dismiss();

    boolean isShowing();

    Dialog getDialog();

    void setCloseButton(DialogInterface.OnClickListener listener);

    void setPositiveButton(int resId, DialogInterface.OnClickListener listener);

    void setNegativeButton(int resId, DialogInterface.OnClickListener listener);

    default void setCancelable(boolean cancelable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** Called when the user gives up waiting: by default the dialog's close button. */
    default void setCancelListener(DialogInterface.OnClickListener listener) {
        setCloseButton(listener);
    }

    /** By default a dialog without a message view shows the text as its title. */
    default void setMessage(int resId) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(resId);
        }
    }
}
