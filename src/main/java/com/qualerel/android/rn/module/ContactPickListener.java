/*
 * Handles the result of the contact picker started by ContactsPermissionCallback. A successful
 * pick is handed to the module's contactsCallback with the stored callback and activity, while a
 * cancel reports an empty JSON object "{}" to JS.
 */
package com.qualerel.android.rn.module;

import android.content.Intent;

class ContactPickListener implements ActivityResultCallBack {

    final ContactsPermissionCallback permissionCallback;

    ContactPickListener(ContactsPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onResultOk(int requestCode, int resultCode, Intent data) {
        permissionCallback.module.contactsCallback(data, permissionCallback.callback, permissionCallback.activity);
    }

    @Override
    public void onResultCanceled(int requestCode, int resultCode, Intent data) {
        permissionCallback.callback.invoke("{}");
    }
}
