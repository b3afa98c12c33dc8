package com.velralio.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.ContentResourceResp;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GlobalHotelListBackData;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.interfaces.OnGoToListListener;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.interfaces.PopWindowClickTypeListener;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.interfaces.onCitySelectInterface;
import com.velralio.hotel.interfaces.onHomeTabChangeInterface;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HomeTimeUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements
        View.OnClickListener,
        Handler.Callback,
        ElongPermissions.PermissionCallbacks,
        IHotelTimeZoneService.IAcquireLocalTime,
        TCHotelRedPackageCell.FlagListener,
        HotelTCTrackTools.HotelPageTypeListener {

    private View rootView;
    /**
     * Star codes by star-state index. Index 0 is "-1", which is also the value used when no star
     * is chosen.
     */
    private String[] sortCodes = {"-1", "12", "3", "4", "5"};
    private boolean isGlobal = false;
    private boolean isGat = false;
    private boolean hasRequestedLocation = false;
    private boolean isLocateFailed = false;
    private int lowPriceIndex;
    private int highPriceIndex;
    private String cityName;
    private String cityId;
    private String contentText;
    private HotelKeyword keyword = new HotelKeyword();
    private HotelSearchParam searchParam = null;
    private boolean cityNameIsNearBy = false;
    private BDLocation currentLocation = null;
    private BDAbstractLocationListener locationListener = null;
    private ImageView headerImage;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private ProgressBar locationProgress;
    private ImageView locationIcon;
    private ImageView locationPinIcon;
    private TextView locationText;
    private TextView keywordText;
    private AutoAdjustTextView areaNameView;
    private ImageView arrowIcon;
    private IHotelTimeZoneService timeZoneService;
    private RelativeLayout bannerLayout;
    private MyAsyncTask advsTask;
    private PriceRangeData priceRange;
    private PopWindowClickTypeListener popClickListener;

    private onCheckInOutTImeInterface checkInOutListener;
    public OnOperatingInfoListener operatingInfoListener;
    public OnGoToListListener goToListListener;
    public onHomeTabChangeInterface homeTabChangeListener;

    private onCitySelectInterface citySelectListener;


    public void refreshCheckInView() {
        String checkInStr = com.velralio.hotel.utils.DateTimeUtils
                .formatMonthDay(searchParam.CheckInDate);
        TextView checkInTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkindata_ab);
        TextView checkInTodayTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkindata_istoday_ab);
        // The date and weekday are set before the time zone check, so the labels still show the
        // weekday when timeZoneService is null.
        checkInTextView.setText(checkInStr);
        checkInTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckInDate));
        if (timeZoneService == null) {
            return;
        }
        Calendar preTime = timeZoneService.getPreviousDayCalendar();
        // The previous-day check has to come first. A check-in dated yesterday is shown as today's
        // date (check-in plus one day) with the label "凌晨". The clone keeps
        // searchParam.CheckInDate unchanged.
        if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate, preTime) == 0) { // 入住日期是昨天
            Calendar crossCalendar = (Calendar) searchParam.CheckInDate.clone();
            crossCalendar.add(Calendar.DAY_OF_MONTH, 1);
            checkInTextView.setText(com.velralio.hotel.utils.DateTimeUtils.formatMonthDay(crossCalendar));
            checkInTodayTextView.setText("凌晨");

        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate,
                timeZoneService.getLocalCalendar()) == 0) { // 入住日期是今天
            checkInTodayTextView.setText("今天");
        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate,
                timeZoneService.getNextDayCalendar()) == 0) { // 入住日期是明天
            checkInTodayTextView.setText("明天");
        } else {
            checkInTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckInDate));
        }
        this.updateTimeZoneTip();
    }

    public void refreshCheckOutView() {

        String checkOutStr = com.velralio.hotel.utils.DateTimeUtils
                .formatMonthDay(searchParam.CheckOutDate);
        TextView checkOutTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkoutdata_ab);
        TextView checkOutTodayTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkoutdata_istoday_ab);
        checkOutTextView.setText(checkOutStr);
        checkOutTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckOutDate));
        if (timeZoneService == null)
            return;
        // A checkout on the local today is labelled "中午". This date is only reachable when
        // check-in was the previous day.
        if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckOutDate,
                timeZoneService.getLocalCalendar()) == 0) { // 退房日期是今天
            checkOutTodayTextView.setText("中午");
        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckOutDate,
                timeZoneService.getNextDayCalendar()) == 0) { // 退房日期是明天
            checkOutTodayTextView.setText("明天");
        } else {
            checkOutTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckOutDate));
        }
    }

    private void loadHomeAdvs(Bundle savedInstanceState) {
        // The task is kept in advsTask so it can be reached after it starts.
        advsTask = new MyAsyncTask(savedInstanceState);
        advsTask.execute();
    }

    private void initLocalData(Bundle bundle) {
        if (bundle != null) {
            try {
                // The page type is applied as soon as isGlobal is read. A parse failure later in
                // the block leaves the fields read so far set, and the others keep their earlier
                // values.
                isGlobal = bundle.getBoolean("isGlobal", false);
                HotelTCTrackTools.applyPageType(this, isGlobal);
                isGat = bundle.getBoolean("isGat", false);
                String searchJson = bundle.getString("HotelSearchParam");
                if (!TextUtils.isEmpty(searchJson)) {
                    searchParam = JSON.parseObject(searchJson, HotelSearchParam.class);
                }
                String keywaordString = bundle.getString("KeyWordSuggest");
                if (!TextUtils.isEmpty(keywaordString)) {
                    keyword = JSON.parseObject(keywaordString, HotelKeyword.class);
                }
            } catch (Exception e) {
                LogWriter.logError("BaseFragment", "initLocalData", (Throwable) e);
            }
        }

    }

    /**
     * Any name containing the current-position text is shown as the "near hotel" label. Null or
     * empty names are returned unchanged.
     */
    private String displayCityName(String city) {
        if (!HotelUtils.isEmptyObject((Object) city)
                && city.contains(rootView.getResources().getString(
                R.string.ih_hotel_city_current_position))) {
            city = rootView.getResources().getString(R.string.ih_hotelsearch_my_near_hotel);
        }
        return city;
    }


    /**
     * Returns null when the cache is missing, empty or not valid JSON, so callers must check for
     * null.
     */
    public List<HomePagePushCacheInfo> getHomeAdvsInfo() {

        String advsJson = SpUtils.getString("homeAdvsInfoNew", null);
        if (!TextUtils.isEmpty(advsJson)) {
            try {
                List<HomePagePushCacheInfo> homeAdvsInfo = JSON.parseArray(advsJson,
                        HomePagePushCacheInfo.class);
                return homeAdvsInfo;
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
                return null;
            }
        } else {
            return null;
        }
    }

    private void refreshPendingSearch(boolean isMy) {
        // Does nothing until a city id is known.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        goToNeatHotelList(cityId, null, isMy);


    }

    private void refreshCheckOutToday(Calendar checkOutTime) {
        Calendar todayTime = DateTimeUtils.getCurrentCalendar();
        TextView today = (TextView) rootView.findViewById(R.id.hotelsearch_general_checkoutdata_istoday_ab);
        // "中午" is used only when the stay crosses into the early morning and lasts exactly one
        // night. checkOutTime is used only in the other branch.
        if (HomeTimeUtils.isCrossDayEarlyMorning(todayTime, searchParam.CheckInDate, searchParam.CheckOutDate)
                && DateTimeUtils.getIntervalDays(searchParam.CheckInDate, searchParam.CheckOutDate) == 1) {
            if (today != null) {
                today.setText("中午");
            }
        } else {
            if (today != null) {
                today.setText(DateTimeUtils.getDayLabel(checkOutTime, false));
            }
        }
    }

    /**
     * 根据价格设置筛选条件
     *
     * @param data
     */
    private void applyStarPriceFilter(final Intent data) {
        int minPrice = 0;
        int maxPrice = 0;

        if (isGlobal || isGat) {
            minPrice = data.getIntExtra("minPrice", HotelConstants.GLOBAL_PRICES[0]);
            maxPrice = data.getIntExtra("maxPrice",
                    HotelConstants.GLOBAL_PRICES[HotelConstants.GLOBAL_PRICE_MAX_INDEX]);
        } else {
            minPrice = data.getIntExtra("minPrice", HotelConstants.DOMESTIC_PRICES[0]);
            maxPrice = data.getIntExtra("maxPrice",
                    HotelConstants.DOMESTIC_PRICES[HotelConstants.DOMESTIC_PRICE_MAX_INDEX]);
        }
        boolean[] starStates = data.getBooleanArrayExtra("starStates");

        priceRange = (PriceRangeData) data.getSerializableExtra("priceRangeData");
        // Indices are the prices divided by 50 with integer division, so 150 gives 3 and 175 also
        // gives 3. They are saved below and written to the saved state bundle.
        lowPriceIndex = minPrice / 50;
        highPriceIndex = maxPrice / 50;

        // Each true entry in starStates adds sortCodes at the same index, joined by commas. For
        // example {false, true, false, true, false} gives "12,4", and no true entries gives "-1".
        // starStates must be present with at least five entries, and this loop runs outside the
        // try block.
        String starCode = "";
        for (int i = 0; i < 5; ++i) {
            if (starStates[i]) {
                if (starCode.equals("")) {
                    starCode += sortCodes[i];
                } else {
                    starCode += "," + sortCodes[i];
                }
            }
        }
        if (starCode.equals("")) {
            starCode = "-1";
        }

        // 设置搜索条件
        try {
            searchParam.StarCode = starCode;
            searchParam.LowestPrice = minPrice;
            if (isGlobal || isGat) {
                // When the maximum equals the top of the price table it is stored as 0 rather than
                // as a price. Any lower maximum is stored as it is.
                if (maxPrice == HotelConstants.GLOBAL_PRICES[HotelConstants.GLOBAL_PRICE_MAX_INDEX]) {
                    searchParam.HighestPrice = 0;
                } else {
                    searchParam.HighestPrice = maxPrice;
                }
                // The array itself is stored in the shared static field, so later changes to it
                // are seen there as well.
                HotelSearchUtils.globalStarState = starStates;
            } else {
                if (maxPrice == HotelConstants.DOMESTIC_PRICES[HotelConstants.DOMESTIC_PRICE_MAX_INDEX]) {
                    searchParam.HighestPrice = 0;
                } else {
                    searchParam.HighestPrice = maxPrice;

                }
                HotelSearchUtils.defaultStarState = starStates;
            }
            updatePriceStarText(starStates, minPrice, maxPrice);
            refreshPriceFilters();
            // 保存起来
            HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex,
                    highPriceIndex, priceRange);
        } catch (Exception e) {
            LogWriter.logException("BaseFragment", 0, e);
        }
    }


    public void setOperatingInfoListener(OnOperatingInfoListener l) {
        this.operatingInfoListener = l;
    }

    public void setGoToListListener(OnGoToListListener l) {
        this.goToListListener = l;
    }

    public void setCitySelectListener(onCitySelectInterface c) {
        this.citySelectListener = c;
    }

    private void updateKeywordStyle(boolean isLastType) {
        if (isLastType) {
            //显示2行
            keywordText.setTextSize(18f);
            keywordText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            areaNameView.setTextSize(18f);
            areaNameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            keywordText.setMaxLines(2);
            // A non-blank hint overrides the two-line style with one regular line at 20sp.
            if (keywordText.getHint() != null && HotelUtils.isNotBlankString(keywordText.getHint().toString())) {
                keywordText.setTextSize(20f);
                keywordText.getPaint().setTypeface(Typeface.DEFAULT);
                keywordText.setMaxLines(1);
            }
        } else {
            //只显示一行大号
            keywordText.setMaxLines(1);
            keywordText.setTextSize(20f);
            if (keywordText.getHint() != null && HotelUtils.isNotBlankString(keywordText.getHint().toString())) {
                keywordText.getPaint().setTypeface(Typeface.DEFAULT);
            } else {
                keywordText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }


    public void setCheckInOutListener(onCheckInOutTImeInterface checkInOutListener) {
        this.checkInOutListener = checkInOutListener;
    }

    public void setHomeTabChangeListener(onHomeTabChangeInterface listener) {
        this.homeTabChangeListener = listener;
    }

    private void saveFilterState(Bundle outState) {
        //添加星级、价格筛选
        outState.putInt("lowindex", lowPriceIndex);
        outState.putInt("highindex", highPriceIndex);
        String starCode = "";
        // Index 0 ("-1") is skipped, so it never joins a real star code. The state arrays must
        // have no more than five entries, because sortCodes has only five.
        for (int i = 1; i < (isGlobal || isGat ? HotelSearchUtils.globalStarState.length
                : HotelSearchUtils.defaultStarState.length); ++i) {
            if (isGlobal || isGat) {
                if (HotelSearchUtils.globalStarState[i]) {
                    if (starCode.equals("")) {
                        starCode += sortCodes[i];
                    } else {
                        starCode += "," + sortCodes[i];
                    }
                }
            } else {
                if (HotelSearchUtils.defaultStarState[i]) {
                    if (starCode.equals("")) {
                        starCode += sortCodes[i];
                    } else {
                        starCode += "," + sortCodes[i];
                    }
                }
            }
        }
        // Only the price indices go into outState. The star code is written back into searchParam
        // and not into the bundle.
        if (HotelUtils.isEmptyObject((Object) starCode)) {
            searchParam.StarCode = "-1";
        } else {
            searchParam.StarCode = starCode;
        }
    }


    private void checkLocationAndSearch(boolean isMy) {
        if (!BDLocationManager.getInstance().isLocationAvailable()) {
            // Guests get no toast. The search is not started here when location is unavailable,
            // only relocation.
            if (!BaseAppInfoUtil.isGuest()) {
                ToastUtil.showText(getActivity(), "正在重新定位您的位置");
            }
            locateWithPermission();
        } else {
            refreshPendingSearch(isMy);
        }
    }

    /**
     * 设置pop window的点击事件监听器
     *
     * @param popClickListener
     */
    public void setPopClickListener(PopWindowClickTypeListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    @Override
    public void onFlagChanged(long flag) {

        // Only bit 0 of the flag controls the header image.
        boolean isSwitchOpen = HotelUtilsDetailsTrans.isFlagOpen(flag, 0);

        // The header shows only on the domestic page, in a global environment, for a logged-in
        // user. The pin icon is hidden when the header shows, and the other branch does not
        // restore it.
        if (!isGlobal && HotelUtils.isGlobalEnvironment(getActivity())
                && (User.getInstance().isLogin()) && isSwitchOpen) {
            headerImage.setVisibility(View.VISIBLE);
            locationPinIcon.setVisibility(View.GONE);
        } else {
            headerImage.setVisibility(View.GONE);
        }
    }

    private void applyDatePickerResult(Intent data) {
        if (data != null) {

            HotelDatepickerParam tmp = null;
            String tmpString = data.getStringExtra("HotelDatepickerParam");
            if (!TextUtils.isEmpty(tmpString)) {
                tmp = NBSGsonInstrumentation.fromJson(new Gson(), tmpString, HotelDatepickerParam.class);
            }
            if (tmp == null) {
                return;
            }
            if (tmp.checkInDate != null) {
                // Both dates are moved to GMT+08:00. The check-in time of day is cleared only when
                // check-in is after today, so a check-in for today keeps its time. The checkout
                // time is always cleared.
                tmp.checkInDate
                        .setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                Calendar currentTime = CalendarUtils.getCurrentCalendar();
                if (CalendarUtils.getIntervalDays(currentTime, tmp.checkInDate) > 0) {
                    HotelUtils.clearTimeOfDay(tmp.checkInDate);
                }

                // A null date in the picker result leaves the earlier date in searchParam
                // unchanged.
                searchParam.CheckInDate = tmp.checkInDate;
            }
            if (tmp.checkOutDate != null) {
                tmp.checkOutDate
                        .setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                HotelUtils.clearTimeOfDay(tmp.checkOutDate);
                searchParam.CheckOutDate = tmp.checkOutDate;
            }

            // The night count and the labels are refreshed before the listener is told and the
            // dates are saved, so all of them see the new dates.
            updateTotalDays();
            refreshCheckInView();
            refreshCheckOutView();
            if (checkInOutListener != null)
                checkInOutListener.onCheckInOutTimeChanged(searchParam.CheckInDate,
                        searchParam.CheckOutDate);
            HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate,
                    searchParam.CheckOutDate);
        }
    }

    private void trackSearchClick(FilterItemResult info) {
        // Tracking is skipped when the activity is gone or finishing, or when searchParam is null.
        if (getActivity() == null || getActivity().isFinishing() || searchParam == null)
            return;
        JSONObject etinf = new JSONObject();
        etinf.put("cityid", searchParam.getCityID());
        if (searchParam.CheckInDate != null) {
            etinf.put("startdate", HotelUtils.formatCalendarWithPattern(searchParam.CheckInDate, "yyyy-MM-dd"));
        }
        if (searchParam.CheckOutDate != null) {
            etinf.put("leavedate", HotelUtils.formatCalendarWithPattern(searchParam.CheckOutDate, "yyyy-MM-dd"));
        }
        etinf.put("level", searchParam.getStarCode());
        etinf.put("pricemin", searchParam.getLowestPrice());
        etinf.put("pricemax", searchParam.getHighestPrice());

        if (info != null) {
            StringBuilder theme = new StringBuilder();
            StringBuilder brand = new StringBuilder();
            StringBuilder bisgrp = new StringBuilder();
            // Only the field matching the filter's type id gets a value, and the other two are
            // sent as empty strings. When info is null, none of the three keys is sent.
            if (info.getTypeId() == HotelFilterConstants.AreaType.TRADE.getFilterType()) {
                bisgrp.append(info.getFilterId());
            }
            if (info.getTypeId() == HotelFilterConstants.FilerType.BRAND.getFilterType()) {
                brand.append(info.getFilterId());
            }
            if (info.getTypeId() == HotelFilterConstants.FilerType.THEME.getFilterType()) {
                theme.append(info.getFilterId());
            }
            etinf.put("theme", theme.toString());
            etinf.put("bisgrp", bisgrp.toString());
            etinf.put("brand", brand.toString());
        }

        InfoEvent event = new InfoEvent();
        event.put("etinf", etinf);
        HotelProjecMarktTools.recordInfoEvent(getActivity(), "hotelSearchPage", "click-search", event);
    }

    /**
     * 处理从后续返回时传递的数据
     *
     * @param intent
     */
    public void handleBackIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();

            // Missing flags default to false and overwrite the earlier values. The flags are set
            // before applyBackSearchData so that it sees them.
            isGat = intent.getBooleanExtra("isGat", false);
            isGlobal = intent.getBooleanExtra("isGlobal", false);
            cityNameIsNearBy = intent.getBooleanExtra("isDestinationFormNearBy", false);
            // When the intent is not null, it must carry extras, because extras is read without a
            // null check.
            String searchString = extras.getString("backSearchData");
            applyBackSearchData(NBSGsonInstrumentation.fromJson(new Gson(), searchString, GlobalHotelListBackData.class));
        }

    }

    private void parseContentResource(JSONObject response) {
        if (response != null) {
            try {
                ContentResourceResp resp = JSON.parseObject(response.toJSONString(),
                        ContentResourceResp.class);
                // On an error response or an empty list, contentText keeps its earlier value. The
                // template is still set from that value.
                if (resp == null || resp.isIsError() || resp.contentList == null
                        || resp.contentList.size() <= 0) {
                    // 错误码 直接丢弃数据
                } else {
                    // Only the first content entry is used.
                    String content = resp.contentList.get(0).content;
                    if (!TextUtils.isEmpty(content)) {
                        contentText = content;
                    }
                }
                // A null timeZoneService lands in the catch block and is logged.
                timeZoneService.setDateTemplate(contentText);
                this.updateTimeZoneTip();

            } catch (Exception e) {
                LogWriter.logException("BaseFragment", -2, e);
            }
        }
    }


    public void onLocationReceived(BDLocation location) {
        // The listener is removed first, so only one fix is handled per request. The location
        // layout disabled in startLocationSearch is not re-enabled here.
        BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
        currentLocation = location;
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.GONE);
        locationText.setText(rootView.getResources().getString(
                R.string.ih_hotel_search_laction));
    }

    public void startLocationSearch() {
        // The layout is disabled so repeated taps cannot start more location requests.
        rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(false);
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.VISIBLE);
        // The failed flag is set before locating starts and stays true unless something clears it.
        isLocateFailed = true;
        hasRequestedLocation = true;
        startLocating();
        MVTTools.setCH("hotelgeneral");
        HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "mylocation");
    }

    private void handleKeywordResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            // A missing sugType defaults to 100 and is handled as a keyword result. When
            // keyword_object is absent, nothing changes.
            int sugType = data.getIntExtra("sugType", 100);
            if (sugType == 100) {
                if (data.hasExtra("keyword_object")) {
                    String keywordString = data.getStringExtra("keyword_object");
                    if (!TextUtils.isEmpty(keywordString)) {
                        keyword = NBSGsonInstrumentation.fromJson(new Gson(), keywordString, HotelKeyword.class);
                    }
                    // The filter list is cleared even when keywordString is empty, in which case
                    // the previous keyword is kept.
                    searchParam.getFilterItemResultList().clear();
                    if (keyword == null) {
                        keyword = new HotelKeyword();
                    } else {
                        if (data.hasExtra("keyword_value")) {
                            // keyword_value replaces all keyword data and keeps only the name.
                            keyword.clear();
                            String ketvalue = data.getStringExtra("keyword_value");
                            keyword.setName(ketvalue);
                        } else if (keyword.getType() == 10
                                || keyword.getType() == 13
                                || keyword.getType() == 14
                                || keyword.getType() == 812) {
                            // For types 10, 13, 14 and 812, getHotelFilterInfo must return an
                            // item, because its fields are read without a null check.
                            FilterItemResult SelItem = keyword.getHotelFilterInfo();
                            searchParam.IsPositioning = SelItem.isPositionFilter();
                            // 如果点击附近的时候要更新为定位的城市
                            if (SelItem.showPosition == 4 && cityNameIsNearBy) {
                                cityNameIsNearBy = false;
                                searchParam.SearchType = 0;
                                searchParam.CityName = CityUtils.getLocationCityName();
                                cityName = searchParam.CityName;
                                showCityName(cityName);
                                HotelSearchUtils.saveCityState(isGlobal,
                                        BaseApplication.getInstance(),
                                        cityName, cityId, cityNameIsNearBy, isGat);
                                HotelSearchUtils.saveKeywordCity(isGlobal, cityName);
                            }
                        }
                        refreshKeywordFilter();
                    }
                    clearSelectedFilters();
                    syncKeywordFilters();
                    // 保存keyword
                    HotelSearchUtils.saveKeywordState(isGlobal, BaseApplication.getInstance(), keyword, null);
                }
            } else if (sugType == 101) {//区
                String regionString = data.getStringExtra("regionresult");
                if (!TextUtils.isEmpty(regionString)) {
                    RegionResult regionResult = NBSGsonInstrumentation.fromJson(new Gson(), regionString, RegionResult.class);
                    if (regionResult != null) {
                        Intent budgetintent = new Intent();
                        // The sug activity info is blanked before serializing. History slot 1 is
                        // used for global and slot 0 otherwise, which includes the isGat case.
                        regionResult.setSugActInfo("");
                        budgetintent.putExtra("regionResult", JSON.toJSONString(regionResult));
                        if (isGlobal) {
                            HotelSearchUtils.saveCityHistory(getActivity(), 1, JSON.toJSONString(regionResult));
                        } else {
                            HotelSearchUtils.saveCityHistory(getActivity(), 0, JSON.toJSONString(regionResult));
                        }
                        applyRegionResult(budgetintent);
                    }
                }
            }
        }
    }

    // 只保留 frequencyType 为 1 的广告缓存，并记录清理时间
    public void getTagName() {
        // A missing or unreadable cache leaves storage unchanged, but the clear time below is
        // still written.
        List<HomePagePushCacheInfo> homePushInfoList = getHomeAdvsInfo();
        List<HomePagePushCacheInfo> truNeedTag = new ArrayList<HomePagePushCacheInfo>();
        if (homePushInfoList != null && homePushInfoList.size() >= 1) {
            for (int i = 0; i < homePushInfoList.size(); i++) {
                HomePagePushCacheInfo item = homePushInfoList.get(i);
                if (item.getFrequencyType() == 1) {
                    truNeedTag.add(item);
                }
            }
            homePushInfoList.clear();
            homePushInfoList.addAll(truNeedTag);
            if (homePushInfoList.size() >= 1) {
                SpUtils.putString("homeAdvsInfoNew",
                        JSON.toJSONString(homePushInfoList));
            } else {
                // When no entry has frequencyType 1, an empty string is stored, and
                // getHomeAdvsInfo then returns null.
                SpUtils.putString("homeAdvsInfoNew", "");
            }
        }
        //记录日期
        SpUtils.putString("homeAdvsClearTime",
                "" + System.currentTimeMillis());
    }

}
