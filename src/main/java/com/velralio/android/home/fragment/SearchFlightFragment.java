/*
 * Drives the flight-search form on the home screen: it keeps one working route
 * (mCurrentSearchedStation) plus leave and back dates, lets the user edit them through city and
 * date pickers, popups and a swap button, and hands the result to a transfer service for the list
 * page. Each tab, domestic or international, keeps its own saved route as JSON in preferences;
 * updateSelectTabState reloads that route and then redraws the layout, so edits must be saved
 * first. Whether the trip is round is read from the back-date text, not from a flag. Most edits
 * also call preloadDatainit, which runs gotoSearch in preload mode when the matching preload
 * switch is on and stamps the time.
 */
package com.velralio.android.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.dialog.FlightPromotionInfosPopupWindow;
import com.velralio.android.home.dialog.PeopleSelectWindow;
import com.velralio.android.home.dialog.SpaceSelectWindow;
import com.velralio.android.home.dialogutils.DialogUtils;
import com.velralio.android.home.engine.FlightEngine;
import com.velralio.android.home.entity.CommonConfig;
import com.velralio.android.home.entity.CtripIFlightPersonNum;
import com.velralio.android.home.entity.SearchedStation;
import com.velralio.android.home.entity.SuperScriptConfigInfo;
import com.velralio.android.home.utils.ABTestSwitch;
import com.velralio.android.home.utils.BroadcastUtils;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.DateTimeUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.android.home.utils.Utils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.cloud.sp.SharedPerferenceUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.router.Router;
import com.velralio.comp_service.service.ITransferService;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.common.entity.FlightSearchListEntity;
import com.velralio.lib.common.entity.teflight.GoToFlightPageList;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 首页机票查询
 *
 */
public class SearchFlightFragment extends BaseNetFragment<IResponse<?>> {

    /**
     * Request codes for the city picker; onActivityResult tells a departure result from an arrival
     * result by these two values.
     */
    private static final int ACTIVITY_SELECT_DEPARTCITY = 50001;
    private static final int ACTIVITY_SELECT_ARRIVECITY = 50002;
    /**
     * Values for selectTabIndex; the same index also picks the preferences key that
     * getSearchedHistory and saveSearchedHistory use.
     */
    private final int TAB_INLAND = 0;
    private final int TAB_OUTLAND = 1;
    private static final String GLOBAL_TRAVELTYPE_OW = "OW";
    private static final String GLOBAL_TRAVELTYPE_RT = "RT";
    //默认反馈的单程返程日期
    private static final String GLOBAL_RETURNDATE_DEF = "1900-01-01";
    private static final String GLOBAL_CABINTYPE_C = "C";
    private static final String GLOBAL_CABINTYPE_F = "F";
    private static final String GLOBAL_CABINTYPE_YIS = "Y|S";
    private static final String GLOBAL_CABINTYPE_CIF = "C|F";
    private static final String URL_SEPARATE = "/";
    private static final String HOST_SEARCH_GLOBAL = "https://m.test.flights.example/iflightfe/book1/";
    private static final String HOST_SEARCH_GLOBAL_ONLINE = "https://m.flights.example/iflightfe/book1/";
    private static final String HOST_SEARCH_DEMOSTIC = "http://m3.test.flights.example/kylintest3/plist/";
    private static final String HOST_SEARCH_DEMOSTIC_ONLINE = "https://m.flights.example/kylin/plist/";
    private static final String FLIGHTPRELOADTIME = "FlightPreloadTime";

    private static final int PERMISSION_LOCATION_CODE = 1;
    private static final int PERMISSION_FILE_CODE = 2;
    /**
     * Date picker request codes: MIXWAY is used for the leave date on a one-way trip,
     * ROUNDWAY_FROM for the leave date on a round trip, and ROUNDWAY_TO for the back-date picker,
     * which returns both dates.
     */
    private static final int REQUEST_CODE_MIXWAY_DATE = 50003;
    private static final int REQUEST_CODE_ROUNDWAY_FROM_DATE = 50004;
    private static final int REQUEST_CODE_ROUNDWAY_TO_DATE = 50005;
    // 登录后才能跳转航班动态
    private static final int ACTIVITY_LOGIN_FLIGHT_NEW = 50006;

    @BindView(R.id.tabInlandBottomLine)
    RoundLinearLayout tabInlandBottomLine;
    @BindView(R.id.tabInlandRtv)
    TextView tabInlandRtv;
    @BindView(R.id.leaveCityTv)
    TextView leaveCityTv;
    @BindView(R.id.iv_switch)
    ImageView citySwitchIv;
    @BindView(R.id.arriveCityTv)
    TextView arriveCityTv;
    @BindView(R.id.leaveDateTv)
    TextView leaveDateTv;
    @BindView(R.id.tv_leave_date_desc)
    TextView leaveDateDescTv;
    @BindView(R.id.backDateLayout)
    LinearLayout backDateLayout;
    @BindView(R.id.tv_back_date)
    TextView backDateTv;
    @BindView(R.id.tv_no_back_date)
    TextView noBackDateTv;
    @BindView(R.id.tv_back_date_desc)
    TextView backDateDescTv;
    @BindView(R.id.hasKidsLayout)
    LinearLayout hasKidsLayout;
    @BindView(R.id.tv_has_kids)
    CheckedTextView hasKidsTv;
    @BindView(R.id.tv_has_baby)
    CheckedTextView hasBabyTv;
    @BindView(R.id.chooseSpaceLayout)
    LinearLayout chooseSpaceLayout;
    @BindView(R.id.ll_book_notes)
    LinearLayout bookNotesTv;
    @BindView(R.id.flightNewsTv)
    LinearLayout flightNewsTv;
    @BindView(R.id.ll_choose_seat_desc)
    LinearLayout chooseSeatTv;
    @BindView(R.id.ll_special_ticket)
    LinearLayout specialTicketTv;
    @BindView(R.id.bottomActionLayout)
    LinearLayout bottomActionLayout;
    @BindView(R.id.tabOutlandBottomLine)
    RoundLinearLayout tabOutlandBottomLine;
    @BindView(R.id.tabOutlandRtv)
    TextView tabOutlandRtv;
    @BindView(R.id.tv_passengers)
    TextView passengersTv;
    @BindView(R.id.tv_space)
    TextView spaceTv;
    @BindView(R.id.rtv_search)
    RoundTextView searchRtv;
    // 国内机票角标
    @BindView(R.id.inlandFlightTitleTagTv)
    TextView inlandFlightTitleTagTv;
    // 国际机票角标
    @BindView(R.id.globalFlightTitleTagTv)
    TextView globalFlightTitleTagTv;
    // 国内舱位
    @BindView(R.id.tv_inland_space)
    TextView inlandSpaceTv;
    // 有儿童或婴儿时显示的说明
    @BindView(R.id.hasKidsDescLayout)
    LinearLayout hasKidsDescLayout;
    // 国际旅客人数
    private CtripIFlightPersonNum personType;
    // 国内tab 还是国际tab
    private int selectTabIndex = 0;
    // 是否港澳台地区
    private boolean isGatCity = false;
    // 港澳台地区城市三字码列表
    private List<String> gatCityCodeList = Arrays.asList(new String[]{"MFM",
            "HKG", "TPE", "KHH", "KNH", "RMQ", "TNN", "MFK", "LZN", "HUN",
            "TTT", "CYI", "MZG", "CMJ", "DSX", "GNI", "HCN", "HSZ", "KYD",
            "PIF", "WOT"});
    // 出发日期
    private Calendar leaveDate;
    // 返程日期
    private Calendar arrivalDate;
    /**
     * Working route for the visible tab. getSearchedHistory replaces the whole object from
     * preferences, so any change made to it must be saved with saveSearchedHistory before the next
     * updateSelectTabState or it is lost.
     */
    private SearchedStation mCurrentSearchedStation;
    /**
     * Fallback cabin code sent when no other seat type applies; also the starting value of both
     * seat-type fields below.
     */
    private final String SEATTYPE_DEF = "Y";
    /**
     * Cabin codes sent with a search. changeLayout and selectSpace keep them in step with the
     * selected indexes: global index 0..3 maps to Y, C, B, F; domestic index 0..1 maps to Y and
     * "F,C".
     */
    private String globalSeatType = SEATTYPE_DEF;
    private String domesticSeatType = SEATTYPE_DEF;
    // 当前广播
    private BroadcastReceiver mReceiver;
    @BindView(R.id.splash_sale_img)
    LottieAnimationView splash_sale_img;
    @BindView(R.id.splash_sale_switch)
    ViewGroup splash_sale_switch;
    @BindView(R.id.splash_sale_text)
    TextView splash_sale_text;
    private boolean isFirstIN = true;

    private final String REFID = "675526240";
    /**
     * Holds the baby-tip title and content and the flight-news address read by the click and login
     * handlers; initData sets it to a fresh CommonConfig.
     */
    private CommonConfig commonConfig;

    // 换肤时使用的搜索按钮
    @BindView(R.id.rtv_search_flight)
    LinearLayout rtvSearchFlight;
    // 国内舱位选中下标
    private int mSelectedIndexDomestic;
    // 国际舱位数组
    private String[] mSeatTypesGlobal;
    // 国内舱位数组
    private String[] mSeatTypesDomestic;
    /**
     * Index into mSeatTypesGlobal of the chosen international cabin; starts at 0, the first array
     * entry.
     */
    private int mSelectedIndexGlobal;

