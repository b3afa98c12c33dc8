package com.velralio.payment.utils;

/* written from its callers (payment) */
public interface PaymentCallback {
    void onPayment(Object obj);
}
