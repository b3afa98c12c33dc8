/*
 * Sends a fire-and-forget request through BaseRemoteService. The string argument is parsed as a
 * JSON object to become the request parameters, and both the success and error callbacks discard
 * the outcome.
 */
package com.velralio.monitor.net;

import com.alibaba.fastjson.JSON;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;

public class NetWorker {

    public static void sendRequest(String method, IHusky husky) {
        BaseRequest bq = new BaseRequest<BaseResponse>();
        bq.setBeanClass(BaseResponse.class);
        try {
            // If the string is not valid JSON, the stack trace is printed and the request is still
            // sent without parameters.
            bq.setJsonParam(JSON.parseObject(method));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bq.setHusky(husky);
        BaseRemoteService.sendRequest(bq, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {}

            @Override
            public void onError(String msg) {}
        });
    }
}
