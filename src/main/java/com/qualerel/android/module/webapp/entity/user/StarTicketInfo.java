/*
 * Response holding a ticket and its expiry as epoch milliseconds.
 */
package com.qualerel.android.module.webapp.entity.user;

import com.velralio.framework.netmid.response.BaseResponse;

public class StarTicketInfo extends BaseResponse {
    public String ticket;//票据
    public long expirationTime;//票据过期时间的13位时间戳

}
