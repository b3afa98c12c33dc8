package com.velralio.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Opens the system's contact picker and reads the chosen contact's name and phone number.
 */
public class ContactUtil {

    public interface OnPhoneNumGetListener {
        void onPhoneNumGet(String tel, String name);
    }

    public static void openContacts(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picker's answer is a phone-data uri; nothing chosen (or no uri) gives no callback.
     */
    public static void readContact(Activity activity, Intent data, OnPhoneNumGetListener listener) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String tel = cursor.getString(0);
                listener.onPhoneNumGet(tel == null ? "" : tel.replace(" ", "").replace("-", ""), cursor.getString(1));
            }
        } catch (SecurityException e) {
            // no contacts permission: nothing read
        }
    }
}
