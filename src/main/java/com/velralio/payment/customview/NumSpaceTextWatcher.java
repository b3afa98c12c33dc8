package com.velralio.payment.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/* written from its callers (payment) */
/** Card number field: a space after every group of digits (4: "6222 0202 0011"). */
public class NumSpaceTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int group;
    private boolean editing;

    public NumSpaceTextWatcher(EditText editText, int group) {
        this.editText = editText;
        this.group = group;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % group == 0) {
                b.append(' ');
            }
            b.append(digits.charAt(i));
        }
        if (!b.toString().equals(s.toString())) {
            editing = true;
            editText.setText(b);
            editText.setSelection(b.length());
            editing = false;
        }
    }
}
