/*
 * Shows the user's hotel browsing history as a paged list with a domestic and an overseas tab, and
 * lets the user open a hotel, delete chosen entries or clear everything. Logged-in users page
 * through server history by pageIndex via initDialogs. Anonymous users have their locally stored
 * entries sorted newest first, and the hotel ids are sent to the server in batches of at most ten
 * through requestNonMemberHistory. Every response comes back through onTaskPost, which dispatches
 * on the API kind to a handler that fills browseHistories, updates the adapter and footers, and
 * re-enables loading. pageState (NONE, NORMAL, EDIT) drives the header button, the delete bar and
 * the adapter. The selection is held in two parallel lists that leaving edit mode and each
 * successful delete clear.
 */
package com.velralio.myelong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.MyElongConstants;
import com.velralio.myelong.adapter.MyElongBrowseHistoryAdapter;
import com.velralio.myelong.adapter.MyElongBrowseHistoryAdapter.BrowseHistoryPageState;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.TabEntity;
import com.velralio.myelong.entity.others.BrowseHistory;
import com.velralio.myelong.entity.others.DeleteHotelInfo;
import com.velralio.myelong.entity.others.HotelBrowseHistory;
import com.velralio.myelong.entity.others.MyElongBrowseHistory;
import com.velralio.myelong.entity.request.DeleteMemBrowseHistoryReq;
import com.velralio.myelong.entity.response.GetMemBrowseHistoryResp;
import com.velralio.myelong.ui.CheckableImageView;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.ScanHistroyUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The base class is typed on IResponse, and all three requests ask for a StringResponse, which
 * onTaskPost casts back and parses as JSON.
 */
