/*
 * Response that adds only a memberId to the base response.
 */
package com.qualerel.android.module.webapp.entity.user;

import com.velralio.framework.netmid.response.BaseResponse;

public class MemberResponse extends BaseResponse {
    public String memberId;

}
