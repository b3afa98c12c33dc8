/*
 * Single-field request payload. Callers overwrite channelId only when it must differ from its
 * preset value.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class QueryCreditCardRequest extends RequestOption {
    /**
     * Fixed serialization version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     *手机渠道ID， 1000为手机默认值
     */
    public int channelId = 1000;
}
