/*
 * Extends BaseResponse with a trace id and an untyped data payload.
 */
package com.velralio.android.flutter.trtc.entity.resp;

import com.velralio.framework.netmid.response.BaseResponse;

public class TRTCBaseResp extends BaseResponse {
    public String traceId;
    public Object data;
}
