/*
 * Six-box digit entry built from six EditTexts, moving focus through the boxes as they fill and
 * empty. Each box's TextWatcher reports a change to the registered InputPwdInterface, then moves
 * focus forward when the box gains text or back when it empties. When the sixth box gains text it
 * reports completion instead. Touches on the layout are intercepted and turned into focusing the
 * box after the last filled one, followed by a delayed soft keyboard request. clearPreviousDigit,
 * clearAll and getText let the owner delete, reset and read the entry; their explicit focus calls
 * run after the watchers' own focus moves.
 */
package com.velralio.payment.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.PaymentUtil;

/**
 * 密码输入框 外层布局
 */
public class EditInputLayout extends RelativeLayout {
    /**
     * onInputChanged comes from the box watchers on any change except the sixth box gaining text,
     * which sends onInputComplete instead.
     */
    public interface InputPwdInterface {
        public void onInputChanged();

        public void onInputComplete();
    }

    public interface InputPwdAllInterface {
    }

    private EditText digitEdit1, digitEdit2, digitEdit3, digitEdit4, digitEdit5, digitEdit6;


    /**
     * Returning true keeps touches from reaching the boxes, so a tap anywhere focuses the next box
     * to fill rather than the tapped one.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        setEditTextFocuse();
        return true;
    }

    /**
     * Kept from initViews for the soft keyboard requests.
     */
    private Context context;

