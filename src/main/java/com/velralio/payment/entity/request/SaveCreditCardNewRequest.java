/*
 * Public-field request payload carrying card number, holder, validity date and certificate data
 * for saving a credit card. The String fields start as null and certificateType starts at 0 until
 * assigned.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 用于保存信用卡的请求参数.
 */
public class SaveCreditCardNewRequest extends RequestOption {
    /**
     * Fixed serialization version. Changing it stops older serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     *手机渠道Id， 1000为手机默认值
     */
    public int channelId = 1000;
    /**
     *银行卡号
     */
    public String bankCardNo = null;
    /**
     *银行卡持有人
     */
    public String bankCardHolder = null;
    /**
     *银行卡有效期
     */
    public String bankCardValidDate = null;
    /**
     * 证件号
     */
    public String certificateNo = null;
    /**
     * 证件类型
     */
    public int certificateType;
}
