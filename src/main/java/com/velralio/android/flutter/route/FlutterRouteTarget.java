/*
 * Route action that opens a Flutter page from bridge data. It reads the page route from the
 * bundle, copies the remaining bundle entries into a parameter map, merges parameters parsed from
 * a JSON "outer params" string on top, and passes everything to PageRouter with a request code.
 */
package com.velralio.android.flutter.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.flutter.utils.PageRouter;
import com.velralio.base.utils.LogUtil;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteTarget extends ContextAction {

	/**
	 * The route entry is never removed from the bundle, so it is also copied into params.
	 */
	public static String BUNDLE_KEY_FLUTTER_URL = "route";// 用于传递flutter页面路由

	private static final String TAG = "FlutterRouteTarget";

	public FlutterRouteTarget() {
	}

	@Override
	public void actEvent(Context context, BridgeData bridgeData) {
		Bundle bridgeBundle = bridgeData.getBundle();
		String flutterPageUrl = bridgeBundle.getString(BUNDLE_KEY_FLUTTER_URL);
		LogUtil.logError(TAG, "flutterPageUrl = " + flutterPageUrl);
		HashMap<String,Object> params = new HashMap<>();
		// 65534 表示未传入跳转码
		int JumpCode = 65534;
		// A non-numeric "bridgeJumpCode" leaves the default code in place. That key itself stays
		// in params.
		if (bridgeBundle.containsKey("bridgeJumpCode")) {
			try {
				JumpCode = Integer.parseInt(String.valueOf(bridgeBundle.get("bridgeJumpCode")));
			} catch (NumberFormatException e) {
				LogWriter.logException(TAG, 0, e);
			}
			// The request-code key is removed only when "bridgeJumpCode" is present, and this
			// happens before the copy below, so it does not reach params.
			bridgeBundle.remove("EVENT_ROUTE_ACTIVITY_REQUEST_CODE");
		}
		String outerParams = bridgeBundle.getString("EVENT_ROUTE_OUTER_PARAMS");
		bridgeBundle.remove("EVENT_ROUTE_OUTER_PARAMS");
		// Keys removed above are missing from params, because the copy runs after those removals.
		for (String key : bridgeBundle.keySet()) {
			params.put(key, bridgeBundle.get(key));
		}
		try {
			if (!TextUtils.isEmpty(outerParams)) {
				// Outer keys overwrite bundle keys of the same name. If parsing throws, the error
				// is logged and the bundle-only params are used.
				HashMap<String, Object> outerParamsMap = JSON.parseObject(outerParams, HashMap.class);
				for (String outerKey : outerParamsMap.keySet()) {
					params.put(outerKey, outerParamsMap.get(outerKey));
				}
			}
		} catch (Exception e) {
			LogWriter.logException("BaseFlutterRouteAdapter", 0, e);
		}
		// The sentinel becomes -1. An explicit "bridgeJumpCode" of 65534 is therefore also sent as
		// -1.
		PageRouter.openPageWithMap(context, PageRouter.PageType.FLUTTER_PAGE, flutterPageUrl,params,
				65534==JumpCode?-1:JumpCode);
	}

}
