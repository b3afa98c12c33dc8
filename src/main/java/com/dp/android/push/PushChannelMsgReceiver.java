/*
 * Receives callbacks from the push library's BasePushReceiver and hands them to helper methods.
 * Registration binds the user and then uploads the token. Unregistration uploads the token through
 * uploadPushToken, and pass-through messages go to dispatchPushMessage. Arrival and click
 * callbacks report shows and opens, and what they do depends on the channel string. Channels that
 * no branch matches are only logged, and errors are ignored.
 */
package com.dp.android.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.common.route.RouteCenter;
import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.bean.PushError;
import com.velralio.push.bean.PushRegister;
import com.velralio.push.core.BasePushReceiver;

public class PushChannelMsgReceiver extends BasePushReceiver {

    private static final String TAG2 = PushChannelMsgReceiver.class.getSimpleName();

    @Override
    public void onNotificationArrived(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG2, "======onNotificationMessageArrived====" + pushMessage.toString());

        // The server content here is JSON with activeid, msgId, pushId and url fields. This branch
        // reports a show and builds a MessageBoxItem only to send arrival feedback; nothing is
        // displayed.
        if("channel_xm".equals(pushMessage.pushChannel)) {
            try {
                JSONObject jsonObject = JSON.parseObject(pushMessage.pushServerContent);
                // A payload that parses to null ends the handling, and nothing is reported.
                if(jsonObject == null){
                    return;
                }
                String activeId = jsonObject.getString("activeid");
                String msgId = jsonObject.getString("msgId");
                String pushId = jsonObject.getString("pushId");
                PushElongUtils.reportPushShow(msgId, pushId);

                MessageBoxItem messageBoxItem = new MessageBoxItem();
                messageBoxItem.setTitle(pushMessage.title);
                messageBoxItem.setContent(pushMessage.describeContent);
                messageBoxItem.seturlstr(jsonObject.getString("url"));
                messageBoxItem.setActiveId(activeId);
                messageBoxItem.setMsgid(msgId);
                // The date is the local time at arrival, not a value taken from the payload.
                messageBoxItem.setmDate(PushElongUtils.getCurrentTimeText());
                messageBoxItem.setPushId(pushId);
                messageBoxItem.setChannel(MessageBoxItem.MESSAGE_TYPE_ONLINE);

                PushReportService.reportFeedbackArrived(context, messageBoxItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("channel_getui".equals(pushMessage.pushChannel)){
            // Passes taskId and messageId, in that order, to reportPushShow. Without a bundle
            // nothing is reported.
            Bundle bundle = pushMessage.customParam;
            if(bundle!=null){
                PushElongUtils.reportPushShow(bundle.getString("taskId"), bundle.getString("messageId"));
            }
        }

    }

    @Override
    public void onError(Context context, String errorType, PushError pushError) {

    }

    @Override
    public void onNotificationClicked(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG2, "======onNotificationMessageClicked====" + pushMessage.toString());

        if("channel_vivo".equals(pushMessage.pushChannel)){
            String skipType = "";
            try {
                // A null bundle throws here and the exception is caught. skipType then stays "",
                // so the open is not reported and no routing happens.
                Bundle bundle = pushMessage.customParam;
                String activeId = bundle.getString("activeid");
                String msgId = bundle.getString("msgId");
                String pushId = bundle.getString("pushId");
                skipType = bundle.getString("skipType");

                PushElongUtils.reportPushOpened(context, activeId, pushId, msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only skipType "3" navigates, and it uses the raw server content as the URL. Example:
            // for skipType "1" the open is reported but the user is not routed anywhere.
            if (String.valueOf(3).equals(skipType)) {
                RouteCenter.routeUrl(context, pushMessage.pushServerContent);
            }
        } else if ("channel_xm".equals(pushMessage.pushChannel)){
            // This branch only reports the open. Malformed or empty JSON ends in a caught
            // exception.
            String pushContent = pushMessage.pushServerContent;
            Log.e(TAG2, "======点击====" + pushContent);
            try{
                JSONObject jsonObject = JSON.parseObject(pushContent);
                String activeId = jsonObject.getString("activeid");
                String pushId = jsonObject.getString("pushId");
                String msgId = jsonObject.getString("msgId");
                PushElongUtils.reportPushOpened(context, activeId, pushId, msgId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTransmissionArrived(Context context, CommonPushMessage pushMessage) {
        Log.e(TAG2, "======onTransmissionMessageArrived====" + pushMessage.toString());
        // All handling of pass-through messages is done in dispatchPushMessage.
        PushElongUtils.dispatchPushMessage(context, pushMessage);
    }

    @Override
    public void onUnregister(Context context, PushRegister pushRegister) {
        Log.e(TAG2, "unregister-->" + "{" + "channel:" + pushRegister.pushChannel + " ,token:" +pushRegister.pushToken + "}");
        String channel = pushRegister.pushChannel;
        String pushToken = pushRegister.pushToken;
        PushElongUtils.uploadPushToken(context, pushToken, channel);
    }

    /**
     * The bind runs before the token upload. Both calls take their channel from the same
     * registration.
     */
    @Override
    public void onRegister(Context context, PushRegister pushRegister) {
        Log.e(TAG2, "register-->" + "{" + "deviceId:" + Utils.getDeviceID(context) + " ,channel:" + pushRegister.pushChannel + " ,token:" +pushRegister.pushToken + "}");

        /**绑定用户推送*/
        PushElongUtils.bindUserPush(pushRegister.pushChannel);
        /**上传pushToken*/
        PushElongUtils.registerPushToken(context, pushRegister.pushToken,  pushRegister.pushChannel);
    }
}
