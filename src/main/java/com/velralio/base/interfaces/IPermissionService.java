/*
 * Runtime-permission contract that checks and requests permissions for an Activity with a reason
 * and a request code, optionally forced with a rationale. It can also show a dialog whose outcome
 * arrives through IActions.
 */
package com.velralio.base.interfaces;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

public interface IPermissionService extends ILibService
{
	/**
	 * Takes the framework android.app.FragmentManager, not the androidx one.
	 */
	void showPermissionDialog(FragmentManager fm, IActions iActions);

	boolean hasPermissions(Context context, String... permission);

	void requestPermissions(Activity activity, String reason, int requestCode, String... permissions);

	void requestPermissionsWithRationale(Activity activity, String reason, int requestCode,boolean force, String... permissions);

	int checkPermission(Context context, String s);
}
