/*
 * Answers the "selectContact" method on the "com.velralio.app/contacts" channel. When
 * READ_CONTACTS is already held it opens the contacts screen at once; otherwise it first requests
 * that permission. Request codes tie the steps together: 100000 leads from pickContact to
 * onRequestPermissionsResult, and 1300 leads from either path to onActivityResult. onMethodCall
 * stores the channel result on the instance, and whichever callback finishes the flow answers it
 * later. The activity and both listeners come from the activity binding, and are removed and set
 * again across configuration changes.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.R;
import com.velralio.utils.ContactUtil;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets Flutter pick a phone contact through the contacts screen after READ_CONTACTS is granted. It
 * replies with a map of name and phoneNumber.
 */
public class ContactsPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener {
    /**
     * Set only in onAttachedToEngine and never cleared. onActivityResult reads a contact only
     * while both this and activity are non-null.
     */
    private FlutterPlugin.FlutterPluginBinding flutterBinding;
    private MethodChannel.Result result;
    private Activity activity;
    /**
     * Kept so that onDetachedFromActivity can remove the same listeners it registered.
     */
    private ActivityPluginBinding activityBinding;
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1300 is the one passed to openContacts. The result is consumed even
            // when the binding or activity is missing, and in that case no reply is sent.
            case 1300:
                if (flutterBinding != null && activity != null)
                    ContactUtil.readContact(activity, data, new ContactUtil.OnPhoneNumGetListener() {
                        @Override
                        public void onPhoneNumGet(String tel, String name) {

                            Map<String,String> hashMap = new HashMap<>();
                            hashMap.put("name",name);
                            hashMap.put("phoneNumber",tel);
                            // This replies to the latest stored result, since every call replaces
                            // this.result.
                            result.success(hashMap);

                        }
                    });
                return true;
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        activityBinding = binding;

        // Both listeners receive every result of the host activity, so each callback filters by
        // its own request code and returns false for the rest.
        binding.addActivityResultListener(this);
        binding.addRequestPermissionsResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Detaching for a configuration change removes the listeners and clears activity.
        // onReattachedToActivityForConfigChanges then adds them again through
        // onAttachedToActivity.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges( @NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding.removeRequestPermissionsResultListener(this);
            activityBinding = null;
        }
        // With activity null, pickContact returns early until an activity is attached again.
        activity = null;
    }

    @Override
    public void onAttachedToEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {
         flutterBinding  = binding;
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/contacts");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine( @NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        this.result = result;
        // Any method other than selectContact falls to default and gets no reply, even though its
        // result has already replaced the stored one.
        switch (call.method) {
            case "selectContact":
                pickContact(call,result);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array counts as denied.
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            switch (requestCode) {
                // Request code 100000 matches the permission request in pickContact.
                case 100000:
                    // This uses the same request code 1300 as the direct path in pickContact, so
                    // both routes finish in onActivityResult.
                    ContactUtil.openContacts(activity, 1300);
                    return true;
            }

        }
        if (!isGranted) {
            if (100000 == requestCode) {
                new AppSettingsDialog.Builder(activity)
                        .setRationale(activity.getResources().getString(R.string.fl_deny_permission_contact))
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(activity.getResources().getString(R.string.fl_setting_negative_btn))
                        .setPositiveButton(activity.getResources().getString(R.string.fl_setting_positive_btn))
                        .build()
                        .show();
                // A null reply tells Flutter that no contact was chosen. The dialog offering the
                // settings screen is shown first.
                result.success(null);
                return true;
            }
        }

        // Results for any other request code fall through to here, granted or denied, and are left
        // to other listeners.
        return  false;
    }
    private void pickContact(MethodCall call, MethodChannel.Result result) {
        // Without an activity, the call returns and no reply is ever sent.
        if (activity == null)
            return;

        if (ElongPermissions.hasPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS})) {
            ContactUtil.openContacts(activity, 1300);
        } else {
            // The explanation string and request code 100000 go to ElongPermissions. The outcome
            // is handled by the 100000 branch of onRequestPermissionsResult.
            ElongPermissions.requestPermissions(activity,
                    activity.getResources().getString(R.string.fl_request_permission_contact),
                    100000,
                    new String[]{Manifest.permission.READ_CONTACTS});
        }
    }
}
