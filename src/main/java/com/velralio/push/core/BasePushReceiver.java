/*
 * Receives broadcasts with the action "action.tcyl.push", copies the intent extras into a
 * CommonPushMessage and calls one abstract callback, chosen by the "message_status" extra. An
 * error code or description takes priority over that status. For register events the token is
 * saved in shared preferences under the channel name, or read back from there when the broadcast
 * carries none. Unregister events take their token only from that store.
 * PushUtil.sendPushBroadcast sets the same action and the "push_channel" extra, and subclasses
 * supply the six callbacks.
 */
package com.velralio.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.bean.PushError;
import com.velralio.push.bean.PushRegister;
import com.velralio.push.utils.PushSharedPreferenceUtil;

public abstract class BasePushReceiver extends BroadcastReceiver {
    private static final String TAG = BasePushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Broadcasts with any other action, or with no action, are ignored.
        if ("action.tcyl.push".equals(intent.getAction())) {
            String key = intent.getStringExtra("message_status");
            // The message is built before the key is checked, so every branch can use it; any
            // extra that is absent is left null.
            CommonPushMessage commonPushMessage = new CommonPushMessage();
            commonPushMessage.pushChannel = intent.getStringExtra("push_channel");
            commonPushMessage.pushServerContent = intent.getStringExtra("push_server_content");
            commonPushMessage.title = intent.getStringExtra("push_title");
            commonPushMessage.describeContent = intent.getStringExtra("push_content");
            commonPushMessage.customParam = intent.getBundleExtra("push_bundle_params");

            String errCode = intent.getStringExtra("push_err_code");
            String errDesc = intent.getStringExtra("push_err_desc");

            // This check comes before the status checks, so an error event goes to onError
            // whatever its key is, and that key is passed on as errContent.
            if (!TextUtils.isEmpty(errDesc) || !TextUtils.isEmpty(errCode)) {
                PushError pushError = new PushError();
                pushError.errCode = errCode;
                pushError.errDesc = errDesc;
                onError(context, key, pushError);
            } else if ("transmission_msg_arrived".equals(key)) {
                onTransmissionArrived(context, commonPushMessage);
            } else if ("notification_msg_arrived".equals(key)) {
                onNotificationArrived(context, commonPushMessage);
            } else if ("notification_msg_clicked".equals(key)) {
                onNotificationClicked(context, commonPushMessage);
            } else if ("push_register".equals(key)) {
                PushRegister pushRegister = new PushRegister();
                pushRegister.pushChannel = commonPushMessage.pushChannel;
                String pushToken = intent.getStringExtra("PUSH_TOKEN");
                // The stored token is used only when the broadcast sent none and the channel
                // already has an entry. Otherwise the incoming value is written. Example: register
                // "abc" on channel_xm saves "abc" under "channel_xm", and a later register with no
                // token reuses "abc".
                if (TextUtils.isEmpty(pushToken) && PushSharedPreferenceUtil.contains(context, commonPushMessage.pushChannel)) {
                    pushToken = PushSharedPreferenceUtil.get(context, commonPushMessage.pushChannel, "");
                } else {
                    PushSharedPreferenceUtil.put(context, commonPushMessage.pushChannel, pushToken);
                }
                pushRegister.pushToken = pushToken;
                Log.e(TAG, "{channel:" + pushRegister.pushChannel + " ,token:" + pushRegister.pushToken + "}");
                onRegister(context, pushRegister);
            } else if ("push_unregister".equals(key)) {
                PushRegister pushRegister = new PushRegister();
                pushRegister.pushChannel = commonPushMessage.pushChannel;
                // Returns "" when nothing was ever stored for this channel.
                pushRegister.pushToken = PushSharedPreferenceUtil.get(context, pushRegister.pushChannel, "");
                onUnregister(context, pushRegister);
            }
        }
    }

    /**
     * errContent receives the "message_status" value, not a text description.
     */
    public abstract void onError(Context context, String errContent, PushError errBean);

    public abstract void onNotificationArrived(Context context, CommonPushMessage commonPushMessage);

    public abstract void onNotificationClicked(Context context, CommonPushMessage commonPushMessage);

    public abstract void onRegister(Context context, PushRegister pushRegister);

    public abstract void onTransmissionArrived(Context context, CommonPushMessage commonPushMessage);

    public abstract void onUnregister(Context context, PushRegister pushRegister);


}
