/*
 * Shows a two-pane filter picker for the hotel list and hands the user's choices back to the
 * hosting activity. onCreateView builds views, adapters, listeners and two handlers, then
 * bindActivity queues message 1 so loadFilterData runs on a worker thread. loadFilterData takes
 * the filter JSON from per-city storage, or requests it over the network and re-enters from
 * onTaskPost under tag 2. It merges goods filters from the list response with the parsed server
 * filters into leftFilterItems, reshaping groups into three levels, and restores checkedFilters
 * and preselectedFilters. It then posts message 0 so showFilterContent renders on the main thread.
 * The confirm button passes filterChanged and both selection lists to the activity's brand
 * listener.
 */
package com.velralio.hotel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.adapter.NewHotelFilterLeftAdapter;
import com.velralio.hotel.adapter.NewHotelFilterRightAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.engine.HotelListStateUtil;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetFilterItemSearchResp;
import com.velralio.hotel.entity.HotelFilterCheckedItem;
import com.velralio.hotel.entity.HotelFilterRemakeInfo;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.request.GetHotelFilterInfoReq;
import com.velralio.hotel.ui.TreeSelectView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页 筛选 Fragment
 */
@NBSInstrumented
public class HotelListFilterFragment extends PluginBaseNetFragment<StringResponse>
		implements AdapterView.OnItemClickListener, Handler.Callback {

	/** 酒店列表筛选栏父布局 */
	private TreeSelectView treeSelectView;
	/** 清除按钮 */
	private TextView clearButton;
	/** 提交按钮 */
	private TextView confirmButton;
	/** 进度条 */
	private ProgressBar progressBar;
	/** 左侧筛选列表 Adapter */
	private NewHotelFilterLeftAdapter leftAdapter;
	/** 右侧筛选列表 Adapter */
	private NewHotelFilterRightAdapter rightAdapter;
	/** 暂无结果 View */
	private LinearLayout noResultLayout;
	/** 筛选条件网络请求返回的 JSON 数据 */
	private JSONObject filterJson;
	/** 同主线程交流数据的 Handler */
	private Handler mainHandler;
	/** 同工作线程交流数据的 Handler */
	private Handler workerHandler;
	/** 工作线程 */
	private HandlerThread handlerThread;

	/** 展示网络错误文案 */
	private TextView netErrorView;
	/** 筛选列表数据 */
	private List<FilterItemResult> leftFilterItems;
	/** 是否改变 */
	private boolean filterChanged = false;
	/** 筛选条件已选列表 */
	private List<FilterItemResult> checkedFilters = new ArrayList<FilterItemResult>();
	/** 已预选的列表，弱选 */
	private List<FilterItemResult> preselectedFilters = new ArrayList<FilterItemResult>();
	/** 列表页关联的 Activity */
	private NewHotelListActivity hotelListActivity;
	/** AB实验一侧标识 */
	private boolean abTestEnabled;
	/** 分组索引值列表 */
	private List<Integer> groupIndexes;

	/** 品牌列表选择器 */
	public interface OnHotelBrandFilterSelectedListener {

		/**
		 * 品牌列表选中回调方法
		 * 
		 * @param filterChanged
		 *            品牌筛选器是否被修改
		 * @param checkedItems
		 *            已勾选项列表
		 * @param preselectedItems
		 *            预选项项列表
		 */
		public void onBrandFilterSelected(boolean filterChanged, List<FilterItemResult> checkedItems,
				List<FilterItemResult> preselectedItems);
	}

	/** 回调接口 */
	private OnHotelBrandFilterSelectedListener brandFilterListener;

	/** 筛选结果变化监听器 */
	public interface OnHotelFilterSelectedListener {
		/**
		 * Called by applySelectedFilters and clearSelectedFilters with the current checked list,
		 * after the left adapter has been refreshed.
		 */
		public void onFilterSelected(List<FilterItemResult> checkedItems);
	}

	/** 回调接口 */
	private OnHotelFilterSelectedListener filterSelectedListener;

	/**
	 * 初始化 Adapter
	 */
	private void initAdapter() {
		// Needs treeSelectView from initContentView, and abTestEnabled already read, because the
		// right adapter's group style is fixed here.
		leftAdapter = new NewHotelFilterLeftAdapter(parentView.getContext());
		treeSelectView.setLeftAdapter(leftAdapter);
		rightAdapter = new NewHotelFilterRightAdapter(parentView.getContext());
		rightAdapter.setGroupStyle(abTestEnabled);
		treeSelectView.setRightAdapter(rightAdapter);
	}

	/**
	 * 设置清空按钮状态
	 */
	private void updateClearButton() {
		// A null list counts as empty, so the button is enabled when either the checked or the
		// preselected list holds at least one item.
		if ((null != checkedFilters && checkedFilters.size() > 0)
				|| (null != preselectedFilters && !preselectedFilters.isEmpty())) {
			clearButton.setEnabled(true);
		} else {
			clearButton.setEnabled(false);
		}
	}

	/**
	 * 填充筛选列表数据
	 * 
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void updateFilterLists() {
		// Expects leftFilterItems to be non-null and non-empty; showFilterContent only calls this
		// after checking that.
		if (leftAdapter == null) {
			leftAdapter = new NewHotelFilterLeftAdapter(parentView.getContext());
		}
		leftAdapter.setFilterList(leftFilterItems);
		leftAdapter.setSelectedList(checkedFilters);
		leftAdapter.notifyDataSetChanged();

		// 取 left list 选中位置
		int leftSelectedPosition = treeSelectView.getLeftSelectedPosition();
		// A stale index from an earlier, longer list falls back to the first group. For example,
		// position 5 after a reload that yields 3 groups becomes 0, as does -1 when nothing is
		// selected.
		if (leftSelectedPosition == -1 || leftSelectedPosition >= leftFilterItems.size()) {
			leftSelectedPosition = 0;
		}
		treeSelectView.setLeftItemChecked(leftSelectedPosition, true);

		if (leftFilterItems.get(leftSelectedPosition) != null) {
			if (rightAdapter == null) {
				rightAdapter = new NewHotelFilterRightAdapter(parentView.getContext());
				rightAdapter.setGroupStyle(abTestEnabled);
			}
			// Two-column mode: the right list shows every group's children flattened into one
			// scrollable list instead of only the selected group's children.
			if (abTestEnabled) {
				// 针对两栏结构做特殊处理
				groupIndexes = new ArrayList<Integer>();
				rightFilterItems = new ArrayList<FilterItemResult>();

				// 每组index计数器
				int groupIndex = 0;
				// Example with groups A=[a0,a1] and B=[b0]: rightFilterItems becomes [a0,a1,b0]
				// and groupIndexes becomes [1,1,2]. a0 shows the group title, a1 is highlighted as
				// the last of its group, and b0 is highlighted and bold with no title. A group
				// with an empty filterList adds no entries and does not advance the counter.
				for (int i = 0; i < leftFilterItems.size(); i++) {
					for (int j = 0; j < leftFilterItems.get(i).filterList.size(); j++) {
						rightFilterItems.add(leftFilterItems.get(i).filterList.get(j));

						if (j == 0) {
							groupIndex++;
						}
						groupIndexes.add(groupIndex);

						// 组名显示设置
						if (j == 0 && leftFilterItems.get(i).filterList.size() > 1) {
							leftFilterItems.get(i).filterList.get(j).setShowGroupTitle(true);
						} else {
							leftFilterItems.get(i).filterList.get(j).setShowGroupTitle(false);
						}

						// 组内只有一项时名字高亮并加粗
						if (leftFilterItems.get(i).filterList.size() == 1) {
							leftFilterItems.get(i).filterList.get(j).setHighLight(true);
							leftFilterItems.get(i).filterList.get(j).setBold(true);
						}

						// 组内最后一项高亮
						if (leftFilterItems.get(i).filterList.size() > 1
								&& j == leftFilterItems.get(i).filterList.size() - 1) {
							leftFilterItems.get(i).filterList.get(j).setHighLight(true);
						}
					}
				}
				// The right list is rebound to the flattened data and reset to the top, along with
				// the adapter's selected position.
				rightAdapter.setFilterList(rightFilterItems);
				rightAdapter.setSelectedFilters(checkedFilters);
				rightAdapter.setExpandable(true);
				treeSelectView.getRightListView().setSelection(0);
				rightAdapter.setSelectedPosition(0);
				rightAdapter.notifyDataSetChanged();
				// Keeps the left selection in step with whichever group is at the top of the right
				// list while the user scrolls.
				treeSelectView.getRightListView().setOnScrollListener(new AbsListView.OnScrollListener() {
					/** 滑动状态 */
					private int scrollState;

					{
						ViewConfiguration.get(getActivity()).getScaledTouchSlop();
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// scrollState starts at 0, which is SCROLL_STATE_IDLE, so scroll callbacks
						// before any user drag are ignored. Programmatic setSelection calls from
						// onItemClick therefore do not move the left selection back.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							return;
						}

						// 如果组索引发生变化
						int index = groupIndexes.get(firstVisibleItem);
						// index is the 1-based group number, so currentGroup - 1 is the matching
						// left row. The update only happens when the group actually changes.
						if (currentGroup != index && index > 0) {
							currentGroup = index;
							treeSelectView.setLeftItemChecked(currentGroup - 1, true);
							treeSelectView.getLeftListView().setSelection(currentGroup - 1);
						}

					}

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						this.scrollState = scrollState;
					}
				});
				// Records the absolute horizontal velocity of each move event in scrollVelocity.
				// Returning false leaves the touch to the list's normal scrolling.
				treeSelectView.getRightListView().setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							VelocityTracker vt = VelocityTracker.obtain();
							vt.addMovement(event);
							// 1000 sets the units to pixels per second.
							vt.computeCurrentVelocity(1000);
							// 水平滑动速度
							scrollVelocity = vt.getXVelocity();
							scrollVelocity = Math.abs(scrollVelocity);
						}
						return false;
					}
				});
			} else {
				// 原来维度展示效果
				rightAdapter.setFilterList(leftFilterItems.get(leftSelectedPosition).filterList);
				rightAdapter.setSelectedFilters(checkedFilters);
				rightAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Written by the right list's touch listener in two-column mode as an absolute horizontal
	 * speed in pixels per second.
	 */
	float scrollVelocity;

	/**
	 * 请求筛选栏信息
	 */
	private void requestFilterInfo() {
		String cityID = hotelListActivity.getSearchParam().getCityID();
		// Falls back to resolving the city by name when the search parameters carry no id; if that
		// also fails, a message is shown and no request is sent.
		if (HotelUtils.isEmptyObject(cityID)) {
			cityID = CityUtils.getCityIdByName(hotelListActivity, HotelMergeUtils.isGlobal,
					hotelListActivity.getSearchParam().getCityName());
		}
		if (HotelUtils.isEmptyObject(cityID)) {
			DialogUtils.showMessage(hotelListActivity, "", "抱歉，暂无该城市信息");
			return;
		}
		GetHotelFilterInfoReq getHotelFilterInfoReq = new GetHotelFilterInfoReq();
		getHotelFilterInfoReq.cityId = cityID;
		// Tag 2 is the value onTaskPost switches on to route this response into filter parsing.
		getHotelFilterInfoReq.setTag(2);
		requestHttp(getHotelFilterInfoReq, HotelAPI.getFilterItemSearch, StringResponse.class, false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both handlers use this callback. Message 0 is only sent to mainHandler, so
		// showFilterContent runs on the main looper. Message 1 is only sent to workerHandler, so
		// loadFilterData runs on the worker thread.
		switch (msg.what) {
		case 0:
			// 主线程消息
			showFilterContent();
			return true;
		case 1:
			// 工作线程消息
			loadFilterData();
			return true;

		}
		// Unknown message codes are left unhandled.
		return false;
	}

	/** 当前滑动到的组 */
	private int currentGroup;

	@Override
	protected void initContentView() {
		treeSelectView = (TreeSelectView) parentView.findViewById(R.id.hotel_filter_tree_view);
		clearButton = (TextView) parentView.findViewById(R.id.hotel_filter_clear);
		confirmButton = (TextView) parentView.findViewById(R.id.hotel_filter_confirm);
		// The alternate confirm background is used only when the experiment is on and the global
		// environment check passes.
		if (abTestEnabled && HotelUtils.isGlobalEnvironment(hotelListActivity)) {
			confirmButton.setBackground(hotelListActivity.getResources().getDrawable(R.drawable.ih_hotel_confirm_987));
		} else {
			confirmButton.setBackground(hotelListActivity.getResources().getDrawable(R.drawable.ih_hotel_confirm));
		}
		progressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
		noResultLayout = (LinearLayout) parentView.findViewById(R.id.hotel_filter_no_result);
		netErrorView = (TextView) parentView.findViewById(R.id.tv_net_error);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If a cast fails, the error is logged and the remaining field stays unset. For
			// example, an activity that is a NewHotelListActivity but not a brand listener leaves
			// brandFilterListener null, and confirm then does nothing.
			hotelListActivity = (NewHotelListActivity) activity;
			brandFilterListener = (OnHotelBrandFilterSelectedListener) activity;
		} catch (ClassCastException e) {
			Log.e("", e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment", container);
		parentView = inflater.inflate(R.layout.ih_layout_hotel_filter, container, false);
		// Read before initContentView and initAdapter because both branch on it.
		abTestEnabled = ABTUtils.isNewFilterEnabled();
		// Order matters: views first, then adapters that need treeSelectView, then listeners that
		// need rightAdapter. Handlers come next so bindActivity finds workerHandler and queues the
		// first load.
		initContentView();
		initAdapter();
		bindListeners();
		initHandlers();
		bindActivity(hotelListActivity);
		NBSFragmentSession.fragmentOnCreateViewEnd(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment");
		return parentView;
	}

	@Override
	public void onDestroy() {
		// Quitting the worker looper drops any queued load. Removing message 0 stops a pending
		// render from touching views after destroy.
		if (handlerThread != null) {
			handlerThread.quit();
		}
		if (mainHandler != null) {
			mainHandler.removeMessages(0);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		if (rightAdapter != null && leftFilterItems != null && leftFilterItems.size() > position
				&& leftFilterItems.get(position) != null) {
			if (abTestEnabled) {
				// Two-column mode scrolls the flattened list to the first entry of the clicked
				// group. The posted runnable looks for the first flattened index whose group
				// number is position + 1; with groupIndexes [1,1,2], clicking left row 1 gives 2.
				// If no entry matches, it scrolls to 0.
				treeSelectView.getRightListView().post(new Runnable() {

					@Override
					public void run() {
						int tagPosition = 0;
						// 得到组内的index位置
						for (int i = 0; i < groupIndexes.size(); i++) {
							if (position + 1 == groupIndexes.get(i)) {
								tagPosition = i;
								break;
							}
						}
						rightAdapter.setExpandable(true);
						treeSelectView.getRightListView().setSelection(tagPosition);
						rightAdapter.setSelectedPosition(tagPosition);
					}
				});

				// A separate adapter refresh runs 50 ms later on a handler bound to the calling
				// thread, after the posted selection change.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						rightAdapter.notifyDataSetChanged();
					}
				}, 50);
			} else {
				// Classic mode swaps the right list to the clicked group's children.
				rightAdapter.setFilterList(leftFilterItems.get(position).filterList);
				rightAdapter.notifyDataSetChanged();
			}
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public void onTaskError(ElongRequest tag, NetFrameworkError error) {
		// The unavailable message appears when HotelUtils.isDeviceSupported returns false;
		// otherwise the network error message is shown.
		if (!HotelUtils.isDeviceSupported(hotelListActivity)) {
			progressBar.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			netErrorView.setText(R.string.ih_net_unavailable);
		} else {
			progressBar.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			netErrorView.setText(R.string.ih_net_error);
		}
	}

	@Override
	public void onTaskPost(ElongRequest tag, IResponse<?> response) {
		// Only tag 2, set in requestFilterInfo, is handled; other tags are ignored.
		switch ((Integer) tag.getOption().getTag()) {
		case 2:
			try {
				// filterJson is set before loadFilterData so the reload takes the cached branch
				// and does not request again. It is then stored under the city id carried by the
				// request.
				filterJson = (JSONObject) JSON.parse(((StringResponse) response).getContent());
				// Unlike bindActivity, this load is called directly on the thread that delivers
				// the callback rather than through workerHandler.
				loadFilterData();
				// 保存筛选项数据
				HotelListStateUtil.saveFilterData(hotelListActivity, ((GetHotelFilterInfoReq) tag.getOption()).cityId,
						filterJson);
			} catch (JSONException e) {
				// 信息埋点-异常
				LogWriter.logError("hotellistfilterfragment", "", e);
				// A response that fails to parse as JSON gets the same error display as a network
				// failure.
				progressBar.setVisibility(View.GONE);
				netErrorView.setVisibility(View.VISIBLE);
				netErrorView.setText(R.string.ih_net_error);
			}
			break;
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		super.onTaskTimeoutMessage(request);
		// A timeout shows the generic network error text after the superclass handling.
		progressBar.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		netErrorView.setText(R.string.ih_net_error);
	}

	/** 加载数据 */
	private void loadFilterData() {
		// With no activity, nothing is loaded but message 0 is still sent, so an empty list
		// renders the no-result view.
		if (hotelListActivity != null) {
			// A missing or empty stored entry for the city triggers a network request and an early
			// return without rendering; onTaskPost re-enters this method once data arrives.
			if (filterJson == null) {
				filterJson = HotelListStateUtil.loadFilterJson(hotelListActivity,
						hotelListActivity.getSearchParam().CityID);
				if (HotelUtils.isEmptyObject(filterJson)) {
					requestFilterInfo();
					return;
				}
			}
			// The list is reused and cleared so repeated loads do not append duplicate groups.
			if (leftFilterItems == null) {
				leftFilterItems = new ArrayList<FilterItemResult>();
			} else {
				leftFilterItems.clear();
			}
			HotelListResponse mHotelListResponse = hotelListActivity.getHotelListResponse();
			// Goods filters from the list response are added first, so they come before the
			// server's filter groups in the left list.
			if (mHotelListResponse != null && mHotelListResponse.getHotelFilterRemakeInfo() != null) {
				List<FilterItemResult> todayFlashHotelGoodsFilters = mHotelListResponse.getHotelFilterRemakeInfo()
						.getGoodsFilter();
				if (null != todayFlashHotelGoodsFilters && todayFlashHotelGoodsFilters.size() > 0) {
					for (FilterItemResult filterItemResult : todayFlashHotelGoodsFilters) {
						if (filterItemResult == null || filterItemResult.isDisable()) {
							continue;
						}
						List<FilterItemResult> filterList = filterItemResult.getFilterList();
						if (null == filterList || filterList.size() <= 0)
							continue;
						// If any child has no children of its own, the group is rewrapped into
						// three levels. A single synthetic level-2 node copies the group's name
						// and flags, and every original child is demoted to level 3 beneath it.
						// For example, G→[x,y] becomes G→[G2]→[x,y]. The loop then breaks because
						// G's child list has been replaced.
						for (FilterItemResult filterItemSubResult : filterList) {
							if (filterItemSubResult == null) {
								continue;
							}
							List<FilterItemResult> filterItemListTwo = filterItemSubResult.getFilterList();
							if (filterItemListTwo == null || filterItemListTwo.size() == 0) {
								List<FilterItemResult> filterListTwo = new ArrayList<FilterItemResult>();
								// 创建二级
								FilterItemResult filterItemThree = new FilterItemResult();
								filterItemThree.filterName = filterItemResult.filterName;
								filterItemThree.showName = filterItemResult.showName;
								filterItemThree.multi = filterItemResult.multi;
								filterItemThree.disable = filterItemResult.disable;
								filterItemThree.level = (short) 2;
								filterItemThree.hasSubNode = true;

								filterListTwo.add(filterItemThree);
								filterItemResult.setFilterList(filterListTwo);
								List<FilterItemResult> filterListThree = new ArrayList<FilterItemResult>();

								filterListThree.addAll(filterList);
								for (int i = 0; i < filterListThree.size(); i++) {
									filterListThree.get(i).setLevel(Short.parseShort("3"));
								}

								filterItemResult.getFilterList().get(0).setFilterList(filterListThree);
								break;
							}
						}
						// Every non-null, enabled group with a non-empty child list is added,
						// whether or not it was rewrapped.
						this.leftFilterItems.add(filterItemResult);
					}
				}
			}
			GetFilterItemSearchResp response2 = null;
			if (filterJson != null) {
				try {
					// A JSONException here is caught below; goods filters added above stay in the
					// list.
					response2 = HotelFilterUtils.parseFilterSearchResp(filterJson);
					if ((response2 != null) && (response2.filter != null) && (response2.filter.size() > 0)) {
						for (FilterItemResult filterItemResult : response2.filter) {
							if ((filterItemResult == null) || filterItemResult.isDisable()) {
								continue;
							}
							List<FilterItemResult> filterList = filterItemResult.getFilterList();
							if ((filterList != null) && (filterList.size() > 0)) {
								for (int i = 0; i < filterList.size(); i++) {
									List<FilterItemResult> filterItemListTwo = filterList.get(i).getFilterList();
									if ((filterItemListTwo == null) || (filterItemListTwo.size() == 0)) {
										List<FilterItemResult> filterListTwo = new ArrayList<FilterItemResult>();
										// 创建二级
										FilterItemResult filterItemThree = new FilterItemResult();
										filterItemThree.filterName = filterItemResult.filterName;
										filterItemThree.showName = filterItemResult.showName;
										filterItemThree.multi = filterItemResult.multi;
										filterItemThree.disable = filterItemResult.disable;
										// Unlike the goods path, the synthetic node also records
										// the group's filter name as its parent type name.
										filterItemThree.setParentTypeName(filterItemResult.getFilterName());
										filterItemThree.level = (short) 2;
										filterItemThree.hasSubNode = true;
										filterListTwo.add(filterItemThree);
										filterItemResult.setFilterList(filterListTwo);
										List<FilterItemResult> filterListThree = new ArrayList<FilterItemResult>();
										filterListThree.addAll(filterList);
										for (int j = 0; j < filterListThree.size(); j++) {
											filterListThree.get(j).setLevel(Short.parseShort("3"));
										}
										filterItemResult.getFilterList().get(0).setFilterList(filterListThree);
										break;
									}
								}
								// Only groups with a non-empty child list are added, whether or
								// not they were rewrapped.
								this.leftFilterItems.add(filterItemResult);
							}
						}
					}
				} catch (JSONException e1) {

					LogWriter.logException("hotelfilter-init", 0, e1);

				}
			}

			if (mHotelListResponse != null && mHotelListResponse.getHotelFilterRemakeInfo() != null
					&& mHotelListResponse.getHotelFilterRemakeInfo().getCheckedItems() != null
					&& mHotelListResponse.getHotelFilterRemakeInfo().getCheckedItems().size() > 0) {
				HotelFilterRemakeInfo hotelFilterRemakeInfo = mHotelListResponse.getHotelFilterRemakeInfo();
				if (hotelFilterRemakeInfo != null) {
					List<HotelFilterCheckedItem> items = hotelFilterRemakeInfo.getCheckedItems();
					// The merged tree and the saved checked items are passed to applyCheckedItems
					// before the matching below.
					HotelFilterUtils.applyCheckedItems(leftFilterItems, items);
					checkedFilters = new ArrayList<FilterItemResult>();
					// For each saved item, all third-level nodes are searched for the same typeId
					// and filterId. A match marks the item supported and adds the tree node to
					// checkedFilters once. The cost grows with items times tree size.
					for (HotelFilterCheckedItem item : items) {
						if (item == null || leftFilterItems == null) {
							continue;
						}
						for (FilterItemResult filterItemResult : leftFilterItems) {
							if (!HotelFilterUtils.hasSubFilters(filterItemResult)) {
								continue;
							}
							for (FilterItemResult filterItemResult2 : filterItemResult.getFilterList()) {
								if (!HotelFilterUtils.hasSubFilters(filterItemResult2)) {
									continue;
								}
								for (FilterItemResult filterItemResult3 : filterItemResult2.getFilterList()) {
									if (filterItemResult3.getTypeId() != item.getTypeId()
											|| filterItemResult3.getFilterId() != item.getFilterId()) {
										continue;
									}
									item.setSupport(true);
									boolean hasAdd = false;
									// Duplicates are skipped by id, so an id found in two groups
									// is kept only at its first match.
									for (FilterItemResult result : checkedFilters) {
										if (result.getTypeId() == item.getTypeId()
												&& result.getFilterId() == item.getFilterId()) {
											hasAdd = true;
											break;
										}
									}
									if (!hasAdd) {
										checkedFilters.add(filterItemResult3);
									}
								}
							}
						}
					}
					// Preselected items are saved items not marked supported, looked up by id
					// among the activity's filter items. They are shown as weak selections.
					if (preselectedFilters == null) {
						preselectedFilters = new ArrayList<FilterItemResult>();
					} else {
						preselectedFilters.clear();
					}
					List<FilterItemResult> filterItems = null;
					if (hotelListActivity != null) {
						filterItems = hotelListActivity.getFilterItems();
					}
					if (filterItems != null && !filterItems.isEmpty() && items != null) {
						for (FilterItemResult result : hotelListActivity.getFilterItems()) {
							if (result == null) {
								continue;
							}
							for (HotelFilterCheckedItem item : items) {
								if (item == null) {
									continue;
								}
								if (item.isSupport()) {
									continue;
								}
								if (result.getTypeId() == item.getTypeId()
										&& result.getFilterId() == item.getFilterId()) {
									preselectedFilters.add(result);
								}
							}
						}
					}
				}
			}
		}
		// Rendering is always routed to the main thread through mainHandler, whichever thread ran
		// this load.
		mainHandler.sendEmptyMessage(0);
	}

	/** 初始化 Handler */
	private void initHandlers() {
		// onCreateView can run again on the same fragment, so any earlier worker thread is quit
		// before a new one starts.
		mainHandler = new Handler(this);
		if (handlerThread != null) {
			handlerThread.quit();
		}
		handlerThread = new HandlerThread("hotellistfilterfragment");
		handlerThread.start();
		workerHandler = new Handler(handlerThread.getLooper(), this);

	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		treeSelectView.setLeftOnItemClickListener(this);

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Counts every clear tap, even when nothing is selected, and feeds getFilterCount.
				clickCount++;
				if ((null != checkedFilters && checkedFilters.size() > 0)
						|| (null != preselectedFilters && !preselectedFilters.isEmpty())) {
					clearSelectedFilters();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (brandFilterListener != null) {
					// The listener receives the fragment's own list references, not copies. The
					// event is tracked only when a listener exists.
					brandFilterListener.onBrandFilterSelected(filterChanged, checkedFilters, preselectedFilters);
					if (null != checkedFilters) {
						String trackName = "listFilter_filter";
						trackFilterEvent(trackName, checkedFilters);
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Each change from the right adapter replaces checkedFilters with the adapter's list and
		// marks the filter as changed.
		rightAdapter.setOnSelectedChangeListener(new NewHotelFilterRightAdapter.OnHotelFilterSelectedChangeListener() {

			@Override
			public void onFilterSelectedChanged(List<FilterItemResult> selectedFilters) {
				applySelectedFilters(selectedFilters);
				filterChanged = true;
			}
		});

	}

	/**
	 * Runs on the main thread via message 0. On an empty list only the no-result view is shown;
	 * the progress bar and tree visibility are left as they were.
	 */
	private void showFilterContent() {
		if (leftFilterItems == null || leftFilterItems.isEmpty()) {
			noResultLayout.setVisibility(View.VISIBLE);
		} else {
			noResultLayout.setVisibility(View.GONE);
			updateFilterLists();
			updateClearButton();
			progressBar.setVisibility(View.GONE);
			treeSelectView.setVisibility(View.VISIBLE);
		}
	}

	public void notifyPageSelected(String tagName) {

	}

	@Override
	protected void onTabRestart() {

	}

	public void getTagName() {
		// Drops the cached JSON so the next loadFilterData reads storage or the network again.
		filterJson = null;
	}

	/** 点击次数计数器 */
	private int clickCount;

	/**
	 * 获取筛选次数
	 * 
	 * @return
	 */
	public int getFilterCount() {
		// Sums left-list steps, right-adapter changes and clear taps.
		return treeSelectView.getLeftStepNum() + rightAdapter.getChangeCount() + clickCount;
	}

	/**
	 * 清除选中项，重新绑定
	 * 
	 */
	public void clearSelectedFilters() {
		// Cleared in place, so any holder of this list reference, such as a listener that received
		// it on confirm, sees it empty too.
		checkedFilters.clear();
		if (preselectedFilters != null) {
			preselectedFilters.clear();
		}
		if (abTestEnabled) {
			if (!treeSelectView.getRightListView().isStackFromBottom()) {
				treeSelectView.getRightListView().setStackFromBottom(true);
			}

			treeSelectView.getRightListView().setStackFromBottom(false);
			// Two-column mode also returns the left selection to the first group.
			treeSelectView.setLeftItemChecked(0, true);
		}
		leftAdapter.setSelectedList(checkedFilters);
		rightAdapter.setSelectedFilters(checkedFilters);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
		updateClearButton();
		filterChanged = true;
		if (filterSelectedListener != null) {
			filterSelectedListener.onFilterSelected(checkedFilters);
		}
	}

	/**
	 * 设置筛选项监听器
	 * 
	 * @param listener
	 */
	public void setFilterSelectedListener(OnHotelFilterSelectedListener listener) {
		filterSelectedListener = listener;
	}

	/**
	 * 选择的数据
	 * 
	 * @param selectedFilters
	 */
	public void applySelectedFilters(List<FilterItemResult> selectedFilters) {
		// Stores the caller's list by reference; only the left adapter is refreshed here because
		// the change originates from the right adapter.
		checkedFilters = selectedFilters;
		leftAdapter.setSelectedList(checkedFilters);
		leftAdapter.notifyDataSetChanged();
		updateClearButton();
		if (filterSelectedListener != null) {
			filterSelectedListener.onFilterSelected(selectedFilters);
		}
	}

	/**
	 * 绑定对应的 Activity
	 * 
	 * @param activity
	 */
	public void bindActivity(Activity activity) {
		// Resets filterChanged on every bind. Unsupported devices get the unavailable message and
		// no load. Otherwise the progress bar is shown and message 1 queues loadFilterData on the
		// worker thread, which needs initHandlers to have run first.
		hotelListActivity = (NewHotelListActivity) activity;
		if (hotelListActivity == null) {
			return;
		}
		filterChanged = false;
		if (!HotelUtils.isDeviceSupported(hotelListActivity)) {
			clearButton.setEnabled(false);
			progressBar.setVisibility(View.GONE);
			treeSelectView.setVisibility(View.GONE);
			netErrorView.setVisibility(View.VISIBLE);
			netErrorView.setText(R.string.ih_net_unavailable);
			return;
		}

		if (workerHandler != null) {
			netErrorView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			treeSelectView.setVisibility(View.GONE);
			clearButton.setEnabled(false);
			workerHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 标记确认按钮点击事件
	 * 
	 * @param eventId
	 *            属于哪个动态标识
	 * @param filterItemList
	 *            被选中的Tag
	 */
	private void trackFilterEvent(String eventId, List<FilterItemResult> filterItemList) {

		// Names are joined with a trailing comma, so ["A","B"] gives "A,B," and an empty list
		// gives "".
		int length = filterItemList.size();
		String filterName = "";
		for (int i = 0; i < length; i++) {
			filterName += filterItemList.get(i).getFilterName() + ",";
		}

		ApposeApicultureEntity mApposeApicultureEntity = new ApposeApicultureEntity();
		// The page name is mapped from the hosting activity's simple class name.
		mApposeApicultureEntity.setPt(HotelDotUtils.mapPageName(getActivity().getClass().getSimpleName()));
		mApposeApicultureEntity.setTri(eventId);
		mApposeApicultureEntity.setEventType(4);
		mApposeApicultureEntity.setSubEventType(1);
		mApposeApicultureEntity.setBiz(com.velralio.hotel.utils.HotelProjecMarktTools
				.getProjectMarkName(this.getActivity()));

		ApposeApicultureEntitf mApposeApicultureEntitf = new ApposeApicultureEntitf();
		mApposeApicultureEntitf.setContent(filterName);
		mApposeApicultureEntity.setEtinf(mApposeApicultureEntitf);
		HotelDotUtils.saveApicultureRecord(4L, mApposeApicultureEntity);
		Log.e("dd----", "ApposeApicultureEntity " + mApposeApicultureEntity.toString());
	}

	/**
	 * Flattened right-list data for two-column mode, rebuilt on each updateFilterLists call.
	 */
	List<FilterItemResult> rightFilterItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lifecycle overrides below bracket each superclass call with NBS tracing and session
		// calls, passing this class's name.
		NBSTraceEngine.startTracingInFragment(HotelListFilterFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(HotelListFilterFragment.class.getName());
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment");
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(HotelListFilterFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelListFilterFragment");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(HotelListFilterFragment.class.getName(), this);
		super.onPause();
	}


	/**
	 * Reports visibility changes to the NBS session before the superclass stores the hint.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelListFilterFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
	
}
