/*
 * Shows the user's favorites in two tabs, domestic (index 0) and international (index 1), each in
 * its own fragment, and toggles an edit mode from the header OK button. initViews sets up the
 * header and requests getFavoriteInfos. onTaskPost hands the parsed JSON to handleFavoriteInfos,
 * which opens the current tab and splits the returned cities into cityList and areaList. Fragments
 * read those lists through CollectionDataDeliverListenerImpl. Edit state reaches them as a local
 * broadcast. currentIndex is saved in the instance state, so the selected tab survives recreation.
 */
package com.velralio.myelong.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.others.CollectionCityInfo;
import com.velralio.myelong.fragment.CollectionGlobalHotelFragment;
import com.velralio.myelong.fragment.CollectionHotelFragment;
import com.velralio.myelong.interfaces.CollectionDataDeliverListener;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
@NBSInstrumented
@RouteNode(desc = "我的收藏页面",path = "/MyCollectionActivity")
public class MyCollectionActivity extends BaseVolleyActivity<IResponse<?>> {
	
	@BindView(R.id.common_head_bottom_line) View headerLineView;
	@BindView(R.id.tv_hotel_title) TextView hotelTitleTv;
	@BindView(R.id.tv_global_hotel_title) TextView globalHotelTitleTv;
	@BindView(R.id.tv_hotel_sp_view) RoundTextView hotelSpView;
	@BindView(R.id.tv_global_hotel_sp_view) RoundTextView globalHotelSpView;
	@BindView(R.id.ll_content) LinearLayout contentLl;
	@BindView(R.id.empty_view) EmptyView noResultEv;
	
	/**
	 * Fetched on first use in switchTab.
	 */
	private FragmentManager fragmentManager;
	/**
	 * 国内,国际tabIndex
	 */
	private int currentIndex = -1;
	
	/**
	 * Looked up again by the tags "one" and "two" on every switchTab, so these fields follow the
	 * fragments the manager actually holds.
	 */
	private CollectionHotelFragment hotelFragment;
	private CollectionGlobalHotelFragment globalHotelFragment;
	
	/**
	 * Built by handleFavoriteInfos and null until a non-empty response arrives. Fragments read
	 * these lists only through CollectionDataDeliverListenerImpl.
	 */
	private List<CollectionCityInfo> cityList;
	private List<CollectionCityInfo> areaList;
	
	/**
	 * Mirrors the header button state. setEditMode changes it only when it shows the button.
	 */
	private boolean editMode = false;

	@Override
    protected int getLayoutId() {
        return R.layout.uc_activity_my_collection;
    }

	@Override
	protected void initViews() {
		// The header is set up before the request, so the OK button exists when a response updates
		// it.
		initHeader();
		requestData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    NBSTraceEngine.startTracing(MyCollectionActivity.class.getName());
	    
	    if (savedInstanceState != null) {
	        currentIndex = savedInstanceState.getInt("currentIndex");
	    } else {
	        currentIndex = 0;
        }
	    
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (null == outState) {
	        outState = new Bundle();
	    }
	    outState.putInt("currentIndex", currentIndex);
    }
	
