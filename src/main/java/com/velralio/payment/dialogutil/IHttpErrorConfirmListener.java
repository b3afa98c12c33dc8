package com.velralio.payment.dialogutil;

/* written from its callers (payment) */
public interface IHttpErrorConfirmListener {
    void onHttpErrorConfirm(com.velralio.framework.netmid.ElongRequest request);
    void onHttpContinue(com.velralio.framework.netmid.ElongRequest request);
}
