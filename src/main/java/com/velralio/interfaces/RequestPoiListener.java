/*
 * Implements the Baidu map SDK's POI search callback with empty bodies; detail and list results
 * are dropped unless a subclass overrides the handlers.
 */
package com.velralio.interfaces;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

public class RequestPoiListener implements OnGetPoiSearchResultListener{
	public static final String TAG = "RequestPOIListener";

	public RequestPoiListener() {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
	}
}
