/*
 * Request parameters for fetching payment details of an order: member id, order id, project source
 * and sub-payment id are stored through setters and read back through getters. The channel
 * reported by the getter is a fixed value and does not depend on what setChannel stored.
 */
package com.velralio.ft.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetPayInfoReq extends RequestOption {

    private int channel;
    private String memberId;
    private String orderId;
    private int projectSource;
    public String subPayId;

    public String getMemberId() {
        return memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getProjectSource() {
        return projectSource;
    }

    public String getSubPayId() {
        return subPayId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProjectSource(int projectSource) {
        this.projectSource = projectSource;
    }

    public void setSubPayId(String subPayId) {
        this.subPayId = subPayId;
    }

    /**
     * Returns the constant 464 on every call, whatever value was passed to setChannel.
     */
    public int getChannel() {
        return 464;
    }
}
