/*
 * Lists hotel orders stored on the device, without a login, and keeps their states current.
 * onCreate first shows the stored orders through loadLocalOrders. It then sends their ids to the
 * order-status API, and onTaskPost saves the returned states and reloads the stored list.
 * handleResponse lets the base class fill items and copies each new row into cachedOrders, which
 * holds the full list. applyFilterAndRefresh then rebuilds items from cachedOrders with
 * OrderFilter, using the filterType that the five filter buttons set. Pull-to-refresh and
 * scrolling to the end both repeat the status request, and the scroll flags stop a second one from
 * starting while the first is loading.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelOrderListUnLoginAdapter;
import com.velralio.hotel.base.ListFrameworkActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.interfaces.CollectionFilter;
import com.velralio.hotel.ui.PullDownRefreshingListView;
import com.velralio.hotel.utils.CollectionUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.vup.VupManager;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店订单管理列表
 */
@RouteNode(path = "/OrderManagerHotelListActivity")
@NBSInstrumented
public class OrderManagerHotelListActivity extends ListFrameworkActivity
		implements PullDownRefreshingListView.OnRefreshListener {

	/**
	 * Used only by selectFilterButton to toggle the selected state, which matches by id, so this
	 * order does not follow the filterType numbering.
	 */
	public int[] filterButtonIds = { R.id.hotel_order_filter_all,
			R.id.hotel_order_filter_inhand, R.id.hotel_order_filter_checkin,
			R.id.hotel_order_filter_verify, R.id.hotel_order_filter_cancel };

	// 分组下标 + 1 即对应的筛选状态
	private final static String[][] stateCodeGroups = {
			{ "C", "F" },
			{ "B1", "B2", "B3", "G", "H", "I", "M", "N", "O", "P", "R", "T", "U", "V", "S", "W" },
			{ "A", "J" },
			{ "D", "E", "Z", "B" }
	};

	/**
	 * Reused for every filter pass; applyFilterAndRefresh sets its type from filterType before
	 * each use.
	 */
	private OrderFilter filter;
	/** 筛选状态 : 0 全部，1 :入住，2：在手，3 : 核实，4 : 取消 */
	private int filterType;

	/**
	 * Full unfiltered order rows; items only ever holds the subset that passes the current filter,
	 * so a filter change can be redone without reloading.
	 */
	private ArrayList<HashMap<String, Object>> cachedOrders;

	/**
	 * totalCount is the TotalCount of the last response; fetchedCount is that response's row
	 * count, and it is non-zero only while handleResponse runs, for shouldShowFooter.
	 */
	private int totalCount, fetchedCount;
	/**
	 * First visible row and its top offset, saved when a load-more starts and restored after the
	 * list is rebuilt.
	 */
	private int scrollPosition = 0, scrollOffset = 0;
	/**
	 * needLoadMore is set by onScroll and used by onScrollStateChanged; loading blocks a new
	 * request until handleResponse finishes; refreshing marks a pull-to-refresh cycle.
	 */
	private boolean needLoadMore = false, loading = false, refreshing = false;

	/**
	 * handleResponse compares these two; when they differ it clears items and cachedOrders before
	 * adding new rows.
	 */
	protected int lastListMode;
	protected int listMode;

	// 提示
	private TextView noResultText;
	/**
	 * These views are looked up in onCreate before the first load, because handleResponse ends in
	 * updateEmptyView, which uses them.
	 */
	private RelativeLayout noResultLayout;
	private Button bookButton;
	private LinearLayout kefuPhoneLayout;
	private TextView kefuPhoneText;

	/**
	 * 获取未登录状态保存在本地的订单号
	 * 
	 * @return
	 */
	private JSONArray getLocalOrderIds() {
		// The global environment keys stored orders by a different id list than the domestic one,
		// so the ids sent for status must come from the matching store.
		final VupManager mgr = VupManager.getInstance(getApplicationContext());

		if (HotelUtils.isGlobalEnvironment(this)) {
			return mgr.getElongOrderIds(getApplicationContext());
		} else {
			return mgr.getOrderNos(getApplicationContext());
		}
	}

	@SuppressWarnings("deprecation")
	private void loadLocalOrders() {
		// Builds a response shaped like a server reply from the stored orders, so the base class's
		// list handling can be reused for local data.
		final JSONArray orders;
		final JSONObject result;
		final VupManager mgr = VupManager.getInstance(getApplicationContext());
		final ArrayList<Object> orderList = mgr
				.getOrderList(getApplicationContext());

		// With no stored list nothing is rebuilt, and the rows already shown stay as they are.
		if (orderList == null) {
			return;
		}
		try {
			result = new JSONObject();
			result.put("IsError", false);
			result.put("ErrorMessage", null);
			orders = getLocalOrders();
			result.put("TotalCount", orders.size());
			// Setting listKey here tells handleResponse and the base class which array holds the
			// rows.
			result.put(listKey = "Orders", orders);
			// Both lists are emptied so the reload replaces the rows instead of adding to them.
			if (items != null && cachedOrders != null) {
				items.clear();
				cachedOrders.clear();
			}
			handleResponse(result);
		} catch (JSONException e) {
			LogWriter.logException("OrderManagerHotelListActivity", "", e);

		}
	}

	// 向服务器发送查询订单状态的请求
	private void requestOrderStatus() {
		// SearchType 0 and the stored ids go to the order-status API; its reply comes back through
		// onTaskPost.
		JSONObject param = new JSONObject();
		param.put("SearchType", 0);
		param.put("OrderIDs", this.getLocalOrderIds());

		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(param);
		requestHttp(requestOption, HotelAPI.getHotelOrderStatusByIDs,
				StringResponse.class, true);

	}

	/**
	 * Marks only the button whose id matches and clears the others; N is 5 here.
	 */
	private void selectFilterButton(final int id) {
		View button;
		final int N = filterButtonIds.length;

		for (int i = 0; i < N; i++) {
			if (id == filterButtonIds[i]) {
				button = findViewById(filterButtonIds[i]);
				button.setSelected(true);
			} else {
				button = findViewById(filterButtonIds[i]);
				button.setSelected(false);
			}
		}
	}

	/**
	 * Example: "A" is in group index 2, so it returns 3 (verify); "C" returns 1 and "E" returns 4.
	 * A code in no group returns -1, which no filter type 1 to 4 matches.
	 */
	public int getStateCodeGroup(final String stateCode) {
		for (int i = 0; i < stateCodeGroups.length; i++) {
			if (CollectionUtils.indexOfString(stateCodeGroups[i], stateCode) != -1) {
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * Maps a Chinese state name to the same filter numbers as filterType: pending and failed
	 * states give 2, confirmed states 3, checked-in or left 1, no-show or cancelled 4, and
	 * anything else or empty gives -1.
	 */
	private int getStateTypeByName(final String stateName) {
		if (TextUtils.isEmpty(stateName)) {
			return -1;
		}
		if ("等待确认".equals(stateName) || "等待支付".equals(stateName)
				|| "等待担保".equals(stateName) || "担保失败".equals(stateName)
				|| "支付失败".equals(stateName) || "酒店拒绝订单".equals(stateName)) {
			return 2;
		}
		if ("已经确认".equals(stateName) || "等待核实入住".equals(stateName)) {
			return 3;
		}
		if ("已经入住".equals(stateName) || "已经离店".equals(stateName)) {
			return 1;
		}
		if ("未入住".equals(stateName) || "已经取消".equals(stateName)) {
			return 4;
		}
		return -1;
	}

	@Override
	protected BaseAdapter initLoadingDialog() {
		// The listener lets the adapter read the current filterType each time it asks, so a filter
		// change needs no new adapter.
		HotelOrderListUnLoginAdapter adapter = new HotelOrderListUnLoginAdapter(
				this, items);
		adapter.setFilterTypeListener(new HotelOrderListUnLoginAdapter.FilterTypeListen() {
			@Override
			public int getFilterType() {
				return filterType;
			}
		});
		return adapter;
	}

	@Override
	protected View initCtripPromotion() {
		return LayoutInflater.from(this).inflate(R.layout.ih_list_footer, null);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_ordermanager_hotellist);
	}

	public void updateEmptyView() {
		// Hides the list and shows the hint when the filtered items are empty. Only the "all"
		// filter offers booking and the service phone, because an empty single state does not mean
		// there are no orders.
		final boolean hasData = items != null && !items.isEmpty();
		final ViewSwitcher mainSwitcher = (ViewSwitcher) findViewById(R.id.ordermanage_hotellist_mainswitcher);
		if (!hasData) {
			mainSwitcher.setVisibility(View.GONE);
			// 显示提示
			noResultLayout.setVisibility(View.VISIBLE);
			if (filterType == 0) { // 全部
				noResultText
						.setText(getResources()
								.getString(R.string.ih_hotel_order_list_no_order));
				bookButton.setVisibility(View.VISIBLE);
				kefuPhoneLayout.setVisibility(View.VISIBLE);
				// Listeners are set again each time this branch runs, and each new one replaces
				// the last.
				bookButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						HotelProjecMarktTools.recordClickEvent(
								OrderManagerHotelListActivity.this,
								"homeHotelOrderListPage", "order");
						startBooking(0);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				kefuPhoneText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						HotelProjecMarktTools.recordClickEvent(
								OrderManagerHotelListActivity.this,
								"homeHotelOrderListPage", "phone");
						HotelUtils.dialPhone(OrderManagerHotelListActivity.this,
								OrderManagerHotelListActivity.this
										.getString(R.string.ih_hotel_customer_service_telephone_cal));
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			} else { // 单一状态
				noResultText
						.setText(getResources()
								.getString(R.string.ih_hotel_order_list_no_order_wu));
				bookButton.setVisibility(View.GONE);
				kefuPhoneLayout.setVisibility(View.GONE);
			}
		} else {
			noResultLayout.setVisibility(View.GONE);
			mainSwitcher.setVisibility(View.VISIBLE);
		}
	}

	public void applyFilterAndRefresh() {
		final ArrayList<HashMap<String, Object>> filteredList;
		// The filter must take the current type before filtering, because it keeps the value from
		// the previous pass.
		filter.setType(this.filterType);

		filteredList = (ArrayList<HashMap<String, Object>>) CollectionUtils
				.filterCollection(this.cachedOrders, this.filter, true);

		// Items is emptied and refilled in place instead of being reassigned, so the adapter,
		// which was built with this list, sees the change.
		if (this.items != null) {
			this.items.clear();
			this.items.addAll(filteredList);
		}
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

		this.updateEmptyView();
	}

	/**
	 * Walks the stored list from last to first, so the most recently stored order comes first.
	 * Entries without LeaveDate are left out. An order whose leave date is more than 90 days past
	 * is removed from storage by its OrderNo (0 if unreadable) and left out. Future leave dates
	 * are kept. Callers must ensure getOrderList is non-null; loadLocalOrders checks it first.
	 */
	public JSONArray getLocalOrders() {
		final VupManager mgr = VupManager.getInstance(getApplicationContext());

		final JSONArray orders = new JSONArray();
		ArrayList<Object> value = mgr.getOrderList(getApplicationContext());
		for (int index = value.size() - 1; index >= 0; index--) {
			JSONObject orderObject = JSON.parseObject((String) value
					.get(index));
			int orderno = HotelUtils.toIntOrDefault(orderObject.get("OrderNo")
					+ "", 0);
			String leavedate = orderObject.getString("LeaveDate");
			if (leavedate != null) {
				long leaveCach = HotelUtils.parseMsDateMillis(leavedate);
				long currentCach = System.currentTimeMillis();

				// 离店超过 90 天的订单从本地删除
				if (currentCach - leaveCach > 0) {
					// 90L keeps the product in long: 90*24*60*60*1000 is 7,776,000,000, which
					// would overflow int (max 2,147,483,647).
					if (currentCach - leaveCach > 90L * 24 * 60 * 60 * 1000) {
						mgr.removeOrder(getApplicationContext(), orderno);
						continue;
					}
				}
				orders.add(orderObject);
			}
		}

		return orders;
	}

	@Override
	protected void handleResponse(final Object data) {
		if (this.lastListMode != this.listMode) {
			this.lastListMode = this.listMode;
			this.clearItems();
			cachedOrders.clear();
		}
		// On a pull-to-refresh the old rows and the adapter are dropped so the reply replaces the
		// list entirely.
		if (items != null && cachedOrders != null && refreshing) {
			items.clear();
			cachedOrders.clear();
			adapter = null;
		}
		final JSONObject jsonObject = (JSONObject) data;
		try {
			if (jsonObject != null) {
				// Counts are read before super.handleResponse so that shouldShowFooter, if it runs
				// during the base handling, sees this reply's rows. Example: TotalCount 10, 4 rows
				// fetched and 6 cached, so no footer.
				if (jsonObject.containsKey("TotalCount")) {
					totalCount = jsonObject.getIntValue("TotalCount");
				}
				if (listKey != null) {
					JSONArray jsonArray = jsonObject.getJSONArray(listKey);
					fetchedCount = jsonArray == null ? 0 : jsonArray.size();
				}
			}
		} catch (final JSONException e) {
			LogWriter.logThrowable(e, 0);
		}
		// Rows the base class adds are those past the old size. Example: 3 rows before and 5
		// after, so rows 3 and 4 are copied into cachedOrders.
		final int oldItemsLength = this.items == null ? 0 : this.items.size();
		super.handleResponse(data);
		fetchedCount = 0; // 为了让shouldShowFooter正确工作，必须要清零
		if (items != null) {
			final int count2 = items.size();

			if (count2 > oldItemsLength) {
				for (int i = oldItemsLength; i < count2; i++) {
					cachedOrders.add(items.get(i));
				}
			}

		}
		// Both branches end by rebuilding items from cachedOrders with the current filter; only a
		// non-refresh load restores the scroll position saved in onScrollStateChanged.
		if (refreshing) {
			((PullDownRefreshingListView) listView).onRefreshComplete();
			this.refreshing = false;
			applyFilterAndRefresh();
			loading = false;
		} else {
			applyFilterAndRefresh();
			if (listView != null) {
				((ListView) listView).setSelectionFromTop(this.scrollPosition,
						this.scrollOffset);
			}
			loading = false;
		}
	}

	@Override
	public void onRefresh() {
		// Stored orders are shown at once, and then reloaded again when the status reply arrives.
		refreshing = true;
		final TextView lastUpdatedTextView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
		final String lastUpdate = HotelUtils.formatCalendarWithPattern(
				CalendarUtils.getDayStartCalendar(), "yyyy年MM月dd日  HH:mm");
		lastUpdatedTextView.setText("最近更新:" + lastUpdate);
		this.loadLocalOrders();
		this.requestOrderStatus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the jump code onItemClick uses to open order detail, and the status
		// query is repeated only if that page sets refreshList.
		if (requestCode == 0 && data != null) {
			if (data.getBooleanExtra("refreshList", false)) {
				this.requestOrderStatus();
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Each filter button sets filterType, refilters the cached rows with no network call, and
		// marks itself selected.
		super.onClick(v);
		int viewId = v.getId();
		if (viewId == R.id.hotel_order_filter_all) {
			filterType = 0;
			applyFilterAndRefresh();
			selectFilterButton(R.id.hotel_order_filter_all);
		} else if (viewId == R.id.hotel_order_filter_checkin) {
			filterType = 1;
			applyFilterAndRefresh();
			selectFilterButton(R.id.hotel_order_filter_checkin);
		} else if (viewId == R.id.hotel_order_filter_inhand) {
			filterType = 2;
			applyFilterAndRefresh();
			selectFilterButton(R.id.hotel_order_filter_inhand);
		} else if (viewId == R.id.hotel_order_filter_verify) {
			filterType = 3;
			applyFilterAndRefresh();
			selectFilterButton(R.id.hotel_order_filter_verify);
		} else if (viewId == R.id.hotel_order_filter_cancel) {
			filterType = 4;
			applyFilterAndRefresh();
			selectFilterButton(R.id.hotel_order_filter_cancel);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(final Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(OrderManagerHotelListActivity.class.getName());
		super.onCreate(savedInstanceState);
		// The filter and cache must exist before loadLocalOrders, because handleResponse and
		// applyFilterAndRefresh use both.
		filter = new OrderFilter();
		this.cachedOrders = new ArrayList<HashMap<String, Object>>();
		setHeader(R.string.ih_hotel_order);
		setFooterText(R.string.ih_more_hotel_order);

		// "All" starts selected to match filterType's default of 0.
		findViewById(R.id.hotel_order_filter_all).setSelected(true);
		findViewById(R.id.hotel_order_filter_all).setOnClickListener(this);
		findViewById(R.id.hotel_order_filter_checkin).setOnClickListener(this);
		findViewById(R.id.hotel_order_filter_inhand).setOnClickListener(this);
		findViewById(R.id.hotel_order_filter_verify).setOnClickListener(this);
		findViewById(R.id.hotel_order_filter_cancel).setOnClickListener(this);

		((PullDownRefreshingListView) listView).setonRefreshListener(this);
		noResultText = (TextView) findViewById(R.id.ordermanager_hotel_noresult);
		noResultLayout = (RelativeLayout) findViewById(R.id.ordermanager_hotel_noresult_back_unlogin);
		bookButton = (Button) findViewById(R.id.ordermanager_hotel_btn_yuding);
		kefuPhoneLayout = (LinearLayout) findViewById(R.id.ordermanger_hotel_kefu_phone_back);
		kefuPhoneText = (TextView) findViewById(R.id.hotel_order_bottom_lianxi_kefu_phone);

		loadLocalOrders();

		requestOrderStatus();

		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		HashMap<String, Object> clickItem;
		// Position is shifted by one against items: position 1 reads items[0]. Rows come from the
		// filtered list, so a row's index follows the current filter.
		clickItem = this.items.get(position - 1);
		if (clickItem != null && !clickItem.isEmpty()) {
			try {
				Bundle bundle = new Bundle();
				// An OrderNo that does not parse as a long throws here, and the catch below only
				// prints it, so nothing opens.
				bundle.putLong("OrderNo", Long.parseLong(String.valueOf(clickItem.get("OrderNo"))));
				// The order-source flag is 1 in the global environment and 0 otherwise, written
				// under both keys the detail page may read.
				if (HotelUtils.isGlobalEnvironment(this)) {
					bundle.putInt("bundle_key_4_order_from", 1);
					bundle.putInt("orderFrom", 1);
				}else {
					bundle.putInt("bundle_key_4_order_from", 0);
					bundle.putInt("orderFrom", 0);
				}
				bundle.putString("telephone", String.valueOf(clickItem.get("OrderNo")));
				bundle.putString("route", "hotel/orderdetailnew");
				URLBridge.createInnerRouter("flutter","page").withExtras(bundle).withJumpCode(0).start(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation
				.activityResumeBeginIns(OrderManagerHotelListActivity.class.getName());
		super.onResume();
		HotelProjecMarktTools.recordShowEvent(OrderManagerHotelListActivity.this,
				"homeHotelOrderListPage");
		// Redraws the rows on return so the adapter's output reflects any change made while this
		// page was hidden.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A load-more is armed only when more orders remain, the last row is visible, and no
		// request is running.
		if (shouldShowFooter(null)) {
			if (totalItemCount <= 0
					|| (firstVisibleItem + visibleItemCount) < totalItemCount
					|| this.loading)
				return;
			this.needLoadMore = true;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The request starts only once scrolling stops, after onScroll has armed it.
		if (!this.needLoadMore || (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			return;
		}

		this.scrollPosition = view.getFirstVisiblePosition();
		final View temp = view.getChildAt(0);
		// The top of the first child is saved so handleResponse can restore the exact offset, not
		// just the row.
		this.scrollOffset = temp == null ? 0 : temp.getTop();

		this.requestOrderStatus();
		this.needLoadMore = false;
		this.loading = true;
	}

	@Override
	public void onTaskPost(final ElongRequest task,
			final IResponse<?> response) {
		super.onTaskPost(task, response);
		if (response == null) {
			return;
		}
		JSONObject jsonObject;
		try {
			jsonObject = (JSONObject) JSON
					.parse(((StringResponse) response).getContent());
		} catch (final JSONException e) {
			LogWriter.logException("OrderManagerHotelListActivity", "", e);
			return;
		}

		// Only verified replies go on; a parse failure or a failed check leaves the list as it
		// was.
		if (!this.checkResponseWithVerify(jsonObject)) {
			return;
		}
		// After a status reply the new states are stored, both lists are emptied, and the stored
		// orders are reloaded. The reload runs even if saving throws, so the list is always
		// rebuilt.
		if (task.getOption().getHusky() == HotelAPI.getHotelOrderStatusByIDs) {
			try {
				if (jsonObject.containsKey("OrderStatusInfos")) {
					this.saveOrderStatuses(jsonObject
							.getJSONArray("OrderStatusInfos"));
				}
				if (items != null) {
					items.clear();
				}
				if (cachedOrders != null) {
					cachedOrders.clear();
				}
			} catch (Exception e) {
				LogWriter.logException("OrderManagerHotelListActivity", "", e);
			}
			this.loadLocalOrders();
		}
	}

	@Override
	protected AbsListView createListView() {

		return (PullDownRefreshingListView) findViewById(R.id.ordermanage_hotellist_results);

	}

	public void saveOrderStatuses(final JSONArray orderStatusList) {
		// Each non-null status entry is written through the store with the environment flag, which
		// decides which id the entry is matched by.
		if (orderStatusList == null) {
			return;
		}
		final VupManager mgr = VupManager.getInstance(getApplicationContext());
		final int count = orderStatusList.size();
		JSONObject orderStatus;

		for (int i = 0; i < count; i++) {
			orderStatus = (JSONObject) orderStatusList.get(i);
			if (orderStatus != null) {
				mgr.updateOrderState(getApplicationContext(), orderStatus,
						HotelUtils.isGlobalEnvironment(this));
			}
		}
	}

	@Override
	protected boolean shouldShowFooter(final Object data) {
		if (cachedOrders == null) {
			return false;
		}
		// Shows the footer while rows are still missing. Example: TotalCount 10 with 6 cached and
		// 0 fetched gives 4 missing, so it is true. A local load sets TotalCount to the stored
		// count, so it is false once all rows are cached.
		final int count = fetchedCount + cachedOrders.size();
		return totalCount > 0 && (totalCount - count > 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation
				.activityRestartBeginIns(OrderManagerHotelListActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				OrderManagerHotelListActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				OrderManagerHotelListActivity.class.getName());
		super.onStop();
	}

	class OrderFilter implements CollectionFilter {

		/** 筛选状态 : 0 全部，1 :入住，2：在手，3 : 核实，4 : 取消 */
		private int type;

		public OrderFilter() {
			super();
		}

		public void setType(int type) {
			this.type = type;
		}

		@SuppressWarnings("unused")
		@Override
		public boolean accept(Object entity) {
			int orderStateCode;
			if (type == 0) {
				return true;
			}
			orderStateCode = -1;
			if (((HashMap) entity).get("StateName") != null) {
				orderStateCode = getStateTypeByName((String) ((HashMap) entity)
						.get("StateName"));
			} else {
				orderStateCode = getStateCodeGroup((String) ((HashMap) entity)
						.get("StateCode"));
			}

			if (orderStateCode != type) {
				return false;
			}
			return true;
		}

	}

	/** No orders yet: the hotel list opens to book one. */
	private void startBooking(int searchType) {
		// updateEmptyView calls this with 0, which is passed on as SearchType to the hotel list
		// route.
		Bundle bundle = new Bundle();
		bundle.putInt("SearchType", searchType);
		URLBridge.createInnerRouter("hotel", "hotellist").withExtras(bundle).start(this);
	}
}
