package com.velralio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.interfaces.OnSMSReceiveListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {
	public static final String TAG = "SmsObserver";
	private Activity activity;
	/**
	 * A code is exactly this many digits in a row.
	 */
	public static final int DIGITS = 6; // 截取短信中的数字的位数
	public static final Uri SMS_INBOX = Uri.parse("content://sms/");

	public String addressNo = "106900008378";
	public String[] addressNos = { "10690042785", "106900008378",
			"106980001616", "106903291616", "106901298816638",
			"1065980530032095", "106980000885785", "10698000161601616",
			"106902282095", "10690520785", "10655020009931616",
			"1069800016162", "1069800016161" };

	private OnSMSReceiveListener callback;

	public SmsObserver(Activity activity, Handler handler,
			OnSMSReceiveListener callback, String addressNo) {
		super(handler);
		this.callback = callback;
		this.activity = activity;
		this.addressNo = addressNo;
	}

	// 重写onChange方法
	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			ContentResolver cr = activity.getContentResolver();
			String projection[] = new String[] { "_id", "address", "read", "body" };

			// 只查询指定号码发来的未读短信
			String where = "(";
			// One placeholder per sender number plus one for the read flag in the last slot. With
			// the 13 numbers above, 14 arguments fill "( address = ? OR … ) AND read = ? ", with
			// "0" for read.
			String[] whereValues = new String[addressNos.length + 1];
			for (int i = 0; i < addressNos.length; i++) {
				if (i == 0) {
					where += " address = ?";
				} else {
					where += " OR address = ?";
				}
				whereValues[i] = addressNos[i];
			}
			where += ") AND read = ? ";
			whereValues[whereValues.length - 1] = "0";

			// Newest first, so the first row is the most recent unread message from a listed
			// sender.
			cursor = cr.query(SMS_INBOX, projection, where,
					whereValues, "_id desc");
			if (null == cursor)
				return;
			if (null != cursor && cursor.getCount() > 0) {
				ContentValues values = new ContentValues();
				values.put("read", "1");

				cursor.moveToNext();
				String body = cursor.getString(cursor.getColumnIndex("body"));
				// The callback receives "" when the body has no six-digit code.
				callback.getSms(getDynamicPassword(body)); // 获取动态码
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// 获取动态密码
	public static String getDynamicPassword(String resource) {
		// The lookarounds reject digits that are part of a longer number. "1234567" gives no
		// match, while "code:123456." yields "123456". Only the first match is returned.
		Matcher m = Pattern.compile("(?<![0-9])([0-9]{" + DIGITS + "})(?![0-9])")
				.matcher(resource);
		if (m.find()) {
			return m.group();
		}
		return "";
	}

}
