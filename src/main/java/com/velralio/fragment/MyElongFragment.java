/*
 * Opens the account plugin's main screen only when the cloud manager reports a non-empty path for
 * that plugin; otherwise null is returned. Showing or hiding this fragment broadcasts the new
 * state.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.cloud.ElongCloudManager;

public class MyElongFragment extends ActivityHostFragment
{

	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return null;
	}

	@Override
	protected Intent getHostIntent()
	{
		try
		{
			String result = ElongCloudManager.getInstance(getActivity()).getPluginPath(
					"com.velralio.android.myelong");
			// An empty or null path means the plugin is not there, so no intent is built and null
			// is returned.
			if (!TextUtils.isEmpty(result))
			{
				return Mantis.getPluginMainIntent(getActivity(), RouteConfig.MyElongActivity.getPackageName(),
						RouteConfig.MyElongActivity.getAction());
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Each show or hide sends the FLAG_LEVEL_REMINDER action with "hide" and type 1, so listeners
	 * can follow this tab's visibility.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		Intent intent = new Intent();
		intent.putExtra("hide", hidden);
		intent.putExtra("type", 1);
		intent.setAction(AppConstants.FLAG_LEVEL_REMINDER);
		// A detached fragment has no activity, so the broadcast is skipped then.
		if (getActivity() != null)
		{
			getActivity().sendBroadcast(intent);
		}
	}
}
