package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Asks for an SMS code to a mobile number; type says what it is for (5: the train VIP lounge gift).
 */
public class MobileValidCodeReq extends RequestOption {
    public String mobile;
    public int type;
}
