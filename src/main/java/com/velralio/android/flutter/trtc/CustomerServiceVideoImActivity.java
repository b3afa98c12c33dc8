/*
 * Runs a customer-service video call with a chat panel, from waiting in a queue to hang-up. After
 * the audio and camera permission checks, requestUserInit, loginIm, requestAccess, joinGroup and
 * setupVideoView run as a chain of callbacks: each starts the next on success, and a reported
 * error ends the call. Call control then arrives as JSON custom messages in onNewMessages, which
 * drive the TRTC remote view, audio and status UI, while sendStatusMessage reports user state back
 * to the group. endCall and releaseCall tear down TRTC, timers, receivers and IM state, and the
 * finishing flag lets onDestroy skip a second teardown.
 */
package com.velralio.android.flutter.trtc;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.flutter.R;
import com.velralio.android.flutter.plugins.DevicePlugin;
import com.velralio.android.flutter.trtc.constants.VideoConstants;
import com.velralio.android.flutter.trtc.entity.enums.ConversationStatus;
import com.velralio.android.flutter.trtc.entity.resp.AccessEntity;
import com.velralio.android.flutter.trtc.entity.resp.CustomMessage;
import com.velralio.android.flutter.trtc.entity.resp.TRTCBaseResp;
import com.velralio.android.flutter.trtc.entity.resp.UserInitEntity;
import com.velralio.android.flutter.trtc.floatwindow.PermissionUtil;
import com.velralio.android.flutter.trtc.services.FloatingCallService;
import com.velralio.android.flutter.trtc.ui.CheckableImageView;
import com.velralio.android.flutter.trtc.util.TRTCApi;
import com.velralio.android.flutter.trtc.util.TRTCUtil;
import com.velralio.android.flutter.trtc.util.VideoImUserConfig;
import com.velralio.android.flutter.trtc.widget.WaitRotateRelativeLayout;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.android.flutter.utils.NetworkUtil;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.permissions.PermissionSettingUtil;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for every control button. It is also the IM message
 * listener that initTuiKit registers, and the permission callback target for request code 1111
 * (RECORD_AUDIO) and 1112 (CAMERA).
 */
