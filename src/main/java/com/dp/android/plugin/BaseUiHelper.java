/*
 * Implements PluginUiHelper with empty methods, so a plugin overrides only the calls it needs.
 */
package com.dp.android.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class BaseUiHelper implements PluginUiHelper {

	@Override
	public void showToast(Context context, String text) {

	}

	@Override
	public void showSystemAlert(Context context, String title, String content,
			String rightBtnLabel, View.OnClickListener rightBtnListener) {

	}

	@Override
	public void startLoading(Context context) {

	}

	@Override
	public void stopLoading(Context context) {

	}

	@Override
	public void requestPermissions(Context context, String permission,
			int requestCode, String... permissions) {
	}

	@Override
	public boolean startActivityForResult(Context context, Intent intent, int requestCode) {
		// Returning false reports that no activity was started.
		return false;
	}

}
