package com.melrafen.pay.model.bean;

import java.io.Serializable;

/** A quick-pay answer's code and message. */
public class BaseEntity implements Serializable {
    private String code;
    private String message;

    public BaseEntity() {
    }

    public BaseEntity(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
