/*
 * Bridges Dart permission queries to Android checks. Each isAllowed* call tests one manifest
 * permission through ElongPermissions and replies at once, while every set* call opens the
 * settings screen. The ActivityAware callbacks set the activity and binding, and onMethodCall
 * refuses all work while they are null. A microphone request stores its Result in pendingResult
 * and asks the system with request code 100300; onRequestPermissionsResult later matches that
 * code, answers the stored Result and clears it. Configuration changes reuse the full detach and
 * attach path, so the listener is removed and then added again on the new binding.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.velralio.android.flutter.R;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.permissions.PermissionSettingUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Serves the "com.velralio.app/permissionmanager" channel. It reports whether single runtime
 * permissions are held, opens the permission settings screen, and requests microphone access. The
 * microphone reply is sent later, from onRequestPermissionsResult.
 */
public class PermissionManagerPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, PluginRegistry.RequestPermissionsResultListener, ActivityAware {

    /**
     * Set in onAttachedToActivity and cleared on detach; the null check in onMethodCall relies on
     * it being null whenever no activity is bound.
     */
    private Activity activity;

    /**
     * Holds the one unanswered requestMicrophoneUsagePermission reply. onMethodCall writes it, and
     * onRequestPermissionsResult answers it and resets it to null for code 100300.
     */
    private MethodChannel.Result pendingResult;

    /**
     * Kept so onDetachedFromActivity can remove this object as a permission result listener from
     * the same binding it was added to.
     */
    private ActivityPluginBinding activityBinding;

    @Override
    public void onMethodCall(MethodCall call, @NonNull MethodChannel.Result result) {

        // Until an activity is attached, every call is answered here with an error.
        if (activity == null) {
            result.error("NO_ACTIVITY", "No activity is attached", null);
            return;
        }

        // Each isAllowed* branch checks a single permission and replies with a boolean right away;
        // for example, isAllowedCameraUsage replies true only if CAMERA is held. A method name
        // that matches no branch gets no reply at all.
        if ("isAllowedLocationUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION});
            result.success(granted);
        } else if ("isAllowedPhoneStateUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.READ_PHONE_STATE});
            result.success(granted);
        } else if ("isAllowedContactsUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.READ_CONTACTS});
            result.success(granted);
        } else if ("isAllowedCameraUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.CAMERA});
            result.success(granted);
        } else if ("isAllowedStorageUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE});
            result.success(granted);
        } else if ("isAllowedMicrophoneUsage".equals(call.method)) {
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO});
            result.success(granted);
        } else if ("setLocationUsagePermission".equals(call.method) ||
                "setPhoneStateUsagePermission".equals(call.method) ||
                "setContactsUsagePermission".equals(call.method) ||
                "setCameraUsagePermission".equals(call.method) ||
                "setStorageUsagePermission".equals(call.method) ||
                "setMicrophoneUsagePermission".equals(call.method) ||
                "setNotificationUsagePermission".equals(call.method)) {
            // All seven set*Permission calls open the same settings screen, so the named
            // permission makes no difference. The reply carries no value.
            PermissionSettingUtil.openPermissionSettings(activity);
            result.success(null);
        } else if ("requestMicrophoneUsagePermission".equals(call.method)) {
            // When RECORD_AUDIO is already held, the reply is sent at once and no system request
            // is made.
            boolean granted = ElongPermissions.hasPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO});
            if (granted) {
                result.success(true);
            } else {
                // Only one request is held at a time. A second microphone request made before the
                // first is answered replaces it; the first caller is answered with an error.
                if (pendingResult != null) {
                    pendingResult.error("REQUEST_REPLACED", "A newer microphone request replaced this one", null);
                }
                pendingResult = result;
                // The code 100300 passed here is the one onRequestPermissionsResult switches on;
                // if one changes without the other, pendingResult is no longer answered by that
                // path.
                ElongPermissions.requestPermissions(
                        activity,
                        activity.getString(R.string.fl_request_permission_record_audio),
                        100300,
                        new String[]{android.Manifest.permission.RECORD_AUDIO}
                );
            }
        } else if ("isAllowedNotificationUsage".equals(call.method)) {
            // Unlike the other isAllowed* calls, this reads through NotificationManagerCompat
            // whether the app's notifications are enabled, instead of checking a runtime
            // permission.
            boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            result.success(enabled);
        }
    }

    /**
     * Registers this object as the handler on a new channel; the channel is not kept in a field.
     */
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/permissionmanager");
        channel.setMethodCallHandler(this);
    }

    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding){}

    /**
     * Stores the activity and binding, then adds this object as a permission result listener so
     * that answers to the microphone request reach onRequestPermissionsResult.
     */
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;
        binding.addRequestPermissionsResultListener(this);
    }

    /**
     * Removes the listener before clearing the binding; from then on onMethodCall answers every
     * call with NO_ACTIVITY.
     */
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    /**
     * Treated as a full detach, so calls made during a configuration change get NO_ACTIVITY until
     * onReattachedToActivityForConfigChanges attaches the new activity.
     */
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * Runs for each permission result of the bound activity; it returns true only for code 100300,
     * marking that result as handled here.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 将结果转发给 ElongPermissions
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry counts, since the microphone request asks for one permission; an
        // empty grantResults array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case 100300:
                // If no reply is waiting, the code is still claimed by returning true.
                if (pendingResult != null) {
                    pendingResult.success(granted);
                    pendingResult = null;
                }
                return true;
        }
        return false;
    }
}
