package com.velralio.payment.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/* written from its callers (payment) */
/** The payment pages' text field (card number, expiry date). */
public class PaymentClearEditText extends EditText {

    public PaymentClearEditText(Context context) {
        super(context);
    }

    public PaymentClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
