package com.velralio.hotel.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GlobalHotelCityInfo;
import com.velralio.hotel.entity.GlobalHotelListBackData;
import com.velralio.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.interfaces.onHomeTabChangeInterface;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 酒店首页搜索
 */
@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements View.OnClickListener,
        Handler.Callback, ElongPermissions.PermissionCallbacks, IHotelTimeZoneService.IAcquireLocalTime,
        TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {

    private LinearLayout headerLayout;
    private TextView totalDaysTextView;

    private LinearLayout homeSearchPanelLayout;
    private LinearLayout cityLayout;

    /**
     * Used without a null check in updateLocation, so it must be set before location updates
     * arrive.
     */
    public onHomeTabChangeInterface homeTabChangeListener;
    private onCheckInOutTImeInterface checkInOutListener;
    /**
     * May be replaced by a deserialized instance in handleActivityResult.
     */
    private HotelKeyword keyword = new HotelKeyword();
    private RelativeLayout cityChangeLayout;
    private View cityChangeView;
    private View rootView;
    private boolean isGlobal = false;
    private boolean isGat = false;
    private View checkInLayout;
    private TextView keywordText;
    private TextView locationText;
    private TextView filterTextView;
    private ImageView arrowIcon;
    private ImageView locationIcon;
    private ProgressBar locationProgress;

    private String cityId;
    private String cityName;
    private String traceToken;
    // 是否从位置服务所得
    private boolean cityNameIsNearBy = false;

    private RelativeLayout bannerLayout;
    private RelativeLayout keywordLayout;
    private TextView checkInText;


    /**
     * Null until first built; handleActivityResult ignores results while it is still null.
     */
    private HotelSearchParam searchParam = null;

    /**
     * Indexes into GLOBAL_PRICE_ARRAY for global or GAT, and into DOMESTIC_PRICE_ARRAY otherwise.
     */
    private int lowPriceIndex;// 低价格
    private int highPriceIndex;// 高价格

    private PriceRangeData priceRange;


    private boolean isBadgeEnabled;
    private ImageView locationPinIcon;


    private void fillSearchParam(Bundle bundle) {
        try {
            searchParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrEntraceId());
            searchParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrActivityId());
            searchParam.IsAroundSale = false;
            searchParam.CityName = cityName;
            searchParam.CityID = cityId;
            searchParam.traceToken = traceToken;
            // Keyword type 6 maps to AreaType statusOne and type 3 to statusThree; every other
            // type sends an empty area.
            if (6 == keyword.getType()) {
                searchParam.AreaName = keyword.getName();
                searchParam.AreaType = AppConstants.statusOne;

            } else if (3 == keyword.getType()) {
                searchParam.AreaName = keyword.getName();
                searchParam.AreaType = AppConstants.statusThree;
            } else {
                searchParam.AreaName = "";
                searchParam.AreaType = "";
            }

            // Must run after the AreaType block above, because it overwrites AreaType. An empty
            // keyword name always ends with AreaType statusZero and no AreaId, whatever the
            // keyword type. Type 5 keeps its AreaType but sends no AreaId.
            if (HotelUtils.isEmptyObject(keyword.getName())) {
                searchParam.AreaId = "";
                searchParam.AreaType = AppConstants.statusZero;
            } else if (keyword.getType() == 5) {
                searchParam.AreaId = "";
            } else {
                searchParam.AreaId = keyword.getId();
            }
            searchParam.MutilpleFilter = 1460;
            saveFilterState(bundle);
            searchParam.IsSearchAgain = true;
            searchParam.SearchType = 0;
            // Clearing first means keyword fields from an earlier search cannot carry over into
            // this one.
            searchParam.clearKeywordPara();
            searchParam.setKeywordPara(keyword);
            if (User.getInstance().isLogin()) {
                if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                    searchParam.MemberLevel = User.getInstance().getNewMemelevel();
                } else {
                    searchParam.MemberLevel = User.getInstance().getUserLever();
                }
            } else {
                // A logged-out user always searches with member level 0.
                searchParam.MemberLevel = 0;
            }
            searchParam.pageOpenEvent = AppConstants.hotelGeneralType;
            bundle.putString("HotelSearchParam", NBSGsonInstrumentation.toJson(new Gson(), searchParam));
        } catch (Exception e) {
            LogWriter.logError("BaseFragment", "error SEARCH_TYPE_GENARY>>", e);
        }
    }

    /***
     * 开始搜索
     */
    public void search(boolean isOnload) {
        // A guest-free, logged-out user with the badge enabled and the pin tagged "true" is sent
        // to login with request code 20008, and the search is not started.
        if (!BaseAppInfoUtil.isGuest() && !User.getInstance().isLogin() && isBadgeEnabled && locationPinIcon.getTag() != null && locationPinIcon.getTag().equals("true")) {
            URLBridge.createInnerRouter("account", "login").requestCode(20008).open(getActivity());
            return;
        }
        // The shunt value is copied before the search branches below so that both paths see the
        // same value.
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
        validateSearchInput();
        // A city taken from location needs a location check before searching; a chosen city goes
        // straight to the mapping result.
        if (cityNameIsNearBy) {
            checkLocationAndSearch(isOnload);
        } else {
            loadMappingResult(isOnload);
        }
        if(HotelMergeUtils.isGlobal) {
            HotelHomeTrackModule.trackGlobalSearchClick(getActivity(), this, searchParam, keywordText, filterTextView);
        }else {
            HotelHomeTrackModule.trackSearchClick(getActivity(), this, searchParam, keywordText, filterTextView);
        }
    }


    /**
     * Rebuilds the home search state from the list page's back data: city, dates, suggested
     * keyword, price range and star state.
     */
    private void applyListBackData(GlobalHotelListBackData oldSearchParam) {
        resetFilters();
        applyHotelSearchMode();
        refreshFilterState();
        Calendar checkin_date = oldSearchParam.checkinDate;
        Calendar checkout_date = oldSearchParam.checkoutDate;
        boolean[] star = oldSearchParam.currStarStates;
        int highestPrice = oldSearchParam.highestPrice;
        int lowestPrice = oldSearchParam.lowestPrice;
        GlobalHotelCityInfo destination = oldSearchParam.globalHotelCityInfo;
        IHotelSugDataTypeEntity suggest = oldSearchParam.suggest;
        if (destination != null) {
            cityId = destination.getChinaCityId();
            cityName = destination.getChinaCityName();
        }
        // 城市变化
        if (searchParam == null) {
            searchParam = new HotelSearchParam();
        }
        if (!TextUtils.isEmpty(cityName)) {
            if (cityNameIsNearBy) { // 显示定位城市名称
                loadLocationCity();
            } else {// 显示选择的城市
                showCityName(cityName);
            }
            searchParam.CityName = cityName;
            searchParam.CityID = cityId;
            notifyCityChanged();
            HotelSearchUtils.saveCityInfo(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        } else {
            // Without a destination city the previous city stays, taken back from searchParam.
            if (searchParam != null) {
                cityName = searchParam.getCityName();
                cityId = searchParam.getCityID();
            }
        }
        HotelUtils.saveCityState(isGlobal, isGat,BaseApplication.getInstance(), cityId);
        // 比较选择的时间和缓存的时间是否相同
        if (checkin_date != null && checkout_date != null
                && (CalendarUtils.compareDay(searchParam.CheckInDate, checkin_date) > 0
                || CalendarUtils.compareDay(searchParam.CheckOutDate, checkout_date) > 0)) {
            if (checkin_date != null) {
                int y = checkin_date.get(Calendar.YEAR);
                int m = checkin_date.get(Calendar.MONTH);
                int d = checkin_date.get(Calendar.DAY_OF_MONTH);
                // Calendar.setTimeZone keeps the instant and recomputes the fields, so the year,
                // month and day are read first and written back afterwards to keep the same
                // calendar day in GMT+8. For example, 23:30 on the 5th at UTC-5 is 12:30 on the
                // 6th at GMT+8; without the write-back the check-in date would move to the 6th.
                checkin_date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                checkin_date.set(Calendar.YEAR, y);
                checkin_date.set(Calendar.MONTH, m);
                checkin_date.set(Calendar.DAY_OF_MONTH, d);
                // Only the check-in time is cleared, and only when this comparison with the
                // current day is positive; the check-out date below always has its time cleared.
                if (CalendarUtils.compareDay(CalendarUtils.getCurrentCalendar(), checkin_date) > 0) {
                    HotelUtils.clearTimeOfDay(checkin_date);
                }
                searchParam.CheckInDate = checkin_date;
            }
            if (checkout_date != null) {
                int y = checkout_date.get(Calendar.YEAR);
                int m = checkout_date.get(Calendar.MONTH);
                int d = checkout_date.get(Calendar.DAY_OF_MONTH);
                checkout_date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                checkout_date.set(Calendar.YEAR, y);
                checkout_date.set(Calendar.MONTH, m);
                checkout_date.set(Calendar.DAY_OF_MONTH, d);
                HotelUtils.clearTimeOfDay(checkout_date);
                searchParam.CheckOutDate = checkout_date;
            }
            // Runs only when the dates were replaced, before the day count and listener see them.
            ensureValidDates();
            updateTotalDays();
            if (checkInOutListener != null) {
                checkInOutListener.onTimeChanged(searchParam.CheckInDate,searchParam.CheckOutDate);
            }
        }

        if(suggest!=null){
            if (keyword == null) {
                keyword = new HotelKeyword();
            }
            keyword.setName(suggest.composedName);
            FilterItemResult temp = new FilterItemResult();
            // When both IDs are nonzero, hotelTypeBrand replaces locationID as filterId. typeId
            // ends as toIListDataType in every case.
            int locationIDTemp = suggest.locationID;
            if (locationIDTemp != 0) {
                temp.filterId = locationIDTemp;
            }
            int biaoshi = suggest.hotelTypeBrand;
            if (biaoshi != 0) {
                temp.filterId = biaoshi;
                temp.typeId = suggest.toIListDataType;
            }

            temp.typeId = suggest.toIListDataType;
            keyword.setTag(temp);
            keyword.setFilter(true);
            keyword.setiHotelSugDataTypeEntity(suggest);
        }


        searchParam.LowestPrice = lowestPrice;
        searchParam.HighestPrice = highestPrice;
        // If several entries match, the last index wins. If none matches, the index keeps its
        // earlier value, so both indexes must already be valid for GLOBAL_PRICE_ARRAY before this
        // loop.
        for (int i = 0; i < HotelConstants.GLOBAL_PRICE_ARRAY.length; i++) {
            if (lowestPrice == HotelConstants.GLOBAL_PRICE_ARRAY[i]) {
                lowPriceIndex = i;
            }
            if (highestPrice == HotelConstants.GLOBAL_PRICE_ARRAY[i]) {
                highPriceIndex = i;
            }
        }
        resetInvalidPriceRange();
        if(star!=null){
            HotelSearchUtils.globalStarState = star;
        }
        HotelSearchUtils.saveKeyword(isGlobal, BaseApplication.getInstance(), keyword, cityName);
        keywordText.setText(keyword.getName());
        refreshKeywordView();
        HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);

        boolean[] defaultState = !isGlobal && !isGat ? HotelSearchUtils.defaultStarState : HotelSearchUtils.globalStarState;
        // The indexes always read GLOBAL_PRICE_ARRAY here, even when the star state is the
        // domestic one.
        updatePriceStarText(defaultState, HotelConstants.GLOBAL_PRICE_ARRAY[lowPriceIndex], HotelConstants.GLOBAL_PRICE_ARRAY[highPriceIndex]);
        refreshFilterState();
    }

    /**
     * 应用返回数据（筛选条件等）
     */
    public void applyCityRegionIntent(Intent data) {
        if (data == null) return;
        // Reset first, so only a cityInfo extra can mark the city as coming from location.
        cityNameIsNearBy = false;
        Gson gson = new Gson();
        String cityInfo = data.getStringExtra("cityInfo");
        String regionResult = data.getStringExtra("regionResult");
        CityInfo cityInfoContext;
        // Pre-built so that the region getters further down still work when no "regionResult"
        // extra is present.
        RegionResult region = new RegionResult();
        if (cityInfo != null) {//城市数据
            cityInfoContext = NBSGsonInstrumentation.fromJson(gson, cityInfo, CityInfo.class);
            cityId = cityInfoContext.getId();
            cityName = cityInfoContext.getName();
            isGat = cityInfoContext.getIsGAT() == 1 ? true : false;
            cityNameIsNearBy = cityInfoContext.isFromNearby();
            traceToken = cityInfoContext.getTraceToken();
        }
        // When both extras are present, the region's city, GAT flag and trace token replace those
        // from cityInfo.
        if (regionResult != null) { //回调中的筛选数据
            region = NBSGsonInstrumentation.fromJson(gson, regionResult, RegionResult.class);
            cityId = region.getCityId();
            cityName = region.getCityName();
            isGat = region.getHmt() == 1 ? true : false;
            traceToken = region.getSugActInfo();
        }

        // Restores city, dates and keyword from the city or region picker result, then saves city,
        // keyword and dates.
        hideCityChangeView();
        if (cityNameIsNearBy) {
            String cityNameTemp = CityUtils.getLocationCityName();
            String cityIdTemp = CityUtils.getLocationCityId();

            // The location source name is only used as a fallback outside GAT; the ID falls back
            // to a lookup by that name.
            if (TextUtils.isEmpty(cityNameTemp) && !isGat){
                cityNameTemp = CityUtils.getCityName(BaseApplication.getInstance(), isGlobal, BDLocationManager.getInstance().getLocationSourceType());
            }
            cityId =
                    TextUtils.isEmpty(cityIdTemp) ? CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityNameTemp) : cityIdTemp;
            cityName = cityNameTemp;
            notifyCityChanged();
        } else {
            // A failed lookup leaves an empty cityId instead of aborting the whole result.
            if (TextUtils.isEmpty(cityId)) {
                try {
                    cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityName);
                } catch (Exception e) {
                    cityId = "";
                    Log.e("BaseFragment", e.toString());
                }
            }
            notifyCityChanged();// 通知底部，城市已变化

        }

        if (searchParam == null) {
            searchParam = new HotelSearchParam(); //还原筛选参数
        }
        searchParam.CityName = cityName;
        searchParam.CityID = cityId;
        if (cityNameIsNearBy) {
            if(isGlobal){
                loadLocationCity();
            }else {
                updateLocationDisplay();
            }
        } else {
            showCityName(cityName);// 显示城市名称
        }
        HotelUtils.saveCityState(isGlobal, isGat, rootView.getContext(), cityId);
        resetFilters();
        applyHotelSearchMode();
        refreshFilterState();
        String checkinDate = "";
        String checkoutDate = "";
        // 还原入住时间
        if (isGlobal) {
            checkinDate = HotelMemoryUtils.getString("ihotel_search_general_checkin_date", "ihotel_search_data");// 缓存的入住日期
            checkoutDate = HotelMemoryUtils.getString("ihotel_search_general_checkout_date", "ihotel_search_data");// 缓存的离店日期
        } else {
            checkinDate = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");// 缓存的入住日期
            checkoutDate = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");// 缓存的离店日期
        }
        Calendar cal1 = null, cal2 = null;
        if (!TextUtils.isEmpty(checkinDate)) {// 入住日期
            cal1 = HotelUtils.parseCalendar("", checkinDate);
        }
        if (!TextUtils.isEmpty(checkoutDate)) {// 离店日期
            cal2 = HotelUtils.parseCalendar("", checkoutDate);
        }

        if (cal1 != null) {
            int time = CalendarUtils.compareDay(CalendarUtils.getCurrentCalendar(), cal1);
            if (time > 0) {
                HotelUtils.clearTimeOfDay(cal1);
            }
            searchParam.CheckInDate = cal1;
        }
        if (cal2 != null) {
            HotelUtils.clearTimeOfDay(cal2);
            searchParam.CheckOutDate = cal2;
        }
        // Runs after both cached dates are applied, before the views and day count are refreshed.
        syncSearchDates();
        refreshCheckInView();
        refreshCheckOutView();
        updateTotalDays();
        hideLocationLoading();
        // 还原关键词数据
        String composedName = region.getRegionId();
        String selectRegionName;
        int selectRegionType = region.getRegionType();
        if (selectRegionType != 0) {
            selectRegionName = region.getRegionNameCn();
        } else {
            selectRegionName = "";
        }
        boolean isFilter = region.getFilterType() > 0 ? true : false;// 是否筛选条件
        String sugActInfo = data.getStringExtra("sugActInfo");
        if (!HotelUtils.isEmptyObject(selectRegionName)) {
            keyword.clear();
            keywordText.setText(selectRegionName);
            refreshKeywordView();
            keyword.setName(selectRegionName);
            keyword.setId(composedName);
            keyword.setAreaType(selectRegionType + "");
            keyword.setSugActInfo(sugActInfo);
            keyword.setNewFilterType(region.getNewFilterType());
            if (region.getGeoData() != null) {
                keyword.setLat(region.getGeoData().lat);
                keyword.setLng(region.getGeoData().lng);
            }

            // Filter type 1008 turns the keyword into type 19, with the filter ID and a blank name
            // and text, so nothing is shown in the keyword box.
            if (1008 == region.getNewFilterType()) {
                keyword.setType(19);
                keyword.setId(region.filterId+"");//筛选ID
                keyword.setName("");
                keywordText.setText("");
                refreshKeywordView();
                clearSearchPosition();
            } else if (region.getRegionType() == 19) {
                keyword.setType(25);
            } else {
                keyword.setType(getFilterTypeCode(isFilter, selectRegionType));
            }

            if (isSpecialFilterType(keyword.getType())) {
                FilterItemResult temp = new FilterItemResult();
                temp.filterName = selectRegionName;
                temp.typeId = region.getFilterType();
                temp.filterId = region.getFilterId();
                temp.setTraceToken(sugActInfo);
                if (region.getGeoData() != null) {
                    HotelGeoInfo geo = new HotelGeoInfo();
                    geo.lat = region.getGeoData().lat;
                    geo.lng = region.getGeoData().lng;
                    temp.setFilterGeo(geo);
                }

                if (isFilter && keyword.getType() != 25) {
                    if (HotelFilterConstants.isLocationFilterType(region.getNewFilterType())) {
                        // Location filters are placed at position 4 and other filters at position
                        // 3.
                        temp.showPosition = 4;
                    } else {
                        temp.showPosition = 3;
                    }
                    keyword.setFilter(true);
                } else {
                    keyword.setFilter(false);
                }
                keyword.setTag(temp);
            }
            HotelSearchUtils.saveKeyword(isGlobal, BaseApplication.getInstance(), keyword,null);
            HotelSearchUtils.saveRecentCity(isGlobal, cityName);
        } else {
            keyword.clear();
            keyword.setSugActInfo(sugActInfo);
            keywordText.setText("");
            refreshKeywordView();
        }
        refreshPendingState();
        refreshRedPackageState();
        // 保存定位城市id和cityname
        HotelSearchUtils.saveCityInfo(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        // 保存日期
        HotelSearchUtils.saveSearchDates(searchParam.CheckInDate, searchParam.CheckOutDate);
    }


    /**
     * 处理Activity返回的内容
     */
    public void handleActivityResult(int requestCode, Intent data) {
        // Returns unless requestCode is -1 and a search param already exists, so results that
        // arrive before the first search param is built are ignored.
        if (requestCode != -1 || searchParam == null) return;
        isGat = data.getBooleanExtra("isGat", false);
        cityId = data.getStringExtra("city_id");// cityId
        cityName = data.getStringExtra("city_name");// cityName
        cityNameIsNearBy = data.getBooleanExtra("isFormNearBy", false);
        // An empty city name is treated like a nearby pick. In this branch searchParam's city
        // fields and the saved city info are left as they were.
        if (cityNameIsNearBy || TextUtils.isEmpty(cityName)) {
            cityName = CityUtils.getLocationCityName();
            cityId = CityUtils.getLocationCityId();
            if(isGlobal){
                loadLocationCity();
            }else {
                updateLocationDisplay();
            }
        } else {
            showCityName(cityName);// 显示城市名称
            searchParam.CityName = cityName;
            if (TextUtils.isEmpty(cityId)) {
                try {
                    cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityName);
                } catch (Exception e) {
                    cityId = "";
                    Log.e("BaseFragment", e.toString());
                }
            }
            searchParam.CityID = cityId;
            notifyCityChanged();
            HotelSearchUtils.saveCityInfo(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);// 保存定位城市id和cityname
        }
        HotelUtils.saveCityState(isGlobal, isGat, rootView.getContext(), cityId);

        // 日期跳转
        if (data != null && data.hasExtra("HotelDatepickerParam")) {
            HotelDatepickerParam param = null;
            String datePickParamStr = data.getStringExtra("HotelDatepickerParam");
            if (!TextUtils.isEmpty(datePickParamStr)) {
                param = NBSGsonInstrumentation.fromJson(new Gson(), datePickParamStr, HotelDatepickerParam.class);
            }
            if (param == null) {
                return;
            }
            // 比较选择的时间和缓存的时间是否相同
            if (CalendarUtils.compareDay(searchParam.CheckInDate, param.checkInDate) > 0
                    || CalendarUtils.compareDay(searchParam.CheckOutDate, param.checkOutDate) > 0) {
                if (param.checkInDate != null) {
                    int y = param.checkInDate.get(Calendar.YEAR);
                    int m = param.checkInDate.get(Calendar.MONTH);
                    int d = param.checkInDate.get(Calendar.DAY_OF_MONTH);
                    // Same order as in applyListBackData: read the year, month and day, switch to
                    // GMT+8, then restore them so the chosen day does not shift with the time
                    // zone.
                    param.checkInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    param.checkInDate.set(Calendar.YEAR, y);
                    param.checkInDate.set(Calendar.MONTH, m);
                    param.checkInDate.set(Calendar.DAY_OF_MONTH, d);
                    if (CalendarUtils.compareDay(CalendarUtils.getCurrentCalendar(), param.checkInDate) > 0) {
                        HotelUtils.clearTimeOfDay(param.checkInDate);
                    }
                    searchParam.CheckInDate = param.checkInDate;
                }
                if (param.checkOutDate != null) {
                    int y = param.checkOutDate.get(Calendar.YEAR);
                    int m = param.checkOutDate.get(Calendar.MONTH);
                    int d = param.checkOutDate.get(Calendar.DAY_OF_MONTH);
                    param.checkOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    param.checkOutDate.set(Calendar.YEAR, y);
                    param.checkOutDate.set(Calendar.MONTH, m);
                    param.checkOutDate.set(Calendar.DAY_OF_MONTH, d);
                    HotelUtils.clearTimeOfDay(param.checkOutDate);
                    searchParam.CheckOutDate = param.checkOutDate;
                }
                ensureValidDates();
                updateTotalDays();
                if (checkInOutListener != null) {
                    checkInOutListener.onTimeChanged(searchParam.CheckInDate,searchParam.CheckOutDate);
                }
            }
        }
        if (data != null && data.hasExtra("keyword_object")) {// 关键词跳转
            String str = data.getStringExtra("keyword_object");// 关键词
            if (!TextUtils.isEmpty(str)) {
                // The keyword object is replaced wholesale by the deserialized one, so state from
                // the previous keyword does not survive.
                keyword = NBSGsonInstrumentation.fromJson(new Gson(), str, HotelKeyword.class);
            }
            if (keyword != null) {
                FilterItemResult filterInfo = keyword.getHotelFilterInfo();
                // Keyword type 99 never changes the positioning flag.
                if (keyword.getType() != 99 && filterInfo != null) {
                    searchParam.IsPositioning = filterInfo.isPositionFilter();// 设置当前位置参数
                }
            }
        }
        // 处理搜索参数 并且判断是否有价格,星级筛选
        if (isGlobal || isGat) {
            // The default high index depends on the market: the global maximum for global or GAT,
            // the domestic maximum otherwise. Whichever applies, that index must stay within the
            // price array used below.
            lowPriceIndex = data.getIntExtra("price_lowindex", 0);
            highPriceIndex = data.getIntExtra("price_highindex", HotelConstants.GLOBAL_MAX_PRICE_INDEX);
        } else {
            lowPriceIndex = data.getIntExtra("price_lowindex", 0);
            highPriceIndex = data.getIntExtra("price_highindex", HotelConstants.DOMESTIC_MAX_PRICE_INDEX);
        }
        searchParam.LowestPrice = data.getIntExtra("LowestPrice", 0);
        searchParam.HighestPrice = data.getIntExtra("HighestPrice", 0);
        priceRange = NBSGsonInstrumentation.fromJson(new Gson(), data.getStringExtra("pricerange"), PriceRangeData.class);

        resetInvalidPriceRange();
        // Star states are kept in the shared static fields of HotelSearchUtils, split by market,
        // so other screens see the change.
        if (data.hasExtra("star_state")) {
            if (!isGlobal && !isGat) {
                HotelSearchUtils.defaultStarState = data.getBooleanArrayExtra("star_state");
            } else {
                HotelSearchUtils.globalStarState = data.getBooleanArrayExtra("star_state");
            }
        }

        HotelSearchUtils.saveKeyword(isGlobal,BaseApplication.getInstance(), keyword, cityName);

        keywordText.setText(keyword.getName());
        refreshKeywordView();
        HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);
        // 根据价格星级变化显示内容
        if (isGlobal || isGat) {
            // The array must match the market that chose the default index above; a global index
            // read against the domestic array could fall out of range.
            updatePriceStarText(HotelSearchUtils.globalStarState, HotelConstants.GLOBAL_PRICE_ARRAY[lowPriceIndex], HotelConstants.GLOBAL_PRICE_ARRAY[highPriceIndex]);
        } else {
            updatePriceStarText(HotelSearchUtils.defaultStarState, HotelConstants.DOMESTIC_PRICE_ARRAY[lowPriceIndex], HotelConstants.DOMESTIC_PRICE_ARRAY[highPriceIndex]);
        }
        refreshFilterState();
    }

    /**
     * The global and domestic tabs swap handlers. On success, global calls handleLocation and
     * reports false, domestic calls onLocationReceived and reports true; on failure the two are
     * reversed. Status 1 means success and 0 means anything else. homeTabChangeListener must be
     * set before any location update arrives.
     */
    private void updateLocation(BDLocation location, boolean refresh) {
        boolean isLocationSuccess = BDLocationManager.getInstance().isLocationSuccess();
        boolean isLocationFailed = BDLocationManager.getInstance().isLocationFailed();
        // A success only counts when the manager does not also report a failure.
        if (isLocationSuccess && !isLocationFailed) {
            if (isGlobal) {
                handleLocation(location);
                homeTabChangeListener.onLocationChanged(1, location, false, refresh);
            } else {
                onLocationReceived(location);
                homeTabChangeListener.onLocationChanged(1, location, true, refresh);
            }
        } else if (isGlobal) {
            onLocationReceived(location);
            homeTabChangeListener.onLocationChanged(0, location, true, refresh);
        } else {
            handleLocation(location);
            homeTabChangeListener.onLocationChanged(0, location, false, refresh);
        }
    }

}
