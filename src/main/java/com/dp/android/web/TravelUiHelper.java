/*
 * Supplies the UI actions a plugin asks for, such as alerts, toasts, a loading dialog and
 * permission requests, through Utils, DialogUtil and ElongPermissions. At most one loading dialog
 * is tracked at a time, in dialogUtil.
 */
package com.dp.android.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dp.android.elong.Utils;
import com.dp.android.plugin.PluginUiHelper;
import com.velralio.utils.DialogUtil;
import com.velralio.utils.permissions.ElongPermissions;

public class TravelUiHelper implements PluginUiHelper {
	private DialogUtil dialogUtil;
	@Override
	public void showSystemAlert(Context context, String title, String message,
			String okButtonTitle, View.OnClickListener positiveLisener) {
		// Adapts the View listener to the dialog-click form that Utils takes. The view passed on
		// is always null.
		Utils.showSystemAlert(context, title, message 
				, okButtonTitle, positiveLisener == null ? null : (dialog, which) -> positiveLisener.onClick(null));
	}

	@Override
	public void showToast(Context context, String msg) {
		if(null != context){
			Utils.showToast(context, msg, false);
		}
	}

	@Override
	public void startLoading(Context context) {
		//不管当前是显示与否，先消失
		stopLoading(context);
		// With a null context nothing stays showing, because the old dialog was already dismissed.
		if(null != context){
			dialogUtil = new DialogUtil(context);
			dialogUtil.showLoading();
		}
	}

	@Override
	public void stopLoading(Context context) {
		if(null != dialogUtil){
			dialogUtil.dismissDialogs();
			dialogUtil = null;
		}
	}

	@Override
	public void requestPermissions(Context context , String rationale,
			int requestCode, String... perms) {
		// Any context that is not an Activity skips the request entirely.
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			ElongPermissions.requestPermissions(activity ,
					rationale, requestCode, perms);
		}
	}

	@Override
	public boolean startActivityForResult(Context context , Intent intent , int resultCode){
		// Starts nothing and returns false for every intent.
		return false;
	}
}
