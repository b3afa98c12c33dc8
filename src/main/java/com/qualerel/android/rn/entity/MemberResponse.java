package com.qualerel.android.rn.entity;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * Extends the base network response with a single public member id field.
 */
public class MemberResponse extends BaseResponse {
    /**
     * 会员id
     */
    public String memberId;

}
