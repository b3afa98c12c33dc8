/*
 * Validation layer for the card forms. Each check reads its input and either shows a message and
 * returns false, or stores the accepted value in a protected field that the submitting subclass
 * sends.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.text.TextUtils;

import com.velralio.android.payment.R;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.utils.PaymentUtil;

public class CIValidCardInfoState extends CIBaseCardState {
    protected String familyName;
    protected String lastName;
    protected String fullName;
    protected String identifyingCode;
    protected String expireDate;

    public CIValidCardInfoState(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Empty input gets its own message. Otherwise the length must be 3 or 4, so "12" is rejected
     * and "123" or "1234" is accepted.
     */
    public boolean checkIdentifyingCode() {
        String code = cvvLayout.getText().toString();
        if (PaymentUtil.isEmpty((Object) code)) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_pls_input_idcode));
            return false;
        } else {
            if (code.length() >= 3 && code.length() <= 4) {
                identifyingCode = code;
                return true;
            } else {
                PaymentUtil.showMessage(activity, activity.getString(R.string.payment_identifying_code_liiegal));
                return false;
            }
        }
    }

    public boolean checkExpireDate() {
        // Only the text length is checked here, and it must be exactly 5 characters. The stored
        // value is built from expireYear and expireMonth as set by the watcher, and the month is
        // zero-padded: month 3 gives the year followed by "-03", and month 11 gives the year
        // followed by "-11".
        if (!PaymentUtil.isEmpty((Object) expireTimeEdit.getText().toString()) && expireTimeEdit.getText().toString().length() == 5) {
            expireDate = expireYear + "-" + ((String.valueOf(expireMonth).length() == 1) ? ("0" + expireMonth) : expireMonth);
            return true;
        } else {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_choose_validity));
            return false;
        }
    }

    protected boolean checkHolderName() {
        familyName = familyNameLayout.getText();
        lastName = lastNameLayout.getText();
        if (TextUtils.isEmpty(familyName)) {
            PaymentUtil.showMessage(activity, "姓不能为空");
            return false;
        }
        if (TextUtils.isEmpty(lastName)) {
            PaymentUtil.showMessage(activity, "名不能为空");
            return false;
        }
        // The two parts are joined with no separator, so "AB" and "CD" give "ABCD".
        fullName = familyName + lastName;
        return true;
    }
}
