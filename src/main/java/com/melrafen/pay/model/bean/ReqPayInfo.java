/*
 * Serializable bundle handed to MelrafenSDK.pay, which passes it to PayLauncher. It carries
 * merchant and member ids, api_url, three key fields and pwd alongside the order fields order_no,
 * title, body, notify_url, seller_email and total_fee. Only the default constructor exists, so
 * every string starts null and total_fee starts at 0 until the setters run. Every field is a
 * String or an int, so Java object serialization can write the whole object.
 */
package com.melrafen.pay.model.bean;

import java.io.Serializable;

/**
 * 快捷支付充值接口支付类
 */

public class ReqPayInfo implements Serializable {
    /**
     * Field names follow the snake_case keys used in the request maps, for example merchant_id and
     * order_no.
     */
    private String merchant_id;
    private String member_id;
    private String api_url;
    private String apikey;
    private String publickey;
    private String privatekey;
    private String pwd;

    public String getTitle() {
        return title;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    private String order_no;
    private String title;
    private String body;
    private String notify_url;
    private String seller_email;
    /**
     * An int here, whereas PaymentParams keeps totalFee as a string, so moving an amount between
     * the two needs a conversion.
     */
    private int total_fee;

    public String getPwd() {
        return pwd;
    }

    public String getApi_url() {
        return api_url;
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

    public String getPrivatekey() {
        return privatekey;
    }

    public String getPublickey() {
        return publickey;
    }

    public String getApikey() {
        return apikey;
    }

    public String getBody() {
        return body;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }
}
