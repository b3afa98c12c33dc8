package com.velralio.hotel.fragment;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.debug.HotelDebugHelper;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.request.HotelAdvsReq;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HomeTimeUtils;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Calendar;

@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements
        View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks, IHotelTimeZoneService.IAcquireLocalTime, TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {

    private View rootView;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private ImageView locationIcon;
    private TextView locationText;
    private ProgressBar locationProgress;

    private TextView cityNameText;
    private AutoAdjustTextView areaNameView;
    private RelativeLayout cityNameLayout;

    private ImageView keywordClearIcon;
    private TextView keywordText;

    private ImageView priceClearIcon;
    private TextView filterTextView;

    private LinearLayout checkInOutLayout;

    private View checkInLayout;
    private View checkOutDateLayout;
    private ImageView arrowIcon;
    private ImageView headerImage;

    private NoticeView noticeView;

    private TextView timeZoneDescText;
    private TextView morningBookTips;
    private View divider0;
    private View divider1;
    private View divider2;

    private LinearLayout citySpanLayout;
    private LinearLayout cityExplainLayout;
    private RelativeLayout bannerLayout;
    private CheckedTextView businessTripCheck;
    private CheckedTextView recreationCheck;
    private CheckedTextView hourRoomCheck;
    private LinearLayout cityLayout;
    private TextView hotelCountText;
    private TextView cityExplainText;
    private TextView checkInDateText;
    private RelativeLayout cityChangeLayout;

    private ImageView cityArrowIcon;
    private TextView checkInText;
    private RelativeLayout checkOutLayout;

    private View cityChangeView;

    private ImageView locationPinIcon;

    private Handler handler;

    private String cityId;

    private String cityName;

    private String addressDetail;

    private HotelKeyword keyword = new HotelKeyword();

    private HotelSearchParam searchParam = null;

    private boolean isLocateFailed = false;

    private boolean cityNameIsNearBy = false;

    private long locateStartTime = 0;

    private boolean cityFallback;

    private int travelType = 0;
    private boolean isBadgeEnabled;

    private BDAbstractLocationListener locationListener = null;

    private boolean isGlobal = false;

    private boolean isGat = false;

    private boolean needRefreshLocation = false;

    private boolean autoRefresh = true;

    private String lastAdvCityId = "";

    private long lastAdvTime;

    private IHotelTimeZoneService timeZoneService;

    private TCHotelRedPackageCell redPackageCell;

    HotelListResponse listResponse;

    /**
     * Loads the saved city, area and check-in date into cityName, cityId and searchParam. Global
     * and domestic modes read separate stores with separate keys. searchParam must already be set,
     * because the last two lines write into it without a null check.
     */
    private void restoreSearchState() {
        String localCityName = null, localCityID = null, localDate = null;
        if (isGlobal) {
            localCityName = displayCityName(HotelMemoryUtils.getString(
                    "ihotel_search_general_city",
                    "ihotel_search_data"));
            localCityID = HotelMemoryUtils.getString("ihotel_search_general_cityid",
                    "ihotel_search_data");
            addressDetail = HotelMemoryUtils.getString("ihotelsearch_general_address_detail",
                    "ihotel_search_data");
            cityNameIsNearBy = HotelMemoryUtils.getBoolean("ihotel_selectCityNameIsNearBy",
                    "ihotel_search_data");
            localDate = HotelMemoryUtils.getString("ihotel_search_general_checkin_date",
                    "ihotel_search_data");
        } else {
            localCityName = displayCityName(HotelMemoryUtils.getString(
                    "hotelsearch_general_city",
                    "hotel_search_data"));
            localCityID = HotelMemoryUtils.getString("hotelsearch_general_cityid",
                    "hotel_search_data");
            // In autoRefresh mode the address is read from the "_new" key. The two modes do not
            // share a saved address.
            if (autoRefresh) {
                addressDetail = HotelMemoryUtils.getString("hotelsearch_general_address_detail_new",
                        "hotel_search_data");
            } else {
                addressDetail = HotelMemoryUtils.getString("hotelsearch_general_address_detail",
                        "hotel_search_data");
            }

            cityNameIsNearBy = HotelMemoryUtils.getBoolean("selectCityNameIsNearBy",
                    "hotel_search_data");
            localDate = HotelMemoryUtils.getString("hotelsearch_general_checkin_date",
                    "hotel_search_data");
            isGat = HotelMemoryUtils.getBoolean("isGat",
                    "hotel_search_data");
            // The flag is mirrored into a static field so code reading HotelMergeUtils.isGat sees
            // the same value as this fragment.
            HotelMergeUtils.isGat = isGat;
        }
        // This block runs only when both the stored name and the stored id are empty. The location
        // city is used only if its overseas flag matches the current mode. Otherwise cityName and
        // cityId keep whatever they held before.
        if (!HotelUtils.isNotEmpty(localCityName)
                && !HotelUtils.isNotEmpty(localCityID)) {
            if (isGlobal && BDLocationManager.getInstance().isOverseas()) {
                cityName = CityUtils.getLocationCityName();
                cityId = CityUtils.getLocationCityId();
            } else if (!isGlobal && !BDLocationManager.getInstance().isOverseas()) {
                cityName = CityUtils.getLocationCityName();
                cityId = CityUtils.getLocationCityId();
            }

            // Name and id are always replaced as a pair, so the display name and the id used in
            // requests stay consistent. cityFallback marks that the default was used, which lets a
            // later location result replace it.
            if (!isGlobal) {
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
                    cityFallback = true;
                    cityName = "北京";
                    cityId = "0101";
                }
            }

            if (isGlobal) {
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
                    cityId = "110020517";
                    cityName = "曼谷及周边";
                }
            }
        } else {
            // When only one of name or id was stored, the other is looked up from it. The lookup
            // uses the global and Gat flags because city tables differ by mode.
            if (TextUtils.isEmpty(localCityName)) {
                localCityName = CityUtils.getCityNameById(isGlobal, isGat, localCityID);
            }
            if (TextUtils.isEmpty(localCityID)) {
                localCityID = CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, localCityName);
            }
        }

        Calendar localCalendar = null;

        if (HotelUtils.isNotEmpty(localDate)) {
            localCalendar = HotelUtils
                    .parseMsDateAfterPrefix("",
                            localDate);
        }
        // A missing or unparseable date falls back to today, so the offset below is computed
        // against the current day.
        if (localCalendar == null)
            localCalendar = DateTimeUtils.getCurrentCalendar();
        int days = HomeTimeUtils.getOffsetDays(localCalendar,
                DateTimeUtils.getCurrentCalendar());
        // An offset of -1 from getOffsetDays switches domestic, non-Gat searches to the current
        // location city and clears the keyword. Check-in and check-out dates are re-saved in every
        // mode, but only when a location city is known.
        if (days == -1) {
            String dataCityName = CityUtils.getLocationCityName();
            String dataCityId = CityUtils.getLocationCityId();
            if (HotelUtils.isNotEmpty(dataCityName)
                    && HotelUtils.isNotEmpty(dataCityId)) {
                if (!isGlobal && !isGat) {
                    cityNameIsNearBy = false;
                    applyHotelSearchMode();
                    localCityName = dataCityName;
                    localCityID = dataCityId;
                    keyword.clear();
                    HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(),
                            dataCityName, dataCityId, cityNameIsNearBy, isGat);
                }
                HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate,
                        searchParam.CheckOutDate);
            }
        }
        // Stored values win over the fallbacks chosen above, but an empty stored value never
        // overwrites them.
        if (HotelUtils.isNotEmpty(localCityName)) {
            cityName = localCityName;
        }
        if (HotelUtils.isNotEmpty(localCityID)) {
            cityId = localCityID;
        }
        searchParam.CityName = cityName;
        searchParam.CityID = cityId;
    }

    private void setClickListeners() {
        headerLayout.setOnClickListener(this);
        cityNameLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        keywordClearIcon.setOnClickListener(this);
        priceClearIcon.setOnClickListener(this);
        businessTripCheck.setOnClickListener(this);
        recreationCheck.setOnClickListener(this);
        hourRoomCheck.setOnClickListener(this);
        citySpanLayout.setOnClickListener(this);
        cityArrowIcon.setOnClickListener(this);
        checkInText.setOnClickListener(this);

        // autoRefresh decides which views take clicks: whole row containers by id, or the
        // individual text and date views. Both sets use this fragment as the listener, so onClick
        // must handle whichever ids are registered.
        if (autoRefresh) {
            rootView.findViewById(R.id.ll_in_out_time).setOnClickListener(this);
            rootView.findViewById(R.id.hotelsearch_keyword_select_layout).setOnClickListener(this);
            rootView.findViewById(R.id.hotelsearch_star_price_layout).setOnClickListener(this);
        } else {
            checkInOutLayout.setOnClickListener(this);
            checkInLayout.setOnClickListener(this);
            checkOutDateLayout.setOnClickListener(this);
            keywordText.setOnClickListener(this);
            filterTextView.setOnClickListener(this);
        }

        headerLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The enter and exit instrumentation calls must stay paired around the handler
                // body.
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance()) && IConfig.isDebugMode()) {
                    // 酒店模块在长按“搜索”按钮时进入debug模式
                    new HotelDebugHelper(getActivity()).showDebugTools();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long press unconsumed, so the normal click on the
                // search button still fires on release.
                return false;
            }
        });

        noticeView.setNoticeCloseListener(new NoticeView.OnNoticeCloseListener() {
            @Override
            public void onNoticeClose() {
                if (redPackageCell != null) {
                    redPackageCell.updateVisibility(true);
                }
                HotelHomeTrackModule.trackCloseNotice(getActivity(), HotelHomeSearchFragment.this);
            }
        });

        // The receiver listens for the login broadcast and the global-hotel date change action.
        // LocalBroadcastManager delivers these only within this app process.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.boardCastKey);
        filter.addAction("com.velralio.android.home.action.hotel_globalhotel_changedate");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, filter);
    }

    /**
     * rootView must already be inflated. isGlobal, autoRefresh and isBadgeEnabled must be set
     * before this runs, because they decide visibility here.
     */
    private void findViews() {
        divider0 = rootView.findViewById(R.id.divider_0);
        divider1 = rootView.findViewById(R.id.divider_1);
        divider2 = rootView.findViewById(R.id.divider_2);
        cityChangeView = rootView.findViewById(R.id.divider_0);
        divider0.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        cityChangeView.setVisibility(View.GONE);

        // 查询 搜索按钮
        headerLayout = (LinearLayout) rootView.findViewById(R.id.hotelsearch_general_submit);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.hotelsearch_location_layout);
        locationIcon = (ImageView) rootView.findViewById(R.id.hotelsearch_location_iv);
        locationProgress = (ProgressBar) rootView
                .findViewById(R.id.hotelsearch_location_progressbar);
        locationText = (TextView) rootView.findViewById(R.id.hotelsearch_location_tv);

        // 城市
        cityNameText = (TextView) rootView.findViewById(R.id.hotelsearch_general_city);
        areaNameView = (AutoAdjustTextView) rootView.findViewById(R.id.hotelsearch_general_city_detail);
        cityNameLayout = (RelativeLayout) rootView.findViewById(R.id.hotelsearch_general_city_layout);

        // 关键字
        keywordClearIcon = (ImageView) rootView.findViewById(R.id.hotelsearch_general_hotelname_clear);
        priceClearIcon = (ImageView) rootView.findViewById(R.id.hotelsearch_general_price_clear);
        keywordText = (TextView) rootView.findViewById(R.id.hotelsearch_general_hotelname);
        filterTextView = (TextView) rootView.findViewById(R.id.hotelsearch_general_price);
        morningBookTips = (TextView) rootView.findViewById(R.id.tv_morning_book_tips);
        timeZoneDescText = (TextView) rootView.findViewById(R.id.hotelsearch_time_zone_desc_tv);

        // 入住-离店
        checkInOutLayout = (LinearLayout) rootView
                .findViewById(R.id.hotelsearch_checkin_checkout_ab);
        checkInLayout = (View) rootView.findViewById(R.id.hotelsearch_checkin_ab);
        checkOutDateLayout = (View) rootView.findViewById(R.id.hotelsearch_checkout_ab);

        checkInOutLayout.setVisibility(View.VISIBLE);

        citySpanLayout = (LinearLayout) rootView.findViewById(R.id.hotelSearchCitySpan);
        cityExplainLayout = (LinearLayout) rootView.findViewById(R.id.ll_hotelsearch_city_explain);
        cityExplainText = (TextView) rootView.findViewById(R.id.tv_hotelsearch_city_explain);
        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_hotelsearch_city_explain_icon);

        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_preference);
        businessTripCheck = (CheckedTextView) rootView.findViewById(R.id.ctv_businiss_trip);
        recreationCheck = (CheckedTextView) rootView.findViewById(R.id.ctv_recreation);
        hourRoomCheck = (CheckedTextView) rootView.findViewById(R.id.ctv_hour_room);
        cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_preference_tip);
        hotelCountText = (TextView) rootView.findViewById(R.id.tv_preference_tip);
        checkInDateText = (TextView) rootView.findViewById(R.id.tv_city_change_view);
        cityChangeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_city_change);
        cityArrowIcon = (ImageView) rootView.findViewById(R.id.iv_close_city_change_view);
        checkInText = (TextView) rootView.findViewById(R.id.tv_city_change_operation);
        ImageView triangleView = (ImageView) rootView.findViewById(R.id.iv_city_change_triangle);
        checkOutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_city_change_layout);

        // The alpha is 0xCC = 204 of 255, about 80% opacity, applied to the layout's background
        // drawable.
        cityChangeLayout.getBackground().setAlpha(0xCC);

        locationPinIcon = (ImageView) rootView.findViewById(R.id.hotelsearch_login_enjoy_low_price_flag);
        headerImage = (ImageView) rootView.findViewById(R.id.hotelsearch_mileage_to_cash);

        noticeView = (NoticeView) rootView.findViewById(R.id.hotel_home_notice);

        timeZoneDescText.setVisibility(View.GONE);

        if (isGlobal) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.GONE);
            if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                hourRoomCheck.setVisibility(View.VISIBLE);
            } else {
                hourRoomCheck.setVisibility(View.GONE);
            }
        }


        redPackageCell = (TCHotelRedPackageCell) rootView.findViewById(R.id.tc_red_package_ab);
        redPackageCell.initViews(getActivity(), this);
        redPackageCell.setHideListener(new TCHotelRedPackageCell.HideListener() {
            @Override
            public boolean shouldHide() {
                // The red packet cell hides only in the global environment while the notice is
                // showing. Closing the notice calls updateVisibility so the cell can reappear.
                return HotelUtils.isGlobalEnvironment(getActivity()) && noticeView != null && noticeView.isNoticeShowing();
            }
        });
        redPackageCell.setFlagListener(this);

        if (autoRefresh && rootView.findViewById(R.id.hotelsearch_general_submit_bottom_divider) != null) {
            if (HotelUtils.isGlobalEnvironment(getActivity())) {
                rootView.findViewById(R.id.hotelsearch_general_submit_bottom_divider).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.hotelsearch_general_submit_bottom_divider).setVisibility(View.GONE);
            }
        }

        // The tag stores the badge state as the string "true" or "false" on the view. When
        // enabled, the flag is shown only to logged-out users.
        if (isBadgeEnabled) {
            locationPinIcon.setTag("true");
            locationPinIcon.setVisibility(User.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        } else {
            locationPinIcon.setTag("false");
            locationPinIcon.setVisibility(View.GONE);
        }
        updatePriceHint();

        Utils.setServerURL("");

        attachActivity(getActivity());
    }

    private boolean isPreferenceTipShown() {
        return PreferencesUtil.getBoolean(
                "com.velralio.android.home.preference_tip",
                false, BaseApplication.getInstance()).booleanValue();
    }

    /**
     * 是否早间预定
     */
    private boolean isBeforeSixAm() {
        // Hours 0 through 5 count as early morning, so 05:59 is true and 06:00 is false.
        return CalendarUtils.getCalendar().get(Calendar.HOUR_OF_DAY) < 6;
    }

    /**
     * Removing the listener first means a late location result no longer reaches this fragment
     * after the failure UI is shown. The location row is re-enabled so the user can retry.
     */
    private void showLocateFailed() {
        BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.GONE);
        locationText.setText(rootView.getResources().getString(
                R.string.ih_hotel_search_laction_again));
        ToastUtil.show(getString(R.string.ih_hotelsearch_locate_failed_tip));
        rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(true);
        //定位出错原因灯塔抛出
        InfoEvent infoEvent = new InfoEvent();
        JSONObject locationErrorTract = new JSONObject();
        locationErrorTract.put("status", 1);
        locationErrorTract.put("hotellogtype", 1);
        locationErrorTract.put("timezone", getGmtOffset());
        infoEvent.put("etinf", locationErrorTract);
        HotelAnalyticsEventTools.logAnalyticsEvent(getActivity(), "tchomePage", "home_location", infoEvent);
    }

    private void preloadHotelImages() {
        if (listResponse != null && listResponse.getHotelList() != null) {

            // At most the first five hotels are loaded, for example 3 items load 3 and 12 items
            // load 5. The callbacks are empty, so load results are ignored.
            int count = listResponse.getHotelList().size() > 5 ? 5 : listResponse.getHotelList().size();
            for (int i = 0; i < count; i++) {
                HotelListItem hotelListItem = (HotelListItem) listResponse.getHotelList().get(i);
                if (hotelListItem != null) {
                    ImageLoader.loadBitmapWithImageLoader(getActivity(), hotelListItem.getPicUrl(), new ImageLoadingCallBack() {
                        @Override
                        public void onLoadingStart(String id) {

                        }

                        @Override
                        public void onLoadingError(String id) {

                        }

                        @Override
                        public void onLoadingSuccess(Object object) {

                        }
                    });
                }
            }
        }
    }

    private void trackSearchButton() {
        if (getActivity() != null && !getActivity().isFinishing() && null != searchParam) {
            String destination = searchParam.CityID;
            String location = BDLocationManager.getInstance().getPoiName();

            String keyword = keywordText.getText().toString();
            String priceAndStar = filterTextView.getText().toString();

            String startTime = HotelUtils.formatCalendarWithPattern(searchParam.CheckInDate,
                    "MM-dd");
            String endTime = HotelUtils.formatCalendarWithPattern(searchParam.CheckOutDate,
                    "MM-dd");

            StringBuffer content = new StringBuffer();

            // Example content:
            // "cityname:0101,location:X,date:05-01&05-02,keywords:K,price&star:P,travelways:出差".
            // The cityname field carries the city id, not the name.
            content.append("cityname:").append(destination).append(",")
                    .append("location:").append(location).append(",")
                    .append("date:").append(startTime).append("&").append(endTime).append(",")
                    .append("keywords:").append(keyword).append(",")
                    .append("price&star:").append(priceAndStar).append(",");
            // This local shadows the field. Values 1, 2 and 3 map to labels, and any other value
            // leaves travelways empty.
            String travelType = "";

            if (this.travelType == 1) {
                travelType = "休闲";
            } else if (this.travelType == 2) {
                travelType = "出差";
            } else if (this.travelType == 3) {
                travelType = "钟点房";
            }

            content.append("travelways:")
                    .append(travelType);

            ApposeApicultureEntity apposeApicultureEntity = new ApposeApicultureEntity();
            apposeApicultureEntity.setPt(HotelDotUtils.mapPageName(getActivity().getClass().getSimpleName()));
            apposeApicultureEntity.setTri("search_button");
            apposeApicultureEntity.setEventType(2);
            apposeApicultureEntity.setSubEventType(1);

            ApposeApicultureEntitf entity = new ApposeApicultureEntitf();
            entity.setContent(content.toString());
            apposeApicultureEntity.setEtinf(entity);
            entity.setPaste(false);
            // Both global and Gat searches are tagged as "Ghotel"; only domestic ones use "hotel".
            apposeApicultureEntity.setBiz(isGlobal || isGat ? "Ghotel" : "hotel");

            HotelDotUtils.saveApicultureRecord(4L, apposeApicultureEntity);
        }
    }

    /**
     * A 10 s timeout (10 * 1000 ms) is posted before locating starts. If no result arrives in
     * time, showLocateFailed runs.
     */
    private void startLocating() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocateFailed();
            }
        }, 10 * 1000);
        // The listener is created once and reused on later locate calls.
        if (locationListener == null) {
            locationListener = new BDAbstractLocationListener() {
                // 接收BDLocation结果
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // 如果超时回调就没有了
                    rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(true);
                    // A null token removes every pending callback and message on this handler, not
                    // just the timeout. Anything else posted to it is dropped as well.
                    handler.removeCallbacksAndMessages(null);

                    String locationCityName = CityUtils.getLocationCityName();
                    String locationCityId = CityUtils.getLocationCityId();

                    // Failure is reported only when both the location name and id are empty.
                    // Having either one is enough to continue.
                    if (TextUtils.isEmpty(locationCityName) && TextUtils.isEmpty(locationCityId)) {
                        // 定位失败
                        showLocationFailDialog();
                        return;
                    }

                    // A true result means a different-city prompt is being shown, so no
                    // re-location work follows.
                    if (handleLocationCity(location)) {
                        // 存在异地城市选择提示，此处不做重定位相关操作
                        locationProgress.setVisibility(View.GONE);
                        return;
                    }

                    if (location != null) {
                        onLocationUpdated();
                        // cityId must be non-null here, since equals is called on it.
                        if (cityId.equals(locationCityId)) {
                            handleLocation(location);
                            requestHotelList();
                            // needRefreshLocation is a one-shot flag. It is cleared on first use
                            // in either branch so a later result does not repeat the search or
                            // update.
                            if (needRefreshLocation) {
                                needRefreshLocation = false;
                                search(false);
                            }
                        } else {
                            if (needRefreshLocation) {
                                updateLocation(location, true);
                                needRefreshLocation = false;
                            } else if (cityNameIsNearBy || cityFallback) {
                                cityFallback = false;
                                updateLocation(location, false);
                                requestHotelList();
                            }
                        }
                    } else if (isLocateFailed) {
                        // 超时了
                        isLocateFailed = false;
                        // This runs only when no location object arrived and the isLocateFailed
                        // flag was set.
                        handler.sendEmptyMessage(0);
                    }
                }
            };
        }
        BDLocationManager.getInstance().locate(locationListener);
        // The start time is recorded after locate is called, so any elapsed time measured from it
        // excludes listener setup.
        locateStartTime = System.currentTimeMillis();
    }

    private void requestHotelAdvs() {
        // With no city there is nothing to request ads for.
        if (HotelUtils.isEmptyObject((Object) cityId)) {
            return;
        }

        // Ads are requested only in domestic autoRefresh mode.
        if (autoRefresh && !isGlobal) {
            if (HotelUtils.isNotEmpty(lastAdvCityId) && lastAdvCityId.equals(cityId)) {
                // The request is skipped for the same city within 10 minutes (600000 ms). The ">
                // 0" check means a clock set backwards forces a new request.
                if (lastAdvTime != 0 && System.currentTimeMillis() - lastAdvTime > 0 && System.currentTimeMillis() - lastAdvTime < 10 * 60 * 1000) {
                    return;
                }
            }

            if (rootView != null && rootView.findViewById(R.id.hotelsearch_atmosphere_label) != null) {
                rootView.findViewById(R.id.hotelsearch_atmosphere_label).setVisibility(View.GONE);
            }
            HotelAdvsReq hotelAdvsReq = new HotelAdvsReq();
            hotelAdvsReq.city = cityId;
            requestHttp(hotelAdvsReq, HotelAPI.getHotelAdvInfos, StringResponse.class, false);
            // The throttle state is updated when the request is sent, not when a response arrives.
            // A failed request still blocks retries for that city for 10 minutes.
            lastAdvCityId = cityId;
            lastAdvTime = System.currentTimeMillis();
        }

    }

    private void changeSkin() {
        // The skin is loaded first because resources and package info come from it. With no skin
        // package the default background stays.
        PluginSkinManager.getInstance(getActivity()).loadSkin();
        Resources resources = PluginSkinManager.getInstance(getActivity()).getResources();
        PackageInfo packageInfo = PluginSkinManager.getInstance(getActivity()).getPackageInfo();
        if (packageInfo == null) {
            return;
        }
        String packageName = packageInfo.packageName;
        if (packageName != null) {
            try {
                Drawable bt = resources.getDrawable(resources.getIdentifier("button_tab", "drawable",
                        packageName));
                if (bt != null) {
                    headerLayout.setBackground(bt);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWriter.logException("BaseFragment", 0, e);
            }
        }
    }

    private void requestDestinationText() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();

        // The destination text is requested by region, using the current cityId.
        jsonParam.put("regionId", cityId);
        requestOption.setJsonParam(jsonParam);

        this.requestHttp(requestOption, HotelAPI.getDestinationText, StringResponse.class, false);
    }

    private void requestFilterPreference() {
        // The preference request is sent only for logged-in users. Logged-out users send nothing.
        if (User.getInstance().isLogin()) {
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(new JSONObject());

            this.requestHttp(requestOption, HotelAPI.getHotelFilterInfoPreference, StringResponse.class, false);
        }
    }

    private void queryLocalTime() {
        // The service is created lazily and reused. The result returns through this fragment's
        // IAcquireLocalTime callback.
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(getActivity());
        }
        timeZoneService.fetchTimeZone(this, cityId);
    }

}
