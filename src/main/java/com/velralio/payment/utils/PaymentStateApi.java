package com.velralio.payment.utils;

/* written from its callers (payment) */
/** What the pay-result page shows: paid, failed, or still asking the cashier (queryTradeStatus). */
public enum PaymentStateApi {
    SUCCESS(1), FAILED(2), QUERY_RESULT(3);

    private final int index;

    PaymentStateApi(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
