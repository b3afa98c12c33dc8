package com.velralio.hotel.fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelKeyword;
import com.qualerel.android.module.webapp.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.interfaces.OnGoToListListener;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.homepage.entity.HotelFilterPreference;
import com.velralio.hotel.tchotel.homepage.entity.HotelFilterPreferenceResp;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店搜索侧搜索主页
 */
@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements View.OnClickListener,
        Handler.Callback, ElongPermissions.PermissionCallbacks,
        IHotelTimeZoneService.IAcquireLocalTime,
        TCHotelRedPackageCell.FlagListener,
        HotelTCTrackTools.HotelPageTypeListener {

    private View rootView;
    public OnGoToListListener goToListListener;
    private TextView checkInText;
    private TextView filterTextView;
    private HotelSearchParam searchParam = null;
    private AdvDialog advDialog;

    private List<HotelFilterPreference> filterPreferences;

    private String traceToken;


    public OnOperatingInfoListener operatingInfoListener;


    private LinearLayout bottomLayout;

    private LinearLayout headerLayout;

    private View divider0;

    private View divider1;

    private View divider2;

    private TCHotelRedPackageCell redPackageCell;

    /**
     * When true, the next received location is reported as an analytics event.
     */
    private boolean isLocateFailed = false;


    private View cityChangeView;
    private ImageView clearIcon;
    /**
     * Index into the price table of the current region. PRICE_INDEX_UNLIMITED means no upper
     * price.
     */
    private int highPriceIndex;
    /**
     * Index into the same table as highPriceIndex, used without a bounds check in
     * goToNeatHotelList.
     */
    private int lowPriceIndex;

    private HotelSearchChildDataInfo childDataInfo;

    private HotelKeyword keyword = new HotelKeyword();

    private RelativeLayout checkOutLayout;

    private View checkInLayout;

    /**
     * 城市
     */
    private String cityName;
    private String cityId;

    /**
     * 城市定位是否是附近
     */
    private boolean cityNameIsNearBy = false;

    private ImageView locationIcon;
    private ProgressBar locationProgress;

    private BDLocation currentLocation = null;
    private PriceRangeData priceRange;

    private HotelPageType pageType;

    /**
     * Start time for the usetime value reported in onLocationReceived.
     */
    private long locateStartTime = 0L;

    //出行类型
    private int travelType = 0;

    /**
     * 定位完成后，是否是国际
     **/
    private boolean isGlobal = false;
    //定位是否是港澳台
    private boolean isGat = false;

    private void showPushActivityDialog(final JSONObject object) {
        long startTime = System.currentTimeMillis();
        String homePageActivityData = object.getString("homePagePushActivityList");
        if (TextUtils.isEmpty(homePageActivityData)) {
            return;
        }
        // Nothing is shown when the list field is missing, empty or parses to no items.
        List<HomePagePushCacheInfo> list = JSON.parseArray(homePageActivityData, HomePagePushCacheInfo.class);
        if (list == null || list.size() == 0) {
            return;
        }
        final String template = list.get(0).getActivityTemplate();
        ImageLoader.loadBitmapWithGlide(getActivity(), template, new ImageLoadingCallBack() {
            @Override
            public void onLoadingStart(String uri) {

            }

            @Override
            public void onLoadingError(String uri) {

            }

            @Override
            public void onLoadingSuccess(Object res) {
                // Only a Bitmap result opens the dialog. Load errors and other result types show
                // nothing and skip both the timing log and the tracking.
                if (res instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) res;
                    long endTime = System.currentTimeMillis();
                    // The list is parsed again from the captured object, so the dialog gets every
                    // pushed activity while only the first one's template is loaded as the image.
                    advDialog = new AdvDialog(getActivity(), R.style.ih_common_dialog, template, bitmap, JSON.parseArray(object.getString("homePagePushActivityList"), HomePagePushCacheInfo.class));
                    advDialog.show();
                    long dialogTime = System.currentTimeMillis();
                    // startTime is taken before the image load, endTime on load success and
                    // dialogTime after show. For example, 1000, 1800 and 1850 give 800 ms of
                    // loading and 50 ms to show the dialog.
                    logImageDialogTime(startTime, endTime, dialogTime);

                    //埋点
                    HotelHomeTrackModule.trackOperationPopup(getActivity(), HotelHomeSearchFragment.this);
                    HotelTCTrackTools.applyInnerFrom(template);
                }
            }
        });

    }


    /**
     * 设置入住日期的text
     *
     * @param inDate
     */
    private void setCheckInDateText(Calendar inDate) {
        TextView textView = rootView.findViewById(R.id.hotelsearch_general_checkindata_istoday_ab);

        // The time zone tip is refreshed each time the check-in text is set.
        updateTimeZoneTip();
        textView.setText(DateTimeUtils.getTimeOfDayLabel(0, inDate, true));
    }


    /**
     * 处理筛选偏好的返回结果
     *
     * @param responseStr
     */
    private void handleFilterPreferences(String responseStr) {
        // An empty response changes nothing. Otherwise resetState runs whether the response
        // parsed, failed to parse or flagged an error.
        if (!TextUtils.isEmpty(responseStr)) {
            HotelFilterPreferenceResp response = NBSGsonInstrumentation.fromJson(new Gson(), responseStr, HotelFilterPreferenceResp.class);
            if (response != null && !response.IsError) {
                List<HotelFilterPreference> hotelFilterPreferenceList = response.hotelFilterPreferenceList;

            }
            resetState();
            if (filterPreferences == null) {
                filterPreferences = new ArrayList<HotelFilterPreference>();
            }

            // A chosen travel type that is not applied clears the filter preference.
            if (travelType > 0 && !isTravelTypeApplied()) {
                clearFilterPreference();
            }

        }
    }

    /**
     * 跳转酒店列表
     *
     * @param timeResult
     * @param isPreLoad
     */
    private void goToHotelList(MappingResult timeResult, boolean isPreLoad) {
        if (goToListListener != null) {
            goToListListener.onGoToList();
        }

        PerformanceManager.startMonitor(false);

        Bundle bundle = new Bundle();
        // pageType is read without a null check, so it must be set before this is called.
        bundle.putString("HotelPageType", pageType.getTypeName());
        bundle.putString("pageOpenEvent", AppConstants.PAGE_OPEN_EVENT_HOME);
        bundle.putBoolean("isGlobal", isGlobal);
        bundle.putBoolean("isGat", isGat);
        // The shared HotelMergeUtils flags are overwritten with this fragment's region state
        // before navigation.
        HotelMergeUtils.isGlobal = isGlobal;
        HotelMergeUtils.isGat = isGat;
        bundle.putBoolean("isFromHomePage", true);
        bundle.putInt("search_type", 0);
        if (timeResult != null) {
            bundle.putString("timeZone", timeResult.getTimeZone());
            bundle.putLong("currentTime", timeResult.getCurrentTime());
        }
        FilterItemResult recommendHotelsPara = null;
        List<HotelSearchChildDataInfo> list = new ArrayList<HotelSearchChildDataInfo>();
        if (keyword != null) {
            Gson gson = new Gson();
            bundle.putString("keywordinfo", NBSGsonInstrumentation.toJson(gson, keyword));
            // Keywords of type 25 never add a filter. For other keywords, a parsed tag with
            // showPosition 3 goes to the left-side filter list, and any other position is sent
            // alone as the area filter.
            if (keyword.getType() != 25 && keyword.isFilter()
                    && keyword.getTag() != null) {
                recommendHotelsPara = JSON.parseObject(
                        keyword.getTag().toString(), FilterItemResult.class);
                if (recommendHotelsPara != null) {
                    HotelSearchChildDataInfo childDataInfo = new HotelSearchChildDataInfo();
                    childDataInfo.setName(recommendHotelsPara.getFilterName());
                    childDataInfo.setTag(recommendHotelsPara.getSelf());
                    if (recommendHotelsPara.showPosition == 3) {
                        list.add(childDataInfo);
                    } else {
                        bundle.putString("hotelfilterinfo_area", NBSGsonInstrumentation.toJson(new Gson(), childDataInfo));
                    }
                }
            }
        }
        // This is the field childDataInfo, not the local of the same name declared inside the
        // keyword block. A filter held by the fragment is therefore appended after any keyword
        // filter with showPosition 3.
        if (null != childDataInfo) {
            list.add(childDataInfo);
        }
        if (!list.isEmpty()) {
            bundle.putString("hotelfilterinfo_left", NBSGsonInstrumentation.toJson(new Gson(), list));
        }
        fillSearchParam(bundle);
        String mutilpleStr = bundle.getString("orderH5channel");
        if (!HotelUtils.isEmptyObject(mutilpleStr)) {
            bundle.putString("orderH5channel", mutilpleStr);
        }
        bundle.putBoolean("extra_indexfrom", true);
        bundle.putBoolean("isSearchByMyLocation", cityNameIsNearBy);
        bundle.putString("pricerange", NBSGsonInstrumentation.toJson(new Gson(), priceRange));
        bundle.putBoolean("isPreLoad", isPreLoad);
        bundle.putString("appfrom", ShuntConstant.shuntValue);
        if (redPackageCell != null) {
            GetTCRedPackageInfoResp redPackageInfo = redPackageCell.redPackageInfo;
            if (redPackageInfo != null && redPackageInfo.reloadTips != null) {
                ArrayList<GetTCRedPackageInfoResp.HotelTips> reloadTips = redPackageInfo.reloadTips;
                bundle.putSerializable("reloadTips", reloadTips);
            }
        }
        // A travelType of 3 sends only fromHour. Any other positive value sends TraveTypeId, and 0
        // or below sends neither.
        if (travelType > 0) {
            if (travelType == 3) {
                bundle.putString("fromHour", "true");
            } else {
                bundle.putInt("TraveTypeId", travelType);
            }
        }
        MVTTools.setCH("hotelgeneral");
        URLBridge.createInnerRouter("hotel", "hotellist").withExtras(bundle).requestCode(20005).navigate(getActivity());
        trackSearchClick(recommendHotelsPara);
    }

    Intent activityResultIntent;
    int activityResultCode = 0;

    /**
     * A later call overwrites both the code and the intent.
     */
    public void setActivityResult(int resultCode, Intent data) {
        activityResultCode = resultCode;
        activityResultIntent = data;
    }

    boolean pendingFlag = false;

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    private void showAtmosphereLabel(JSONObject object) {

        final String imageUrl = object.getString("imageUrl");
        final String jumpType = object.getString("jumpType");//1 为网页，其余为内页
        final String jumpUrl = object.getString("jumpUrl");

        final ImageView labelView = rootView != null ? (ImageView) rootView.findViewById(R.id.hotelsearch_atmosphere_label) : null;

        if (labelView == null) {
            return;
        }
        // GAT locations and the global hide switch remove the label even when an image URL is
        // present.
        if (isGat || HotelConstants.isAtmosphereHidden) {
            labelView.setVisibility(View.GONE);
            return;
        }
        if (HotelUtils.isNotBlankString(imageUrl)) {
            ImageLoader.displayWithListener(imageUrl, labelView, new ImageLoadingCallBack() {
                @Override
                public void onLoadingStart(String uri) {
                    // The label stays hidden while loading and is shown only on success, so a
                    // failed load leaves it gone.
                    if (labelView != null) {
                        labelView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingError(String uri) {
                }

                @Override
                public void onLoadingSuccess(Object res) {
                    if (labelView != null) {
                        labelView.setVisibility(View.VISIBLE);
                        // Without both jumpType and jumpUrl the label is shown but has no click
                        // action.
                        if (!TextUtils.isEmpty(jumpType) && !TextUtils.isEmpty(jumpUrl)) {
                            labelView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // A logged-out tap opens login and does not jump afterwards
                                    // from here. Every return path calls onClickEventExit to pair
                                    // with the enter call.
                                    if (!User.getInstance().isLogin()) {
                                        URLBridge.createInnerRouter("account", "login").requestCode(20008).navigate(getActivity());
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    // Only "1" opens a web page. Any other non-empty jumpType
                                    // opens the URL as an in-app page.
                                    if (TextUtils.equals("1", jumpType)) {
                                        HotelUtils.openWebCallPage(getActivity(), jumpUrl, false, false);
                                    } else {
                                        HotelUtils.openHotelUrl(getActivity(), jumpUrl);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }

                    }
                }
            });
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    public void onLocationReceived(BDLocation result) {
        boolean isCityEqual = false;
        // The location is reported only after an earlier failed attempt, and any exception while
        // building the report is dropped so it cannot stop the handling below. usetime is
        // milliseconds since locateStartTime, sent as a string. For example, a start at 2000 and a
        // result at 5500 give "3500".
        if (isLocateFailed) {
            try {
                InfoEvent infoEvent = new InfoEvent();
                JSONObject etInf = new JSONObject();
                etInf.put("status", 0);
                etInf.put("usetime", (System.currentTimeMillis() - locateStartTime) + "");
                etInf.put("city", result.getCity()); //定位到的城市名
                etInf.put("destination", result.getAddrStr());
                etInf.put("destinationAddress", BDLocationManager.getInstance().getAddress());
                etInf.put("longtitude", BDLocationManager.getInstance().getCachedLongitude());
                etInf.put("latitude", BDLocationManager.getInstance().getCachedLatitude());
                etInf.put("isGatSkipInterHotel", BDLocationManager.getInstance().isTaiwanOrHongKong());
                etInf.put("isAbroad", BDLocationManager.getInstance().isOverseas());
                etInf.put("hotellogtype", 1);
                etInf.put("timezone", getGmtOffset());
                infoEvent.put("etinf", etInf);
                HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(), "tchomePage", "home_location", infoEvent);
            } catch (Exception e) {
            }
        }

        boolean isOverseas = BDLocationManager.getInstance().isOverseas();
        boolean isGatLocation = BDLocationManager.getInstance().isTaiwanOrHongKong();
        // Only the shared flag takes the overseas result. The field isGlobal, which the branch
        // below and saveCityState read, keeps its previous value here.
        HotelMergeUtils.isGlobal = isOverseas;
        this.isGat = isGatLocation;
        HotelMergeUtils.isGat = isGatLocation;

        hideCityChangeView();
        setCurrentLocation(result);
        // Set to true right before the check, so the block below always runs when a location is
        // received.
        cityNameIsNearBy = true;
        if (cityNameIsNearBy) {
            cityId = CityUtils.getLocationCityId();
            cityName = CityUtils.getLocationCityName();

            // With no located city id or name the method stops here, so the saved city state, the
            // cached location and searchParam all stay unchanged.
            if(TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)){
                showLocationFailDialog();
                return;
            }
            // isCityEqual stays false when searchParam is null or has a blank CityID, so views and
            // filters are reset in those cases too.
            if (searchParam != null && HotelUtils.isNotBlankString(searchParam.CityID) && cityId.equals(searchParam.CityID)) {
                isCityEqual = true;
            }

            this.isGat = BDLocationManager.getInstance().isTaiwanOrHongKong();

            if (isGlobal) {
                loadLocationCity();
            } else {
                updateLocationDisplay();
            }


        }

        if (!isCityEqual) {
            //重置状态
            updateCityViews();
            resetFilters();
            updateSearchState();
            applyHotelSearchMode();
        }


        // The city state is saved before the cached location and searchParam are updated, and only
        // when a city id and name were found.
        HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        //缓存一次位置信息
        LatAndLonInfo locationInfo = new LatAndLonInfo();
        locationInfo.setLatitude(BDLocationManager.getInstance().getCachedLatitude());
        locationInfo.setLongtitude(BDLocationManager.getInstance().getCachedLongitude());
        locationInfo.setLocationType(2);
        HotelSearchUtils.currentLocation = locationInfo;

        // searchParam can be null here. The located city is copied into it only after
        // saveCityState has stored it.
        if (searchParam != null) {
            searchParam.CityName = cityName;
            searchParam.CityID = cityId;
        }

        refreshCityInfo();
    }

    private void goToNeatHotelList(String cityid, MappingResult timeResult, boolean isPreLoad) {
        LogUtil.logError("BaseFragment", "----goToNeatByHotelListActivity----");
        if (goToListListener != null) {
            goToListListener.onGoToList();
        }
        PerformanceManager.startMonitor(false);

        Bundle bundle = new Bundle();
        bundle.putString("HotelPageType", pageType.getTypeName());
        bundle.putBoolean("isGlobal", isGlobal);
        bundle.putBoolean("isGat", isGat);
        if (timeResult != null) {
            bundle.putString("timeZone", timeResult.getTimeZone());
            bundle.putLong("currentTime", timeResult.getCurrentTime());
        }
        // The city name falls back to one matched from the located address, except for GAT, where
        // an empty name is passed on as is.
        String nearbyByCity = cityName;
        if (TextUtils.isEmpty(nearbyByCity) && !isGat) {
            nearbyByCity = CityUtils.matchCityName(
                    BaseApplication.getInstance(), isGlobal,
                    BDLocationManager.getInstance().getAddress());
        }

        // searchParam is dereferenced without a null check, so it must be set before a nearby
        // search starts.
        searchParam.clearKeywordPara();
        searchParam.setKeywordPara(keyword);
        searchParam.CityName = nearbyByCity;
        searchParam.CityID = cityid;
        searchParam.traceToken = traceToken;
        //设置价格区间
        if (isGlobal || isGat) {
            // lowPriceIndex is used without a bounds check, so it must lie inside the table for
            // the current region. GAT searches use the global table as well.
            searchParam.LowestPrice = HotelConstants.PRICE_RANGE_GLOBAL[lowPriceIndex];
        } else {

            searchParam.LowestPrice = HotelConstants.PRICE_RANGE_DOMESTIC[lowPriceIndex];
        }
        // PRICE_INDEX_UNLIMITED sends 0 as the highest price. An index at or past the table length
        // leaves HighestPrice at whatever searchParam already held.
        if (highPriceIndex == HotelConstants.PRICE_INDEX_UNLIMITED) {
            searchParam.HighestPrice = 0;
        } else {

            if (isGlobal || isGat) {
                if (highPriceIndex < HotelConstants.PRICE_RANGE_GLOBAL.length) {
                    searchParam.HighestPrice = HotelConstants.PRICE_RANGE_GLOBAL[highPriceIndex];
                }
            } else {
                if (highPriceIndex < HotelConstants.PRICE_RANGE_DOMESTIC.length) {

                    searchParam.HighestPrice = HotelConstants.PRICE_RANGE_DOMESTIC[highPriceIndex];
                }
            }
        }
        if (keyword.hasAreaFilterTag()) {
            searchParam.SearchType = 0;
        } else {
            searchParam.SearchType = 1;
        }
        searchParam.IsAroundSale = true;
        searchParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrEntraceId());
        searchParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrActivityId());
        // The flag is true only when the city name contains 香港 or 澳门. An empty name gives false.
        GPSPoint point = HotelUtils.getCurrentGpsPoint(!TextUtils
                .isEmpty(nearbyByCity)
                && (nearbyByCity.contains("香港") || nearbyByCity.contains("澳门")));
        searchParam.Latitude = point.getLatitude();
        searchParam.Longitude = point.getLongitude();
        searchParam.IsPositioning = true;
        searchParam.MutilpleFilter = 1460;
        searchParam.Radius = 5000;
        searchParam.pageOpenEvent = AppConstants.PAGE_OPEN_EVENT_NEARBY;
        saveFilterState(bundle);

        // Logged-out users always search with MemberLevel 0. For logged-in users, the environment
        // check decides where the level comes from.
        if (User.getInstance().isLogin()) {
            if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                searchParam.MemberLevel = User.getInstance().getNewMemelevel();
            } else {
                searchParam.MemberLevel = User.getInstance().getUserLever();
            }
        } else {
            searchParam.MemberLevel = 0;
        }
        Gson gson = new Gson();

        FilterItemResult recommendHotelsPara = null;
        List<HotelSearchChildDataInfo> list = new ArrayList<HotelSearchChildDataInfo>();
        if (keyword != null && !HotelUtils.isEmptyObject(keyword.getName())) {
            bundle.putString("keywordinfo", NBSGsonInstrumentation.toJson(gson, keyword));
            if (keyword.getType() != 25
                    && keyword.isFilter() && keyword.getTag() != null) {
                recommendHotelsPara = JSON.parseObject(keyword.getTag().toString(), FilterItemResult.class);
                if (recommendHotelsPara != null) {
                    HotelSearchChildDataInfo childDataInfo = new HotelSearchChildDataInfo();
                    childDataInfo.setName(recommendHotelsPara.getFilterName());
                    childDataInfo.setTag(recommendHotelsPara.getSelf());
                    if (recommendHotelsPara.showPosition == 3) {
                        list.add(childDataInfo);
                    } else {
                        bundle.putString("hotelfilterinfo_area", NBSGsonInstrumentation.toJson(new Gson(), childDataInfo));
                    }
                }
            }
        }
        // As in goToHotelList, the field childDataInfo is read here, because the local from the
        // keyword block is out of scope.
        if (null != childDataInfo) {
            list.add(childDataInfo);
        }
        if (!list.isEmpty()) {
            bundle.putString("hotelfilterinfo_left", NBSGsonInstrumentation.toJson(new Gson(), list));
        }
        if (travelType > 0) {
            if (travelType == 3) {
                bundle.putString("fromHour", "true");
            } else {
                bundle.putInt("TraveTypeId", travelType);
            }
        }

        // searchParam is serialized here, so fields changed on it after this line do not reach the
        // list page.
        String opJsonStr = NBSGsonInstrumentation.toJson(gson, searchParam);
        bundle.putString("HotelSearchParam", opJsonStr);
        String mutilpleStr = bundle.getString("orderH5channel");
        if (!HotelUtils.isEmptyObject(mutilpleStr)) {
            bundle.putString("orderH5channel", mutilpleStr);
        }
        bundle.putBoolean("extra_indexfrom", true);
        bundle.putBoolean("isSearchByMyLocation", cityNameIsNearBy);
        bundle.putString("pricerange", NBSGsonInstrumentation.toJson(new Gson(), priceRange));
        bundle.putBoolean("isPreLoad", isPreLoad);
        bundle.putString("appfrom", ShuntConstant.shuntValue);
        MVTTools.setCH("hotelgeneral");
        // Only the nearby search copies shuntValue into defaultShuntValue. goToHotelList leaves it
        // unchanged.
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
        URLBridge.createInnerRouter("hotel", "hotellist").withExtras(bundle).requestCode(20005).navigate(getActivity());
        trackSearchClick(recommendHotelsPara);
    }

    /**
     * 处理首页活动
     *
     * @param object
     */
    private void handleHomePageActivity(JSONObject object) {
        // With no object or no activity the listener is not notified at all.
        if (object == null || getActivity() == null) {
            return;
        }
        String version = object.containsKey("homePageActivityVersion") ? object.getString("homePageActivityVersion") : "";
        checkHomeAdvsVersion(version);
        List<HomePagePushCacheInfo> activityList = JSON.parseArray(object.getString("homePagePushActivityList"), HomePagePushCacheInfo.class);
        if (activityList != null && !activityList.isEmpty()) {
            // Template type 2 opens the first activity's template as a web page at once and caches
            // only that item. Other types go through the image dialog.
            if (2 == activityList.get(0).getActivityTemplateType()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", HotelUtils.appendTrackingParams(activityList.get(0).getActivityTemplate()));
                bundle.putString("business", "hotel");
                bundle.putString("type", "1");

                String openUrl = HotelUtils.appendTrackingParams(activityList.get(0).getActivityTemplate());
                HotelUtils.openWebCallPage(getActivity(), openUrl, true, false);
                List<HomePagePushCacheInfo> homeAdvsInfo = new ArrayList<>();
                homeAdvsInfo.add(activityList.get(0));
                saveHomeAdvsInfo(homeAdvsInfo);
                trackActivityShow(activityList.get(0).getActivityId());
                HotelHomeTrackModule.trackTrialCardSend(getActivity(), this, activityList);
                HotelHomeTrackModule.trackOperationPopup(getActivity(), this);
                HotelTCTrackTools.applyInnerFrom(activityList.get(0).getActivityTemplate());

            } else {
                showPushActivityDialog(object);
            }
            // The listener gets false when at least one activity was pushed, and true when the
            // list is missing or empty.
            if (operatingInfoListener != null) {
                operatingInfoListener.onOperatingInfoChanged(false);
            }
        } else {
            if (operatingInfoListener != null) {
                operatingInfoListener.onOperatingInfoChanged(true);
            }
        }

    }


    /**
     * 上报活动弹层曝光
     *
     * @param activityId
     */
    private void trackActivityShow(String activityId) {
        JSONObject etInfo = new JSONObject();
        etInfo.put("tcid", activityId);
        etInfo.put("tctype", "h5");
        InfoEvent infoEvent = new InfoEvent();
        // The extra info is passed as a JSON string here, whereas the location report passes a
        // JSONObject.
        infoEvent.put("etinf", etInfo.toJSONString());
        HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "show-tanceng", infoEvent);
    }

    /**
     * 清除首页广告列表缓存
     */
    public void clearHomeAdvsCache2() {
        // homeAdvsInfoList is blanked only when homeAdvsInfoNew holds a value. Any exception is
        // logged and swallowed.
        try {
            String advsInfo = SpUtils.getString("homeAdvsInfoNew", null);
            if (!TextUtils.isEmpty(advsInfo)) {
                SpUtils.putString("homeAdvsInfoList", "");
            }
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }

}
