package com.velralio.countly.net;

import com.velralio.base.http.BaseRequest;

/**
 * The MVT session-begin request (its body is only logged in debug mode before the pending logs go up).
 */
public class MvtConfigReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
}
