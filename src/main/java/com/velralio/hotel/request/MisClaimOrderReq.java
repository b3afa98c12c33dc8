/*
 * Request options carrying a card number, a creating IP and an order ID, all private and exposed
 * through getters and setters. Each field and its accessor pair repeat the same @JSONField name,
 * so the JSON keys stay cardNo, createIp and orderId even if a field or method is renamed.
 */
package com.velralio.hotel.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

public class MisClaimOrderReq extends RequestOption {
    @JSONField(name = "cardNo")
    private String cardNo;

    @JSONField(name = "createIp")
    private String createIp;

    @JSONField(name = "orderId")
    private String orderId;

    @JSONField(name = "cardNo")
    public String getCardNo() {
        return cardNo;
    }

    @JSONField(name = "createIp")
    public String getCreateIp() {
        return createIp;
    }

    @JSONField(name = "orderId")
    public String getOrderId() {
        return orderId;
    }

    @JSONField(name = "cardNo")
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @JSONField(name = "createIp")
    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    @JSONField(name = "orderId")
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
