package com.velralio.payment.model;

/** Pay product types named in the cashier's mixed-payment rules ("type|productCode"). */
public enum PaymentType {
    CA("CA");

    private final String type;

    PaymentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
