/*
 * Text view whose getDefaultEditable returns true, so TextView treats its text as editable by
 * default; init is an empty hook called by every constructor.
 */
package com.velralio.payment.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EditInputView extends AppCompatTextView {
    public EditInputView(Context context) {
        super(context);
        init();
    }

    public EditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {

    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }
}
