package com.velralio.payment.keyboard.numberkeyboard;

import android.app.Activity;

import com.velralio.hotel.ui.R;
import com.velralio.payment.keyboard.KeyboardBinder;

/* written from its callers (payment) */
/** The digit keypad of card number, expiry date and security code fields. */
public class NumberKeyboardBinder extends KeyboardBinder {

    public NumberKeyboardBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getKeyboardLayoutResId() {
        return R.layout.payment_id_keyboard;
    }

    @Override
    protected int getKeyboardResId() {
        return R.xml.payment_keyboard_id;
    }

    /** True when an open keypad was closed, so the back key is used up. */
    public boolean handleBackKey() {
        if (isShow) {
            dismiss();
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        return handleBackKey();
    }
}
