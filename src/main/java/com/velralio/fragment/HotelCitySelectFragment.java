/*
 * Builds an intent for a hotel city picker screen that lives in a plugin, with "getPageType" set
 * to 1. Any exception leaves the intent null.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.mantis.Mantis;

public class HotelCitySelectFragment extends ActivityHostFragment
{

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return null;
	}

	@Override
	protected Intent getHostIntent()
	{
		Intent result = null;
		try
		{
			result = Mantis.getPluginIntent(getActivity(), "com.velralio.android.hotel", "HotelCitySelectActivity");
			result.putExtra("getPageType", 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

}
