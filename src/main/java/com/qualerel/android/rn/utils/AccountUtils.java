/*
 * Asks the server whether the current account is bound to WeChat and reports the result to a React
 * Native callback, together with whether the WeChat app is installed. A WeChat API handle is
 * created before the request is sent so that both the success and the error handler can check
 * installation. Each handler invokes the callback with the same two-argument shape.
 */
package com.qualerel.android.rn.utils;

import com.dp.android.elong.AppConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.rn.api.RnAPI;
import com.qualerel.android.rn.entity.WeChatBindResponse;
import com.qualerel.android.rn.module.RNBridgeLog;
import com.qualerel.rn.update.RNConfig;

public class AccountUtils {



    /**
     * 判断当前账号是否绑定微信，
     */
    public
    static void isBindingWeChat(final Callback callback) {
        final IWXAPI api = WXAPIFactory.createWXAPI(RNConfig.getInstance().getContext(), AppConstants.emptyStringG, false);
        BaseRequest request = new BaseRequest();
        request.setHusky(RnAPI.isBindWeChat);
        request.setBeanClass(WeChatBindResponse.class);
        request.setCompress("");
        NetService.getNetService().sendRequest(request, new ResponseCallBack<WeChatBindResponse>() {
            @Override
            public void onSuccess(WeChatBindResponse weChatBindResponse) {
                LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.AccountUtils.isBindingWeChat()-------onSuccess()-->" + weChatBindResponse.getRespContent());
                // On success, the first argument is the binding status from the response and the
                // second is whether WeChat is installed.
                callback.invoke(weChatBindResponse.weChatBindingStatus, api.isWXAppInstalled());
            }

            @Override
            public void onError(String s) {
                LogUtil.logError(RNBridgeLog.TAG, "TRNBMemberModule.AccountUtils.isBindingWeChat()-------onError()-->" + s);
                // On error, binding is reported as false, so JS still gets two arguments and
                // treats the account as not bound.
                callback.invoke(false, api.isWXAppInstalled());
            }
        });
    }


}
