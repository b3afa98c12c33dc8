/*
 * Shows one city's hotel ranking list with up to four tabs for the city's other rankings, paging
 * as the user nears the list end, and background price refresh. onCreate fills a shared
 * HotelSearchParam from the intent and calls requestHotelList, which stops any price refresh and
 * posts a page request; onTaskPost parses the reply and passes it to handleHotelListResponse,
 * which replaces or extends the held HotelListResponse, updates the adapter and starts the refresh
 * for flagged hotels. The isLoadingMore flag, set by the scroll path and cleared by tab clicks,
 * replies and list errors, picks replace versus append. Tab clicks swap rankingListInfo and reload
 * page 0.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.AsyncRefreshHotelListManager;
import com.velralio.hotel.entity.CityHotelRanking;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.NewCityRankInfo;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 榜单列表页面
 */
@RouteNode(path = "/HotelRenQiRankingListActivity")
@NBSInstrumented
public class HotelRenQiRankingListActivity extends BaseVolleyActivity<IResponse<?>>
		implements AdapterView.OnItemClickListener{
	private ListView hotelListView;
	private HotelListAdapter hotelListAdapter;
	private String cityId;
	private String cityName;
	/**
	 * Stay dates from the launch intent; either may be null, in which case searchParam keeps its
	 * own dates and the new-detail bundle omits both dates.
	 */
	private Calendar checkInDate, checkOutDate;
	/**
	 * The ranking on screen: set from the intent, replaced by toRankingListInfo on a tab click,
	 * and sent as NewCityRankInfo with every list request.
	 */
	private RankingListInfo rankingListInfo;
	/**
	 * One parameter object reused for every page and tab; requestHotelList overwrites its page
	 * index, size, member level and rank info each time, and openHotelDetail passes it on to the
	 * detail intent.
	 */
	private HotelSearchParam searchParam = null;
	/**
	 * The list held so far: a fresh reply replaces it and a load-more reply is merged into it, so
	 * its hotel count is what paging and initLoadingDialog measure against.
	 */
	private HotelListResponse hotelListResponse;

	/**
	 * Hidden when the reply carries an empty city ranking list.
	 */
	private LinearLayout tabBackLayout = null;

	/**
	 * Each of the four tabs has a clickable back layout, a name view whose selected state marks
	 * the active tab, and an underline view shown only for that tab.
	 */
	private RelativeLayout tab1BackLayout = null;
	private TextView tab1NameView = null;
	private View tab1LineView = null;
	
	private RelativeLayout tab2BackLayout = null;
	private TextView tab2NameView = null;
	private View tab2LineView = null;
	
	
	private RelativeLayout tab3BackLayout = null;
	private TextView tab3NameView = null;
	private View tab3LineView = null;
	
	
	private RelativeLayout tab4BackLayout = null;
	private TextView tab4NameView = null;
	private View tab4LineView = null;

    private TextView rankAreaView;
    private TextView rankNameView;

	/**
	 * Set when the first adapter is built, so the tab names and first selection come from the
	 * first reply only; later selection changes are made by onClick.
	 */
	private boolean cityRankingsBound = false;
	// 异步刷新manager
	private AsyncRefreshHotelListManager asyncRefreshManager;
	/**
	 * True while a load-more request is on its way; it blocks a second one and makes
	 * handleHotelListResponse merge the reply rather than replace the list.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set by onScroll when the list end is near; the next scroll-state change turns it into a
	 * request.
	 */
	boolean pendingLoadMore = false;
	/**
	 * Negative margin: onScroll asks for more once first plus visible positions reach the total
	 * minus 10, e.g. 30 or more when the list holds 40 items.
	 */
	private int scrollThreshold = -10;
	/**
	 * Created on the thread that builds the activity; it rechecks that more ranked hotels remain
	 * before asking for the next page, and clears isLoadingMore when none do so a later scroll can
	 * try again.
	 */
	private Handler loadMoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (!initLoadingDialog()) {
				isLoadingMore = false;
				return;
			}
			pendingLoadMore = false;
			requestHotelList(0, rankingListInfo, true);
		}

	};
	/**
	 * Tip text for the adapter, first from the launch intent and later replaced by a nonmember
	 * content-resource reply.
	 */
	private String promoteText = "";
	/**
	 * Set when a list request errors or times out; shouldIgnoreNetError returns it, and
	 * onDataRefresh clears it after re-requesting.
	 */
	private boolean listRequestFailed = false;

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_hotel_renqi_ranking_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelRenQiRankingListActivity.class.getName());
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		Intent startIntent = getIntent();
		cityId = startIntent.getStringExtra("cityId");
		checkInDate = (Calendar) startIntent
				.getSerializableExtra("checkInDate");
		checkOutDate = (Calendar) startIntent
				.getSerializableExtra("checkOutDate");
		cityName = startIntent.getStringExtra("cityName");

		// appFrom goes into a static field that openHotelDetail later reads; an empty extra resets
		// it to the default instead of keeping an earlier value.
		String Shuntresult = getIntent().getStringExtra("appFrom");
		if (!TextUtils.isEmpty(Shuntresult))
			ShuntConstant.appFrom = Shuntresult;
		else
			ShuntConstant.appFrom = ShuntConstant.defaultAppFrom;

		if (searchParam == null)
			searchParam = new HotelSearchParam();

		String EntranceId = getIntent().getStringExtra(AppConstants.KEY_SEARCH_ENTRANCE_ID);
		String ActivityId = getIntent().getStringExtra(AppConstants.KEY_SEARCH_ACTIVITY_ID);
		// A trace id passed in is reused; without one, refreshSearchTraceID makes a new one.
		String traceID = getIntent().getStringExtra(AppConstants.KEY_SEARCH_TRACE_ID);

		searchParam.setSearchEntranceId(EntranceId);
		searchParam.setSearchActivityId(ActivityId);
		if (StringUtils.isNotEmpty(traceID)) {
			searchParam.setSearchTraceID(traceID);
		} else {
			searchParam.refreshSearchTraceID();
		}
		searchParam.setCityID(cityId);
		if (checkInDate != null) {
			searchParam.setCheckInDate(checkInDate);
		}
		if (checkOutDate != null) {
			searchParam.setCheckOutDate(checkOutDate);
		}

		if (StringUtils.isEmpty(searchParam.getCityName())) {
			searchParam.setCityName(cityName);
		}
		searchParam.setHotelFilterFlag("");

		// A failed cast of the rankInfo extra logs, leaves the page before any view is set up, and
		// still ends the create trace on this early return.
		try {
			rankingListInfo = (RankingListInfo) startIntent
					.getSerializableExtra("rankInfo");
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
			back();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}

		promoteText = startIntent.getStringExtra("strPromoteXieChengUnLogin");
		// initViews must run first: requestHotelList calls stopAsyncRefresh, which uses the bottom
		// progress bar made there, and initCtripPromotion needs hotelListView.
		initViews();
		initCtripPromotion();

		// The first load is a fresh page-0 request; the tabs are filled only when its reply builds
		// the adapter.
		requestHotelList(0,rankingListInfo,false);

		updateRankTitle();

		HotelProjecMarktTools.recordShowEvent(this, "hotelRankingsPage");
		trackRankingExposure(rankingListInfo);
		NBSAppInstrumentation.activityCreateEndIns();
	}

    /**
     * Starts price refresh for hotels whose refreshStatus is 1. On page 0 the bottom bar first
     * finishes any earlier run and then starts loading again, to be hidden by progressEndListener
     * when it ends. An empty hotel list or id list does nothing.
     */
    private void requestAsyncRefresh() {
        // 更新异步刷新内容
        if (hotelListResponse != null && hotelListResponse.getHotelList() != null && !hotelListResponse.getHotelList().isEmpty()) {
            initAsyncRefreshManager();

            List<String> ids = getRefreshHotelIds();
            if (ids != null && ids.size() > 0 && searchParam != null) {
                if (searchParam.getPageIndex() == 0) {
                    setProgressVisible(false);
					bottomProgressBar.startLoading(progressEndListener);
					bottomProgressBar.setVisibility(View.VISIBLE);
                }
                asyncRefreshManager.addRefreshHotelIds(ids, 0, 0);
            }
        }
    }

    /**
     * Stops the manager before each new list request and on destroy, then hides the bottom bar
     * through its non-forced path.
     */
    private void stopAsyncRefresh() {
        if (asyncRefreshManager != null) {
            asyncRefreshManager.stop();
        }
        setProgressVisible(false);
    }

    /**
     * 初始化异步刷新
     */
    private void initAsyncRefreshManager() {

        // The manager is built once and reused; each call pushes the current dates, city and the
        // reply's asyncReqStep, and replaces the callback.
        if (asyncRefreshManager == null) {
            asyncRefreshManager = new AsyncRefreshHotelListManager();
        }

        if (hotelListResponse != null && searchParam != null) {
            asyncRefreshManager.updateSearchParams(searchParam.CheckInDate, searchParam.CheckOutDate, searchParam.CityID,
                    hotelListResponse.asyncReqStep, searchParam.CityName);
        }

        // Each refresh batch goes to the adapter's price update; on the first page, a batch that
        // refreshes rooms also ends the bottom bar.
        asyncRefreshManager.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback() {

            @Override
            public void onRefresh(
                    List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> asyncRefreshList,
                    boolean shouldRefreshRooms, int host) {

                Log.e("AsyncRefreshListManager", "onRefreshHotelList ");

                if (searchParam.getPageIndex() == 0 && shouldRefreshRooms) {
                    setProgressVisible(false);
                }

                hotelListAdapter.updateHotelPrices(asyncRefreshList);
            }
        });
    }

	/**
	 * Replaces whatever the frame holds with a new bar and at once finishes and hides it, so the
	 * bar exists but stays hidden until requestAsyncRefresh starts it.
	 */
	private void initBottomProgressBar() {
		FrameLayout layout = (FrameLayout) findViewById(R.id.hotel_renqi_rank_pb_frame);
		layout.removeAllViews();
		bottomProgressBar = new BottomRefreshProgressBarItemView(this);
		layout.addView(bottomProgressBar);
		setProgressVisible(true);
	}

	/**
	 * Shows the level name in the header; names longer than six characters set both header texts
	 * to 17sp, shorter ones to 19sp, e.g. a seven-character name gets 17sp. An empty name clears
	 * the area text; a null rankingListInfo changes nothing.
	 */
	private void updateRankTitle(){
		if(rankingListInfo != null){
			String rankName = rankingListInfo.getLevelName();
			if(HotelUtils.isNotEmpty(rankName)){
				rankAreaView.setText(rankName);
				if(rankName.length() > 6){
					rankAreaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					rankNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				}else{
					rankAreaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					rankNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				}
			}else{
				rankAreaView.setText("");
				rankAreaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				rankNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			}
		}
	}

	private void initViews() {
		hotelListView = (ListView) findViewById(R.id.hotel_renqi_ranking_list);
		hotelListView.setOnItemClickListener(this);
		RelativeLayout RankHead = (RelativeLayout)findViewById(R.id.hotel_renqi_rank_header_back);

		tabBackLayout = RankHead.findViewById(R.id.item_hotel_renqi_type_back);
		tab1BackLayout = RankHead.findViewById(R.id.item_renqi_type_name_back1);
		// All four tab layouts send their clicks to onClick in this activity.
		tab1BackLayout.setOnClickListener(this);
		tab1NameView = RankHead.findViewById(R.id.item_renqi_type_name1);
		tab1LineView = RankHead.findViewById(R.id.item_renqi_type_line_1);

		tab2BackLayout = RankHead.findViewById(R.id.item_renqi_type_name_back2);
		tab2BackLayout.setOnClickListener(this);
		tab2NameView = RankHead.findViewById(R.id.item_renqi_type_name2);
		tab2LineView = RankHead.findViewById(R.id.item_renqi_type_line_2);

		tab3BackLayout = RankHead.findViewById(R.id.item_renqi_type_name_back3);
		tab3BackLayout.setOnClickListener(this);
		tab3NameView = RankHead.findViewById(R.id.item_renqi_type_name3);
		tab3LineView = RankHead.findViewById(R.id.item_renqi_type_line_3);

		tab4BackLayout = RankHead.findViewById(R.id.item_renqi_type_name_back4);
		tab4BackLayout.setOnClickListener(this);
		tab4NameView = RankHead.findViewById(R.id.item_renqi_type_name4);
		tab4LineView = RankHead.findViewById(R.id.item_renqi_type_line_4);

		rankAreaView = RankHead.findViewById(R.id.hotel_detail_renqi_head_rank_area);
		rankNameView = RankHead.findViewById(R.id.hotel_detail_renqi_head_rank_name);
		initBottomProgressBar();
	}

	/**
	 * Fills the tab strip from the reply's city rankings once: with n rankings the first min(n, 4)
	 * tabs get names and the rest are hidden, and zero hides the strip. It then selects the tab
	 * whose ranking id equals the current one, e.g. ids 5, 8, 9 with current 8 select the second
	 * tab.
	 */
	private void updateCityRankTabs(){
		if(hotelListResponse != null && hotelListResponse.getCityHotelRankings() != null && !cityRankingsBound){
			if (hotelListResponse.getCityHotelRankings() != null ){
				if(hotelListResponse.getCityHotelRankings().size() <= 0){
					tabBackLayout.setVisibility(View.GONE);
				}else if(hotelListResponse.getCityHotelRankings().size() <= 1){
					tabBackLayout.setVisibility(View.VISIBLE);
					tab2BackLayout.setVisibility(View.GONE);
					tab3BackLayout.setVisibility(View.GONE);
					tab4BackLayout.setVisibility(View.GONE);

					tab1NameView.setText(hotelListResponse.getCityHotelRankings().get(0).getHotelRankingType());

				}else if(hotelListResponse.getCityHotelRankings().size() <= 2){
					tabBackLayout.setVisibility(View.VISIBLE);
					tab3BackLayout.setVisibility(View.GONE);
					tab4BackLayout.setVisibility(View.GONE);

					tab1NameView.setText(hotelListResponse.getCityHotelRankings().get(0).getHotelRankingType());
					tab2NameView.setText(hotelListResponse.getCityHotelRankings().get(1).getHotelRankingType());

				}else if(hotelListResponse.getCityHotelRankings().size() <= 3){
					tabBackLayout.setVisibility(View.VISIBLE);
					tab4BackLayout.setVisibility(View.GONE);

					tab1NameView.setText(hotelListResponse.getCityHotelRankings().get(0).getHotelRankingType());
					tab2NameView.setText(hotelListResponse.getCityHotelRankings().get(1).getHotelRankingType());
					tab3NameView.setText(hotelListResponse.getCityHotelRankings().get(2).getHotelRankingType());
				}else{
					tabBackLayout.setVisibility(View.VISIBLE);

					tab1NameView.setText(hotelListResponse.getCityHotelRankings().get(0).getHotelRankingType());
					tab2NameView.setText(hotelListResponse.getCityHotelRankings().get(1).getHotelRankingType());
					tab3NameView.setText(hotelListResponse.getCityHotelRankings().get(2).getHotelRankingType());
					tab4NameView.setText(hotelListResponse.getCityHotelRankings().get(3).getHotelRankingType());
				}
			}else{
				tabBackLayout.setVisibility(View.GONE);
			}

			cityRankingsBound = true;

			int index = 0;
			while (index < hotelListResponse.getCityHotelRankings().size()){
				if(rankingListInfo != null && rankingListInfo.getId() == hotelListResponse.getCityHotelRankings().get(index).getHotelRankingId()){
					break;
				}
				index++;
			}
			// 未匹配到当前榜单时默认选中第一个
			if(index >= hotelListResponse.getCityHotelRankings().size()){
				index = 0;
			}
			// Only the first four positions have a tab, so a match further down the list selects
			// none.
			if(index == 0){
				tab1NameView.setSelected(true);
				tab1LineView.setVisibility(View.VISIBLE);
			}
			else if(index == 1){
				tab2NameView.setSelected(true);
				tab2LineView.setVisibility(View.VISIBLE);
			}
			else if(index == 2){
				tab3NameView.setSelected(true);
				tab3LineView.setVisibility(View.VISIBLE);
			}
			else if(index == 3){
				tab4NameView.setSelected(true);
				tab4LineView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 需要刷新得hotelID
	 */
    public List<String> getRefreshHotelIds(){
        // Never returns null: with no hotels it gives an empty list, otherwise the ids of non-null
        // items with refreshStatus 1, in list order.
        if(hotelListResponse != null && hotelListResponse.getHotelList() != null && !hotelListResponse.getHotelList().isEmpty()){
            ArrayList<String> ids = new ArrayList<String>();
            for (HotelListItem item : hotelListResponse.getHotelList()) {
                if (item != null && item.refreshStatus == 1) {
                    ids.add(item.getHotelId());
                }
            }
            return ids;
        }else{
            return new ArrayList<String>();
        }
    }

	/**
	 * True only while the ranking reports more hotels than are loaded, e.g. a count of 50 with 40
	 * loaded gives true, while 50 loaded, a count of 0 or no reply yet gives false. Both the
	 * scroll listener and loadMoreHandler rely on it.
	 */
	protected boolean initLoadingDialog() {
		if (hotelListResponse != null && hotelListResponse.getHotelList() != null) {
			if (hotelListResponse.getRankListHotelCount() > 0
					&& hotelListResponse.getRankListHotelCount() - hotelListResponse.HotelList.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Wires the back button and the paging listener; onScroll only marks a request as pending, and
	 * the next scroll-state change sends it through loadMoreHandler, so no second request starts
	 * while isLoadingMore is set.
	 */
	public void initCtripPromotion() {

		findViewById(R.id.common_head_back).setOnClickListener(this);
		hotelListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (pendingLoadMore && !isLoadingMore) {
					isLoadingMore = true;
					loadMoreHandler.sendEmptyMessage(0);
				}
			}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (initLoadingDialog()) {
                    // Returns when the list is empty, when the first visible position is 0, or
                    // before the last ten positions are reached: with 40 items, first 20 and 6
                    // visible gives 26 < 30 and returns, while first 25 gives 31 and marks a
                    // pending load.
                    if (totalItemCount <= 0
                            || firstVisibleItem <= 0 // >0 header
                            || (firstVisibleItem + visibleItemCount) < (totalItemCount + scrollThreshold)) {
                        return;
                    }

                    if (!isLoadingMore)
                        pendingLoadMore = true;
                }
            }
		});
	}

	/**
	 * Records the back click after the base class has handled back.
	 */
	@Override
	public void back() {
		super.back();
		HotelProjecMarktTools.recordClickEvent(this, "hotelCollectionPage", "back");
	}

	/**
	 * A tab click returns at once if its tab is already selected; otherwise it moves the selection
	 * and underline to that tab and, if the held reply has a ranking at that position, builds a
	 * RankingListInfo from it and reloads page 0.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if(R.id.item_renqi_type_name_back1 == v.getId()){
			if(tab1NameView.isSelected()){
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			tab1NameView.setSelected(true);
			tab1LineView.setVisibility(View.VISIBLE);
			
			tab2NameView.setSelected(false);
			tab2LineView.setVisibility(View.GONE);

			tab3NameView.setSelected(false);
			tab3LineView.setVisibility(View.GONE);
			
			tab4NameView.setSelected(false);
			tab4LineView.setVisibility(View.GONE);
			// Clearing isLoadingMore makes handleHotelListResponse replace the held list rather
			// than append this ranking's hotels to the old one.
			if(hotelListResponse.getCityHotelRankings() != null && hotelListResponse.getCityHotelRankings().size() >= 1){
				isLoadingMore = false;
				rankingListInfo = toRankingListInfo(hotelListResponse.getCityHotelRankings().get(0));
				requestHotelList(0, rankingListInfo,false);
			}
		}
		else if(R.id.item_renqi_type_name_back2 == v.getId()){
			if(tab2NameView.isSelected()){
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			tab1NameView.setSelected(false);
			tab1LineView.setVisibility(View.GONE);

			tab2NameView.setSelected(true);
			tab2LineView.setVisibility(View.VISIBLE);
			
			tab3NameView.setSelected(false);
			tab3LineView.setVisibility(View.GONE);
			
			tab4NameView.setSelected(false);
			tab4LineView.setVisibility(View.GONE);
			if(hotelListResponse.getCityHotelRankings() != null && hotelListResponse.getCityHotelRankings().size() >= 2){
				isLoadingMore = false;
				rankingListInfo = toRankingListInfo(hotelListResponse.getCityHotelRankings().get(1));
				requestHotelList(0, rankingListInfo,false);
			}
		}
		else if(R.id.item_renqi_type_name_back3 == v.getId()){
			if(tab3NameView.isSelected()){
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			tab1NameView.setSelected(false);
			tab1LineView.setVisibility(View.GONE);

			tab2NameView.setSelected(false);
			tab2LineView.setVisibility(View.GONE);

			tab3NameView.setSelected(true);
			tab3LineView.setVisibility(View.VISIBLE);
			
			tab4NameView.setSelected(false);
			tab4LineView.setVisibility(View.GONE);
			
			if(hotelListResponse.getCityHotelRankings() != null && hotelListResponse.getCityHotelRankings().size() >= 3){
				isLoadingMore = false;
				rankingListInfo = toRankingListInfo(hotelListResponse.getCityHotelRankings().get(2));
				requestHotelList(0, rankingListInfo,false);
			}
		}
		else if(R.id.item_renqi_type_name_back4 == v.getId()){
			if(tab4NameView.isSelected()){
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			tab1NameView.setSelected(false);
			tab1LineView.setVisibility(View.GONE);

			tab2NameView.setSelected(false);
			tab2LineView.setVisibility(View.GONE);

			tab3NameView.setSelected(false);
			tab3LineView.setVisibility(View.GONE);
			
			tab4NameView.setSelected(true);
			tab4LineView.setVisibility(View.VISIBLE);
			if(hotelListResponse.getCityHotelRankings() != null && hotelListResponse.getCityHotelRankings().size() >= 4){
				isLoadingMore = false;
				rankingListInfo = toRankingListInfo(hotelListResponse.getCityHotelRankings().get(3));
				requestHotelList(0, rankingListInfo,false);
			}
		}
		else if (R.id.common_head_back == v.getId()) {
			back();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * A show event is recorded on every resume, apart from the ranking page event onCreate records
	 * once.
	 */
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelRenQiRankingListActivity.class.getName());
		super.onResume();
		HotelProjecMarktTools.recordShowEvent(this, "hotelCollectionPage");
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * The failure flag is set before the base class handles the error.
	 */
	@Override
	public void onTaskError(ElongRequest elongRequest, NetFrameworkError error) {

		shouldShowNetError(elongRequest);
		super.onTaskError(elongRequest, error);
	}

	/**
	 * Every reply is read as a StringResponse body holding JSON; a null result, a parse failure or
	 * a failed checkResponseWithVerify ends handling, and the rest dispatches on the HotelAPI
	 * stored in the request option.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> result) {
		super.onTaskPost(elongRequest, result);
		JSONObject jb = null;

		try {
			// 转换目标类成功
			if (result != null) {
				jb = (JSONObject) JSON
						.parse(((StringResponse) result).getContent());
			}
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
			return;
		}

		if (jb == null) {
			return;
		}

		if (!checkResponseWithVerify(jb)) {
			return;
		}
	
		HotelAPI hotelAPI = (HotelAPI) elongRequest.getOption().getHusky();

		switch (hotelAPI) {
			case contentResource:
				handleContentResource(jb);
				break;
			// Both list variants share one handler, since requestHotelList picks between them by
			// the merge flags.
			case hotelListInterV4:
			case hotelListV4:
				handleHotelListResponse(jb);
				break;
			default:
				break;
		}
	}

	/**
	 * A timeout is treated like an error for the list flags.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest elongRequest) {

		shouldShowNetError(elongRequest);
		super.onTaskTimeoutMessage(elongRequest);
	}

	/**
	 * Stops the refresh manager and hides the bottom bar when the page is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopAsyncRefresh();
	}

	/**
	 * Re-requests the current ranking from page 0 and clears the failure flag once the request is
	 * posted.
	 */
	@Override
	public void onDataRefresh() {
		requestHotelList(0, rankingListInfo, false);
		listRequestFailed = false;
	}

    /**
     * A reply that comes while isLoadingMore is set is merged into the held list, unless nothing
     * is held yet; any other reply replaces it. The first reply builds the adapter and the tabs;
     * later fresh replies swap the adapter's data and jump to the top, while merged pages only
     * notify the adapter.
     */
    private void handleHotelListResponse(JSONObject jb) {
        HotelListResponse listResponse = JSON.toJavaObject(jb, HotelListResponse.class);
        if (listResponse != null) {
            if (!isLoadingMore)
                hotelListResponse = listResponse;
            else {
				if (hotelListResponse == null) {
					hotelListResponse = listResponse;
				} else {
					mergeHotelListResponse(listResponse);
				}

            }

            if (hotelListAdapter == null) {
                // The adapter gets its own empty HotelSearchParam, list type 3 and the current tip
                // text; its caller action fetches the content resource with a dialog, and its item
                // events open the detail page with the event type used as the list position.
                hotelListAdapter = new HotelListAdapter(this, new HotelSearchParam(), hotelListResponse, ABTUtils.getHotelListAbResult());
                hotelListAdapter.setListType(3);
				hotelListAdapter.setTipMessage(promoteText,false);
                hotelListAdapter.setCallerListener(new HotelListAdapter.HotelCallerListener() {
                    @Override
                    public void onCallerAction() {
                        requestContentResource(true);
                    }
                });
                hotelListAdapter.setItemListener(new HotelListAdapter.HotelItemListener() {
                    @Override
                    public void onItemEvent(int type, View view, Object... object) {
                        openHotelDetail((AdapterView<?>) null, type);
                    }
                });
                hotelListView.setAdapter(hotelListAdapter);
                updateCityRankTabs();
            } else {
				if(!isLoadingMore){
					hotelListAdapter.setListResponse(hotelListResponse);
					// Delayed 500 ms, so the jump to row 0 runs after the notifyDataSetChanged
					// call below.
					hotelListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							hotelListView.setSelection(0);
						}
					}, 500);
				}
				hotelListAdapter.notifyDataSetChanged();
            }
            // Reset after a parsed response. Errors and timeouts of the list APIs reset it in
            // shouldShowNetError.
            isLoadingMore = false;
            hotelListAdapter.setLoading(false);
            // Started after the adapter holds the new data, since the refresh ids are read from
            // hotelListResponse.
            requestAsyncRefresh();
        }
    }

	/**
	 * Only the two hotel-list APIs mark the failure and free the load-more guard; content-resource
	 * errors change nothing, and a request without an option is ignored.
	 */
	private void shouldShowNetError(ElongRequest elongRequest) {
		if ((elongRequest != null) && (elongRequest.getOption() != null)) {
			HotelAPI hotelAPI = (HotelAPI) elongRequest.getOption().getHusky();
			switch (hotelAPI) {
				case hotelListV4:
				case hotelListInterV4:
					listRequestFailed = true;
					isLoadingMore = false;
					break;
				default:
					break;
			}
		}
		else
			return;
	}

	/**
	 * 请求酒店列表
	 */
	private void requestHotelList(int searchmode, RankingListInfo info,boolean isLoadingMore) {
		// The isLoadingMore parameter, not the field, picks the page: fresh requests use page 0,
		// load-more asks for the page after those held, counted as ceil(size / 20), e.g. 20 hotels
		// give 1, 21 give 2, 45 give 3.
		stopAsyncRefresh();
		int pageCount;

		if (!isLoadingMore) {
			pageCount = 0;
		} else {
			pageCount = (hotelListResponse != null && hotelListResponse.getHotelList() != null && hotelListResponse
					.getHotelList().size() != 0) ? ((hotelListResponse
					.getHotelList().size() - 1) / 20 + 1) : 0;
		}

		searchParam.PageIndex = pageCount;

		// Must stay equal to the 20 used in the page count above, or load-more would skip or
		// repeat hotels.
		searchParam.PageSize = 20;
		// Member level is sent only for a logged-in user.
		if (User.getInstance().isLogin())
			searchParam.MemberLevel = User.getInstance().getNewMemelevel();

		searchParam.userPropertyCtripPromotion = HotelUtils.getCtripPromotionProperty();

		// imageMode is 1 only when the saved setting is on and the device check also passes.
		if (SharedPreferencesUtils.isImageModeEnabled() && HotelUtils.isImageModeApplicable(this)) {
			searchParam.imageMode = 1;
		} else {
			searchParam.imageMode = 0;
		}
		searchParam.setRequestFrom(0);

		// The current ranking goes out as NewCityRankInfo with its id, type and, when present,
		// level id; a null info leaves whatever rank info the param already carries.
		if(info != null){
			NewCityRankInfo newCityRankInfo = new NewCityRankInfo();
			newCityRankInfo.setRankNewId(info.getId());
			if(info.getLevelId() != null){
				newCityRankInfo.setLevelNewId(info.getLevelId());
			}
			newCityRankInfo.setType(info.getType());

			searchParam.setNewCityRankInfo(newCityRankInfo);
		}

		// The whole search param is serialized as the request body.
		JSONObject jsonObject = (JSONObject) JSON.toJSON(searchParam);

		int apiTag = 2;

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonObject);
		option.setTag(apiTag);

		// isGlobal or isGat chooses between the two list APIs that onTaskPost accepts.
		HotelAPI hotelAPI = HotelAPIUtils.getHotelListApi(HotelMergeUtils.isGlobal || HotelMergeUtils.isGat);

		// !isLoadingMore is passed as the flag after the response class, so fresh loads and
		// load-more calls differ there; the trace, entrance and activity ids tag the request.
		requestWithParams(option, hotelAPI, StringResponse.class,
				!isLoadingMore, searchParam.getSearchTraceID(), searchParam.getSearchEntranceId(), 
				searchParam.getSearchActivityId(),"HotelRenQiRankingListActivity");
	}

	/**
	 * 活动列表页banner
	 */
	private void requestContentResource(boolean showdialog) {
		// Asks for the nonmember slot of the hotel list page; handleContentResource reads the
		// reply.
		JSONObject object = JSONInterfaceManager.buildRequestParams();
		object.put("productLine", "Android");
		object.put("channel", "Hotel");
		object.put("page", "HotelListPage");
		object.put("positionId", "nonmember");
		RequestOption option = new RequestOption();
		option.setJsonParam(object);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class,
				showdialog);
	}

	/**
	 * position indexes hotelListResponse's hotel list directly and parent is not read, so the item
	 * listener can pass null. Null rank entries are skipped and only one HotelRankListInfo is
	 * attached.
	 */
	private void openHotelDetail(AdapterView<?> parent, int position) {
		Intent it = UtilHotelDetailsAbout.getHotelDetailsIntent(this);

		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		HotelListItem hotelItem = hotelListResponse.getHotelList().get(position);

		requestParam.CityID = cityId;
		requestParam.CityName = cityName;
		requestParam.CheckInDate = checkInDate;
		requestParam.CheckOutDate = checkOutDate;
		requestParam.IsUnsigned = hotelItem.isUnsigned();
		requestParam.HotelId = hotelItem.getHotelId();

		// 设置当前酒店的榜单Id,默认取第一个
		List<RankingListInfo> rankLists = hotelItem.getRankList();
		if ((rankLists != null) && (rankLists.size() > 0)) {
			for (int i = 0; i < rankLists.size(); i++) {
				RankingListInfo ri = rankLists.get(i);
				if (ri != null) {
					HotelRankListInfo hri = new HotelRankListInfo();
					hri.setRankListId(ri.getId());
					hri.setLevel(ri.getLevel());
					hri.setLevelId(ri.getLevelId());
					it.putExtra("HotelRankListInfo", hri);
					break;
				}
			}
		}

		it.putExtra("HotelInfoRequestParam", requestParam);
		it.putExtra("HotelSearchParamToTalentRecommend", searchParam);

		// Entrance and activity ids come from the collection-list holder, not from searchParam.
		it.putExtra(AppConstants.KEY_SEARCH_ENTRANCE_ID,
                HotelSearchTraceIDConnected.getIdWithHotelCollectionList
                        .getStrEntraceId());
		it.putExtra(AppConstants.KEY_SEARCH_ACTIVITY_ID,
                HotelSearchTraceIDConnected.getIdWithHotelCollectionList
                        .getStrActivityId());

		// With the new detail page a bundle is started instead of the intent: hotel id as text,
		// both dates only when both are set, orderOrigin 1 for isGlobal, 2 for isGat, 0 otherwise,
		// and the static appFrom.
		if(ABTUtils.isNewDetail()){
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelItem.getHotelId() + "");
            if(checkInDate != null && checkOutDate != null){
                String checkIn = HotelUtils.formatDate(checkInDate);
                String checkOut = HotelUtils.formatDate(checkOutDate);
                bundle.putString("checkIn", checkIn);
                bundle.putString("checkOut", checkOut);
            }
            if(HotelMergeUtils.isGlobal){
                bundle.putString("orderOrigin", "1");
            }else if(HotelMergeUtils.isGat){
                bundle.putString("orderOrigin", "2");
            }else{
                bundle.putString("orderOrigin", "0");
            }
            bundle.putString("appFrom", ShuntConstant.appFrom);
            if(HotelUtils.useUrlRoute(this)){
                URLBridge.createInnerRouter("hotel","hotelDetail").withExtras(bundle).start(this);
            }else{
                HotelUtils.startHotelDetail(this, bundle);
            }

        } else {
			startActivity(it);
		}

	}

	/**
	 * 从城市榜单返回的榜单转换
	 * @param rankingListInfo
	 * @return
	 */
	private RankingListInfo toRankingListInfo(CityHotelRanking rankingListInfo){
		// Id and name come from the city ranking; level, level id and type are copied from the
		// ranking on screen, so a tab switch keeps the current level. A null input yields null.
		if(rankingListInfo != null){
			RankingListInfo info = new RankingListInfo();
			info.setId(rankingListInfo.getHotelRankingId());
			info.setName(rankingListInfo.getHotelRankingName());
			// 不添加Level字段的话，取不到榜单图标
			info.setLevel(this.rankingListInfo.getLevel());
			info.setLevelId(this.rankingListInfo.getLevelId());
			info.setType(this.rankingListInfo.getType());
			return info;
		}
		return null;
	}

	/**
	 * 合并数据返回
	 * @param first
	 */
	private void mergeHotelListResponse(HotelListResponse first) {
		// Appends the new page's hotels to the held list and overwrites count, coupon flag,
		// recommendation, banner, correction and recall fields with the newer page's values.
		if (hotelListResponse.HotelList == null)
			hotelListResponse.HotelList = new ArrayList<HotelListItem>();

		hotelListResponse.HotelCount = first.HotelCount;
		hotelListResponse.setIsShowSubCouponPrice(first
				.isShowSubCouponPrice());
		hotelListResponse.HotelList.addAll(first.HotelList);

		// update talent recommend
		hotelListResponse.talentRecommends = first.talentRecommends;
		hotelListResponse.SessionId = first.SessionId;
		hotelListResponse.TalentRecType = first.TalentRecType;

		// update surround recommend
		hotelListResponse.SurroundRecomHotels = first.SurroundRecomHotels;

		// 新会员
        hotelListResponse.appNewMemberLoginBanner = first.appNewMemberLoginBanner;
        //分销
        hotelListResponse.DestinationCorrection=first.DestinationCorrection;

		hotelListResponse.recallRadius = first.recallRadius;
		hotelListResponse.recallSearchType = first.recallSearchType;

	}

	/**
	 * Opens the detail page for the tapped position, then records the item click.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		openHotelDetail(parent, position);
		HotelProjecMarktTools.recordClickEvent(this, "hotelCollectionPage", "houteliterm");
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * Returns the failure flag set by shouldShowNetError, which stays true until onDataRefresh
	 * clears it.
	 */
	@Override
	public boolean shouldIgnoreNetError(ElongRequest request) {
		return listRequestFailed;
	}

	/**
	 * 打点:酒店榜单页面曝光（进入页面时）
	 */
	private void trackRankingExposure(RankingListInfo rankInfo) {
		// Sends the level and level name under etinf, only when a ranking was passed in; called
		// once from onCreate.
		if (rankInfo != null) {
			InfoEvent event = new InfoEvent();
			JSONObject etinf = new JSONObject();
			etinf.put("level", rankInfo.getLevel());
			etinf.put("rankName", rankInfo.getLevelName());
			event.put("etinf", etinf);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelRankingsPage",
					"rank", event);
		}
	}

	/**
	 * Applies the tip only when the first content entry has position id nonmember; an IsError
	 * reply, an empty list or any exception leaves promoteText as it was.
	 */
	private void handleContentResource(JSONObject contentJson) {
		try {
			if (contentJson == null)
				return;
			if (contentJson.getBooleanValue("IsError"))
				return;
			ContentResourceResult resourceResult = JSON.toJavaObject(
					contentJson, ContentResourceResult.class);
			if (resourceResult == null)
				return;
			List<ResourceContent> mResourceContents = resourceResult
					.getContentList();
			if (mResourceContents == null || mResourceContents.size() <= 0)
				return;
			if (mResourceContents.get(0).getPositionId().equals("nonmember")) {
				promoteText = mResourceContents.get(0).getContent();
				if (hotelListAdapter != null) {
					hotelListAdapter.setTipMessage(promoteText,
							true);
				}
			}
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
		}
	}

	/**
	 * Created by initBottomProgressBar; every progress method below expects it to exist.
	 */
	BottomRefreshProgressBarItemView bottomProgressBar;
	/**
	 * Hides the bar once finishLoading reports that it has ended.
	 */
	BottomRefreshProgressBarItemView.EndListenerCallBack progressEndListener = new BottomRefreshProgressBarItemView.EndListenerCallBack() {

		@Override
		public void onEnd(BottomRefreshProgressBarItemView v) {
			bottomProgressBar.setVisibility(View.GONE);

		}

	};

	/**
	 * forceHide true finishes and hides at once; false lets a running bar finish and hide itself
	 * through progressEndListener, and just hides an idle one.
	 */
	private void setProgressVisible(boolean forceHide) {
		if (forceHide) {
			bottomProgressBar.finishLoading(progressEndListener);
			bottomProgressBar.setVisibility(View.GONE);
		} else {
			if (bottomProgressBar.isLoading()) {
				bottomProgressBar.finishLoading(progressEndListener);
			} else {
				bottomProgressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * These lifecycle overrides only wrap the base calls with tracing hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelRenQiRankingListActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelRenQiRankingListActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelRenQiRankingListActivity.class.getName());
		super.onStop();
	}
}
