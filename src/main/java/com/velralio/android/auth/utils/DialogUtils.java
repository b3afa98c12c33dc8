package com.velralio.android.auth.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.dp.android.elong.Utils;

/**
 * Confirm dialogs of the login module: positive text first, then negative; the listener hears
 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class DialogUtils {

    public static void showConfirmDialog(Context context, String title, String message, int positiveTextId,
                                         int negativeTextId, DialogInterface.OnClickListener listener) {
        Utils.showConfirmDialog(context, title, message, negativeTextId, positiveTextId, listener);
    }

    public static void buildConfirmDialog(Context context, String title, String message, int positiveTextId,
                                          int negativeTextId, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, positiveTextId, negativeTextId, listener);
    }
}
