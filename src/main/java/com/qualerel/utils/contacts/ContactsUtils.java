/*
 * Reads the first row a contacts content Uri returns into a ContactInfo, taking the display name
 * and, when the row flags one, a normalized phone number. Failures before a cursor exists give
 * null, while failures during reading keep the partly filled result.
 */
package com.qualerel.utils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

public class ContactsUtils {
    /**
     * Queries all columns of the Uri; a null Uri, a null cursor, a query that throws or an empty
     * cursor each give null.
     */
    @RequiresPermission("android.permission.READ_CONTACTS")
    public static ContactInfo getContactInfo(Context context, Uri uri) {
        Cursor query;
        if (uri == null) {
            return null;
        }
        try {
            query = context.getContentResolver().query(uri, null, null, null, null);
            if (query == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ContactInfo contactInfo = null;
        try {
            try {
                if (query.moveToFirst()) {
                    contactInfo = new ContactInfo();
                    boolean hasPhoneNumber = false;
                    if (query.getInt(query.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER)) == 1) {
                        hasPhoneNumber = true;
                    }
                    contactInfo.setHasPhoneNumber(hasPhoneNumber);
                    if (hasPhoneNumber) {
                        String string = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(string)) {
                            // Drops every "+86" substring, all whitespace and all hyphens; e.g.
                            // "+86 138-0013" becomes "1380013".
                            string = string.replace("+86", "").replaceAll("\\s*", "").replaceAll("-", "");
                        }
                        contactInfo.setPhoneNumber(string);
                    }
                    // The name is read last, so a failure on the phone columns leaves it null.
                    contactInfo.setDisplayName(query.getString(query.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
                }
            } finally {
                query.close();
            }
        } catch (Exception e) {
            // whatever was read before the failure is returned
        }
        return contactInfo;
    }
}
