package com.velralio.response;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * Answer of market/getActiveChannel: the install channel of this device and the deep link the
 * channel leads to, if any.
 */
public class GetActiveChannelResponse extends BaseResponse {
    public String Channel;
    public String deepLinkUrl;
}
