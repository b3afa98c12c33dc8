/*
 * Opens the customer service plugin's main screen, built from the RouteConfig package and action,
 * but only when the cloud manager finds a non-empty path for that plugin. A missing plugin or a
 * NameNotFoundException yields null.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.cloud.ElongCloudManager;

public class NewElongCustomerServicesFragment extends ActivityHostFragment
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
					"com.velralio.android.customer");
			if (!TextUtils.isEmpty(result))
			{
				return Mantis.getPluginMainIntent(getActivity(), RouteConfig.CustomServiceActivity.getPackageName(),
						RouteConfig.CustomServiceActivity.getAction());
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
