package com.dp.android.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over the home tabs, such as the new-version prompt.
 */
public class TabHomeDialog extends Dialog {

    public TabHomeDialog(Context context) {
        super(context);
    }

    public TabHomeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
