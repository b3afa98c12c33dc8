/*
 * Shows a paged list of recommended hotels from the server, opens a hotel detail screen when a row
 * is tapped, and reloads when the network comes back. onCreate requests the first page as
 * INIT_DATA and sets up the no-network dialog, a connectivity receiver and the list listeners. The
 * list's load-more callback requests the next page as LOAD_MORE_DATA. processTask builds the
 * adapter from the first page or appends later pages to the shared hotelInfos list, then sets the
 * footer to either "load more" or last page. The receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package com.velralio.activity.discover;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.adapter.RecommendHotelAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.engine.hotel.RecommendHotelResp;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.RecommendHotelInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.ui.DiscoveryHotelListView;

import java.util.List;

public class RecommendHotelActivity extends BaseActivity {

	/**
	 * Zero-based index of the last requested page; it is raised before each load-more request and
	 * lowered again when that request fails with a helper error, so the next load-more asks for
	 * the same page.
	 */
	private int pageIndex = FIRST_PAGE;
	/**
	 * hotelCount counts rows loaded so far and hotelTotal is the total reported by the first page;
	 * both are compared with hotelItemTotal to stop paging.
	 */
	private int hotelCount, hotelTotal;
	/**
	 * Caps the loaded rows. With PAGE_NUM 10, the first page gives 10 and one load-more gives 20;
	 * 20 > 20 is false, so the list is marked as the last page even if the server reports more.
	 */
	private int hotelItemTotal = 20;
	private static final int PAGE_NUM = 10;
	private static final int FIRST_PAGE = 0;
	private static final int LOAD_MORE_DATA = 1;
	private static final int INIT_DATA = 0;
	private DiscoveryHotelListView recommend_hotel_list;
	private RecommendHotelAdapter adapter;
	private List<RecommendHotelInfo> hotelInfos;
	private NetworkStateReceiver receiver;
	private CustomDialogBuilder builder;

	private void initListener() {
		recommend_hotel_list.setFocusable(true);
		recommend_hotel_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail intent is resolved on every click; if the plugin package is not
				// found, the click does nothing.
				Intent orderDetailsIntent = null;
				try {
					orderDetailsIntent = Mantis.getPluginIntent(RecommendHotelActivity.this, RouteConfig.HotelDetailsActivity.getPackageName(),
							RouteConfig.HotelDetailsActivity.getAction());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				EventReportTools.sendPageSpotEvent("discoverCompilerecommenddetalPage", "Recommend_Hotel_Detal");
				HotelInfoRequestParam param = new HotelInfoRequestParam();
				// the list view has a header row, so positions are shifted by one
				param.HotelId = hotelInfos.get(position - 1).getHotelId();
				// The request parameter travels as a JSON string, not as a parcelable, so the
				// receiving screen must parse it.
				orderDetailsIntent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
				orderDetailsIntent.putExtra("orderH5channel", "xbfhotel");
				startActivity(orderDetailsIntent);
			}

		});
		// Pull-to-refresh is off, so the first page is reloaded only by the connectivity receiver.
		recommend_hotel_list.setmIsRefreshable(false);
		recommend_hotel_list.setOnLoadMoreListener(new DiscoveryHotelListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Pre-increment, so the request asks for the page after the last one loaded.
				initRecommendData(++pageIndex, LOAD_MORE_DATA);
			}

		});

	}

	private void initNetWorkReciver() {
		receiver = new NetworkStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
	}

	private void initNetworkUnavailableDialog() {
		// Built once and reused, because the receiver only shows or dismisses it; it must exist
		// before the receiver is registered.
		builder = new CustomDialogBuilder(this, Utils.DIALOG_IDS, 1);
		builder.setTitle(R.string.network_unavailable);
		builder.setMessage(R.string.network_unavailable_prompt);
		builder.setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent setIntent;
				// Above GINGERBREAD_MR1 the general settings screen opens; older versions open
				// wireless settings.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
					setIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				} else {
					setIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				}
				startActivity(setIntent);
			}

		});
		builder.setNegativeButton(R.string.cancel, null);
	}

	/**
	 * type is the INIT_DATA or LOAD_MORE_DATA code that processTask uses to tell a replaced first
	 * page from an appended one. Each request sends the page index, a page size of 10 and the
	 * current user's card number.
	 */
	private void initRecommendData(int index, int type) {
		JSONObject jsonParam = JSONInterfaceManager.getGetRequestParams();
		jsonParam.put("pageIndex", index);
		jsonParam.put("pageSize", PAGE_NUM);
		jsonParam.put("cardNo", User.getInstance().getCardNo());
		addRunningTask(JSONAsyncTask.execTask(this, type, AppConstants.SERVER_URL_MTOOLS, "getRecommendHotel", jsonParam, this, 0, 0));
	}

	@Override
	public void back() {
		// Only when the activity stack is non-null, has a non-null bottom entry that is not
		// TabHomeActivity, and holds at most one activity, TabHomeActivity is started on tab 1
		// with isGotoFindhotel before this screen finishes. A null or empty stack skips this
		// relaunch.
		if (!(Utils.s_activitiesStack == null || Utils.s_activitiesStack.size() < 1 || Utils.s_activitiesStack.firstElement() == null)
				&& !Utils.s_activitiesStack.firstElement().getClass().getName().equals(TabHomeActivity.class.getName()) && Utils.s_activitiesStack.size() <= 1) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ComponentName comp = new ComponentName("com.velralio.hotel.ui", TabHomeActivity.class.getName());
			intent.putExtra("isGotoFindhotel", true);
			intent.putExtra("tab", 1);
			intent.setComponent(comp);
			startActivity(intent);
		}
		finish();
		// The slide-out animation is applied only on SDK versions above 4.
		if ((Integer.valueOf(Build.VERSION.SDK_INT)).intValue() > 4) {
			overridePendingTransition(0, R.anim.push_right_out);
		}
		EventReportTools.reportActivityBack(this);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.recommend_hotel_activity);
		recommend_hotel_list = (DiscoveryHotelListView) findViewById(R.id.recommend_hotel_list);
		recommend_hotel_list.setFooterStyle(R.string.no_more_findhotel, true, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("小编每周推荐酒店");
		initRecommendData(FIRST_PAGE, INIT_DATA);
		initNetworkUnavailableDialog();
		// Must follow initNetworkUnavailableDialog, because onReceive calls builder without a null
		// check.
		initNetWorkReciver();
		initListener();
		EventReportTools.sendPageOpenEvent("discoverCompilerecommenddetalPage", TabHomeActivity.COUNTLY_ROOT_TEXT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void processTask(BaseAsyncTask task, Object ret) {
		// Any exception while handling a response is printed, and the list stays as it was.
		try {
			int taskType = task.getType();
			int taskId = task.getId();
			boolean isError = false;
			JSONObject object;
			object = (JSONObject) ret;
			// The server's IsError flag; only the load-more branch reads it.
			isError = object.getBooleanValue("IsError");
			// taskId != 0 keeps first-page helper errors out of this branch. Error codes other
			// than 0, 1 or 2 show no toast.
			if (object != null && object.getBooleanValue("jsonHelperError") && taskId != 0) {
				int errorCode = object.getIntValue("jsonHelperErrorCode");
				switch (errorCode) {
				case 0:
					Utils.showToast(this, R.string.network_error, true);
					break;
				case 1:
					Utils.showToast(this, R.string.server_error, true);
					break;
				case 2:
					Utils.showToast(this, R.string.unknown_error, true);
					break;
				}
				// Stops the load-more spinner and undoes the page increment made in onLoadMore.
				if (taskId == LOAD_MORE_DATA) {
					recommend_hotel_list.onLoadMoreComplete();
					pageIndex--;
				}
			} else {
				// Only responses with task type 0 are handled.
				if (taskType == 0) {
					switch (taskId) {
					case INIT_DATA:
						RecommendHotelResp recomHotelResp = JSON.parseObject(ret.toString(), RecommendHotelResp.class);
						// A missing or empty first page leaves the list without an adapter.
						if (recomHotelResp != null && recomHotelResp.getData() != null && recomHotelResp.getData().size() > 0) {
							// The adapter shares this list, so later addAll calls followed by
							// notifyDataSetChanged show the appended rows.
							hotelInfos = recomHotelResp.getData();
							hotelTotal = recomHotelResp.getTotal();
							hotelCount = recomHotelResp.getData().size();
							adapter = new RecommendHotelAdapter(this, hotelInfos);
							recommend_hotel_list.setAdapter(adapter);
							// A short page means nothing more to fetch. For example, 7 rows give
							// the last-page footer, while exactly 10 give the load-more footer.
							if (recomHotelResp.getData().size() < PAGE_NUM) {
								recommend_hotel_list.setFooterStyle(R.string.no_more_findhotel, false, false);
								recommend_hotel_list.setLastPage();
							} else {
								recommend_hotel_list.setFooterStyle(R.string.loadmore_findhotel, true, true);
								recommend_hotel_list.cancelLastPage();
							}
						}
						break;
					case LOAD_MORE_DATA:
						recommend_hotel_list.onLoadMoreComplete();
						// A load-more that returns IsError ends paging; pageIndex is not rolled
						// back here.
						if (isError) {
							recommend_hotel_list.setFooterStyle(R.string.no_more_findhotel, false, true);
							recommend_hotel_list.setLastPage();
							break;
						}
						RecommendHotelResp recomHotelResp2 = JSON.parseObject(ret.toString(), RecommendHotelResp.class);
						// An empty load-more page only stops the spinner and leaves the footer
						// unchanged.
						if (recomHotelResp2 != null && recomHotelResp2.getData() != null && recomHotelResp2.getData().size() > 0) {
							hotelCount += recomHotelResp2.getData().size();
							if (hotelInfos != null) {
								hotelInfos.addAll(recomHotelResp2.getData());
							} else {
								hotelInfos = recomHotelResp2.getData();
								adapter = new RecommendHotelAdapter(this, hotelInfos);
								recommend_hotel_list.setAdapter(adapter);
							}
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							if (recomHotelResp2.getData().size() < PAGE_NUM) {
								recommend_hotel_list.setFooterStyle(R.string.no_more_findhotel, false, false);
								recommend_hotel_list.setLastPage();
							} else {
								recommend_hotel_list.setFooterStyle(R.string.loadmore_findhotel, true, true);
								recommend_hotel_list.cancelLastPage();
							}
							// This overrides the footer set just above. For example, with
							// hotelTotal 35 after two full pages, hotelCount is 20 and 20 > 20
							// fails, so the list is marked last.
							if (hotelItemTotal > hotelCount && hotelTotal > hotelCount) {
								break;
							} else {
								recommend_hotel_list.setFooterStyle(R.string.no_more_findhotel, false, true);
								recommend_hotel_list.setLastPage();
							}
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class NetworkStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Any active network hides the dialog and reloads page 0, which replaces the adapter
			// and resets hotelCount through the INIT_DATA branch. No active network shows the
			// dialog.
			if (mConnectivityManager.getActiveNetworkInfo() != null) {
				if (builder.isShowing()) {
					builder.dismiss();
				}
				pageIndex = FIRST_PAGE;
				initRecommendData(FIRST_PAGE, INIT_DATA);
			} else {
				builder.show();
			}
		}
	}

}
