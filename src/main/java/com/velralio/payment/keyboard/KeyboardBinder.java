package com.velralio.payment.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/* written from its callers (payment) */
/**
 * Binds the payment pages' digit fields to a keypad: a bound field takes digits only and opens the keypad when
 * it gains focus; the back key closes an open keypad first.
 */
public abstract class KeyboardBinder {

    protected final Activity activity;
    protected boolean isShow;
    private final List<EditText> bound = new ArrayList<EditText>();

    public KeyboardBinder(Activity activity) {
        this.activity = activity;
    }

    protected abstract int getKeyboardLayoutResId();

    protected abstract int getKeyboardResId();

    public void bindEditText(final EditText editText) {
        if (editText == null || bound.contains(editText)) {
            return;
        }
        bound.add(editText);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show(editText);
                } else {
                    hideKeyboard(editText);
                }
            }
        });
    }

    public void unbindEditText(EditText editText) {
        if (editText != null && bound.remove(editText)) {
            editText.setOnFocusChangeListener(null);
        }
    }

    public void show(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        isShow = true;
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        isShow = false;
    }

    public void dismiss() {
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus instanceof EditText ? (EditText) focus : null);
    }

    public boolean isKeyboardShowing() {
        return isShow;
    }
}
