/*
 * Public-field request payload for asking an SMS code for a quick payment. It holds the amount,
 * card, holder, ID document, phone, order and product codes, plus a Device object.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.entity.Device;

/**
 * 快捷支付发送验证码请求
 */
public class QuickPayGetMsgRequest extends RequestOption {

    /**
     * The amount is a double and defaults to 0.0 when not set.
     */
    public double amt;
    /**
     * 渠道来源编码
     */
    public String companyCode;
    /**
     *交易卡号
     */
    public String bankCardNo;
    /**
     * 银行卡类型
     */
    public int bankCardType;
    /**
     *持卡人姓名
     */
    public String cardHolder;
    /**
     *历史卡Id
     */
    public long cardHistoryId;

    /**
     * Channel and business type are Strings here, while idType and bankCardType are ints that
     * default to 0.
     */
    public String channelType;
    public String businessType;
    /**
     * ID document type as an int code; the number goes in idNo.
     */
    public int idType;
    public String idNo;
    /**
     *手机号码
     */
    public String phoneNumber;

    /**
     * The trade number is a String here, unlike the long used in TrustPayRequest.
     */
    public String tradeNo;

    public String orderId;
    /**
     *支付产品编码
     */
    public String productCode;
    /**
     *扩展渠道
     */
    public String productSubCode;
    /**
     *cvv
     */
    public String verifyCode;
    /**
     *卡有效期
     */
    public String expireDate;

    /**
     * A Device object assigned by reference and not copied.
     */
    public Device device;
}