	private void requestData() {
		requestFavorites();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		if(response == null) {
			return ;
		}
		JSONObject jsonContent = null;
		try {
			// Blank content is dropped silently. Any exception from the cast or the parse is
			// logged and ends the handling.
			if (StringUtils.isBlank(((StringResponse)response).getContent())) {
				return;
			}
			jsonContent = (JSONObject) JSON.parse(((StringResponse)response).getContent());
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		
		MyElongAPI api = (MyElongAPI) request.getOption().getHusky();
		if(jsonContent != null) {
			switch (api) {
				case getFavoriteInfos:
					handleFavoriteInfos(jsonContent);
					break;
				default:
					break;
			}
		}
	}
	
	private void handleFavoriteInfos(JSONObject jsonContent) {
		try {
			// getBooleanValue reads a missing IsError as false, so only an explicit true takes the
			// error branch.
			if (!jsonContent.getBooleanValue("IsError")) {
			    List<CollectionCityInfo> collectionCityInfos = JSON.parseArray(jsonContent.getString("favoriteInfos"), CollectionCityInfo.class);
				if (!MyElongUtils.isListEmpty(collectionCityInfos)) {
					// switchTab runs before cityList and areaList are rebuilt. The lists are ready
					// only for reads made after this method returns.
					switchTab(currentIndex);
					
					// Each list starts with an "all" entry whose cityId is empty. Example:
					// favorites with countries 中国, 日本, 中国 give cityList = [全部城市, first 中国 city,
					// second 中国 city] and areaList = [全部区域, 日本 city].
					cityList = new ArrayList<CollectionCityInfo>();
					CollectionCityInfo allCommonCity = new CollectionCityInfo();
					allCommonCity.cityId = "";
					allCommonCity.cityName = "全部城市";
					cityList.add(allCommonCity);
					areaList = new ArrayList<CollectionCityInfo>();
					CollectionCityInfo allArea = new CollectionCityInfo();
					allArea.cityId = "";
					allArea.cityName = "全部区域";
					areaList.add(allArea);
					for (CollectionCityInfo city: collectionCityInfos) {
						if ("中国".equals(city.country)) {
							cityList.add(city);
						} else {
							areaList.add(city);
						}
					}
					contentLl.setVisibility(View.VISIBLE);
					noResultEv.setVisibility(View.GONE);;
				} else {
					// With no favorites, the content hides, the empty view shows, and the OK
					// button text is cleared.
					contentLl.setVisibility(View.GONE);
					noResultEv.setVisibility(View.VISIBLE);
					setEditMode(false,false);
				}
			} else {
				setEditMode(false,false);
			}
		} catch (Exception e) {
		    LogWriter.logError("PluginBaseActivity", -2, e);
			setEditMode(false,false);
		}
	}

	@OnClick({R.id.tv_hotel_title, R.id.tv_global_hotel_title, R.id.common_head_ok})
	public void onViewClick(View v) {
		// isRapidRepeat drops repeated taps. Tapping the tab that is already selected does
		// nothing.
		if(isRapidRepeat()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_hotel_title) {
			if (currentIndex != 0) {
				switchTab(0);
			}
		} else if (id == R.id.tv_global_hotel_title) {
			if (currentIndex != 1) {
				switchTab(1);
			}
		} else if (id == R.id.common_head_ok) {
			initDialogs();
			// initDialogs has already flipped editMode, so this event is recorded on the tap that
			// turns edit mode off.
			if(!editMode) {
				MVTTools.recordClickEvent("hotelcollection_page", "edit");
			}
		}
	}
	
	/**
	 * hideFragments resets both titles and hides every known fragment. The chosen tab is then
	 * highlighted and shown, and its fragment is created and added under its tag on first use. All
	 * changes go into one transaction committed at the end.
	 */
	private void switchTab(int index) {
		currentIndex = index;
		
		if (fragmentManager == null) {
			fragmentManager = getFragmentManager();
		}
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hotelFragment = (CollectionHotelFragment)fragmentManager.findFragmentByTag("one");
		globalHotelFragment = (CollectionGlobalHotelFragment)fragmentManager.findFragmentByTag("two");
		refreshFragments();
		
		hideFragments(ft);
		
		switch (currentIndex) {
			case 0:
				hotelTitleTv.setTextColor(getResources().getColor(R.color.uc_color_4499ff));
				hotelSpView.setVisibility(View.VISIBLE);
				if (hotelFragment == null) {
					hotelFragment = CollectionHotelFragment.newInstance(new CollectionDataDeliverListenerImpl());
					ft.replace(R.id.fl_fragment_container, hotelFragment, "one");
				} else {
					ft.show(hotelFragment);
				}
				
				// The domestic tab shows the button in non-edit state and broadcasts isEdit false.
				// The international tab clears the button text and leaves editMode as it was.
				setEditMode(true, false);
				MVTTools.recordShowEvent("hotelcollection_page");
				MVTTools.recordClickEvent("hotelcollection_page", "hotelcollection");
				break;

			case 1:
				globalHotelTitleTv.setTextColor(getResources().getColor(R.color.uc_color_4499ff));
				globalHotelSpView.setVisibility(View.VISIBLE);
				if (globalHotelFragment == null) {
					globalHotelFragment = CollectionGlobalHotelFragment.newInstance(new CollectionDataDeliverListenerImpl());
					ft.replace(R.id.fl_fragment_container, globalHotelFragment, "two");
				} else {
					ft.show(globalHotelFragment);
				}
				
				setEditMode(false, false);
				MVTTools.recordShowEvent("ihotelcollection_page");
				MVTTools.recordClickEvent("ihotelcollection_page", "ihotelcollection");
				break;
		}
		
		ft.commit();
	}
	
	private void initHeader() {
		//去掉header下面的线
		setHeadTitle("我的收藏");
		setOkText("编辑");
		setOkColor(R.color.uc_color_333333);
		headerLineView.setVisibility(View.GONE);
		
	}
	
	/**
	 * With isShow true, the mode is stored, the button reads 完成 or 编辑, and isEdit is broadcast on
	 * the collectionEdit action. Example: editMode false, tap OK, initDialogs, setEditMode(true,
	 * true), text 完成, isEdit true. With isShow false, only the button text is cleared.
	 */
	private void setEditMode(boolean isShow, boolean editMode){
		if(isShow){
			this.editMode = editMode;
			setOkText(editMode ? "完成" : "编辑");
			Intent intent = new Intent("com.velralio.myelong.action.collectionEdit");
			intent.putExtra("isEdit", this.editMode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}else{
			setOkText(null);
		}
	}
	
	private void initDialogs() {
		setEditMode(true, !editMode);
	}
	
	private void refreshFragments() {
		// Each existing fragment runs its own initDialogs before the tabs change.
		if (hotelFragment != null) {
			hotelFragment.initDialogs();
		}
		if (globalHotelFragment != null) {
			globalHotelFragment.initDialogs();
		}
	}
	
	private void hideFragments(FragmentTransaction ft) {
		// Both titles return to uc_color_333333 and both indicators hide, so switchTab has to
		// highlight only the chosen tab.
		hotelTitleTv.setTextColor(getResources().getColor(R.color.uc_color_333333));
		hotelSpView.setVisibility(View.GONE);
		globalHotelTitleTv.setTextColor(getResources().getColor(R.color.uc_color_333333));
		globalHotelSpView.setVisibility(View.GONE);
		
		if (ft != null) {
			if (hotelFragment != null) {
				ft.hide(hotelFragment);
			}
			if (globalHotelFragment != null) {
				ft.hide(globalHotelFragment);
			}
		}
	}
	
	/**
	 * 请求收藏信息接口
	 */
	private void requestFavorites() {
		// Sends searchType 1 as the JSON parameter. The answer arrives in onTaskPost under
		// getFavoriteInfos.
		RequestOption requestOption = new RequestOption();
		JSONObject param = new JSONObject();
		param.put("searchType", 1);
		requestOption.setJsonParam(param);
		executeRequest(requestOption, MyElongAPI.getFavoriteInfos, StringResponse.class, false);
	}
	
	/**
	 * An inner class, so each call returns the activity's lists at that moment, including lists
	 * rebuilt by a later response.
	 */
	public class CollectionDataDeliverListenerImpl implements CollectionDataDeliverListener {

		@Override
		public List<CollectionCityInfo> getAreaList() {
			return areaList;
		}

		@Override
		public List<CollectionCityInfo> getCityList() {
			return cityList;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each lifecycle override only wraps the superclass call in NBS instrumentation hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(MyCollectionActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MyCollectionActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(MyCollectionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MyCollectionActivity.class.getName());
		super.onStop();
	}
}
