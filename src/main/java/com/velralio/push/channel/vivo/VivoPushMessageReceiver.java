/*
 * Receives vivo push callbacks and turns them into the shared broadcast format, tagged
 * "channel_vivo". A notification click becomes notification_msg_clicked with title, content, skip
 * content and the message params. A delivered registration id becomes push_register.
 */
package com.velralio.push.channel.vivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.utils.PushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = VivoPushMessageReceiver.class.getSimpleName();

    @Deprecated
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        /* 通知点击后回调的方法，点击行为由消息中skipType指定 */
        Log.e(TAG, upsNotificationMessage.toString());

        int skipType = upsNotificationMessage.getSkipType();

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "notification_msg_clicked");
        intent.putExtra("push_title", upsNotificationMessage.getTitle());
        intent.putExtra("push_content", upsNotificationMessage.getContent());
        String skipContent = upsNotificationMessage.getSkipContent();
        Map<String ,String> maps = upsNotificationMessage.getParams();

        // Each param is copied into a Bundle sent as push_bundle_params, so receivers read the
        // values under their original keys.
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        // This runs after the params are copied, so a param already named "skipType" is replaced
        // by the message's skip type, stored as a decimal string such as "1".
        data.putString("skipType", String.valueOf(skipType));
        intent.putExtra("push_bundle_params", data);
        intent.putExtra("push_server_content", skipContent);
        PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e(TAG,"get token:" + regId);

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_register");
        // An empty regId still sends push_register, with error code 10000 instead of PUSH_TOKEN.
        if(!TextUtils.isEmpty(regId)){
            intent.putExtra("PUSH_TOKEN", regId);
        }else{
            intent.putExtra("push_err_code", "10000");
            intent.putExtra("push_err_desc", "push token is empty");
        }
        PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
    }

}
