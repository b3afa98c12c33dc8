package com.melrafen.pay.model.bean;

/** A refused quick-pay answer: its result code and message, and for the bound-card list the merchant's name. */
public class BaseConfig extends BaseEntity {
    private String merchantName;

    public BaseConfig(String code, String message) {
        super(code, message);
    }

    public BaseConfig(String code, String message, String merchantName) {
        super(code, message);
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
