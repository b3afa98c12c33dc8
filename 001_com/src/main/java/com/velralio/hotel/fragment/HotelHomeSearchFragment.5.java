package com.velralio.hotel.fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.te.proxy.impl.UserFramework;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.framework.net.util.NetUtils;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.GetListCityAdvInfo;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.interfaces.onCitySelectInterface;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.hotellist.HotelListPreLoadEntity;
import com.velralio.hotel.preload.hotellist.HotelListPreLoadUtil;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>>
        implements View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks, IHotelTimeZoneService.IAcquireLocalTime,
        TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {

    // ========== Constants ==========
    private static final int MSG_PRELOAD = 0;
    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604800000; refreshHomeAdvertisements compares
     * elapsed wall-clock millis against this.
     */
    private static final long MILLIS_PER_WEEK = 604800000L;

    // ========== Data ==========
    private String cityName;
    private String cityId;
    private String addressDetail;
    private String traceToken;
    private boolean isLocateFailed = false;

    private HotelKeyword keyword = new HotelKeyword();
    private HotelSearchParam searchParam = null;

    private boolean cityFallback;
    private boolean cityNameIsNearBy = false;
    private boolean isGlobal = false;
    private boolean isGat = false;
    private boolean autoRefresh = true;
    private String localTimeZone = "8";
    private String cityNameNearby = "";
    private PriceRangeData priceRange;
    private int lowPriceIndex;
    private int highPriceIndex;
    private int travelType = 0;

    HotelListResponse listResponse;
    private boolean searchBgSkinChanged;

    private HotelPageType pageType;

    // ========== UI References ==========
    private View rootView;
    private View cityChangeView;
    private View dividerView;
    private NoticeView noticeView;

    private RelativeLayout cityChangeLayout;
    private RelativeLayout bannerLayout;
    private TCHotelRedPackageCell redPackageCell;

    private LinearLayout headerLayout;
    private RelativeLayout cityLayout;
    private LinearLayout bottomLayout;
    private LinearLayout travelModeLayout;
    private LinearLayout locationLayout;

    private TextView locationText;
    private TextView keywordText;
    private AutoAdjustTextView areaNameView;

    private View checkInLayout;
    private TextView checkInDateText;
    private View checkOutLayout;
    private RelativeLayout dateLayout;

    private TextView filterTextView;
    private TextView cityExplainText;
    private TextView cityNameText;
    private TextView hotelCountText;
    private TextView checkOutDateText;

    private ImageView clearIcon;
    private ImageView locationIcon;
    private ImageView arrowIcon;
    private ImageView cityArrowIcon;

    private CheckedTextView firstTabCheck;
    private CheckedTextView secondTabCheck;
    private CheckedTextView thirdTabCheck;
    private ImageView locationPinIcon;
    private ProgressBar locationProgress;

    // ========== Callbacks ==========
    private onCitySelectInterface citySelectListener;

    // ========== Main Handler ==========
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only MSG_PRELOAD is acted on; it runs on the looper messageHandler was created on.
            if (message.what == MSG_PRELOAD) {
                preloadHotelImages();
            }
            super.handleMessage(message);
        }
    };
    private boolean isBadgeEnabled;
    private Handler delayHandler;

    // ========== Date Setup ==========
    private void ensureValidDates() {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        // Before 06:00 the reference day moves back one, so a check-in dated yesterday still
        // counts as valid in the early morning hours.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            calendar.add(Calendar.DATE, -1);
        }

        Calendar checkin = searchParam.CheckInDate;
        // A missing check-in, or one earlier than the reference day, resets the stay to today with
        // time cleared plus one night.
        if (checkin == null || DateTimeUtils.compareDate(checkin, calendar) < 0) {
            searchParam.CheckInDate = CalendarUtils.getCalendarInstance();
            HotelUtils.clearTimeOfDay(searchParam.CheckInDate);

            // Check-out is a clone, so adding a day to it leaves the check-in Calendar unchanged.
            searchParam.CheckOutDate = (Calendar) searchParam.CheckInDate.clone();
            searchParam.CheckOutDate.add(Calendar.DATE, 1);
        }

        refreshCheckInView();
        refreshCheckOutView();
    }

    private void fillSearchParams() {
        // Nothing is filled until a search param exists; callers must create it first.
        if (searchParam == null) return;
        if (User.getInstance().isLogin()) {
            searchParam.MemberLevel = User.getInstance().getNewMemelevel();
        } else {
            searchParam.MemberLevel = 0;
        }
        searchParam.isAtCurrentCity = HotelSearchUtils.isCurrentCity(searchParam.CityName);
        searchParam.setTalentRecomendImageSize(23);
        // Bitwise OR merges the two attribute flag sets, so a flag set in either source is kept.
        searchParam.userPropertyCtripPromotion = HotelUtils.getCustomerAttributeValue() | HotelUser.getInstance().getPromotionProperty();
        searchParam.traceToken = traceToken;
        searchParam.controlTag = 64L;
        if (HotelUtils.isLiteApp()) {
            // The lite app replaces the default tag of 64 with this value.
            searchParam.controlTag = 4194368L;
        }
        searchParam.refreshSearchTraceID();

        // Any filters already on the param are dropped; the list always holds exactly this one
        // entry.
        List<HotelFilterData> list = new ArrayList<HotelFilterData>();
        HotelFilterData hfd = new HotelFilterData();
        hfd.setFilterId(1);
        hfd.setTypeId(8888);
        list.add(hfd);

        searchParam.filterDatas = list;
    }

    private void restoreSearchButtonSkin() {
        // The background is only touched while the hosting activity is alive.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (searchBgSkinChanged)
            return;
        try {
            // The cached file holds raw image bytes. The header keeps its current background if
            // the file is empty, fails to decode, or headerLayout is not yet bound.
            String file = BaseApplication.getInstance().getCacheDir() + "/searchDrawable";
            byte[] b = (byte[]) Utils.restoreObject(file);
            BitmapDrawable bd;
            if (b != null && b.length > 0) {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeByteArray(b, 0, b.length);
                if (bm != null && headerLayout != null) {
                    bd = new BitmapDrawable(bm);
                    headerLayout.setBackground(bd);
                }
            }
            if(delayHandler!=null){
                // Pending messages with what 2 on delayHandler are dropped once the cached skin
                // has been handled.
                delayHandler.removeMessages(2);
            }
            searchBgSkinChanged = false;

        } catch (Exception e) {
            LogWriter.logException("", "changeSearchBtBgSkin", (Throwable) e);
        }
    }

    private void resetInvalidPriceRange() {
        // A high index of 0 is treated as unset and widened to the maximum for the current region.
        if (highPriceIndex == 0) {
            highPriceIndex = (isGlobal || isGat) ? HotelConstants.maxGlobalPriceIndex : HotelConstants.maxPriceIndex;
        }

        if (isGlobal || isGat) {
            // A range is kept only if 0 ≤ low < high ≤ max. For example, low 3 and high 2 fails,
            // and the range becomes 0..max.
            if (highPriceIndex > lowPriceIndex && lowPriceIndex >= 0 && highPriceIndex <= HotelConstants.maxGlobalPriceIndex) {
                return;
            }
            lowPriceIndex = 0;
            highPriceIndex = HotelConstants.maxGlobalPriceIndex;
        } else {
            if (highPriceIndex > lowPriceIndex && lowPriceIndex >= 0 && highPriceIndex <= HotelConstants.maxPriceIndex) {
                return;
            }
            lowPriceIndex = 0;
            highPriceIndex = HotelConstants.maxPriceIndex;
        }

        // These are cleared only on the reset path; a valid range returns above with priceRange
        // and the param prices untouched.
        priceRange = null;
        searchParam.LowestPrice = 0;
        searchParam.HighestPrice = 0;
    }

    private void validateSearchInput() {
        // Checks run in order, and the first failure returns: empty city, restricted words, stay
        // length, then network. The empty-city dialog needs rootView; without it the check is
        // passed over.
        if (HotelUtils.isEmptyObject(cityName)
                && rootView != null
                && rootView.getContext() != null) {
            DialogUtils.showMessage(rootView.getContext(), null,
                    rootView.getResources()
                            .getString(R.string.ih_hotel_search_input_cityname_empty));
            return;
        }
        if (rootView != null && ElongValidator.checkStringWithLimitWords(cityName,
                rootView.getResources().getString(R.string.ih_limitwords))) {
            DialogUtils.showToast(getActivity(),
                    rootView.getResources()
                            .getString(R.string.ih_hotel_search_input_cityname_limitword),
                    true);
            return;
        }
        int i = AppConstants.maxStayDays;
        // A non-positive configured limit falls back to 20 nights. With that fallback, a 21-night
        // stay is rejected and a 20-night stay passes.
        int limit = i <= 0 ? 20 : i;
        if (CalendarUtils.getDaysBetween(searchParam.CheckInDate, searchParam.CheckOutDate) > limit) {
            DialogUtils.showToast(
                    getActivity()
                    , String.format(rootView.getResources().getString(R.string.ih_date_warning_days), limit, getString(R.string.ih_hotel_customer_service_telephone_show)),
                    true);
            return;
        }
        // This is the last check and only shows a dialog; nothing follows it.
        if (!NetUtils.isNetworkReady(getActivity())) {
            DialogUtils.showNetworkUnavailableDialog(getActivity());
        }
    }

    private void resetSearch() {
        HotelUtils.applyPriceRangeConfig(isGlobal, isGat, rootView.getContext(), cityId);
        resetFilters();
        resetDateDisplay();
        applyHotelSearchMode();
        // Dates are synced before the check-in and check-out views are redrawn, so the views show
        // the synced values.
        syncSearchDates();
        refreshCheckInView();
        refreshCheckOutView();
        updateTotalDays();
        keyword.clear();
        keywordText.setText("");
        refreshCityChanges();
        updateHotelNameAndDates();
    }

    private void resetFilters() {
        filterTextView.setText("");
        updatePriceHint();
        searchParam.StarCode = "";
        searchParam.LowestPrice = 0;
        searchParam.HighestPrice = 0;

        if (isGlobal || isGat) {
            lowPriceIndex = 0;
            highPriceIndex = HotelConstants.maxGlobalPriceIndex;
        } else {
            lowPriceIndex = 0;
            highPriceIndex = HotelConstants.maxPriceIndex;
        }
        priceRange = null;

        if (isGlobal || isGat) {
            // Only the first entry is selected after a reset. requestHotelList then sends
            // starCodes[0] as the star code for this region.
            HotelSearchUtils.globalStarState = new boolean[]{true, false, false, false, false};
        } else {
            HotelSearchUtils.defaultStarState = new boolean[]{true, false, false, false, false};
        }
    }

    private void showCityName(String cityTarget) {
        areaNameView.setVisibility(View.GONE);
        if (!HotelUtils.isEmptyObject(cityTarget)) {
            // In the lite package, a city name that matches a keyword returns early. The text,
            // hint and keyword style are left as they were, and the area view stays hidden.
            if (AppInfoUtil.getPackageName(getActivity()).equals("com.velralio.app.lite")
                    && HotelUtils.containsKeyword(cityTarget)) {
                return;
            }
            cityNameText.setText(cityTarget);
            cityNameText.setHint("");
        } else {
            cityNameText.setText("");
            cityNameText.setHint(rootView.getResources().getString(R.string.ih_hotel_search_city_hint));
        }
        if (autoRefresh) {
            updateKeywordStyle(false);
        }
    }

    private void loadMappingResult(boolean isLocalNearBySearch) {
        try {
            // No mapping result is passed; a missing resource during navigation shows a
            // load-failure toast instead of propagating.
            goToHotelList((MappingResult) null, isLocalNearBySearch);
        } catch (Resources.NotFoundException e) {
            ToastUtil.showText(getActivity(), "加载失败");
        }
    }

    public void refreshCityDisplay() {
        // In nearby mode, global shows only the address. Domestic combines the nearby label, the
        // address and the city.
        if (cityNameIsNearBy) {
            if (isGlobal) {
                showCityName(addressDetail);
            } else {
                showCityNameText(cityNameNearby, addressDetail, cityName);
            }
        } else {
            showCityName(cityName);
        }
    }

    public void applyLocatedCity() {
        hideCityChangeView();
        // The nearby flag is set before the empty check, so it is already true when the
        // location-failure dialog path returns.
        cityNameIsNearBy = true;
        cityName = CityUtils.getLocationCityName();
        cityId = CityUtils.getLocationCityId();
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
            showLocationFailDialog();
            return;
        }

        boolean isOverseas = BDLocationManager.getInstance().isOverseas();
        boolean isTaiwanOrHongKong = BDLocationManager.getInstance().isTaiwanOrHongKong();
        HotelMergeUtils.isGlobal = isOverseas;
        isGat = isTaiwanOrHongKong;
        HotelMergeUtils.isGat = isTaiwanOrHongKong;

        if (TextUtils.isEmpty(cityName) && !isGat) {
            cityName = CityUtils.matchCityName(BaseApplication.getInstance(), isGlobal, BDLocationManager.getInstance().getAddress());
        }
        if (TextUtils.isEmpty(cityId)) {
            cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityName);
        }
        notifyCityChanged();

        if (searchParam == null) {
            searchParam = new HotelSearchParam();
        }
        searchParam.CityName = cityName;
        searchParam.CityID = cityId;
        if (isGlobal) {
            loadLocationCity();
        } else {
            updateLocationDisplay();
        }

        HotelUtils.applyPriceRangeConfig(isGlobal, isGat, rootView.getContext(), cityId);
        resetFilters();
        resetDateDisplay();
        applyHotelSearchMode();

        String checkInRaw;
        String checkOutRaw;
        if (isGlobal) {
            // Global and domestic stored dates live under separate keys and stores, so switching
            // region reads a different saved stay.
            checkInRaw = HotelMemoryUtils.getString("ihotel_search_general_checkin_date", "ihotel_search_data");
            checkOutRaw = HotelMemoryUtils.getString("ihotel_search_general_checkout_date", "ihotel_search_data");
        } else {
            checkInRaw = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");
            checkOutRaw = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");
        }

        Calendar checkInDate = null;
        Calendar checkOutDate = null;
        if (!TextUtils.isEmpty(checkInRaw)) {
            // Stored dates are parsed with an empty prefix; an absent or empty value leaves the
            // current param date in place.
            checkInDate = HotelUtils.parseMsDateAfterPrefix("", checkInRaw);
        }
        if (!TextUtils.isEmpty(checkOutRaw)) {
            checkOutDate = HotelUtils.parseMsDateAfterPrefix("", checkOutRaw);
        }

        if (checkInDate != null) {
            Calendar today = CalendarUtils.getCalendarInstance();
            // Time of day is cleared only for a future check-in; a check-in for today keeps its
            // time. Check-out is always cleared.
            if (CalendarUtils.getDaysBetween(today, checkInDate) > 0) {
                HotelUtils.clearTimeOfDay(checkInDate);
            }
            searchParam.CheckInDate = checkInDate;
        }
        if (checkOutDate != null) {
            HotelUtils.clearTimeOfDay(checkOutDate);
            searchParam.CheckOutDate = checkOutDate;
        }
        syncSearchDates();

        refreshCheckInView();
        refreshCheckOutView();
        updateTotalDays();
        keyword.clear();
        keywordText.setText("");
        refreshCityChanges();
        updateHotelNameAndDates();
        // City state and dates are saved after all views are refreshed, so the stored values match
        // what is shown.
        HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate, searchParam.CheckOutDate);
    }

    public void showBookingUnsupported() {
        DialogUtils.showInfoMessage(getActivity(), "暂不支持预订当前地点的酒店");
    }

    public void updateLoginEntry() {
        if (User.getInstance().isLogin() && !isPreferenceTipShown()) {
            showTravelModeHint();
        } else {
            travelModeLayout.setVisibility(View.GONE);
        }
    }

    public boolean hasLocationPermission() {
        return ElongPermissions.hasPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    public void refreshHomeAdvertisements() {
        clearHomeAdvsCache();
        String str = SpUtils.getString("homeAdvsClearTime", null);
        if (com.velralio.hotel.utils.StringUtils.isNotEmpty(str)) {
            // The stored value must be a decimal millisecond string, or parseLong throws
            // NumberFormatException. Expired ads are cleared once at least MILLIS_PER_WEEK has
            // passed.
            long homeAdvsClearTime = Long.parseLong(str);
            if (System.currentTimeMillis() - homeAdvsClearTime >= MILLIS_PER_WEEK) {
                clearExpiredHomeAdvs();
            }
        } else {
            // On first use the current time is recorded and expired ads are cleared straight away.
            SpUtils.putString("homeAdvsClearTime", "" + System.currentTimeMillis());
            clearExpiredHomeAdvs();
        }
    }

    public void notifyCityChanged() {
        if (citySelectListener != null) {
            // In nearby mode the listener gets the located city's name and id rather than the
            // fields.
            if (cityNameIsNearBy) {
                citySelectListener.onCitySelected(CityUtils.getLocationCityName(), CityUtils.getLocationCityId());
            } else {
                citySelectListener.onCitySelected(cityName, cityId);
            }
        }
        // The preference write and the local broadcast happen only outside the target environment.
        if (!HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
            BasePrefUtil.saveValue("E_HOME_CITY_NAME", (Object) cityName);
            BasePrefUtil.saveValue("E_HOME_CITY_NAME", (Object) cityId);

            Intent intent = new Intent();
            intent.setAction("action_e_city_change");
            intent.putExtra("cityName", cityName);
            intent.putExtra("cityId", cityId);
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        }
        // Destination text is requested only for global; hotel ads are requested in every case.
        if (isGlobal) {
            requestDestinationText();
        }
        requestHotelAdvs();
    }

    /**
     * 向服务器请求城市头图
     */
    public void loadCityAdvert() {
        if (searchParam == null) {
            return;
        }
        // Either a name or an id is enough to send the request, but only CityID is passed to it.
        if (!TextUtils.isEmpty(searchParam.CityName) || !TextUtils.isEmpty(searchParam.CityID)) {
            HotelBaseNetOp hotelListNetOp = new HotelBaseNetOp() {
                @Override
                public void onResponse(IResponse<?> iResponse) {
                    super.onResponse(iResponse);
                    if (iResponse == null) {
                        return;
                    }
                    try {
                        // The response content is read as a StringResponse; an unparseable body is
                        // caught below and only printed.
                        JSONObject result = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                        if (result == null) {
                            return;
                        }
                        boolean isError = result.getBooleanValue("IsError");
                        if (!isError) {
                            GetListCityAdvInfo getListCityAdvInfo = JSON.parseObject(result.toString(), GetListCityAdvInfo.class);
                            // A result without an activity id is ignored.
                            if (getListCityAdvInfo == null || getListCityAdvInfo.listCityAdvInfo == null || TextUtils.isEmpty(getListCityAdvInfo.listCityAdvInfo.getActivityId())) {
                                return;
                            }
                            // All three callbacks are empty, so the loaded image is not applied
                            // here.
                            ImageLoader.loadBitmapWithImageLoader(HotelHomeSearchFragment.this.getActivity(), getListCityAdvInfo.listCityAdvInfo.getActivityImg(), new ImageLoadingCallBack() {
                                @Override
                                public void onLoadingSuccess(Object o) {
                                }

                                @Override
                                public void onLoadingError(String s) {
                                }

                                @Override
                                public void onLoadingStart(String s) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            requestCityAdvInfo(searchParam.CityID, travelType, hotelListNetOp);
        }
    }

    public void requestHotelList() {
        // Global searches never preload the list here.
        if (searchParam == null || isGlobal) {
            return;
        }

        loadCityAdvert();
        if (cityNameIsNearBy) {
            searchParam.IsAroundSale = true;
            // A nearby search uses SearchType 0 when the keyword carries an area filter tag,
            // otherwise 1, and is centred on the current GPS point.
            if (keyword.hasAreaFilterTag()) {
                searchParam.SearchType = 0;
            } else {
                searchParam.SearchType = 1;
            }
            GPSPoint gpsPoint = HotelUtils.getCurrentGpsPoint(isGat);
            searchParam.Latitude = gpsPoint.getLatitude();
            searchParam.Longitude = gpsPoint.getLongitude();
            searchParam.IsPositioning = true;
            searchParam.Radius = 5000;
        } else {
            searchParam.SearchType = 0;
            searchParam.IsSearchAgain = true;
            searchParam.IsAroundSale = false;
            // Keyword type 6 maps to statusOne and type 3 to statusThree; every other type clears
            // the area name and type.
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

            // An empty keyword name overrides the area type above with statusZero. Type 5 sends no
            // area id.
            if (HotelUtils.isEmptyObject(keyword.getName())) {
                searchParam.AreaId = "";
                searchParam.AreaType = AppConstants.statusZero;
            } else if (keyword.getType() == 5) {
                searchParam.AreaId = "";
            } else {
                searchParam.AreaId = keyword.getId();
            }
        }

        // The level source differs by environment, unlike fillSearchParams, which always uses
        // getNewMemelevel.
        if (User.getInstance().isLogin()) {
            if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                searchParam.MemberLevel = User.getInstance().getNewMemelevel();
            } else {
                searchParam.MemberLevel = User.getInstance().getUserLever();
            }
        } else {
            searchParam.MemberLevel = 0;
        }
        searchParam.MutilpleFilter = 1460;

        searchParam.traceToken = traceToken;
        if (keyword != null) {
            searchParam.setKeywordPara(keyword);
        }
        String codes = "";
        // Selected entries are comma-joined in index order. For example, states
        // {true,false,true,false,false} give starCodes[0] + "," + starCodes[2]. No selection sends
        // "-1".
        for (int i = 0; i < 5; i++) {
            boolean value;
            if (isGlobal || isGat) {
                value = HotelSearchUtils.globalStarState[i];
            } else {
                value = HotelSearchUtils.defaultStarState[i];
            }
            if (value) {
                if (codes.equals("")) {
                    codes += HotelSearchUtils.starCodes[i];
                } else {
                    codes += "," + HotelSearchUtils.starCodes[i];
                }
            }
        }
        if (codes.equals("")) {
            codes = "-1";
        }
        searchParam.StarCode = codes;
        HotelListPreLoadEntity entity = new HotelListPreLoadEntity();
        entity.isGloabl = isGlobal;
        entity.isGat = isGat;
        // The preloader gets a clone rather than the live param object.
        entity.mSearchParam = searchParam.clone();
        entity.mKeyWordData = keyword;
        entity.traveTypeId = travelType;
        entity.mLocalTimeZone = localTimeZone;

        HotelListPreLoadUtil util = new HotelListPreLoadUtil();
        util.setEntity(entity);
        HotelBaseNetOp hotelListNetOp = new HotelBaseNetOp() {

            @Override
            public void onResponse(IResponse<?> iResponse) {
                super.onResponse(iResponse);
                // When the server reports a changed date, its currentTime becomes check-in,
                // check-out is set one day later, and the request is sent again.
                if (iResponse.getErrorCode().equals(HotelConstants.dateChangedErrorCode)) {
                    JSONObject jsonObject = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                    Date date = jsonObject.getDate("currentTime");
                    if (date != null) {
                        Calendar currentTime = Calendar.getInstance();
                        currentTime.setTime(date);
                        searchParam.CheckInDate = currentTime;
                        searchParam.CheckOutDate = com.velralio.hotel.utils.DateTimeUtils.addDays(currentTime, 1);
                        refreshCheckInView();
                        refreshCheckOutView();
                        requestHotelList();
                    }
                } else {
                    JSONObject result = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                    if (result == null) {
                        return;
                    }
                    boolean isError = result.getBooleanValue("IsError");
                    if (!isError) {
                        // 在工作线程中解析列表数据
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                listResponse = null;
                                listResponse = JSON.toJavaObject(result, HotelListResponse.class);
                                Message message = new Message();
                                message.what = 0;
                                messageHandler.sendMessage(message);
                            }
                        });
                        thread.start();
                    }
                }

            }
        };
        util.setHotelListNetOp(hotelListNetOp);
        util.productRequest(this);
    }

    public void updateBadgeVisibility() {
        if (locationPinIcon != null) {
            if (User.getInstance().isLogin()) {
                locationPinIcon.setVisibility(View.GONE);
            } else {
                // The badge shows only when logged out, enabled, and tagged with the string
                // "true".
                if (isBadgeEnabled && locationPinIcon.getTag() != null && locationPinIcon.getTag().equals("true"))
                    locationPinIcon.setVisibility(View.VISIBLE);
                else {
                    locationPinIcon.setVisibility(View.GONE);
                }
            }
        }

    }

    public void requestLocationPermission() {
        boolean isDenied = !hasLocationPermission();
        if (isDenied) {
            // Request code 2 marks this flow; when permission is already held it calls
            // locateCurrentCity.
            ElongPermissions.requestPermission(this,
                    "请求获取地址权限"
                    , 2
                    , "android.permission.ACCESS_FINE_LOCATION");
        } else {
            locateCurrentCity();
        }
    }

    @Override
    public HotelPageType getPageType() {
        return pageType;
    }

    public void locateWithPermission() {
        boolean isDenied = !hasLocationPermission();
        if (isDenied) {
            // Request code 3 marks this flow, separate from code 2; when permission is already
            // held it calls startLocating.
            ElongPermissions.requestPermissions(this
                    , "请求获取地址权限"
                    , 3
                    , new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        } else {
            startLocating();
        }
    }

    public void refreshRedPackage() {
        // Red packets are requested only for a logged-in user.
        if (redPackageCell != null && new UserFramework().isLogin()) {
            redPackageCell.setGlobalOrGat(isGlobal, isGat);
            redPackageCell.requestRedPacket("1");
        }
    }


    public void clearNearbyCity() {
        cityNameIsNearBy = false;
        // The flag is removed from the store matching the current region before the state is
        // restored and the display redrawn.
        if (isGlobal) {
            HotelMemoryUtils.removeValue("ihotel_selectCityNameIsNearBy", "ihotel_search_data", new String[0]);
        } else {
            HotelMemoryUtils.removeValue("selectCityNameIsNearBy", "hotel_search_data", new String[0]);
        }
        restoreSearchState();
        refreshCityDisplay();
    }
}
