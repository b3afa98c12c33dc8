/*
 * Implements the vivo channel of the push Strategy with PushClient. Each entry point logs and
 * returns when the device reports no support. enable and disable broadcast their status only from
 * the listener, and only when the reported state is 0. init, by contrast, turns push on, then
 * reads the registration id straight away and broadcasts it, tagged "channel_vivo".
 */
package com.velralio.push.channel.vivo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoFactory implements Strategy {
    private static final String TAG = VivoFactory.class.getSimpleName();

    @Override
    public void enable(final Context context) {
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.e(TAG, "openPush state = " + state);

                // Any state other than 0 is only logged, and no broadcast is sent.
                if (state == 0) {
                    // 当state=0时，表示成功
                    Intent intent = new Intent();
                    intent.putExtra("message_status",
                            "push_register");// enable注册=预注册
                    PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
                }
            }
        });
    }

    @Override
    public void disable(final Context context) {
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.e(TAG, "closePush state = " + state);

                if (state == 0) {
                    // 当state=0时，表示成功，即注销成功
                    Intent intent = new Intent();
                    intent.putExtra("message_status",
                            "push_unregister");// disable注销=预注销
                    PushUtil.sendPushBroadcast(context, intent, "channel_vivo");
                }
            }
        });
    }

    @Override
    public void init(final Context context) {
        if (!PushClient.getInstance(context.getApplicationContext()).isSupport()) {
            Log.e(TAG, "----------cur mobile is not support vivo push!");
            return;
        }
        // 初始化vivo push并打开push开关
        PushClient.getInstance(context.getApplicationContext()).initialize();

        // This listener only logs the state, and the regId read below does not wait for it.
        PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.e(TAG,"state = " + state);
            }
        });

        // The id is read synchronously right after initialize and turnOnPush.
        // VivoPushMessageReceiver.onReceiveRegId sends the same push_register broadcast when the
        // SDK delivers an id there.
        final String regId = PushClient.getInstance(context).getRegId();
        Intent intent = new Intent();
        // message_status is set only on the non-empty path. When regId is empty, the broadcast
        // carries just error code 10000 and its description.
        if(!TextUtils.isEmpty(regId)){
            Log.e(TAG, "====regId==" + regId);
            intent.putExtra("message_status",
                    "push_register");
            intent.putExtra("PUSH_TOKEN", regId);
        }else{
            intent.putExtra("push_err_code", "10000");
            intent.putExtra("push_err_desc", "push token is empty");
        }
        PushUtil.sendPushBroadcast(context, intent, "channel_vivo");

        // The init-finish exception is thrown after the broadcast, and only on supported devices,
        // because unsupported ones have already returned.
        if(TEPushManager.getInstance().getConfig().shouldThrowOnInitFinish()){
            throw new PushInitException("-----------vivo push init finish~");
        }
    }

}
