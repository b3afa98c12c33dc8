/*
 * Holds one recharge amount that has taken effect for a given recharge type. It carries the type
 * code and name, the total amount, a count, and the amount that expires soon. It extends BaseParam
 * and adds only plain fields with getters and setters.
 */
package com.velralio.entity;

/**
 * 充值金额生效记录实体类
 *
 */
public class ActiveBonusRecord extends BaseParam {

    private static final long serialVersionUID = 1L;

    /**
     * These codes are meant for rechargeType and are compared as text strings, not numbers.
     */
    public static final String RECHARGETYPE_COMMON = "103098";  //通用充值
    public static final String RECHARGETYPE_BOTAO = "103092";  //铂涛充值
    public static final String RECHARGETYPE_RUJIA = "103093";  //如家充值
    public static final String RECHARGETYPE_HOTEL = "103094";  //如酒店预订
    public static final String RECHARGETYPE_TRAIN = "103095";  //如火车票预订

    private String rechargeType;
    private String rechargeTypeName;
    /**
     * Money amounts are held as double values, so sums of them can carry binary rounding.
     */
    private double amountFee;
    private int num;
    private double soonExpireAmountFee;

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeTypeName() {
        return rechargeTypeName;
    }

    public void setRechargeTypeName(String rechargeTypeName) {
        this.rechargeTypeName = rechargeTypeName;
    }

    public double getAmountFee() {
        return amountFee;
    }

    public void setAmountFee(double amountFee) {
        this.amountFee = amountFee;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getSoonExpireAmountFee() {
        return soonExpireAmountFee;
    }

    public void setSoonExpireAmountFee(double soonExpireAmountFee) {
        this.soonExpireAmountFee = soonExpireAmountFee;
    }
}
