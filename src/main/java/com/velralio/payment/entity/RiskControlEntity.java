/*
 * Holds thirteen int flags whose names and comments say whether a payer data item must be
 * collected, such as billing address parts, birthday, card countries, email, postcode or phone.
 * Each getter and setter carries a fastjson @JSONField whose name equals the field name. The JSON
 * key for each flag is therefore fixed by the annotation, not by the Java method name. Setters
 * store any int without checking it, and no method reads more than one field.
 */
package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 请求风控数据
 * 
 */

public class RiskControlEntity implements Serializable {


    /**
     * Fixed at 1, so Java-serialized forms of this class stay readable only while field changes
     * remain serialization-compatible; changing the number makes earlier serialized data
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every flag is a primitive int, so a flag that is never set, or is absent from parsed JSON,
     * reads as 0.
     */
    private int needAdress;
    private int needBankInfo; // 银行信息
    private int needBillingCity;
    private int needBillingCountry;
    private int needBillingProvince;
    private int needBirthday;
    private int needCardFromCountry; // 	是否需要信用卡所属国家
    private int needCardHolderCountry;// 是否需要持卡人国籍
    private int needEmail;
    private int needPostCode; // 是否需要邮编
    private int needRegisterTime; // 是否需要乘客注册时间
    private int needSex; // 是否需要乘客性别
    private int needTel; // 是否需要乘客手机号码

    /**
     * The getter annotation names the key written when serializing. The matching setter annotation
     * names the key read when parsing, so both must change together or the two directions would
     * use different keys.
     */
    @JSONField(name = "needAdress")
    public int getNeedAdress() {
        return needAdress;
    }

    @JSONField(name = "needBankInfo")
    public int getNeedBankInfo() {
        return needBankInfo;
    }

    @JSONField(name = "needBillingCity")
    public int getNeedBillingCity() {
        return needBillingCity;
    }

    @JSONField(name = "needBillingCountry")
    public int getNeedBillingCountry() {
        return needBillingCountry;
    }

    @JSONField(name = "needBillingProvince")
    public int getNeedBillingProvince() {
        return needBillingProvince;
    }

    @JSONField(name = "needBirthday")
    public int getNeedBirthday() {
        return needBirthday;
    }

    /**
     * @return the needCardFromCountry
     */
    @JSONField(name = "needCardFromCountry")
    public int getNeedCardFromCountry() {
        return needCardFromCountry;
    }

    @JSONField(name = "needCardHolderCountry")
    public int getNeedCardHolderCountry() {
        return needCardHolderCountry;
    }

    @JSONField(name = "needEmail")
    public int getNeedEmail() {
        return needEmail;
    }

    @JSONField(name = "needPostCode")
    public int getNeedPostCode() {
        return needPostCode;
    }

    @JSONField(name = "needRegisterTime")
    public int getNeedRegisterTime() {
        return needRegisterTime;
    }

    @JSONField(name = "needSex")
    public int getNeedSex() {
        return needSex;
    }

    @JSONField(name = "needTel")
    public int getNeedTel() {
        return needTel;
    }

    /**
     * Setter annotations repeat the getter key names, so JSON written from this object parses back
     * into the same fields.
     */
    @JSONField(name = "needAdress")
    public void setNeedAdress(int needAdress) {
        this.needAdress = needAdress;
    }

    @JSONField(name = "needBankInfo")
    public void setNeedBankInfo(int needBankInfo) {
        this.needBankInfo = needBankInfo;
    }

    @JSONField(name = "needBillingCity")
    public void setNeedBillingCity(int needBillingCity) {
        this.needBillingCity = needBillingCity;
    }

    @JSONField(name = "needBillingCountry")
    public void setNeedBillingCountry(int needBillingCountry) {
        this.needBillingCountry = needBillingCountry;
    }

    @JSONField(name = "needBillingProvince")
    public void setNeedBillingProvince(int needBillingProvince) {
        this.needBillingProvince = needBillingProvince;
    }

    @JSONField(name = "needBirthday")
    public void setNeedBirthday(int needBirthday) {
        this.needBirthday = needBirthday;
    }

    @JSONField(name = "needCardFromCountry")
    public void setNeedCardFromCountry(int needCardFromCountry) {
        this.needCardFromCountry = needCardFromCountry;
    }

    @JSONField(name = "needCardHolderCountry")
    public void setNeedCardHolderCountry(int needCardHolderCountry) {
        this.needCardHolderCountry = needCardHolderCountry;
    }

    @JSONField(name = "needEmail")
    public void setNeedEmail(int needEmail) {
        this.needEmail = needEmail;
    }

    @JSONField(name = "needPostCode")
    public void setNeedPostCode(int needPostCode) {
        this.needPostCode = needPostCode;
    }

    @JSONField(name = "needRegisterTime")
    public void setNeedRegisterTime(int needRegisterTime) {
        this.needRegisterTime = needRegisterTime;
    }

    @JSONField(name = "needSex")
    public void setNeedSex(int needSex) {
        this.needSex = needSex;
    }

    @JSONField(name = "needTel")
    public void setNeedTel(int needTel) {
        this.needTel = needTel;
    }
}
