/*
 * Sends three push-status reports to the server: an open feedback with actionType "6", a read
 * mark, and an arrival feedback with actionType "5". Each method checks one id with
 * PushElongUtils.isEmptyValue, builds a fastjson body and sends it asynchronously through
 * NetService. The reply is only logged, with a Toast added in debug builds. Exceptions thrown
 * while building or sending are caught and printed, so callers never see a failure. Apart from the
 * log tag, the methods share no state and need no call order.
 */
package com.dp.android.push;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.response.BaseResponse;

/**
 * push 消息状态上报：打开反馈、已读状态、送达反馈
 */
public class PushReportService {
    private static final String logTag = PushReportService.class.getSimpleName();

    static String getLogTag() {
        return logTag;
    }

    /**
     * 扩展 上报 activeId 打开动作
     *
     * @param context
     * @param activeId
     * @param msgId
     */
    public static void reportFeedbackOpened(final Context context, String activeId, String msgId) {
        try {
            // A null or empty activeId, or the text "null" or "undefined", returns before any
            // request is made. msgId is not checked, so it can be sent as null.
            if (PushElongUtils.isEmptyValue(activeId)) {
                return;
            }
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("actionType", "6");
            jsonParam.put("activeId", activeId);
            jsonParam.put("msgId", msgId);
            // The channel is fixed at "1" here. The arrival report instead sends the item's own
            // channel.
            jsonParam.put("channel", "1");

            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setHusky(PushAPI.feedback);
            baseRequest.setJsonParam(jsonParam);
            // The response is parsed as a plain BaseResponse. Neither callback retries or changes
            // any state; they only log.
            NetService.getNetService().sendRequestAs(baseRequest, BaseResponse.class,
                    new ElongReponseCallBack<BaseResponse>() {
                        @Override
                        public void onError(String message) {
                            LogUtil.info("message error " + message);
                        }

                        @Override
                        public void onSuccess(BaseResponse baseResp) {
                            LogUtil.info(getLogTag(), "===messagefeedback===6-" + "已打开" + "=="
                                    + baseResp.getRespContent());
                            // debug 模式 显示状态
                            if (BaseConstants.isDebug) {
                                // context is declared final so that the callback can use it for
                                // the Toast after the request finishes.
                                Toast.makeText(context, "已点击打开回传至服务器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消息为已读状态__单独处理
     *
     * @param context
     * @param msgId
     */
    public static void reportMessageRead(final Context context, String msgId) {
        try {
            // PushElongUtils.reportPushOpened passes its activeId as this argument. The read mark
            // is therefore keyed by that value and sent under the name "messageId". Placeholder
            // text skips the request.
            if (PushElongUtils.isEmptyValue(msgId)) {
                return;
            }
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("messageId", msgId);

            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setHusky(PushAPI.setUserMessageState);
            baseRequest.setJsonParam(jsonParam);
            NetService.getNetService().sendRequestAs(baseRequest, BaseResponse.class,
                    new ElongReponseCallBack<BaseResponse>() {
                        @Override
                        public void onError(String message) {
                            LogUtil.info("message error " + message);
                        }

                        @Override
                        public void onSuccess(BaseResponse baseResp) {
                            LogUtil.info(getLogTag(), "===点击消息为已读状态" + "=="
                                    + baseResp.getRespContent());
                            // debug 模式 显示状态
                            if (BaseConstants.isDebug) {
                                Toast.makeText(context, "已读状态已成功传给服务器（Debug开关关闭，则不显示此消息）", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扩展 上报 activeId 到达动作
     *
     * @param messageBoxItem
     */
    public static void reportFeedbackArrived(final Context context, MessageBoxItem messageBoxItem) {
        // messageBoxItem is dereferenced inside the try block. A null item therefore throws a
        // NullPointerException, which is caught and printed, and no request is sent.
        try {
            // The check uses isEmptyValue, so placeholder text counts as absent here too.
            if (PushElongUtils.isEmptyValue(messageBoxItem.getActiveId())) {
                return;
            }
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("actionType", "5");
            jsonParam.put("activeId", messageBoxItem.getActiveId());
            jsonParam.put("msgId", messageBoxItem.getMsgid());
            // The channel is "1" for items built by dispatchPushMessage and "3" for items built by
            // handleDefaultMessage, because each one sets it through handlePushPayload or
            // handleXmMessage.
            jsonParam.put("channel", messageBoxItem.getChannel());

            BaseRequest baseRequest = new BaseRequest();
            baseRequest.setHusky(PushAPI.feedback);
            baseRequest.setJsonParam(jsonParam);
            NetService.getNetService().sendRequestAs(baseRequest, BaseResponse.class,
                    new ElongReponseCallBack<BaseResponse>() {
                        @Override
                        public void onError(String message) {
                            LogUtil.info("message error " + message);
                        }

                        @Override
                        public void onSuccess(BaseResponse baseResp) {
                            LogUtil.info(getLogTag(), "===messagefeedback===5-" + "已送达" + "=="
                                    + baseResp.getRespContent());
                            // debug 模式 显示状态
                            if (BaseConstants.isDebug) {
                                // The Toast appears only after the server replies, and only in
                                // debug builds. A failed request just logs its message.
                                Toast.makeText(context, "推送消息已送达，消息已回传至服务器！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
