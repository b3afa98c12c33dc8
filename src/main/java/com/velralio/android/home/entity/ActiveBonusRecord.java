/*
 * Serializable holder for one bonus balance record: total amount, count, type code and
 * description, and the part soon to expire, with plain getters and setters.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class ActiveBonusRecord implements Serializable {

    /**
     * Fixed at 1, so serialized records stay readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These codes are strings, the same type as the rechargeType field, so they compare with
     * equals and not by number.
     */
    public static final String RECHARGETYPE_COMMON = "103098";// 通用 
    public static final String RECHARGETYPE_BOTAO = "103092"; // 普通红包
    public static final String RECHARGETYPE_RUJIA = "103093"; // 如家红包
    public static final String RECHARGETYPE_HOTEL = "103094"; // 国际酒店红包
    public static final String RECHARGETYPE_TRAIN = "103095"; // 火车票红包

    private double amountFee;// 金额
    private int num;// 红包个数
    private String rechargeType;// 红包类型
    private String rechargeTypeName;// 红包描述。
    /**
     * Kept apart from amountFee; this class does not relate the two figures or check that one is
     * within the other.
     */
    private double soonExpireAmountFee; // 即将过期的金额

    public double getAmountFee() {
        return amountFee;
    }

    public int getNum() {
        return num;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public String getRechargeTypeName() {
        return rechargeTypeName;
    }

    public double getSoonExpireAmountFee() {
        return soonExpireAmountFee;
    }

    public void setAmountFee(double amountFee) {
        this.amountFee = amountFee;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setRechargeTypeName(String rechargeTypeName) {
        this.rechargeTypeName = rechargeTypeName;
    }

    public void setSoonExpireAmountFee(double soonExpireAmountFee) {
        this.soonExpireAmountFee = soonExpireAmountFee;
    }

}