@NBSInstrumented
@RouteNode(path = "/MyElongBrowseHistoryActivity")
public class MyElongBrowseHistoryActivity extends
		BaseVolleyActivity<IResponse<?>> {

	/**
	 * Tab bar, made visible only for logged-in users; tab position p maps to businessType p + 1.
	 */
	@BindView(R.id.titleCtl)
	CommonTabLayout titleCtl;
	/**
	 * Hidden whenever showEmptyState(true) runs, and updatePageState passes the page state to the
	 * adapter only while this list is visible.
	 */
	@BindView(R.id.historyListView)
	SuperListView historyListView;
	/* Empty state */
	@BindView(R.id.noResults)
	LinearLayout noResults;
	@BindView(R.id.noResultView)
	EmptyView noResultView;
	/* Clear All */
	@BindView(R.id.myelong_browse_history_clear_all)
	TextView clearAllTv;
	/**
	 * Bottom bar holding clear-all and delete, visible only in EDIT.
	 */
	@BindView(R.id.myelong_browse_history_clearlayout)
	RelativeLayout clearLayout;
	/**
	 * Enabled and fully opaque only while at least one hotel is selected, as set by
	 * updateDeleteButton.
	 */
	@BindView(R.id.myelong_browse_history_delete)
	TextView deleteButton;
	/**
	 * Created in setupListView before the first load, so every response handler and resetPage can
	 * rely on it being set.
	 */
	private MyElongBrowseHistoryAdapter historyAdapter;

	/**
	 * Starts as NONE; showEmptyState forces NONE when the list is empty and otherwise keeps EDIT
	 * or moves to NORMAL.
	 */
	private BrowseHistoryPageState pageState;

	/* Data */
	private List<BrowseHistory> browseHistories;

	/**
	 * Replaced by loadData with the parsed local history, which is null when nothing usable is
	 * stored.
	 */
	private List<MyElongBrowseHistory> localHistories;

	/**
	 * Hotel ids picked for deletion; the contains checks in the listener keep each id at most
	 * once.
	 */
	private ArrayList<String> selectedHotelIds;
	/**
	 * Kept in step with selectedHotelIds, one entry per id, and this list is what the server
	 * delete request carries.
	 */
	private ArrayList<DeleteHotelInfo> deleteHotelInfos;

	/**
	 * End-of-list footer with fixed text, shown once no further page or batch remains.
	 */
	private RelativeLayout footerView;

	/**
	 * Number of entries loaded so far. For anonymous users it is also the index in localHistories
	 * where the next batch starts, so deletions subtract the removed count to keep later batches
	 * aligned.
	 */
	private int loadedCount = 0;
	/**
	 * The request's count uses this when businessType is 1 and pageSizeIntl for any other type.
	 */
	private int pageSize = 10; // 国内酒店每页的数量
	private int pageSizeIntl = 30;// 海外酒店每页的数量
	/**
	 * Reset to 1 by refresh and tab switch and advanced only when the server reports isNext; a
	 * value of 1 makes the response replace the list rather than append to it.
	 */
	private int pageIndex = 1;// 请求的页号
	/**
	 * Set in onDestroy and cleared in onResume; onTaskPost drops every response while it is true.
	 */
	private boolean destroyed = false;
	/**
	 * Both request methods set it false as they send, so repeated scroll events cannot start an
	 * overlapping request; the response handlers set it back.
	 */
	private boolean canLoadMore = true;// 是否可以上拉加载

	/**
	 * 1 for the first tab and 2 for the second, derived from the tab position.
	 */
	private int businessType = 1;// 历史浏览类型
	/**
	 * Makes setupTabs run only on the first logged-in load, not on later refreshes.
	 */
	private boolean firstLoad = true;

	/**
	 * Creates every list up front so handlers and click code can clear or iterate them without
	 * null checks; the page stays in NONE until data arrives.
	 */
	public MyElongBrowseHistoryActivity() {
		pageState = BrowseHistoryPageState.NONE;
		browseHistories = new ArrayList<>();
		localHistories = new ArrayList<>();
		selectedHotelIds = new ArrayList<>();
		deleteHotelInfos = new ArrayList<>();
	}

	@Override
	protected void initViews() {
		statusBarHeightView = (StatusBarHeightView) findViewById(R.id.elong_statusbar);
		applyStatusBar(true, -1);
		setHeadTitleRes(R.string.uc_user_center_browse_history_content);
		setOkColor(R.color.uc_color_333333);

		// setupListView creates the adapter and already starts the first load, so the listeners
		// are attached while that request may still be pending.
		setupListView();
		bindListeners();
	}

	private void setupListView() {
		historyListView.setFooterStyle(R.string.uc_isloading,
				false, true);
		// The adapter gets the initial page state and a BrowseHistoryListener, which routes item
		// taps, checkbox toggles and single-row deletes back to this activity.
		historyAdapter = new MyElongBrowseHistoryAdapter(
				MyElongBrowseHistoryActivity.this, pageState,
				new BrowseHistoryListener());
		historyListView.setAdapter(historyAdapter);

		// Inflated with no parent and kept for the showEndFooter calls.
		footerView = (RelativeLayout) LayoutInflater
				.from(MyElongBrowseHistoryActivity.this).inflate(
						R.layout.uc_listview_footer, null);
		// 显示没有更多内容啦
		TextView footerContent = (TextView) footerView
				.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setText("-  " + "没有更多内容啦" + "  -");

		// The first data request is sent here, during initViews.
		loadData();
		MVTTools.recordShowEvent("hotelhistory_page");

	}

	private void bindListeners() {

		// Pull-to-refresh is attached only if the user is logged in when listeners are bound, so
		// anonymous users have no refresh.
		if (User.getInstance().isLogin()) {
			historyListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
				@Override
				public void onRefresh() {
					pageIndex = 1;// 下拉刷新，请求第一页
					loadData();
				}
			});
		}

		historyListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// 上拉加载
				if (!canLoadMore) {
					return;
				}
				historyAdapter.setPageState(pageState);
				if (User.getInstance().isLogin()) {// 用户登录的状态下，分页请求数据
					// Sends the current pageIndex, which the previous response already advanced
					// when isNext was true.
					initDialogs();
				} else {// 未登录，分批请求本地记录
					// Sends the next batch of up to ten ids starting at loadedCount.
					requestNonMemberHistory();

				}

			}
		});

		noResultView.setNavClickListener(navClickListener);

		titleCtl.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// A tab switch restarts at the first page, so the response replaces the list
				// instead of appending.
				pageIndex = 1;
				businessType = (position + 1);
				// Clicking the header button toggles EDIT to NORMAL, and updatePageState then
				// clears the selection, so ids picked on one tab are not deleted under the other.
				if (pageState == BrowseHistoryPageState.EDIT) {
					findViewById(R.id.common_head_ok).performClick();
				}

				initDialogs();
				if (businessType == 1) {
					MVTTools.recordShowEvent("hotelhistory_page");
					MVTTools.recordClickEvent("hotelhistory_page", "hotelhistory");
				} else {
					MVTTools.recordShowEvent("ihotelhistory_page");
					MVTTools.recordClickEvent("hotelhistory_page", "ihotelhistory");
				}
			}

			@Override
			public void onTabReselect(int position) {
			}
		});

	}

	/**
	 * Empties every list, the adapter and the stored local history, then shows the empty state,
	 * which also sets pageState to NONE; used once the server confirms a clear-all.
	 */
	private void resetPage() {
		localHistories.clear();
		selectedHotelIds.clear();
		deleteHotelInfos.clear();
		browseHistories.clear();
		historyAdapter.updateHistories(browseHistories, false);
		ScanHistroyUtils.clearHistory();
		showEmptyState(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.uc_myelong_browse_history_activity;
	}

	/**
	 * Anonymous users get the tabs hidden and local history read, and a request goes out only if
	 * entries exist. Logged-in users get the tabs built once and then a request for page pageIndex
	 * of the current businessType.
	 */
	private void loadData() {
		if (!User.getInstance().isLogin()) {// not logged in
			titleCtl.setVisibility(View.GONE);
			localHistories = loadLocalHistory();
			if (localHistories != null && localHistories.size() > 0) {
				requestNonMemberHistory();
			} else {
				showEmptyState(true);
			}
		} else {// logged in
			if (firstLoad) {
				setupTabs();
				firstLoad = false;
			}
			initDialogs();
		}
	}

	/**
	 * Parses the stored strings for key "0" and sorts them newest first with
	 * LocalHistoryListComparator; a null parse result means nothing is stored and is passed on as
	 * null.
	 */
	private List<MyElongBrowseHistory> loadLocalHistory() {
		List<MyElongBrowseHistory> histories = parseLocalHistory(ScanHistroyUtils
				.getHistoryByKey("0"));
		if (histories == null) {
			return null;
		} else {
			Collections.sort(histories, new LocalHistoryListComparator());
			return histories;
		}
	}

	private List<MyElongBrowseHistory> parseLocalHistory(
			List<String> strHistories) {
		// Null or empty input yields null rather than an empty list, so callers must check for
		// both.
		if (strHistories == null || strHistories.size() <= 0) {
			return null;
		}
		List<MyElongBrowseHistory> histories = new ArrayList<>();
		for (int i = 0; i < strHistories.size(); i++) {
			// Each stored entry is one slash-separated string; the regex escapes the slash.
			String[] split = strHistories.get(i).split("\\/");
			MyElongBrowseHistory history = new MyElongBrowseHistory();
			// The guard compares the part count with the number of fields MyElongBrowseHistory
			// declares minus 3; entries with fewer parts are dropped silently.
			if (split.length >= MyElongBrowseHistory.class
					.getDeclaredFields().length - 3) {
				// Parts are read by position: hotel id, browse time, card number, device id, city
				// id, longitude, latitude. Each is trimmed, and every parsed entry is tagged
				// businessType 1.
				history.businessType = 1; // 酒店
				history.setHotelId(split[0].trim());
				history.setBrowseTime(split[1].trim());
				history.setCardNo(split[2].trim());
				history.setDeviceId(split[3].trim());
				history.setCityId(split[4].trim());
				history.setLongitude(split[5].trim());
				history.setLatitude(split[6].trim());
				histories.add(history);
			}
		}
		return histories;
	}

	/**
	 * 更新UI状态相关方法。
	 */
	private void updatePageState() {
		// NONE and NORMAL both hide the bar and drop any selection; they differ only in the header
		// text, where NONE passes -1 to setOkTextRes and NORMAL shows the edit label.
		if (pageState == BrowseHistoryPageState.NONE) {
			clearLayout.setVisibility(View.GONE);
			selectedHotelIds.clear();
			deleteHotelInfos.clear();
			setOkTextRes(-1);
		} else if (pageState == BrowseHistoryPageState.NORMAL) {
			clearLayout.setVisibility(View.GONE);
			selectedHotelIds.clear();
			deleteHotelInfos.clear();
			setOkText("编辑");
		} else if (pageState == BrowseHistoryPageState.EDIT) {
			clearLayout.setVisibility(View.VISIBLE);
			// Clear-all is offered only on the domestic tab; INVISIBLE keeps its space in the
			// layout so the delete button does not move.
			if (businessType == 1) {
				clearAllTv.setVisibility(View.VISIBLE);
			} else {
				clearAllTv.setVisibility(View.INVISIBLE);
			}

			setOkText("取消");
			// The delete button is recomputed because entering EDIT may start with or without a
			// selection.
			updateDeleteButton();
		}
		if (historyAdapter != null) {
			// When the empty state has hidden the list, the adapter keeps its previous state.
			if (historyListView.getVisibility() == View.VISIBLE) {
				historyAdapter.setPageState(pageState);
			}
		}

	}

	private void setupTabs() {

		titleCtl.setVisibility(View.VISIBLE);
		// The tab order must match the position + 1 mapping to businessType used in onTabSelect.
		String[] titles = new String[] { "国内酒店", "海外酒店" };
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		for (int i = 0; i < titles.length; i++) {
			tabEntities.add(new TabEntity(titles[i], 0, 0));
		}
		titleCtl.setTabData(tabEntities);
		titleCtl.setCurrentTab(0);
	}

	/**
	 * 请求会员酒店浏览历史
	 */
	public void initDialogs() {
		// Blocks load-more until handleMemberHistoryResponse sets it back.
		canLoadMore = false;

		JSONObject requestJson = new JSONObject();
		RequestOption requestOption = new RequestOption();
		// Location fields are always sent empty or zero.
		requestJson.put("cityId", "");
		requestJson.put("longitude", 0);
		requestJson.put("latitude", 0);
		requestJson.put("businessType", businessType);
		requestJson.put("index", pageIndex);
		// For example, the domestic tab asks for 10 items per page and the overseas tab for 30.
		if (businessType == 1) {
			requestJson.put("count", pageSize);
		} else {
			requestJson.put("count", pageSizeIntl);
		}
		requestJson.put(AppConstants.searchEntranceIdKey,
				HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
						.getStrEntraceId());
		requestJson.put(AppConstants.searchActivityIdKey,
				HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
						.getStrActivityId());
		requestJson.put(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());

		requestOption.setJsonParam(requestJson);
		// The MyElongAPI value passed here is what onTaskPost reads back from the request to route
		// the response to handleMemberHistoryResponse.
		executeRequest(requestOption, MyElongAPI.getMemBrowseHistory,
				StringResponse.class, true);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MyElongBrowseHistoryActivity.class.getName());
		super.onResume();
		destroyed = false;
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// The base class handles the response first; late responses after destroy and null
		// responses are then ignored.
		super.onTaskPost(request, response);
		if (destroyed)
			return;
		if (response == null)
			return;
		JSONObject jsObj;
		try {
			// Content that fails to parse, or that parses to something other than a JSON object,
			// fails the cast inside the try, so it is logged and dropped and canLoadMore stays
			// false.
			jsObj = (JSONObject) JSON.parse(((StringResponse) response)
					.getContent());
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", -2, e);
			return;
		}
		// The API value stored on the request option selects the handler.
		MyElongAPI api = (MyElongAPI) request.getOption().getHusky();
		switch (api) {
		case getMemBrowseHistory:// 请求会员浏览历史记录响应
			handleMemberHistoryResponse(jsObj);
			break;
		case getNoMemBrowseHistory:// 获取匿名用户浏览历史记录响应
			handleNonMemberHistoryResponse(jsObj);
			break;
		case deleteMemBrowseHistory:
			handleDeleteResponse(request, jsObj);
			break;
		default:
			break;
		}
	}

	private void handleDeleteResponse(ElongRequest request, JSONObject jsObj) {
		// A true IsError ends handling with the selection and lists kept as they were.
		if ((Boolean) jsObj.get("IsError")) {
			return;
		}

		// The option of this request is the DeleteMemBrowseHistoryReq built in
		// requestDeleteHistory, so its clearAll flag tells which kind of delete is being answered.
		DeleteMemBrowseHistoryReq deleteMemBrowseHistoryReq = (DeleteMemBrowseHistoryReq) request
				.getOption();
		if (deleteMemBrowseHistoryReq.clearAll) {
			ToastUtil.showCenter(MyElongBrowseHistoryActivity.this, "清空成功");
			resetPage();
		} else {
			ToastUtil.showCenter(MyElongBrowseHistoryActivity.this, "删除成功");
			// Filtering uses selectedHotelIds as it stands when the response arrives, and the same
			// ids are also removed from the locally stored history.
			ScanHistroyUtils.removeHistory(selectedHotelIds);
			Iterator<BrowseHistory> iterator = browseHistories.iterator();
			while (iterator.hasNext()) {
				BrowseHistory next = iterator.next();
				if (selectedHotelIds.contains(next.hotelBrowseHistory.HotelId)) {
					iterator.remove();
				}
			}
			// For example, a loadedCount of 20 with 3 selected ids becomes 17.
			loadedCount -= selectedHotelIds.size();
			historyAdapter.updateHistories(browseHistories, false);
			selectedHotelIds.clear();
			deleteHotelInfos.clear();
			// An empty list moves to NONE and the empty view; otherwise the page returns to
			// NORMAL, which hides the bar.
			if (browseHistories.size() < 1) {
				pageState = BrowseHistoryPageState.NONE;
				showEmptyState(true);
			} else {
				pageState = BrowseHistoryPageState.NORMAL;
				updatePageState();
			}
		}
	}

	/**
	 * Builds the hotel detail request from the row and starts the detail screen, then records a
	 * click event by business type; a null row does nothing.
	 */
	private void openHotelDetail(BrowseHistory browse) {
		if (browse == null) {
			return;
		}
		try {
			SimpleDateFormat formatter = MyElongUtils
					.getDateFormat("yyyy-MM-dd");
			Intent intent = Mantis.getPluginIntent(
					MyElongBrowseHistoryActivity.this,
					RouteConfig.HotelDetailsActivity.getPackageName(),
					RouteConfig.HotelDetailsActivity.getAction());
			HotelBrowseHistory history = browse.hotelBrowseHistory;
			if (history != null) {
				// Check-in is today's date and check-out the following day, both formatted as
				// yyyy-MM-dd.
				Calendar now = CalendarUtils.getCalendar();
				JSONObject jsonData = new JSONObject();
				jsonData.put("pageOpenEvent", "");
				jsonData.put("CityName", history.CityName);
				jsonData.put("CityID", history.CityId);
				jsonData.put("CheckInDate", formatter.format(now.getTime()));
				now.add(Calendar.DAY_OF_YEAR, 1);// 增加一天
				jsonData.put("CheckOutDate", formatter.format(now.getTime()));
				jsonData.put("IsUnsigned", false);
				jsonData.put("HotelId", history.HotelId);
				jsonData.put("IsAroundSale", false);
				intent.putExtra("isGat", history.gat);
				// isGlobal is true only for businessType 2.
				intent.putExtra("isGlobal", 2 == browse.businessType);
				intent.putExtra("HotelInfoRequestParam",
						JSON.toJSONString(jsonData));
				intent.putExtra("orderEntrance", 1003);
				intent.putExtra(
						AppConstants.searchEntranceIdKey,
						HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
								.getStrEntraceId());
				intent.putExtra(
						AppConstants.searchActivityIdKey,
						HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
								.getStrActivityId());
				intent.putExtra(AppConstants.searchTraceIdKey, "");
				startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", -2, e);
			return;
		}

		// The event is recorded even when hotelBrowseHistory was null and nothing was opened;
		// business types other than 1 and 2 record nothing.
		switch (browse.businessType) {
		case 1:
			MVTTools.recordClickEvent("hotelhistory_page", "hotelhistory_card");
			break;
		case 2:
			MVTTools.recordClickEvent("ihotelhistory_page", "ihotelhistory_card");
			break;
		}

	}

	/**
	 * 请求未登录用户浏览历史，从本地浏览历史读取hotelId，然后每次最多10个批量请求浏览历史
	 */
	public void requestNonMemberHistory() {
		canLoadMore = false;

		JSONObject requestJson = new JSONObject();
		RequestOption requestOption = new RequestOption();
		requestJson.put("cityId", "");
		requestJson.put("longitude", 0);
		requestJson.put("latitude", 0);
		// Always 1, since every parsed local entry is tagged as a domestic hotel.
		requestJson.put("businessType", 1);

		List<String> ids = new ArrayList<>();
		List<MyElongBrowseHistory> subList;
		// Batch example with 23 local entries: a loadedCount of 0 gives 23 > 10, so entries 0 to 9
		// are sent; a loadedCount of 20 gives 23 > 30 false, so entries 20 to 22 are sent.
		if (localHistories.size() > loadedCount + 10) {
			subList = localHistories
					.subList(loadedCount, loadedCount + 10);
		} else {
			subList = localHistories.subList(loadedCount,
					localHistories
							.size());
		}
		for (MyElongBrowseHistory _history : subList) {
			ids.add(_history.hotelId);
		}
		requestJson.put("ids", ids);
		requestJson
				.put(AppConstants.searchEntranceIdKey,
						HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
								.getStrEntraceId());
		requestJson.put(
				AppConstants.searchActivityIdKey,
				HotelSearchTraceIDConnected.getIdWithHistoryByMyElongBrowse
						.getStrActivityId());
		requestJson.put(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());

		requestOption.setJsonParam(requestJson);
		executeRequest(requestOption, MyElongAPI.getNoMemBrowseHistory,
				StringResponse.class, true);
	}

	/**
	 * For each returned history, finds the first local entry with the same hotel id and replaces
	 * the server browse time with a Date built from the local value; unmatched rows keep the
	 * server time, and null input returns null.
	 */
	private List<BrowseHistory> mergeBrowseTimes(List<BrowseHistory> _browses) {
		if (_browses == null) {
			return null;
		}
		for (int i = 0; i < _browses.size(); i++) {
			String _hotelId = _browses.get(i).hotelBrowseHistory.HotelId;
			for (int j = 0; j < localHistories.size(); j++) {
				if (_hotelId.equals(localHistories.get(j).hotelId)) {
					_browses.get(i).browseTime = new Date(localHistories.get(
							j).browseTime);
					break;
				}
			}
		}
		return _browses;
	}

	/**
	 * The empty view's button opens hotel search with 1 on the domestic tab and 13 otherwise,
	 * ignoring rapid repeat taps.
	 */
	private EmptyView.NavClickListener navClickListener = new EmptyView.NavClickListener() {
		@Override
		public void onNavClick() {
			if(isRapidRepeat())
				return;
			if (businessType == 1) {
				MyElongUtils.gotoHotelSearch(
						MyElongBrowseHistoryActivity.this, 1);
			} else {
				MyElongUtils.gotoHotelSearch(
						MyElongBrowseHistoryActivity.this, 13);
			}
		}

		@Override
		public void onSecondNavClick() {
		}
	};

	/**
	 * 处理未登录请求
	 * 
	 * @param jsObj
	 */
	private void handleNonMemberHistoryResponse(JSONObject jsObj) {
		// The base class's handleResponse decides whether the response is usable; if it rejects
		// it, only canLoadMore is reset.
		if (handleResponse((Object) jsObj)) {
			// This is checked before this batch's items are added to loadedCount below. The batch
			// just answered covered the local entries up to loadedCount + 10, so the end footer
			// appears as soon as that reaches the end of localHistories.
			if (localHistories.size() <= loadedCount + 10) {
				historyListView.setLastPage();
				historyListView.showEndFooter(footerView, "");
			} else {
				historyListView.showLoadMoreFooter();
			}
			historyListView.onLoadMoreComplete();

			// Parsed into the same response type as member history.
			GetMemBrowseHistoryResp resp = JSON.toJavaObject(jsObj,
					GetMemBrowseHistoryResp.class);
			if (resp == null) {
				return;
			}
			List<BrowseHistory> list = new ArrayList<>();
			if (resp.browseHistorys != null) {
				// Server times are replaced by local ones, the batch joins the full list, and only
				// the new batch is appended to the adapter.
				list = mergeBrowseTimes(resp.browseHistorys);
				browseHistories.addAll(list);
				historyAdapter.setShowFullPrice(resp.isShowSubCouponPrice);
				historyAdapter.updateHistories(list, true);
				// Advances by the count the server returned, so the next batch starts after those
				// entries.
				loadedCount += resp.browseHistorys.size();
				showEmptyState(false);
			} else if (browseHistories == null || browseHistories.size() <= 0) {
				showEmptyState(true);
			}
		}

		// Re-enabled for every outcome, including rejected responses.
		canLoadMore = true;
	}

	/**
	 * 处理登录用户请求历史
	 * 
	 * @param jsObj
	 */
	private void handleMemberHistoryResponse(JSONObject jsObj) {
		// Stops whichever indicator started this request: refresh for the first page, load-more
		// for later pages.
		if (pageIndex == 1) {
			historyListView.onRefreshComplete();
		} else {
			historyListView.onLoadMoreComplete();
		}
		// Serialised and reparsed to bind the JSON to the response class.
		GetMemBrowseHistoryResp historyResp = JSON.parseObject(
				jsObj.toJSONString(), GetMemBrowseHistoryResp.class);
		if (historyResp != null) {
			List<BrowseHistory> list = historyResp.browseHistorys;
			// A null list is treated as an empty page.
			if (list == null) {
				list = new ArrayList<>();
			}
			int itemCount = list.size();

			historyAdapter.setShowFullPrice(historyResp.isShowSubCouponPrice);
			// The first page replaces the adapter contents, and later pages append to them.
			historyAdapter.updateHistories(list, pageIndex != 1);

			// Clearing here on the first page keeps refreshes and tab switches from showing stale
			// rows.
			if (pageIndex == 1) {
				browseHistories.clear();
				loadedCount = 0;
			}

			browseHistories.addAll(list);
			loadedCount += itemCount;

			// isNext advances pageIndex for the next load-more; without it the end footer is
			// shown.
			if (historyResp.isNext) {
				pageIndex++;
				historyListView.showLoadMoreFooter();
			} else {
				historyListView.setLastPage();
				historyListView.showEndFooter(footerView, "");
				// An empty first page with no next page shows the empty view and returns before
				// canLoadMore is set, as does a null parse result, so load-more stays blocked.
				if (itemCount == 0 && pageIndex == 1) {
					showEmptyState(true);
					return;
				}
			}

			showEmptyState(false);
			canLoadMore = true;
		}
	}

	/**
	 * Called after every selection change and on entering EDIT.
	 */
	private void updateDeleteButton() {
		if (selectedHotelIds != null && selectedHotelIds.size() > 0) {
			deleteButton.setClickable(true);
			deleteButton.setAlpha(1);
		} else {
			deleteButton.setClickable(false);
			deleteButton.setAlpha(0.4f);
		}
	}

	@OnClick({ R.id.common_head_ok, R.id.myelong_browse_history_clear_all,
			R.id.myelong_browse_history_delete })
	public void onViewClick(View v) {
		// Rapid repeat clicks are dropped before any branch runs.
		if(isRapidRepeat())
			return;
		switch (v.getId()) {
		case R.id.common_head_ok:
			// Toggle: NORMAL becomes EDIT, while EDIT or NONE becomes NORMAL; every toggle clears
			// each row's isSelected flag.
			pageState = pageState == BrowseHistoryPageState.NORMAL ? BrowseHistoryPageState.EDIT
					: BrowseHistoryPageState.NORMAL;
			for (BrowseHistory browseHistory : browseHistories) {
				browseHistory.isSelected = false;
			}
			// The size check must come before updatePageState, because that clears the ids; the
			// adapter is redrawn only when leaving edit with a non-empty selection.
			if (pageState == BrowseHistoryPageState.NORMAL && // 当点击完成按钮的时候，清楚各个item的状态
					selectedHotelIds != null && selectedHotelIds.size() > 0) {
				historyAdapter.updateHistories(browseHistories, false);
			}
			updatePageState();
			break;
		case R.id.myelong_browse_history_clear_all:
			DialogUtils.createDialog(this, "确定要清空浏览历史？", null,
					R.string.uc_complaint_comfirm_cancel_yes,
					R.string.uc_complaint_comfirm_cancel_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button acts.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								if (User.getInstance().isLogin()) { // 登录用户清空浏览历史

									// For logged-in users, the local lists are emptied by
									// resetPage once the server confirms.
									requestDeleteHistory(true, null);
								} else { // 非登录用户清空浏览历史

									// Anonymous history is cleared immediately from storage, lists
									// and adapter.
									ScanHistroyUtils.clearHistory();
									localHistories.clear();
									selectedHotelIds.clear();
									deleteHotelInfos.clear();
									browseHistories.clear();
									historyAdapter.updateHistories(
											browseHistories, false);
									showEmptyState(true);
								}
								// The event is recorded when the user confirms, before any server
								// result.
								if (businessType == 1) {
									MVTTools.recordClickEvent("hotelhistory_page",
											"all_delete");
								} else {
									MVTTools.recordClickEvent("ihotelhistory_page",
											"iall_delete");
								}
							}
						}
					});
			break;
		case R.id.myelong_browse_history_delete:
			DialogUtils.createDialog(this, "确定删除浏览历史", null,
					R.string.uc_complaint_comfirm_cancel_yes,
					R.string.uc_complaint_comfirm_cancel_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								if (!User.getInstance().isLogin()) { // 未登录的用户，调用本地删除方法

									// If removal from local storage fails, a toast is shown and
									// the method stops, leaving lists and selection unchanged.
									if (!ScanHistroyUtils
											.removeHistory(selectedHotelIds)) {
										ToastUtil
												.showCenter(
														MyElongBrowseHistoryActivity.this,
														"删除失败");
										return;
									}
									ToastUtil.showCenter(
											MyElongBrowseHistoryActivity.this,
											"删除成功");
									// Rows are removed from both the displayed list and
									// localHistories, so later batches skip the deleted hotels.
									Iterator<BrowseHistory> iterator = browseHistories
											.iterator();
									while (iterator.hasNext()) {
										BrowseHistory next = iterator.next();
										if (selectedHotelIds
												.contains(next.hotelBrowseHistory.HotelId)) {
											iterator.remove();
										}
									}
									Iterator<MyElongBrowseHistory> iterator2 = localHistories
											.iterator();
									while (iterator2.hasNext()) {
										if (selectedHotelIds
												.contains(iterator2.next().hotelId)) {
											iterator2.remove();
										}
									}
									// Keeps loadedCount aligned with the shortened localHistories.
									loadedCount -= selectedHotelIds.size();
									historyAdapter.updateHistories(
											browseHistories, false);
									selectedHotelIds.clear();
									deleteHotelInfos.clear();
									if (browseHistories.size() < 1) {
										pageState = BrowseHistoryPageState.NONE;
										showEmptyState(true);
									} else {
										pageState = BrowseHistoryPageState.NORMAL;
										updatePageState();
									}
								} else { // 已登录用户，请求服务器，添加删除历史
									// The lists are updated later in handleDeleteResponse, once
									// the server answers.
									requestDeleteHistory(false, selectedHotelIds);
								}
								if (businessType == 1) {
									MVTTools.recordClickEvent("hotelhistory_page",
											"edit_delete");
								} else {
									MVTTools.recordClickEvent("ihotelhistory_page",
											"iedit_delete");
								}
							}
						}
					});
			break;
		}
	}

	/**
	 * 删除浏览历史请求
	 * 
	 * @param allRemove
	 *            是否清空全部
	 * @param ids
	 *            浏览历史酒店id
	 */
	public void requestDeleteHistory(boolean allRemove, List<String> ids) {
		// The request carries deleteHotelInfos and is itself passed as the request option, which
		// handleDeleteResponse casts back to read clearAll.
		DeleteMemBrowseHistoryReq historyReq = new DeleteMemBrowseHistoryReq();
		historyReq.businessLine = businessType;
		historyReq.clearAll = allRemove;
		historyReq.hotelInfoList = deleteHotelInfos;
		executeRequest(historyReq, MyElongAPI.deleteMemBrowseHistory,
				StringResponse.class, true);

	}

	/**
	 * Swaps the list and the empty view and hides the header button when empty. pageState becomes
	 * NONE when empty and otherwise stays EDIT or becomes NORMAL, and updatePageState then applies
	 * it.
	 */
	private void showEmptyState(boolean empty) {
		noResults.setVisibility(empty ? View.VISIBLE : View.GONE);
		historyListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		findViewById(R.id.common_head_ok).setVisibility(
				empty ? View.GONE : View.VISIBLE);
		pageState = empty ? BrowseHistoryPageState.NONE
				: pageState == BrowseHistoryPageState.EDIT ? BrowseHistoryPageState.EDIT
						: BrowseHistoryPageState.NORMAL;
		updatePageState();
	}

	/**
	 * goBack and onKeyDown only delegate to the base class.
	 */
	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 按浏览时间倒序排列
	 */
	public class LocalHistoryListComparator implements
			Comparator<MyElongBrowseHistory> {

		/**
		 * Compares o2 before o1, giving descending order: browse times 100 and 200 sort as 200,
		 * then 100, so the newest entry comes first.
		 */
		@Override
		public int compare(MyElongBrowseHistory o1, MyElongBrowseHistory o2) {

			Date date1 = new Date(o2.browseTime);
			Date date2 = new Date(o1.browseTime);

			return date1.compareTo(date2);
		}
	}

	/**
	 * Handles the adapter's row callbacks: opening a hotel, toggling selection, and deleting a
	 * single row.
	 */
	private class BrowseHistoryListener implements MyElongBrowseHistoryAdapter.BrowseHistoryClickListener {

		@Override
		public void onItemClick(BrowseHistory history) {
			openHotelDetail(history);
		}

		@Override
		public void onSelectClick(BrowseHistory history,
				CheckableImageView checkbox) {

			// Flips the row flag and then syncs both parallel lists; the contains checks keep them
			// from gaining duplicates.
			history.isSelected = !history.isSelected;
			if (history.isSelected) {
				if (!selectedHotelIds.contains(history.hotelBrowseHistory.HotelId)) {
					selectedHotelIds.add(history.hotelBrowseHistory.HotelId);
					deleteHotelInfos.add(buildDeleteInfo(history.hotelBrowseHistory));
					checkbox.setChecked(true);
				}
			} else {
				if (selectedHotelIds.contains(history.hotelBrowseHistory.HotelId)) {
					selectedHotelIds.remove(history.hotelBrowseHistory.HotelId);
					// remove matches through DeleteHotelInfo.equals, because the object passed is
					// newly built rather than the one added.
					deleteHotelInfos.remove(buildDeleteInfo(history.hotelBrowseHistory));
					checkbox.setChecked(false);
				}
			}
			updateDeleteButton();
		}

		@Override
		public void onDeleteClick(final BrowseHistory history) {
			DialogUtils.createDialog(MyElongBrowseHistoryActivity.this,
					"确定删除浏览历史", null,
					R.string.uc_complaint_comfirm_cancel_yes,
					R.string.uc_complaint_comfirm_cancel_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {

								// The row's id is added to the current selection, so any rows
								// already selected are deleted together with it.
								if (!selectedHotelIds.contains(history.hotelBrowseHistory.HotelId)) {
									selectedHotelIds
											.add(history.hotelBrowseHistory.HotelId);
									deleteHotelInfos.add(buildDeleteInfo(history.hotelBrowseHistory));
								}

								if (!User.getInstance().isLogin()) { // 未登录的用户，调用本地删除方法

									if (!ScanHistroyUtils
											.removeHistory(selectedHotelIds)) {
										ToastUtil
												.showCenter(
														MyElongBrowseHistoryActivity.this,
														"删除失败");
										return;
									}
									ToastUtil.showCenter(
											MyElongBrowseHistoryActivity.this,
											"删除成功");
									Iterator<BrowseHistory> iterator = browseHistories
											.iterator();
									while (iterator.hasNext()) {
										BrowseHistory next = iterator.next();
										if (selectedHotelIds
												.contains(next.hotelBrowseHistory.HotelId)) {
											iterator.remove();
										}
									}
									Iterator<MyElongBrowseHistory> iterator2 = localHistories
											.iterator();
									while (iterator2.hasNext()) {
										if (selectedHotelIds
												.contains(iterator2.next().hotelId)) {
											iterator2.remove();
										}
									}
									loadedCount -= selectedHotelIds.size();
									historyAdapter.updateHistories(
											browseHistories, false);
									selectedHotelIds.clear();
									deleteHotelInfos.clear();
									if (browseHistories.size() < 1) {
										pageState = BrowseHistoryPageState.NONE;
										showEmptyState(true);
									} else {
										pageState = BrowseHistoryPageState.NORMAL;
										updatePageState();
									}
								} else { // 已登录用户，请求服务器，添加删除历史
									requestDeleteHistory(false, selectedHotelIds);
								}
								// The event uses the row's businessType, and both variants are
								// recorded under hotelhistory_page.
								if (history.businessType == 1) {
									MVTTools.recordClickEvent("hotelhistory_page",
											"delete");
								} else {
									MVTTools.recordClickEvent("hotelhistory_page",
											"idelete");
								}
							}
						}
					});

		}

		/**
		 * setIsHMT gets 1 when the city id is in MyElongConstants.HMT_CITY_IDS and 0 otherwise.
		 */
		private DeleteHotelInfo buildDeleteInfo(HotelBrowseHistory history){
			DeleteHotelInfo info = new DeleteHotelInfo();
			if (Arrays.asList(MyElongConstants.HMT_CITY_IDS).contains(history.CityId)) {
				info.setIsHMT(1);
			} else {
				info.setIsHMT(0);
			}
			info.setHotelId(history.HotelId);
			return info;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Instrumentation calls surround each lifecycle call to super.
		NBSTraceEngine.startTracing(MyElongBrowseHistoryActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(MyElongBrowseHistoryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				MyElongBrowseHistoryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				MyElongBrowseHistoryActivity.class.getName());
		super.onStop();
	}
}
