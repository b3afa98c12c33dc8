/*
 * Implements the Xiaomi channel of the push Strategy through MiPushClient. init registers with the
 * app id and key from manifest metadata, and enable and disable switch push and immediately
 * broadcast a pre-register or pre-unregister status tagged "channel_xm". MiPushReceiver broadcasts
 * the registration id itself.
 */
package com.velralio.push.channel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送注册
 */
public class XiaomiFactory implements Strategy{

    @Override
    public void init(Context context) {
        String mAppid = PushUtil.getMetaData(context, "XM_APP_ID");
        String mAppKey = PushUtil.getMetaData(context, "XM_APP_KEY");

        // Registration is skipped when either metadata value is empty, but the init-finish check
        // below still runs.
        if (!TextUtils.isEmpty(mAppid) && !TextUtils.isEmpty(mAppKey)) {
            MiPushClient.registerPush(context, mAppid, mAppKey);
        }

        if(TEPushManager.getInstance().getConfig().shouldThrowOnInitFinish()){
            throw new PushInitException("-----------xiaomi push init finish~");
        }
    }

    @Override
    public void enable(Context context) {
        MiPushClient.enablePush(context);

        // This broadcast is sent without waiting for any result from enablePush, so it carries no
        // token.
        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_register");// enable注册=预注册
        PushUtil.sendPushBroadcast(context, intent, "channel_xm");
    }

    @Override
    public void disable(Context context) {
        MiPushClient.disablePush(context);
        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_unregister");// disable注销=预注销
        PushUtil.sendPushBroadcast(context, intent, "channel_xm");
    }
}
