package com.velralio.payment.dialogutil;

/* written from its callers (payment) */
/** Hears that the user cancelled the loading dialog (its request was cancelled). */
public interface CancelLoadingListener {
    void onCancelLoading();
}
