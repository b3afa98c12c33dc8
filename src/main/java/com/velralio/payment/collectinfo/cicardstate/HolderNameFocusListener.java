/*
 * Focus listener for the holder-name field. The owner's layout handles the focus change first;
 * then, when focus leaves a non-empty field, a length outside 2 to 20 characters shows a format
 * message. A 1-character name warns, 20 characters pass and 21 warn. Empty text and gaining focus
 * never warn, and nothing blocks input.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.PaymentUtil;

class HolderNameFocusListener implements View.OnFocusChangeListener {
    CIBaseCardState owner;

    HolderNameFocusListener() {
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        owner.holderNameLayout.handleFocusChange(view, b);
        String holder_name = ((EditText) view).getText().toString();
        if (!b && !TextUtils.isEmpty(holder_name)) {
            int length = holder_name.length();
            if (!(length >= 2 && length <= 20)) {
                PaymentUtil.showMessage(owner.activity, owner.activity.getString(R.string.payment_holdername_format));
            }
        }
    }
}
