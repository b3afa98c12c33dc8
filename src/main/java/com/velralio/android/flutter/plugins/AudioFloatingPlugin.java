/*
 * Lets Flutter shrink a voice call into a floating window and keep that window in step with the
 * call. Every channel call first overwrites businessLine and vdnCode from its arguments, so an
 * absent argument leaves null for the next service start. The callStartTime and callStatus values
 * set by the calls are packed into the intent by startFloatingService. The service is started
 * directly when overlay permission is held; otherwise the user is sent to the settings page and
 * onActivityResult starts it under request code 100400. The isFloating flag lets the foreground
 * receiver start the window again if the service is no longer running.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.android.flutter.R;
import com.velralio.android.flutter.trtc.floatwindow.PermissionUtil;
import com.velralio.android.flutter.trtc.services.FloatingCallService;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.Date;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Bridges the "com.velralio.app/callservice" channel to FloatingCallService. It starts the floating
 * call window once overlay permission is held, and relays call status to the running service by
 * local broadcast.
 */
public class AudioFloatingPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, FlutterPlugin, ActivityAware {
    /**
     * Set on activity attach and used for permission checks, the dialog, moving the task back and
     * starting the service.
     */
    private Activity activity;
    private String businessLine;
    private Intent serviceIntent;
    private String vdnCode;
    //记录切换窗口时候的通话状态
    private int callStatus = 0;
    //通话开始时间
    private long callStartTime = 0;
    /**
     * Becomes true only after startFloatingService runs from miniSize or a granted permission
     * result, and endCall clears it; foregroundReceiver reads it.
     */
    private boolean isFloating = false;
    private FlutterPlugin.FlutterPluginBinding flutterBinding;
    private BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.te.savior.broadcast.foreground".equals(intent.getAction())) {
                // Starts the service only while floating and when it is not already running, so
                // repeated foreground broadcasts do not start a second window.
                if (isFloating && !FlutterUtils.isServiceRunning(activity, FloatingCallService.class.getName())) {
                    startFloatingService();
                }
            }
        }
    };

    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
        flutterBinding = binding;
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/callservice");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // Registration uses flutterBinding's application context, so onAttachedToEngine must have
        // run before the activity attaches.
        registerForegroundReceiver();
        binding.addActivityResultListener(this);

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change runs the full detach and attach, so the receiver is unregistered
        // and registered again and the result listener is added on the new binding.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        LocalBroadcastManager.getInstance(flutterBinding.getApplicationContext()).unregisterReceiver(foregroundReceiver);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        businessLine = call.argument("businessLine");
        vdnCode = call.argument("vdnCode");

        if ("miniSize".equals(call.method)) {

            // The flag is set after the service starts, so the foreground receiver only acts once
            // a window has been requested.
            if (PermissionUtil.hasOverlayPermission(activity)) {
                startFloatingService();
                isFloating = true;
            } else {
                // The cancel button does nothing; only the settings button goes on, and only on
                // API 23 and up, because requestOverlayPermission needs that level.
                TELongDialog.ConfirmBuilder
                        .create(activity)
                        .setTitleRes(R.string.im_app_need_permission)
                        .setMessageRes(R.string.fl_request_permission_alert_window)
                        .setFirstButtonTextRes(R.string.btn_cancel)
                        .setSecondButtonTextRes(R.string.im_setting_positive_btn)
                        .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int id) {

                            }
                        })
                        .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestOverlayPermission();
                                }
                            }
                        })
                        .build();
            }
        } else if ("endCall".equals(call.method)) {

            // A running service is told status 4; then the status goes back to 0 and isFloating is
            // cleared, so a later foreground broadcast does not bring the window back.
            callStatus = 4;
            sendCallStatusBroadcast();
            callStatus = 0;
            isFloating = false;
        } else if ("beginCallTimer".equals(call.method)) {

            // The start time is recorded only when no window is running; with a window already up
            // it is set to 0, so a later startFloatingService sends alreadyCallTime of -1.
            if (!FlutterUtils.isServiceRunning(activity, FloatingCallService.class.getName())) {
                callStartTime = CalendarUtils.getNowDate().getTime();
            } else {
                callStartTime = 0;
            }
            callStatus = 999;
            sendCallStatusBroadcast();
        } else if ("updateCallStatus".equals(call.method)) {

            // The new status is kept for the next service start and relayed at once if the service
            // runs.
            callStatus = call.argument("callStatus");
            sendCallStatusBroadcast();
        } else if ("isFloatView".equals(call.method)) {
            // Replies with the strings "1" or "0", not a boolean; this is the only method that
            // answers on result.
            String isShowFloatingWindow = "0";
            if (FlutterUtils.isServiceRunning(activity, FloatingCallService.class.getName())) {
                isShowFloatingWindow = "1";
            }
            result.success(isShowFloatingWindow);
        }
    }

    private void startFloatingService() {
        // Elapsed call time in milliseconds, or -1 when no start time was kept. For example, a
        // start of 10000 and a now of 75000 give 65000.
        long callTime = -1L;
        if (callStartTime > 0) {
            Date nowDate = CalendarUtils.getNowDate();
            callTime = nowDate.getTime() - callStartTime;
        }
        // Passing true moves the whole task to the back even when this activity is not the task
        // root, leaving only the floating window visible.
        activity.moveTaskToBack(true);
        serviceIntent = new Intent(activity, FloatingCallService.class);
        serviceIntent.putExtra("businessLine", businessLine);
        serviceIntent.putExtra("vdnCode", vdnCode);
        serviceIntent.putExtra("callType", "voice");
        serviceIntent.putExtra("alreadyCallTime", callTime);
        serviceIntent.putExtra("statusType", callStatus);
        activity.startService(serviceIntent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100400 is the request code used by requestOverlayPermission; returning true consumes it,
        // and other codes return false so other listeners can handle them.
        switch (requestCode) {
            //悬浮窗授权结果
            case 100400:
                if (PermissionUtil.hasFloatWindowPermission(activity)) {
                    startFloatingService();
                    isFloating = true;
                } else {
                    ToastUtil.show(activity.getString(R.string.fl_deny_permission_alert_window));
                }
                return true;
            default:
                return false;
        }
    }

    private void registerForegroundReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.te.savior.broadcast.foreground");
        LocalBroadcastManager.getInstance(flutterBinding.getApplicationContext()).registerReceiver(foregroundReceiver, filter);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the overlay permission page for this app instead of the general
        // list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 100400);
    }

    private void sendCallStatusBroadcast() {
        // Status is only broadcast while the service runs; otherwise it waits in callStatus and
        // reaches the service as statusType when it next starts.
        if (FlutterUtils.isServiceRunning(activity, FloatingCallService.class.getName())) {

            Intent intent = new Intent();
            intent.setAction("com.dp.elong.broadcast.action.rtc_floating_call");
            intent.putExtra("type", callStatus);
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        }
    }
}