@NBSInstrumented
public class CustomerServiceVideoImActivity extends Activity
        implements View.OnClickListener, TIMMessageListener, ElongPermissions.PermissionCallbacks {
    private final static String TAG = CustomerServiceVideoImActivity.class.getSimpleName();
    /**
     * Stays "hotel" unless the intent carries a non-empty businessLine extra. It is sent in the
     * access request, in every event built by buildEventData and to the floating-window service.
     */
    private String businessLine = "hotel";
    /**
     * True when the camera permission request came from the camera button rather than from the
     * start-up check. The permission callbacks use it to choose between toggling the preview and
     * continuing start-up with requestUserInit.
     */
    private boolean cameraPermissionRequested;
    private View videoImView;
    /**
     * Read by releaseCall to decide whether a USER_HANGUP status message is sent. endCall
     * overwrites it, so CUSTOMER_REFUSED and the TRTC error path pass false and end without
     * notifying.
     */
    private boolean notifyUserHangup = true;
    private int statusType = 0;
    /**
     * Queue position last reported by a USER_WAITING message. When it is 0, updateWaitingText and
     * the countdown dialogs use the generic "transferring / many people waiting" texts instead of
     * the count-based ones.
     */
    private int waitingCount = 0;

    /**
     * Runs for 95 s with one tick per second, from requestUserInit until an agent enters or the
     * call ends. Remaining time maps to elapsed waiting time: 75 s left is 20 s waited, 35 s left
     * is 60 s, and 5 s left is 90 s. These match the three dialogs below.
     */
    private CountDownTimer waitCountDownTimer = new CountDownTimer(95 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            LogUtil.logError("--video-im--", "倒计时" + (int) l / 1000);
            // Each window is one second wide, matching the 1000 ms tick interval, so normally
            // exactly one tick lands in it and the dialog is shown once. For example, a tick at 74
            // 600 ms remaining falls in (74 000, 75 000] and shows the 20-second dialog.
            if (l <= 75 * 1000 && l > 74 * 1000) {

                if (0 == waitingCount) {
                    showWaitingManyDialog(getResources().getString(R.string.im_tip_waiting_many_people));
                }

            } else if (l <= 35 * 1000 && l > 34 * 1000) {

                // At the 60-second mark the message depends on whether a queue count has been
                // received. Both cases go through showLongWaitDialog, which replaces any earlier
                // tip dialog.
                if (0 == waitingCount) {
                    showLongWaitDialog(getResources().getString(R.string.im_tip_waiting_many_people));
                } else {
                    showLongWaitDialog(getResources().getString(R.string.im_tip_waiting_sixty_second));
                }

            } else if (l <= 5 * 1000 && l > 4 * 1000) {

                // The 90-second prompt uses confirmDialog. Once that field is set, every later
                // dismissDialogs call also cancels this countdown.
                if (0 == waitingCount) {
                    showConfirmDialog(getResources().getString(R.string.im_tip_waiting_many_people));
                } else {
                    showConfirmDialog(getResources().getString(R.string.im_tip_waiting_ninety_third));
                }
            }


        }

        @Override
        public void onFinish() {
            // Reached only if nothing cancelled the timer during the full 95 s. Finishing just
            // stops the timer and closes any open tip dialog; the call itself is not ended here.
            cancelWaitTimer();

        }
    };

    /**
     * Identifiers for the four tip dialogs. They are passed to recordTipsCall as the kindoftips
     * event value, so the analytics can tell which prompt's button was pressed.
     */
    private int tipKindNotReady = 1;
    private int tipKindWaitingMany = 2;
    private int tipKindWaitingSixty = 3;
    private int tipKindConfirm = 4;

    /**
     * Filled from the access response. It supplies requestId (used for cancelRequest and logging),
     * roomId (the TRTC room) and groupId (the IM group). It stays null until requestAccess
     * succeeds, and every reader null-checks it or runs only after joinGroup.
     */
    private AccessEntity accessEntity;
    /**
     * Holds the SDK app id, IM user id and user signature from the user-init response. The same
     * values feed TUIKit initialisation, IM login and the TRTC enter-room parameters.
     */
    private UserInitEntity userInitEntity;
    private BaseDialogFragment notReadyDialog;
    private BaseDialogFragment waitingTipDialog;
    private BaseDialogFragment confirmDialog;

    /**
     * Taken from the intent unchanged, so it may be null. It is forwarded in the access request
     * and to the floating-window service.
     */
    private String vdnCode;

    /**
     * Drives the USER_ONLINE heartbeat started in setupVideoView. releaseCall cancels it.
     */
    private Timer heartbeatTimer;
    private TimerTask heartbeatTask;
    /**
     * waitStartTime is set when the wait page is shown and videoStartTime when an agent enters.
     * The keeptime event values are computed from these two times.
     */
    private long waitStartTime;
    private long videoStartTime;

    /**
     * Shown or hidden only by the TRTC network-quality callback, when quality crosses from good to
     * poor or back.
     */
    TextView weakNetDesc;
    ChatLayout chatLayout;
    NoticeLayout noticeLayout;
    MessageLayout messageLayout;
    InputLayout inputLayout;
    /**
     * Receives the inflated video layout in setupVideoView; it stays empty until the IM group has
     * been joined.
     */
    FrameLayout videoImContainer;
    LinearLayout waitingQueueLayout;
    TextView waitPeopleText;
    TextView waitDescText;
    /**
     * selfVideoView shows the local camera preview. mainVideoView shows the agent's stream and is
     * also the source of the texture handed to the floating window.
     */
    TXCloudVideoView selfVideoView;
    TXCloudVideoView mainVideoView;
    private WaitRotateRelativeLayout waitRotateLayout;
    private String customerId;
    /**
     * During a transfer, holds the id of the agent who has joined but is not yet shown.
     * CALL_BACK_REQ with isThroughEnd copies it into customerId and then clears it.
     */
    private String throughCustomerId;

    /**
     * These views live in the inflated video layout, so they stay null until bindVideoViews runs
     * inside setupVideoView.
     */
    RoundTextView statusTextView;
    ImageView defaultBgImage;
    LinearLayout mikeLayout;
    LinearLayout handFreeLayout;
    LinearLayout hangUpLayout;
    LinearLayout reverseCameraLayout;
    LinearLayout cameraLayout;
    CheckableImageView mikeButton;
    CheckableImageView handFreeButton;
    CheckableImageView reverseCameraButton;
    CheckableImageView cameraButton;
    TextView cameraLabel;
    /**
     * Mirrors userConfig's hands-free flag; setAudioHandFree always writes both together.
     */
    private boolean audioHandFreeMode;
    private BroadcastReceiver backgroundReceiver;
    private BroadcastReceiver phoneStateReceiver;
    private MyPhoneStateListener phoneStateListener;
    private VideoImUserConfig userConfig;
    /**
     * False until the first ACTION_HEADSET_PLUG arrives; that first broadcast is only used to set
     * this flag.
     */
    private boolean headsetPlugInitialized;
    /**
     * Static prefix added to every call log line. The network-quality callback rewrites it with
     * the current network name and a quality label.
     */
    public static String logPrefix = TRTCUtil.getNetworkName() + "，";
    private long lastClickTime;
    /**
     * Static so the static logCallEvent can tag log lines. configureTrtcParams sets it together
     * with currentRequestId.
     */
    public static String currentUserId;
    public static String currentRequestId;
    /**
     * Shared TRTC instance obtained in initTrtcSdk. stopTrtc nulls it and destroys the shared
     * instance, so anything that uses it must run between setupVideoView and releaseCall.
     */
    private TRTCCloud trtcCloud;
    private TRTCCloudDef.TRTCParams trtcParams;


    /**
     * Static so the listener classes and timer tasks can log. It forwards the current user and
     * request ids with the network prefix prepended to the message.
     */
    public static void logCallEvent(int priority, String msg) {
        TRTCUtil.logTrtc(priority, currentUserId, currentRequestId, logPrefix + msg);
    }
    /**
     * Tells the server to cancel the access request, but only once a requestId exists. The
     * callback is null, so the result is not observed.
     */
    private void cancelRequest() {
        if (null != accessEntity && !TextUtils.isEmpty(accessEntity.requestId)) {
            BaseRequest baseRequest = new BaseRequest();
            baseRequest.addParam("requestId", accessEntity.requestId);
            baseRequest.setHusky(TRTCApi.cancel);
            NetService.getNetService().sendRequest(baseRequest, null);
        }
    }

    /**
     * Listens for wired headset plug events and Bluetooth ACL connect and disconnect.
     * readIntentExtras registers it during onCreate, and releaseCall unregisters it.
     */
    private void registerHeadsetReceiver() {
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        headsetFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(headsetReceiver, headsetFilter);
    }

    /**
     * Sets the start of the waiting period that the later keeptime values are measured from, then
     * records the wait-page show event.
     */
    private void recordWaitPageShow() {
        waitStartTime = System.currentTimeMillis();
        EventData eventData = buildEventData(
                "customer_service_video_wait_page",
                "cs_customer_video_wait_page_show",
                "100141",
                null);
        EventRecorder.recordShow(eventData);
    }
    /**
     * The task is created only once and runs on the Timer's own thread, not the UI thread. It
     * sends USER_ONLINE to the group so the other side can tell the user is still present.
     */
    private void startHeartbeat() {
        if (null == heartbeatTask) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.logError("--video-im--", "心跳包跳动");

                    sendStatusMessage(ConversationStatus.USER_ONLINE);

                    logCallEvent(Log.DEBUG, "发送心跳包");
                }
            };
        }

        // Replaces any existing timer, so only one schedule is active at a time.
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartbeatTimer = new Timer();
        // First beat fires 5 s after start, then every 5 s at a fixed rate. For example, starting
        // at t = 0 gives beats at 5 s, 10 s, 15 s and so on.
        heartbeatTimer.scheduleAtFixedRate(heartbeatTask, 5000, 5000);
    }

    /**
     * Does nothing while the camera is off, so the front/back state changes only when a preview is
     * running. The reverse-camera button's checked state tracks "front camera".
     */
    private void toggleCamera() {
        if (!userConfig.isCameraOpen()) {
            return;
        }

        trtcCloud.switchCamera();
        userConfig.setFrontCamera(!userConfig.isFrontCamera());

        this.reverseCameraButton.setChecked(userConfig.isFrontCamera());
        logCallEvent(Log.DEBUG, userConfig.isFrontCamera() ? "前置摄像头" : "后置摄像头");
    }


    /**
     * Second network step, reached after IM login succeeds. It asks the server for a room and
     * group for this user. type and from are sent as fixed values, and userAgent and transparent
     * as empty strings.
     */
    private void requestAccess() {
        if (null != userInitEntity && !TextUtils.isEmpty(userInitEntity.getUserId())) {
            RequestOption requestOption = new RequestOption();
            requestOption.setHusky(TRTCApi.access);
            JSONObject params = new JSONObject();
            params.put("userId", userInitEntity.getUserId());
            params.put("vdnCode", vdnCode);
            params.put("businessLine", businessLine);
            params.put("type", 1);
            params.put("from", 2);
            params.put("userAgent", "");
            params.put("transparent", "");
            requestOption.setJsonParam(params);

            ElongHttpClient.requestWithBackCallback(requestOption, TRTCBaseResp.class, new ElongReponseCallBack<TRTCBaseResp>() {
                @Override
                public void onSuccess(TRTCBaseResp trtcBaseResp) {
                    // On success the data payload is round-tripped through JSON to map it onto
                    // AccessEntity, then joinGroup continues the chain. Any error flag or
                    // transport error ends the call with the network tip.
                    if (!trtcBaseResp.isIsError()) {
                        accessEntity = JSON.parseObject(JSON.toJSONString(trtcBaseResp.data), AccessEntity.class);
                        joinGroup();
                    } else {
                        endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
                    }
                }

                @Override
                public void onError(String s) {
                    endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
                }
            });
        }
    }


    /**
     * Count 0 shows the transferring/please-wait texts; otherwise, for example, 3 shows "3人" with
     * "您前面等待还有".
     */
    private void updateWaitingText() {
        if (0 == waitingCount) {
            waitPeopleText.setText("转接中");
            waitDescText.setText("请耐心等待");
        } else {
            waitPeopleText.setText(waitingCount + "人");
            waitDescText.setText("您前面等待还有");
        }
    }


    /**
     * Called only when the agent enters, so the user publishes audio and video only after someone
     * is there. The mike, camera and audio-route defaults come from userConfig, and each setter
     * also logs and updates its button.
     */
    private void enterTrtcRoom() {
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        setMikeOpen(userConfig.defaultMike());
        setCameraOpen(userConfig.defaultCamera());
        // A connected headset forces the earpiece route, whatever the configured hands-free
        // default says.
        setAudioHandFree(DevicePlugin.isHeadsetConnected(this) ? false : userConfig.isDefaultAudioHandFreeMode());
    }

    /**
     * The background and foreground actions come through LocalBroadcastManager, so only in-process
     * senders reach backgroundReceiver. PHONE_STATE is a system broadcast and uses the context's
     * registerReceiver.
     */
    private void registerReceivers() {
        createReceivers();
        IntentFilter backgroundFilter = new IntentFilter();
        backgroundFilter.addAction("com.te.savior.broadcast.background");
        backgroundFilter.addAction("com.te.savior.broadcast.foreground");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                backgroundReceiver,
                backgroundFilter);
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, phoneFilter);
    }

    /**
     * Binds the shared TRTC instance to this activity and installs the listener that handles
     * connection loss, errors and network-quality changes.
     */
    private void initTrtcSdk() {
        LogUtil.logError(TAG, "enter initTRTCSDK ");
        trtcCloud = TRTCCloud.sharedInstance(CustomerServiceVideoImActivity.this);
        trtcCloud.setListener(new TRTCCloudImplListener(this));

        LogUtil.logError(TAG, "exit initTRTCSDK ");
    }

    /**
     * Runs once the IM group is joined. The inflated layout starts hidden and is revealed only
     * when CUSTOMER_ENTER arrives, so the waiting-queue layout stays visible meanwhile. TRTC is
     * configured here but the room is not entered yet.
     */
    private void setupVideoView() {
        videoImView = LayoutInflater.from(CustomerServiceVideoImActivity.this).inflate(R.layout.layout_video_im, null);
        videoImContainer.addView(videoImView);
        videoImView.setVisibility(View.GONE);

        bindVideoViews(videoImView);
        setupChatLayout(videoImView);

        configureTrtcParams();
        startHeartbeat();
        waitRotateLayout.startRotation();

        // A TelephonyManager listener on call state, in addition to the PHONE_STATE receiver. Both
        // send USER_CALLING on ringing, so one incoming call can produce that message twice.
        phoneStateListener = new MyPhoneStateListener();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Requires both userInitEntity and accessEntity, which is why it runs only after joinGroup
     * succeeds. It also publishes the ids that logCallEvent uses.
     */
    private void configureTrtcParams() {
        // 1 初始化SDK
        initTrtcSdk();

        // 2 进房与编码参数
        trtcParams = new TRTCCloudDef.TRTCParams();
        // sdkAppID and roomId must be decimal integer strings; otherwise Integer.valueOf or
        // parseInt throws NumberFormatException here.
        trtcParams.sdkAppId =  Integer.valueOf(userInitEntity.getSdkAppID());
        trtcParams.userId = userInitEntity.getUserId();
        trtcParams.roomId = Integer.parseInt(accessEntity.roomId);
        // Joins app id, request id and user id with underscores. For example, app id 1400, request
        // "r1" and user "u1" give "1400_r1_u1".
        trtcParams.streamId = trtcParams.sdkAppId + "_" + accessEntity.requestId + "_" + trtcParams.userId;
        currentRequestId = accessEntity.requestId;
        currentUserId = trtcParams.userId;

        trtcParams.userSig = userInitEntity.getUserSig();
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // Beauty, encoder and QoS settings are fixed values applied before entering the room.
        TXBeautyManager beautyManager = trtcCloud.getBeautyManager();
        beautyManager.setBeautyStyle(1);
        beautyManager.setBeautyLevel(5);
        beautyManager.setWhitenessLevel(1);

        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 108;
        videoEncParam.videoFps = 15;
        videoEncParam.videoBitrate = 550;
        videoEncParam.videoResolutionMode = 1;
        trtcCloud.setVideoEncoderParam(videoEncParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.preference = 1;
        trtcCloud.setNetworkQosParam(qosParam);
    }



    /**
     * Binds only the views of the outer main layout: waiting queue, weak-network banner and the
     * two top-level buttons. The call controls are bound later in bindVideoViews.
     */
    private void bindViews() {
        weakNetDesc = (TextView)findViewById(R.id.tv_weak_net_desc);
        videoImContainer = (FrameLayout) findViewById(R.id.fl_video_im_container);
        waitingQueueLayout = (LinearLayout) findViewById(R.id.ll_waiting_queue_layout);
        waitPeopleText = (TextView) findViewById(R.id.wait_people_tv);
        waitDescText = (TextView) findViewById(R.id.tv_wait_desc);
        waitRotateLayout = (WaitRotateRelativeLayout) findViewById(R.id.wait_rotate_rel);

        findViewById(R.id.iv_show_small_window).setOnClickListener(this);
        findViewById(R.id.rtv_waiting_btn).setOnClickListener(this);
    }

    /**
     * Throttles the exit buttons to one accepted press per 3 s; a rejected press does not move the
     * window. For example, with lastClickTime 10 000 a press at 12 000 is refused and shows a
     * toast, while one at 13 500 is accepted. The first press is always accepted because
     * lastClickTime starts at 0.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            ToastUtil.show("正在退出......");
            return false;
        }
        lastClickTime = System.currentTimeMillis();

        return true;
    }

    /**
     * Needs both roomId and groupId from the access response; without them the chain silently
     * stops here.
     */
    private void joinGroup() {
        if (null != accessEntity
                && !TextUtils.isEmpty(accessEntity.roomId)
                && !TextUtils.isEmpty(accessEntity.groupId)) {

            TIMGroupManager.getInstance().queryGroupInfo(accessEntity.groupId);
            // Clears any locally stored conversation for this group before joining, so the chat
            // panel starts without old messages.
            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, accessEntity.groupId);
            TIMGroupManager.getInstance().applyJoinGroup(accessEntity.groupId, null, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
                }

                @Override
                public void onSuccess() {
                    onGroupJoined();
                }
            });
        }
    }

    /**
     * Builds the call UI first, then logs a one-off map of device, app, room and user details for
     * this call.
     */
    private void onGroupJoined() {
        setupVideoView();
        Map<String, Object> logInfo = new HashMap<>();
        logInfo.put("phoneType", Build.BRAND);
        logInfo.put("osVersion", Build.VERSION.RELEASE);
        logInfo.put("roomId", accessEntity.roomId);
        logInfo.put("appVersion", BaseAppInfoUtil.getVersionNameFromApp());
        logInfo.put("rtcType", "video");
        logInfo.put("userPhone", User.getInstance().getPhoneNo());
        logCallEvent(Log.DEBUG, logInfo.toString());
    }

    /**
     * keeptime measures waiting time from waitStartTime up to the press of the give-up button.
     */
    private void recordWaitCancelClick() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("keeptime", (int) (System.currentTimeMillis() - waitStartTime) / 1000);
        EventData eventData = buildEventData(
                "customer_service_video_wait_page",
                "cs_customer_video_wait_cancel_click",
                "100142",
                values);
        EventRecorder.recordClick(eventData);

    }
    /**
     * keeptime here measures the length of the video call, from videoStartTime (the moment the
     * agent entered) to the hang-up press.
     */
    private void recordCloseClick() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("keeptime", (int) (System.currentTimeMillis() - videoStartTime) / 1000);
        EventData eventData = buildEventData(
                "cs_customer_video_page",
                "cs_customer_video_close_click",
                "100148",
                values);
        EventRecorder.recordClick(eventData);

    }
    /**
     * Marks the start of the video part of the call; its keeptime value is how long the user
     * waited in the queue before that.
     */
    private void recordVideoPageShow() {
        videoStartTime = System.currentTimeMillis();
        HashMap<String, Object> values = new HashMap<>();
        values.put("keeptime", (int) (videoStartTime - waitStartTime) / 1000);
        EventData eventData = buildEventData(
                "cs_customer_video_page",
                "cs_customer_video_page_show",
                "100143",
                values);
        EventRecorder.recordShow(eventData);

    }
    /**
     * Opens the system overlay-permission screen for this package. Its result returns to
     * onActivityResult under the same request code, 100400.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 100400);
    }

    /**
     * Starts the 95 s wait countdown and the wait-page event before the network call, so the
     * waiting UI runs during the whole sign-in chain. Receivers are registered at once, whatever
     * the response turns out to be.
     */
    private void requestUserInit() {
        waitCountDownTimer.start();
        recordWaitPageShow();

        RequestOption requestOption = new RequestOption();
        requestOption.setHusky(TRTCApi.userInit);
        ElongHttpClient.requestWithBackCallback(requestOption, TRTCBaseResp.class, new ElongReponseCallBack<TRTCBaseResp>() {
            @Override
            public void onSuccess(TRTCBaseResp trtcBaseResp) {
                if (!trtcBaseResp.isIsError()) {
                    userInitEntity = JSON.parseObject(JSON.toJSONString(trtcBaseResp.data), UserInitEntity.class);
                    // All three credentials must be non-empty. If any is missing, nothing further
                    // happens and the user stays on the wait screen while the countdown runs.
                    if (null != userInitEntity && !TextUtils.isEmpty(userInitEntity.getSdkAppID()) && !TextUtils.isEmpty(userInitEntity.getUserId()) && !TextUtils.isEmpty(userInitEntity.getUserSig())) {
                        initTuiKit(userInitEntity.getSdkAppID());
                        loginIm(userInitEntity.getUserId(), userInitEntity.getUserSig());
                    }
                } else {
                    endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
                }
            }

            @Override
            public void onError(String s) {
                endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
            }
        });
        registerReceivers();
    }

    /**
     * Permissions are checked in order: audio first (code 1111), then camera (code 1112) and
     * finally the start of the call. A granted audio request moves on to the camera request in
     * onPermissionsGranted.
     */
    private void checkPermissions() {
        if (!ElongPermissions.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            ElongPermissions.requestPermissions(this,
                    getString(R.string.im_request_permission_record_audio),
                    1111,
                    new String[]{"android.permission.RECORD_AUDIO"});
        } else if (!ElongPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            requestCameraPermission(false);
        } else {
            requestUserInit();
        }
    }

    /**
     * Rechecks the float-window permission when the overlay settings screen returns, rather than
     * trusting resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100400) {
            if (PermissionUtil.hasFloatWindowPermission(this)) {
                moveToFloatingWindow();
            } else {
                ToastUtil.show(getString(R.string.fl_deny_permission_alert_window));
            }
        }

    }

    /**
     * Each branch records its own analytics event. The three exit paths (give up, hang up, back)
     * share the 3 s isClickAllowed throttle, and every return must call onClickEventExit to close
     * the tracing that onClickEventEnter opened.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        if(R.id.iv_show_small_window==view.getId()){
            showSmallWindow();
        }else if(R.id.rtv_waiting_btn==view.getId()){
            if (!isClickAllowed()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            recordWaitCancelClick();
            // A null tip means no toast; the user gave up waiting and still gets USER_HANGUP sent.
            endCallWithTip(null);
            logCallEvent(Log.DEBUG, "点击不等了");
        }else if(R.id.civ_mike_layout==view.getId()){
            EventRecorder.recordClick(buildEventData(
                    "cs_customer_video_page",
                    "cs_customer_video_mute_click",
                    "100146",
                    null));
            setMikeOpen(!userConfig.isMikeOpen());
        }else if (R.id.civ_voice_layout ==view.getId()){
            EventRecorder.recordClick(buildEventData(
                    "cs_customer_video_page",
                    "cs_customer_video_hands_free_click",
                    "100147",
                    null));
            // setAudioHandFree keeps both flags equal, so this toggles the route. Both false give
            // true (speaker); both true give false (earpiece).
            setAudioHandFree(!audioHandFreeMode && !userConfig.isAudioHandFreeMode());
        }else if (R.id.civ_hung_up_layout ==view.getId()){
            if (!isClickAllowed()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            recordCloseClick();
            endCallWithTip(getResources().getString(R.string.video_im_finish_call_tip));
            logCallEvent(Log.DEBUG, "用户主动挂断");
        }else if (R.id.civ_reverse_camera_layout ==view.getId()){
            EventRecorder.recordClick(buildEventData(
                    "cs_customer_video_page",
                    "cs_customer_video_turn_camera_click",
                    "100145",
                    null));
            toggleCamera();
        }else if (R.id.civ_camera_layout ==view.getId()){
            EventRecorder.recordClick(buildEventData(
                    "cs_customer_video_page",
                    "cs_customer_video_open_camera_click",
                    "100144",
                    null));
            // Without camera permission the request is made with fromCameraButton true, and a
            // later grant toggles the camera in onPermissionsGranted. The toast reads the button's
            // checked state, which setCameraOpen has just updated.
            if (!ElongPermissions.hasPermissions(this, "android.permission.CAMERA")) {
                requestCameraPermission(true);
            } else {
                setCameraOpen(!userConfig.isCameraOpen());
                ToastUtil.show(cameraButton.isChecked()?getResources().getString(R.string.open_camera):getResources().getString(R.string.close_camera));
            }
        }else if(R.id.iv_video_im_back==view.getId()){
            if (!isClickAllowed()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            endCallWithTip(getResources().getString(R.string.video_im_finish_call_tip));
            logCallEvent(Log.DEBUG, "点击返回按钮挂断");
        }
        NBSActionInstrumentation.onClickEventExit();
    }



    /**
     * requestWindowFeature must run before setContentView, or Android rejects it. The
     * keep-screen-on flag stops the display sleeping during the call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CustomerServiceVideoImActivity.class.getName());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_im_main);

        bindViews();

        // Reads the extras and then starts the permission checks, which in turn start the whole
        // call chain.
        readIntentExtras();


        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Set by endCall before releaseCall runs. onDestroy checks it so the call is torn down only
     * once; an activity finished any other way still gets releaseCall from onDestroy.
     */
    boolean finishing = false;
    @Override
    protected void onDestroy() {

        if (!finishing) {
            releaseCall();
        }

        SkyNetRecond.finishRecord("customerTRTC");
        super.onDestroy();

    }




    /**
     * Bluetooth connect turns hands-free on and disconnect turns it off. The wired plug "state"
     * extra does the same: 0 gives false and 1 gives true. A missing extra or any other value
     * changes nothing.
     */
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                setAudioHandFree(true);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                setAudioHandFree(false);
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // ACTION_HEADSET_PLUG is a sticky broadcast, so registering replays the current
                // state at once. That first delivery only sets the flag and does not change the
                // audio route.
                if (headsetPlugInitialized) {
                    if (intent.hasExtra("state")) {
                        if (intent.getIntExtra("state", 0) == 0) {
                            setAudioHandFree(false);
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            setAudioHandFree(true);
                        }
                    }
                } else {
                    headsetPlugInitialized = true;
                }
            }
        }
    };

    /**
     * Only ringing has an effect: it logs and sends USER_CALLING to the group. Off-hook and idle
     * are ignored here.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    logCallEvent(Log.DEBUG, "系统来电");
                    sendStatusMessage(ConversationStatus.USER_CALLING);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first element of the first message that has any element is examined. The method
     * returns right after handling it, so later messages in the same batch are not read. Text
     * returns false, any other element returns true, and a batch with no elements returns false.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (message.getElementCount() > 0) {
                //只处理消息中的第一个元素
                TIMElem elem = message.getElement(0);
                if (elem instanceof TIMTextElem) {
                    return false;
                } else if(elem instanceof TIMCustomElem){ //自定义消息，判断消息扩展
                    TIMCustomElem customElem = (TIMCustomElem)elem;
                    CustomMessage customData = null;
                    try {
                        // The custom payload is parsed as JSON into CustomMessage. A parse failure
                        // is logged and leaves customData null, so the message is only logged and
                        // still returns true.
                        customData = NBSGsonInstrumentation.fromJson(new Gson(), new String(customElem.getData()), CustomMessage.class);
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
                    }
                    if (customData == null) {
                        LogUtil.logError(TAG, "No Custom Data: " + new String(customElem.getData()));

                    } else {
                        LogUtil.logError(TAG, "自定义数据：" + NBSGsonInstrumentation.toJson(new Gson(),customData));
                        if (ConversationStatus.BILL_CONFIRM.getStatus().equals(customData.type)) {
                            //计费确认
                            return false;
                        } else if (ConversationStatus.CUSTOMER_ENTER.getStatus().equals(customData.type)) {
                            // The video-page event is recorded even when customerId is empty; the
                            // switch to the live call happens only for a non-empty id.
                            recordVideoPageShow();
                            //客服进入
                            if(!TextUtils.isEmpty(customData.customerId)){
                                customerId = customData.customerId;
                                // Stops the wait countdown and dialogs, shows the agent's stream
                                // and enters the TRTC room, which turns on mike and camera from
                                // defaults. It then swaps the waiting layout for the video layout
                                // and acknowledges with CUSTOMER_ENTER_RESP.
                                trtcCloud.startRemoteView(customerId, mainVideoView);
                                trtcCloud.muteAllRemoteAudio(false);
                                mainVideoView.setVisibility(View.VISIBLE);
                                defaultBgImage.setVisibility(View.GONE);

                                statusTextView.setText(getResources().getText(R.string.in_call_status));
                                statusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.in_call_color));
                                dismissDialogs();
                                waitCountDownTimer.cancel();
                                enterTrtcRoom();
                                videoImView.setVisibility(View.VISIBLE);
                                waitingQueueLayout.setVisibility(View.GONE);

                                sendStatusMessage(ConversationStatus.CUSTOMER_ENTER_RESP);
                                logCallEvent(Log.DEBUG, "客服"+customData.customerId+"进入");
                            }

                        } else if (ConversationStatus.THROUGH_CONNECTION_START.getStatus().equals(customData.type)) {
                            //转接中
                            statusTextView.setText(getResources().getText(R.string.switching_over_status));
                            // A transfer start keeps customerId but stops all remote video and
                            // mutes remote audio. The notice and default background show until
                            // CALL_BACK_REQ restores the stream.
                            statusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.switching_over_color));
                            noticeLayout.getContent().setText(getResources().getText(R.string.switching_over_status_tip));
                            noticeLayout.setVisibility(View.VISIBLE);
                            trtcCloud.stopAllRemoteView();
                            trtcCloud.muteAllRemoteAudio(true);
                            defaultBgImage.setVisibility(View.VISIBLE);
                            mainVideoView.setVisibility(View.GONE);
                            logCallEvent(Log.DEBUG, "正在转接");
                        } else if (ConversationStatus.THROUGH_CONNECTION_END.getStatus().equals(customData.type)) {
                            //转接结束
                            return true;
                        } else if (ConversationStatus.THROUGH_ENTER.getStatus().equals(customData.type)) {
                            // Stores the transfer agent's id without showing their video;
                            // CALL_BACK_REQ with isThroughEnd promotes it.
                            throughCustomerId = customData.customerId;
                            sendStatusMessage(ConversationStatus.THROUGH_ENTER_RESP);
                            logCallEvent(Log.DEBUG, "转接客服进入");
                        } else if (ConversationStatus.CALL_HOLD_REQ.getStatus().equals(customData.type)) {
                            // Hold mirrors the transfer-start UI and replies with CALL_HOLD_RESP.
                            // The local audio restart runs only while the mike is open, so a muted
                            // user stays muted.
                            statusTextView.setText(getResources().getText(R.string.call_hold_status));
                            statusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.call_hold_color));
                            noticeLayout.getContent().setText(getResources().getText(R.string.call_hold_status_tip));
                            noticeLayout.setVisibility(View.VISIBLE);
                            trtcCloud.muteAllRemoteAudio(true);
                            trtcCloud.stopAllRemoteView();
                            defaultBgImage.setVisibility(View.VISIBLE);
                            mainVideoView.setVisibility(View.GONE);
                            if (userConfig.isMikeOpen()) {
                                // 麦克风开启时重启本地音频
                                trtcCloud.stopLocalAudio();
                                trtcCloud.startLocalAudio();
                            }
                            sendStatusMessage(ConversationStatus.CALL_HOLD_RESP);
                            logCallEvent(Log.DEBUG, "保持");
                        } else if (ConversationStatus.CALL_BACK_REQ.getStatus().equals(customData.type)) {
                            // Trace: agent A enters, so customerId is A. After THROUGH_ENTER for
                            // B, throughCustomerId is B. A CALL_BACK_REQ with isThroughEnd posts
                            // the success tip with B's job number, sets customerId to B and clears
                            // throughCustomerId. Without isThroughEnd, A's stream simply resumes.
                            if (customData.isThroughEnd) {
                                //插入转接成功提示
                                String jobNumber = "";
                                if(TextUtils.isEmpty(customData.jobNumber)){
                                    jobNumber = "";
                                }else{
                                    jobNumber = customData.jobNumber;
                                }
                                sendGroupTip(getResources().getString(R.string.im_switch_success_tip)+jobNumber);
                                //恢复customerId
                                customerId = throughCustomerId;
                                throughCustomerId = null;
                            }
                            // Replies before restoring the UI. startRemoteView then uses whichever
                            // customerId is now current.
                            sendStatusMessage(ConversationStatus.CALL_BACK_RESP);

                            statusTextView.setText(getResources().getText(R.string.in_call_status));
                            statusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.in_call_color));
                            noticeLayout.setVisibility(View.GONE);
                            trtcCloud.startRemoteView(customerId, mainVideoView);
                            trtcCloud.muteAllRemoteAudio(false);
                            mainVideoView.setVisibility(View.VISIBLE);
                            defaultBgImage.setVisibility(View.GONE);
                            logCallEvent(Log.DEBUG, "取消保持");


                        } else if (ConversationStatus.CUSTOMER_HANGUP.getStatus().equals(customData.type)) {
                            //客服挂断
                            endCall(getResources().getString(R.string.video_im_finish_call_tip), true );
                            // Runs after endCall has released the call and finished the activity.
                            // Hang-up by the agent passes true, so USER_HANGUP is still sent; the
                            // refusal case below passes false and sends nothing.
                            logCallEvent(Log.DEBUG, getResources().getString(R.string.video_im_finish_call_tip));

                        } else if (ConversationStatus.CUSTOMER_REFUSED.getStatus().equals(customData.type)) {
                            //客服拒绝服务
                            endCall(getResources().getString(R.string.video_im_finish_call_tip), false);
                            logCallEvent(Log.DEBUG, getResources().getString(R.string.video_im_finish_call_tip));

                        } else if (ConversationStatus.CUSTOMER_NOT_READY.getStatus().equals(customData.type)) {
                            //客服未就绪
                            showNotReadyDialog();

                            logCallEvent(Log.DEBUG, "客服未就绪");
                        } else if (ConversationStatus.USER_WAITING.getStatus().equals(customData.type)) {
                            //正在排队
                            waitingCount = customData.count;
                            updateWaitingText();
                            logCallEvent(Log.DEBUG, "当前排队人数" + waitingCount);
                        }
                    }
                    // Every custom message, handled or not, returns true here, except
                    // BILL_CONFIRM, which returns false earlier.
                    return true;

                } else {
                    //其他消息无需处理
                    return true;
                }
            }
        }
        return false;
    }
    //发送指定类型消息
    private void sendStatusMessage(ConversationStatus status) {
        // The payload is only type and a millisecond timestamp serialized with fastjson. Both send
        // callbacks are empty, so a failed send is not retried or reported.
        CustomMessage customMessage = new CustomMessage();
        customMessage.type = status.getStatus();
        customMessage.timestamp = System.currentTimeMillis();
        MessageInfo info = MessageInfoUtil.buildCustomMessage(JSON.toJSONString(customMessage));
        GroupChatManagerKit.getInstance().sendMessage(info, true, new IUIKitCallBack() {
            @Override
            public void onError(String s, int i, String s1) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }
    /**
     * For 1112, a grant from the camera button toggles the preview, and a grant from start-up
     * continues to requestUserInit. For 1111 the camera request follows, always with
     * fromCameraButton false.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1112) {
            if (cameraPermissionRequested) {
                setCameraOpen(!userConfig.isCameraOpen());
            } else {
                requestUserInit();
            }

        } else if (requestCode == 1111) {
            // Audio was just granted, so the start-up sequence moves on to camera permission.
            requestCameraPermission(false);
        }
    }

    /**
     * A denied camera permission does not stop start-up: requestUserInit still runs and the call
     * proceeds without video. A denied audio permission shows a dialog whose button finishes the
     * activity.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1112) {
            if (cameraPermissionRequested) {
                // The settings dialog appears only when the permission library says a rationale
                // should be shown; otherwise the denial is silent.
                if (ElongPermissions.shouldShowRationale(this, perms)) {
                    TELongDialog.ConfirmBuilder.create(this)
                            .setTitleRes(R.string.im_app_need_permission)
                            .setMessageRes(R.string.im_deny_permission_camera)
                            .setFirstButtonTextRes(R.string.im_setting_negative_btn)
                            .setSecondButtonTextRes(R.string.im_setting_positive_btn)
                            .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onButtonClick(int i) {
                                    PermissionSettingUtil.openSettingPage(CustomerServiceVideoImActivity.this);
                                }
                            }).build();
                }
            } else {
                requestUserInit();
            }
        } else if (requestCode == 1111) {
            TELongDialog.InfoBuilder.create(this)
                    .setTitleRes(R.string.im_app_need_permission)
                    .setMessageRes(R.string.im_deny_permission_record_audio)
                    .setClickListener(new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int i) {
                            finish();
                        }
                    }).build();
        }
    }

    /**
     * Passes the system result to the permission library, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //排队20秒时展示
    private void showWaitingManyDialog(String msg) {
        // Every tip dialog first dismisses the others, so at most one is on screen. Cancel only
        // records the button; call records it, dials and ends the call through callServerPhone.
        dismissDialogs();

        waitingTipDialog = TELongDialog.ConfirmBuilder.create(this)
                .setMessage(msg)
                .setFirstButtonTextRes(R.string.btn_cancel)
                .setSecondButtonTextRes(R.string.btn_call)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        handleTipsAction(tipKindWaitingMany);
                    }
                })
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        callServerPhone(tipKindWaitingMany);
                    }
                })
                .build();
    }

    //排队60秒时展示
    private void showLongWaitDialog(String msg) {
        // Same structure as the 20-second dialog, and it also stores into waitingTipDialog,
        // replacing the earlier reference.
        dismissDialogs();

        waitingTipDialog = TELongDialog.ConfirmBuilder.create(this)
                .setMessage(msg)
                .setFirstButtonTextRes(R.string.btn_cancel)
                .setSecondButtonTextRes(R.string.btn_call)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        handleTipsAction(tipKindWaitingSixty);
                    }
                })
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        callServerPhone(tipKindWaitingSixty);
                    }
                })
                .build();
    }

    /**
     * Used when the countdown finishes and when the user chooses to call by phone.
     */
    private void cancelWaitTimer() {
        waitCountDownTimer.cancel();
        dismissDialogs();
    }


    /**
     * Teardown order: reset the video area, stop the countdown, optionally tell the group the user
     * hung up, stop TRTC and cancel the server request. Heartbeat, receivers, phone listener and
     * IM group follow later. defaultBgImage is null-checked because the video layout may never
     * have been inflated.
     */
    private void releaseCall() {
        if (null != defaultBgImage) {
            defaultBgImage.setVisibility(View.VISIBLE);
            mainVideoView.setVisibility(View.GONE);
        }
        waitCountDownTimer.cancel();

        if (notifyUserHangup) {
            sendStatusMessage(ConversationStatus.USER_HANGUP);
        }
        stopTrtc();
        cancelRequest();

        // Blocks the calling thread for one second, so the remaining cleanup runs one second after
        // USER_HANGUP was queued.
        SystemClock.sleep(1000);

        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
        }

        // Unconditional because readIntentExtras always registers this receiver during onCreate.
        unregisterReceiver(headsetReceiver);

        if (null != backgroundReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(backgroundReceiver);
            backgroundReceiver = null;
        }

        if (null != phoneStateReceiver) {
            unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }

        if (null != phoneStateListener) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }

        // Leaves the group after TRTC is stopped. The group callback then logs the IM user out.
        leaveGroupAndCleanup();

        // Drops the static texture reference that moveToFloatingWindow may have stored for the
        // floating window.
        if (VideoConstants.textureView != null) {
            VideoConstants.textureView = null;
        }
    }

    /**
     * Stops local capture and remote playback before leaving the room, and detaches the listener
     * so no callbacks reach this activity afterwards. The shared instance is destroyed even when
     * trtcCloud was never created.
     */
    private void stopTrtc() {
        if (null != trtcCloud) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.muteAllRemoteAudio(true);
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }

        trtcCloud = null;

        TRTCCloud.destroySharedInstance();
    }

    //客服未就绪时展示
    private void showNotReadyDialog() {
        // The cancel button only records the tip click; the call button records it, dials and ends
        // the call.
        dismissDialogs();

        notReadyDialog = TELongDialog.ConfirmBuilder.create(this)
                .setMessageRes(R.string.im_tip_not_ready)
                .setFirstButtonTextRes(R.string.btn_cancel)
                .setSecondButtonTextRes(R.string.btn_call)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        handleTipsAction(tipKindNotReady);
                    }
                })
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        callServerPhone(tipKindNotReady);
                    }
                })
                .build();
    }

    /**
     * Creates each receiver only if it is missing, so repeated calls reuse the same objects.
     * Backgrounding is just logged; returning to the foreground also sends USER_ON_SHOW.
     */
    private void createReceivers() {
        if (null == backgroundReceiver) {
            backgroundReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals("com.te.savior.broadcast.background")) {
                        logCallEvent(Log.DEBUG, "应用切到后台");
                    } else if (action.equals("com.te.savior.broadcast.foreground")) {
                        sendStatusMessage(ConversationStatus.USER_ON_SHOW);
                        logCallEvent(Log.DEBUG, "应用切到前台");
                    }
                }
            };
        }

        if (null == phoneStateReceiver) {
            phoneStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Reads the live call state from TelephonyManager rather than from the intent
                    // extras. Only ringing sends a status message; idle and off-hook are logged.
                    if (action.equals("android.intent.action.PHONE_STATE")) {
                        TelephonyManager phoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        int state = phoneManager.getCallState();

                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE:
                                logCallEvent(Log.DEBUG, "用户结束电话");
                                break;
                            case TelephonyManager.CALL_STATE_RINGING:
                                logCallEvent(Log.DEBUG, "用户来电话了");
                                sendStatusMessage(ConversationStatus.USER_CALLING);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                logCallEvent(Log.DEBUG, "用户接听电话");
                                break;
                        }
                    }
                }
            };
        }
    }
    /**
     * userConfig must exist before any view binding or TRTC setter reads its defaults, so it is
     * created first.
     */
    private void readIntentExtras() {
        userConfig = new VideoImUserConfig();

        if (null != getIntent()) {
            String intentBusinessLine = getIntent().getStringExtra("businessLine");
            String intentVdnCode = getIntent().getStringExtra("vdnCode");
            if (!TextUtils.isEmpty(intentBusinessLine)) {
                businessLine = intentBusinessLine;
            }
            vdnCode = intentVdnCode;
        }
        // Registered before the permission checks, which is why releaseCall can unregister it
        // unconditionally.
        registerHeadsetReceiver();

        checkPermissions();
        checkNetwork();
    }
    /**
     * Builds a group-tips message on the client only, with the text in the extra field and a
     * seconds-based timestamp. Sending uses false as the second argument. On success the callback
     * adds the message to the chat provider so it appears in the panel.
     */
    private void sendGroupTip(String tip) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMGroupTipsElem timGroupTipsElem = new TIMGroupTipsElem();
        message.addElement(timGroupTipsElem);
        info.setExtra(tip);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setElement(timGroupTipsElem);
        info.setSelf(true);
        info.setTIMMessage(message);
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setMsgType(259);
        GroupChatManagerKit.getInstance().sendMessage(info, false, new IUIKitCallBack() {
            @Override
            public void onError(String s, int i, String s1) {

            }

            @Override
            public void onSuccess(Object o) {
                if (o instanceof ChatProvider) {
                    ((ChatProvider)o).addMessageInfo(info);
                }
            }
        });
    }



    /**
     * Needs trtcCloud and cameraButton, so it may run only after setupVideoView. The label and log
     * both read the button's checked state, which is set just above to the new value.
     */
    private void setCameraOpen(boolean on) {
        userConfig.setCameraOpen(on);
        cameraButton.setChecked(on);

        if (on) {
            trtcCloud.startLocalPreview(userConfig.isFrontCamera(), selfVideoView);
        } else {
            trtcCloud.stopLocalPreview();
        }

        cameraLabel.setText(cameraButton.isChecked() ? getResources().getString(R.string.open_camera) : getResources().getString(R.string.close_camera));

        logCallEvent(Log.DEBUG, cameraButton.isChecked() ? getResources().getString(R.string.open_camera) : getResources().getString(R.string.close_camera));
    }

    /**
     * Sets the chat panel to the joined group, using groupId as both id and display name. It hides
     * the title bar and notice extras, styles the bubbles and input, and disables audio, emoji,
     * capture, video and file input.
     */
    private void setupChatLayout(View view) {
        chatLayout = view.findViewById(R.id.cl_chat_layout);
        chatLayout.initDefault();
        chatLayout.setChatInfo(buildChatInfo(TIMConversationType.Group, accessEntity.groupId, accessEntity.groupId));
        chatLayout.getTitleBar().setVisibility(View.GONE);

        noticeLayout = chatLayout.getNoticeLayout();
        messageLayout = chatLayout.getMessageLayout();
        inputLayout = chatLayout.getInputLayout();

        noticeLayout.alwaysShow(false);
        noticeLayout.setBackgroundColor(getResources().getColor(R.color.notice_bg_color));
        noticeLayout.getContent().setTextColor(getResources().getColor(R.color.notice_content_text_color));
        noticeLayout.getContent().setTextSize(12);
        noticeLayout.getContentExtra().setVisibility(View.GONE);

        messageLayout.setLeftNameVisibility(View.GONE);
        messageLayout.setRightNameVisibility(View.GONE);
        messageLayout.setChatContextFontSize(14);
        messageLayout.setRightBubble(getResources().getDrawable(R.drawable.im_chat_bg_right_blue));
        messageLayout.setRightChatContentFontColor(getResources().getColor(R.color.im_msg_right_text_color));
        messageLayout.setLeftChatContentFontColor(getResources().getColor(R.color.im_msg_left_text_color));
        // Long-pressing a message sends the same MessageInfo again through the group chat manager.
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                GroupChatManagerKit.getInstance().sendMessage(messageInfo, true, null);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
        inputLayout.setMinimumHeight(DensityUtil.dpToPx(this, 50));
        inputLayout.getInputText().setMaxHeight(DensityUtil.dpToPx(this, 60));
        inputLayout.getInputText().setPadding(
                DensityUtil.dpToPx(this, 15), DensityUtil.dpToPx(this, 7),
                DensityUtil.dpToPx(this, 15), DensityUtil.dpToPx(this, 7));
        inputLayout.getInputText().setBackgroundResource(R.drawable.im_input_edit_text_bg);
        inputLayout.getInputText().setTextColor(getResources().getColor(R.color.im_input_edit_text_color));
        inputLayout.getInputText().setHint(R.string.im_input_hint);
        inputLayout.getInputText().setHintTextColor(getResources().getColor(R.color.im_input_edit_text_hint_color));
        inputLayout.getInputText().setTextSize(14);
        inputLayout.disableAudioInput(true);
        inputLayout.disableEmojiInput(true);
        inputLayout.disableMoreInput(false);
        inputLayout.disableCaptureAction(true);
        inputLayout.disableVideoRecordAction(true);
        inputLayout.disableSendFileAction(true);

        // CustomMessageDraw leaves the parent untouched, so custom status messages get no extra
        // view content in the list.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
    }

    /**
     * With overlay permission the call moves straight to the floating window. Otherwise a dialog
     * offers the settings screen, which can only be opened on API 23 and above, and cancel does
     * nothing.
     */
    private void showSmallWindow() {
        if (PermissionUtil.hasOverlayPermission(this)) {
            moveToFloatingWindow();
        } else {
            TELongDialog.ConfirmBuilder.create(this)
                    .setTitleRes(R.string.im_app_need_permission)
                    .setMessageRes(R.string.fl_request_permission_alert_window)
                    .setFirstButtonTextRes(R.string.btn_cancel)
                    .setSecondButtonTextRes(R.string.im_setting_positive_btn)
                    .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int i) {

                        }
                    })
                    .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                        @Override
                        public void onButtonClick(int i) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestOverlayPermission();
                            }
                        }
                    })
                    .build();
        }
    }
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener{

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info){
        }
    }
    /**
     * Binds the call-control buttons inside the inflated video layout and routes their clicks to
     * onClick. The hands-free and reverse-camera buttons start from the config defaults, before
     * TRTC is configured.
     */
    private void bindVideoViews(View view) {
        defaultBgImage = (ImageView) view.findViewById(R.id.iv_default_bg);
        mainVideoView = (TXCloudVideoView) view.findViewById(R.id.video_view_main);
        selfVideoView = (TXCloudVideoView) view.findViewById(R.id.video_view_self);
        statusTextView = (RoundTextView) view.findViewById(R.id.rtv_video_status);
        view.findViewById(R.id.iv_video_im_back).setOnClickListener(this);
        mikeLayout = (LinearLayout) view.findViewById(R.id.civ_mike_layout);
        mikeLayout.setOnClickListener(this);
        mikeButton = (CheckableImageView) view.findViewById(R.id.civ_mike_btn);
        handFreeLayout = (LinearLayout) view.findViewById(R.id.civ_voice_layout);
        handFreeLayout.setOnClickListener(this);
        handFreeButton = (CheckableImageView) view.findViewById(R.id.civ_voice_btn);
        handFreeButton.setChecked(userConfig.isDefaultAudioHandFreeMode());
        hangUpLayout = (LinearLayout) view.findViewById(R.id.civ_hung_up_layout);
        hangUpLayout.setOnClickListener(this);
        CheckableImageView hungUpButton = (CheckableImageView) view.findViewById(R.id.civ_hung_up_btn);
        reverseCameraLayout = (LinearLayout) view.findViewById(R.id.civ_reverse_camera_layout);
        reverseCameraLayout.setOnClickListener(this);
        reverseCameraButton = (CheckableImageView) view.findViewById(R.id.civ_reverse_camera_btn);
        reverseCameraButton.setChecked(userConfig.defaultFrontCamera());
        cameraLayout = (LinearLayout) view.findViewById(R.id.civ_camera_layout);
        cameraLayout.setOnClickListener(this);
        cameraButton = (CheckableImageView) view.findViewById(R.id.civ_camera_btn);
        cameraLabel = (TextView) view.findViewById(R.id.civ_camera_tv);
    }

    /**
     * Starts or stops local audio and tells the group the new mute state with USER_UNMUTE_RESP or
     * USER_MUTE_RESP. Called by enterTrtcRoom and the mike button.
     */
    private void setMikeOpen(boolean open) {
        userConfig.setMikeOpen(open);
        mikeButton.setChecked(open);

        if (open) {
            trtcCloud.startLocalAudio();
            sendStatusMessage(ConversationStatus.USER_UNMUTE_RESP);
        } else {
            trtcCloud.stopLocalAudio();
            sendStatusMessage(ConversationStatus.USER_MUTE_RESP);
        }

        logCallEvent(Log.DEBUG, open ? "打开麦克风" : "关闭麦克风");
    }
    //记录提示弹窗按钮点击
    private void recordTipsCall(int tipKind) {
        // Records which tip dialog's button was pressed, using the tip kind numbers 1–4 as
        // kindoftips.
        HashMap<String, Object> values = new HashMap<>();
        values.put("kindoftips", tipKind);
        EventData eventData = buildEventData(
                "customer_service_video_tips_page",
                "cs_customer_video_tips_call_click",
                "100241", values);
        EventRecorder.recordClick(eventData);

    }
    //切换是否使用扬声器播音
    private void setAudioHandFree(boolean isHandFree) {
        // Switches the TRTC audio route between speaker (true) and earpiece (false) and updates
        // both state flags and the button.
        this.audioHandFreeMode = isHandFree;
        userConfig.setAudioHandFreeMode(isHandFree);
        handFreeButton.setChecked(isHandFree);
        if (isHandFree) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }

        logCallEvent(Log.DEBUG, isHandFree ? "使用扬声器" : "使用听筒");
    }

    /**
     * The cancel button of every tip dialog goes through here; it only records the click and does
     * not close the call.
     */
    private void handleTipsAction(int tipKind) {
        recordTipsCall(tipKind);
    }

    private ChatInfo buildChatInfo(TIMConversationType type, String id, String chatName) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(id);
        chatInfo.setChatName(chatName);
        return chatInfo;
    }


    /**
     * Initialises TUIKit only in the main process; in any other process nothing is registered.
     * This activity is added as a message listener before the group chat manager, so it receives
     * new messages first.
     */
    private void initTuiKit(String sdkId) {
        if (TextUtils.isEmpty(sdkId)) {
            return;
        }

        if (SessionWrapper.isMainProcess(this)) {
            TUIKitConfigs tuiKitConfigs = TUIKit.getConfigs();
            TIMSdkConfig timSdkConfig = new TIMSdkConfig(Integer.valueOf(sdkId));
            timSdkConfig.enableLogPrint(false)
                    .setLogLevel(0);
            tuiKitConfigs.setSdkConfig(timSdkConfig);
            tuiKitConfigs.setGeneralConfig(new GeneralConfig());
            TUIKit.init(this, Integer.valueOf(sdkId), tuiKitConfigs);
            TIMManager.getInstance().addMessageListener(this);
            TIMManager.getInstance().addMessageListener(GroupChatManagerKit.getInstance());
        }
    }

    /**
     * Moves the task to the background first, then starts FloatingCallService only if it is not
     * already running. The main view's texture is parked in the static VideoConstants field for
     * the service to render.
     */
    public void moveToFloatingWindow() {
        moveTaskToBack(true);

        // 启动后台服务展示悬浮窗
        if (!FlutterUtils.isServiceRunning(CustomerServiceVideoImActivity.this, FloatingCallService.class.getName())) {
            // 保存渲染界面的textureView用于悬浮窗渲染
            if (mainVideoView != null) {
                VideoConstants.textureView = mainVideoView.getVideoView();
            }

            Intent intent = new Intent(CustomerServiceVideoImActivity.this, FloatingCallService.class);
            intent.putExtra("businessLine", businessLine);
            intent.putExtra("vdnCode", vdnCode);
            intent.putExtra("callType", "video");
            intent.putExtra("statusType", statusType);

            startService(intent);
        }

    }



    //拨打客服电话并结束通话
    private void callServerPhone(int tipKind) {

        // Records the chosen tip and dials the fixed service number through Utils. It then stops
        // the countdown and ends the call without a toast; USER_HANGUP is still sent.
        recordTipsCall(tipKind);

        Utils.callServerPhone(this, "55510");




        cancelWaitTimer();
        endCallWithTip(null);
        logCallEvent(Log.DEBUG, "用户点击拨打挂断");
    }

    //排队90秒时展示
    private void showConfirmDialog(String msg) {
        // Stored in confirmDialog; from then on dismissDialogs also cancels the countdown.
        dismissDialogs();

        confirmDialog = TELongDialog.ConfirmBuilder.create(this)
                .setMessage(msg)
                .setFirstButtonTextRes(R.string.btn_cancel)
                .setSecondButtonTextRes(R.string.btn_call)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        handleTipsAction(tipKindConfirm);
                    }
                })
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        callServerPhone(tipKindConfirm);
                    }
                })
                .build();
    }

    /**
     * Ends the call and notifies the group; a null or empty tip skips the toast.
     */
    private void endCallWithTip(String tip) {
        endCall(tip, true);
    }

    /**
     * Setting finishing first makes onDestroy skip its own releaseCall, so the teardown here is
     * the only one. notifyHangUp decides whether releaseCall sends USER_HANGUP.
     */
    private void endCall(String tip, boolean notifyHangUp) {
        finishing = true;
        notifyUserHangup = notifyHangUp;

        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.show(tip);
        }

        if (finishing) {
            releaseCall();
            finish();
        }
    }

    /**
     * productid and itemid are fixed strings. businessLine is put first, so a key of the same name
     * in values overrides it. For example, values {keeptime=30} yields {businessLine=hotel,
     * keeptime=30}.
     */
    private EventData buildEventData(String pageName, String eventName, String eventId, HashMap<String, Object> values) {
        EventData eventData = new EventData();
        eventData.setProductid("0");
        eventData.setItemid("14");
        eventData.setEventId(eventId);
        eventData.setEventname(eventName);
        eventData.setPageName(pageName);

        HashMap<String, Object> map = new HashMap<>();
        map.put("businessLine", businessLine);

        if (null != values) {
            Iterator<String> keys = values.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, values.get(key));
            }
        }
        eventData.setValue(map);

        return eventData;
    }
    //检测网络
    private void checkNetwork() {
        // Shows the no-network tip when the type is NETWORK_NONE, nothing when it is NETWORK_WIFI,
        // and the not-Wi-Fi tip for anything else.
        String netType = NetworkUtil.getNetworkType(this);
        if(("NETWORK_NONE" == netType)){
            ToastUtil.show(getResources().getString(R.string.video_im_network_no_net_tip));
        }else if(("NETWORK_WIFI" == netType)){

        }
        else{
            ToastUtil.show(getResources().getString(R.string.video_im_network_not_wifi_tip));
        }
    }

    /**
     * The flag records where the request came from, so the permission callbacks either toggle the
     * preview or continue start-up.
     */
    private void requestCameraPermission(boolean fromCameraButton) {
        cameraPermissionRequested = fromCameraButton;
        ElongPermissions.requestPermissions(this,
                getString(R.string.im_request_permission_camera),
                1112,
                new String[]{"android.permission.CAMERA"});
    }


    /**
     * Receives TRTC events on this call. Connection loss only shows a toast, errors may end the
     * call, and quality changes update logPrefix, the weak-network banner and the agent's view of
     * the user's network.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        /**
         * Starts at 1 (a good value), so the first poor report alone counts as a drop from good to
         * poor.
         */
        private int lastQuality = 1;
        private WeakReference<CustomerServiceVideoImActivity> activityRef;

        public TRTCCloudImplListener(CustomerServiceVideoImActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            ToastUtil.show(CustomerServiceVideoImActivity.this.getResources().getString(R.string.video_im_wait_net_connect_tip));
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            LogUtil.logError(getLogTag(), "onError: " + errorMsg + "[" + errorCode + "] sdk callback onError");
            if (activityRef.get() != null) {
                // -3301 ends the call without USER_HANGUP. -1316 and -1319 only finish the
                // activity, which leaves finishing false, so onDestroy performs the full
                // releaseCall.
                if (errorCode == -3301) {
                    CustomerServiceVideoImActivity.this.endCall(CustomerServiceVideoImActivity.this.getResources().getString(R.string.video_im_network_api_error_tip), false);
                } else if (errorCode == -1316 || errorCode == -1319) {
                    CustomerServiceVideoImActivity.this.finish();
                }
            }
        }

        /**
         * Quality below 3 is labelled good, above 3 poor and exactly 3 average.
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            if (trtcQuality.quality < 3) {
                logPrefix = TRTCUtil.getNetworkName() + "，质量好，";
            } else if (trtcQuality.quality > 3) {
                logPrefix = TRTCUtil.getNetworkName() + "，质量差，";
            } else {
                logPrefix = TRTCUtil.getNetworkName() + "，质量一般，";
            }

            // Status messages are sent only on a jump across 3 with no stop at 3. Trace: 4 then 2
            // hides the banner and sends GOOD_ENTER_RESP, while 4, 3, 2 sends nothing because the
            // previous value 3 is not above 3.
            if (trtcQuality.quality < 3 && lastQuality > 3) {
                CustomerServiceVideoImActivity.this.weakNetDesc.setVisibility(View.GONE);
                CustomerServiceVideoImActivity.this.sendStatusMessage(ConversationStatus.GOOD_ENTER_RESP);
            } else if (trtcQuality.quality > 3 && lastQuality < 3) {
                CustomerServiceVideoImActivity.this.sendStatusMessage(ConversationStatus.POOR_TG_NETWORK);
                CustomerServiceVideoImActivity.this.weakNetDesc.setVisibility(View.VISIBLE);
                ToastUtil.show(CustomerServiceVideoImActivity.this.getString(R.string.not_leave_page));
            }

            lastQuality = trtcQuality.quality;
        }
    }

    /**
     * Static accessor for TAG, used by the listener's error logging.
     */
    static String getLogTag() {
        return TAG;
    }



    /**
     * Empty, so the back key does nothing; leaving the call goes through the hang-up, give-up or
     * back buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     *  退出群组后调用Logout登出
     */
    private class QuitOrDeleteGroupCallBack implements TIMCallBack {
        /**
         * Logs the IM user out whether quitting the group succeeds or fails, so the session always
         * ends with the call.
         */
        @Override
        public void onError(int code, String desc) {
            TIMManager.getInstance().logout(null);
        }

        @Override
        public void onSuccess() {
            TIMManager.getInstance().logout(null);
        }
    }


    /**
     * If login fails, requestAccess is never called and the call ends with the network error
     * toast, unless the call has already ended.
     */
    private void loginIm(String imId, String imPassword) {
        // Only a successful login continues the chain with requestAccess.
        TIMManager.getInstance().login(imId, imPassword, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (!isFinishing()) {
                    endCallWithTip(getResources().getString(R.string.video_im_network_api_error_tip));
                }
            }

            @Override
            public void onSuccess() {
                requestAccess();
            }
        });
    }


    /**
     * Uses dismissAllowingStateLoss, so dialogs can be closed even after state has been saved.
     * Dismissing confirmDialog also stops the wait countdown.
     */
    private void dismissDialogs() {
        if (null != notReadyDialog) {
            notReadyDialog.dismissAllowingStateLoss();
        }
        if (null != waitingTipDialog) {
            waitingTipDialog.dismissAllowingStateLoss();
        }
        if (null != confirmDialog) {
            confirmDialog.dismissAllowingStateLoss();
            waitCountDownTimer.cancel();
        }
    }

    /**
     * Removes both message listeners that initTuiKit added and destroys the group chat state. The
     * group is deleted locally and quit only when a groupId was obtained.
     */
    private void leaveGroupAndCleanup() {
        if (null != accessEntity && !TextUtils.isEmpty(accessEntity.groupId)) {
            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, accessEntity.groupId);
            TIMGroupManager.getInstance().quitGroup(accessEntity.groupId, new QuitOrDeleteGroupCallBack());
        }
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().removeMessageListener(GroupChatManagerKit.getInstance());
        GroupChatManagerKit.getInstance().destroyChat();
    }
    /**
     * The lifecycle overrides wrap the superclass calls with the tracing instrumentation's begin
     * and end hooks and add no call logic of their own.
     */
    @Override
    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(CustomerServiceVideoImActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(CustomerServiceVideoImActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(CustomerServiceVideoImActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(CustomerServiceVideoImActivity.class.getName());
        super.onStop();
    }



}
