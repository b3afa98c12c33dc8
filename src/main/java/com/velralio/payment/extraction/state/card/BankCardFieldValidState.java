/*
 * Checks single card-form fields one at a time, each validator returning true on success or
 * showing one message and returning false at the first rule that fails. All of them read the
 * shared counterActivity, and two also read inherited form state: validateIdNumber reads
 * certificateTypeIndex and validateValidity reads expireMonth, so those must be set before the
 * call. No validator changes any field, and the subclasses decide which ones run and in what
 * order.
 */
package com.velralio.payment.extraction.state.card;

import android.app.Activity;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentUtil;

/**
 * 校验每个字段格式合法性的抽象接口
 */
public abstract class BankCardFieldValidState extends BankCardBaseState {

    public BankCardFieldValidState(AbsPaymentCounterActivity counterActivity) {
        super(counterActivity);
    }

    /**
     * An empty number gets the "missing" message and a non-empty one failing the mobile check gets
     * the "warning" message, so the user always sees which rule failed.
     */
    protected boolean validateTelephone(String phone) {
        if (PaymentUtil.isEmpty(phone)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_tel_null));
            return false;
        } else {
            if (!PaymentUtil.isMobileNumber(phone)) {
                PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_tel_warning));
                return false;
            }
        }
        return true;
    }

    protected boolean validateIdNumber(String idNumber) {
        if (PaymentUtil.isEmpty(idNumber)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_idnum_error));
            return false;
        }
        // Index 0 is checked as an ID card by checkIdCard, which supplies its own feedback, while
        // every other index goes to checkCertificateNo with the generic illegal-number message.
        if (certificateTypeIndex == 0) {
            if (!CreditCardPayUtil.checkIdCard((Activity) counterActivity, idNumber)) {
                return false;
            }
        } else {// 其他类型证件号的校验
            if (!CreditCardPayUtil.checkCertificateNo(counterActivity, idNumber,
                    counterActivity.getString(R.string.payment_certificate_no_illegal))) {
                return false;
            }
        }
        return true;
    }

    protected boolean validateValidity(String validity) {
        // Only presence is checked here: a non-empty text still fails while expireMonth is 0,
        // which means no month has been picked in the form.
        if (PaymentUtil.isEmpty(validity) || expireMonth == 0) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_choose_validity));
            return false;
        }
        return true;
    }

    protected boolean validateHolderName(String holderName) {
        // 格式：2-20个字符，空格也算入字符长度
        // 只允许字母、*、/ 和汉字
        if (PaymentUtil.isEmpty(holderName)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_pl_input_holder_name));
            return false;
        }
        // 检查是否满足字数要求
        int strLength = holderName.length();
        // Length counts UTF-16 chars, so "张三" is 2 and passes, while a 21-char name fails before
        // any character rule runs.
        boolean isLegal = strLength >= 2 && strLength <= 20;
        if (!isLegal) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_holdername_format));
            return false;
        }
        // 检查是否包含非法字符或者常量不允许字符
        isLegal = !ElongValidator.containsAnyChar(holderName, ElongValidator.SPECIAL_CHARS)
                && !ElongValidator.equalsIgnoreCaseInList(holderName, counterActivity.getString(R.string.payment_limitwords));
        if (!isLegal) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_holdername_illegal));
            return false;
        }
        // Letters, '*', '/' and the CJK range 4E00–9FA5 only, one or more of them; e.g. "LI/MING"
        // and "王*小明" match.
        String universalHolderName = "^[*/a-zA-Z\u4e00-\u9fa5]+$";
        if (!ElongValidator.matchesRegex(holderName, universalHolderName)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_name_warning_addcreditcard));
            return false;
        }
        return true;
    }

    protected boolean validateRciHolderName(String holderName) {
        // 格式规定：(类型ID:20 )
        if (PaymentUtil.isEmpty(holderName)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_pl_input_holder_name));
            return false;
        }
        // Up to 30 chars here, a looser cap than the 2–20 chars of validateHolderName.
        if (holderName.length() > 30) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_rci_holdername_word_limit));
            return false;
        }

        // The name must contain a slash that is neither first nor last and never doubled:
        // "SMITH/JOHN" goes on to the type-20 pattern check, while "SMITH", "/JOHN", "SMITH/" and
        // "A//B" all get the format message.
        if (!holderName.startsWith("/")
                && !holderName.endsWith("/")
                && !holderName.contains("//")
                && holderName.contains("/")) {
            if (!RiskControlInfoUtil.matchesTypePattern(20, holderName)) {
                PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_rci_holdername_word_illegal));
                return false;
            }
        } else {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_rci_holdername_word_format));
            return false;
        }
        return true;
    }

    /**
     * Only emptiness and a length of exactly 4 are checked, and both failures show the same toast
     * rather than the info dialog used elsewhere.
     */
    protected boolean validateLastFourDigits(String lastFourDigits) {
        if (PaymentUtil.isEmpty(lastFourDigits)) {
            PaymentUtil.showToast(counterActivity, counterActivity.getString(R.string.payment_pls_enter_last_fournum));
            return false;
        }
        if (lastFourDigits.length() != 4) {
            PaymentUtil.showToast(counterActivity, counterActivity.getString(R.string.payment_pls_enter_last_fournum));
            return false;
        }
        return true;
    }

    protected boolean validateMsgCode(String message) {
        if (PaymentUtil.isEmpty(message)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_msg_code_empty));
            return false;
        }
        return true;
    }

    protected boolean validateIdentifyingCode(String idCode) {
        if (PaymentUtil.isEmpty(idCode)) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_pls_input_idcode));
            return false;
        } else if (idCode.length() < 3 || idCode.length() > 4) {
            PaymentUtil.showInfo(counterActivity, counterActivity.getString(R.string.payment_identifying_code_liiegal));
            return false;
        }
        return true;
    }

}
