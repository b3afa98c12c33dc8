package com.velralio.payment.entity;

import java.util.Date;
import java.util.List;

/* written from its callers (payment) */
/** The order facts a credit-live (pay after stay) freeze needs: stay dates, contact, place, guests, agents. */
public class GetSimpleOrderInfoResp implements java.io.Serializable {
    public String channelId;
    public Date checkInDate;
    public Date checkOutDate;
    public Date createTime;
    public String contactMobile;
    public String contactName;
    public String cityName;
    public String provinceName;
    public String countryName;
    public List<String> holderList;
    public String orderBizType;
    public String orderType;
    public List<AgentInfo> agentInfos;
}
