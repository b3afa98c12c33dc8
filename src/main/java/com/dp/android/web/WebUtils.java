/*
 * Reads a picked contact from a result Intent. It queries the Intent's URI for the display name,
 * then, if the contact has phones, queries the phone table by contact id and keeps the first
 * non-empty number. Exceptions in either query are swallowed, so callers may get a contact whose
 * fields are null. The two emptiness checks also treat the literal text "null" as empty.
 */
package com.dp.android.web;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

class WebUtils {

	public static final String CLASS_LOGINACTIVITY = "com.velralio.activity.others.LoginActivity";

	/**
	 * 其他界面拿到联系人信息
	 */
	public static JsContact getContactPhone(Context context, Intent data) {
		// This object is always returned and never null; its fields stay null when data is missing
		// or the queries yield nothing.
		JsContact contact = new JsContact();
		Cursor cursor = null;

		if (data != null && data.getData() != null) {
			Uri uri = data.getData();
			cursor = context.getContentResolver().query(uri, null, null,
					null, null);

			try {
				cursor.moveToFirst();
				contact.name = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				int phoneCount = cursor
						.getInt(cursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// HAS_PHONE_NUMBER is read as an int, and only a positive value triggers the
				// second query against the phone table.
				if (phoneCount > 0) {
					// 取得联系人的ID号
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phones = context.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ "=" + contactId, null, null);
					try {
						if (phones.moveToFirst()) {
							// The loop stops at the first non-empty number; if every row is empty,
							// phoneNum keeps the last row's value.
							while (!(phones.isAfterLast())) {
								contact.phoneNum = phones
										.getString(phones
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								if (!TextUtils.isEmpty(contact.phoneNum)) {
									break;
								}
								phones.moveToNext();
							}
						}
					} catch (Exception e) {
					} finally {
						if (phones != null && !phones.isClosed()) {
							phones.close();
						}
					}
				}
			} catch (Exception e) {

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		}
		return contact;
	}

	public static boolean isEmpty(String value) {
		// Whitespace is trimmed before comparing, so "   " and " null " both return true.
		return value == null || value.length() == 0
				|| value.trim().equals("")
				|| value.trim().equals("null");
	}

	public static final boolean isEmptyJSONString(Object json) {
		return json == null || TextUtils.isEmpty((String) json)
				|| "null".equals(json);
	}

}
