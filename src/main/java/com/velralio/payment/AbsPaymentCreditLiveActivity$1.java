package com.velralio.payment;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;

/**
 * On confirm, this calls activity.tryRequestBefundToken, which is empty by default. activity must
 * be set before either callback runs.
 */
class AbsPaymentCreditLiveActivity$1 implements IHttpErrorConfirmListener {
    AbsPaymentCreditLiveActivity activity;

    @Override
    public void onHttpErrorConfirm(ElongRequest request) {
        this.activity.tryRequestBefundToken();
    }

    @Override
    public void onHttpContinue(ElongRequest request) {
    }
}
