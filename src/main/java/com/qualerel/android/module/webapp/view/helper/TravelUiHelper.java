/*
 * Implements PluginUiHelper by delegating permissions, alerts, toasts and a loading dialog to app
 * utilities, and keeps at most one loading dialog at a time.
 */
package com.qualerel.android.module.webapp.view.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.android.module.webapp.utils.DialogUtil;
import com.qualerel.android.module.webapp.utils.Utils;
import com.qualerel.android.module.webapp.view.interfaces.PluginUiHelper;

public class TravelUiHelper implements PluginUiHelper {

	private DialogUtil dialogUtil;

	public TravelUiHelper() {

	}

	@Override
	public void requestPermissions(Context context, String rationale,
			int requestCode, String... permission) {
		// Non-Activity contexts are ignored, and no permission request is made.
		if(context instanceof Activity){
			ElongPermissions.requestPermissions((Activity) context,rationale,requestCode,permission);
		}
	}

	@Override
	public void showSystemAlert(Context context, String title,
			String message, String buttonText,View.OnClickListener ot) {
		Utils.showAlert(context, title, message, buttonText, ot);
	}

	@Override
	public void showToast(Context context, String message) {
		if (context!= null)
			Utils.showToast(context,message,false);
	}

	@Override
	public void startLoading(Context context) {
		// Stopping first means only one loading dialog is tracked, and a new start replaces the
		// previous one.
		stopLoading(context);
		if(context != null){
			dialogUtil = new DialogUtil(context);
			dialogUtil.showLoadingDialog();
		}
	}

	@Override
	public void stopLoading(Context context) {
		// Clearing the field makes repeated calls do nothing.
		if (dialogUtil != null)
		{
			dialogUtil.dismissDialogs();
			dialogUtil = null;
		}
	}

	@Override
	public boolean startActivityForResult(Context context, Intent intent,int requestCode) {

		// Starts nothing and always returns false.
		return false;
	}
}
