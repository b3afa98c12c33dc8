/*
 * Request payload for verifying a card number or a stored card-history entry. It has card number,
 * order ID and several int codes for business line, channel, language, history type and type. All
 * are private with plain getters and setters, and the int fields default to 0 when unset.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class VerifyCreditCardForNewReq extends RequestOption {
    /**
     * 卡号
     */
    private String bankcardNo;
    /**
     * 业务线
     */
    private int bizType;
    /**
     * 历史卡Id
     */
    private long cardHistoryId;

    /**
     * 历史卡类型
     */
    private int cardHistoryType;

    /**
     * 渠道类型
     */
    private int channelType;
    /**
     * Language as an int code, unlike the String languageCode in ProductsRequest.
     */
    private int language;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * An int that defaults to 0.
     */
    private int type;

    public String getBankcardNo() {
        return bankcardNo;
    }

    public int getBizType() {
        return bizType;
    }

    public long getCardHistoryId() {
        return cardHistoryId;
    }

    public int getCardHistoryType() {
        return cardHistoryType;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getLanguage() {
        return language;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    /**
     * Stored as given; nothing here strips spaces or checks that the value is all digits.
     */
    public void setBankcardNo(String bankcardNo) {
        this.bankcardNo = bankcardNo;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Accepts any long, including 0, which is also the value when this setter is never called.
     */
    public void setCardHistoryId(long cardHistoryId) {
        this.cardHistoryId = cardHistoryId;
    }

    public void setCardHistoryType(int cardHistoryType) {
        this.cardHistoryType = cardHistoryType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
