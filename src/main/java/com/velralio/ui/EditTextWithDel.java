package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' input with a clear button: the same widget as the login module's
 * {@link com.velralio.android.auth.ui.EditTextWithDel}.
 */
public class EditTextWithDel extends com.velralio.android.auth.ui.EditTextWithDel {

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
