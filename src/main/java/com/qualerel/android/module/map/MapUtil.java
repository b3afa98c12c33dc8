/*
 * Converts a BD-09 coordinate to WGS-84 and opens an app that handles a geo: URI at that point,
 * with the address name as the query. startActivity throws ActivityNotFoundException when no app
 * handles the URI.
 */
package com.qualerel.android.module.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualerel.location.CoordConverter;
import com.qualerel.location.entity.LbsPoint;

public class MapUtil {

	/**
	 * 打开系统地图应用进行导航
	 */
	public static void openMapNavigation(Context context, double longitude,
			double latitude, String addressName)
			throws ActivityNotFoundException {
		// The doubles pass through String and back unchanged; the converter takes longitude first,
		// while the geo URI puts latitude first.
		LbsPoint lbsPoint = CoordConverter.bd09ToWgs84(Double
				.parseDouble(String.valueOf(longitude)), Double
				.parseDouble(String.valueOf(latitude)));
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("geo:" + lbsPoint.lat + "," + lbsPoint.lon
						+ "?q=" + Uri.encode(addressName)));
		context.startActivity(intent);
	}
}
