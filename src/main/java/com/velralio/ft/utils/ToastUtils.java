/*
 * Builds toasts from a custom layout and shows them one at a time. showNormalCustomToast cancels
 * the toast held through the weak reference before showing a new one, so each toast it shows
 * replaces the previous one. The showToast and showInfo overloads all lead into it. Their isShort
 * flag chooses centred gravity when true and bottom gravity when false; duration is still decided
 * by text length. showView shows any view and is not tracked by the weak reference.
 */
package com.velralio.ft.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.ft.R;

import java.lang.ref.WeakReference;

public final class ToastUtils {

	/**
	 * Text of 15 or more characters is shown with LENGTH_LONG and shorter text with LENGTH_SHORT;
	 * for example, 14 characters gives a short toast.
	 */
	private static final int NEED_SHORT = 15;// 默认最长时间Toast的字符长度

	/**
	 * If the tracked toast has been garbage-collected, there is simply nothing to cancel.
	 */
	private static WeakReference<Toast> toastWeakReference;

	public static Toast makeText(Context context, int resId, int gravity) {
		// A resId of 0 or less makes a toast with empty text instead of looking up a resource.
		if (resId <= 0) {
			return makeText(context, "", Toast.LENGTH_SHORT, gravity);
		} else {
			return makeText(context, context.getString(resId), Toast.LENGTH_SHORT, gravity);
		}
	}

	/**
	 * 利用静态对象，单例toast
	 * 
	 * @param context
	 * @param string
	 * @param gravity
	 */
	public static void showNormalCustomToast(Context context, String string,
			int gravity) {
		if (toastWeakReference != null && toastWeakReference.get() != null) {
			toastWeakReference.get().cancel();
			toastWeakReference = null;
		}
		// The earlier toast is cancelled before this check, so an empty string clears the current
		// toast and shows nothing.
		if (TextUtils.isEmpty(string)) {
			return;
		}
		Toast t = makeText(context, string, string.length() >= NEED_SHORT ? Toast.LENGTH_LONG
				: Toast.LENGTH_SHORT, gravity);
		toastWeakReference = new WeakReference<Toast>(t);
		t.show();
	}

	public static void showInfo(Context context, String info) {
		showToast(context, info, true);
	}

	public static void showNormalCustomToast(Context context, String string) {
		showNormalCustomToast(context, string, Gravity.CENTER);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, resId, true);
	}

	public static void showView(Context context, View view) {
		showView(context, view, Gravity.CENTER);
	}

	public static Toast makeText(Context context, String text, int duration) {
		return makeText(context, text, duration, Gravity.BOTTOM);
	}

	public static Toast makeText(Context context, String text, int duration,
			int gravity) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout must contain a TextView with id toast_info, which receives the text.
		View layout = inflater.inflate(R.layout.ft_toast_view, null);
		TextView textView = (TextView) layout.findViewById(R.id.toast_info);
		textView.setText(text);
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setDuration(duration);
		toast.setGravity(gravity, 0, 0);
		return toast;
	}

	public static void showToast(Context context, String info) {
		showToast(context, info, true);
	}

	public static void showToast(Context context, int resId, boolean isShort) {
		String info = (String) context.getResources().getText(resId);
		if (isShort) {
			showNormalCustomToast(context, info);
		} else {
			showNormalCustomToast(context, info, Gravity.BOTTOM);
		}
	}

	public static void showToast(Context context, String info, boolean isShort) {
		if (isShort) {
			showNormalCustomToast(context, info);
		} else {
			showNormalCustomToast(context, info, Gravity.BOTTOM);
		}
	}

	public static void showView(Context context, View view, int gravity) {
		try {
			Toast toast = new Toast(context);
			toast.setGravity(gravity, 0, 0);
			toast.setView(view);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
