/*
 * Receives the outcome of the READ_CONTACTS permission request made by
 * TCComponentModule.getContacts and, once the permission is granted, opens the phone-number
 * picker. The module, JS callback and activity it holds are read back by ContactPickListener when
 * the pick result arrives.
 */
package com.qualerel.android.rn.module;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;

import java.util.ArrayList;

class ContactsPermissionCallback extends PermissionCallback {
    final TCComponentModule module;
    final Callback callback;
    final BaseActivity activity;

    ContactsPermissionCallback(TCComponentModule module, Callback callback, BaseActivity activity) {
        this.module = module;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(int requestCode, ArrayList<String> mDeniedPermissions) {
        // The listener is registered before the picker starts so the result is not missed; it
        // removes itself after the first result it sees.
        BaseActivityEventListener eventListener = module.getEventListener(new ContactPickListener(this));
        module.reactContext().addActivityEventListener(eventListener);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, TCComponentModule.REQUEST_CODE_GET_CONTACTS);
    }

    /**
     * A plain denial sends nothing back, so the JS callback is not invoked.
     */
    @Override
    public void onPermissionDenied(int requestCode, ArrayList<String> mDeniedPermissions) {

    }

    @Override
    public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> mPermanentlyDeniedPermissions) {
        PermissionUtils.showSettingDialog(
                activity, new String[]{Manifest.permission.READ_CONTACTS});
    }
}
