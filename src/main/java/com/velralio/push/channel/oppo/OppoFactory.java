/*
 * Implements the Oppo channel of the push Strategy on top of HeytapPushManager. init starts the
 * SDK, then, if the device supports push, registers with the app key and secret from manifest
 * metadata and requests notification permission. The registration id arrives later in the
 * onRegister callback, which broadcasts it. enable and disable resume or pause push and broadcast
 * a status at once. Broadcasts are tagged "channel_oppo".
 */
package com.velralio.push.channel.oppo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.core.PushInitException;
import com.velralio.push.core.TEPushManager;
import com.velralio.push.interfaces.Strategy;
import com.velralio.push.utils.PushUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Oppo channel strategy. Every entry point first checks HeytapPushManager.isSupportPush(). When that returns
 * false, only a log line is written and nothing else is called or broadcast.
 */
public class OppoFactory implements Strategy {
    private static final String TAG = OppoFactory.class.getSimpleName();

    @Override
    public void enable(final Context context) {
        if (!HeytapPushManager.isSupportPush()) {
            logStatus("----------cur mobile is not support oppo push!");
            return;
        }
        // The push_register broadcast below follows immediately and does not depend on how
        // resumePush turns out.
        HeytapPushManager.resumePush();

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_register");// enable注册=预注册
        PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
    }

    @Override
    public void disable(final Context context) {
        if (!HeytapPushManager.isSupportPush()) {
            logStatus("----------cur mobile is not support oppo push!");
            return;
        }
        HeytapPushManager.pausePush();

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_unregister");// disable注销=预注销
        PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
    }

    @Override
    public void init(final Context context) {
        // 在调用注册前，判断厂商通道是否可用
        HeytapPushManager.init(context, true);
        // Here the support check runs only after HeytapPushManager.init, and on an unsupported
        // device only the log in the else branch follows.
        if (HeytapPushManager.isSupportPush()) {
            // Both credentials are read from manifest metadata and passed to register without any
            // emptiness check.
            String oppoAppKey = PushUtil.getMetaData(context, "OPPO_APP_KEY");
            String oppoAppSecret = PushUtil.getMetaData(context, "OPPO_APP_SECRET");
            
            // register delivers its outcome to the callback below instead of returning it, so the
            // registration id is broadcast inside onRegister rather than in init.
            HeytapPushManager.register(context.getApplicationContext(),
                    oppoAppKey, oppoAppSecret, new ICallBackResultService() {
                        @Override
                        public void onUnRegister(int code) {
                            // The unregister result is only logged, with code 0 taken as success,
                            // and no broadcast is sent.
                            if (code == 0) {
                                logStatus("注销成功 code=" + code);
                            } else {
                                logStatus("注销失败 code=" + code);
                            }


                        }

                        @Override
                        public void onRegister(int code, String msg) {
                            // Only code 0 leads to a broadcast. On that path an empty msg still
                            // sends push_register, with error code 10000 instead of PUSH_TOKEN. A
                            // non-zero code is logged and nothing is sent.
                            if (code == 0) {
                                logStatus("注册成功 registerId:" + msg);

                                Intent intent = new Intent();
                                intent.putExtra("message_status",
                                        "push_register");
                                if(!TextUtils.isEmpty(msg)){
                                    intent.putExtra("PUSH_TOKEN", msg);
                                }else{
                                    intent.putExtra("push_err_code", "10000");
                                    intent.putExtra("push_err_desc", "push token is empty");
                                }
                                PushUtil.sendPushBroadcast(context, intent, "channel_oppo");
                            } else {
                                logStatus("注册失败 code=" + code + ",msg=" + msg);
                            }

                        }

                        @Override
                        public void onSetPushTime(int code, String s) {
                            logStatus("onSetPushTime code = " + code + ",result = " + s);
                        }
                        @Override
                        public void onGetNotificationStatus(int code, int status) {
                            // Both code and status must be 0 to log the normal state. Any other
                            // pair is logged as an error and nothing else happens.
                            if (code == 0 && status == 0) {
                                logStatus("通知状态正常 code=" + code + ",status=" + status);
                            } else {
                                logStatus("通知状态错误 code=" + code + ",status=" + status);
                            }
                        }

                        @Override
                        public void onGetPushStatus(int code, int status) {
                            if (code == 0 && status == 0) {
                                logStatus("Push状态正常 code=" + code + ",status=" + status);
                            } else {
                                logStatus("Push状态错误 code=" + code + ",status=" + status);
                            }
                        }

                    }
            );

            // This is called right after register returns, without regard to the registration
            // outcome.
            HeytapPushManager.requestNotificationPermission();

            // With the config flag set, init throws PushInitException only on the supported path.
            // The unsupported branch returns normally.
            if(TEPushManager.getInstance().getConfig().shouldThrowOnInitFinish()){
                throw new PushInitException("-----------oppo push init finish~");
            }
        } else {
            Log.e(TAG,"----------cur mobile is not support oppo push!");
        }

    }

    /**
     * Every status message is written at error log level under this class's tag.
     */
    private void logStatus(String content) {
        Log.e(TAG, content);
    }

}
