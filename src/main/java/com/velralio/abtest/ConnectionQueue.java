/*
 * Sends a one-off request for the full A/B config through UpLoaderService, whose success handler
 * stores the reply; errors while building or sending the request are logged, not thrown.
 */
package com.velralio.abtest;

import com.velralio.abtest.net.ABTConfigReq;
import com.velralio.abtest.net.IABTHusky;
import com.velralio.abtest.utils.UpLoaderService;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.response.BaseResponse;

public class ConnectionQueue {

    public void fetchConfig() {
        try {
            BaseRequest request = new ABTConfigReq();
            request.setTag("begin");
            UpLoaderService.send(request, IABTHusky.getABTConfig, BaseResponse.class);
        } catch (Exception e) {
            BaseRemoteService.logError("connectionqueue", e);
        }
    }

}
