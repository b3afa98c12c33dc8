package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class SaveOrderCancelInvestRecordReq extends RequestOption {
    public String customText;
    public int optionId;
    public String orderId;
    public String statusId;
}
