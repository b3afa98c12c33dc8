/*
 * Implements the Huawei channel of the push Strategy. init fetches a token from HMS and reports
 * it, while enable and disable turn HMS push on or off and report a pre-register or pre-unregister
 * status. Each report is an Intent sent through PushUtil.sendPushBroadcast and tagged
 * "channel_huawei".
 */
package com.velralio.push.channel.huawei;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

public class HuaweiFactory implements Strategy {
    private static final String TAG = HuaweiFactory.class.getSimpleName();

    @Override
    public void init(final Context context) {
        // 获取token
        try {
            // 从AGConnect配置中读取appid
            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            // getToken is called synchronously, so init waits for HMS to answer. An ApiException
            // skips every broadcast below and is only logged.
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            Log.e(TAG, "get token:" + token);

            Intent intent = new Intent();
            intent.putExtra("message_status",
                    "push_register");
            // An empty token still produces a push_register broadcast, but it carries error code
            // 10000 instead of PUSH_TOKEN, so listeners must check which extra is present.
            if(!TextUtils.isEmpty(token)){
                intent.putExtra("PUSH_TOKEN", token);
            }else{
                intent.putExtra("push_err_code", "10000");
                intent.putExtra("push_err_desc", "push token is empty");
            }
            PushUtil.sendPushBroadcast(context, intent, "channel_huawei");

            // When the config flag is set, a successful init ends by throwing PushInitException,
            // but only after the broadcast has been sent.
            if(TEPushManager.getInstance().getConfig().shouldThrowOnInitFinish()){
                throw new PushInitException("-----------huawei push init finish~");
            }
        } catch (ApiException e) {
            Log.e(TAG, "get token failed, " + e);
        }
    }

    @Override
    public void enable(Context context) {
        HmsMessaging.getInstance(context).turnOnPush();

        // This broadcast is sent right after turnOnPush returns, without waiting for any result,
        // so it carries no token.
        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_register");// enable注册=预注册
        PushUtil.sendPushBroadcast(context, intent, "channel_huawei");
    }

    @Override
    public void disable(Context context) {
        HmsMessaging.getInstance(context).turnOffPush();

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_unregister");// disable注销=预注销
        PushUtil.sendPushBroadcast(context, intent, "channel_huawei");
    }
}
