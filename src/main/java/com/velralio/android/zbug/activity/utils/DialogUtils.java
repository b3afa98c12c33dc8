/*
 * Shows short messages either as a confirm dialog built with CustomDialogBuilder or as a long
 * toast. The int overload resolves string resources and feeds the dialog path, while the
 * three-string overload goes to a centered toast.
 */
package com.velralio.android.zbug.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.velralio.android.zbug.R;
import com.velralio.android.zbug.ui.CustomDialogBuilder;

/**
 * 弹出信息对话框
 */
public class DialogUtils {

	public static void showInfo(Context context, String title, String info,
			DialogInterface.OnClickListener listener) {
		// Nothing is shown when the context is an activity that is finishing, so no dialog opens
		// on a closing screen.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(context,
				Utils.DIALOG_IDS, 1);
		builder.setTitle(title);
		builder.setMessage(info);
		builder.setPositiveButton(R.string.confirm, listener);
		// Without a listener the dialog can be cancelled by back; with one, it is not cancelable.
		builder.setCancelable(listener == null);
		builder.show();
	}

	public static void showInfo(Context context, int title, int info) {
		// A title of -1 means no title; the message id is resolved in both branches.
		if (title != -1) {
			showInfo(context, context.getString(title), context.getString(info),
					null);
		} else {
			showInfo(context, null, context.getString(info), null);
		}

	}

	/**
	 * The title is ignored here; only info is shown, as a centered toast.
	 */
	public static void showInfo(Context context, String title, String info) {
		showToast(context, info, true);
	}

	public static void showToast(Context context, String tip, boolean isCenter) {
		Toast toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
		if (isCenter) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

}
