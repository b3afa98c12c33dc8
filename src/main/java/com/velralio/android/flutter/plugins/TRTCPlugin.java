/*
 * Drives an audio call from Flutter through the TRTC SDK, whose single shared TRTCCloud instance
 * every method uses. enterRoom builds room parameters from the call arguments and recreates the
 * shared instance. It then enters the room with remote audio muted and earpiece output, starts
 * CustomerService and registers a receiver for wired and Bluetooth headset changes. The other
 * methods toggle the microphone, remote audio and audio route. exitRoom leaves the room, destroys
 * the instance, stops the service and unregisters the receiver once per session. reportStatus tags
 * each status line with the userId and requestId saved by enterRoom. SDK errors and headset
 * changes are pushed back to Flutter on the static channel.
 */
package com.velralio.android.flutter.plugins;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.trtc.SkyNetRecond;
import com.velralio.android.flutter.trtc.entity.enums.ConversationStatus;
import com.velralio.android.flutter.trtc.services.CustomerService;
import com.velralio.android.flutter.trtc.util.TRTCUtil;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.myelong.usermanager.User;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * trtc插件
 */
public class TRTCPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Static so that sendErrorToFlutter and the receiver can reach it; every onAttachedToEngine or
     * registerWith replaces it, and events go to whichever channel was created last.
     */
    private static MethodChannel channel;

    /**
     * Its application context is used for every TRTCCloud, service and receiver call; it is null
     * until onAttachedToEngine or the registerWith constructor sets it.
     */
    private FlutterPluginBinding pluginBinding;

    private Intent serviceIntent;

    /**
     * userId and requestId are set by enterRoom only for reportStatus, and they stay null until
     * the first enterRoom.
     */
    private String userId;

    private String requestId;

    /**
     * Starts false. The first ACTION_HEADSET_PLUG delivered to the receiver is dropped, which
     * swallows the sticky broadcast Android sends at registration. The flag is never reset, so in
     * later sessions that sticky event is reported like a real change.
     */
    private boolean firstHeadsetEvent;

    /**
     * True while no session is open. enterRoom clears it and exitRoom sets it back, so the
     * receiver is unregistered only after an enterRoom, and never twice, since a repeat would
     * throw.
     */
    private boolean sessionEnded = true;

    public TRTCPlugin() {

    }

    /**
     * 发送错误到flutter
     */
    public static void sendErrorToFlutter() {
        // Static, so it works without an instance, and it does nothing until some channel has been
        // created.
        if (channel != null) {
            channel.invokeMethod("onError", null);
        }
    }

    /**
     * 耳机连接状态广播
     */
    private BroadcastReceiver audioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bluetooth ACL connect and disconnect events map straight to earphoneIsConnected true
            // or false, with no first-event skipping.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                channel.invokeMethod("earphoneIsConnected", true);
                reportStatus(3, "蓝牙耳机已连接");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                channel.invokeMethod("earphoneIsConnected", false);
                reportStatus(3, "蓝牙耳机已关闭");
            } else if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                if (!firstHeadsetEvent) {
                    firstHeadsetEvent = true;
                    return;
                }
                // A state of 0 means unplugged and 1 means plugged; any other value, or a missing
                // extra, sends nothing.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        channel.invokeMethod("earphoneIsConnected", false);
                        reportStatus(3, "有线耳机已关闭");
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        channel.invokeMethod("earphoneIsConnected", true);
                        reportStatus(3, "有线耳机已连接");
                    }
                }
            }
        }
    };

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.pluginBinding = binding;
        // Uses the same channel name as registerWith; whichever of the two runs last owns the
        // static channel.
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/trtc");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * Handled methods reply to result unless their arguments are missing; unknown methods are
     * reported as not implemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A null call or result returns without any reply.
        if (call == null || result == null) {
            return;
        }

        // 进入房间
        if ("enterRoom".equals(call.method)) {
            if (call.argument("sdkAppId") == null || call.argument("roomId") == null) {
                return;
            }

            // Marks the session as open so that exitRoom will unregister the receiver that is
            // registered below.
            sessionEnded = false;
            SkyNetRecond.record("customerTRTC");
            // 初始化trtc参数
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            // sdkAppId and roomId arrive as strings and must be numeric, because Integer.valueOf
            // throws otherwise.
            trtcParams.sdkAppId = Integer.valueOf(call.<String>argument("sdkAppId"));
            trtcParams.userId = call.argument("userId");
            trtcParams.userSig = call.argument("userSig");
            trtcParams.roomId = Integer.valueOf(call.<String>argument("roomId"));
            // Joins sdkAppId, requestId and userId with underscores; for example, 123, "r9" and
            // "u1" give "123_r9_u1".
            trtcParams.streamId = trtcParams.sdkAppId + "_" + call.argument("requestId") + "_"
                    + trtcParams.userId;
            userId = trtcParams.userId;
            requestId = call.argument("requestId");

            //设置纯音频模式
            JSONObject para = new JSONObject();
            // businessInfo is sent as a JSON string in which Str_uc_params wraps
            // pure_audio_push_mod.
            JSONObject uc_params = new JSONObject();
            try {
                uc_params.put("pure_audio_push_mod", 2);
                para.put("Str_uc_params", uc_params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            trtcParams.businessInfo = para.toJSONString();

            // 销毁TRTC
            TRTCCloud.destroySharedInstance();
            // 获取TRTC句柄
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).setListener(new TRTCCloudListener() {
                @Override
                public void onError(int errCode, String errMsg, Bundle extraInfo) {

                    //发生错误
                    sendErrorToFlutter();
                    // Level 1 is used only for SDK errors here; every other status line uses level
                    // 3.
                    reportStatus(1, errMsg);
                }
            });

            // 停止播放远端音频
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(true);
            // 设置音频输出为听筒
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            // 进入TRTC房间
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);

            // 启动服务
            serviceIntent = new Intent(pluginBinding.getApplicationContext(), CustomerService.class);
            // The Intent is kept so that exitRoom can stop the same service.
            pluginBinding.getApplicationContext().startService(serviceIntent);

            // 注册音频播放模式广播
            IntentFilter filter = new IntentFilter();
            // Registered on the application context, so the receiver outlives any activity until
            // exitRoom unregisters it.
            filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            pluginBinding.getApplicationContext().registerReceiver(audioReceiver, filter);

            // Device and app details are logged as the map's toString form, for example
            // {rtcType=voice, roomId=...}; HashMap gives no fixed key order.
            Map<String, String> params = new HashMap<>();
            params.put("phoneType", Build.BRAND);
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("roomId", String.valueOf(trtcParams.roomId));
            params.put("appVersion", BaseAppInfoUtil.getVersionNameFromApp());
            params.put("rtcType", "voice");
            params.put("userPhone", User.getInstance().getPhoneNo());
            reportStatus(3, params.toString());
            reportStatus(3, "用户进入房间");
            // Replies null once every setup step above has been issued.
            result.success(null);
        }
        // 打开麦克风
        else if ("startLocalAudio".equals(call.method)) {
            // 打开麦克风
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).startLocalAudio();
            // 取消本地静音
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteLocalAudio(false);
            // Besides the SDK calls, a local broadcast with the unmute status goes to in-app
            // listeners.
            sendAudioMessageBroadcast(ConversationStatus.USER_UNMUTE_RESP.getStatus());
            reportStatus(3, "用户打开麦克风");
            result.success(null);
        }
        // 关闭麦克风
        else if ("stopLocalAudio".equals(call.method)) {
            // 关闭麦克风
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteLocalAudio(true);
            sendAudioMessageBroadcast(ConversationStatus.USER_MUTE_RESP.getStatus());
            reportStatus(3, "用户关闭麦克风");
            result.success(null);
        }
        // 静音其他用户
        else if ("muteAllRemoteAudio".equals(call.method)) {
            // enterRoom makes the same call; cancelMuteAllRemoteAudio is the only path here that
            // unmutes remote audio.
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(true);
            reportStatus(3, "用户静音");
            result.success(null);
        }
        // 取消静音
        else if ("cancelMuteAllRemoteAudio".equals(call.method)) {
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).muteAllRemoteAudio(false);
            reportStatus(3, "用户取消静音");
            result.success(null);
        }
        // 设置音频输出模式
        else if ("setAudioMode".equals(call.method)) {
            // A null argument returns without a reply.
            if (call.arguments == null) {
                return;
            }
            // The reply is sent before any routing and reports whether
            // DevicePlugin.isEarphoneConnected returned true; that check is made again below.
            result.success(DevicePlugin.isEarphoneConnected(pluginBinding.getApplicationContext()) ? "connected" : "unconnected");
            // 未连接耳机时按参数切换 0：外放 1：听筒；已连接耳机时使用听筒
            if (!DevicePlugin.isEarphoneConnected(pluginBinding.getApplicationContext())) {
                // The argument is cast to int, so Flutter must send an integer. With no earphone,
                // 0 selects the speaker and any other value the earpiece; with an earphone, the
                // earpiece is set whatever the argument. Example: 0 with no earphone gives the
                // speaker, and 0 with an earphone gives the earpiece.
                if (((int) call.arguments) == 0) {
                    reportStatus(3, "用户使用外放");
                    TRTCCloud.sharedInstance(pluginBinding.getApplicationContext())
                            .setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                } else {
                    reportStatus(3, "用户使用听筒");
                    TRTCCloud.sharedInstance(pluginBinding.getApplicationContext())
                            .setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
                }
            } else {
                TRTCCloud.sharedInstance(pluginBinding.getApplicationContext())
                        .setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            }

        }
        // 退出本次房间
        else if ("exitRoom".equals(call.method)) {
            // 关闭麦克风
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).stopLocalAudio();
            // 退出房间
            TRTCCloud.sharedInstance(pluginBinding.getApplicationContext()).exitRoom();
            // 销毁TRTC
            TRTCCloud.destroySharedInstance();
            //停掉后台Service
            if (serviceIntent != null) {
                // serviceIntent is not cleared, so a later exitRoom calls stopService again with
                // the same Intent.
                pluginBinding.getApplicationContext().stopService(serviceIntent);
            }
            // 清除
            if (!sessionEnded) {
                // The receiver is unregistered at most once per session.
                sessionEnded = true;

                if (audioReceiver != null) {
                    pluginBinding.getApplicationContext()
                            .unregisterReceiver(audioReceiver);
                }
            }
            // Replies null even when no room was entered.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Used only by registerWith, which sets pluginBinding through this constructor, not through
     * onAttachedToEngine.
     */
    private TRTCPlugin(FlutterPluginBinding binding) {
        this.pluginBinding = binding;

    }

    /**
     * Creates the channel with a new handler instance, replaces the static channel, and returns it
     * to the caller.
     */
    public static MethodChannel registerWith(FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/trtc");
        channel.setMethodCallHandler(new TRTCPlugin(binding));
        return channel;
    }

    /**
     * ************************************** 发送广播
     * ************************************************
     */
    private void sendAudioMessageBroadcast(String content) {
        // Delivered through LocalBroadcastManager, so only receivers registered with that manager
        // in this process receive it.
        Intent broadcast = new Intent();
        broadcast.setAction("com.dp.elong.broadcast.action.rtc_audio_send_msg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the intent also names a component built from the application
            // and the string that AppInfoUtil.getPackageNameFromApp returns.
            broadcast.setComponent(new ComponentName(BaseApplication.getInstance(), AppInfoUtil.getPackageNameFromApp()));
        }
        broadcast.putExtra("content", content);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(broadcast);
    }

    private void reportStatus(int logLevel, String logContent) {
        // Each message gets IMPlugin.messagePrefix in front and carries the userId and requestId
        // of the last enterRoom.
        TRTCUtil.logTrtc(logLevel, userId, requestId,
                IMPlugin.messagePrefix + logContent);
    }

}
