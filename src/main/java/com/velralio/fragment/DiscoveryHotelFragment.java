/*
 * Chooses where the hotel discovery tab opens. An A/B flag and the OS level pick a plugin screen,
 * or else an in-app web view of a mobile page; the parent fragment gets no fixed activity class.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.utils.MVTTools;

/**
 * 酒店发现
 */
public class DiscoveryHotelFragment extends ActivityHostFragment
{
	@Override
	protected Intent getHostIntent()
	{
		Log.v("hoteldiscovery", "DiscoveryHotelFragment.getActivityIntent:" + AppConstants.pluginReactNativeABTest);

		Intent reIntent = null;
		// Plugin path only when the flag is 0 and the device is above API 16; flag 1, or any API
		// 16 device, gets the web page.
		if (AppConstants.pluginReactNativeABTest == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		{
			try
			{
				// These shared statics are set before the plugin intent is built, so the plugin
				// can read which page to open.
				AppConstants.pluginReactNative_Intent = "homepage";
				AppConstants.pluginReactNative_Labelid = "";
				reIntent = Mantis.getPluginMainIntent(getActivity(), "com.velralio.android.findhotel",
						"com.velralio.android.findhotel.MainActivity");
			}
			catch (Exception e)
			{
				// On failure reIntent stays null and the caller gets no intent.
				e.printStackTrace();
			}
		}
		else
		{
			reIntent = new Intent(this.getActivity(), DiscoveryHotelWebViewActivity.class);
			reIntent.putExtra("isNeedHead", false);
			reIntent.putExtra("ch", MVTTools.getCH());
			reIntent.putExtra("fromHomeActivity", true);
			// The query string carries the channel values from MVTTools, the same ch value also
			// put in the "ch" extra.
			String url = "http://m.travelsite.example/perfecthotel/?if=11009&ch=" + MVTTools.getCH() + "&of=" + MVTTools.getOF()
					+ "&chid=" + MVTTools.getChid();
			reIntent.putExtra("url", url);
		}

		return reIntent;
	}

	/**
	 * Returns null because getHostIntent builds the target itself.
	 */
	@Override
	protected Class<? extends Activity> getActivityClass()
	{
		return null;
	}

}
