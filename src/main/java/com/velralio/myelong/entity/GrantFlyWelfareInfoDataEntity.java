package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * The result of granting the train VIP lounge welfare.
 */
public class GrantFlyWelfareInfoDataEntity implements Serializable {
    public boolean success;
    public String message;
    public String couponCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
    public int state;

    public int getState() {
        return state;
    }
}