    /**
     * These values serve two fields. For hasAirPort they are the codes sent in gotoSearch. For the
     * domestic/global route type, 2 is used as the domestic value and 3 (HASAIRPORT_ALL_HAVE) is
     * what isGlobalCity treats as international.
     */
    private static final int HASAIRPORT_LEAVE_NO = 1;
    private static final int HASAIRPORT_ARRIVAL_NO = 2;
    private static final int HASAIRPORT_ALL_HAVE = 3;

    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_fragment_search_flight;
    }

    @Override
    protected void onTabRestart() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // initEvent runs first so the back-date TextWatcher and the date broadcast receiver are in
        // place before initData writes the first dates and back-date text.
        super.onActivityCreated(savedInstanceState);
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {

        // Undoes the registration made in initEvent on the same activity's LocalBroadcastManager;
        // both null checks keep a fragment that never finished setup from failing here.
        if (getActivity() != null && mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result on to the permissions helper so callbacks tied to this fragment can
        // run.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the route, dates and tab exactly as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                //国内选择出发城市 返回
                case ACTIVITY_SELECT_DEPARTCITY:
                    if (data != null) {
                        // Keys the city picker returns; a missing short name falls back to the
                        // full city name below, so the form always has a label to show.
                        String citiName = data.getStringExtra("city_name");
                        String shortName = data.getStringExtra("short_name");
                        String airportCode = data.getStringExtra("airportCode");
                        //出发站 机场类型
                        int nameType = data.getIntExtra("name_type", -1);
                        mCurrentSearchedStation.setNameTypeStart(nameType);
                        Log.i("BaseFragment",airportCode+":");
                        mCurrentSearchedStation.setDepAirportCode(airportCode);
                        mCurrentSearchedStation.setStartStation(citiName);
                        if (TextUtils.isEmpty(shortName)) {
                            mCurrentSearchedStation.setStartStationShortName(citiName);
                        } else {
                            mCurrentSearchedStation.setStartStationShortName(shortName);
                        }
                        // Tab before reclassifying the route, compared later to decide whether to
                        // record a page-show event for a tab change.
                        int oldTabIdx = selectTabIndex;
                        mCurrentSearchedStation.setStartStationCode(data
                                .getStringExtra("city_three_letter"));
                        // When the picker sends no type, 2 (domestic) is assumed.
                        int city_demostic_global = data.getIntExtra("city_demostic_global", 2);

                        // Recomputed after the new departure code is set, because isGat reads both
                        // codes from the working route.
                        isGatCity = isGat();
                        //选择港澳台城市时，类型按 2 处理
                        int mFlight_Demostic_Global_Type_dep = gatCityCodeList
                                .contains(mCurrentSearchedStation.getStartStationCode()) ? HASAIRPORT_ARRIVAL_NO
                                : city_demostic_global;
                        mCurrentSearchedStation
                                .setFlight_Demostic_Global_Type_dep(mFlight_Demostic_Global_Type_dep);
                        // The tab follows the route: if either end now has type 3 the
                        // international tab is selected, otherwise the domestic tab, even if the
                        // user picked the city from the other tab.
                        if (isGlobalCity()) {
                            selectTabIndex = TAB_OUTLAND;
                            mCurrentSearchedStation.setStationType(1);
                        } else {
                            selectTabIndex = TAB_INLAND;
                            mCurrentSearchedStation.setStationType(0);
                        }

                        // Defaults to 1 when the picker sends no value; gotoSearch later compares
                        // the two ends' values.
                        int hasAirPort = data.getIntExtra("hasAirPort", 1);
                        mCurrentSearchedStation.setHasAirPortStart(hasAirPort);
                        if (oldTabIdx != selectTabIndex) {
                            recordShowEvent();
                        }
                        // Saving happens after selectTabIndex changes, so the edited route is
                        // written under the new tab's key; updateSelectTabState then reloads it
                        // from that key and the choice carries across a tab switch.
                        saveSearchedHistory();
                        updateSelectTabState();
                        preloadDatainit();
                    }
                    break;
                //国内 选择达到城市 返回
                case ACTIVITY_SELECT_ARRIVECITY:
                    if (data != null) {
                        String citiName = data.getStringExtra("city_name");
                        String shortName = data.getStringExtra("short_name");
                        String airportCode = data.getStringExtra("airportCode");
                        //目的站机场类型
                        int nameType = data.getIntExtra("name_type", -1);
                        mCurrentSearchedStation.setNameTypeArrival(nameType);
                        mCurrentSearchedStation.setArrAirportCode(airportCode);

                        Log.i("BaseFragment",airportCode+":");
                        mCurrentSearchedStation.setArrivedStation(citiName);
                        if (TextUtils.isEmpty(shortName)) {
                            mCurrentSearchedStation.setArrivedStationShortName(citiName);
                        } else {
                            mCurrentSearchedStation.setArrivedStationShortName(shortName);
                        }
                        mCurrentSearchedStation.setArrivedStationCode(data.getStringExtra("city_three_letter"));

                        // Same default of 2 as for the departure city, with the same rule for
                        // listed codes.
                        int city_demostic_global = data.getIntExtra("city_demostic_global", 2);
                        isGatCity = isGat();
                        //选择港澳台城市时，类型按 2 处理
                        int mFlight_Demostic_Global_Type_arr = gatCityCodeList
                                .contains(mCurrentSearchedStation.getArrivedStationCode()) ? HASAIRPORT_ARRIVAL_NO
                                : city_demostic_global;
                        mCurrentSearchedStation
                                .setFlight_Demostic_Global_Type_arr(mFlight_Demostic_Global_Type_arr);
                        // Captured after the arrival type is stored but before the tab is
                        // recomputed, so a change of tab is still detected.
                        int oldTabIdx = selectTabIndex;

                        if (isGlobalCity()) {
                            selectTabIndex = TAB_OUTLAND;
                            mCurrentSearchedStation.setStationType(1);
                        } else {
                            selectTabIndex = TAB_INLAND;
                            mCurrentSearchedStation.setStationType(0);
                        }
                        int hasAirPort = data.getIntExtra("hasAirPort", 1);
                        mCurrentSearchedStation.setHasAirPortArrival(hasAirPort);
                        if (oldTabIdx != selectTabIndex) {
                            recordShowEvent();
                        }
                        saveSearchedHistory();
                        updateSelectTabState();
                        preloadDatainit();
                    }
                    break;
                //选择单程 日期
                case REQUEST_CODE_MIXWAY_DATE:
                    if (data != null) {
                        // The picker returns a Calendar; leaveDate is replaced by it before any
                        // check.
                        leaveDate = (Calendar) data.getSerializableExtra("pickedDate");
                        if (leaveDate != null) {
                            setLeaveDate(leaveDate);
                            // A leave date after the stored back date, or a one-way trip, resets
                            // the back date. Example: back date on day 10, new leave date day 12,
                            // so the trip becomes one-way with a candidate back date on day 15.
                            // resetArrivalDate itself preloads, so only the other branch calls
                            // preloadDatainit.
                            if (leaveDate.after(arrivalDate) || !isRoundWay()) {
                                resetArrivalDate();
                            } else {
                                preloadDatainit();
                            }

                            long leaveTimeInMillis = leaveDate.getTimeInMillis();
                            // Stored so compareDateWithLocal can restore this date on the next
                            // start if it is not yet in the past.
                            PreferencesUtil
                                    .putLong("flight_search_info_leaveDate", leaveTimeInMillis);
                        }
                    }
                    break;
                //选择往返 日期
                case REQUEST_CODE_ROUNDWAY_FROM_DATE:
                    if (data != null) {
                        //出发日期
                        leaveDate = (Calendar) data.getSerializableExtra("pickedDate");
                        setLeaveDate(leaveDate);
                        long leaveTimeInMillis = leaveDate.getTimeInMillis();
                        PreferencesUtil
                                .putLong("flight_search_info_leaveDate", leaveTimeInMillis);
                        //返程日期
                        arrivalDate = (Calendar) data.getSerializableExtra("backDate");
                        // No back date, or one earlier than the leave date, turns the trip into
                        // one-way through resetArrivalDate; otherwise the new back date is shown.
                        if (arrivalDate == null || leaveDate.after(arrivalDate)) {
                            resetArrivalDate();
                        } else {
                            preloadDatainit();
                            setArrivalDate(arrivalDate);
                        }

                        // Redraws the tab and layout, which also sets searchType 2 or 3 from
                        // whether back-date text is now present.
                        updateSelectTabState();
                    }
                    break;
                //返程时间点击 选择 日期
                case REQUEST_CODE_ROUNDWAY_TO_DATE:
                    if (data != null) {
                        //出发日期
                        leaveDate = (Calendar) data.getSerializableExtra("pickedDate");
                        setLeaveDate(leaveDate);
                        //返程日期
                        arrivalDate = (Calendar) data.getSerializableExtra("backDate");
                        if (arrivalDate == null || leaveDate.after(arrivalDate)) {
                            resetArrivalDate();
                        } else {
                            setArrivalDate(arrivalDate);
                        }
                        updateSelectTabState();
                        preloadDatainit();
                    }
                    break;
                case ACTIVITY_LOGIN_FLIGHT_NEW:
                    // The login screen may return OK without a signed-in user; flight news opens
                    // only when a user is actually logged in.
                    if (!User.getInstance().isLogin()) {
                        break;
                    }
                    Utils.openWebView(getActivity(), commonConfig.flightNewsUrl, "航班动态", true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Once attached, new arguments are applied at once instead of being stored, so the tab and
        // route update without recreating the fragment; getArguments then still returns the
        // earlier bundle.
        if (isAdded()) {
            getIntentParams(bundle);
            updateSelectTabState();
        } else {
            super.setArguments(bundle);
        }
    }

    @OnClick({R.id.ll_inland, R.id.ll_leave_city, R.id.ll_arrive_city, R.id.iv_switch, R.id.ll_leave_date,
            R.id.fl_back_date, R.id.iv_clear_back_date,
            R.id.ll_outland,
            R.id.tv_passengers, R.id.tv_has_kids, R.id.tv_has_baby, R.id.tv_has_kids_desc,
            R.id.tv_inland_space, R.id.tv_space, R.id.rtv_search, R.id.rtv_search_flight})
    public void onViewClick(View v) {
        // Every click is ignored while the window is locked, including the search button.
        if (isWindowLocked()) {
            return;
        }
        if (v.getId() == R.id.ll_inland) {
            // 切换到国内 tab
            if (selectTabIndex != TAB_INLAND) {
                selectTabIndex = TAB_INLAND;
                updateSelectTabState();
                recordShowEvent();
                recordMvtEvent("twoclassplane");

            }
            preloadDatainit();
        } else if (v.getId() == R.id.ll_outland) {
            // 切换到国际 tab
            if (selectTabIndex != TAB_OUTLAND) {
                selectTabIndex = TAB_OUTLAND;
                updateSelectTabState();
                recordShowEvent();
                recordMvtEvent("twoclassiplane");
            }
            preloadDatainit();
        } else if (v.getId() == R.id.ll_leave_city) {
            gotoSelectLeaveCity();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("startcity-plane");
            } else {
                recordMvtEvent("startcity-gplane");
            }
        } else if (v.getId() == R.id.iv_switch) {
            switchCity();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("excity-plane");

            } else {
                recordMvtEvent("excity-gplane");
            }
        } else if (v.getId() == R.id.ll_arrive_city) {
            gotoSelectArriveCity();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("arcity-plane");
            } else {
                recordMvtEvent("arcity-gplane");
            }
        } else if (v.getId() == R.id.ll_leave_date) {
            gotoSelectLeaveDate();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("startdate-plane");
            } else {
                recordMvtEvent("startdate-gplane");
            }
        } else if (v.getId() == R.id.fl_back_date) {

            gotoSelectBackDate();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("backdate-plane");
            } else {
                recordMvtEvent("backdate-gplane");
            }
        } else if (v.getId() == R.id.iv_clear_back_date) {
            resetArrivalDate();
            if (selectTabIndex == TAB_INLAND) {
                recordMvtEvent("closedate-plane");
            } else {
                recordMvtEvent("closedate-gplane");
            }

        } else if (v.getId() == R.id.tv_has_kids) {
            // Toggling kid or baby changes the passenger mix, so the description row is
            // re-evaluated and a new preload is started.
            hasKidsTv.setChecked(!hasKidsTv.isChecked());
            updateKidDescShowState();
            recordMvtEvent("child-plane");
            preloadDatainit();
        } else if (v.getId() == R.id.tv_has_baby) {
            hasBabyTv.setChecked(!hasBabyTv.isChecked());
            updateKidDescShowState();
            recordMvtEvent("baby-plane");
            preloadDatainit();
        } else if (v.getId() == R.id.tv_has_kids_desc) {
            // The tip popup appears only when commonConfig has both a title and content; the click
            // is recorded either way.
            if (commonConfig != null
                    && !TextUtils.isEmpty(commonConfig.babyInfantTicketTipTitlle)
                    && !TextUtils.isEmpty(commonConfig.babyInfantTicketTipContent)) {
                FlightPromotionInfosPopupWindow simpleWindow = new FlightPromotionInfosPopupWindow(
                        getActivity(), commonConfig.babyInfantTicketTipTitlle,
                        commonConfig.babyInfantTicketTipContent);
                simpleWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.TOP, 0, 0);
            }
            recordMvtEvent("babynotice-plane");
        } else if (v.getId() == R.id.tv_inland_space) {
            selectSpace();
        } else if (v.getId() == R.id.tv_space) {
            selectSpace();
            recordMvtEvent("space-gplane");
        } else if (v.getId() == R.id.tv_passengers) {
            selectPassengersForGlobals();
            recordMvtEvent("number-gplane");
        } else if (v.getId() == R.id.rtv_search || v.getId() == R.id.rtv_search_flight) {
            // 预加载数据过期时重新预加载
            boolean isInternal = isGlobalCity() || isGatCity;
            boolean domesticSwitch = FlightEngine.isDomesticPreloadEnabled();
            if (isInternal ? FlightEngine.isAbroadPreloadEnabled() : domesticSwitch) {
                int preloadInterval = FlightEngine.getPreloadInterval(isInternal);
                // The last preload time in milliseconds; 0 means no preload to check, so none is
                // forced.
                long expirePreloadTimeData = PreferencesUtil.getLong2(FLIGHTPRELOADTIME,0L);
                if (expirePreloadTimeData != 0L){
                    // Elapsed seconds use integer division. Example: 65,400 ms since the stamp
                    // gives 65 s; with an interval of 60 the data counts as stale and is preloaded
                    // again before the search.
                    long tenSecond = System.currentTimeMillis() - expirePreloadTimeData;
                    tenSecond = tenSecond / 1000;
                    if (tenSecond > preloadInterval){
                        preloadDatainit();
                        // The stamp is cleared after a forced preload.
                        SharedPerferenceUtil.getInstance(getActivity()).putLong(FLIGHTPRELOADTIME,0L);
                    }
                }
            }

            // Runs the real search; validate inside gotoSearch can still stop it when both ends
            // share a code.
            gotoSearch(false);

            // Analytics only: the domestic event carries kid and baby flags, the international one
            // carries cabin and passenger counts.
            if (selectTabIndex == TAB_INLAND) {
                JSONObject kvMap = new JSONObject();

                kvMap.put("offcity", getStartStationName());// 出发地
                kvMap.put("arrivedcity", getArriveStationName());// 到达地

                if (leaveDate != null) {
                    kvMap.put("offdate", DateTimeUtils.formatDate(leaveDate));// 出发日期
                }

                if (isRoundWay() && arrivalDate != null) {
                    kvMap.put("backdate", DateTimeUtils.formatDate(arrivalDate));// 返回日期
                }

                int flag0 = hasKidsTv.isChecked() ? 1 : 0;
                kvMap.put("withkid", flag0);

                int flag1 = hasBabyTv.isChecked() ? 1 : 0;
                kvMap.put("withbaby", flag1);
                InfoEvent infoEvent = new InfoEvent();
                infoEvent.put("etinf", kvMap.toJSONString());
                recordMvtInfoEvent("search-plane", infoEvent);
                recordMvtEvent("search-plane");
            } else {
                JSONObject kvMap = new JSONObject();

                kvMap.put("offcity", getStartStationName());// 出发地
                kvMap.put("arrivedcity", getArriveStationName());// 到达地

                if (leaveDate != null) {
                    kvMap.put("offdate", DateTimeUtils.formatDate(leaveDate));// 出发日期
                }

                if (isRoundWay() && arrivalDate != null) {
                    kvMap.put("backdate", DateTimeUtils.formatDate(arrivalDate));// 返回日期
                }
                kvMap.put("cabin", globalSeatType);// 舱位
                // personType is created on first use so the adult and kid counts can always be
                // read.
                if (personType == null) {
                    initGlobalPersonNum();
                }
                kvMap.put("adult", personType.adultNum);// 成人数
                kvMap.put("kid", personType.childNum);// 儿童数
                InfoEvent infoEvent = new InfoEvent();
                infoEvent.put("etinf", kvMap.toJSONString());
                recordMvtInfoEvent("search-gplane", infoEvent);
                recordMvtEvent("search-gplane");
            }
        }
    }


    /**
     * fragment的切换，需要更新 “当前tab”
     *
     * @return
     */
    public int getCurrentSelectIndex() {
        // A negative index is reset to 0 and stored, so callers always get a valid tab.
        if (selectTabIndex < 0) {
            selectTabIndex = 0;
        }
        return selectTabIndex;
    }


    /**
     * 更新国际 、国内 布局，事件等
     */
    private void changeLayout() {
        // 更新出发城市布局显示
        leaveCityTv.setText(getStartStationName());
        // 更新到达城市布局显示
        arriveCityTv.setText(getArriveStationName());
        // Kid and baby options show only on the domestic tab for routes outside the listed region;
        // every other route shows the cabin row instead and hides the kid notice.
        if (selectTabIndex == 0 && !isGatCity) {
            // 国内显示
            hasKidsLayout.setVisibility(View.VISIBLE);
            chooseSpaceLayout.setVisibility(View.GONE);
        } else { // 国际
            // 国际不显示 儿童 与婴儿
            hasKidsLayout.setVisibility(View.GONE);
            chooseSpaceLayout.setVisibility(View.VISIBLE);
            hasKidsDescLayout.setVisibility(View.GONE);
        }

        // Search type 2 is one-way and 3 is a round trip, decided from whether back-date text is
        // present.
        if (!isRoundWay()) {
            mCurrentSearchedStation.setSearchType(2);
        } else {
            mCurrentSearchedStation.setSearchType(3);
        }
        // 是否显示有孩子 婴儿布局显示
        updateKidDescShowState();
        // 国际国内做区分 默认Y
        if (!isGlobalCity() && !isGatCity) {
            // 国内舱位
            inlandSpaceTv.setText(mSeatTypesDomestic[mSelectedIndexDomestic]);
            switch (mSelectedIndexDomestic){
                case 0:
                    domesticSeatType = "Y";
                    break;
                case 1:
                    domesticSeatType = "F,C";
                    break;
            }
        } else {
            spaceTv.setText(mSeatTypesGlobal[mSelectedIndexGlobal]);
            switch (mSelectedIndexGlobal) {
                case 0:
                    globalSeatType = "Y";
                    break;
                case 1:
                    globalSeatType = "C";
                    break;
                case 2:
                    globalSeatType = "B";
                    break;
                case 3:
                    globalSeatType = "F";
                    break;
            }
        }
    }


    /**
     * 使用皮肤包中的搜索按钮背景
     */
    private void changeSkin() {
        // Loads the skin package before its resources and package info are read below.
        PluginSkinManager.getInstance(parentView.getContext()).loadSkin();
        Resources resources = PluginSkinManager.getInstance(parentView.getContext()).getResources();
        PackageInfo packageInfo = PluginSkinManager.getInstance(parentView.getContext()).getPackageInfo();
        // Without a skin package the default search button stays.
        if (packageInfo == null) {
            return;
        }
        String mPackageName = packageInfo.packageName;
        if (mPackageName != null) {
            try {
                // Looks up a drawable named "button_tab" in the skin package; when it is found,
                // the skinned button replaces the plain one. A failed lookup is logged and the
                // plain button stays.
                Drawable hp_search_bg_duplex = resources.getDrawable(resources.getIdentifier("button_tab", "drawable", mPackageName));
                if (hp_search_bg_duplex != null) {
                    searchRtv.setVisibility(View.GONE);
                    rtvSearchFlight.setVisibility(View.VISIBLE);
                    rtvSearchFlight.setBackground(hp_search_bg_duplex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogWriter.logException("BaseFragment", 0, e);
            }

        }
    }

    /*
     * 处理注册广播事件
     */
    private void initEvent() {
        // 隐藏底部布局栏和促销开关
        bottomActionLayout.setVisibility(View.GONE);
        // The bottom action bar and sale switch stay hidden on this form.
        splash_sale_switch.setVisibility(View.GONE);
        // 监听返程时间改变
        backDateTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isRoundWay()) {
                    // 单程时隐藏返程日期
                    noBackDateTv.setVisibility(View.VISIBLE);
                    backDateLayout.setVisibility(View.GONE);
                } else {
                    noBackDateTv.setVisibility(View.GONE);
                    backDateLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 注册一个本地广播，接收到后重新设置机票查询界面的日期信息
         */
        IntentFilter intentFilter = new IntentFilter();
        // Local broadcast other screens can send to move this form's dates; the receiver is
        // unregistered in onDestroy.
        intentFilter.addAction("com.velralio.android.home.broadcast.action.flightsearchdate");

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if ("com.velralio.android.home.broadcast.action.flightsearchdate".equals(intent.getAction())) {
                    try {
                        String leaveDateStr = intent.getStringExtra("flightSelectStartDate");
                        String backDateStr = intent.getStringExtra("flightSelectBackDate");
                        // Only one date is applied per broadcast: a leave date wins, and a back
                        // date is used only when no leave date is sent. Values are epoch
                        // milliseconds in string form.
                        if (!StringUtils.isEmpty(leaveDateStr)) {
                            // clear() resets all fields before the time is set; the same leaveDate
                            // object is then shown and persisted.
                            leaveDate.clear();
                            leaveDate.setTimeInMillis(Long.parseLong(leaveDateStr));
                            setLeaveDate(leaveDate);
                            PreferencesUtil.putLong(
                                    "flight_search_info_leaveDate",
                                    leaveDate.getTimeInMillis());
                        } else if (!StringUtils.isEmpty(backDateStr)) {
                            // The back date is shown through setArrivalDate, which fills the text
                            // and so makes the trip round.
                            arrivalDate.clear();
                            arrivalDate.setTimeInMillis(Long.parseLong(backDateStr));
                            setArrivalDate(arrivalDate);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };

        // The receiver is registered on the activity's local manager and is removed in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    /*
     * 初始化舱位、搜索历史、日期和预加载
     */
    private void initData() {
        listenOnActivityResult(50000);
        commonConfig = new CommonConfig();
        // Starts the tab-badge request; its reply arrives later in onTaskPost and updates the two
        // badge views.
        requestFlightTabData();

        // Cabin labels from resources; the selected-index fields point into these arrays.
        mSeatTypesGlobal = getActivity().getResources().getStringArray(R.array.hp_seat_types_global);
        mSeatTypesDomestic = getActivity().getResources().getStringArray(R.array.hp_seat_types_domestic);

        // Both cabin labels start at the first array entry, which matches selected index 0.
        spaceTv.setText(getActivity().getResources().getStringArray(R.array.hp_seat_types_global)[0]);
        inlandSpaceTv.setText(getActivity().getResources().getStringArray(R.array.hp_seat_types_domestic)[0]);

        // Must run before isGat, because isGat reads the codes from the route it loads.
        getSearchedHistory();
        isGatCity = isGat();//是否是港澳台地区

        // Launch arguments may switch tab, set cities or set dates; a null bundle falls back to
        // default dates.
        Bundle bundle = getArguments();
        getIntentParams(bundle);

        // Warns about a different device time zone before the form is drawn.
        checkSystemTimeZone();
        updateSelectTabState();
        preloadDatainit();

        // Skinning is optional; any failure is only printed and the default button remains.
        try {
            if (SkinManager.getInstance(getActivity()).isHomeSkinValid()) {

                changeSkin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 预加载数据处理
     */
    private void preloadDatainit() {
        // Picks the abroad or domestic preload switch; when it is on, a preload-only search runs
        // and the preload timestamp is updated for the staleness check on search.
        boolean isInternal = isGlobalCity() || isGatCity;
        boolean DomesticSwitch = FlightEngine.isDomesticPreloadEnabled();
        if (isInternal ? FlightEngine.isAbroadPreloadEnabled() : DomesticSwitch) {
            gotoSearch(true);
            PreferencesUtil.putLong(FLIGHTPRELOADTIME, System.currentTimeMillis());
        }
    }

    /**
     * 切换国内/国际 tab 状态
     */
    private void updateSelectTabState() {
        // The A/B switch only changes the first argument of the page-changed broadcast (3 or 2);
        // the second is 3 for domestic and 4 for international.
        if (ABTestSwitch.isJingquTabEnabled()) {
            if (selectTabIndex == TAB_INLAND) {
                tabInlandRtv.setSelected(true);
                tabInlandBottomLine.setVisibility(View.VISIBLE);
                tabOutlandRtv.setSelected(false);
                tabOutlandBottomLine.setVisibility(View.INVISIBLE);
                // 广播当前选中的 tab
                if (!isHidden())
                    BroadcastUtils.sendSearchPageChanged(getActivity(), 3, 3);
            } else if (selectTabIndex == TAB_OUTLAND) {
                tabInlandRtv.setSelected(false);
                tabInlandBottomLine.setVisibility(View.INVISIBLE);
                tabOutlandRtv.setSelected(true);
                tabOutlandBottomLine.setVisibility(View.VISIBLE);
                // 广播当前选中的 tab
                if (!isHidden())
                    BroadcastUtils.sendSearchPageChanged(getActivity(), 3, 4);
            }
        } else {
            if (selectTabIndex == TAB_INLAND) {
                tabInlandRtv.setSelected(true);
                tabInlandBottomLine.setVisibility(View.VISIBLE);
                tabOutlandRtv.setSelected(false);
                tabOutlandBottomLine.setVisibility(View.INVISIBLE);
                // 广播当前选中的 tab
                if (!isHidden())
                    BroadcastUtils.sendSearchPageChanged(getActivity(), 2, 3);
            } else if (selectTabIndex == TAB_OUTLAND) {
                tabInlandRtv.setSelected(false);
                tabInlandBottomLine.setVisibility(View.INVISIBLE);
                tabOutlandRtv.setSelected(true);
                tabOutlandBottomLine.setVisibility(View.VISIBLE);
                // 广播当前选中的 tab
                if (!isHidden())
                    BroadcastUtils.sendSearchPageChanged(getActivity(), 2, 4);
            }
        }
        // 根据 切tab 更新 搜索记录
        getSearchedHistory();
        isGatCity = isGat();
        // 切换tab时需要更新 changeLayout
        changeLayout();
    }

    /**
     * 从本地存储中读取上次的查询记录
     */
    private void getSearchedHistory() {
        String searchInfo;
        // Each tab has its own preferences key; a missing key returns "", which leads to that
        // tab's default route.
        if (selectTabIndex == TAB_OUTLAND) {
            searchInfo = PreferencesUtil.getString2(
                    "flight_search_info_outland", "");
        } else {
            searchInfo = PreferencesUtil.getString2(
                    "flight_search_info_inland", "");
        }
        if (!StringUtils.isEmpty(searchInfo)) {
            // fastjson parsing; a null result is replaced by the tab's default route below, so
            // mCurrentSearchedStation is never null after this method.
            mCurrentSearchedStation = JSON.parseObject(searchInfo,
                    SearchedStation.class);
        } else {
            if (selectTabIndex == TAB_INLAND) {
                mCurrentSearchedStation = new SearchedStation.DefaultSearchedStationHome();
            } else {
                mCurrentSearchedStation = new SearchedStation.DefaultSearchedStationGlobal();
            }

        }

        if (mCurrentSearchedStation == null) {
            if (selectTabIndex == TAB_INLAND) {
                mCurrentSearchedStation = new SearchedStation.DefaultSearchedStationHome();
            } else {
                mCurrentSearchedStation = new SearchedStation.DefaultSearchedStationGlobal();
            }
        }
    }

    /**
     * True when either end's code is in gatCityCodeList; checking both ends means swapping cities
     * never changes the result.
     */
    private boolean isGat() {
        String startStationCode = mCurrentSearchedStation.getStartStationCode();
        String arrivedStationCode = mCurrentSearchedStation
                .getArrivedStationCode();
        return gatCityCodeList.contains(startStationCode)
                || gatCityCodeList.contains(arrivedStationCode);
    }


    /**
     * 初始化国内.国际 设置 参数
     *
     * @param bundle
     */
    private void getIntentParams(Bundle bundle) {
        if (bundle != null) {
            // International launch only switches tab and loads that tab's saved route; dates and
            // cities from the bundle are not read.
            if (bundle.getBoolean("international_travel", false)) {
                selectTabIndex = TAB_OUTLAND;
                getSearchedHistory();
                mCurrentSearchedStation.setSearchType(2);
            } else {
                selectTabIndex = TAB_INLAND;
                getSearchedHistory();

                // Optional JSON with cities and dates; missing or empty text becomes an empty
                // object, so each getString below returns null.
                String params = bundle.getString("params", "");
                JSONObject jsonObj = null;
                if (!StringUtils.isEmpty(params)) {
                    jsonObj = JSON.parseObject(params);
                }
                if (jsonObj == null) {
                    jsonObj = new JSONObject();
                }
                String startStationName = jsonObj
                        .getString("startStationName");
                String arriveStationName = jsonObj
                        .getString("arriveStationName");
                String startStationThreeLatter = jsonObj
                        .getString("startStationThreeLatter");
                String arriveStationThreeLatter = jsonObj
                        .getString("arriveStationThreeLatter");
                String startDate = jsonObj.getString("startDate");
                String arriveDate = jsonObj.getString("arriveDate");
                // getBooleanValue gives false when "isRound" is absent.
                boolean isRound = jsonObj.getBooleanValue("isRound");

                // Cities are taken only when all four names and codes are present; they are then
                // stored as a domestic one-way route.
                if (!TextUtils.isEmpty(startStationName)
                        && !TextUtils.isEmpty(startStationThreeLatter)
                        && !TextUtils.isEmpty(arriveStationName)
                        && !TextUtils.isEmpty(arriveStationThreeLatter)) {
                    mCurrentSearchedStation.setFlight_Demostic_Global_Type_dep(2);
                    mCurrentSearchedStation.setFlight_Demostic_Global_Type_arr(2);
                    mCurrentSearchedStation.setStationType(0);
                    mCurrentSearchedStation.setSearchType(2);
                    mCurrentSearchedStation.setStartStation(startStationName);
                    mCurrentSearchedStation.setStartStationShortName(startStationName);
                    mCurrentSearchedStation.setStartStationCode(startStationThreeLatter);
                    mCurrentSearchedStation.setArrivedStation(arriveStationName);
                    mCurrentSearchedStation.setArrivedStationCode(arriveStationThreeLatter);
                } else {
                    // With no full city set, the saved route is kept and default dates are
                    // applied.
                    attachInlandDataToView();
                }

                isGatCity = isGat();//是否是港澳台地区

                // A given start date replaces the computed one; the back date is reset to three
                // days later before the leave date is shown.
                if (!TextUtils.isEmpty(startDate)) {
                    leaveDate = (Calendar) DateTimeUtils.parseDate(startDate,
                            "yyyy-MM-dd").clone();
                    resetArrivalDate();
                    setLeaveDate(leaveDate);
                } else {
                    compareDateWithLocal();
                }

                // A back date is used only when the JSON also says round trip; one earlier than
                // the leave date is dropped by resetArrivalDate.
                if (!TextUtils.isEmpty(arriveDate) && isRound) {
                    arrivalDate = (Calendar) DateTimeUtils.parseDate(arriveDate,
                            "yyyy-MM-dd").clone();

                    if (leaveDate.after(arrivalDate)) {
                        resetArrivalDate();
                    } else {
                        setArrivalDate(arrivalDate);
                    }
                }
                // The route is saved as one-way under the domestic key; a back date set above
                // still makes isRoundWay true through its text.
                mCurrentSearchedStation.setSearchType(2);
                saveSearchedHistory();
            }
        } else {
            // With no arguments, saved cities are kept and default dates are applied.
            attachInlandDataToView();
        }

    }

    private void attachInlandDataToView() {
        // Search type is set back to one-way before default dates are applied and the route is
        // saved.
        mCurrentSearchedStation.setSearchType(2);
        // 设置出发日期和返程日期为默认日期
        compareDateWithLocal();

        saveSearchedHistory();
    }

    /**
     * 该方法用来结合本地系统时间，判断出发日期设置。
     * <p/>
     * 今天零点晚于上次选择的出发日期时，出发日期取明天，否则沿用上次选择的日期。
     * <p/>
     * 随后重置返程日期。
     */
    private void compareDateWithLocal() {
        // Today at midnight in the China calendar.
        leaveDate = getCalendarInstance();// 精确到天

        // 上次选择的出发日期
        long leavePreDate = PreferencesUtil.getLong2(
                "flight_search_info_leaveDate", 0L);

        // The stored date is kept only if it is today or later. Example: a stored date at
        // yesterday's midnight is smaller, so the leave date becomes tomorrow; the 0 default
        // always picks tomorrow.
        if (leaveDate.getTimeInMillis() > leavePreDate) {
            leaveDate.add(Calendar.DATE, 1);
            setLeaveDate(leaveDate);
        } else {
            // 设定出发日期为上次选择的日期
            leaveDate.clear();
            leaveDate.setTimeInMillis(leavePreDate);
            setLeaveDate(leaveDate);
        }
        // The trip always starts one-way here, with a candidate back date three days later.
        resetArrivalDate();
    }

    private void checkSystemTimeZone() {
        // hasSameRules compares offsets and daylight-saving rules, so zones with identical rules
        // pass silently.
        TimeZone myTimeZone = TimeZone.getDefault();
        TimeZone localTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        if (myTimeZone.hasSameRules(localTimeZone)) {
            return;
        }
        // 时区与机票业务要求的时区不同，出现提示对话框
        DialogUtils.showConfirmDialog(
                getActivity(),
                getActivity().getString(R.string.hp_time_zone_worning),
                null,
                getActivity().getString(R.string.hp_confirm), getActivity().getString(R.string.hp_cancel), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button opens the system date settings; the other
                        // button just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_DATE_SETTINGS);
                            getActivity().startActivity(intent);
                        }
                    }
                }

        );
    }

    /**
     * 保存 -搜索历史
     */
    private void saveSearchedHistory() {
        // A null route writes "", which getSearchedHistory reads as no history.
        String searchInfo = "";
        if (mCurrentSearchedStation != null) {
            searchInfo = JSON.toJSONString(mCurrentSearchedStation);
        }
        if (selectTabIndex == TAB_OUTLAND) {
            PreferencesUtil.putString(
                    "flight_search_info_outland",
                    searchInfo);
        } else {
            PreferencesUtil.putString(
                    "flight_search_info_inland", searchInfo);
        }
    }

    // 清空返程日期，默认返程日期为出发日期后 3 天
    private void resetArrivalDate() {
        // Clearing the back-date text makes the trip one-way, while arrivalDate keeps a candidate
        // three days after the leave date. Example: leave on day 12 gives a candidate back date on
        // day 15. A null leaveDate leaves everything unchanged.
        if (leaveDate != null) {
            backDateTv.setText("");
            arrivalDate = (Calendar) leaveDate.clone();
            arrivalDate.add(Calendar.DATE, 3);
            preloadDatainit();
        }
    }

    /**
     * 到达城市的名称
     *
     * @return
     */
    private String getArriveStationName() {
        //简称为空时使用全称
        if (TextUtils.isEmpty(mCurrentSearchedStation.getArrivedStationShortName())) {
            return mCurrentSearchedStation.getArrivedStation();
        } else {
            return mCurrentSearchedStation.getArrivedStationShortName();
        }
    }

    /**
     * 出发城市的名称
     *
     * @return
     */
    private String getStartStationName() {
        //简称为空时使用全称
        if (TextUtils.isEmpty(mCurrentSearchedStation.getStartStationShortName())) {
            return mCurrentSearchedStation.getStartStation();
        } else {
            return mCurrentSearchedStation.getStartStationShortName();
        }
    }

    /**
     * 出发地与目的地相同时提示并返回 false
     *
     * @return
     */
    private boolean validate() {
        // Cities are compared by code only; when equal, a toast is shown and the search stops.
        // Preload calls also pass through here, so a same-code pair shows the toast during
        // preloads too.
        if (mCurrentSearchedStation.getStartStationCode().equals(mCurrentSearchedStation.getArrivedStationCode())) {
            String startName = getActivity().getResources().getString(R.string.hp_leave_citylabel);
            String endName = getActivity().getResources().getString(R.string.hp_arrive_citylabel);
            String content = String.format(getActivity().getResources().getString(R.string.hp_diff_warning), startName, endName);
            ToastUtil.showText(getActivity(), content);
            return false;
        }

        return true;
    }

    /**
     * 儿童、婴儿选择对应的搜索标记
     *
     * @return
     */
    private String getIsBabySearch() {
        if (hasKidsTv.isChecked() && hasBabyTv.isChecked()) {
            return "3";
        }
        if (hasBabyTv.isChecked()) {
            return "2";
        }
        if (hasKidsTv.isChecked()) {
            return "1";
        }
        return "";
    }

    /**
     * 跳转机票列表页
     *
     * @param isPreload 是否仅做预加载
     */
    private void gotoSearch(boolean isPreload) {
        // Both real searches and preloads stop here when departure and arrival share a code.
        if (!validate()) {
            return;
        }
        // Clones keep the formatting below from touching the form's own calendars.
        Calendar departCalendar = null;
        if (leaveDate != null) {
            departCalendar = (Calendar) leaveDate.clone();
        }
        Calendar returnCalendar = null;
        if (arrivalDate != null) {
            returnCalendar = (Calendar) arrivalDate.clone();
        }
        // Round trip is read from the back-date text; isGlobal includes routes with a
        // listed-region end.
        boolean roundWay = isRoundWay();
        // 国际或港澳台航线
        boolean isGlobal = isGlobalCity() || isGatCity;
        // Every search or preload also saves the route and leave date.
        saveSearchedHistory();
        if (leaveDate != null) {
            PreferencesUtil.putLong("flight_search_info_leaveDate", leaveDate.getTimeInMillis());
        }
        try {
            JSONObject params = new JSONObject();
            params.put("departCity", mCurrentSearchedStation.getStartStationCode());
            params.put("arriveCity", mCurrentSearchedStation.getArrivedStationCode());
            // Without a leave date, today's date is sent.
            if (departCalendar != null) {
                params.put("selectetDay", DateTimeUtils.formatDate(departCalendar));
            } else {
                params.put("selectetDay", DateTimeUtils.formatDate(Calendar.getInstance()));
            }
            // A one-way international search still sends the fixed default return date; a one-way
            // domestic search sends none.
            if (roundWay && returnCalendar != null) {
                params.put("returnDay", DateTimeUtils.formatDate(returnCalendar));
            } else if (isGlobal) {
                params.put("returnDay", GLOBAL_RETURNDATE_DEF);
            }
            params.put("isRound", roundWay);
            // International searches send full city names, passenger counts and a cabin code,
            // falling back to the default code when empty.
            if (isGlobal) {
                params.put("leaveCityName", mCurrentSearchedStation.getStartStation());
                params.put("arriveCityName", mCurrentSearchedStation.getArrivedStation());
                params.put("type", "globalFlightList");
                if (personType == null) {
                    initGlobalPersonNum();
                }
                params.put("adultNum", personType.adultNum);
                params.put("childNum", personType.childNum);
                if (StringUtils.isNotEmpty(globalSeatType)) {
                    params.put("seatType", globalSeatType);
                } else {
                    params.put("seatType", SEATTYPE_DEF);
                }
            } else {
                // Domestic searches prefer short names. When an end was picked as an airport (name
                // type 2), its code is also sent as fromairport or toairport.
                if (!TextUtils.isEmpty(mCurrentSearchedStation.getStartStationShortName())) {
                    params.put("leaveCityName", mCurrentSearchedStation.getStartStationShortName());
                } else {
                    params.put("leaveCityName", mCurrentSearchedStation.getStartStation());
                }
                // 选择的是机场时带上机场三字码
                if (mCurrentSearchedStation.getNameTypeStart() == 2) {
                    params.put("fromairport", mCurrentSearchedStation.getStartStationCode());
                }
                if (mCurrentSearchedStation.getNameTypeArrival() == 2) {
                    params.put("toairport", mCurrentSearchedStation.getArrivedStationCode());
                }
                if (!TextUtils.isEmpty(mCurrentSearchedStation.getArrivedStationShortName())) {
                    params.put("arriveCityName", mCurrentSearchedStation.getArrivedStationShortName());
                } else {
                    params.put("arriveCityName", mCurrentSearchedStation.getArrivedStation());
                }
                params.put("type", "domesticFlightList");
                if (hasKidsTv.isChecked()) {
                    params.put("kids", 1);
                } else {
                    params.put("kids", 0);
                }
                if (hasBabyTv.isChecked()) {
                    params.put("baby", 1);
                } else {
                    params.put("baby", 0);
                }
                if (SEATTYPE_DEF.equals(domesticSeatType)) {
                    params.put("seatType", SEATTYPE_DEF);
                } else {
                    params.put("seatType", domesticSeatType);
                }
                // Both ends at 1 send 3 for both fields. Otherwise only the larger side is
                // flagged. Example: start 2 and arrival 1 sends only hasAirPortStart = 2. Equal
                // values other than 1 send neither field.
                if (mCurrentSearchedStation.getHasAirPortStart() == 1
                        && mCurrentSearchedStation.getHasAirPortArrival() == 1) {
                    params.put("hasAirPortStart", HASAIRPORT_ALL_HAVE);
                    params.put("hasAirPortArrival", HASAIRPORT_ALL_HAVE);
                } else if (mCurrentSearchedStation.getHasAirPortStart()
                        > mCurrentSearchedStation.getHasAirPortArrival()) {
                    params.put("hasAirPortStart", HASAIRPORT_ARRIVAL_NO);
                } else if (mCurrentSearchedStation.getHasAirPortStart()
                        < mCurrentSearchedStation.getHasAirPortArrival()) {
                    params.put("hasAirPortArrival", HASAIRPORT_LEAVE_NO);
                }
            }
            // The JSON built above is parsed into the list entity, so only keys that entity knows
            // are carried over.
            FlightSearchListEntity entity = JSON.parseObject(params.toString(), FlightSearchListEntity.class);
            entity.fromHomeSearch = true;
            entity.config = FlightEngine.getConfigString(isGlobal);
            GoToFlightPageList pageList = new GoToFlightPageList();
            boolean domesticSwitch = FlightEngine.isDomesticPreloadEnabled();
            // The list page receives the switch for this route kind plus whether this call is only
            // a preload.
            pageList.setPreloadSwitch(isGlobal ? FlightEngine.isAbroadPreloadEnabled() : domesticSwitch);
            pageList.setPreload(isPreload);
            pageList.setContext(getActivity());
            pageList.setFlightSearchListEntity(entity);
            pageList.setTargetUrl(FlightEngine.getUrl(isGlobal, roundWay));
            // The internal flag is true for domestic routes and false for international or
            // listed-region ones.
            if (isGlobal) {
                pageList.setInternal(false);
            } else {
                pageList.setInternal(true);
            }
            ((ITransferService) Router.getInstance().getService("TEFLIGHT_TRANSFER_SERVICE")).transfer(pageList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取今天零点的日历
     *
     * @return
     */
    private Calendar getCalendarInstance() {
        // All four time fields are zeroed so date comparisons work on whole days.
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);// 精确到年月日
        return calendar;
    }

    /**
     * 返程日期不为空即为往返
     */
    private boolean isRoundWay() {
        // The back-date text is the only flag for a round trip: setArrivalDate makes it true and
        // resetArrivalDate makes it false.
        return !TextUtils.isEmpty(backDateTv.getText().toString());
    }

    public void recordShowEvent() {
        // The channel and sub-page names follow the current tab.
        MVTTools.setCH(selectTabIndex == TAB_INLAND ? "flight" : "iflight");
        MVTTools.recordShowEvent("planePage");
        MVTTools.recordShowEvent(selectTabIndex == TAB_INLAND ? "planeSubPage" : "iplaneSubPage");
    }

    private void recordMvtEvent(String refId) {
        // Click events use the current tab's channel and a fixed source value of 10000.
        MVTTools.setCH(selectTabIndex == 0 ? "flight" : "iflight");
        MVTTools.setIF("10000");
        MVTTools.recordClickEvent("homePage", refId);

    }

    private void recordMvtInfoEvent(String refId, InfoEvent infoEvent) {
        // Info events always use the domestic channel, including the international search event.
        MVTTools.setCH("flight");
        MVTTools.setIF("10000");
        MVTTools.recordInfoEvent("homePage", refId, infoEvent);
    }

    /**
     * 交换 出发地，到达地，
     *
     * @param currentSelectedStation
     */
    public void swapStation(SearchedStation currentSelectedStation) {
        // Every paired field is swapped: names, short names, city codes, airport codes, route
        // types, name types and hasAirPort flags, so the reversed route matches one picked
        // directly.
        String tempStartCity = currentSelectedStation.getStartStation();
        String tempShortStartCity = currentSelectedStation.getStartStationShortName();

        currentSelectedStation.setStartStation(currentSelectedStation
                .getArrivedStation());

        String tempShortArriveCity = currentSelectedStation
                .getArrivedStationShortName();
        currentSelectedStation
                .setStartStationShortName(tempShortArriveCity);

        currentSelectedStation.setArrivedStation(tempStartCity);
        currentSelectedStation.setArrivedStationShortName(tempShortStartCity);

        String tmpCode = currentSelectedStation.getStartStationCode();

        String tmpairportCode = currentSelectedStation.getDepAirportCode();

        currentSelectedStation.setStartStationCode(currentSelectedStation
                .getArrivedStationCode());

        currentSelectedStation.setDepAirportCode(currentSelectedStation.getArrAirportCode());
        currentSelectedStation.setArrivedStationCode(tmpCode);

        currentSelectedStation.setArrAirportCode(tmpairportCode);

        int flag = currentSelectedStation
                .getFlight_Demostic_Global_Type_dep();
        currentSelectedStation
                .setFlight_Demostic_Global_Type_dep(currentSelectedStation
                        .getFlight_Demostic_Global_Type_arr());
        currentSelectedStation.setFlight_Demostic_Global_Type_arr(flag);

        int tmpNameType = currentSelectedStation.getNameTypeStart();
        currentSelectedStation.setNameTypeStart(currentSelectedStation.getNameTypeArrival());
        currentSelectedStation.setNameTypeArrival(tmpNameType);

        int tmpHasAirPort = currentSelectedStation.getHasAirPortStart();
        currentSelectedStation.setHasAirPortStart(currentSelectedStation.getHasAirPortArrival());
        currentSelectedStation.setHasAirPortArrival(tmpHasAirPort);

        // Only preloads; the caller saves the route and the screen text is updated by the switch
        // animation.
        preloadDatainit();
    }


    @Override
    public void onTaskPost(ElongRequest clientRequest, IResponse<?> response) {
        super.onTaskPost(clientRequest, response);
        // Unparseable or missing replies return early, so badges keep their current state.
        JSONObject jsonResult = parseResult(response);
        if (jsonResult == null) {
            return;
        }
        RequestOption requestOption = clientRequest.getOption();
        // The HomeApi value stored on the request selects the handler; only the badge config call
        // is handled here.
        HomeApi mHomeApi = (HomeApi) requestOption.getHusky();
        switch (mHomeApi) {
            case getSuperScriptConfig:
                processFlightTabData(jsonResult);
                break;

            default:
                break;
        }
    }

    /**
     * 调用接口，获取 tab 角标配置
     */
    private void requestFlightTabData() {
        // An empty option is enough; the API value given to requestHttp identifies the call when
        // the reply returns.
        RequestOption requestOption = new RequestOption();
        requestHttp(requestOption, HomeApi.getSuperScriptConfig,
                StringResponse.class);

    }

    /**
     * 显示国内、国际 tab 角标
     *
     * @param jsonResult
     */
    private void processFlightTabData(JSONObject jsonResult) {
        if (jsonResult == null) {
            return;
        }
        try {
            // Reads the "list" array; a parse failure is logged and badges stay hidden.
            List<SuperScriptConfigInfo> list = JSON.parseArray(jsonResult.getString("list"), SuperScriptConfigInfo.class);
            if (HomeConUtils.isListEmpty(list)) {
                return;
            }
            for (SuperScriptConfigInfo superScriptConfig : list) {
                // Entries with no badge text are skipped, so their tab badge keeps its earlier
                // state.
                if(HomeConUtils.isEmpty(superScriptConfig.getSuperScript())){
                    continue;
                }
                // Line type 3 is the domestic badge and 4 the international one; the same numbers
                // are the tab values sent in the page-changed broadcast.
                switch (superScriptConfig.getBusLineType()) {
                    case 3:
                        inlandFlightTitleTagTv.setVisibility(View.VISIBLE);
                        inlandFlightTitleTagTv.setText(superScriptConfig.getSuperScript());
                        break;
                    case 4:
                        globalFlightTitleTagTv.setVisibility(View.VISIBLE);
                        globalFlightTitleTagTv.setText(superScriptConfig.getSuperScript());
                        break;
                }
            }
        } catch (Exception e) {
            LogWriter.logException("SearchFlightFragment", 0, e);
        }
    }

    protected JSONObject parseResult(IResponse<?> iressponse) {
        // Returns null for a null reply or malformed JSON; the reply is assumed to be a
        // StringResponse.
        if (iressponse == null) {
            return null;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = (JSONObject) JSON.parse(((StringResponse) iressponse).getContent());
        } catch (JSONException e) {

        }
        if (jsonObj == null) {
            return null;
        }
        return jsonObj;
    }


    /**
     * 去目的地选择
     */
    private void gotoSelectArriveCity() {
        try {

            Intent intent;
            intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.FtCitySelectActivity.getPackageName(),
                    RouteConfig.FtCitySelectActivity.getAction());
            // Type 1 asks the picker for an arrival city, and the arrival end's route type is
            // passed as context.
            intent.putExtra("leave_arrive_type", 1);//去目的地选择
            intent.putExtra("demostic_global_type", mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr());
            intent.putExtra("threeletter_arrive", mCurrentSearchedStation.getArrivedStationCode());
            intent.putExtra("threeletter_leave", mCurrentSearchedStation.getStartStationCode());


            intent.putExtra("short_name_start", getStartStationName());
            intent.putExtra("short_name_arrive", getArriveStationName());

            // The reply comes back to onActivityResult under ACTIVITY_SELECT_ARRIVECITY; a missing
            // route only prints the error.
            startActivityForResult(intent, ACTIVITY_SELECT_ARRIVECITY);
            getActivity().overridePendingTransition(R.anim.hp_slide_up_in, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 去出发地选择
     */
    private void gotoSelectLeaveCity() {
        try {
            Intent intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.FtCitySelectActivity.getPackageName(),
                    RouteConfig.FtCitySelectActivity.getAction());
            // Type 0 asks the picker for a departure city, with the departure end's route type and
            // both codes passed as context.
            intent.putExtra("leave_arrive_type", 0);//去出发地选择
            intent.putExtra("demostic_global_type", mCurrentSearchedStation.getFlight_Demostic_Global_Type_dep());
            intent.putExtra("threeletter_arrive", mCurrentSearchedStation.getArrivedStationCode());
            intent.putExtra("threeletter_leave", mCurrentSearchedStation.getStartStationCode());

            /**短名称参数**/
            intent.putExtra("short_name_start", getStartStationName());
            intent.putExtra("short_name_arrive", getArriveStationName());

            startActivityForResult(intent, ACTIVITY_SELECT_DEPARTCITY);
            getActivity().overridePendingTransition(R.anim.hp_slide_up_in, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 交换出发地和到达地时的动画
     */
    private void switchCity() {
        // Rotates the swap icon while the two city labels slide out and back in.
        Animation rotateAnimation = AnimationUtils.loadAnimation(
                getActivity(), R.anim.hp_rotate_half_clockwise);
        citySwitchIv.startAnimation(rotateAnimation);
        // Names are taken before swapStation runs, so each label can show the other end's old name
        // when its out-animation ends.
        final CharSequence leaveCity = getStartStationName();
        final CharSequence arriveCity = getArriveStationName();
        Animation leaveOutAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_right_out);
        final Animation animLeftIn = AnimationUtils.loadAnimation(
                getActivity(), R.anim.hp_slide_left_in);
        leaveOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Text changes only at animation end, after which the label slides back in.
                leaveCityTv.setText(arriveCity);
                leaveCityTv.startAnimation(animLeftIn);
            }
        });

        Animation arriveOutAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.hp_slide_left_out);
        final Animation animRightIn = AnimationUtils.loadAnimation(
                getActivity(), R.anim.hp_slide_right_in);
        arriveOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arriveCityTv.setText(leaveCity);
                arriveCityTv.startAnimation(animRightIn);
            }
        });

        // The animations are started first, but the route is swapped and saved at once; a search
        // tapped during the animation already uses the swapped route.
        leaveCityTv.startAnimation(leaveOutAnim);
        arriveCityTv.startAnimation(arriveOutAnim);
        swapStation(mCurrentSearchedStation);
        saveSearchedHistory();
    }

    /**
     * 显示 有小孩 或婴幼儿就需要 布局的改变
     */
    private void updateKidDescShowState() {
        // 国际不显示
        if (selectTabIndex == TAB_INLAND && !isGatCity
                && (hasBabyTv.isChecked() || hasKidsTv.isChecked())) {
            // The notice shows only on the domestic tab, for routes outside the listed region, and
            // when kid or baby is checked.
            hasKidsDescLayout.setVisibility(View.VISIBLE);
        } else {
            hasKidsDescLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 去日期选择
     */
    private void gotoSelectLeaveDate() {

        // Without a leave date the picker opens on today.
        Calendar sDepartCalendar = null;
        if (leaveDate != null) {
            sDepartCalendar = (Calendar) leaveDate.clone();
        } else {
            sDepartCalendar = Calendar.getInstance();
        }
        JSONObject params = new JSONObject();
        params.put("selectedDay", sDepartCalendar);
        params.put("startDate", DateTimeUtils.getCurrentCalendar());
        // The picker is given today as the start and a 360-day range; flightGlobal looks only at
        // the arrival end, a listed code or type 3.
        params.put("dateRange", 360);
        params.put("departCity", mCurrentSearchedStation.getStartStationCode());
        params.put("arriveCity", mCurrentSearchedStation.getArrivedStationCode());
        params.put("issueCityName", mCurrentSearchedStation.getStartStationCode());
        params.put("flightReturn", false);
        params.put("flightGlobal", gatCityCodeList.contains(mCurrentSearchedStation.getArrivedStationCode()) || mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == 3);
        params.put("isRoundWay", isRoundWay());
        params.put("type", 0);

        if (isRoundWay() && arrivalDate != null) {
            params.put("selectedDayReturn", arrivalDate.clone());
        }

        try {

            Intent intent;
            intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.FtDatePickerActivity.getPackageName(),
                    RouteConfig.FtDatePickerActivity.getAction());
            intent.putExtra("FlightDatepickerParam", params.toJSONString());

            // The request code matches the current trip mode so onActivityResult knows whether a
            // back date comes back too.
            if (isRoundWay()) {
                startActivityForResult(intent, REQUEST_CODE_ROUNDWAY_FROM_DATE);
            } else {
                startActivityForResult(intent, REQUEST_CODE_MIXWAY_DATE);
            }

            // The transition is overridden on the static home-tab activity instance rather than on
            // getActivity().
            TabHomeActivity.s_instance.overridePendingTransition(0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去日期选择
     */
    private void gotoSelectBackDate() {
        Calendar sDepartCalendar = null;
        // Assumes a leave date is set; the back-date picker opens on the leave date and receives
        // the current back date only on a round trip.
        sDepartCalendar = (Calendar) leaveDate.clone();
        JSONObject params = new JSONObject();
        params.put("startDate", DateTimeUtils.getCurrentCalendar());
        params.put("selectedDay", leaveDate.clone());
        params.put("dateRange", 360);
        params.put("departCity", mCurrentSearchedStation.getStartStationCode());
        params.put("arriveCity", mCurrentSearchedStation.getArrivedStationCode());
        params.put("issueCityName", mCurrentSearchedStation.getStartStationCode());
        // flightReturn true and type 1 ask the picker to choose a return day.
        params.put("flightReturn", true);
        params.put("flightGlobal", gatCityCodeList.contains(mCurrentSearchedStation.getArrivedStationCode()) || mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == 3);
        params.put("type", 1);

        if (isRoundWay() && arrivalDate != null) {
            params.put("selectedDayReturn", arrivalDate.clone());
        }

        try {
            Intent intent;
            intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.FtDatePickerActivity.getPackageName(),
                    RouteConfig.FtDatePickerActivity.getAction());
            intent.putExtra("FlightDatepickerParam", params.toJSONString());
            // The reply carries both dates and is handled under REQUEST_CODE_ROUNDWAY_TO_DATE.
            startActivityForResult(intent, REQUEST_CODE_ROUNDWAY_TO_DATE);
            getActivity().overridePendingTransition(0,0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置出发日期
     *
     * @param leaveDate
     */
    private void setLeaveDate(Calendar leaveDate) {
        if (leaveDate != null) {
            // Calendar.MONTH counts from 0, so 1 is added for display: month index 0 is shown as
            // 1.
            leaveDateTv.setText(String.format(Locale.getDefault(), "%d月%d日",
                    leaveDate.get(Calendar.MONTH) + 1, leaveDate.get(Calendar.DAY_OF_MONTH)));
            leaveDateDescTv.setText(DateTimeUtils.getRelativeDayName(leaveDate) + "出发");
            // The object passed in becomes the field itself, which is why callers give clones when
            // the picker's copy must stay separate.
            this.leaveDate = leaveDate;
        }
    }

    /**
     * 设置到达日期
     *
     * @param arrivalDate
     */
    private void setArrivalDate(Calendar arrivalDate) {
        if (arrivalDate != null) {
            // Filling the back-date text is what makes isRoundWay true and shows the back-date
            // block.
            backDateTv.setText(String.format(Locale.getDefault(), "%d月%d日",
                    arrivalDate.get(Calendar.MONTH) + 1, arrivalDate.get(Calendar.DAY_OF_MONTH)));
            backDateDescTv.setText(DateTimeUtils.getRelativeDayName(arrivalDate) + "返回");
            this.arrivalDate = arrivalDate;
        }
    }


    /**
     * 是否是国际
     *
     * @return
     */
    private boolean isGlobalCity() {
        // A route is international when either end has type 3; listed-region codes are stored as
        // 2, so they stay false here.
        if (mCurrentSearchedStation.getFlight_Demostic_Global_Type_arr() == HASAIRPORT_ALL_HAVE
                || mCurrentSearchedStation.getFlight_Demostic_Global_Type_dep() == HASAIRPORT_ALL_HAVE) {
            return true;
        }

        return false;
    }


    /**
     * 选择人数
     */
    private void selectPassengersForGlobals() {
        //国际组件返回数值
        if (personType == null) {
            initGlobalPersonNum();
        }
        // The window edits a clone, so closing it without a choice leaves personType unchanged.
        PeopleSelectWindow flightPeopleSelectWindow = new PeopleSelectWindow(getActivity(), personType.clone(),
                new PeopleSelectWindow.PeopleSelectedListener() {

                    @Override
                    public void onPeopleSelected(CtripIFlightPersonNum result) {
                        SearchFlightFragment.this.personType = result;
                        // A null result restores one adult and no children; the passenger label is
                        // only refreshed on a non-null result.
                        if (SearchFlightFragment.this.personType == null) {
                            initGlobalPersonNum();
                        } else {

                            String passengers = String.format(
                                    getActivity().getResources()
                                            .getString(R.string.hp_flight_global_passengers),
                                    SearchFlightFragment.this.personType.adultNum,
                                    SearchFlightFragment.this.personType.childNum);
                            passengersTv.setText(passengers);
                            preloadDatainit();
                        }
                    }
                });
        flightPeopleSelectWindow.showAtLocation(getActivity().getWindow()
                .getDecorView(), Gravity.TOP, 0, 0);
    }


    /**
     * 初始化国际旅客人数
     */
    private void initGlobalPersonNum() {
        // Defaults are one adult and no children, with add buttons on and minus buttons off.
        personType = new CtripIFlightPersonNum();
        personType.adultNum = 1;
        personType.childNum = 0;
        personType.adultNumAdd_button = true;
        personType.adultNumMinus_button = false;
        personType.childrenNumAdd_button = true;
        personType.childrenNumMinus_button = false;
    }


    /**
     * 选择舱位
     */
    private void selectSpace() {
        ArrayList<String> strings = new ArrayList<>();
        String defText = "";
        //出发地 目的地都是国际机场
        if (isGlobalCity() || isGat()) {
            Collections.addAll(strings, mSeatTypesGlobal);
            defText = spaceTv.getText().toString();
        } else {
            Collections.addAll(strings, mSeatTypesDomestic);
            defText = inlandSpaceTv.getText().toString();
        }
        SpaceSelectWindow spaceSelectWindow = new SpaceSelectWindow(getActivity(), strings, defText, new SpaceSelectWindow.SpaceSelectListener() {
            @Override
            public void onSpaceSelect(String result) {
                if (isGlobalCity() || isGat()) {
                    spaceTv.setText(result);
                    // Finds the index of the chosen label; if labels repeat, the last match wins,
                    // and an unknown label keeps the old index.
                    for (int i = 0; i < mSeatTypesGlobal.length; i++) {
                        if (mSeatTypesGlobal[i].equals(result)) {
                            mSelectedIndexGlobal = i;
                        }
                    }
                } else {
                    inlandSpaceTv.setText(result);
                    for (int i = 0; i < mSeatTypesDomestic.length; i++) {
                        if (mSeatTypesDomestic[i].equals(result)) {
                            mSelectedIndexDomestic = i;
                        }
                    }
                }

                // Here the switch has a default, so any index outside the known cases falls back
                // to "Y".
                if (isGlobalCity() || isGat()) {
                    switch (mSelectedIndexGlobal) {
                        case 0:
                            globalSeatType = "Y";
                            break;
                        case 1:
                            globalSeatType = "C";
                            break;
                        case 2:
                            globalSeatType = "B";
                            break;
                        case 3:
                            globalSeatType = "F";
                            break;
                        default:
                            globalSeatType = "Y";
                            break;
                    }
                } else {
                    switch (mSelectedIndexDomestic){
                        case 0:
                            domesticSeatType = "Y";
                            break;
                        case 1:
                            domesticSeatType = "F,C";
                            break;
                        default:
                            domesticSeatType = "Y";
                            break;
                    }
                }

                // A new cabin changes the search, so a fresh preload runs.
                preloadDatainit();
            }
        });

        // Opened over the activity's decor view at the top.
        spaceSelectWindow.showAtLocation(getActivity().getWindow()
                .getDecorView(), Gravity.TOP, 0, 0);
    }
}
