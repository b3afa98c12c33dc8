/*
 * Shows a list of hotels similar to the one on a details page and lets the user open any of them.
 * onCreate reads a HotelInfoRequestParam from the intent, either as a serialized object or as a
 * JSON string, and requestNearbyHotels posts it to the hotel list API with tag 1. onTaskPost
 * parses the reply, and loadHotelList builds a HotelListAdapter over it. Hotels with refreshStatus
 * 1 are then queued on an AsyncRefreshHotelListManager, whose callback pushes updated prices into
 * the adapter while a bottom progress view runs. A caller action in the adapter fetches promotion
 * text (tag 37) that replaces the adapter's tip message.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.AsyncRefreshHotelListManager;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版酒店详情页面，周边酒店列表
 */
@NBSInstrumented
public class NewHotelDetailsNearByListActivity extends BaseVolleyActivity<IResponse<?>>
		implements AdapterView.OnItemClickListener{
	

	private ListView listView;
	/**
	 * Last parsed list reply. openHotelDetail indexes its hotel list by row position, so it has to
	 * be the same list the current adapter was built from.
	 */
	private HotelListResponse hotelListResponse;
	HotelListAdapter adapter;
	BottomRefreshProgressBarItemView bottomProgressView;
	private LinearLayout noResultLayout;
	/**
	 * Search context from the caller. Its city, dates and trace id are copied into each detail
	 * request and into the refresh manager. When it is null, onCreate shows the empty layout and
	 * sends no request.
	 */
	private HotelInfoRequestParam requestParam;
	/**
	 * Area filter info from the intent, forwarded unchanged to the details page when present.
	 */
	private  HotelSearchChildDataInfo childDataInfo;
	private String sourceTag;
	/**
	 * Created lazily by initAsyncManager and reused across list reloads.
	 */
	private AsyncRefreshHotelListManager asyncRefreshManager; 
	/**
	 * refresh promotion info
	 */
	private String promoteText = "";

	/**
	 * Read from the isSearchHourRoom extra and sent as IsOnlyShowHourRoom in every list request.
	 */
	private boolean searchHourRoom =  false;
	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_new_hotel_details_nearby_list);
		findViewById(R.id.common_head_back).setOnClickListener(this);
		searchHourRoom = getIntent().getBooleanExtra("isSearchHourRoom", false);
		noResultLayout = (LinearLayout)findViewById(R.id.new_hotel_details_nearby_noresult_layout);
		listView = (ListView) findViewById(R.id.new_hotel_details_nearby_list);
		listView.setOnItemClickListener(this);
		// The bottom progress view has to exist before setProgressVisible runs, because that
		// method dereferences it.
		initProgressBar();
	}


	/**
	 * 初始化异步刷新
	 */
	private void initLoadingDialog() {
		// With no reply or an empty hotel list there is nothing to refresh, so the manager is not
		// touched.
		if (hotelListResponse == null
				|| hotelListResponse.getHotelList() == null
				|| hotelListResponse.getHotelList().isEmpty()) {
			return;
		}
		
		// Reconfigures the manager with the current dates, city and server-supplied asyncReqStep
		// before any ids are queued.
		initAsyncManager();
		List<String> asyncReqHotelIDList = getRefreshHotelIdList();
		// Only hotels flagged refreshStatus 1 are queued. For example, a list of 20 hotels with 3
		// flagged queues exactly those 3 ids. When none qualify, the bottom view stays as
		// setProgressVisible last left it.
		if (asyncReqHotelIDList != null && asyncReqHotelIDList.size() > 0
				&& requestParam != null) {
			// Ends any earlier loading state before startLoading shows the progress view again.
			setProgressVisible(false);
			bottomProgressView.startLoading(endListener);
			bottomProgressView.setVisibility(View.VISIBLE);
			asyncRefreshManager.addRefreshHotelIds(asyncReqHotelIDList, 0, 0);

		}
		

	}	
	
	/**
	 * 取消正在进行的异步刷新请求
	 */
	private void initCtripPromotion() {
		// The manager is stopped only if it was created. This runs before each new list request
		// and from onDestroy.
		if (asyncRefreshManager != null) {
			asyncRefreshManager.stop();
		}
		setProgressVisible(false);
	}

	/**
	 * 初始化异步刷新管理器
	 */
	private void initAsyncManager() {
		if (asyncRefreshManager == null) {
			asyncRefreshManager = new AsyncRefreshHotelListManager();
		}

		// The search parameters are updated only when both a reply and a request param exist.
		if (hotelListResponse != null && requestParam != null) {
			asyncRefreshManager.updateSearchParams(requestParam.CheckInDate,
					requestParam.CheckOutDate, requestParam.CityID,
					hotelListResponse.asyncReqStep, requestParam.CityName);
		}

		// The anonymous callback reads the adapter field when it fires, so prices always go to the
		// adapter built by the latest loadHotelList.
		asyncRefreshManager
				.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback() {
					@Override
					public void onRefresh(
							List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> hotelList,
							boolean isLoadComplete, int state) {
						Log.e("AsyncRefreshListManager", "onRefreshHotelList ");
						// Progress ends only when state is 0 and loading is complete; every
						// callback still forwards its prices to the adapter.
						if (state == 0 && isLoadComplete) {
							setProgressVisible(false);
						}
						adapter.updateHotelPrices(hotelList);
					}
				});
	}

	/**
	 * 初始化底部loading
	 */
	private void initProgressBar() {
		FrameLayout pbFrame = (FrameLayout) findViewById(R.id.new_hotel_details_nearby_pb_frame);
		// Clearing the frame first keeps a single progress view in it if this runs more than once.
		pbFrame.removeAllViews();
		bottomProgressView = new BottomRefreshProgressBarItemView(this);
		pbFrame.addView(bottomProgressView);
		setProgressVisible(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		  NBSTraceEngine.startTracing(NewHotelDetailsNearByListActivity.class.getName());
		super.onCreate(savedInstanceState);
	 
		//以下通栏
		StatusBarUtil.initImmersiveBar(this);

		
		Intent intent = getIntent();
		Serializable detailsNearByParam = intent.getSerializableExtra("HotelDetailsNearByParam");
		sourceTag = intent.getStringExtra(HotelConstants.SOURCE_TAG_KEY);
		// A value of any type other than HotelInfoRequestParam or String leaves requestParam null.
		if (detailsNearByParam instanceof HotelInfoRequestParam) {
			requestParam = (HotelInfoRequestParam) detailsNearByParam;
		} else if (detailsNearByParam instanceof String) {
			requestParam = JSON.parseObject((String)detailsNearByParam, HotelInfoRequestParam.class);
		}

		// Without a request param there is nothing to search, so the empty-result layout is shown
		// and creation ends early.
		if (requestParam == null) {
			listView.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
			NBSAppInstrumentation.activityCreateEndIns();

			return;
		}
		
		childDataInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra(
				"hotelfilterinfo_area");
		// isNewRoomSeq is forced to false for every list request from this page.
		requestParam.isNewRoomSeq = false;
				
		setHeader("相似酒店推荐");
		// Initial tip text for the adapter. getStringExtra returns null when the extra is absent.
		promoteText = intent.getStringExtra("strPromoteXieChengUnLogin");
		requestNearbyHotels();
		HotelProjecMarktTools.recordShowEvent(this, "recommandedhotellistPage");
		HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
		hotelTrackEntity.category = "国内酒店-详情页-相似酒店列表页";
		HotelTCTrackTools.trackView(this, hotelTrackEntity);
		NBSAppInstrumentation.activityCreateEndIns();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		initCtripPromotion();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// Records the tapped row position as the hsn value before the details page opens.
		HotelProjecMarktTools.recordClickEventExtended(this, "recommandedhotellistPage", "recommendhotel", "hsn", "" + position);
		openHotelDetail(position);
		NBSActionInstrumentation.onItemClickExit();
	}

	/**
	 * 跳转至酒店详情页面
	 * */
	private void openHotelDetail(int position) {
		// Taps are dropped while the window is locked.
		if (isWindowLocked()) {
			return;
		}

		Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(this);
		// Builds a fresh param from this page's city, dates and trace id, plus the tapped hotel's
		// id and flags.
		HotelInfoRequestParam infoparam = new HotelInfoRequestParam();
		HotelListItem hotelItem = hotelListResponse.getHotelList().get(position);
		infoparam.CityName = requestParam.CityName;
		infoparam.CityID = requestParam.CityID;
		infoparam.CheckInDate = requestParam.CheckInDate;
		infoparam.CheckOutDate = requestParam.CheckOutDate;
		infoparam.IsUnsigned = hotelItem.isUnsigned();
		infoparam.HotelId = hotelItem.getHotelId();
		infoparam.IsAroundSale = hotelItem.isIsAroundSale();
		infoparam.SearchTraceID = requestParam.SearchTraceID;
		intent.putExtra("HotelInfoRequestParam", (Serializable) infoparam);
		intent.putExtra("hotelindex", position);
		intent.putExtra("orderEntrance", 1003);
		intent.putExtra(AppConstants.searchEntranceIdKey,
				HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
		intent.putExtra(AppConstants.searchActivityIdKey,
				HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());

		if (childDataInfo != null) {
			intent.putExtra("hotelfilterinfo_area", childDataInfo);
		}
		
		// The H5 channel from this page's own intent is forwarded only when it is not empty.
		String h5Channl = getIntent().getStringExtra("orderH5channel");
		if(!HotelUtils.isEmpty((Object) h5Channl)){
			intent.putExtra("orderH5channel", h5Channl);
		}
		intent.putExtra("isGlobal", HotelMergeUtils.isGlobal);
		intent.putExtra("isGat", HotelMergeUtils.isGat);
		List<RankingListInfo> rankList = hotelItem.getRankList();
		if(rankList != null && rankList.size() > 0){
			// Only the first non-null ranking entry is converted and passed on; the break skips
			// all later entries.
			for(int i = 0 ; i < rankList.size(); i ++){
				RankingListInfo rankingListInfo = rankList.get(i);
				if(rankingListInfo != null){
					HotelRankListInfo rankListInfo = new HotelRankListInfo();
					rankListInfo.setRankListId(rankingListInfo.getId());
					rankListInfo.setLevel(rankingListInfo.getLevel());
					rankListInfo.setLevelId(rankingListInfo.getLevelId());
					intent.putExtra("HotelRankListInfo", rankListInfo);
					break;
				}

			}
		}
		intent.putExtra("showCheckInDateTip",false);
		UtilHotelDetailsAbout.fillHotelItemExtras(intent, hotelItem, this);
		startActivity(intent);
	}
	
	@Override
	public void onTaskPost(ElongRequest mRequest, IResponse<?> response) {
		// A null response returns without reaching the superclass handler.
		if(response == null){
			return;
		}
		JSONObject json = null;
		try {
			// The response is read as a StringResponse holding a JSON object. A parse error is
			// logged and returns early, so the superclass is not called.
			json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		RequestOption requestOption = mRequest.getOption();
		Object reqTag = requestOption.getTag();
		// Dispatch happens only when checkResponseWithVerify accepts the JSON and the tag is an
		// Integer. Tag 1 comes from requestNearbyHotels and 37 from requestContentResource; any
		// other tag is ignored here.
		if (this.checkResponseWithVerify(json) && reqTag != null
				&& reqTag instanceof Integer) {
			int nReqTag = (Integer) reqTag;
			switch (nReqTag) {
			case 1:// 获取周边酒店列表
				loadHotelList(json);
				break;
			case 37:// 获取内容资源文案
				handleContentResource(json);
				break;
			}
		}

		// Reached for every parsed response, whether or not a tag matched.
		super.onTaskPost(mRequest, response);
	}


	/**
	 * 请求酒店列表
	 */
	private void requestNearbyHotels() {
		// A trace id is generated only when the current one is empty, so refreshes through
		// onDataRefresh reuse it.
		if (StringUtils.isEmpty(requestParam.getSearchTraceID()))
			requestParam.refreshSearchTraceID();
		// Stops the refresh manager and resets the bottom progress view before a new list is
		// requested.
		initCtripPromotion();
		requestParam.setNeedNearbyRecHotelNum(50);
		final JSONObject paramsJson = (JSONObject) JSONObject.toJSON(requestParam);
		// An extra controlTag entry is added only when HotelUtils reports the control tag as
		// enabled.
		if(HotelUtils.isControlTagEnabled()){
			paramsJson.put("controlTag", Integer.valueOf(4194304));
		}

		if (paramsJson == null) {
			return;
		}
		paramsJson.put(HotelConstants.SOURCE_TAG_KEY, sourceTag);
		paramsJson.put("IsOnlyShowHourRoom", searchHourRoom);
		// pendingObject is inherited from the base class. It points at the same JSON object, so
		// the puts after this line also show through it.
		pendingObject = paramsJson;
		paramsJson.put("CurrencySupport", true);
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(paramsJson);
		// Tag 1 routes the reply to loadHotelList in onTaskPost.
		requestOption.setTag(1);

		// The global list API is chosen when either the isGlobal or the isGat flag is set.
		IHusky qUrl = HotelAPIUtils.getHotelListApi( HotelMergeUtils.isGlobal || HotelMergeUtils.isGat);
		requestWithParams(requestOption, qUrl,
				StringResponse.class, true,
				requestParam.getSearchTraceID(),
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId(),
				HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId(),
				"NewHotelDetailsNearByListActivity");
	}

	/**
	 * 获取内容资源文案
	 * 
	 * @param isCache
	 */
	private void requestContentResource(final boolean isCache) {
		// Builds on the login request params and asks for the nonmember position on the hotel list
		// page. Tag 37 routes the reply to handleContentResource, and isCache is passed straight
		// to requestHttp.
		JSONObject jsonParam = JSONInterfaceManager.getLoginRequestParams();
		jsonParam.put("productLine", "Android");
		jsonParam.put("channel", "Hotel");
		jsonParam.put("page", "HotelListPage");
		jsonParam.put("positionId", "nonmember");
		RequestOption option = new RequestOption();
		option.setJsonParam(jsonParam);
		option.setTag(37);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class,
				isCache);
	}


	/**
	 * 加载酒店列表
	 * 
	 * @param jsonResult
	 * 
	 *            void
	 */
	private void loadHotelList(JSONObject jsonResult) {
		if (jsonResult != null) {
			// Both a null JSON and a reply with no hotels show the empty layout instead of the
			// list.
			hotelListResponse = JSON.toJavaObject(jsonResult, HotelListResponse.class);
			if (hotelListResponse != null
					&& hotelListResponse.HotelList != null
					&& hotelListResponse.HotelList.size() >= 1) {
				 
				// A new adapter is built for each reply, with an empty HotelSearchParam.
				adapter = new HotelListAdapter(this, new HotelSearchParam() , hotelListResponse,ABTUtils.getHotelListAbResult());
				adapter.setListType(1);
				adapter.setTipMessage(promoteText,false);
				adapter.setCallerListener(new HotelListAdapter.HotelCallerListener() {
					
					@Override
					public void onCallerAction() {
						// The adapter's caller action triggers a content-resource request with
						// caching enabled.
						requestContentResource(true);
					}
				});
				adapter.setItemListener(new HotelListAdapter.HotelItemListener() {
					
					@Override
					public void onItemEvent(int position, View child, Object... args) {
						openHotelDetail(position);
					}
				});
				listView.setAdapter(adapter);
				// Puts the hotel count in the header; for example, 12 hotels give 相似酒店推荐(12家).
				setHeader("相似酒店推荐("+hotelListResponse.getHotelList().size()+"家)");
				adapter.buildHotelIndexMap();
				// Runs after the adapter is attached, because the refresh callback writes prices
				// into that adapter.
				initLoadingDialog();
				
			} else {
				listView.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
			}
		} else {
			listView.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理内容资源文案
	 * 
	 * @param jsonResult
	 */
	private void handleContentResource(JSONObject jsonResult) {
		try {
			// A null reply or an IsError of true leaves the current promotion text unchanged.
			if (null != jsonResult && !jsonResult.getBooleanValue("IsError")) {
				ContentResourceResult contentResourceResult = JSON.toJavaObject(jsonResult, ContentResourceResult.class);
				if (contentResourceResult != null) {
					List<ResourceContent> contentList = contentResourceResult
							.getContentList();
					if (contentList != null && contentList.size() > 0) {
						// Only the first content entry is checked. Its text replaces promoteText,
						// and refreshes the adapter if one exists, only when its positionId is
						// nonmember.
						if (contentList.get(0).getPositionId()
								.equals("nonmember")) {
							// 未登录
							promoteText = contentList.get(0).getContent();
							if(adapter != null){
								adapter.setTipMessage(promoteText, true);
							}
						} 

					}
				}
			}

		} catch (Exception e) {
			// Any exception while reading the content is logged and not rethrown.
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	@Override
	public void onDataRefresh() {
		// A data refresh reruns the full list request.
		requestNearbyHotels();
	}
	
	/**
	 * 控制列表底部刷新状态
	 * 
	 * @param isVisible
	 */
	private void setProgressVisible(boolean isVisible) {
		// Both branches end with the view hidden. With true, loading is finished and the view is
		// hidden at once. With false, a running load is finished and endListener hides the view;
		// otherwise the view is hidden directly.
		if (isVisible) {
			bottomProgressView.finishLoading(endListener);
			bottomProgressView.setVisibility(View.GONE);
		} else {
			if(bottomProgressView.isLoading()){
				bottomProgressView.finishLoading(endListener);
			}else{
				bottomProgressView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hides the bottom view when the view reports that loading has ended.
	 */
	BottomRefreshProgressBarItemView.EndListenerCallBack endListener = new BottomRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void onEnd(BottomRefreshProgressBarItemView bottomRefreshProgressBarItemView) {
			bottomProgressView.setVisibility(View.GONE);
		}
	};
	
	/**
	 * @return refreshHotelIDList
	 */
	public List<String> getRefreshHotelIdList(){
		// Returns a new list on every call, and an empty list rather than null when there are no
		// hotels.
		if(hotelListResponse!=null&&hotelListResponse.getHotelList() != null && !hotelListResponse.getHotelList().isEmpty()){
			ArrayList<String> refreshHotelIDList = new ArrayList<String>();
			for(HotelListItem item : hotelListResponse.getHotelList()){
				// Null items are skipped; only items with refreshStatus 1 are collected.
				if(item!=null&&item.refreshStatus==1)
					refreshHotelIDList.add(item.getHotelId());
			}
			return refreshHotelIDList;
		}
		return new ArrayList<String>();
		
	}
	
	@Override
	public boolean shouldIgnoreNetError(ElongRequest request) {
		// Returns true for every request.
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Each remaining lifecycle override only wraps the superclass call with tracing
	 * instrumentation.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(NewHotelDetailsNearByListActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(NewHotelDetailsNearByListActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(NewHotelDetailsNearByListActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(NewHotelDetailsNearByListActivity.class.getName());
		super.onStop();
	}

}
