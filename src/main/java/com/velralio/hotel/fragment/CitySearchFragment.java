/*
 * Runs a destination search screen. Typed text becomes a suggestion request, the results appear in
 * a drop-down popup under the search bar, and a tapped suggestion goes to a rank web page, a hotel
 * detail page or the hotel list, or is handed back to the calling activity. Text changes call
 * requestSug, onTaskPost receives the response and renderDropdown draws it. A tap goes through
 * selectSugItem, which posts message 100 to the handler, where the region type picks the route.
 * Routes that need a second id lookup keep the region in pendingRegion, send getTIdByEId, and
 * finish in returnTcCity. entranceType, fromPage and inputLength are static, so every instance
 * shares the values newInstance and the text watcher last wrote.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.base.BaseApplication;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.CitySearchRegionResponseData;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.Tc_HotelCity;
import com.velralio.hotel.entity.Tc_InternationalHotelCity;
import com.velralio.hotel.entity.Tc_KeyOptions;
import com.velralio.hotel.entity.UserAddress;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.plugins.handler.HotelNativeMethodCallHandler;
import com.velralio.hotel.tchotel.homepage.interfaces.OnCitySugListener;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.PopupWindowCompat;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.FlutterBeanDataUtil;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.hotel.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 城市搜索 用于搜索城市和热点及标记
 *
 */
