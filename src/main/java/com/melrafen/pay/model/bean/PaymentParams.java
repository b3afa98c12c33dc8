/*
 * Mutable holder for the inputs of the PaymentParams-based builders in RequestBuilder. Each
 * builder reads only the subset of fields its request needs, so one class serves payments, refunds
 * and queries. Every field is a string, including totalFee and amount, and stays null until set;
 * nothing here validates or converts the values.
 */
package com.melrafen.pay.model.bean;

/**
 * 快捷支付请求参数
 */
public class PaymentParams {
    /**
     * 商户号
     */
    private String merchantId;
    /**
     * 商户订单号
     */
    private String orderNo;
    /**
     * 商户生成的用户编号
     */
    private String memberId;

    /**
     * Among RequestBuilder's builders, only buildPortalParams reads this, sending it as
     * return_url.
     */
    private String returnUrl;
    /**
     * 绑卡ID
     */
    private String bindId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 终端信息
     */
    private String terminalInfo;
    /**
     * 商品描述
     */
    private String body;
    /**
     * 会员IP
     */
    private String memberIp;
    /**
     * 商品名称
     */
    private String title;
    /**
     * 商品金额
     */
    private String totalFee;
    /**
     * 短信验证码
     */
    private String checkCode;
    /**
     * 卖家邮箱
     */
    private String sellerEmail;
    /**
     * 交易卡号
     */
    private String cardNo;
    /**
     * 交易卡有效期
     */
    private String validthru;
    /**
     * 服务器异步通知页面路径
     */
    private String notifyUrl;
    /**
     * 银行预留手机号码
     */
    private String phone;
    /**
     * 交易卡CVV2
     */
    private String cvv2;
    /**
     * 证件号码
     */
    private String certNo;

    /**
     * Only buildBindCardParams sends this; buildPayParams takes cert_type from PayConfig.certType
     * and buildDebitPayParams uses a fixed value, so setting it has no effect on those two.
     */
    private String certType;
    /**
     * 持卡人信息
     */
    private String owner;
    /**
     * 退款金额
     */
    private String amount;
    /**
     * 原订单号
     */
    private String origOrderNo;

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Besides filling the merchant_id field, signParams attaches this value in plain form next to
     * the encrypted payload, and several builders copy it into RequestBuilder.merchantId.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * cvv2 and validthru reach a request only through buildDebitPayParams; buildBindCardParams
     * sends empty strings for both.
     */
    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setValidthru(String validthru) {
        this.validthru = validthru;
    }

    public String getValidthru() {
        return validthru;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Read only by buildSmsParams, which sends it as check_code.
     */
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stored and later sent as total_fee exactly as given; neither this class nor the builders
     * parse it as a number.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setMemberIp(String memberIp) {
        this.memberIp = memberIp;
    }

    public String getMemberIp() {
        return memberIp;
    }

    public void setTerminalInfo(String terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public String getTerminalInfo() {
        return terminalInfo;
    }

    /**
     * Used as bind_id by buildBindPayParams, buildBindConfirmParams, buildBindCardParams and
     * buildPortalParams.
     */
    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBindId() {
        return bindId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * device_id is sent by the pay, debit, bound-card pay and SMS builders.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    /**
     * buildRefundParams ignores this and generates its own order_no; a refund points at the paid
     * order through origOrderNo instead.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount and origOrderNo are read only by buildRefundParams; payment builders use totalFee
     * instead.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrigOrderNo() {
        return origOrderNo;
    }

    public void setOrigOrderNo(String origOrderNo) {
        this.origOrderNo = origOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
