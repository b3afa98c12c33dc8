/*
 * Hosts a web view that loads the URL from the launching intent and answers three page callbacks.
 * On close, a JSON config decides between result code 21 and a plain back. A map request builds a
 * map intent from the launch extras and the page's JSON, and holds it in pendingMapIntent until
 * fine-location permission is granted. A login request launches the login route with code 2 and
 * answers the stored jsCallback when that result returns. The back key walks web history before
 * leaving the screen.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.sheshi.CloseBackResult;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.lib.ui.view.TEWebView;
import com.velralio.lib.ui.view.webview.TEJsCallback;
import com.velralio.lib.ui.view.webview.TEWebViewCloseCallback;
import com.velralio.lib.ui.view.webview.interfacejump.TEWebViewHotelMap;
import com.velralio.lib.ui.view.webview.interfacejump.TEWebViewLogin;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.util.List;

@NBSInstrumented
public class HotelFacilitiesActivity extends BaseVolleyActivity<IResponse<?>>
		implements TEWebViewHotelMap, TEWebViewLogin, ElongPermissions.PermissionCallbacks {
	TEWebView webView;
	/**
	 * Set by jumpToLogin and answered in onActivityResult; only the latest login callback is kept.
	 */
	TEJsCallback jsCallback;
	/**
	 * Passed unchanged to MapUtils.startHotelDetailsMap for both the direct and the
	 * permission-delayed launch.
	 */
	private boolean isGlobal;
	private boolean isSearchByMyLocation = false;
	/**
	 * Map intent waiting for location permission; it is cleared when launched, so a later grant
	 * cannot open the map twice.
	 */
	private Intent pendingMapIntent;

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_activity_hotel_facilities);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelFacilitiesActivity.class.getName());
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(HotelFacilitiesActivity.this);
		webView = (TEWebView) findViewById(R.id.hotel_facilities_webview);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		isGlobal = intent.getBooleanExtra("isGlobal", false);
		isSearchByMyLocation = intent.getBooleanExtra("isSearchByMyLocation",
				false);
		String url = intent.getStringExtra("url");
		webView.init();
		webView.loadUrl(url);
		webView.setCloseCallBack(new TEWebViewCloseCallback() {
			@Override
			public void onClose(String config) {
				try {
					if (StringUtils.isNotEmpty(config)) {
						JSONObject jsonObject = JSON.parseObject(config);
						CloseBackResult result = JSON.toJavaObject(jsonObject,
								CloseBackResult.class);
						if (result != null) {
							// Only a getScrollToProduct() value of exactly "True" takes this path;
							// "true", null or any other value goes to back().
							if (result.getScrollToProduct() != null
									&& result.getScrollToProduct().equals(
											"True")) {
								// Result code 21 tells the caller this close asked to scroll to
								// the product, instead of a plain back.
								setResult(21);
								finish();
							} else {
								back();
							}
						} else {
							back();
						}
					} else {
						back();
					}
				} catch (Exception e) {
					// Any parse failure falls back to back(), so a malformed config still closes
					// the page.
					e.printStackTrace();
					back();
				}
			}
		});

		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * 地图搜索
	 * 
	 * @param callback
	 * @param config
	 */
	@Override
	public void jumpToHotelMap(TEJsCallback callback, String config) {
		// The map intent carries the hotel details and area filter extras this activity was
		// launched with.
		Intent intent = new Intent();
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
				getIntent().getSerializableExtra(
						"m_hotelDetailsInfoWithoutRoomGroup"));
		intent.putExtra("hotelfilterinfo_area",
				getIntent().getSerializableExtra("hotelfilterinfo_area"));
		intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		intent.putExtra("isFromSheShiJiaoTong", false);
		intent.putExtra("isFromWhere", 1);
		if (!TextUtils.isEmpty(config)) {
			JSONObject json = JSON.parseObject(config);
			// Name and address are read only when the config has a hotelAddress key; the hotel
			// name goes into the "address" extra and the street address into "addressDetail".
			if (json != null && json.containsKey("hotelAddress")) {
				String hotelAddress = json.getString("hotelAddress");
				String hotelName = json.getString("hotelName");
				if (!TextUtils.isEmpty(hotelName)) {
					intent.putExtra("address", hotelName);// 酒店位置
				}
				if (!TextUtils.isEmpty(hotelAddress)) {
					intent.putExtra("addressDetail", hotelAddress);
				}
			}

			// Each coordinate is parsed separately inside one try: with lat "31.2" and lng "abc",
			// latitude 31.2 is already put before the lng parse throws, so the map gets latitude
			// only.
			try {
				if (json != null && json.containsKey("lat")) {
					String lat = json.getString("lat");
					if (!TextUtils.isEmpty(lat)) {
						intent.putExtra("latitude", Double.parseDouble(lat));
					}
				}
				if (json != null && json.containsKey("lng")) {
					String lng = json.getString("lng");
					if (!TextUtils.isEmpty(lng)) {
						intent.putExtra("longtitude", Double.parseDouble(lng));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The map opens here when no location permission request is needed, otherwise once it is granted.
		if (!ElongPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
			pendingMapIntent = intent;
			ElongPermissions.requestPermissions(HotelFacilitiesActivity.this, "请求获取地址权限",
					1, Manifest.permission.ACCESS_FINE_LOCATION);
		} else
			MapUtils.startHotelDetailsMap(HotelFacilitiesActivity.this, intent,
					isGlobal);

	}

	/**
	 * 登录
	 */
	@Override
	public void jumpToLogin(TEJsCallback callback) {
		// The callback is stored so the login result can be reported to the same page call.
		jsCallback = callback;
		URLBridge.createInnerRouter("account", "login")
				.withJumpCode(2).start(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches withJumpCode(2) above; the page is answered with null whatever
		// the resultCode.
		if (requestCode == 2) {
			jsCallback.onResult(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and leaves the activity only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelFacilitiesActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelFacilitiesActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelFacilitiesActivity.class.getName());
		super.onStop();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelFacilitiesActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Request code 1 matches the request in jumpToHotelMap; the field is cleared before
		// launching so a repeated grant does nothing.
		if (requestCode == 1 && pendingMapIntent != null) {
			Intent intent = pendingMapIntent;
			pendingMapIntent = null;
			MapUtils.startHotelDetailsMap(HotelFacilitiesActivity.this, intent,
					isGlobal);
		}
	}

	/**
	 * A denial leaves pendingMapIntent set, so a later grant under code 1 still opens that map.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}
}