@NBSInstrumented
public class CitySearchFragment extends PluginBaseNetFragment<IResponse<?>>
		implements View.OnClickListener, IResponseCallback {
	/**
	 * Static and written by newInstance. 3 sends selections through returnSelectedRegion, and 0
	 * allows the hotel-list shortcut in handler case 100.
	 */
	private static int entranceType;
	/**
	 * Trimmed length of the latest input, written in afterTextChanged. renderDropdown does nothing
	 * while it is zero, so a suggestion response that arrives after the box was cleared does not
	 * reopen the popup.
	 */
	private static int inputLength;
	private Context context;
	/**
	 * 1 means global search (isGlobalSearch). It selects the hint, the suggestion API, the date
	 * range, the tabType parameter and which history list is written.
	 */
	private int searchType = 0;
	private View rootView;
	private ImageView clearIv;
	private EditText searchInput;
	private RecyclerView sugRecycler;
	private TextView noResultTv;
	private View progressBar;
	/**
	 * True when the last tap came from the second-level suggestions of the first result. Handler
	 * case 100 and shouldOpenHotelList read it to pick both the list to index and the routing
	 * rule.
	 */
	private boolean inSubSug;
	/**
	 * Latest result list from the suggestion API. Handler case 100 indexes it with selectedIndex,
	 * so it has to be the same list the adapter displayed.
	 */
	private List<RegionResult> sugList;
	private List<RegionResult> subSugList;
	private RelativeLayout headLayout;
	private PopupWindowCompat popupWindow;
	/**
	 * Position of the tapped suggestion, copied from message arg1; -1 stands for cancel and
	 * finishes the activity.
	 */
	private int selectedIndex;
	/**
	 * This flag and pendingRegion carry the chosen region and its international/domestic branch
	 * from requestTCityId to returnTcCity across the asynchronous getTIdByEId request.
	 */
	private boolean fromInternational;
	private RegionResult pendingRegion;
	/**
	 * Check-in and check-out range, filled lazily the first time it is needed and reused
	 * afterwards, so suggestion requests and a directly opened hotel detail page use the same
	 * dates.
	 */
	private Calendar[] checkDates;
	private RegionResult selectedRegion;
	public static String fromPage = "";
	/**
	 * Last suggestion request, kept so afterTextChanged can cancel it before sending a request for
	 * the new keyword.
	 */
	private ElongRequest sugRequest;
	private BDLocationManager locationManager;
	private OnCitySugListener citySugListener;

	private HotelSearchParam searchParam;

	/**
	 * Every popup and selection step goes through this handler so it can be delayed or dropped
	 * with removeMessages. 0 shows the popup and refocuses the input 500 ms later through 2; 1
	 * drops a pending show and dismisses; 100 handles a selection whose index is in arg1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showDropdown();
				handler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				searchInput.requestFocus();
				break;
			case 1:
				handler.removeMessages(0);
				dismissDropdown();
				break;
			case 100:
				selectedIndex = msg.arg1;
				if (selectedIndex == -1 && getActivity() != null) {
					getActivity().finish();
				} else if (sugList != null && sugList.size() >= 1) {
					if (inSubSug) {
						selectedRegion = sugList.get(0).getSubSugList()
								.get(selectedIndex);
					} else {
						selectedRegion = sugList.get(selectedIndex);
					}
					selectedRegion.convertRegionCommonData();

					// Region types 21 and 22 open a rank web page, type 4 opens the hotel detail
					// page using filterId as the hotel id, and every other type goes to the hotel
					// list or is returned to the caller.
					if (selectedRegion != null
							&& (selectedRegion.getRegionType() == 21 || selectedRegion
									.getRegionType() == 22)) {
						openRankPage(selectedRegion);
					} else if (selectedRegion != null
							&& selectedRegion.getRegionType() == 4) {
						if (checkDates == null)
							checkDates = DateTimeUtils.getSearchDateRange(isGlobalSearch());
						// 直接跳入酒店的情况
						openHotelDetail(selectedRegion.getFilterId(),
								selectedRegion.getParentNameCn(), checkDates[0],
								checkDates[1], selectedRegion.getSugActInfo(), 0,
								null);
					} else {
						// Example: with entranceType 0, the top non-sub item (index 0) with
						// newFilterType 1034 opens the hotel list, while the same item at index 2
						// goes through handleRegionSelected.
						if (entranceType == 0 && shouldOpenHotelList()) {
							openHotelList();
						} else {
							handleRegionSelected();
						}
					}

					// Both tracking calls run after routing, whatever the region type.
					trackCitySugClick(selectedRegion);
					trackSugShown(selectedRegion, selectedIndex);
				}
				break;
			default:
				break;
			}
		}
	};

	public static String sugPageName = "destSugPage";
	public static String sugTag = "destsug";
	public static String cancelTag = "cancelputin";
	public static String sugEventTag = "destsug";
	public static String sugIndexKey = "hsn";
	public static String extraInfoKey = "etinf";

	/**
	 * The arguments are written to static fields, not to the new instance, so creating another
	 * instance changes them for any instance already showing.
	 */
	public static CitySearchFragment newInstance(int entranceType,
			String fromPage) {
		CitySearchFragment cd = new CitySearchFragment();
		CitySearchFragment.entranceType = entranceType;
		CitySearchFragment.fromPage = fromPage;
		return cd;
	}

	/**
	 * Set sug callback
	 * 
	 * @param citySugListener
	 */
	public void setCitySugListener(OnCitySugListener citySugListener) {
		this.citySugListener = citySugListener;
	}

	@Override
	protected void initContentView() {

	}

	private void initData() {
		updateHint();
	}

	private void bindViews() {
		clearIv = (ImageView) rootView
				.findViewById(R.id.hotel_search_input_keyword_clear_iv);
		searchInput = (EditText) rootView
				.findViewById(R.id.train_search_input_keyword);
		headLayout = (RelativeLayout) rootView
				.findViewById(R.id.cityselect_keywords_head);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * Refreshes the hint at once. If the views do not exist yet, updateHint returns early and
	 * initData applies the type after the layout is inflated.
	 */
	public void setSearchType(int searchType) {
		this.searchType = searchType;
		updateHint();
	}

	private boolean isGlobalSearch() {
		return searchType == 1;
	}

	/**
	 * Operator precedence groups this as (inSubSug and type 3) or (not inSubSug, index 0, type 3
	 * or 1034). Example: a sub-suggestion of type 3 at any index returns true, and a top-level
	 * type 3 at index 1 returns false.
	 */
	private boolean shouldOpenHotelList() {
		return inSubSug && selectedRegion.getNewFilterType() == 3
				|| (!inSubSug && selectedIndex == 0
						&& (selectedRegion.getNewFilterType() == 3 || selectedRegion
								.getNewFilterType() == 1034));
	}

	/**
	 * A null list with loading set makes renderDropdown show only the progress wheel.
	 */
	private void showLoading4() {
		renderDropdown(null, -1, true);
	}

	/**
	 * Skips showing when the activity is gone, finishing or its window is locked. A popup that is
	 * already showing is only updated; otherwise its input modes are set and it is anchored under
	 * headLayout.
	 */
	private void showDropdown() {
		if (getActivity() == null || getActivity().isFinishing()
				|| isWindowLocked()) {
			return;
		}
		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.setInputMethodMode(1);
			popupWindow.setSoftInputMode(49);
			PopupWindowUtilsFor7.showAsDropDown(popupWindow, headLayout, 0, -2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 500004 is the request code openHotelDetail uses, and 2 is the jump code openHotelList
		// passes to the router. On an OK result the last selectedRegion is returned as if just
		// chosen, provided sugList still has results.
		if (requestCode == 500004
				|| requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (sugList != null && !sugList.isEmpty()) {
					handleRegionSelected();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		// The cancel button runs the cancel flow, a tap on the input is only tracked, and the
		// clear icon empties the box.
		if (v.getId() == R.id.city_select_search_cancel) {
			onCancelClick();
		} else if (v.getId() == R.id.train_search_input_keyword) {
			HotelProjecMarktTools.recordGlobalClickEvent(sugPageName,
					"des_searchbox");
		} else if (v.getId() == R.id.hotel_search_input_keyword_clear_iv) {
			HotelProjecMarktTools.recordGlobalClickEvent(sugPageName,
					cancelTag);
			// Emptying the text triggers afterTextChanged, which hides the clear icon and
			// dismisses the popup.
			searchInput.setText("");
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(CitySearchFragment.class
				.getName());
		super.onCreate(savedInstanceState);
		locationManager = BDLocationManager.getInstance();
		NBSFragmentSession.fragmentOnCreateEnd(CitySearchFragment.class
				.getName());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {

		NBSFragmentSession.fragmentOnCreateViewBegin(CitySearchFragment.class
				.getName(), "com.velralio.hotel.fragment.CitySearchFragment",
				container);

		rootView = inflater.inflate(R.layout.ih_hotel_city_search_fragment,
				container, false);
		// bindViews must run before initData and bindListeners, because both read the bound views
		// (updateHint returns early while searchInput is null).
		bindViews();
		initLoadingDialog(getActivity());
		initData();
		bindListeners();
		View view = rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd(CitySearchFragment.class
				.getName(), "com.velralio.hotel.fragment.CitySearchFragment");
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending show, dismiss and selection messages so none of them runs against a
			// destroyed fragment.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach; openHotelDetail passes it to the router or the Flutter page, so
		// detail opening relies on the fragment being attached.
		context = null;
	}

	@Override
	public void onTaskCancel(ElongRequest mElongRequest) {
		super.onTaskCancel(mElongRequest);
	}

	@Override
	public void onTaskError(ElongRequest mElongRequest, NetFrameworkError error) {
		super.onTaskError(mElongRequest, error);
		// Network errors and timeouts show the network error text in the popup instead of results.
		renderDropdown(null, R.string.ih_keyword_select_net_error, false);
	}

	@Override
	public void onTaskPost(ElongRequest mElongRequest, IResponse<?> response) {
		super.onTaskPost(mElongRequest, response);
		// The content is parsed with fastjson. A parse failure is logged and the response dropped,
		// so the popup keeps what it last showed.
		if (response == null)
			return;
		JSONObject json;
		try {
			json = (JSONObject) JSON
					.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException("BaseFragment", "", e);
			return;
		}

		// The request option carries the HotelAPI it was sent with, which tells suggestion
		// responses apart from id-lookup responses.
		HotelAPI API = (HotelAPI) mElongRequest.getOption().getHusky();

		// Whichever API sent the request, a response that fails checkJSONResponse shows the
		// no-result text.
		if (checkJSONResponse(json)) {
			switch (API) {
			case getHotelDestinationSug:
			case getHotelDestinationSugInter: {
				CitySearchRegionResponseData response2 = JSON.parseObject(
						json.toString(), CitySearchRegionResponseData.class);
				// Replaces the list that handler case 100 will index, before it is displayed.
				sugList = response2.getRegionResponseData();
				if (sugList != null && !sugList.isEmpty()) {
					showSugList(sugList);
				} else {
					// -1 makes renderDropdown use the default no-result string.
					showSugListWithHint((List<RegionResult>) (null), -1);
				}

			}
				break;
			case getTIdByEId:
				// Completes the flow begun by requestTCityId, finishing the activity with the
				// looked-up id.
				returnTcCity(json);
				break;
			default:
				break;
			}

		} else {
			showSugListWithHint((List<RegionResult>) (null), -1);
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest mElongRequest) {
		super.onTaskTimeoutMessage(mElongRequest);
		renderDropdown(null, R.string.ih_keyword_select_net_error, false);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(
				CitySearchFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(CitySearchFragment.class
				.getName(), "com.velralio.hotel.fragment.CitySearchFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(CitySearchFragment.class
				.getName(), "com.velralio.hotel.fragment.CitySearchFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(
				CitySearchFragment.class.getName(),
				"com.velralio.hotel.fragment.CitySearchFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(CitySearchFragment.class.getName(),
				"com.velralio.hotel.fragment.CitySearchFragment");
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			String startDate = args.getString("checkin", "");
			String endDate = args.getString("checkout", "");
			// The search parameters read here supply the dates for openRankPage, are forwarded to
			// the hotel list and give the city name in tracking.
			searchParam = (HotelSearchParam) args
					.getSerializable("HotelSearchParam");

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,
				CitySearchFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Returns quietly before the view exists or when the layout has no divider.
	 */
	private void setDividerVisible(int visibility) {
		if (null == rootView) {
			return;
		}
		if (null == rootView
				.findViewById(R.id.city_select_search_bottom_divider)) {
			return;
		}
		rootView.findViewById(R.id.city_select_search_bottom_divider)
				.setVisibility(visibility);
	}

	/**
	 * Runs only while the activity is alive and the input really holds focus. It hides the divider
	 * and tells the listener which search type gained focus.
	 */
	private void onInputFocusChanged() {
		if (getActivity() == null)
			return;
		if (getActivity().isFinishing())
			return;
		if (!searchInput.hasFocus()) {
			return;
		}
		if (citySugListener != null) {
			setDividerVisible(View.GONE);
			citySugListener.onSearchFocus(searchType);

		}

	}

	/**
	 * Dismisses the popup and tracks the suggestion info first. Entrance 3 returns the region
	 * through returnSelectedRegion; every other entrance returns it through returnRegionResult.
	 */
	private void handleRegionSelected() {
		dismissDropdown();
		if (selectedRegion != null) {
			trackSearchInfo(selectedRegion.getSugActInfo());
			if (entranceType == 3) {
				// 目的地3.0
				returnSelectedRegion(selectedRegion);
				return;
			}
			returnRegionResult();
		}
	}

	/**
	 * Sets the shared global and Hong Kong/Macau/Taiwan flags, saves history and fills the result
	 * intent. When isFlagOne(fromPage) holds, finishing waits for the id lookup instead.
	 */
	private void returnRegionResult() {

		HotelMergeUtils.isGlobal = selectedRegion.getSugOrigin() != 0;
		HotelMergeUtils.isGat = selectedRegion.getHmt() != 0;

		Intent data = new Intent();
		if (selectedRegion != null) {

			// 港澳台1为0国内入口
			if (searchType == 1 && selectedRegion.getHmt() == 1) {
				HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(), 0,
						JSON.toJSONString(selectedRegion));
			} else {
				HotelSearchUtils
						.saveCityHistory(BaseApplication.getInstance(), isGlobalSearch() ? 1
								: 0, JSON.toJSONString(selectedRegion));
			}
			data.putExtra("regionResult", JSON.toJSONString(selectedRegion));
			data.putExtra("isGlobal", selectedRegion.getSugOrigin() == 1);
			data.putExtra("isGat", selectedRegion.getHmt() == 1);
		}

		// The lookup uses the parent id for international regions (sugOrigin 1). For domestic ones
		// it uses the region's own id when regionType is 0, meaning the region is the city, and
		// the parent id otherwise.
		if (HotelUtils.isFlagOne(fromPage)) {
			if (selectedRegion.sugOrigin == 1) {
				requestTCityId(selectedRegion.getParentId(), true,
						selectedRegion);
			} else {
				requestTCityId(selectedRegion.getRegionType() == 0 ? selectedRegion
						.getRegionId() : selectedRegion.getParentId(), false,
						selectedRegion);
			}
		} else {
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
		// Runs in both branches, so the Flutter home page is synced before the id lookup returns.
		getTagName();
	}

	/**
	 * Builds a keyword from the selected region, saves it to history and opens the hotel list with
	 * the keyword, any filter placements, the shunt source and the search parameters.
	 */
	private void openHotelList() {
		Bundle args = new Bundle();
		HotelKeyword keyword = new HotelKeyword();
		// Keyword fields are filled only when the region has a Chinese name; otherwise an empty
		// keyword is still passed to the list.
		if (!HotelUtils.isEmptyObject(selectedRegion.getRegionNameCn())) {
			keyword.setName(selectedRegion.getRegionNameCn());
			keyword.setId(selectedRegion.getRegionId());
			keyword.setAreaType("" + selectedRegion.getRegionType());
			keyword.setSugActInfo(selectedRegion.getSugActInfo());
			keyword.setNewFilterType(selectedRegion.getNewFilterType());
			if (selectedRegion.getGeoData() != null) {
				keyword.setLat(selectedRegion.getGeoData().lat);
				keyword.setLng(selectedRegion.getGeoData().lng);
			}

			// New filter type 1008 becomes keyword type 19, using filterId as its id and a blank
			// name. Region type 19 becomes type 25, and every other region gets its type from
			// HotelFilterUtils.
			if (1008 == selectedRegion
					.getNewFilterType()) {
				keyword.setType(19);
				keyword.setId(selectedRegion.filterId + "");
				keyword.setName("");
			} else if (selectedRegion.getRegionType() == 19) {
				keyword.setType(25);
			} else {
				keyword.setType(HotelFilterUtils.getKeywordType(
						selectedRegion.getFilterType() > 0,
						selectedRegion.getRegionType()));
			}

			if (HotelFilterUtils.isFilterKeyword(keyword.getType())) {
				FilterItemResult item = new FilterItemResult();
				item.filterName = selectedRegion.getRegionNameCn();
				item.typeId = selectedRegion.getNewFilterType();
				item.filterId = selectedRegion.getFilterId();
				item.setTraceToken(selectedRegion.getSugActInfo());
				if (selectedRegion.getGeoData() != null) {
					HotelGeoInfo hotelGeoInfo = new HotelGeoInfo();
					hotelGeoInfo.lat = selectedRegion.getGeoData().lat;
					hotelGeoInfo.lng = selectedRegion.getGeoData().lng;
					item.setFilterGeo(hotelGeoInfo);
				}

				// Example: with filterType 2 and an area filter, showPosition becomes 4 and the
				// keyword is marked as a filter. A keyword of type 25 is never marked as a filter,
				// even when filterType is above 0.
				if (selectedRegion.getFilterType() > 0
						&& keyword.getType() != 25) {
					if (HotelFilterConstants.isAreaFilter(selectedRegion
							.getNewFilterType())) {
						item.showPosition = 4;
					} else {
						item.showPosition = 3;
					}
					keyword.setFilter(true);
				} else {
					keyword.setFilter(false);
				}
				keyword.setTag(item);
			}

			HotelSearchUtils.saveKeywordHistory(BaseApplication.getInstance(), null, keyword,
					isGlobalSearch());

			HotelSearchUtils.saveCityState(isGlobalSearch(), BaseApplication.getInstance(),
					selectedRegion.getCityName(), selectedRegion.getCityId(), false, false);
		}
		List<HotelSearchChildDataInfo> lefterArea = new ArrayList<>();
		args.putSerializable("keywordinfo", keyword);
		// The tag is converted back to a FilterItemResult through its JSON text. Position 3 goes
		// into the left filter list; any other position is passed as one serialized area.
		if (keyword.getType() != 25 && keyword.isFilter()
				&& keyword.getTag() != null) {
			FilterItemResult item = JSON.parseObject(keyword.getTag()
					.toString(), FilterItemResult.class);
			if (item != null) {
				HotelSearchChildDataInfo area = new HotelSearchChildDataInfo();
				area.setName(item.getFilterName());
				area.setTag(item.getSelf());
				if (item.showPosition == 3) {
					lefterArea.add(area);
				} else {
					args.putString("hotelfilterinfo_area", NBSGsonInstrumentation.toJson(new Gson(),  area));
				}
			}
		}

		if (!lefterArea.isEmpty()) {
			args.putSerializable("hotelfilterinfo_left", (Serializable) lefterArea);
		}
		args.putInt("search_type", 0);
		args.putString("appfrom", ShuntConstant.shuntValue);
		args.putString("HotelSearchParam", NBSGsonInstrumentation.toJson(new Gson(), searchParam));
		// The current shunt value becomes the default before the list page opens.
		ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
		// Jump code 2 is the code onActivityResult accepts, so an OK result from the list returns
		// the region.
		URLBridge.createInnerRouter("hotel", "hotellist").withExtras(args).withJumpCode(2)
				.start(getActivity());
		getTagName();
	}

	/**
	 * On focus it notifies the sug listener, raises the soft keyboard and records the search-box
	 * click.
	 */
	private class MyFocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				onInputFocusChanged();
				((InputMethodManager) searchInput.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE)).showSoftInput(
						searchInput, InputMethodManager.SHOW_IMPLICIT);
				HotelProjecMarktTools.recordGlobalClickEvent("destPage",
						"des_searchbox");
				InfoEvent event = new InfoEvent();
				event.put("fre", "国内");
			}
		}
	}

	/**
	 * When a popup was open, it is dismissed, the listener is told and the input is cleared.
	 * Otherwise a listener returning true from onCancel keeps the screen open with a cleared
	 * input, and in every other case the screen closes.
	 */
	private void onCancelClick() {
		if (getActivity() == null) {
			return;
		}
		if (getActivity().isFinishing()) {
			return;
		}

		if (dismissDropdown()) {
			if (citySugListener != null) {
				citySugListener.onCancel();
			}
			hideSoftKeyboard();
			searchInput.setText("");
			searchInput.clearFocus();
		} else {

			if (citySugListener != null && citySugListener.onCancel()) {
				hideSoftKeyboard();
				searchInput.setText("");
				searchInput.clearFocus();
			} else {
				// Closes the screen after a delay through handler message 100 with index -1.
				cancelSearch();
			}
		}
	}

	private void hideSoftKeyboard() {
		if (getActivity() == null) {
			return;
		}
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
	}

	/**
	 * Returns whether a popup was actually dismissed, which onCancelClick uses to choose its
	 * branch.
	 */
	private boolean dismissDropdown() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		} else {
			return false;
		}
	}

	private class MyTextChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String keyword = s.toString().trim();
			// Updated before any request, so renderDropdown sees the new length when this
			// keyword's response arrives.
			inputLength = null == s ? 0 : s.toString().trim().length();
			// The clear icon appears only while the input holds focus; the divider follows whether
			// the text is blank.
			if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
				clearIv.setVisibility(View.GONE);
				setDividerVisible(View.GONE);
			} else {
				if (searchInput.hasFocus()) {
					clearIv.setVisibility(View.VISIBLE);
				}
				setDividerVisible(View.VISIBLE);
			}

			// Blank text drops a pending show and dismisses the popup after 50 ms, with no request
			// sent.
			if (Utils.isEmptyString(keyword)) {
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(1, 50);
			} else {
				try {
					// The previous request is cancelled first; a failure while cancelling is only
					// logged so the new request still goes out.
					if (sugRequest != null) {
						sugRequest.cancel();
					}
				} catch (Exception e) {
					LogWriter
							.logException("BaseFragment", "afterTextChanged",
									e);
				}
				requestSug(keyword);
				trackSearchInput(keyword);
			}
			// The text is reported on every change, blank input included.
			JSONObject extra = new JSONObject();
			extra.put("inputText", keyword);
			HotelTrackEntity hotel = new HotelTrackEntity();
			hotel.category = "次级页-目的地页";
			hotel.label = "搜索栏-文本信息";
			hotel.value = extra.toJSONString();
			hotel.rCity = searchParam != null ? searchParam.CityName : null;
			HotelTCTrackTools.trackInfo(getActivity(),
					hotel);
		}
	}

	/**
	 * 点击完成键事件
	 */
	private class MyEditorActionListener implements
			TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null)
				;
			else
				event.getKeyCode();
			// Returning false leaves the editor action to the default handling.
			return false;
		}
	}

	private void bindListeners() {
		rootView.findViewById(R.id.city_select_search_cancel)
				.setOnClickListener(this);

		searchInput.addTextChangedListener(new MyTextChangeListener());
		searchInput.setOnFocusChangeListener(new MyFocusChangeListener());
		searchInput.setOnEditorActionListener(new MyEditorActionListener());
		searchInput.setOnClickListener(this);
		clearIv.setOnClickListener(this);
		// The flag picks the search-bar background, and with the new filter it also changes the
		// hint color.
		if (ABTUtils.isNewFilterEnabled()) {
			rootView.findViewById(R.id.city_select_search_layout).setBackground(
					getActivity().getResources().getDrawable(
							R.drawable.ih_bg_f3f5f8_32px));
			searchInput.setHintTextColor(getActivity().getResources().getColor(R.color.ih_color_CCCCCC));
		} else {
			rootView.findViewById(R.id.city_select_search_layout).setBackground(
					getActivity().getResources().getDrawable(
							R.drawable.ih_bg_f4f4f4_32px));
		}
	}

	// trigger after searchType set
	public void updateHint() {
		if (searchInput == null)
			return;

		// defaultFlagV0 takes priority and shows the mixed hint whatever the search type;
		// otherwise the hint follows isGlobalSearch.
		if (AppConstants.defaultFlagV0) {
			searchInput.setHint(R.string.ih_hotel_city_select_mixsug);
		} else if (!isGlobalSearch())
			searchInput.setHint(R.string.ih_hotel_city_select_inland_hint);
		else
			searchInput.setHint(R.string.ih_hotel_city_select_global_hint);
	}

	private void openRankPage(RegionResult regionResult) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// searchParam and both of its dates must be set through setArguments, because they are
		// formatted here without checks.
		String indate = df.format(searchParam.CheckInDate.getTime());
		String outdate = df.format(searchParam.CheckOutDate.getTime());
		// Type 21 and type 22 open different web pages. Only 21 adds area name, new level id and
		// hotel type id; both pass the region id as the rank list id and the parent id as the
		// level id.
		if (regionResult.regionType == 21) {
			String url = "https://m.travelsite.example/hybirdhotel/topSell/?searchentranceid=home2search&ranklevel=1&cityid="
					+ regionResult.getCityId();
			url += "&cityname=" + regionResult.getCityName();
			url += "&checkin=" + indate;
			url += "&checkout=" + outdate;
			url += "&areaname=" + regionResult.getCityName();
			url += "&levelid=" + regionResult.getParentId();// ranklistid 和 ranknewid 一样 levelNewId levelid 一样
			url += "&levelNewId=" + regionResult.getParentId();
			url += "&ranklistid=" + regionResult.getRegionId();
			url += "&ranknewid=" + regionResult.getRegionId();
			url += "&hotelTypeId=" + regionResult.getRegionId();
			HotelUtils.openWebCallPage(getActivity(), url, false, false);

		} else if (regionResult.regionType == 22) {

			String url = "https://m.travelsite.example/hybirdhotel/selectRank/?searchentranceid=home2search&ranklevel=1&cityid="
					+ regionResult.getCityId();
			url += "&cityname=" + regionResult.getCityName();
			url += "&checkin=" + indate;
			url += "&checkout=" + outdate;
			url += "&levelid=" + regionResult.getParentId();// ranklistid 和 ranknewid 一样
			url += "&ranklistid=" + regionResult.getRegionId();
			url += "&ranknewid=" + regionResult.getRegionId();
			HotelUtils.openWebCallPage(getActivity(), url, false, false);
		}

		// The activity finishes after opening either page.
		getActivity().finish();

	}

	private void trackCitySugClick(RegionResult result) {
		// Hotel type 0 is reported as domestic and any other value as international.
		int hotelType = result.getHotelType();// 0 国内 其他 国际
		InfoEvent event = new InfoEvent();
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("project", hotelType == 0 ? "guonei" : "guoji");
		jsonObject.put("type", result.getRegionType());
		// Region type 0 reports the region's own name and id; other types report the parent's, as
		// trackSugShown does for the name.
		if (result.getRegionType() == 0) {
			jsonObject.put("name", result.getRegionNameCn());
			jsonObject.put("id", result.getRegionId());
		} else {
			jsonObject.put("name", result.getParentNameCn());
			jsonObject.put("id", result.getParentId());

		}

		event.put("etinf", jsonObject);

		HotelProjecMarktTools.recordGlobalInfoEvent("destPage", "clickcitysug",
				event);

	}

	/**
	 * Reports the tapped suggestion's name, type and position to the click tracker.
	 */
	private void trackSugShown(RegionResult result, int afterIndex) {
		JSONObject jsonObject = new JSONObject();
		if (result.getRegionType() == 0) {
			jsonObject.put("SugName", result.getRegionNameCn());
		} else {
			jsonObject.put("SugName", result.getParentNameCn());
		}
		jsonObject.put("SugType", result.getRegionType());
		jsonObject.put("SugOrder", afterIndex);
		HotelTrackEntity hotel = new HotelTrackEntity();
		hotel.category = "次级页-目的地Sug页";
		hotel.label = "搜索栏-Sug";
		hotel.value = jsonObject.toJSONString();
		hotel.rCity = searchParam==null?null:searchParam.CityName;
		HotelTCTrackTools
				.trackClick(getActivity(), hotel);
	}

	/**
	 * Hides the keyboard at once and queues message 100 with index -1, which finishes the activity
	 * 300 ms later.
	 */
	public void cancelSearch() {
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
		Message msg = handler.obtainMessage(100);
		msg.arg1 = -1;
		handler.sendMessageDelayed(msg, 300);
	}

	/**
	 * Records the typed text with a business tag: search type 1 is "Ghotel", and 0 or any other
	 * value is "hotel".
	 */
	private void trackSearchInput(String inputText) {
		ApposeApicultureEntity entity = new ApposeApicultureEntity();
		entity.setPt(
				HotelDotUtils.mapPageName(getActivity().getClass().getSimpleName()));
		entity.setTri("cityList_input");
		entity.setEventType(4);
		entity.setSubEventType(2);
		if (searchType == 0) {
			entity.setBiz("hotel");
		} else if (searchType == 1) {
			entity.setBiz("Ghotel");
		} else {
			entity.setBiz("hotel");
		}
		ApposeApicultureEntitf entitf = new ApposeApicultureEntitf();
		entitf.setContent(inputText);
		ClipboardManager cm = (ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The input is flagged as pasted when the first clipboard item's text equals the typed
		// keyword exactly.
		if (cm != null) {

			ClipData clipData = cm.getPrimaryClip();
			if (clipData != null && clipData.getItemCount() > 0) {
				ClipData.Item item = clipData.getItemAt(0);
				if (item != null && !TextUtils.isEmpty(item.getText())) {
					String str = item.getText().toString();
					if (TextUtils.equals(str, inputText)) {
						entitf.setPaste(true);
					}
				}
			}
		}
		entity.setEtinf(entitf);
		HotelDotUtils.saveApicultureRecord(4L, entity);
		Log.e("dd----", "ApposeApicultureEntity " + entity.toString());
	}

	/**
	 * Shows the loading wheel, builds the JSON parameters and sends them to the domestic or global
	 * suggestion API. The response arrives in onTaskPost, or in onTaskError or
	 * onTaskTimeoutMessage on failure.
	 */
	public void requestSug(String search) {
		showLoading4();
		JSONObject jsonObject = new JSONObject();
		try {
			if (AppInfoUtil.getPackageName2(getActivity()).equals("com.velralio.app.lite")) {
				jsonObject.put("controlTag", 2);
			}
			// interBizFrom is 0 when isFlagOne(fromPage) holds and 1 otherwise, the same condition
			// that later decides whether an id lookup is needed.
			if (HotelUtils.isFlagOne(fromPage)) {
				jsonObject.put("interBizFrom", 0);
			} else {
				jsonObject.put("interBizFrom", 1);
			}
			jsonObject.put("tabType", isGlobalSearch() ? 1 : 0);
			jsonObject.put("isGetRequest", true);
			jsonObject.put("search", search);
			if (checkDates == null)
				checkDates = DateTimeUtils.getSearchDateRange(isGlobalSearch());

			if (checkDates != null) {
				jsonObject.put("checkInDate",
						Utils.toJSONDate(checkDates[0]));
				jsonObject.put("checkOutDate",
						Utils.toJSONDate(checkDates[1]));
			}
			// Example: with defaultFlagV0 set, entrance 3 sends orientation 0 and other entrances
			// send 2. Without the flag, a global search sends 1 and a domestic one 0.
			if (AppConstants.defaultFlagV0) {
				if (entranceType == 3) {
					jsonObject.put("sugOrientation", 0);
				} else {
					jsonObject.put("sugOrientation", 2);
				}
			} else {
				if (isGlobalSearch())
					jsonObject.put("sugOrientation", 1);
				else
					// 国内
					jsonObject.put("sugOrientation", 0);
			}

			jsonObject.put("dataVersion", "2.0");

			// Guest coordinates are sent only when a location fix exists, and the address only
			// when the location manager reports it available.
			if (locationManager.getLocation() != null) {
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("longtitude", locationManager.getLocation()
						.getLongitude());
				jsonObject2.put("latitude", locationManager.getLocation()
						.getLatitude());
				jsonObject2.put("locationType", 2);
				jsonObject.put("guestGeoInfo", jsonObject2);
			}
			if (BDLocationManager.getInstance().isLocationAvailable()) {
				UserAddress userAddress = new UserAddress();
				userAddress.setCountry(BDLocationManager.getInstance()
						.getCountry());
				userAddress.setProvince(BDLocationManager.getInstance()
						.getProvince());
				userAddress.setCity(CityUtils.getLocationCityName());
				userAddress.setDistrict(BDLocationManager.getInstance()
						.district);
				userAddress.setStreetName(BDLocationManager.getInstance()
						.street);
				userAddress.setStreetNumber(BDLocationManager.getInstance()
						.streetNumber);
				jsonObject.put("userAddress", userAddress);
			}
			// The listener may supply an extra search request string, sent only when non-null.
			if (citySugListener != null) {
				String interMarkPoseline = citySugListener.getSearchReq();
				if (interMarkPoseline != null) {
					jsonObject.put("searchReq", interMarkPoseline);
				}
			}
		} catch (JSONException e) {
			LogWriter.logException("", "", e);
		}
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(jsonObject);
		// The request is stored so the next text change can cancel it.
		sugRequest = requestHttp(requestOption,
				HotelAPIUtils.getDestinationSugApi(isGlobalSearch()),
				StringResponse.class, false);
	}

	/**
	 * Sends the suggestion's tracking token as the search info of the list query event.
	 */
	public void trackSearchInfo(String sugActInfo) {
		InfoEvent event = new InfoEvent();
		JSONObject object = new JSONObject();
		object.put("search_info", sugActInfo);
		event.put("etinf", object);
		HotelProjecMarktTools.recordGlobalInfoEvent("destPage",
				"des_query_list", event);

	}

	/**
	 * Only with the new home page enabled and a Flutter channel present, it copies the selected
	 * city and the global flag into the shared home search data, pushes it over the channel and
	 * persists it.
	 */
	public void getTagName() {

		Log.d("BaseFragment",
				"invokeFlutter: " + JSON.toJSONString(selectedRegion));

		if (ABTUtils.isNewHomePageEnabled()) {
			if (selectedRegion != null
					&& HotelNativeMethodCallHandler.flutterChannel != null) {
				HotelNativeMethodCallHandler.isGlobal = HotelMergeUtils.isGlobal;
				HotelNativeMethodCallHandler.isGat = HotelMergeUtils.isGat;

				HotelNativeMethodCallHandler.homeSearchData.region.cityId = (selectedRegion.getCityId());
				HotelNativeMethodCallHandler.homeSearchData.region.city = (selectedRegion.getCityName());
				HotelNativeMethodCallHandler.homeSearchData.destinationCityName = (selectedRegion.getCityName());
				HotelNativeMethodCallHandler.homeSearchData.isInterTabData = (HotelMergeUtils.isGlobal);

				HotelNativeMethodCallHandler.flutterChannel.invokeMethod(
						"homepage_searchDataSyncCallback",
						JSON.toJSONString(HotelNativeMethodCallHandler.homeSearchData));

				FlutterBeanDataUtil.saveSearchData(JSON.toJSONString(HotelNativeMethodCallHandler.homeSearchData));
			}
		}

	}

	private void showSugList(List<RegionResult> resultList) {
		showSugListWithHint(resultList, -1);
	}

	private void showSugListWithHint(List<RegionResult> resultList,
			int errorHintResId) {
		renderDropdown(resultList, errorHintResId, false);
	}

	/**
	 * Draws the popup content: the loading wheel, a no-result or error text, or the suggestion
	 * list. It then posts the handler message that shows or dismisses the popup.
	 */
	private void renderDropdown(final List<RegionResult> resultList,
			int errorHintResId, boolean showLoading) {
		// Nothing happens while the input is empty or the fragment has no activity.
		if (inputLength <= 0 || getActivity() == null) {
			return;
		}
		setDividerVisible(View.VISIBLE);
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.ih_city_search_dropdown_list, null);
		// Views are bound only from the first inflated layout, which is also the one given to the
		// popup. Later inflations are discarded because the cached fields already point into the
		// popup's content.
		if (sugRecycler == null) {
			sugRecycler = (RecyclerView) contentView
					.findViewById(R.id.search_dropdown_list);
			sugRecycler
					.setLayoutManager(new LinearLayoutManager(getActivity()));
		}

		if (noResultTv == null)
			noResultTv = (TextView) contentView
					.findViewById(R.id.view_sug_no_result);
		if (progressBar == null)
			progressBar = contentView.findViewById(R.id.progress_wheel_bar);

		if (showLoading) {
			progressBar.setVisibility(View.VISIBLE);
			noResultTv.setVisibility(View.GONE);
			sugRecycler.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			if (resultList == null || resultList.isEmpty()) {
				noResultTv.setVisibility(View.VISIBLE);
				// A negative hint id selects the default no-result text; otherwise the given error
				// text is shown.
				if (errorHintResId < 0) {
					noResultTv.setText(R.string.ih_keywordsel_noresult);
				} else {
					noResultTv.setText(errorHintResId);
				}
				sugRecycler.setVisibility(View.GONE);
			} else {
				noResultTv.setVisibility(View.GONE);
				sugRecycler.setVisibility(View.VISIBLE);
				HotelProjecMarktTools.recordGlobalShowEvent(sugPageName);
				DestinationSugRecyItemAdapter recyItemAdapter = new DestinationSugRecyItemAdapter(
						getActivity(), resultList, searchInput.getText()
								.toString(),
						CityUtils.getLocationCityName());
				sugRecycler.setAdapter(recyItemAdapter);

				// 二级sug 点击
				recyItemAdapter
						.setSugChildClickListener(new DestinationSugRecyItemAdapter.SugChildClickListener() {
							@Override
							public void onChildClick(int position) {
								// A child tap always reads the sub-list of the first result and
								// sets inSubSug, so handler case 100 indexes that same sub-list.
								if (null != resultList
										&& resultList.size() > 0) {
									subSugList = (resultList.get(0))
											.getSubSugList();
									inSubSug = true;
									selectSugItem(position, subSugList);
								}
							}
						});

				// 品牌点击
				recyItemAdapter
						.setSugBrandClickListener(new DestinationSugRecyItemAdapter.SugBrandClickListener() {
							@Override
							public void onBrandClick(int position) {
								// Brand and normal item taps clear inSubSug so the index refers to
								// the top-level list.
								inSubSug = false;
								selectSugItem(position, resultList);
							}
						});

				recyItemAdapter
						.setOnRecySugItemClickListener(new DestinationSugRecyItemAdapter.OnRecySugItemClickListener() {
							@Override
							public void onItemClick(int position) {
								inSubSug = false;
								selectSugItem(position, resultList);

								HotelHomeTrackModule.trackDestinationKeywordClick(getActivity(),
										CitySearchFragment.this, position,
										resultList, searchInput.getText()
												.toString());
							}
						});
				// Starting a scroll of the results hides the soft keyboard.
				sugRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						((InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								searchInput.getWindowToken(), 0);
					}
				});
			}

		}

		// The popup is created once, full width and wrap-content high, and reused for every later
		// render.
		if (popupWindow == null) {
			popupWindow = new PopupWindowCompat(contentView,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(android.R.color.white)));
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touch downs are forwarded to the list and the popup is updated. Returning
					// false lets the popup continue its own handling.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						sugRecycler.onTouchEvent(event);
						popupWindow.update();
					}
					return false;
				}
			});
		}

		// Any pending show is dropped first, so only the message chosen here runs.
		handler.removeMessages(0);

		if (StringUtils.isBlankString(searchInput.toString().trim())) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(0);
		}
		HotelTrackEntity hotel = new HotelTrackEntity();
		hotel.category = "次级页-目的地Sug页";
		HotelTCTrackTools.trackShow(getActivity(),
				hotel);
	}

	/**
	 * Tracks the tap with its index and the serialized region, hides the keyboard, then queues
	 * message 100 after 400 ms.
	 */
	private void selectSugItem(int position, List<RegionResult> resultList) {
		HotelProjecMarktTools.recordGlobalClickEvent(sugPageName, sugTag);
		String selectRegionString = "";
		if (resultList.get(position) != null) {
			selectRegionString = JSON.toJSONString(resultList.get(position));
		}
		InfoEvent event = new InfoEvent();
		event.put(sugIndexKey, position);
		event.put(extraInfoKey, selectRegionString);
		HotelProjecMarktTools.recordGlobalInfoEvent(sugPageName, sugEventTag,
				event);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
		Message msg = handler.obtainMessage(100);
		msg.arg1 = position;
		handler.sendMessageDelayed(msg, 400);

		// The Flutter sync runs at 500 ms, after the 400 ms selection message has set
		// selectedRegion.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getTagName();
			}
		}, 500);
	}

	/**
	 * Opens the hotel detail page, either through the new detail route or as a result activity
	 * with request code 500004.
	 */
	private void openHotelDetail(int hotelId, String cityName,
			Calendar checkDate, Calendar checkOutDate, String sugActInfo,
			long currentTime, String timeZone) {
		if (getActivity() == null) {
			return;
		}
		// A locked window or a missing activity stops the open before any shared flag is changed.
		if (isWindowLocked()) {
			return;
		}

		HotelMergeUtils.isGlobal = selectedRegion.getSugOrigin() != 0;
		HotelMergeUtils.isGat = selectedRegion.getHmt() != 0;

		Intent intent = UtilHotelDetailsAbout.getHotelDetailsIntent(getActivity());
		intent.putExtra("isGlobal", selectedRegion.getSugOrigin() != 0);// 代表是否境外
		intent.putExtra("isGat", selectedRegion.getHmt() != 0);// 港澳台
		intent.putExtra("type", 1);
		if (currentTime != 0 && TextUtils.isEmpty(timeZone)) {
			intent.putExtra("timeZone", timeZone);
			intent.putExtra("currentTime", currentTime);
		}

		// Dates are passed only when both exist; the request also carries the tracking token and
		// the home search entrance and activity ids.
		HotelInfoRequestParam requestParam = new HotelInfoRequestParam();
		requestParam.HotelId = hotelId + "";
		if (checkDate != null && checkOutDate != null) {
			requestParam.CheckInDate = checkDate;
			requestParam.CheckOutDate = checkOutDate;
		}
		requestParam.sugActInfo = sugActInfo;

		trackSearchInfo(sugActInfo);
		requestParam
				.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination
						.getStrEntraceId());
		requestParam
				.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination
						.getStrActivityId());
		intent.putExtra("HotelInfoRequestParam",
				JSON.toJSONString(requestParam));
		intent.putExtra("showCheckInDateTip", false);
		if (ABTUtils.isNewDetailPageEnabled()) {
			Bundle bundle = new Bundle();
			bundle.putString("hotelId", hotelId+"");
			if (checkDate != null && checkOutDate != null) {

				String indate = HotelUtils.formatYmdDate(checkDate);
				String outdate = HotelUtils.formatYmdDate(checkOutDate);
				bundle.putString("checkIn", indate);
				bundle.putString("checkOut", outdate);
			}
			// The global flag is checked first. Example: a region with sugOrigin 1 and hmt 1 gets
			// origin "1", one with only hmt 1 gets "2", and one with neither gets "0".
			if (HotelMergeUtils.isGlobal) {
				bundle.putString("orderOrigin", "1");
			} else if (HotelMergeUtils.isGat) {
				bundle.putString("orderOrigin", "2");

			} else {
				bundle.putString("orderOrigin", "0");
			}
			bundle.putString("appFrom", ShuntConstant.shuntValue);

			// In the global environment the detail page opens through the router; otherwise it
			// opens as a Flutter page, both using the attached context.
			if (HotelUtils.isGlobalEnvironment(context)) {
				URLBridge.createInnerRouter("hotel", "hotelDetail").withExtras(bundle).start(context);
			} else {
				HotelUtils.openFlutterHotelPage(context, bundle);

			}

		} else {
			// onActivityResult accepts this code and returns the region when the detail page
			// reports OK.
			startActivityForResult(intent, 500004);
		}
	}

	/**
	 * Used for entrance 3. Saves the region to history and returns it as regionResponseData, or
	 * looks up its id first when isFlagOne(fromPage) holds.
	 */
	private void returnSelectedRegion(final RegionResult region) {
		HotelMergeUtils.isGat = region.getHmt() != 0;
		// A region with hmt 1 is never marked global, even when sugOrigin is not 0.
		if (region.getHmt() == 1) {
			HotelMergeUtils.isGlobal = false;
		} else {
			HotelMergeUtils.isGlobal = region.getSugOrigin() != 0;
		}
		// 港澳台1为0国内入口
		if (searchType == 1 && region.getHmt() == 1) {
			HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(), 0, JSON.toJSONString(region));
		} else {
			HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(),
					isGlobalSearch() ? 1 : 0, JSON.toJSONString(region));
		}
		String responseData = JSON.toJSONString(region);
		Intent data = new Intent();
		data.putExtra("isGlobal", region.getSugOrigin() != 0);
		data.putExtra("isGat", region.getHmt() == 1);
		data.putExtra("regionResponseData", responseData);
		if (HotelUtils.isFlagOne(fromPage)) {
			// The lookup always uses the region's city id. It is treated as international when
			// sugOrigin is 1 or the region is a Hong Kong/Macau/Taiwan city.
			if (region.sugOrigin == 1 || region.getGatCity() == 1) {
				requestTCityId(region.getCityId(), true, region);
			} else {
				requestTCityId(region.getCityId(), false, region);
			}
		} else {
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
		getTagName();
	}

	/**
	 * Keeps the branch and the region for returnTcCity and sends the getTIdByEId request. An
	 * exception while building or sending it is only logged, so the screen stays open.
	 */
	private void requestTCityId(String eCityId, boolean isInternational,
			RegionResult region) {
		try {
			fromInternational = isInternational;
			pendingRegion = region;
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eCityId", eCityId);
			RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(jsonObject);
			requestHttp(requestOption, HotelAPI.getTIdByEId,
					StringResponse.class, false);
		} catch (Exception e) {
			LogWriter.writeException(e, 0);
		}
	}

	/**
	 * Builds the final result from the looked-up tCityId and the pending region, then finishes
	 * with result code 112.
	 */
	private void returnTcCity(JSONObject object) {
		Intent data = new Intent();
		String resultCode = object.getString("tCityId");

		// International branch: the city name is the parent's name, falling back to the region's
		// own name. The region name is sent separately only when a parent name exists.
		if (fromInternational && pendingRegion != null) {
			Tc_InternationalHotelCity city = new Tc_InternationalHotelCity();
			city.cityName = pendingRegion.getParentNameCn();
			city.cityId = resultCode;
			if (TextUtils.isEmpty(city.cityName)) {
				city.cityName = pendingRegion.getRegionNameCn();
			} else {
				data.putExtra("regionNameCn", pendingRegion.getRegionNameCn());
			}
			// A city name containing the checked keyword also marks the result as Hong
			// Kong/Macau/Taiwan.
			if (HotelUtils.containsKeyword(city.cityName)) {
				data.putExtra("isGat", true);
			}
			data.putExtra("internationalHotelCity", JSON.toJSONString(city));
			data.putExtra("isInternational", true);
			data.putExtra("el_cityId", pendingRegion.getParentId());
			Tc_KeyOptions tc_keyOptions = new Tc_KeyOptions();
			tc_keyOptions.cityId = resultCode;
			tc_keyOptions.tagName = pendingRegion.getRegionNameCn();
			data.putExtra("keyOptions", JSON.toJSONString(tc_keyOptions));
		} else {
			Tc_HotelCity city = new Tc_HotelCity();
			// Region type 0 means the region is the city, so its own name and id are used with an
			// empty region name; other types use the parent city and keep the region name.
			if (pendingRegion.getRegionType() == 0) {
				city.cName = pendingRegion.getRegionNameCn();
				city.regionNameCn = "";
				data.putExtra("el_cityId", pendingRegion.getRegionId());
			} else {
				city.cName = pendingRegion.getParentNameCn();
				city.regionNameCn = pendingRegion.getRegionNameCn();
				data.putExtra("el_cityId", pendingRegion.getParentId());
			}
			city.cId = resultCode;
			data.putExtra("HotelCityObject", JSON.toJSONString(city));
			data.putExtra("isInternational", false);
			data.putExtra("regionNameCn", city.regionNameCn);
		}
		getActivity().setResult(112, data);
		getActivity().finish();
	}
}
