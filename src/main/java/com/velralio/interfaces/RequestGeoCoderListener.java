/*
 * Implements the Baidu map SDK's geocoder result callback with empty handlers, so forward and
 * reverse geocode results are ignored unless a subclass overrides them.
 */
package com.velralio.interfaces;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class RequestGeoCoderListener implements OnGetGeoCoderResultListener{
	public static final String TAG = "OnGetGeoCoderResultListener";

	public RequestGeoCoderListener() {
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}
}
