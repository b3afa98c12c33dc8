/*
 * Request payload for submitting a payment. It has a top-level key, union ID, service password
 * token, a several-times-pay marker and friend-pay details, plus a list of Paymethod entries. Each
 * Paymethod describes one payment leg: channel, product and acquirer codes, card expiry and CVV,
 * SMS code, trade number and amount. All state sits in private fields with plain getters and
 * setters. A caller builds one or more Paymethod objects, sets them through setPayMethods and
 * fills the top-level fields.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class NewPayRequest extends RequestOption {

    /**
     * One payment leg inside the request. A payment split across several methods needs one
     * instance per method in the payMethods list.
     */
    public static class Paymethod {
        private String acquireCode;

        private String channelCode;

        /**
         * The CVV is kept as a String.
         */
        private String cvv;
        /**
         * 信用卡有效期
         */
        private String expireTime;
        /**
         * The issue code travels with each leg, so different legs may use different issuers.
         */
        private String issueCode;
        /**
         * 支付金额
         */
        private double payAmount;

        private String productCode;

        /**
         * SMS verification code entered by the user for this leg.
         */
        private String smsCode;

        /**
         * The trade number is a String here, whereas BookingPayReq and TrustPayRequest hold it as
         * a long.
         */
        private String tradeNo;

        public String getAcquireCode() {
            return acquireCode;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getCvv() {
            return cvv;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getIssueCode() {
            return issueCode;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setAcquireCode(String acquireCode) {
            this.acquireCode = acquireCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setCvv(String cvv) {
            this.cvv = cvv;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setIssueCode(String issueCode) {
            this.issueCode = issueCode;
        }

        /**
         * The amount is a double that defaults to 0.0, and no check rejects negative or zero
         * values.
         */
        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

    }

    /**
     * 代付好友昵称
     */
    private String friendNickName;
    /**
     * 是否好友代付
     */
    private int friendPay;

    /**
     * 代付好友头像地址
     */
    private String friendPortraitUrl;

    /**
     * A String key with no format enforced here.
     */
    private String key;

    /**
     * 支付信息
     */
    private List<Paymethod> payMethods;

    /**
     * Token tied to a service password.
     */
    private String servicePwdToken;

    /**
     * A String rather than a boolean or int, so it is passed on exactly as set.
     */
    private String severalTimesPay;

    /**
     * Union ID, stored as given.
     */
    private String unionId;

    public String getFriendNickName() {
        return friendNickName;
    }

    public int getFriendPay() {
        return friendPay;
    }

    public String getFriendPortraitUrl() {
        return friendPortraitUrl;
    }

    public String getKey() {
        return key;
    }

    public List<Paymethod> getPayMethods() {
        return payMethods;
    }

    public String getServicePwdToken() {
        return servicePwdToken;
    }

    public String getSeveralTimesPay() {
        return severalTimesPay;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    /**
     * An int that defaults to 0 when unset. Nothing limits it to 0 or 1.
     */
    public void setFriendPay(int friendPay) {
        this.friendPay = friendPay;
    }

    public void setFriendPortraitUrl(String friendPortraitUrl) {
        this.friendPortraitUrl = friendPortraitUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The list is stored by reference, not copied, so later edits to it show up in getPayMethods.
     * A null list stays null.
     */
    public void setPayMethods(List<Paymethod> payMethods) {
        this.payMethods = payMethods;
    }

    public void setServicePwdToken(String servicePwdToken) {
        this.servicePwdToken = servicePwdToken;
    }

    public void setSeveralTimesPay(String severalTimesPay) {
        this.severalTimesPay = severalTimesPay;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