    /**
     * Looks for the last filled box, from the sixth backwards, and focuses the box after it. The
     * sixth box is focused when the fifth or sixth has text, and the first when all are empty.
     * Example: boxes 1 to 3 filled gives box 4. Only the last filled box counts, so boxes 1 and 3
     * filled also gives box 4.
     */
    public void setEditTextFocuse() {
        if (digitEdit6.getText().toString().length() > 0) {
            digitEdit6.setFocusable(true);
            digitEdit6.setFocusableInTouchMode(true);
            digitEdit6.requestFocus();
            // The keyboard request goes through PaymentUtil with a delay argument of 500, against
            // 200 in setFocseBle.
            PaymentUtil.showSoftInputDelayed(context, digitEdit6, 500);
        } else if (digitEdit5.getText().toString().length() > 0) {
            digitEdit6.setFocusable(true);
            digitEdit6.setFocusableInTouchMode(true);
            digitEdit6.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit6, 500);
        } else if (digitEdit4.getText().toString().length() > 0) {
            digitEdit5.setFocusable(true);
            digitEdit5.setFocusableInTouchMode(true);
            digitEdit5.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit5, 500);
        } else if (digitEdit3.getText().toString().length() > 0) {
            digitEdit4.setFocusable(true);
            digitEdit4.setFocusableInTouchMode(true);
            digitEdit4.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit4, 500);
        } else if (digitEdit2.getText().toString().length() > 0) {
            digitEdit3.setFocusable(true);
            digitEdit3.setFocusableInTouchMode(true);
            digitEdit3.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit3, 500);
        } else if (digitEdit1.getText().toString().length() > 0) {
            digitEdit2.setFocusable(true);
            digitEdit2.setFocusableInTouchMode(true);
            digitEdit2.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit2, 500);
        } else {
            digitEdit1.setFocusable(true);
            digitEdit1.setFocusableInTouchMode(true);
            digitEdit1.requestFocus();
            PaymentUtil.showSoftInputDelayed(context, digitEdit1, 500);
        }
    }

    /**
     * set the edittext 1 focus
     */
    public void setFocseBle() {
        // Unlike setEditTextFocuse, always picks box 1 whatever the boxes contain.
        digitEdit1.setFocusable(true);
        digitEdit1.setFocusableInTouchMode(true);
        digitEdit1.requestFocus();
        PaymentUtil.showSoftInputDelayed(context, digitEdit1, 200);
    }

    /**
     * 输入接口
     */
    private InputPwdInterface inputListener;

    /**
     * 添加输入接口
     *
     * @param listener Input remaining interface
     */
    public void setInputPWdInterface(InputPwdInterface listener) {
        this.inputListener = listener;
    }

    public EditInputLayout(Context context) {
        super(context);
        initViews(context);
    }

    public EditInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EditInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Called by every constructor. It inflates into this layout, finds the six boxes and attaches
     * one watcher to each. The watchers are field initializers, so they already exist when a
     * constructor body reaches this call.
     */
    protected void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pm_edit_input_layout, this);
        digitEdit1 = (EditText) view.findViewById(R.id.input_edt1);
        digitEdit2 = (EditText) view.findViewById(R.id.input_edt2);
        digitEdit3 = (EditText) view.findViewById(R.id.input_edt3);
        digitEdit4 = (EditText) view.findViewById(R.id.input_edt4);
        digitEdit5 = (EditText) view.findViewById(R.id.input_edt5);
        digitEdit6 = (EditText) view.findViewById(R.id.input_edt6);
        digitEdit1.addTextChangedListener(firstWatcher);
        digitEdit2.addTextChangedListener(secondWatcher);
        digitEdit3.addTextChangedListener(thirdWatcher);
        digitEdit4.addTextChangedListener(fourthWatcher);
        digitEdit5.addTextChangedListener(fifthWatcher);
        digitEdit6.addTextChangedListener(sixthWatcher);
    }

    /**
     * get last remaining edit disable focus&clear edit
     *
     * @return
     */
    public boolean clearPreviousDigit() {
        // Acts only when PaymentUtil.isEmpty returns false for the focused box, which
        // getFocuseText gives as null when no box has focus. getTextPrevious then picks the box to
        // clear from the same focus state.
        if (!PaymentUtil.isEmpty(getFocuseText())) {
            TextView previousDigitEditText = getTextPrevious();
            // Clearing runs that box's watcher, which calls onInputChanged and may move focus back
            // one more box. The requestFocus below runs afterwards and returns focus to the
            // cleared box.
            previousDigitEditText.setText("");
            previousDigitEditText.setFocusable(true);
            previousDigitEditText.setFocusableInTouchMode(true);
            previousDigitEditText.requestFocus();
            return true;
        }
        return false;
    }

    protected TextView getFocuseText() {
        if (digitEdit1.isFocused()) {
            return digitEdit1;
        } else if (digitEdit2.isFocused()) {
            return digitEdit2;
        } else if (digitEdit3.isFocused()) {
            return digitEdit3;
        } else if (digitEdit4.isFocused()) {
            return digitEdit4;
        } else if (digitEdit5.isFocused()) {
            return digitEdit5;
        } else if (digitEdit6.isFocused()) {
            return digitEdit6;
        } else {
            return null;
        }
    }


    /**
     * Maps the focused box to the one to clear: normally its predecessor. Box 1 maps to itself,
     * and box 6 maps to itself while it holds text, otherwise to box 5. Example: focus in empty
     * box 4 after typing three digits gives box 3.
     */
    protected TextView getTextPrevious() {
        if (digitEdit1.isFocused()) {
            return digitEdit1;
        } else if (digitEdit2.isFocused()) {
            return digitEdit1;
        } else if (digitEdit3.isFocused()) {
            return digitEdit2;
        } else if (digitEdit4.isFocused()) {
            return digitEdit3;
        } else if (digitEdit5.isFocused()) {
            return digitEdit4;
        } else if (digitEdit6.isFocused()) {
            if (digitEdit6.getText().toString().length() > 0) {
                return digitEdit6;
            }
            return digitEdit5;
        } else {
            return null;
        }
    }

    /**
     * Joins the boxes in order, so boxes holding "1" and "2" with the rest empty give "12".
     */
    public String getText() {
        return getTextOf(digitEdit1) + getTextOf(digitEdit2) + getTextOf(digitEdit3) + getTextOf(digitEdit4)
                + getTextOf(digitEdit5) + getTextOf(digitEdit6);
    }

    public String getTextOf(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Each setText runs that box's watcher, which calls onInputChanged once per box and moves
     * focus backwards. The final requestFocus overrides the watchers' last move, to box 5, and
     * leaves box 1 focused.
     */
    public void clearAll() {
        digitEdit1.setText("");
        digitEdit2.setText("");
        digitEdit3.setText("");
        digitEdit4.setText("");
        digitEdit5.setText("");
        digitEdit6.setText("");
        digitEdit1.setFocusable(true);
        digitEdit1.setFocusableInTouchMode(true);
        digitEdit1.requestFocus();
    }

    /**
     * Box 1 moves focus forward when it gains text and keeps focus when emptied, since there is no
     * box before it.
     */
    TextWatcher firstWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (inputListener != null) {
                inputListener.onInputChanged();
            }
            if (digitEdit1.getText().toString().length() > 0) {
                digitEdit2.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Boxes 2 to 5 follow one pattern: notify the listener, then focus the next box when this one
     * has text, or the previous box when it is empty.
     */
    TextWatcher secondWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (inputListener != null) {
                inputListener.onInputChanged();
            }
            if (digitEdit2.getText().toString().length() > 0) {
                digitEdit3.requestFocus();
            } else {
                digitEdit1.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    TextWatcher thirdWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (inputListener != null) {
                inputListener.onInputChanged();
            }
            if (digitEdit3.getText().toString().length() > 0) {
                digitEdit4.requestFocus();
            } else {
                digitEdit2.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    TextWatcher fourthWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (inputListener != null) {
                inputListener.onInputChanged();
            }
            if (digitEdit4.getText().toString().length() > 0) {
                digitEdit5.requestFocus();
            } else {
                digitEdit3.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    TextWatcher fifthWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (inputListener != null) {
                inputListener.onInputChanged();
            }
            if (digitEdit5.getText().toString().length() > 0) {
                digitEdit6.requestFocus();
            } else {
                digitEdit4.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Box 6 has no next box. Emptying it moves focus to box 5 and reports a change; gaining text
     * reports completion only, without onInputChanged.
     */
    TextWatcher sixthWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (digitEdit6.getText().toString().length() == 0) {
                digitEdit5.requestFocus();
                if (inputListener != null) {
                    inputListener.onInputChanged();
                }
            } else {
                if (inputListener != null) {
                    inputListener.onInputComplete();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    public void setInputPwdAllInterface(InputPwdAllInterface inputAllListener) {
    }

}
