package com.velralio.hotel.fragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHomePagePushInfoReq;
import com.velralio.hotel.entity.HotelKeyword;
import com.qualerel.android.module.webapp.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

/**
 * 酒店首页
 */
@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks,
		IHotelTimeZoneService.IAcquireLocalTime, TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {
	private LinearLayout cityLayout, locationLayout;
	private RelativeLayout cityLayout2, bannerLayout;
	private TextView cityNameText;
	private ImageView arrowIcon, locationPinIcon, locationIcon;
	private ImageView clearIconL, closeIconM, cityArrowIcon, bannerImage;
	private View cityChangeView, checkInLayout;
	private TextView checkOutDateText, checkInDateText;
	private TextView keywordText, filterTextView;
	private ProgressBar locationProgress;
	private TextView locationText;
	private NoticeView noticeView;
	private View rootView;
	private HotelKeyword keyword = new HotelKeyword();
	private HotelSearchChildDataInfo childDataInfo;// 筛选子项
	private boolean shared;
	private HotelSearchParam searchParam = null;
	private String cityName, cityId, argCityName, argCityId;
	private boolean cityNameIsNearBy = false;
	private BDLocation currentLocation = null;
	/**
	 * Sort values passed along with a star code when the star selection from a keyword is saved.
	 */
	private String[] sorts = { "-1", "12", "3", "4", "5" };
	private int travelType = 0;
	private CheckedTextView bussinessTripCheck;
	private CheckedTextView checkedOptionB;
	private CheckedTextView checkedOptionC;
	private boolean isGlobal = false;
	private boolean isGat = false;
	private boolean cityTipSuppressed = false;
	private AdvDialog advDialog;
	private String traceToken;
	private onCheckInOutTImeInterface checkInOutListener;
	public OnOperatingInfoListener operatingInfoListener;

	private int lowPriceIndex, highPriceIndex;

	private PriceRangeData priceRange;

	private void requestContentResource() {
		try {
			JSONObject jsonObj = new JSONObject();
			RequestOption requestOption = new RequestOption();
			jsonObj.put("productLine", "Android");
			jsonObj.put("channel", "Hotel");
			jsonObj.put("page", "HomePage");
			jsonObj.put("positionId", "HotelDateArea1");
			requestOption.setJsonParam(jsonObj);
			requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class,
					false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void requestHomePagePushInfo() {
		try {
			initHomeAdvsCache();
			String cacheInfos = getHomeAdvsInfo();
			GetHomePagePushInfoReq homePagePushInfoReq = new GetHomePagePushInfoReq();
			String customerAttribute = "";
			boolean isLogin = !TextUtils.isEmpty(User.getInstance()
					.getCustomerAttribute());
			// The attribute flags are sent only for a logged-in user, as a binary string; a guest
			// sends an empty string.
			if (isLogin)
				customerAttribute = Integer.toBinaryString(HotelUtils.getCustomerAttributeFlags());
			String checkInDate = com.velralio.hotel.utils.DateTimeUtils.formatDate("yyyy-MM-dd", searchParam.CheckInDate);
			String checkOutDate = com.velralio.hotel.utils.DateTimeUtils.formatDate("yyyy-MM-dd",
					searchParam.CheckOutDate);
			homePagePushInfoReq.setCacheInfos(cacheInfos);
			homePagePushInfoReq.setCustomerAttribute(customerAttribute);
			homePagePushInfoReq.setSearchCity(cityId);
			// The tab type is "1" for the global tab and "0" otherwise.
			homePagePushInfoReq.setTabType(isGlobal ? "1" : "0");
			homePagePushInfoReq.setCheckInDate(checkInDate);
			homePagePushInfoReq.setCheckOutDate(checkOutDate);
			requestHttp(homePagePushInfoReq, HotelAPI.getHomePagePushInfo,
					StringResponse.class, false);
		} catch (Exception e) {
			LogWriter.logException("HotelHomeSearchFragment", "", e);
		}

	}

	private void requestMemberPromotion() {
		if (User.getInstance().isLogin()) {
			RequestOption option = new RequestOption();
			requestHttp(option, HotelAPI.getTCMemberCtripPromotionProperty,
					StringResponse.class, false);
		} else {
			// For a guest no request is sent, so the listener is told at once and does not wait
			// for a response that never comes.
			if (operatingInfoListener != null) {
				operatingInfoListener.onOperatingInfoLoaded(true);
			}
		}
	}

	/**
	 * 清除关键词
	 */
	private void resetKeyword() {
		keywordText.setText("");
		updateKeywordClearIcon();
		keywordText.setHint(R.string.ih_hotel_name_hint2);
		keyword.clear();
	}

	/**
	 * 重置出差类型
	 */
	private void resetTravelOptions() {
		travelType = 0;
		bussinessTripCheck.setChecked(false);
		checkedOptionB.setChecked(false);
		checkedOptionC.setChecked(false);
	}

	/**
	 * 更新定位信息
	 */
	private void updateCurrentLocation() {
		if (BDLocationManager.getInstance().isLocated()) {
			LatAndLonInfo latAndLon = new LatAndLonInfo();
			latAndLon.setLatitude(BDLocationManager.getInstance().getLatitude());
			latAndLon.setLongtitude(BDLocationManager.getInstance().getLongitude());
			latAndLon.setLocationType(2);
			HotelSearchUtils.locationInfo = latAndLon;
			// 国内首页且定位城市不是国外的城市
			if (!isGlobal && !BDLocationManager.getInstance().isGlobalCity()) {
				cityName = CityUtils.getLocatedCityName();
				cityId = CityUtils.getLocatedCityId();
			}
			// 国外首页且定位城市是国外的城市
			if (isGlobal && BDLocationManager.getInstance().isGlobalCity()) {
				cityName = CityUtils.getLocatedCityName();
				cityId = CityUtils.getLocatedCityId();
			}
		}
	}

	/**
	 * 保存状态
	 */
	private void saveTipShown() {
		PreferencesUtil
				.putBoolean("com.velralio.android.home.preference_tip", true, getActivity());
	}

	/**
	 * 切换到定位城市
	 */
	private void useLocatedCity() {
		String locatedCityName = CityUtils.getLocatedCityName();
		String locatedRegionId = CityUtils.getLocatedCityId();

		// The switch needs both the located name and id; if either is empty, only a toast is shown
		// and no state changes.
		if (!TextUtils.isEmpty(locatedCityName)
				&& !TextUtils.isEmpty(locatedRegionId)) {
			hideCityChangeView();
			// 记录切换的城市
			this.cityName = locatedCityName;
			this.cityId = locatedRegionId;
			searchParam.CityName = cityName;
			searchParam.CityID = cityId;
			// This is cleared before saving, so the saved city is a concrete city rather than a
			// "nearby" one.
			cityNameIsNearBy = false;
			resetSearch();
			//判断是国内还是国外
			isGat = BDLocationManager.getInstance().isGatCity();
			HotelMergeUtils.isGlobal = BDLocationManager.getInstance().isGlobalCity();
			HotelMergeUtils.isGat = isGat;
			RegionResult item = new RegionResult();
			item.setComposedName(cityName);
			item.setRegionNameCn(cityName);
			item.setRegionId(cityId);
			item.setHotelType(0);
			item.setSugOrigin(0);
			item.setCountryCode("CN");
			item.setCityName(cityName);
			item.setCityId(cityName);
			// Hong Kong, Macau and Taiwan status is set if either the location service or the city
			// name marks it.
			if (isGat || HotelUtils.isHmtCity(cityName)) {
				item.setHmt(1);
			} else {
				item.setHmt(0);
			}
			item.setRegionType(0);
			HotelSearchUtils.saveSearchCity(isGlobal, BaseApplication.getContext(), cityName, cityId, cityNameIsNearBy, isGat);
			HotelSearchUtils.saveLastRegion(BaseApplication.getContext(), item.getSugOrigin(), JSON.toJSONString(item));
			showCityName(cityName);
		} else {
			ToastUtil.show(rootView.getContext(), getString(R.string.ih_hotelsearch_locate_failed_tip));
		}
	}

	private void updateKeywordClearIcon() {
		String tmp = keywordText.getText().toString();
		if (!HotelUtils.isEmpty(tmp)) {
			clearIconL.setVisibility(View.VISIBLE);
		} else {
			clearIconL.setVisibility(View.GONE);
		}
	}

	private void updateCloseIcon() {
		String criteria = filterTextView.getText().toString();
		if (!HotelUtils.isEmpty(criteria)) {
			closeIconM.setVisibility(View.VISIBLE);
		} else {
			closeIconM.setVisibility(View.GONE);
		}
	}

	private void trackCitySwitchRemind() {
		JSONObject params = new JSONObject();
		params.put("loc-city", cityId);
		String targetCity = CityUtils.getLocatedCityId();
		params.put("his-city", targetCity);
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());
		HotelProjecMarktTools.trackInfoEvent("homepage", "citySwitchRemind_dianji", event);
	}

	private void recordMvtEvent(String eventId) {
		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.trackEvent("homePage", eventId);
	}

	/**
	 * 城市切换取消点击事件
	 */
	private void trackCitySwitchClose() {
		JSONObject params = new JSONObject();
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());
		HotelProjecMarktTools.trackInfoEvent("homepage", "citySwitchRemind_close", event);
	}

	private void restoreListData() {
		// Each tab reads its own saved list key: "global_list_data" for global and "gat_list_data"
		// for the rest.
		if (isGlobal) {
			Intent data = (Intent) HotelMergeUtils.getInstance().getAndRemoveSavedData("global_list_data");
			handleBackIntent(data);
		}

		if (!isGlobal) {
			Intent data = (Intent) HotelMergeUtils.getInstance().getAndRemoveSavedData("gat_list_data");
			handleBackIntent(data);
		}
	}

	/**
	 * 恢复查询关键词
	 */
	private void restoreKeyword() {
		try {
			if (!TextUtils.isEmpty(cityName)) {
				if (isGlobal) {
					// A stored keyword is restored only if it was saved for the city now shown;
					// otherwise the current keyword is kept.
					if (cityName.equals(HotelMemoryUtils.getString("ihotel_keyword_city", "ihotel_search_data"))) {
						HotelKeyword hotelPreKeyword = null;
						String ge_kw_ihotel = HotelMemoryUtils.getString(
								"ihotelsearch_general_keyword", "ihotel_search_data");
						if (!HotelUtils.isEmpty(ge_kw_ihotel)) {
							hotelPreKeyword = JSON.parseObject(ge_kw_ihotel,
									HotelKeyword.class);
						}
						if (hotelPreKeyword != null) {
							keyword = hotelPreKeyword;
							keywordText.setText(hotelPreKeyword.getName());
							updateKeywordClearIcon();
						}
					}
				} else {
					if (cityName.equals(HotelMemoryUtils.getString("hotel_keyword_city", "hotel_search_data"))) {
						HotelKeyword hotelPreKeyword = null;
						String ge_kw = HotelMemoryUtils.getString(
								"hotelsearch_general_keyword", "hotel_search_data");
						if (!HotelUtils.isEmpty(ge_kw)) {
							hotelPreKeyword = JSON.parseObject(ge_kw,
									HotelKeyword.class);
						}
						if (hotelPreKeyword != null) {
							keyword = hotelPreKeyword;
							keywordText.setText(hotelPreKeyword.getName());
							updateKeywordClearIcon();
						}
					}
				}
			}

		} catch (Exception e) {

			LogWriter.logException("BaseFragment", "", e);

		}
	}

	/**
	 * 恢复高低价及品牌、星级信息
	 */
	private void restorePriceAndStar() {
		try {
			String priceRangeString = null;
			if (isGlobal) {
				lowPriceIndex = HotelMemoryUtils.getInt("ihotelsearch_general_lowprice", 0, new String[]{"ihotel_star_price_data"});
				// The default top index differs by market: global and Gat use
				// GLOBAL_MAX_PRICE_INDEX, and mainland uses MAX_PRICE_INDEX. It must match the
				// PRICE_LEVELS array it later indexes.
				highPriceIndex = HotelMemoryUtils.getInt("ihotelsearch_general_highprice", HotelConstants.GLOBAL_MAX_PRICE_INDEX, new String[]{"ihotel_star_price_data"});
				priceRangeString = HotelMemoryUtils.getString("ihotelsearch_price_range", "ihotel_star_price_data");
			} else {
				if (isGat) {
					lowPriceIndex = HotelMemoryUtils.getInt("hotelsearch_general_lowprice", 0, new String[]{"hotel_star_price_data"});
					highPriceIndex = HotelMemoryUtils.getInt("hotelsearch_general_highprice", HotelConstants.GLOBAL_MAX_PRICE_INDEX, new String[]{"hotel_star_price_data"});
				} else {
					lowPriceIndex = HotelMemoryUtils.getInt("hotelsearch_general_lowprice", 0, new String[]{"hotel_star_price_data"});
					highPriceIndex = HotelMemoryUtils.getInt("hotelsearch_general_highprice", HotelConstants.MAX_PRICE_INDEX, new String[]{"hotel_star_price_data"});
				}
				priceRangeString = HotelMemoryUtils.getString("hotelsearch_price_range", "hotel_star_price_data");
			}
			if (HotelUtils.isNotEmpty(priceRangeString)) {
				// The stored range is "title,min,max" split on commas; fewer than three fields
				// throws here, and the catch below then skips the rest of this restore, star
				// states included.
				String[] range = priceRangeString.split(",");
				priceRange = new PriceRangeData();
				priceRange.setPriceRangeTitle(range[0]);
				priceRange.setMinPrice(range[1]);
				priceRange.setMaxPrice(range[2]);
			}
			// Runs before lowPriceIndex and highPriceIndex are used to index the price level
			// arrays below.
			resetInvalidPriceRange();
			String starCode;
			if (isGlobal) {
				starCode = HotelMemoryUtils.getString(
						"ihotelsearch_general_starState", "ihotel_star_price_data");
			} else {
				if (isGat) {
					starCode = HotelMemoryUtils.getString(
							"ihotelsearch_general_starState", "hotel_star_price_data");
				} else {
					starCode = HotelMemoryUtils.getString(
							"hotelsearch_general_starState", "hotel_star_price_data");
				}
			}
			if (!HotelUtils.isEmpty(starCode)) {
				// A comma-separated list of flags where "1" marks a selected star. Entry i goes
				// into slot i, so the stored list must not be longer than the target state array.
				String[] stars = starCode.split(",");
				if (!isGlobal && !isGat) {
					for (int i = 0; i < stars.length; i++) {
						HotelSearchUtils.starStates[i] = "1".equals(stars[i]);
					}
				} else {
					for (int i = 0; i < stars.length; i++) {
						HotelSearchUtils.globalStarStates[i] = "1".equals(stars[i]);
					}
				}

			}
			// Only mainland uses PRICE_LEVELS and starStates. Global and Gat share
			// GLOBAL_PRICE_LEVELS and globalStarStates, which must stay in step with the branches
			// above.
			if (!isGlobal && !isGat) {
				updatePriceStarText(HotelSearchUtils.starStates,
						HotelConstants.PRICE_LEVELS[lowPriceIndex], HotelConstants.PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				searchParam.StarCode = starCode;
				searchParam.LowestPrice = HotelConstants.PRICE_LEVELS[lowPriceIndex];
				searchParam.HighestPrice = HotelConstants.PRICE_LEVELS[highPriceIndex];
			} else {
				updatePriceStarText(HotelSearchUtils.globalStarStates, HotelConstants.GLOBAL_PRICE_LEVELS[lowPriceIndex], HotelConstants.GLOBAL_PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				searchParam.StarCode = starCode;
				searchParam.LowestPrice = HotelConstants.GLOBAL_PRICE_LEVELS[lowPriceIndex];
				searchParam.HighestPrice = HotelConstants.GLOBAL_PRICE_LEVELS[highPriceIndex];
			}

		} catch (Exception e) {
			LogWriter.logException("BaseFragment", "", e);
		}
	}

	/**
	 * 恢复搜索关键字
	 */
	private void restoreKeywordText() {

		// Here the name is cleared on the keyword itself too, so it is not carried into the list
		// search. The next branch blanks only the text and keeps the name.
		if (keyword.notShowNotTake2List()) {
			keywordText.setText("");
			keyword.setName("");
		} else {
			if (keyword.isNotShowInKeywordSelectView()) {
				keywordText.setText("");
			} else {
				if (!HotelUtils.isEmpty(keyword.getName())) {
					keywordText.setText(keyword.getName());
				} else {
					keywordText.setText("");
				}
			}
		}
	}

	private void trackSearchSubmit() {
		JSONObject params = new JSONObject();
		params.put("city", cityName);
		String checkInDate = DateTimeUtils.toDateString(searchParam.CheckInDate);
		params.put("checkindate", checkInDate);
		String checkOutDate = DateTimeUtils.toDateString(searchParam.CheckOutDate);
		params.put("checkoutdate", checkOutDate);
		params.put("keyword", keywordText.getText().toString());
		params.put("priceorlevel", filterTextView.getText().toString());
		// Travel type is prefixed with "0", so type 1 is sent as "01".
		params.put("way", "0" + travelType);
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());

		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.trackInfoEvent("homePage", "search-hotel", event);
		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.trackEvent("hotelSearchPage", "search");

		// Marks that the next search started from the home page.
		AppConstants.isHomeSearch = true;

		InfoEvent executeEvent = new InfoEvent();
		executeEvent.put("skey", keyword.getName());
		executeEvent.put("skey", keyword.getKeywordTypeName());
		executeEvent.put("sdt", searchParam.getCityName());
		executeEvent.put("ocit", searchParam.CheckInDate);
		executeEvent.put("ocot", searchParam.CheckOutDate);
		executeEvent.put("spic",
				searchParam.LowestPrice + "," + searchParam.HighestPrice);
		executeEvent.put("star", searchParam.StarCode);

		if (searchParam.IsPositioning) {
			executeEvent.put("ispos", 1);
		} else {
			executeEvent.put("ispos", 0);
		}
		HotelProjecMarktTools.trackInfoEvent("hotelSearchPage", "search", executeEvent);
		recordMvtEvent("search-hotel");
	}

	/**
	 * 定位城市与当前城市不同时提示切换城市
	 */
	private void checkCityChange() {
		// The tip is hidden first, so a tip from an earlier check never stays up when the
		// conditions below fail. cityId must be non-null here.
		hideCityChangeView();
		String currLocationCityId = CityUtils.getLocatedCityId();// 最新定位城市
		String oldLocationCityId = CityUtils.getHistoryCityId();// 历史定位城市
		CityUtils.getVisitTimes();
		// The tip is shown only on the domestic tab, when it is not suppressed, when both located
		// ids are known and when the current city differs from the located one.
		if (!cityTipSuppressed && !TextUtils.isEmpty(oldLocationCityId)
				&& !TextUtils.isEmpty(currLocationCityId)
				&& !cityId.equals(currLocationCityId) && !isGlobal) {
			// It also needs the located city to have changed since the last history city, to be
			// neither global nor Gat, and the current city not to be "nearby".
			if (!oldLocationCityId.equals(currLocationCityId)
					&& !BDLocationManager.getInstance().isGlobalCity()
					&& !BDLocationManager.getInstance().isGatCity() && !cityNameIsNearBy) {
				showLocationTip();
				return;
			}
		}
	}

	private void applyKeywordFilters() {
		if (keyword == null) {
			return;
		}
		if (keyword.isStar()) {
			// A star keyword carries its star value in its id; an id that does not parse falls
			// back to 0 before it is turned into a star code.
			int starCode = HotelUtils.parseInt(keyword.getId(), 0);

			String starCodeNew = HotelSearchUtils.toStarCode(starCode);

			HotelSearchUtils.saveStarCode(isGlobal, isGat, starCodeNew, sorts);
			searchParam.StarCode = starCodeNew;
		}

		if (!isGlobal && !isGat) {
			// The indices are bounds-checked against the array they index, because their values
			// may come from storage or from other screens.
			if (lowPriceIndex < HotelConstants.PRICE_LEVELS.length
					&& highPriceIndex < HotelConstants.PRICE_LEVELS.length) {
				updatePriceStarText(HotelSearchUtils.starStates,
						HotelConstants.PRICE_LEVELS[lowPriceIndex],
						HotelConstants.PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex,
						priceRange);
			}
		} else {
			if (lowPriceIndex < HotelConstants.GLOBAL_PRICE_LEVELS.length
					&& highPriceIndex < HotelConstants.GLOBAL_PRICE_LEVELS.length) {
				updatePriceStarText(HotelSearchUtils.globalStarStates,
						HotelConstants.GLOBAL_PRICE_LEVELS[lowPriceIndex],
						HotelConstants.GLOBAL_PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex,
						priceRange);
			}
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// A location timeout shows failure only if no location arrived or the located city
				// name is still empty.
				if (currentLocation == null
						|| HotelUtils.isEmpty(BDLocationManager.getInstance().getCityName())) {
					showLocateFailed();
				}
				break;
			case 1:
				locationIcon.setVisibility(View.VISIBLE);
				locationProgress.setVisibility(View.GONE);
				locationText.setText(rootView.getResources().getString(
						R.string.ih_hotel_search_laction));
				cityNameText.setText(rootView
						.getResources()
						.getString(R.string.ih_hotelsearch_my_near_hotel));
				break;
			case 2:
				restoreSearchButtonSkin();
				break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	protected void initLocalData(Bundle argument) {
		// A city passed in as an argument is saved before location and search state are restored
		// below.
		if (!TextUtils.isEmpty(argCityId) && !TextUtils.isEmpty(argCityName)) {
			HotelSearchUtils.saveSearchCity(isGlobal, BaseApplication.getContext(), argCityName, argCityId,
					cityNameIsNearBy, isGat);
		}
		updateCurrentLocation();
		// A new search parameter object is created, and its dates restored, only on the first run;
		// later runs keep the existing dates.
		if (searchParam == null) {
			searchParam = new HotelSearchParam();
			restoreSearchDates();
		}

		restoreSearchState();
		HotelUtils.updateCityType(isGlobal, isGat, rootView.getContext(), searchParam.CityID);
		// If no id was restored, it is looked up from the city name for the current tab.
		if (TextUtils.isEmpty(cityId)) {
			cityId = CityUtils
					.getCityId(BaseApplication.getContext(), isGlobal, cityName);
		}
		// The listener gets the final dates, after every restore step above has run.
		if (checkInOutListener != null) {
			checkInOutListener.onCheckInOutTime(searchParam.CheckInDate,
					searchParam.CheckOutDate);
		}
	}

	@Override
	protected void initViewByLocalData() {
		// Keyword restore runs before price and star restore. Travel options are reset on every
		// run, not restored.
		updateOverseaUI();
		notifyCityChanged();
		updateTotalDays();
		restoreKeyword();
		restorePriceAndStar();
		resetTravelOptions();
		refreshCheckInView();
		refreshCheckOutView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 20002) {
			// This path reads data directly, so it expects a non-null Intent.
			traceToken = data.getStringExtra(HotelConstants.TRACKTOKEN);
			applyKeywordResult(resultCode, data);
			applyDatePickerResult(data);
			// A keyword that goes straight to the list clears the filter text and searches,
			// instead of only refreshing the list on this page.
			if (keyword != null && keyword.isDirect2List()) {
				filterTextView.setText("");
				updatePriceHint();
				search(false);
			} else {
				requestHotelList();
			}
		} else if (requestCode == 20003) {
			applyDatePickerResult(data);
			requestHotelList();
			HotelHomeTrackModule.trackDateChanged(getActivity(), this, searchParam);
		} else if (requestCode == 20005) {
			handleActivityResult(resultCode, data);
			requestHotelList();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
			// 城市，关键字返回
			if (data != null) {
				String cityInfoStr = data.getStringExtra("cityInfo");
				String regionResultStr = data.getStringExtra("regionResult");
				boolean isKeyword = data.hasExtra("keyword_object");
				CityInfo cityInfo;
				// City info is applied here only when no keyword came back; a returned keyword
				// handles its city in its own branch below.
				if (cityInfoStr != null && !isKeyword) {
					cityInfo = NBSGsonInstrumentation.fromJson(new Gson(), cityInfoStr, CityInfo.class);
					if (cityInfo != null) {
						traceToken = cityInfo.getTraceToken();
						applyCityRegionIntent(data);
					}
				}
				RegionResult rr;
				if (regionResultStr != null) {
					rr = NBSGsonInstrumentation.fromJson(new Gson(), regionResultStr, RegionResult.class);
					if (rr != null) {
						traceToken = rr.getSugActInfo();
						applyCityRegionIntent(data);
						// A region keyword of type 25 triggers a search as soon as the region is
						// applied.
						if (keyword != null
								&& keyword.getType() == 25) {
							search(false);
						}
					}
				}
				if (isKeyword) {
					// 比对城市
					if (cityInfoStr != null) {
						cityInfo = NBSGsonInstrumentation.fromJson(new Gson(), cityInfoStr, CityInfo.class);
						// With a keyword, the returned city is applied only if its id differs from
						// the current city.
						if (cityInfo != null && !cityInfo.getId().equals(cityId)) {
							applyCityRegionIntent(data);
						}
					}
					traceToken = data.getStringExtra(HotelConstants.TRACKTOKEN);
					applyKeywordResult(resultCode, data);
					applyDatePickerResult(data);
					if (keyword != null && keyword.isDirect2List()) {
						filterTextView.setText("");
						updatePriceHint();
						search(false);
						// Returns so the direct search is not followed by the list refresh below.
						return;
					}
				}
				requestHotelList();
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 20006) {
			applyStarPriceFilter(data);
			requestHotelList();
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 20007) {
			handleBackIntent(data);
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 20008) {
			if (User.getInstance().isLogin() && locationPinIcon != null) {
				locationPinIcon.setVisibility(View.GONE);
				search(true);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			String resultJson = data.getStringExtra("result");
			if (StringUtils.isEmpty(resultJson))
				return;

			JSONObject jsonObject = JSON.parseObject(resultJson);
			int status = jsonObject.getIntValue("status");
			String shareJumpUrl = jsonObject.getString("shareJumpUrl");

			// Status 3 with a share URL opens that URL in the web page; any other result is
			// ignored.
			if (status == 3
					&& !TextUtils.isEmpty(shareJumpUrl)) {
				Bundle bundle = new Bundle();
				bundle.putString("url", shareJumpUrl);
				URLBridge.get("web", "main").with(bundle).go(getActivity());
			}
		} else if (requestCode == AdvDialog.REQUEST_CODE) {
			if (advDialog != null && advDialog.isShowing()) {
				advDialog.refreshContent();
			}
		} else if (requestCode == 66) {
			if (data == null)
				return;

			// A mileage recharge only refreshes the red package. Any other result builds a filter
			// when both ids are non-zero, and then searches either way.
			if (data.hasExtra("isRechargeMileage")) {
				refreshRedPackage();
			} else {
				int typeId = data.getIntExtra("typeId", 0);
				int childId = data.getIntExtra("filterId", 0);
				data.getStringExtra("name");
				String filterName = data.getStringExtra("filterName");

				if (typeId != 0 && childId != 0) {
					FilterItemResult self = new FilterItemResult();
					self.setTypeId(typeId);
					self.setFilterName(filterName);
					self.setFilterId(childId);
					childDataInfo = new HotelSearchChildDataInfo();
					childDataInfo.setName(self.getFilterName());
					childDataInfo.setTag(self.getSelf());
				}
				// 返回后直接按搜索处理
				search(false);
			}
		}
	}

}
