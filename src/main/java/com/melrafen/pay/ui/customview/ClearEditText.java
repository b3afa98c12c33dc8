package com.melrafen.pay.ui.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the quick-pay pages: a length limit, bank card numbers grouped in fours, and a
 * listener told whether the field holds text.
 */
public class ClearEditText extends EditText implements TextWatcher {

    private boolean bankNoType;
    private boolean formatting;
    private ClearEditTextListener listener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setBankNoType(boolean bankNoType) {
        this.bankNoType = bankNoType;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnTextLengthListener(ClearEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        if (bankNoType) {
            String digits = s.toString().replaceAll(" ", "");
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
            }
            if (!grouped.toString().equals(s.toString())) {
                formatting = true;
                s.replace(0, s.length(), grouped);
                formatting = false;
            }
        }
        if (listener != null) {
            if (s.toString().trim().length() > 0) {
                listener.enableSubmit();
            } else {
                listener.disableSubmit();
            }
        }
    }
}
