/*
 * Focus listener for the ID field. After the owner's layout handles the focus change, a non-empty
 * value is checked with ElongValidator.isIdCardNumber, but only when focus is lost and
 * certificateType is 0. Other certificate types are never validated here, and a failed check only
 * shows a message.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentUtil;

class IdCardFocusListener implements View.OnFocusChangeListener {
    CIBaseCardState owner;

    IdCardFocusListener() {
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        owner.idCardLayout.handleFocusChange(view, b);
        String idcard = ((EditText) view).getText().toString();
        if (!b && !TextUtils.isEmpty(idcard) && owner.certificateType == 0 && !ElongValidator.isIdCardNumber(idcard)) {
            PaymentUtil.showMessage(owner.activity, owner.activity.getString(R.string.payment_idcard_format_error));
        }
    }
}
