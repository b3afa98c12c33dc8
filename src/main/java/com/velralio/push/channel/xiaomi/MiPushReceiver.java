/*
 * Receives Xiaomi push callbacks and turns them into broadcasts tagged "channel_xm". Pass-through
 * messages, notification arrivals and notification clicks each become a broadcast with title,
 * description and content under its own message_status. All three handlers also record the content
 * and the message's topic, alias or account into fields. A successful register command becomes a
 * push_register broadcast carrying the id from the command's first argument; other commands are
 * only logged.
 */
package com.velralio.push.channel.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.push.utils.PushUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();
    /**
     * Holds the last registration id taken from a register command's first argument. Both
     * onCommandResult and onReceiveRegisterResult write it.
     */
    private String mRegId;
    private String mReason;
    private String mMessage;   //消息内容
    private String mTopic;    //用户设置主题
    private String mAlias;    //用户设置别名
    private String mUserAccount;   //用户一键注册设置的账号
    private String mStartTime;
    private String mEndTime;
    /**
     * Starts at -1, which differs from 0, the value the register checks treat as success.
     */
    private long mResultCode = -1;
    private String mCommand;

    /**
     * 接收服务器发来的透传消息；
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e(TAG, "onReceivePassThroughMessage--------message = " + message.toString());

        mMessage = message.getContent();
        // Only the first non-empty value among topic, alias and user account is stored. The other
        // two fields keep their earlier values, so they can still describe a previous message.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "transmission_msg_arrived");
        intent.putExtra("push_title", message.getTitle());
        intent.putExtra("push_content", message.getDescription());
        // Title and content come from getTitle and getDescription, while the raw payload from
        // getContent goes into push_server_content.
        intent.putExtra("push_server_content", message.getContent());
        PushUtil.sendPushBroadcast(context, intent, "channel_xm");
    }

    /**
     * 接收服务器发来的通知栏消息
     * （用户点击通知栏时触发）；
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e(TAG, "onNotificationMessageClicked--------message = " + message.toString());

        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "notification_msg_clicked");
        intent.putExtra("push_title", message.getTitle());
        intent.putExtra("push_content", message.getDescription());
        intent.putExtra("push_server_content", message.getContent());
        PushUtil.sendPushBroadcast(context, intent, "channel_xm");
    }

    /**
     * 接收服务器发来的通知栏消息
     * （消息到达客户端时触发）；
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e(TAG, "======onNotificationMessageArrived()====" + message.toString());

        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Intent intent = new Intent();
        intent.putExtra("message_status",
                "notification_msg_arrived");
        intent.putExtra("push_title", message.getTitle());
        intent.putExtra("push_content", message.getDescription());
        intent.putExtra("push_server_content", message.getContent());
        PushUtil.sendPushBroadcast(context, intent, "channel_xm");
    }

    /**
     * 接收客户端向服务器发送命令后的响应结果。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // This is null when the response has no arguments, so a successful register without
        // arguments yields an empty token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        // Any broadcast from this method is push_register, and it is sent only for a register
        // command with result 0.
        Intent intent = new Intent();
        intent.putExtra("message_status",
                "push_register");

        if("register".equals(command)){
            // A register command with a non-zero result passes the outer check but fails this one,
            // so it is neither logged nor broadcast.
            if(message.getResultCode() == 0L){
                mRegId = cmdArg1;
                Log.e(TAG, "onCommandResult------mRegId=" + mRegId);

                // An empty id adds error code 10000 and its description, yet PUSH_TOKEN is still
                // put, holding the empty or null value.
                if (TextUtils.isEmpty(mRegId)){
                    intent.putExtra("push_err_code", "10000");
                    intent.putExtra("push_err_desc", "push token is empty");
                }
                intent.putExtra("PUSH_TOKEN", mRegId);
                PushUtil.sendPushBroadcast(context, intent, "channel_xm");
            }
        }else{
            // Each command other than register is only logged with its result code and reason.
            Log.e(TAG, "onCommandResult------resultCode=" + message.getResultCode() + ",reason=" + message.getReason());
        }

    }

    /**
     * 接收客户端注册命令后的响应结果。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (arguments != null && arguments.size() > 1) {
            String cmdArg2 = arguments.get(1);
        }

        // Records the id without broadcasting; the push_register broadcast comes only from
        // onCommandResult.
        if("register".equals(command)){
            if(message.getResultCode() == 0L){
                mRegId = cmdArg1;
                Log.e(TAG, "onReceiveRegisterResult------mRegId=" + mRegId);
            }
        }
    }
}
