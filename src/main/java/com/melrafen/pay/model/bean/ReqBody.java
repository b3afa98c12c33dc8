/*
 * Request body for merchant-level calls: RequestBuilder.buildListParams copies all five fields,
 * while buildBaseParams copies only merchant_id. Only delta has a setter; the other four are fixed
 * by the constructors, and the one-argument constructor leaves order_no, member_id and device_id
 * null.
 */
package com.melrafen.pay.model.bean;

import java.io.Serializable;

/**
 * 快捷支付请求实体类
 */

public class ReqBody implements Serializable {
    /**
     * 商户号
     */
    private String merchant_id;
    /**
     * 商户订单号
     */
    private String order_no;
    /**
     * 商户生成的用户编号
     */
    private String member_id;
    /**
     * 设备ID
     */
    private String device_id;
    private String delta;

    public ReqBody(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Delegates to the one-argument constructor for merchant_id, then sets the other three; delta
     * is still null afterwards.
     */
    public ReqBody(String merchant_id, String order_no, String member_id, String device_id) {
        this(merchant_id);
        this.order_no = order_no;
        this.member_id = member_id;
        this.device_id = device_id;
    }


    public String getDelta() {
        return delta;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    @Override
    public String toString() {
        // Prints every field, with unset ones shown as the text null.
        return "ReqBody{" +
                "merchant_id='" + merchant_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", member_id='" + member_id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", delta='" + delta + '\'' +
                '}';
    }

}
