package com.velralio.android.home.entity.req;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * getBalanceCount: the user by phone number and e-mail.
 */
public class GetBalanceCountReq extends RequestOption {

    public String phoneNo;
    public String email;
}
