/*
 * Bridges a Flutter method channel to an IM SDK group chat that runs next to a TRTC audio call.
 * onAttachedToEngine opens the IM channel and takes the TRTC channel from TRTCPlugin. "joinGroup"
 * sets up the SDK, logs in, joins the group and starts the TRTC listener and broadcast receivers.
 * The send methods reply to Dart at once with the new message id, then push the outcome through
 * "selfMessageUpdate". Incoming custom messages drive audio muting and are forwarded by type, and
 * "quitGroup" announces the hang-up, leaves, logs out and unregisters the receivers. All paths
 * share the conversation field, which must be non-null for anything to be sent.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.trtc.SkyNetRecond;
import com.velralio.android.flutter.trtc.entity.enums.ConversationStatus;
import com.velralio.android.flutter.trtc.entity.resp.BillEntity;
import com.velralio.android.flutter.trtc.util.TRTCUtil;
import com.velralio.base.utils.StringUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, TIMMessageListener,
    ActivityAware {

  private FlutterPlugin.FlutterPluginBinding pluginBinding;
  private MethodChannel trtcChannel;
  /**
   * Static, so the broadcast receivers, SDK callbacks and onNewMessages all reach the most
   * recently attached engine through it; onNewMessages bails out while it is still null.
   */
  private static MethodChannel imChannel;
  /**
   * Group conversation used by every send path; it is set in startTrtc and cleared at the start of
   * joinGroup and in leaveGroup, and while it is null all sends become no-ops or reply null.
   */
  private TIMConversation conversation;
  private String groupId;
  /**
   * Makes the hang-up logging and SkyNetRecond.endRecord in quitGroup run once per session;
   * startTrtc resets it on each join.
   */
  private boolean hangUpHandled = false;
  /**
   * Set either by quitGroup or by an incoming agent-hangup message, so once the agent has hung up,
   * the user's hang-up reason is no longer logged.
   */
  private boolean hangUpReported = false;
  private String identifier;
  private String requestId;
  /**
   * Static prefix prepended to every reportLog line; each network-quality callback rewrites it
   * with the current network name and a quality label.
   */
  public static String messagePrefix = TRTCUtil.getNetworkName() + "，";
  /**
   * Previous TRTC quality score, compared with each new one to detect crossings of 3; starting at
   * 2 means the first reading above 3 triggers the poor-network message.
   */
  private int lastNetworkQuality = 2;
  private BroadcastReceiver appStateReceiver;
  private BroadcastReceiver phoneStateReceiver;
  private BroadcastReceiver audioMessageReceiver;
  private Activity activity;
  /**
   * Guards initTuiKit so TUIKit is initialised only once per plugin instance.
   */
  private boolean sdkInitialized;

  /**
   * Needs groupId to be set first, because the conversation is looked up from it; it resets both
   * hang-up flags for the new session and replaces any earlier TRTC listener on the shared
   * TRTCCloud instance.
   */
  private void startTrtc() {
    hangUpReported = false;
    hangUpHandled = false;
    conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
    TRTCCloud.sharedInstance(pluginBinding.getApplicationContext())
        .setListener(new TRTCCloudListener() {
          @Override
          public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality,
              ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // Quality scores below 3 get the good label, scores above 3 the poor label, and
            // exactly 3 the middle label.
            if (trtcQuality.quality < 3) {
              messagePrefix = TRTCUtil.getNetworkName() + "，质量好，";
            } else if (trtcQuality.quality > 3) {
              messagePrefix = TRTCUtil.getNetworkName() + "，质量差，";
            } else {
              messagePrefix = TRTCUtil.getNetworkName() + "，质量一般，";
            }
            // Peers are told only when one reading jumps across 3. For example, 4 then 2 sends the
            // good message, while 4, 3, 2 sends nothing, because neither step goes from above 3
            // straight to below 3.
            if (trtcQuality.quality < 3
                && lastNetworkQuality > 3) {
              sendCustomMessage(ConversationStatus.GOOD_ENTER_RESP.getStatus(), null);
            } else if (trtcQuality.quality > 3
                && lastNetworkQuality < 3) {
              sendCustomMessage(ConversationStatus.POOR_TG_NETWORK.getStatus(), null);
            }
            lastNetworkQuality = trtcQuality.quality;
            // 网络状态弱提示
            String type = trtcQuality.quality <= 3 ? "强"
                : "弱";
            imChannel.invokeMethod("onNetworkQualityChanged", type);
          }
        });
    registerReceivers();
  }

  /**
   * Unregisters before registering, so repeated joinGroup calls never leave the same receiver
   * registered twice.
   */
  private void registerReceivers() {
    // Creates only the receivers that are still null, so instances that survive between joins are
    // reused.
    createReceivers();
    LocalBroadcastManager.getInstance(pluginBinding.getApplicationContext())
        .unregisterReceiver(appStateReceiver);
    LocalBroadcastManager.getInstance(pluginBinding.getApplicationContext())
        .unregisterReceiver(phoneStateReceiver);
    LocalBroadcastManager.getInstance(pluginBinding.getApplicationContext())
        .unregisterReceiver(audioMessageReceiver);

    IntentFilter appStateFilter = new IntentFilter();
    appStateFilter.addAction("com.te.savior.broadcast.background");
    appStateFilter.addAction("com.te.savior.broadcast.foreground");
    // Registered with LocalBroadcastManager, so only intents sent through LocalBroadcastManager in
    // this process reach these receivers.
    LocalBroadcastManager
        .getInstance(pluginBinding.getApplicationContext())
        .registerReceiver(appStateReceiver, appStateFilter);

    IntentFilter phoneFilter = new IntentFilter();
    phoneFilter.addAction("android.intent.action.PHONE_STATE");
    LocalBroadcastManager
        .getInstance(pluginBinding.getApplicationContext())
        .registerReceiver(phoneStateReceiver, phoneFilter);

    IntentFilter audioFilter = new IntentFilter();
    audioFilter.addAction("com.dp.elong.broadcast.action.rtc_audio_send_msg");
    LocalBroadcastManager
        .getInstance(pluginBinding.getApplicationContext())
        .registerReceiver(audioMessageReceiver, audioFilter);
  }

  /**
   * Stops receiving messages and clears the conversation first, so later sends are no-ops; the
   * group quit then leads to a logout whether it succeeds or fails.
   */
  private void leaveGroup() {
    TIMManager.getInstance().removeMessageListener(this);
    conversation = null;
    // With no groupId there is no quit call and therefore no logout from this path.
    if (groupId != null) {
      TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
        @Override
        public void onError(int code, String msg) {
          logout3(null);
          groupId = null;
        }

        @Override
        public void onSuccess() {
          logout3(null);
          groupId = null;
        }
      });
    }
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
    // Kept for initTuiKit, which needs an Activity for its process check and for TUIKit.init.
    this.activity = activityPluginBinding.getActivity();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // The binding supplies the application context for TIM, TRTC and LocalBroadcastManager, so
    // every other method depends on this running first.
    pluginBinding = flutterPluginBinding;
    // The TRTC channel is where incoming custom message types are forwarded in onNewMessages.
    trtcChannel = TRTCPlugin.registerWith(pluginBinding);
    imChannel = new MethodChannel(pluginBinding.getBinaryMessenger(), "com.velralio.app/im");
    imChannel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
    if (call == null || result == null) {
      return;
    }
    if ("joinGroup".equals(call.method)) {
      conversation = null;
      // An SDK app id of 0 is treated as "not initialised yet"; the sdkAppID argument arrives as a
      // String, and Integer.valueOf throws NumberFormatException if it is not numeric.
      if (TIMManager.getInstance().getSdkConfig().getSdkAppId() == 0) {
        TIMSdkConfig config = new TIMSdkConfig(
            Integer.valueOf((String) call.argument("sdkAppID")));
        config.enableLogPrint(false);
        config.setLogLevel(0);
        TIMManager.getInstance().init(pluginBinding.getApplicationContext(), config);
      }

      // Reads the app id back from the SDK config, so TUIKit uses the same id whether TIM was just
      // initialised or already was.
      initTuiKit(String.valueOf(TIMManager.getInstance().getSdkConfig().getSdkAppId()));

      // Removing before adding keeps this listener registered only once across repeated joins.
      TIMManager.getInstance().removeMessageListener(this);
      TIMManager.getInstance().addMessageListener(this);
      groupId = (String) call.argument("groupId");
      identifier = (String) call.argument("identifier");
      requestId = (String) call.argument("requestId");
      // Starts the TRTC listener and receivers before login finishes, so they are active even if
      // login or the group join later fails.
      startTrtc();
      // When the login status equals 3, login happens directly; otherwise the current session is
      // logged out first and login follows in the logout callback.
      if (TIMManager.getInstance().getLoginStatus() == 3) {
        TIMManager.getInstance().login(call.argument("identifier") + "", call.argument("userSig")
            + "", new TIMCallBack() {
          @Override
          public void onError(int code, String errorInfo) {
            TRTCPlugin.sendErrorToFlutter();
          }

          @Override
          public void onSuccess() {
            // The group join is requested only after a successful login; any failure in the chain
            // is reported through TRTCPlugin.sendErrorToFlutter.
            TIMGroupManager.getInstance().applyJoinGroup(call.argument("groupId") + "", null,
                new TIMCallBack() {
                  @Override
                  public void onError(int code, String errorInfo) {
                    TRTCPlugin.sendErrorToFlutter();
                  }

                  @Override
                  public void onSuccess() {

                  }
                });
          }
        });
      } else {
        TIMManager.getInstance().logout(new TIMCallBack() {
          @Override
          public void onError(int code, String errorInfo) {
            TRTCPlugin.sendErrorToFlutter();
          }

          @Override
          public void onSuccess() {
            TIMManager.getInstance().login(call.argument("identifier") + "", call.argument("userSig")
                + "", new TIMCallBack() {
              @Override
              public void onError(int code, String errorInfo) {
                TRTCPlugin.sendErrorToFlutter();
              }

              @Override
              public void onSuccess() {
                TIMGroupManager.getInstance().applyJoinGroup(call.argument("groupId") + "", null,
                    new TIMCallBack() {
                      @Override
                      public void onError(int code, String errorInfo) {
                        TRTCPlugin.sendErrorToFlutter();
                      }

                      @Override
                      public void onSuccess() {

                      }
                    });
              }
            });
          }
        });
      }
    } else if ("sendTextMessage".equals(call.method)) {
      // 发送文字
      if (conversation != null) {
        // Arguments are turned into a String by concatenation, so a null argument is sent as the
        // text "null".
        String message = call.arguments + "";
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        // The reply goes back to Dart before the send finishes, giving it the message id and
        // timestamp right away; the final state follows via selfMessageUpdate with status "1" for
        // success or "2" for failure.
        final Map<String, String> reply = new HashMap<>();
        reply.put("msgId", timMessage.getMsgId());
        reply.put("timeIntervalSince1970", timMessage.timestamp() + "");
        reply.put("msgType", "text");
        reply.put("text", message);
        result.success(reply);
        final Map<String, Object> msgStatus = new HashMap<>();
        msgStatus.put("msgId", timMessage.getMsgId());
        msgStatus.put("msgType", "text");
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
          @Override
          public void onError(int i, String s) {
            msgStatus.put("status", "2");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(1, "发送文本失败原因:" + s + "\t" + reply.toString());
          }

          @Override
          public void onSuccess(TIMMessage timMessage) {
            msgStatus.put("status", "1");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(3, "发送文本消息-成功:" + reply.toString());
          }
        });
      } else {
        result.success(null);
      }
    } else if ("sendImageMessage".equals(call.method)) {
      // 发送照片
      if (conversation != null) {
        String path = call.arguments + "";
        TIMMessage imageMessage = new TIMMessage();
        // Sender and timestamp are set by hand here, so the reply carries the current time in
        // milliseconds.
        imageMessage.setSender(TIMManager.getInstance().getLoginUser());
        imageMessage.setTimestamp(System.currentTimeMillis());
        // 添加本地图片路径
        TIMImageElem elem = new TIMImageElem();
        elem.setLevel(0);
        elem.setPath(path);
        imageMessage.addElement(elem);
        final Map<String, String> reply = new HashMap<>();
        reply.put("msgId", imageMessage.getMsgId());
        reply.put("timeIntervalSince1970", imageMessage.timestamp() + "");
        reply.put("msgType", "image");
        result.success(reply);
        final Map<String, Object> msgStatus = new HashMap<>();
        msgStatus.put("msgId", imageMessage.getMsgId());
        msgStatus.put("msgType", "image");
        conversation.sendMessage(imageMessage, new TIMValueCallBack<TIMMessage>() {
          @Override
          public void onError(int i, String s) {
            msgStatus.put("status", "2");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(3, "发送图片失败原因:" + s + "\t" + reply.toString());
          }

          @Override
          public void onSuccess(TIMMessage timMessage) {
            msgStatus.put("status", "1");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(3, "发送图片成功\t" + reply.toString());
          }
        });
      } else {
        result.success(null);
      }
    } else if ("sendVideoMessage".equals(call.method)) {
      // 发送视频
      if (conversation != null) {
        String path = call.arguments + "";
        // 视频 帧 封面
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String imagePath = FileUtil.saveBitmap("JCamera", bitmap);
        // 视频时间
        long duration = Long.parseLong(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
          media.release();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // MessageInfoUtil builds the video TIMMessage from the thumbnail path, the video path, the
        // frame size and the duration; the id and timestamp come from that message.
        MessageInfo info = MessageInfoUtil.buildVideoMessage(imagePath, path, bitmap.getWidth(),
            bitmap.getHeight(), duration);
        final Map<String, String> reply = new HashMap<>();
        reply.put("msgId", info.getTIMMessage().getMsgId());
        reply.put("timeIntervalSince1970", info.getTIMMessage().timestamp() + "");
        reply.put("msgType", "video");
        reply.put("thumbImageUrl", imagePath);
        result.success(reply);

        final Map<String, Object> msgStatus = new HashMap<>();
        msgStatus.put("msgId", info.getTIMMessage().getMsgId());
        msgStatus.put("msgType", "video");
        msgStatus.put("thumbImageUrl", imagePath);

        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
          @Override
          public void onError(int i, String s) {
            msgStatus.put("status", "2");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(3, "发送文本失败原因:" + s + "\t" + reply.toString());
          }

          @Override
          public void onSuccess(TIMMessage timMessage) {
            msgStatus.put("status", "1");
            imChannel.invokeMethod("selfMessageUpdate", msgStatus);
            reportLog(3, "发送视频成功:" + reply.toString());
          }
        });

      } else {
        result.success(null);
      }
    } else if ("sendAliveMessage".equals(call.method)) {
      // Heartbeat as a "userOnline" custom message, sent only while a conversation exists.
      if (conversation != null) {
        sendCustomMessage("userOnline", null);
        reportLog(3, "发送心跳包");
      }
    } else if ("quitGroup".equals(call.method)) {
      // Sends the hang-up message first, and leaveGroup runs from either callback, so the group
      // quit and logout always follow the send attempt.
      if (conversation != null) {
        sendCustomMessage("userHangUp",
            new TIMValueCallBack<TIMMessage>() {
              @Override
              public void onError(int i, String s) {
                leaveGroup();
              }

              @Override
              public void onSuccess(TIMMessage timMessage) {
                leaveGroup();
              }
            });
      }

      // The hang-up handling runs whether or not a conversation exists.
      if (!hangUpHandled) {
        hangUpHandled = true;
        // Arguments must be an Integer reason code; codes 0 to 3 each map to one log line, and any
        // other value logs nothing but still sets the flags and ends the record.
        int hangUpType = (Integer) call.arguments;
        if (!hangUpReported) {
          hangUpReported = true;
          if (hangUpType == 0) {
            reportLog(3, "未知方式挂断");
          } else if (hangUpType == 1) {
            reportLog(3, "点击返回按钮挂断");
          } else if (hangUpType == 2) {
            reportLog(3, "用户点击挂断按钮挂断");
          } else if (hangUpType == 3) {
            reportLog(3, "用户点击不等了");
          }
        }
        SkyNetRecond.endRecord("customerTRTC");
      }
      // Each receiver is unregistered and nulled, so the next registerReceivers creates fresh
      // instances.
      if (appStateReceiver != null) {
        LocalBroadcastManager
            .getInstance(pluginBinding.getApplicationContext())
            .unregisterReceiver(appStateReceiver);
        appStateReceiver = null;
      }
      if (phoneStateReceiver != null) {
        LocalBroadcastManager
            .getInstance(pluginBinding.getApplicationContext())
            .unregisterReceiver(phoneStateReceiver);
        phoneStateReceiver = null;
      }
      if (audioMessageReceiver != null) {
        LocalBroadcastManager
            .getInstance(pluginBinding.getApplicationContext())
            .unregisterReceiver(audioMessageReceiver);
        audioMessageReceiver = null;
      }
    }
  }

  @Override
  public boolean onNewMessages(List<TIMMessage> list) {
    if (imChannel == null) {
      return false;
    }

    for (TIMMessage message : list) {
      Map<String, String> msg = new HashMap<>();
      msg.put("msgId", message.getMsgId());
      msg.put("timeIntervalSince1970", message.timestamp() + "");
      for (int j = 0; j < message.getElementCount(); j++) {
        TIMElem tim = message.getElement(j);
        if (tim instanceof TIMTextElem) {
          msg.put("text", ((TIMTextElem) tim).getText());
          imChannel.invokeMethod("onNewMessage", msg);
          reportLog(3, "收到文本信息:" + msg.toString());
        } else if (tim instanceof TIMCustomElem) {
          try {
            // The custom payload is decoded as UTF-8 JSON; "jobNumber" is the default value passed
            // on to the TRTC channel with the type.
            JSONObject json = JSON.parseObject(
                new String(((TIMCustomElem) tim).getData(), StandardCharsets.UTF_8));
            String type = json.getString("type");
            String desc = json.getString("jobNumber");
            if (!TextUtils.isEmpty(type)) {
              // Bill confirmations reach Flutter as readable text built from the nested "desc"
              // object, and also through the TRTC channel below.
              if (type.equals(ConversationStatus.BILL_CONFIRM.getStatus())) {
                BillEntity billEntity = json.getObject("desc", BillEntity.class);
                msg.put("text", billEntity.billMessage());
                imChannel.invokeMethod("onNewMessage", msg);
                reportLog(3, "收到发票信息:" + billEntity.toString());
              } else if (type.equals(ConversationStatus.CUSTOMER_ENTER.getStatus())) {
                // When the agent enters, remote audio is unmuted and the microphone started before
                // the entry is acknowledged.
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(false);
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).startLocalAudio();
                sendCustomMessage(ConversationStatus.CUSTOMER_ENTER_RESP.getStatus(), null);
                reportLog(3, "客服进入-工号：" + desc);
              } else if (type.equals(ConversationStatus.THROUGH_CONNECTION_END.getStatus())) {
                // 转接结束不通知 Flutter
                continue;
              } else if (type.equals(ConversationStatus.THROUGH_CONNECTION_START.getStatus())) {
                // A transfer starting or a hold request mutes all remote audio until a call-back
                // request unmutes it.
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(true);
                reportLog(3, "客服转接");
              } else if (type.equals(ConversationStatus.CALL_HOLD_REQ.getStatus())) {
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(true);
                sendCustomMessage(ConversationStatus.CALL_HOLD_RESP.getStatus(), null);
                reportLog(3, "呼叫保持反馈");
              } else if (type.equals(ConversationStatus.CALL_BACK_REQ.getStatus())) {
                // If "isThroughEnd" is true, the forwarded type is rewritten, so Flutter gets the
                // transfer-end type instead of the call-back type.
                boolean finish = json.getBooleanValue("isThroughEnd");
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(false);
                sendCustomMessage(ConversationStatus.CALL_BACK_RESP.getStatus(), null);
                reportLog(3, "取消保持反馈");
                if (finish) {
                  type = ConversationStatus.THROUGH_CONNECTION_END.getStatus();
                }
              } else if (type.equals(ConversationStatus.CUSTOMER_HANGUP.getStatus())) {
                // Marks the hang-up as already reported, so quitGroup later skips its user-reason
                // log, and the user side answers with its own hang-up message.
                hangUpReported = true;
                reportLog(3, "客服主动挂断");
                sendCustomMessage(ConversationStatus.USER_HANGUP.getStatus(), null);
              } else if (type.equals(ConversationStatus.USER_WAITING.getStatus())) {
                // For queue updates the forwarded value becomes the "count" field instead of the
                // job number.
                desc = json.getString("count");
                reportLog(3, "当前排队人数：" + desc);
              } else if (type.equals(ConversationStatus.THROUGH_ENTER.getStatus())) {
                sendCustomMessage(ConversationStatus.THROUGH_ENTER_RESP.getStatus(), null);
                reportLog(3, "转接客服进入");
              }
              // Every non-empty type is forwarded here except a direct transfer-end message, which
              // the continue above skips.
              if (trtcChannel != null) {
                trtcChannel.invokeMethod(type, desc);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return false;
  }

  /**
   * Each receiver is created only while its field is null; quitGroup nulls them so the next join
   * creates new ones.
   */
  private void createReceivers() {
    if (appStateReceiver == null) {
      appStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (action.equals("com.te.savior.broadcast.background")) {
            reportLog(3, "应用切到后台");
          } else if (action.equals("com.te.savior.broadcast.foreground")) {
            // Coming back to the foreground tells the group the user is visible again; going to
            // the background is only logged.
            sendCustomMessage(ConversationStatus.USER_ON_SHOW.getStatus(), null);
            reportLog(3, "应用切到前台");
          }
        }
      };
    }

    if (phoneStateReceiver == null) {
      phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            // Reads the current call state from TelephonyManager rather than from intent extras;
            // only ringing notifies the group, the other states are only logged.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
              case TelephonyManager.CALL_STATE_RINGING:
                reportLog(3, "用户来电话了");
                sendCustomMessage(ConversationStatus.USER_CALLING.getStatus(), null);
                break;
              case TelephonyManager.CALL_STATE_OFFHOOK:
                reportLog(3, "用户接听电话");
                break;
              case TelephonyManager.CALL_STATE_IDLE:
                reportLog(3, "用户结束电话");
                break;
              default:
                break;
            }
          }
        }
      };
    }

    if (audioMessageReceiver == null) {
      audioMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // The "content" extra is sent as the custom message type itself, and empty content is
          // ignored.
          if ("com.dp.elong.broadcast.action.rtc_audio_send_msg".equals(intent.getAction())) {
            String desc = intent.getStringExtra("content");
            if (!TextUtils.isEmpty(desc)) {
              sendCustomMessage(desc, null);
            }
          }
        }
      };
    }
  }

  /**
   * Runs only once, only with a non-empty id, and only in the main process; if the process check
   * fails, the flag stays false and a later join tries again.
   */
  private void initTuiKit(String sdkAppID) {
    if (sdkInitialized) {
      return;
    }
    if (TextUtils.isEmpty(sdkAppID)) {
      return;
    }
    if (SessionWrapper.isMainProcess(activity)) {
      TUIKitConfigs configs = TUIKit.getConfigs();
      // Builds its own TIMSdkConfig with the same quiet logging as joinGroup and hands it to
      // TUIKit with a default GeneralConfig.
      TIMSdkConfig sdkConfig = new TIMSdkConfig(Integer.valueOf(sdkAppID));
      sdkConfig.enableLogPrint(false);
      sdkConfig.setLogLevel(0);
      configs.setSdkConfig(sdkConfig);
      configs.setGeneralConfig(new GeneralConfig());
      TUIKit.init(activity, Integer.valueOf(sdkAppID), configs);
      sdkInitialized = true;
    }
  }

  /**
   * Does nothing without a conversation; otherwise the payload is JSON holding the type and the
   * current time in milliseconds, and a no-op callback is used when the caller passes null.
   */
  private void sendCustomMessage(String type, TIMValueCallBack<TIMMessage> callBack) {
    if (conversation == null) {
      return;
    }
    if (callBack == null) {
      callBack = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onSuccess(TIMMessage timMessage) {

        }
      };
    }
    TIMMessage message = new TIMMessage();
    TIMCustomElem elem = new TIMCustomElem();
    JSONObject json = new JSONObject();
    json.put("type", type);
    json.put("timestamp", System.currentTimeMillis());
    elem.setData(json.toJSONString().getBytes());
    message.addElement(elem);
    conversation.sendMessage(message, callBack);
  }

  /**
   * Logs out of TIM, using a no-op callback when none is given; leaveGroup calls it from both quit
   * callbacks.
   */
  private void logout3(TIMCallBack callBack) {
    if (callBack == null) {
      callBack = new TIMCallBack() {
        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onSuccess() {

        }
      };
    }
    TIMManager.getInstance().logout(callBack);
  }

  /**
   * The lifecycle hooks below keep the stored activity and binding as they are and release
   * nothing.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {

  }

  @Override
  public void onReattachedToActivityForConfigChanges(
      @NonNull ActivityPluginBinding activityPluginBinding) {

  }

  @Override
  public void onDetachedFromActivity() {

  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {

  }

  /**
   * Every log line carries the current identifier, the request id or a placeholder when it is
   * empty, and the current network prefix.
   */
  private void reportLog(int level, String msg) {
    TRTCUtil.logTrtc(level, identifier, StringUtil.isEmpty(requestId) ? "无" : requestId,
        messagePrefix + msg);
  }
}
