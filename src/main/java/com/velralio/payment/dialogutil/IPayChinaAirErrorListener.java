package com.velralio.payment.dialogutil;

/* written from its callers (payment) */
public interface IPayChinaAirErrorListener {
    void onChinaAirError();
}
