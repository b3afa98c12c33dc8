package com.velralio.payment.dialogutil;

/* written from its callers (payment) */
public interface IPayErrorListener {
    void onConfirm(String confirmCode);
    void onCancel(String confirmCode);
}
