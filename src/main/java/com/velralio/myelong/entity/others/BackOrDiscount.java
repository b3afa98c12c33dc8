/*
 * Carries a back amount and a discount amount as doubles that default to 0, mapped to capitalized
 * JSON keys.
 */
package com.velralio.myelong.entity.others;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BackOrDiscount implements Serializable {

    private static final long serialVersionUID = 1L;

    private double BackMoney;
    /**
     * 订单优惠金额
     **/
    private double DiscountMoney;

    /**
     * The explicit name pins the key to BackMoney on both getter and setter. Without it, fastjson
     * would derive backMoney from the method name.
     */
    @JSONField(name = "BackMoney")
    public double getBackMoney() {
        return BackMoney;
    }

    @JSONField(name = "DiscountMoney")
    public double getDiscountMoney() {
        return DiscountMoney;
    }

    @JSONField(name = "BackMoney")
    public void setBackMoney(double backMoney) {
        BackMoney = backMoney;
    }

    @JSONField(name = "DiscountMoney")
    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }


}
