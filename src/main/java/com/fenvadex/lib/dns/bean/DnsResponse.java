/*
 * Response wrapper whose data field carries the Aps payload that DNSManager reads on success.
 */
package com.fenvadex.lib.dns.bean;

import com.velralio.framework.netmid.response.BaseResponse;

public class DnsResponse extends BaseResponse {
    private Aps data;

    public Aps getData() {
        return data;
    }

    public void setData(Aps data) {
        this.data = data;
    }
}
