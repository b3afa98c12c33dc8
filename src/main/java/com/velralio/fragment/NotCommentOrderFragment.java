/*
 * Opens the plugin screen for hotel orders still awaiting a review, using the RouteConfig package
 * and action. If the package is not found, the exception is printed and null is returned.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;

/**
 * 待点评
 */
public class NotCommentOrderFragment extends ActivityHostFragment
{
	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return null;
	}

	@Override
	protected Intent getHostIntent()
	{
		Intent result = null;
		try {
			result = Mantis.getPluginMainIntent(getActivity(), RouteConfig.MyElongHotelCommentListActivity.getPackageName(), RouteConfig.MyElongHotelCommentListActivity.getAction());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
}
