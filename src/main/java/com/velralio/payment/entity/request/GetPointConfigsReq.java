package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * These are Integer, not int, so a field left unset is null rather than 0.
 */
public class GetPointConfigsReq extends RequestOption {

    /**
     * 语言类型
     */
    public Integer language;
    /**
     * 渠道类型
     */
    public Integer channelType;

    /**
     * 业务类型
     */
    public Integer businessType;
}
