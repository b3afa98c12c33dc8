/*
 * Sends A/B requests through BaseRemoteService and acts on the replies. It sets the reply class
 * and endpoint on the request, then on success checks the IsError flag and code field in the raw
 * JSON. Only a clean reply to getABTConfig is applied: the parsed config is pushed into ABTConfig,
 * and the raw text is written to the preference cache that getConfigResp reads back later. Error
 * callbacks do nothing.
 */
package com.velralio.abtest.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.abtest.ABTUtils;
import com.velralio.abtest.net.ABTConfigResp;
import com.velralio.abtest.net.IABTHusky;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;

public class UpLoaderService {


    /**
     * 发送
     */
    public static void send(final BaseRequest request, final IHusky ihusky, Class<? extends IResponse> clazz) {
        // A null clazz falls back to BaseResponse.
        if (clazz != null) {
            request.setBeanClass(clazz);
        } else {
            request.setBeanClass(BaseResponse.class);
        }
        request.setHusky(ihusky);

        BaseRemoteService.sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                JSONObject object = JSON.parseObject(result.getRespContent());
                // With fastjson's value getters, missing keys read as false and 0, so a reply
                // lacking both fields counts as clean; {"IsError":false,"code":0} proceeds, while
                // code 1 stops here.
                boolean isError = object.getBooleanValue("IsError");
                int code = object.getIntValue("code");
                if (isError || code != 0) {
                    return;
                }
                // The switch dispatches on the endpoint attached by setHusky; updataABTConfig
                // replies pass the check but are otherwise ignored.
                switch ((IABTHusky) request.getHusky()) {
                    case getABTConfig:
                        // Memory is updated and the listener notified before the raw text is
                        // written to the cache used after restart.
                        ABTUtils.getConfig().updateConfig(JSON.parseObject(result.getRespContent(), ABTConfigResp.class));
                        BasePrefUtil.putStringToFile("e_abtest", "abresult", result.getRespContent());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(BaseResponse result) {

            }

            @Override
            public void onError(String exception) {

            }
        });
    }
}
