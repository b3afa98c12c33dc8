/*
 * Runs the search card of the hotel home page: it restores the last city, keyword, dates,
 * price/star and travel type, shows them, lets each be changed through picker screens, and opens
 * the hotel list with a HotelSearchParam built from them. Start-up runs in order: onCreateView
 * restores saved state and binds views, then MyAsyncTask loads stored data off the main thread
 * and, in onPostExecute, fills the views and fires the ads, time-zone, red-package and prefetch
 * requests. Picker results arrive in onActivityResult, replies in onTaskPost, and locations
 * through the BDLocationManager listener. Each path rewrites the shared fields, saves them through
 * HotelSearchUtils, and writes the static HotelMergeUtils flags and star arrays read by other
 * screens.
 */
package com.velralio.hotel.fragment;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.velralio.android.hotelcontainer.track.HotelPageType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.CitySelectHotelActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PopWindowClickType;
import com.velralio.hotel.entity.PopWindowClickTypeArguments;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.interfaces.OnGoToListListener;
import com.velralio.hotel.interfaces.OnOperatingInfoListener;
import com.velralio.hotel.interfaces.PopWindowClickTypeListener;
import com.velralio.hotel.interfaces.onCheckInOutTImeInterface;
import com.velralio.hotel.interfaces.onCitySelectInterface;
import com.velralio.hotel.interfaces.onHomeTabChangeInterface;
import com.velralio.hotel.tchotel.homepage.AdvDialog;
import com.velralio.hotel.tchotel.homepage.entity.CityAndPrices;
import com.velralio.hotel.tchotel.homepage.entity.HotelFilterPreference;
import com.velralio.hotel.ui.AutoAdjustTextView;
import com.velralio.hotel.ui.NoticeView;
import com.velralio.hotel.ui.RoundTextView;
import com.velralio.hotel.ui.TCHotelRedPackageCell;
import com.velralio.hotel.utils.AdCacheUtils;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.DateTimeUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.ToastUtil;
import com.velralio.cloud.homeskin.PluginSkinManager;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.debug.HotelDebugHelper;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.request.HotelAdvsReq;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.utils.HomeTimeUtils;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.PreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import android.app.Activity;
import com.alibaba.fastjson.JSONException;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.entity.GetHomePagePushInfoReq;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.qualerel.urlroute.URLBridge;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.activity.HomeHotelStarPriceActivity;
import com.velralio.hotel.activity.HotelDatePickerNewActivity;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.tchotel.homepage.entity.UserPropertyCtripPromotionBean;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.dp.android.elong.ElongValidator;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.utils.NetUtils;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.GetListCityAdvInfo;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.MappingResult;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.hotellist.HotelListPreLoadEntity;
import com.velralio.hotel.preload.hotellist.HotelListPreLoadUtil;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import java.util.ArrayList;
import java.util.Date;
import android.graphics.Typeface;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.entity.ContentResourceResp;
import com.velralio.hotel.entity.GlobalHotelListBackData;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import java.util.TimeZone;
import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.tchotel.homepage.entity.HotelFilterPreferenceResp;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.entity.GlobalHotelCityInfo;
import com.velralio.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;
import com.velralio.hotel.entity.HotelGeoInfo;
import android.os.AsyncTask;
import android.os.Looper;
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.cloud.homeskin.SkinManager;
import com.velralio.hotel.tchotel.homepage.entity.NoticeInfo;
import com.velralio.hotel.utils.HotelInitUtils;
import com.velralio.hotel.utils.MD5;
import java.text.SimpleDateFormat;

/**
 * 酒店首页
 * Search panel of the hotel home page. It keeps the city, keyword, dates, price/star and
 * travel-type choices in searchParam and the fields below. Each picker opens with its own request
 * code: 20001 city, 20002 keyword, 20003 dates, 20006 price/star. Replies to this fragment's own
 * network requests are handled in onTaskPost.
 * 酒店搜索侧搜索主页
 * 酒店首页搜索
 */
@NBSInstrumented
public class HotelHomeSearchFragment extends PluginBaseNetFragment<IResponse<?>> implements
        View.OnClickListener, Handler.Callback, ElongPermissions.PermissionCallbacks,
        IHotelTimeZoneService.IAcquireLocalTime, TCHotelRedPackageCell.FlagListener, HotelTCTrackTools.HotelPageTypeListener {
    private CheckedTextView firstOptionCheck;

    /**
     * Travel-type preferences of the logged-in user, filled by handleFilterPreferences; it stays
     * null until the first reply, which is why loginReceiver requests them only while it is null.
     */
    private List<HotelFilterPreference> filterPreferences;
    private CheckedTextView secondOptionCheck;
    private CheckedTextView thirdOptionCheck;
    /**
     * Set by setArguments together with argCityId; when both are present, initLocalData saves them
     * as the stored city before restoreSearchState reads it back, so a city passed in arguments
     * takes precedence over the remembered one.
     */
    private String argCityName;
    private TextView hotelCountText;
    private String argCityId;
    private LinearLayout cityLayout;
    private String argSearchKey;

    /**
     * 城市
     */
    // ========== Data ==========
    private String cityName;
    private String argSearchValue;

    private String cityId;

    /**
     * Set when restoreSearchState had neither a stored nor a located domestic city and fell back
     * to the default; the next location result then replaces that city in startLocating's listener
     * and clears the flag.
     */
    private boolean cityFallback;

    /**
     * Created lazily by queryLocalTime; until then refreshCheckInView and refreshCheckOutView skip
     * their relative-day labels and syncSearchDates does nothing.
     */
    private IHotelTimeZoneService timeZoneService;

    /**
     * Created in MyAsyncTask.onPreExecute with this fragment as its Handler.Callback, so its
     * messages reach handleMessage(Message); it carries the ten-second locate timeout and message
     * 0 from the location listener.
     */
    private Handler handler;
    /**
     * Posts message 2 after 1200 ms in the target environment, which makes handleMessage restore
     * the cached search-button background.
     */
    private Handler delayHandler;

    // ========== Callbacks ==========
    private onCitySelectInterface citySelectListener;

    private RelativeLayout cityChangeLayout;

    private onCheckInOutTImeInterface checkInOutListener;


    private View cityChangeView;

    private TCHotelRedPackageCell redPackageCell;

    private View divider0;

    /**
     * Trace token of the last city, region or keyword pick; copied into searchParam before every
     * search and cleared when the keyword is cleared.
     */
    private String traceToken;

    private View divider1;

    private View divider2;


    /**
     * Told true when the bottom tab should refresh from its local cache and false when a home
     * activity has been shown.
     */
    public OnOperatingInfoListener operatingInfoListener;

    private ImageView locationPinIcon;
    public OnGoToListListener goToListListener;
    private ImageView arrowIcon;

    public onHomeTabChangeInterface homeTabChangeListener;

    private NoticeView noticeView;
    Intent resultIntent;

    /**
     * With lastAdvCityId, limits requestHotelAdvs to one request per city per ten minutes.
     */
    private long lastAdvTime;
    private boolean hasLoaded;

    // ========== UI References ==========
    private View rootView;


    /**
     * When true, a logged-out non-guest is sent to login (request 20008) before a search and the
     * badge icon is shown; findViews stores the setting in the icon's tag as "true" or "false".
     */
    private boolean isBadgeEnabled;

    private LinearLayout headerLayout;
    /**
     * The host activity's intent, taken in MyAsyncTask.onPreExecute; restoreSearchDates reads the
     * arrival date from its extras, so it has to be set before initLocalData runs.
     */
    private Intent intentArgs;


    private LinearLayout bottomLayout;
    private MyAsyncTask advsTask;

    private ImageView locationIcon;
    /**
     * Kept so a return from AdvDialog.loginRequestCode can replay the click on the open dialog.
     */
    private AdvDialog advDialog;
    private ProgressBar locationProgress;
    /**
     * Receives the type and task id that the web container sends through the bridge registered in
     * registerPopWindowBridge.
     */
    private PopWindowClickTypeListener popClickListener;

    private TextView locationText;
    private TextView checkInText;

    /**
     * Filter returned on request code 66; goToHotelList and goToNeatHotelList add it to the
     * left-side filter list they send to the list screen.
     */
    private HotelSearchChildDataInfo childDataInfo;

    private RelativeLayout checkOutLayout;

    /**
     * Built from isGlobal as "Ghotel" or "hotel" in setArguments or onCreateView and sent with
     * every picker intent.
     */
    private HotelPageType pageType;

    private ImageView clearIcon;
    HotelListResponse hotelListResponse;
    private ImageView closeIcon;
    /**
     * Keeps the locate-failed dialog to one at a time; its button resets the flag.
     */
    private boolean isLocationDialogShown;
    private TextView keywordText;// 高价格

    /**
     * Named price range from the price/star screen or from storage; null means none, and
     * resetFilters and resetInvalidPriceRange clear it.
     */
    private PriceRangeData priceRange;
    private TextView priceStarText;
    private TextView morningBookTips;

    private TextView filterTextView;

    private LinearLayout citySpanLayout;

    private View checkInLayout;
    private View checkOutLayout2;

    private LinearLayout checkInOutLayout;
    private AutoAdjustTextView areaNameView;
    private int priceLowIndex;
    private int priceHighIndex;

    private TextView cityNameText;
    private LinearLayout cityLayout2;

    private ImageView cityArrowIcon;

    private RelativeLayout bannerLayout;
    /**
     * Starts as an empty HotelKeyword; clearing empties it in place with clear() rather than
     * replacing it, while pickers and saved state replace it with a parsed object.
     */
    private HotelKeyword keyword = new HotelKeyword();


    /**
     * Built by initLocalData or restored from saved state, then shared by every method that
     * searches; several methods create a new one when it is null.
     */
    private HotelSearchParam searchParam = null;

    /**
     * Set when the user starts locating; the listener clears it on a null location and posts
     * message 0 so handleMessage can report failure, and onLocationReceived logs locate timing
     * while it is set.
     */
    private boolean isLocateFailed = false;

    // 是否从位置服务所得
    /**
	 * 当前城市是否是定位城市的附近
	 */
    /**
     * 城市定位是否是附近
     */
    private boolean cityNameIsNearBy = false;

    /**
     * Last location passed to onLocationReceived; handleMessage case 0 reports failure while it is
     * still null.
     */
    private BDLocation currentLocation = null;

    /**
     * Start of the current locate; onLocationReceived logs the elapsed milliseconds from it.
     */
    private long locateStartTime = 0L;
    /**
     * Star codes by star-check index, joined with commas into StarCode by applyStarPriceFilter and
     * saveFilterState; index 0 is the no-limit entry.
     */
    private String[] sortCodes = {"-1", "12", "3", "4", "5"};
    //出行类型
    // 旅游类型筛选0不限，1，旅游，2，商旅,3钟点房
    private int travelType = 0;
    private String cityNameNearby = "";

    /**
     * Created once by startLocating and reused; the city-picker click detaches and drops it so the
     * next locate builds a new one.
     */
    private BDAbstractLocationListener locationListener = null;
    private boolean isPriceFiltered = false;

    /**
     * 定位完成后，是否是国际
     **/
    private boolean isGlobal = false;
    //定位是否是港澳台
    private boolean isGat = false;
    /**
     * With activityResultIntent, holds a result the host hands over through setActivityResult
     * before start-up finishes; onPostExecute replays it through onActivityResult.
     */
    int activityResultCode = 0;
    boolean isDrill = false;
    private boolean isHintShown = false;

    /**
     * Chooses between two layout variants in many methods: true binds the combined date row,
     * keyword-select and star-price layouts, false binds the separate text views. onCreateView
     * sets it true before any view work.
     */
    private boolean autoRefresh = true;
    private String searchKeyword = "";
    private String defaultType = "8";

    /**
     * Listens on the local broadcast registered in setClickListeners; only
     * AppConstants.boardCastKey is acted on, fetching filter preferences once for a logged-in user
     * and then updating the login hint.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.boardCastKey.equals(intent.getAction())) {
                if (User.getInstance().isLogin() && null == filterPreferences) {
                    requestFilterPreference();
                }
                updateLoginEntry();
            }

        }
    };

    // ========== Main Handler ==========
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_PRELOAD) {
                preloadHotelImages();
            }
            super.handleMessage(message);
        }
    };

    /**
     * Only the autoRefresh layout gets a hint; global and isGat pages use the drill-price hint,
     * domestic pages the price/star hint.
     */
    private void updatePriceHint() {
        if (autoRefresh) {
            if (isGlobal || isGat) {
                priceStarText.setHint(getActivity().getString(R.string.ih_hotel_search_drill_price_hint));
            } else {

                priceStarText.setHint(getActivity().getString(R.string.ih_hotel_search_price_star_new_hint));
            }
        }
    }

    private void updateTotalDays() {
        // Night count is CalendarUtils.getIntervalDays from check-in to check-out, e.g. day 3 to
        // day 5 gives 2, formatted into the ih_home_selected_days string.
        int days = CalendarUtils.getIntervalDays(searchParam.CheckInDate,
                searchParam.CheckOutDate);
        RoundTextView totalDays = (RoundTextView) rootView.findViewById(R.id.hotel_search_total_days);
        totalDays.setText(String.format(rootView.getResources().getString(R.string.ih_home_selected_days), days));

    }

    /**
     * 更新入住及离店日期
     */
    private void updateHotelNameAndDates() {
        // Resets the keyword hint and redraws both date labels from searchParam; resetSearch and
        // applyLocatedCity call this twice around their other updates.
        keywordText.setHint(R.string.ih_hotel_name_hint2);

        // 获得入住日期

        setCheckInDateText(searchParam.CheckInDate);

        // 获得离店日期
        refreshCheckOutToday(searchParam.CheckOutDate);
    }

    /**
     * Records that the switch-city banner was shown, with the current cityId and the last city
     * name as the etinf JSON string.
     */
    private void reportCitySwitchRemind() {
        JSONObject elTag = new JSONObject();
        elTag.put("loc-city", cityId);
        elTag.put("his-city", CityUtils.getLastCityName());

        InfoEvent event = new InfoEvent();
        event.put("etinf", elTag.toJSONString());
        HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "citySwitchRemind_xianshi", event);
    }

    /**
     * Global nearby display: the location display name followed by "," and the location city name,
     * e.g. "A" and "B" give "A,B"; with no display name the plain address is shown.
     */
    private void loadLocationCity() {
        String locationName = BDLocationManager.getInstance().getDisplayName();
        if (TextUtils.isEmpty(locationName)) {
            showCityName(BDLocationManager.getInstance().getAddress());
        } else {
            String suffix = "," + CityUtils.getLocationCityName();
            showCityName(locationName + suffix);
        }
        if (autoRefresh) {
            updateKeywordStyle(true);
        }
    }

    //是否显示早订标识
    private void updateTimeZoneTip() {
        // The tip text comes from timeZoneService.getDateRangeText() and shows only when the
        // service exists and isDateAvailable accepts the check-in date; the autoRefresh layout
        // also toggles the tip's container.
        if (autoRefresh) {
            if (timeZoneService != null && timeZoneService.isDateAvailable(searchParam.CheckInDate)) {
                String tip = timeZoneService.getDateRangeText();
                morningBookTips.setVisibility(View.VISIBLE);
                morningBookTips.setText(tip);
                rootView.findViewById(R.id.hotelsearch_morning_book_tip_layout).
                        setVisibility(View.VISIBLE);
            } else {
                morningBookTips.setVisibility(View.GONE);
                rootView.findViewById(R.id.hotelsearch_morning_book_tip_layout).
                        setVisibility(View.GONE);
            }
        } else {
            if (timeZoneService != null && timeZoneService.isDateAvailable(searchParam.CheckInDate)) {
                String tip = timeZoneService.getDateRangeText();
                morningBookTips.setVisibility(View.VISIBLE);
                morningBookTips.setText(tip);
            } else {
                morningBookTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Domestic nearby display: autoRefresh passes the address as the text after the nearby suffix;
     * the other layout appends BDLocationManager.address to the address.
     */
    private void updateLocationDisplay() {
        if (autoRefresh) {
            showCityNameText(BDLocationManager.getInstance().getDisplayName(), BDLocationManager.getInstance().getAddress(),
                    BDLocationManager.getInstance().getAddress());
        } else {
            showCityNameText(BDLocationManager.getInstance().getDisplayName(), BDLocationManager.getInstance().getAddress() + " "
                    + BDLocationManager.getInstance().address, BDLocationManager.getInstance().getAddress());
        }
    }

    /**
     * Shows the banner offering a switch to the located city unless isTipEnabled("location_tips")
     * is false, the key the close button saves a close time under. The switch text is placed after
     * layout, once widths are known.
     */
    private void showLocationTip() {
        if (!HotelUtils.isTipEnabled("location_tips")) {
            hideCityChangeView();
            return;
        }
        cityChangeLayout.setVisibility(View.VISIBLE);
        String tip = "定位显示您在“" + CityUtils.getLocationCityName() + "”";
        checkInDateText.setText(tip);
        checkInText.setText("切换到" + CityUtils.getLocationCityName());
        cityChangeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the placement runs once per showing rather than on every later
                // layout pass.
                cityChangeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int layoutWidth = cityChangeLayout.getMeasuredWidth();
                int tipWidth = checkInDateText.getWidth();
                int closeIconWidth = cityArrowIcon.getWidth();
                int switchWidth = checkInText.getWidth();
                // the switch text stays on the tip's line when there is room for it, else it goes below
                if (layoutWidth - (tipWidth + closeIconWidth + HotelUtils.dip2px(getActivity(), 75.0F)
                        + HotelUtils.dip2px(getActivity(), 12.0F)
                        + HotelUtils.dip2px(getActivity(), 24.0F)) > switchWidth) {
                    // Room test: banner width minus tip width, close icon width and 75+12+24 dp
                    // must exceed the switch text width. E.g. at 3x density the 111 dp are 333 px,
                    // so a 1000 px banner with a 500 px tip and 60 px icon leaves 107 px, and a
                    // 150 px switch text goes below; when it fits it sits left of the close icon
                    // with a 75 dp left margin.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.iv_close_city_change_view);
                    params.setMargins(HotelUtils.dip2px(getActivity(), 75.0F), 0, 0, 0);
                    checkInText.setLayoutParams(params);
                } else {
                    // Too narrow: the switch text goes under the tip with an 8 dp top margin.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, R.id.tv_city_change_view);
                    params.setMargins(0, HotelUtils.dip2px(getActivity(), 8.0F), 0, 0);
                    checkInText.setLayoutParams(params);
                }
            }
        });
        // Logged on every showing, after the layout listener is attached.
        reportCitySwitchRemind();
    }

    /**
     * Fades the hint in over 500 ms; 3 s after the fade-in ends it starts a 500 ms fade-out and at
     * the same moment asks for location permission, so the permission request does not wait for
     * the fade-out.
     */
    private void showTravelModeHint() {
        hotelCountText.setText("选择出行方式，\n为您推荐更合适的酒店！");
        cityLayout.setVisibility(View.VISIBLE);
        cityLayout.setAlpha(0f);
        cityLayout.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cityLayout.setAlpha(1f);
                        final Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                cityLayout.animate()
                                        .alpha(0f)
                                        .setDuration(500)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                cityLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });
                                requestLocationPermission();
                            }
                        };
                        // Posted on bannerLayout so the delayed fade-out runs on the UI thread.
                        bannerLayout.postDelayed(r, 3000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * Re-enables the locate button, drops every pending message on handler, including the
     * ten-second timeout from startLocating, and detaches the location listener; runs on onPause
     * and after a city or region result.
     */
    private void hideLocationLoading() {
        rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(true);
        handler.removeCallbacksAndMessages(null);
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.GONE);

        if (locationListener != null) BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
    }

    /**
     * Copies this page's isGlobal and isGat into the static HotelMergeUtils flags that other
     * screens read; skipped while detached.
     */
    private void applyHotelSearchMode() {
        if (getActivity() == null) return;
        HotelMergeUtils.isGlobal = isGlobal;
        HotelMergeUtils.isGat = isGat;
    }

    /**
     * Whole hours of the device's raw offset, e.g. 28800000 ms gives "GMT+8", -18000000 gives
     * "GMT-5" (the minus comes from the division), and 19800000 gives "GMT+5" because integer
     * division drops the half hour.
     */
    private static String getGmtOffset() {
        int timezone = Calendar.getInstance().getTimeZone().getRawOffset();
        return "GMT" + (timezone >= 0 ? "+" : "") + timezone / 3600 / 1000;
    }

    /**
     * Offers manual selection: the button opens the city picker with request 20001;
     * fillSearchParams runs first so the picker gets the current member level and trace token.
     */
    private void showLocationFailDialog() {
        if (isLocationDialogShown || !isAdded()) return;
        isLocationDialogShown = true;
        DialogUtils.showConfirmDialogWithTexts(getActivity(), "定位失败", "获取定位失败，请手动前往选择城市",
                getString(R.string.ih_location_fail_to_hotel_list),
                null, false, new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        isLocationDialogShown = false;
                        Intent intent = new Intent(getActivity(), CitySelectHotelActivity.class);
                        Bundle arg = new Bundle();
                        arg.putString("cityName", cityName);
                        arg.putBoolean("isGlobal", isGlobal);
                        arg.putInt("CITY_SHOW_TYPE", 0);
                        arg.putString("comeDate", DateTimeUtils.formatDate(searchParam.CheckInDate));
                        arg.putString("leaveDate", DateTimeUtils.formatDate(searchParam.CheckOutDate));
                        fillSearchParams();
                        try {
                            String param = JSON.toJSONString(searchParam);
                            arg.putString("HotelSearchParam", param);
                            intent.putExtras(arg);
                            // Started from the activity rather than this fragment, so the result
                            // is delivered to the host activity's onActivityResult.
                            getActivity().startActivityForResult(intent, 20001);
                        } catch (Exception e) {
                            LogWriter.logException("goToCitySelectActivity", "goToCitySelectActivity", e);
                        }
                    }
                });
    }

    /**
     * Decided by the first non-null preference whose traveTypeId equals travelType: true when it
     * has any city, any filter item or a star code; later matches are not checked, and no list or
     * no match gives false.
     */
    private boolean hasFilterPreference() {
        if (filterPreferences != null) {
            Iterator<HotelFilterPreference> iterator = filterPreferences.iterator();
            while (iterator.hasNext()) {
                HotelFilterPreference preference = iterator.next();
                if (preference != null && preference.traveTypeId == travelType) {
                    List<CityAndPrices> city = preference.city;
                    List<FilterItemResult> hotelFilterInfo = preference.hotelFilterInfo;
                    if ((city != null && city.size() > 0) ||
                            (hotelFilterInfo != null && hotelFilterInfo.size() > 0)
                            || !TextUtils.isEmpty(preference.starcode)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    private void hideCityChangeView() {
        // Guarded because location callbacks can arrive while the fragment is not added.
        if (isAdded() && cityChangeLayout != null) {
            cityChangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册 弹层的点击回调
     */
    private void registerPopWindowBridge() {
        // Registers the JS-bridge method hotelHomePopWindowClickType; each call parses the
        // PopWindowClickType JSON and forwards arguments.type and taskId to popClickListener when
        // all three are present.
        HContainerJsBridgeCenter.registerBridge(new IHContainerJsBridge() {
            @Override
            public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
                return new IHContainerJsBridgeCallMethod() {
                    @Override
                    public String execute(Context context, String paramsJsonString) {
                        Log.e("BaseFragment", "IHContainerJsBridgeCallMethod execute is " + paramsJsonString);
                        PopWindowClickType popWindowClickType = JSON.parseObject(paramsJsonString, PopWindowClickType.class);

                        if (popWindowClickType != null && popWindowClickType.arguments != null && popClickListener != null) {
                            PopWindowClickTypeArguments arguments = popWindowClickType.arguments;
                            popClickListener.onTypeClick(arguments.type, arguments.taskId);
                        }

                        // One-shot: the method unregisters itself after its first call, so another
                        // pop-up needs a new registration; findViews registers it on each view
                        // creation and onDestroy unregisters it.
                        HContainerJsBridgeCenter.unregisterMethod("hotelHomePopWindowClickType");
                        return null;
                    }
                };
            }

            @Override
            public String getMethodName() {
                return "hotelHomePopWindowClickType";
            }
        });
    }

    /**
     * Chooses the check-in/out pair: the stored pair when both parse and check-in is not before
     * the reference date, else the reference date and the day after. The reference is the intent's
     * arriveDateCalendar or today, moved back a day before 06:00.
     */
    private void restoreSearchDates() {
        Calendar arriveDate = intentArgs.getExtras() != null ? (Calendar) intentArgs.getExtras()
                .getSerializable("arriveDateCalendar") : null;

        if (arriveDate == null) {
            arriveDate = CalendarUtils.getCalendarInstance();
            if (isBeforeSixAm()) {
                arriveDate.add(Calendar.DATE, -1);
            }
        }

        String checkIn = isGlobal ? HotelMemoryUtils.getString("ihotel_search_general_checkin_date", "ihotel_search_data") : HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");
        String checkOut = isGlobal ? HotelMemoryUtils.getString("ihotel_search_general_checkout_date", "ihotel_search_data") : HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");

        Calendar searchCheckInDate = HotelUtils.isValidDate(checkIn) ? HotelUtils.parseCalendar("", checkIn) : null;
        Calendar searchCheckOutDate = HotelUtils.isValidDate(checkOut) ? HotelUtils.parseCalendar("", checkOut) : null;

        if (searchCheckInDate == null || searchCheckOutDate == null || CalendarUtils.compareDate(searchCheckInDate, arriveDate) < 0) {
            // E.g. nothing stored at 10:00 on day D gives D to D+1; at 03:00 it gives D-1 to D
            // because of the early-morning shift.
            searchParam.CheckInDate = arriveDate;
            HotelUtils.clearTime(searchParam.CheckInDate);
            searchParam.CheckOutDate = (Calendar) searchParam.CheckInDate.clone();
            searchParam.CheckOutDate.add(Calendar.DATE, 1);
        } else if (CalendarUtils.compareDate(searchCheckInDate, arriveDate) >= 0) {
            searchParam.CheckInDate = searchCheckInDate;
            searchParam.CheckOutDate = searchCheckOutDate;
        }
        String startDate = com.velralio.hotel.utils.DateTimeUtils.formatCalendar("yyyy-MM-dd", searchParam.CheckInDate);
        String endDate = com.velralio.hotel.utils.DateTimeUtils.formatCalendar("yyyy-MM-dd", searchParam.CheckOutDate);
        // Mirrored into memory as yyyy-MM-dd strings; redPackageCell is checked because only
        // findViews assigns it.
        HotelMemoryUtils.putValue("hotel_check_in_date", startDate);
        HotelMemoryUtils.putValue("hotel_check_out_date", endDate);
        if (redPackageCell != null) {
            redPackageCell.setCheckInDate(startDate);
            redPackageCell.setCheckOutDate(endDate);
        }
    }
    private RelativeLayout cityNameLayout;

    private ImageView keywordClearIcon;

    private ImageView priceClearIcon;
    private View checkOutDateLayout;
    private ImageView headerImage;

    private TextView timeZoneDescText;
    private LinearLayout cityExplainLayout;
    private CheckedTextView businessTripCheck;
    // 旅游
    private CheckedTextView recreationCheck;
    // 钟点房
    private CheckedTextView hourRoomCheck;
    private TextView cityExplainText;
    private TextView checkInDateText;

    private String addressDetail;

    private boolean needRefreshLocation = false;

    private String lastAdvCityId = "";

    HotelListResponse listResponse;

    /**
     * Loads the stored city for the current market (global keys carry the ihotel_ prefix), fills
     * gaps from the located city or fixed defaults, and writes the result to cityName, cityId and
     * searchParam. Domestic reads also restore isGat and push it to HotelMergeUtils.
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
            HotelMergeUtils.isGat = isGat;
        }
        // Nothing stored: use the located city when its overseas status matches this page, else
        // the per-market default; when only one half is stored, the other is looked up from it.
        if (!HotelUtils.isNotEmpty(localCityName)
                && !HotelUtils.isNotEmpty(localCityID)) {
            if (isGlobal && BDLocationManager.getInstance().isOverseas()) {
                cityName = CityUtils.getLocationCityName();
                cityId = CityUtils.getLocationCityId();
            } else if (!isGlobal && !BDLocationManager.getInstance().isOverseas()) {
                cityName = CityUtils.getLocationCityName();
                cityId = CityUtils.getLocationCityId();
            }

            if (!isGlobal) {
                if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityId)) {
                    // The default city is marked so the first location result replaces it.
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
        if (localCalendar == null)
            localCalendar = DateTimeUtils.getCurrentCalendar();
        // When HomeTimeUtils.getOffsetDays between the stored check-in date and now returns -1 and
        // a located city exists, domestic non-isGat pages switch to the located city, clear the
        // keyword and save it; the dates are saved for every market.
        int days = HomeTimeUtils.getOffsetDays(localCalendar,
                DateTimeUtils.getCurrentCalendar());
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
        // Non-empty local values win over whatever the fallback chose above.
        if (HotelUtils.isNotEmpty(localCityName)) {
            cityName = localCityName;
        }
        if (HotelUtils.isNotEmpty(localCityID)) {
            cityId = localCityID;
        }
        searchParam.CityName = cityName;
        searchParam.CityID = cityId;
    }

    /**
     * Runs twice, from onCreateView and again from MyAsyncTask.onPostExecute; setting a listener
     * again replaces it, and the receiver is unregistered before it is registered so it is not
     * registered twice.
     */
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

        // autoRefresh binds the whole row layouts; the other layout binds the separate text and
        // date views.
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

        // Long press on the search button opens the debug tools only in the target environment
        // with debug mode on; returning false leaves the long click unconsumed.
        headerLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance()) && IConfig.isDebugMode()) {
                    // 酒店模块在长按“搜索”按钮时进入debug模式
                    new HotelDebugHelper(getActivity()).showDebugTools();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });

        // Closing the notice lets the red-package cell show again, since showNoticeInfo hides it
        // while a notice is up.
        noticeView.setNoticeCloseListener(new NoticeView.OnNoticeCloseListener() {
            @Override
            public void onNoticeClose() {
                if (redPackageCell != null) {
                    redPackageCell.updateVisibility(true);
                }
                HotelHomeTrackModule.trackCloseNotice(getActivity(), HotelHomeSearchFragment.this);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.boardCastKey);
        filter.addAction("com.velralio.android.home.action.hotel_globalhotel_changedate");
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, filter);
    }

    /**
     * Binds views from rootView; it has to run after inflation and before setClickListeners and
     * the start task's view updates, which dereference these fields.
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
        // The price/star box is the one that shows the price hint.
        priceStarText = filterTextView;
        morningBookTips = (TextView) rootView.findViewById(R.id.tv_morning_book_tips);
        timeZoneDescText = (TextView) rootView.findViewById(R.id.hotelsearch_time_zone_desc_tv);

        // 入住-离店
        checkInOutLayout = (LinearLayout) rootView
                .findViewById(R.id.hotelsearch_checkin_checkout_ab);
        checkInLayout = rootView.findViewById(R.id.hotelsearch_checkin_ab);
        checkOutDateLayout = rootView.findViewById(R.id.hotelsearch_checkout_ab);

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

        // 0xCC is 204 of 255, so the city-change banner background is about 80% opaque.
        cityChangeLayout.getBackground().setAlpha(0xCC);

        locationPinIcon = (ImageView) rootView.findViewById(R.id.hotelsearch_login_enjoy_low_price_flag);
        headerImage = (ImageView) rootView.findViewById(R.id.hotelsearch_mileage_to_cash);

        noticeView = (NoticeView) rootView.findViewById(R.id.hotel_home_notice);

        timeZoneDescText.setVisibility(View.GONE);

        // The preference banner is hidden in both markets; the hourly-room choice appears only in
        // the target environment.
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
        // shouldHide keeps the red-package cell hidden in the global environment while the notice
        // is showing.
        redPackageCell.setHideListener(new TCHotelRedPackageCell.HideListener() {
            @Override
            public boolean shouldHide() {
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

        // The badge setting is kept in the icon's tag, which search and updateBadgeVisibility read
        // back.
        if (isBadgeEnabled) {
            locationPinIcon.setTag("true");
            locationPinIcon.setVisibility(User.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        } else {
            locationPinIcon.setTag("false");
            locationPinIcon.setVisibility(View.GONE);
        }
        updatePriceHint();

        Utils.setServerURL("");

        // Registered on every view creation because the bridge method removes itself after one
        // call.
        registerPopWindowBridge();
    }

    private boolean isPreferenceTipShown() {
        // Reads the flag saveTipShown writes; the default false means a newly logged-in user sees
        // the travel-mode hint.
        return PreferencesUtil.getBoolean(
                "com.velralio.android.home.preference_tip",
                false, BaseApplication.getInstance());
    }

    /**
     * 是否早间预定
     */
    private boolean isBeforeSixAm() {
        // Before 06:00 the previous day still counts as tonight's check-in, e.g. at 05:59 the hour
        // is 5 and this returns true.
        return CalendarUtils.getCalendar().get(Calendar.HOUR_OF_DAY) < 6;
    }

    /**
     * Failure path for a locate: stops listening, resets the button to the "locate again" text,
     * toasts, and logs status 1 with the device GMT offset.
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

    /**
     * Preloads pictures of the first hotels from the prefetched list, min(size, 5) of them, e.g.
     * 12 hotels give 5 loads and 3 hotels give 3.
     */
    private void preloadHotelImages() {
        if (listResponse != null && listResponse.getHotelList() != null) {

            int count = listResponse.getHotelList().size() > 5 ? 5 : listResponse.getHotelList().size();
            for (int i = 0; i < count; i++) {
                HotelListItem hotelListItem = listResponse.getHotelList().get(i);
                if (hotelListItem != null) {
                    // The callbacks are empty; only the load itself matters here.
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

    /**
     * Builds one record of the search, e.g.
     * "cityname:0101,location:P,date:05-03&05-05,keywords:K,price&star:S,travelways:" followed by
     * the travel-type label (empty for 0), and saves it through HotelDotUtils with category 4.
     */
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

            content.append("cityname:").append(destination).append(",")
                    .append("location:").append(location).append(",")
                    .append("date:").append(startTime).append("&").append(endTime).append(",")
                    .append("keywords:").append(keyword).append(",")
                    .append("price&star:").append(priceAndStar).append(",");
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
            // isGlobal or isGat pages report under "Ghotel", others under "hotel".
            apposeApicultureEntity.setBiz(isGlobal || isGat ? "Ghotel" : "hotel");

            HotelDotUtils.saveApicultureRecord(4L, apposeApicultureEntity);
        }
    }

    /**
     * Arms a ten-second fallback that calls showLocateFailed, then starts BDLocationManager with a
     * listener built once; any location result removes all handler messages, so the fallback does
     * not fire after it.
     */
    private void startLocating() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocateFailed();
            }
        }, 10 * 1000);
        if (locationListener == null) {
            locationListener = new BDAbstractLocationListener() {
                // 接收BDLocation结果
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // 如果超时回调就没有了
                    rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(true);
                    handler.removeCallbacksAndMessages(null);

                    String locationCityName = CityUtils.getLocationCityName();
                    String locationCityId = CityUtils.getLocationCityId();

                    // Neither a location city name nor an id: treated as failure, offering manual
                    // city selection.
                    if (TextUtils.isEmpty(locationCityName) && TextUtils.isEmpty(locationCityId)) {
                        // 定位失败
                        showLocationFailDialog();
                        return;
                    }

                    // In the lite app a city matching containsKeyword stops here after the
                    // unsupported-booking message.
                    if (handleLocationCity(location)) {
                        // 存在异地城市选择提示，此处不做重定位相关操作
                        locationProgress.setVisibility(View.GONE);
                        return;
                    }

                    if (location != null) {
                        updateCurrentLocation();
                        // Same city as shown: only the prefetch is refreshed, and a pending
                        // refresh also starts a search.
                        if (cityId.equals(locationCityId)) {
                            handleLocationCity(location);
                            requestHotelList();
                            if (needRefreshLocation) {
                                needRefreshLocation = false;
                                search(false);
                            }
                        } else {
                            // Different city: a pending refresh switches to it; otherwise only a
                            // nearby display or the default fallback city is replaced by the
                            // located one, so a city the user chose stays.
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
                        handler.sendEmptyMessage(0);
                    }
                }
            };
        }
        BDLocationManager.getInstance().locate(locationListener);
        locateStartTime = System.currentTimeMillis();
    }

    /**
     * Throttled for domestic autoRefresh pages: the same city within ten minutes is skipped, e.g.
     * a request at t and another at t+300000 ms is dropped, at t+700000 ms it goes out. Global
     * pages send nothing here.
     */
    private void requestHotelAdvs() {
        if (HotelUtils.isEmptyObject((Object) cityId)) {
            return;
        }

        if (autoRefresh && !isGlobal) {
            if (HotelUtils.isNotEmpty(lastAdvCityId) && lastAdvCityId.equals(cityId)) {
                // The elapsed time must also be positive, so a clock set backwards does not keep
                // suppressing requests.
                if (lastAdvTime != 0 && System.currentTimeMillis() - lastAdvTime > 0 && System.currentTimeMillis() - lastAdvTime < 10 * 60 * 1000) {
                    return;
                }
            }

            // The atmosphere label is hidden until a new reply arrives.
            if (rootView != null && rootView.findViewById(R.id.hotelsearch_atmosphere_label) != null) {
                rootView.findViewById(R.id.hotelsearch_atmosphere_label).setVisibility(View.GONE);
            }
            HotelAdvsReq hotelAdvsReq = new HotelAdvsReq();
            hotelAdvsReq.city = cityId;
            requestHttp(hotelAdvsReq, HotelAPI.getHotelAdvInfos, StringResponse.class, false);
            lastAdvCityId = cityId;
            lastAdvTime = System.currentTimeMillis();
        }

    }

    /**
     * Applies the skin package's "button_tab" drawable to the search button; without package info
     * nothing changes, and a lookup failure is logged.
     */
    private void changeSkin() {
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

    /**
     * Asks for the destination banner text for cityId; onTaskPost's getDestinationText branch
     * shows or hides it.
     */
    private void requestDestinationText() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();

        jsonParam.put("regionId", cityId);
        requestOption.setJsonParam(jsonParam);

        this.requestHttp(requestOption, HotelAPI.getDestinationText, StringResponse.class, false);
    }

    /**
     * Only logged-in users have preferences; the reply goes to handleFilterPreferences.
     */
    private void requestFilterPreference() {
        if (User.getInstance().isLogin()) {
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(new JSONObject());

            this.requestHttp(requestOption, HotelAPI.getHotelFilterInfoPreference, StringResponse.class, false);
        }
    }

    /**
     * Asks for the destination's local time; the service calls back onLocalTimeAcquired, which
     * clamps the dates.
     */
    private void queryLocalTime() {
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(getActivity());
        }
        timeZoneService.fetchTimeZone(this, cityId);
    }
    private LinearLayout locationLayout;
    private ImageView bannerImage;
    private TextView checkOutDateText;// 筛选子项
	private boolean shared;
	private String[] sorts = { "-1", "12", "3", "4", "5" };
	private boolean cityTipSuppressed = false;
    private int lowPriceIndex;
    // 低价格
    private int highPriceIndex;

	/**
	 * Fetches the text template for the date area; parseContentResource passes it to
	 * timeZoneService, which queryLocalTime creates in the same onPostExecute run before this
	 * reply can arrive.
	 */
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

	/**
	 * Prunes the ad cache, then sends the cached pop-up history, customer attribute bits, city,
	 * tab (1 global, 0 domestic) and dates; failures are logged only.
	 */
	private void requestHomePagePushInfo() {
		try {
			refreshHomeAdvertisements();
			String cacheInfos = JSON.toJSONString(getHomeAdvsInfo());
			GetHomePagePushInfoReq homePagePushInfoReq = new GetHomePagePushInfoReq();
			String customerAttribute = "";
			boolean isLogin = !TextUtils.isEmpty(User.getInstance()
					.getCustomerAttribute());
			// Customer attribute flags are sent in binary, e.g. flags 5 become "101"; without an
			// attribute an empty string is sent.
			if (isLogin)
				customerAttribute = Integer.toBinaryString(HotelUtils.getCustomerAttributeFlags());
			String checkInDate = com.velralio.hotel.utils.DateTimeUtils.formatDate("yyyy-MM-dd", searchParam.CheckInDate);
			String checkOutDate = com.velralio.hotel.utils.DateTimeUtils.formatDate("yyyy-MM-dd",
					searchParam.CheckOutDate);
			homePagePushInfoReq.setCacheInfos(cacheInfos);
			homePagePushInfoReq.setCustomerAttribute(customerAttribute);
			homePagePushInfoReq.setSearchCity(cityId);
			homePagePushInfoReq.setTabType(isGlobal ? 1 : 0);
			homePagePushInfoReq.setCheckInDate(checkInDate);
			homePagePushInfoReq.setCheckOutDate(checkOutDate);
			requestHttp(homePagePushInfoReq, HotelAPI.getHomePagePushInfo,
					StringResponse.class, false);
		} catch (Exception e) {
			LogWriter.logException("HotelHomeSearchFragment", "", e);
		}

	}

	/**
	 * Logged out: no request, and the operating-info listener is told at once to refresh; logged
	 * in: onTaskPost handles the reply.
	 */
	private void requestMemberPromotion() {
		if (User.getInstance().isLogin()) {
			RequestOption option = new RequestOption();
			requestHttp(option, HotelAPI.getTCMemberCtripPromotionProperty,
					StringResponse.class, false);
		} else {
			if (operatingInfoListener != null) {
				operatingInfoListener.onOperatingInfoChanged(true);
			}
		}
	}

	/**
	 * 清除关键词
	 */
	private void resetKeyword() {
		// Text is cleared before updateKeywordClearIcon reads it, so the clear icon hides.
		keywordText.setText("");
		updateKeywordClearIcon();
		keywordText.setHint(R.string.ih_hotel_name_hint2);
		keyword.clear();
	}

	/**
	 * 重置出差类型
	 */
	private void resetTravelOptions() {
		// All three checks are cleared together because they act as one exclusive choice.
		travelType = 0;
		businessTripCheck.setChecked(false);
		recreationCheck.setChecked(false);
		hourRoomCheck.setChecked(false);
	}

	/**
	 * 更新定位信息
	 */
	private void updateCurrentLocation() {
		// Caches the located coordinates with location type 2 for other screens and adopts the
		// located city when its overseas status matches this page; otherwise the city is left
		// alone.
		if (BDLocationManager.getInstance().isLocationAvailable()) {
			LatAndLonInfo latAndLon = new LatAndLonInfo();
			latAndLon.setLatitude(BDLocationManager.getInstance().getCachedLatitude());
			latAndLon.setLongtitude(BDLocationManager.getInstance().getCachedLongitude());
			latAndLon.setLocationType(2);
			HotelSearchUtils.currentLocation = latAndLon;
			// 国内首页且定位城市不是国外的城市
			if (!isGlobal && !BDLocationManager.getInstance().isOverseas()) {
				cityName = CityUtils.getLocationCityName();
				cityId = CityUtils.getLocationCityId();
			}
			// 国外首页且定位城市是国外的城市
			if (isGlobal && BDLocationManager.getInstance().isOverseas()) {
				cityName = CityUtils.getLocationCityName();
				cityId = CityUtils.getLocationCityId();
			}
		}
	}

	/**
	 * 保存状态
	 */
	private void saveTipShown() {
		// Marks the travel-mode hint as shown; isPreferenceTipShown reads it.
		PreferencesUtil
				.putBoolean("com.velralio.android.home.preference_tip", true, getActivity());
	}

	/**
	 * 切换到定位城市
	 */
	private void useLocatedCity() {
		// Switches to the located city as a plain, not nearby, destination: resetSearch clears
		// filters, keyword and dates, the market flags follow the location, and city state plus a
		// region entry built from the city are saved to history.
		String locatedCityName = CityUtils.getLocationCityName();
		String locatedRegionId = CityUtils.getLocationCityId();

		if (!TextUtils.isEmpty(locatedCityName)
				&& !TextUtils.isEmpty(locatedRegionId)) {
			hideCityChangeView();
			// 记录切换的城市
			this.cityName = locatedCityName;
			this.cityId = locatedRegionId;
			searchParam.CityName = cityName;
			searchParam.CityID = cityId;
			cityNameIsNearBy = false;
			resetSearch();
			//判断是国内还是国外
			isGat = BDLocationManager.getInstance().isTaiwanOrHongKong();
			HotelMergeUtils.isGlobal = BDLocationManager.getInstance().isOverseas();
			HotelMergeUtils.isGat = isGat;
			RegionResult item = new RegionResult();
			item.setComposedName(cityName);
			item.setRegionNameCn(cityName);
			item.setRegionId(cityId);
			item.setHotelType(0);
			item.setSugOrigin(0);
			item.setCountryCode("CN");
			item.setCityName(cityName);
			item.setCityId(cityId);
			// A region is marked as HMT when isGat is set or the name matches
			// HotelUtils.isHmtCity.
			if (isGat || HotelUtils.isHmtCity(cityName)) {
				item.setHmt(1);
			} else {
				item.setHmt(0);
			}
			item.setRegionType(0);
			HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
			HotelSearchUtils.saveCityHistory(BaseApplication.getInstance(), item.getSugOrigin(), JSON.toJSONString(item));
			showCityName(cityName);
		} else {
			ToastUtil.showText(rootView.getContext(), getString(R.string.ih_hotelsearch_locate_failed_tip));
		}
	}

	/**
	 * The keyword clear icon is visible only while the keyword text is non-empty.
	 */
	private void updateKeywordClearIcon() {
		String tmp = keywordText.getText().toString();
		if (!HotelUtils.isEmpty(tmp)) {
			keywordClearIcon.setVisibility(View.VISIBLE);
		} else {
			keywordClearIcon.setVisibility(View.GONE);
		}
	}

	private void updateCloseIcon() {
		// The price clear icon follows the price/star text the same way.
		String criteria = filterTextView.getText().toString();
		if (!HotelUtils.isEmpty(criteria)) {
			priceClearIcon.setVisibility(View.VISIBLE);
		} else {
			priceClearIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Click on the switch button: loc-city is the current cityId and his-city the location city
	 * id.
	 */
	private void trackCitySwitchRemind() {
		JSONObject params = new JSONObject();
		params.put("loc-city", cityId);
		String targetCity = CityUtils.getLocationCityId();
		params.put("his-city", targetCity);
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());
		HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "citySwitchRemind_dianji", event);
	}

	private void recordMvtEvent(String eventId) {
		// Sets the channel before recording a homePage click, as each tracking call in this class
		// does.
		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.recordGlobalClickEvent("homePage", eventId);
	}

	/**
	 * 城市切换取消点击事件
	 */
	private void trackCitySwitchClose() {
		JSONObject params = new JSONObject();
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());
		HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "citySwitchRemind_close", event);
	}

	/**
	 * Takes and removes the list-return data saved for this market (global or gat key) and applies
	 * it through handleBackIntent, which ignores a null intent.
	 */
	private void restoreListData() {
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
		// The stored keyword is restored only when it was saved for the same city name, so a
		// changed city drops it; parse errors are logged.
		try {
			if (!TextUtils.isEmpty(cityName)) {
				if (isGlobal) {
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
		// Reads stored price indices (defaults 0 and the market maximum), an optional
		// "title,min,max" range and a star string such as "1,0,1,0,0", where each "1" marks a
		// checked star, then writes the text and searchParam.
		try {
			String priceRangeString = null;
			if (isGlobal) {
				lowPriceIndex = HotelMemoryUtils.getInt("ihotelsearch_general_lowprice", 0, new String[]{"ihotel_star_price_data"});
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
				// E.g. "T,100,300" gives title "T", min "100" and max "300".
				String[] range = priceRangeString.split(",");
				priceRange = new PriceRangeData();
				priceRange.setPriceRangeTitle(range[0]);
				priceRange.setMinPrice(range[1]);
				priceRange.setMaxPrice(range[2]);
			}
			// Indices are validated before they index the price tables below.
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
				String[] stars = starCode.split(",");
				// Domestic pages and global or isGat pages keep separate static star arrays in
				// HotelSearchUtils.
				if (!isGlobal && !isGat) {
					for (int i = 0; i < stars.length; i++) {
						HotelSearchUtils.defaultStarState[i] = "1".equals(stars[i]);
					}
				} else {
					for (int i = 0; i < stars.length; i++) {
						HotelSearchUtils.globalStarState[i] = "1".equals(stars[i]);
					}
				}

			}
			if (!isGlobal && !isGat) {
				updatePriceStarText(HotelSearchUtils.defaultStarState,
						HotelConstants.PRICE_LEVELS[lowPriceIndex], HotelConstants.PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				searchParam.StarCode = starCode;
				searchParam.LowestPrice = HotelConstants.PRICE_LEVELS[lowPriceIndex];
				searchParam.HighestPrice = HotelConstants.PRICE_LEVELS[highPriceIndex];
			} else {
				updatePriceStarText(HotelSearchUtils.globalStarState, HotelConstants.GLOBAL_PRICE_LEVELS[lowPriceIndex], HotelConstants.GLOBAL_PRICE_LEVELS[highPriceIndex]);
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

		// A keyword flagged notShowNotTake2List also loses its name; one flagged
		// isNotShowInKeywordSelectView keeps its name but shows nothing.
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

	/**
	 * Records the submitted search; "way" is "0" plus travelType, e.g. business travel (2) gives
	 * "02". It also sets AppConstants.isHomeSearch.
	 */
	private void trackSearchSubmit() {
		JSONObject params = new JSONObject();
		params.put("city", cityName);
		String checkInDate = DateTimeUtils.toDateString(searchParam.CheckInDate);
		params.put("checkindate", checkInDate);
		String checkOutDate = DateTimeUtils.toDateString(searchParam.CheckOutDate);
		params.put("checkoutdate", checkOutDate);
		params.put("keyword", keywordText.getText().toString());
		params.put("priceorlevel", filterTextView.getText().toString());
		params.put("way", "0" + travelType);
		InfoEvent event = new InfoEvent();
		event.put("etinf", params.toJSONString());

		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.recordGlobalInfoEvent("homePage", "search-hotel", event);
		MVTTools.setCH("hotelgeneral");
		HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "search");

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
		HotelProjecMarktTools.recordGlobalInfoEvent("hotelSearchPage", "search", executeEvent);
		recordMvtEvent("search-hotel");
	}

	/**
	 * 定位城市与当前城市不同时提示切换城市
	 */
	private void checkCityChange() {
		// The banner shows only on domestic pages when it isn't suppressed, both last and current
		// location ids are known, the current city differs from the located one, the location
		// changed since last time, it is neither overseas nor isTaiwanOrHongKong, and the page
		// isn't in nearby mode.
		hideCityChangeView();
		String currLocationCityId = CityUtils.getLocationCityId();// 最新定位城市
		String oldLocationCityId = CityUtils.getLastCityId();// 历史定位城市
		if (!cityTipSuppressed && !TextUtils.isEmpty(oldLocationCityId)
				&& !TextUtils.isEmpty(currLocationCityId)
				&& !cityId.equals(currLocationCityId) && !isGlobal) {
			if (!oldLocationCityId.equals(currLocationCityId)
					&& !BDLocationManager.getInstance().isOverseas()
					&& !BDLocationManager.getInstance().isTaiwanOrHongKong() && !cityNameIsNearBy) {
				showLocationTip();
				return;
			}
		}
	}

	private void applyKeywordFilters() {
		// A star keyword turns its numeric id into a star code and applies it to the shared star
		// state. The price/star text is redrawn and saved only when both indices fit the market's
		// price table, so out-of-range indices leave text and storage unchanged.
		if (keyword == null) {
			return;
		}
		if (keyword.isStar()) {
			int starCode = HotelUtils.parseInt(keyword.getId(), 0);

			String starCodeNew = HotelSearchUtils.getStarCodeById(starCode);

			HotelSearchUtils.applyStarState(isGlobal, isGat, starCodeNew, sorts);
			searchParam.StarCode = starCodeNew;
		}

		if (!isGlobal && !isGat) {
			if (lowPriceIndex < HotelConstants.PRICE_LEVELS.length
					&& highPriceIndex < HotelConstants.PRICE_LEVELS.length) {
				updatePriceStarText(HotelSearchUtils.defaultStarState,
						HotelConstants.PRICE_LEVELS[lowPriceIndex],
						HotelConstants.PRICE_LEVELS[highPriceIndex]);
				updateCloseIcon();
				HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex,
						priceRange);
			}
		} else {
			if (lowPriceIndex < HotelConstants.GLOBAL_PRICE_LEVELS.length
					&& highPriceIndex < HotelConstants.GLOBAL_PRICE_LEVELS.length) {
				updatePriceStarText(HotelSearchUtils.globalStarState,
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
		// Callback for handler and delayHandler: 0 shows locate failure if no location and no city
		// arrived, 1 resets the locate button to the nearby label, 2 restores the search-button
		// skin; returning false lets the Handler's own handleMessage run too.
		switch (message.what) {
			case 0:
				if (currentLocation == null
						|| HotelUtils.isEmpty(BDLocationManager.getInstance().getCity())) {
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
		return false;
	}

    private void restoreInstanceState(Bundle bundle) {
        // Reads what onSaveInstanceState wrote (JSON strings for searchParam and keyword); a parse
        // failure is logged and keeps the current values. A restored searchParam makes
        // initLocalData skip restoreSearchDates.
        if (bundle != null) {
            try {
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

    /** Runs in the start task (MyAsyncTask), after its onPreExecute has taken the activity's intent. */
    private void initLocalData(Bundle bundle) {
		// Argument city is saved first so restoreSearchState picks it up.
		if (!TextUtils.isEmpty(argCityId) && !TextUtils.isEmpty(argCityName)) {
			HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), argCityName, argCityId,
					cityNameIsNearBy, isGat);
		}
		// Adopts the located city when its market matches; restoreSearchState below replaces it
		// when a stored city exists.
		updateCurrentLocation();
		// Null only when no saved state was restored, so restored dates win over stored ones.
		if (searchParam == null) {
			searchParam = new HotelSearchParam();
			restoreSearchDates();
		}

		restoreSearchState();
		// City type is derived from searchParam.CityID, which restoreSearchState has just set.
		HotelUtils.updateCityType(isGlobal, isGat, rootView.getContext(), searchParam.CityID);
		if (TextUtils.isEmpty(cityId)) {
			cityId = CityUtils
					.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityName);
		}
		// The host gets the restored dates from the background thread this runs on.
		if (checkInOutListener != null) {
			checkInOutListener.onCheckInOutTimeChanged(searchParam.CheckInDate,
					searchParam.CheckOutDate);
		}
    }

	protected void initViewByLocalData() {
		// Main-thread half of start-up, run from onPostExecute after initLocalData;
		// notifyCityChanged here also fires the destination-text and ad requests.
		updateTimeZoneTip();
		// the card shows the city it searches (nothing else shows it at start)
		refreshCityDisplay();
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
		// Keyword picker: handled for any result code, since handleKeywordResult checks the code
		// and applyDatePickerResult checks the data. A direct-to-list keyword searches at once
		// with the price text cleared; anything else only refreshes the prefetch.
		if (requestCode == 20002) {
			// With no result Intent the previous trace token is kept.
			if (data != null) {
				traceToken = data.getStringExtra(HotelConstants.TRACKTOKEN);
			}
			handleKeywordResult(resultCode, data);
			applyDatePickerResult(data);
			if (keyword != null && keyword.isDirect2List()) {
				filterTextView.setText("");
				updatePriceHint();
				search(false);
			} else {
				requestHotelList();
			}
		} else if (requestCode == 20003) {
			// Date picker: also for any result code; null data leaves the dates as they were.
			applyDatePickerResult(data);
			requestHotelList();
			HotelHomeTrackModule.trackCheckOutDate(getActivity(), this, searchParam);
		} else if (requestCode == 20005) {
			// Return from the hotel list; handleActivityResult acts only on RESULT_OK.
			handleActivityResult(resultCode, data);
			requestHotelList();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
			// 城市，关键字返回
			if (data != null) {
				// A city result and a region result may both arrive; each one found re-applies the
				// intent through applyCityRegionIntent, and a keyword result re-applies the city
				// only when it differs from cityId.
				String cityInfoStr = data.getStringExtra("cityInfo");
				String regionResultStr = data.getStringExtra("regionResult");
				boolean isKeyword = data.hasExtra("keyword_object");
				CityInfo cityInfo;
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
						// A type 25 keyword searches right away.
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
						if (cityInfo != null && !cityInfo.getId().equals(cityId)) {
							applyCityRegionIntent(data);
						}
					}
					traceToken = data.getStringExtra(HotelConstants.TRACKTOKEN);
					handleKeywordResult(resultCode, data);
					applyDatePickerResult(data);
					if (keyword != null && keyword.isDirect2List()) {
						filterTextView.setText("");
						updatePriceHint();
						search(false);
						return;
					}
				}
				// Reached unless a direct-to-list keyword already started a search.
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
			// Login return: if the user is now logged in, the badge hides and a search starts with
			// isOnload true.
			if (User.getInstance().isLogin() && locationPinIcon != null) {
				locationPinIcon.setVisibility(View.GONE);
				search(true);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// A share result with status 3 and a shareJumpUrl opens that URL in the web router.
			String resultJson = data.getStringExtra("result");
			if (StringUtils.isEmpty(resultJson))
				return;

			JSONObject jsonObject = JSON.parseObject(resultJson);
			int status = jsonObject.getIntValue("status");
			String shareJumpUrl = jsonObject.getString("shareJumpUrl");

			if (status == 3
					&& !TextUtils.isEmpty(shareJumpUrl)) {
				Bundle bundle = new Bundle();
				bundle.putString("url", shareJumpUrl);
				URLBridge.createInnerRouter("web", "main").withExtras(bundle).start(getActivity());
			}
		} else if (requestCode == AdvDialog.loginRequestCode) {
			// Login started from the ad dialog: the ad click is replayed if the dialog is still
			// open.
			if (advDialog != null && advDialog.isShowing()) {
				advDialog.onAdvClicked();
			}
		} else if (requestCode == 66) {
			// A recharge-mileage return refreshes the red package; otherwise a filter with
			// non-zero type and filter ids becomes childDataInfo, and a search starts even when no
			// filter came back.
			if (data == null)
				return;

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
    private LinearLayout destinationLayout;
    private TextView destinationText;
    private ImageView destinationIcon;
    private RelativeLayout cityInfoLayout;

    private boolean viewCreated;
    private boolean hasResumed = false;

    @Override
    public void onClick(View view) {
        // Each branch opens a picker with its request code or updates state and refreshes the
        // prefetch; clicks are dropped while isWindowLocked is true, and every exit ends the click
        // session.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.hotelsearch_general_city_layout
                || viewId == R.id.hotelSearchCitySpan) {// 城市layout
            try {
                // Locating stops before the picker opens; dropping the listener makes the next
                // locate build a new one.
                BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
                locationListener = null;
                Intent intent = new Intent(getActivity(), CitySelectHotelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HotelPageType", pageType.getType());
                bundle.putString("cityName", cityName);
                // Nearby mode sends the shown place name; a chosen city sends its id for
                // preselection.
                if (cityNameIsNearBy) {
                    if (cityNameText != null && cityNameText.getText() != null)
                        bundle.putString("nearbyPoiName", cityNameText.getText().toString());
                } else {
                    bundle.putString("selectDestCityId", cityId);
                }
                bundle.putBoolean("isGlobal", isGlobal);
                bundle.putBoolean("extra_indexfrom", true);
                bundle.putInt("CITY_SHOW_TYPE", 0);
                bundle.putString("comeDate", DateTimeUtils.formatDate(searchParam.CheckInDate));
                bundle.putString("leaveDate", DateTimeUtils.formatDate(searchParam.CheckOutDate));
                fillSearchParams();
                bundle.putString("HotelSearchParam",
                        JSON.toJSONString(searchParam));
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 20001);
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "city");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackOverseasDestinationCity(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackDestinationCity(getActivity(), this);
                }

                recordMvtEvent("city-hotel");
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }
        } else if (autoRefresh && viewId == R.id.hotelsearch_keyword_select_layout
                || viewId == R.id.hotelsearch_general_hotelname) {// 关键字区域
            // The branch condition groups as (autoRefresh and the keyword layout) or the name text
            // view; without a city name a message is shown instead of the picker.
            if (HotelUtils.isEmptyObject(cityName)) {
                DialogUtils.showMessage(rootView.getContext(),
                        null,
                        rootView.getResources().getString(R.string.ih_hotel_search_input_cityname_empty));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            recordMvtEvent("entrybar-hotel");// 主题：关键字添加
            MVTTools.setCH("hotelgeneral");
            HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "entrybar");
            // 附近模式下使用定位城市
            if (cityNameIsNearBy) {
                cityName = CityUtils.getLocationCityName();
            }
            // A missing id is looked up from the name before it is sent.
            if (HotelUtils.isEmptyObject(cityId)) {
                cityId = CityUtils.getCityIdByName(BaseApplication.getInstance(),
                        isGlobal, cityName);
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putString("HotelPageType", pageType.getType());
                bundle.putString("city_name", cityName);
                bundle.putString("city_id", cityId);
                bundle.putSerializable("keyword_object", NBSGsonInstrumentation.toJson(new Gson(), keyword));
                fillSearchParams();
                bundle.putSerializable("HotelSearchParam", NBSGsonInstrumentation.toJson(new Gson(), searchParam));
                bundle.putString(AppConstants.KEY_ENTRANCE_ID, HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.getStrEntraceId());
                bundle.putString(AppConstants.KEY_ACTIVITY_ID, HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWord.getStrActivityId());
                bundle.putBoolean("extra_indexfrom", true);
                bundle.putBoolean("isGlobal", isGlobal);
                bundle.putBoolean("isGat", isGat);
                // The keyword picker answers under 20002.
                URLBridge.createInnerRouter("hotel", "HotelSearchKeyWordSelectActivityNew").withExtras(bundle).withJumpCode(20002).withAnim(R.anim.ih_slide_up_in, 0).start(getActivity());
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackOverseasKeywordEntry(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackKeywordEntry(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }
        } else if (autoRefresh && viewId == R.id.ll_in_out_time
                || viewId == R.id.hotelsearch_checkin_checkout_ab
                || viewId == R.id.hotelsearch_checkin_ab) {
            // Both date entries open the picker with the current dates, today as start and cityId
            // as region; the result comes back as 20003.
            Bundle bundle = new Bundle();
            bundle.putString("HotelPageType", pageType.getType());
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = searchParam.CheckInDate;
            param.checkOutDate = searchParam.CheckOutDate;
            param.startDate = DateTimeUtils.getCurrentCalendar();
            param.regionId = cityId;
            param.currentCityType = 0;
            bundle.putSerializable("HotelDatepickerParam",
                    NBSGsonInstrumentation.toJson(new Gson(), param));
            try {
                Intent intent = new Intent(getActivity(),
                        HotelDatePickerNewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("extra_indexfrom", true);
                startActivityWithAnim(intent, 20003);
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "checkindate");
                recordMvtEvent("checkindate-hotel");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackOverseasCheckInDate(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackCheckInDate(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }

        } else if (viewId == R.id.hotelsearch_checkout_ab) {
            // Check-out entry: same picker with pickerFromCheckout false, started from this
            // fragment with the slide-down transition.
            Bundle bundle = new Bundle();
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = searchParam.CheckInDate;
            param.checkOutDate = searchParam.CheckOutDate;
            param.startDate = DateTimeUtils.getCurrentCalendar();
            param.regionId = cityId;
            param.currentCityType = 0;
            param.pickerFromCheckout = false;
            bundle.putSerializable("HotelDatepickerParam",
                    NBSGsonInstrumentation.toJson(new Gson(), param));
            try {
                Intent intent = new Intent(getActivity(),
                        HotelDatePickerNewActivity.class);
                intent.putExtra("HotelPageType", pageType.getType());
                intent.putExtras(bundle);
                intent.putExtra("extra_indexfrom", true);
                startActivityForResult(intent, 20003);
                getActivity().overridePendingTransition(
                        R.anim.ih_activity_down_in, 0);
                recordMvtEvent("checkoutdate-hotel");
                MVTTools.setCH("hotelgeneral");
                HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "checkindate");
                if (HotelMergeUtils.isGlobal) {
                    HotelHomeTrackModule.trackOverseasCheckInDate(getActivity(), this, searchParam.CityName);
                } else {
                    HotelHomeTrackModule.trackCheckInDate(getActivity(), this);
                }
            } catch (Exception e) {
                ToastUtil.showText(getActivity(), "加载失败");
            }

        } else if (viewId == R.id.hotelsearch_location_layout) {
            // User-started locate, through permission code 2.
            requestLocationPermission();
            recordMvtEvent("myloc-hotel");
            if (HotelMergeUtils.isGlobal) {
                HotelHomeTrackModule.trackOverseasMyLocation(getActivity(), this, searchParam.CityName);
            } else {
                HotelHomeTrackModule.trackMyLocation(getActivity(), this);
            }
        } else if (viewId == R.id.hotelsearch_general_submit) {
            // isOnload true; the tracking calls run after search has either started the list
            // screen or shown a validation message.
            search(true);
            trackSearchSubmit();
            trackSearchButton();
        } else if (viewId == R.id.hotelsearch_general_hotelname_clear) {
            // Clearing also stores the empty keyword and its city, so restoreKeyword has nothing
            // to restore later.
            keyword.clear();
            traceToken = null;
            HotelSearchUtils.saveKeywordState(isGlobal, BaseApplication.getInstance(),
                    keyword, null);
            HotelSearchUtils.saveKeywordCity(isGlobal, cityName);

            keywordText.setText("");
            updateKeywordClearIcon();
            requestHotelList();
        } else if (viewId == R.id.hotelsearch_general_price_clear) {// 清除价格星级
            // resetFilters restores the full price range and no-limit stars; they are saved before
            // the prefetch reruns.
            resetFilters();
            HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);

            updateCloseIcon();
            requestHotelList();
        } else if (viewId == R.id.hotelsearch_star_price_layout// 价格星级
                || viewId == R.id.hotelsearch_general_price) {
            Intent intent = new Intent(getActivity(),
                    HomeHotelStarPriceActivity.class);
            intent.putExtra("HotelPageType", pageType.getType());
            // The picker gets the current indices and star state and answers under 20006, which
            // goes to applyStarPriceFilter.
            intent.putExtra("m_lowindex", lowPriceIndex);
            intent.putExtra("m_highindex", highPriceIndex);
            intent.putExtra("starStateInput", HotelSearchUtils.getStarState(isGlobal, isGat));
            intent.putExtra("selectCityId", cityId);
            intent.putExtra("mPriceRangeData", priceRange);

            intent.putExtra("isGlobal", isGlobal);
            intent.putExtra("isGat", isGat);
            startActivityForResult(intent, 20006);
            recordMvtEvent("priceandstar-hotel");
            MVTTools.setCH("hotelgeneral");
            HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "priceandstar");
            HotelHomeTrackModule.trackPriceAndStar(getActivity(), this);
        } else if (viewId == R.id.ctv_businiss_trip) {
            // The three travel checks act as a radio group that can be unchecked: the clicked one
            // toggles and the others clear, and travelType follows the checked one or drops to 0.
            businessTripCheck.toggle();
            recreationCheck.setChecked(false);
            hourRoomCheck.setChecked(false);
            if (businessTripCheck.isChecked()) {
                travelType = 2;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "chuchai");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.ctv_recreation) {
            businessTripCheck.setChecked(false);
            hourRoomCheck.setChecked(false);
            recreationCheck.toggle();
            if (recreationCheck.isChecked()) {
                travelType = 1;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "xiuxian");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.ctv_hour_room) {
            businessTripCheck.setChecked(false);
            recreationCheck.setChecked(false);
            hourRoomCheck.toggle();
            if (hourRoomCheck.isChecked()) {
                travelType = 3;
                HotelProjecMarktTools.recordGlobalClickEvent("homePage", "zhongdiangfang");
            } else {
                travelType = 0;
            }
            requestHotelList();
        } else if (viewId == R.id.tv_city_change_operation) {
            // 切换城市按钮
            trackCitySwitchRemind();
            // In nearby mode the switch only runs the lite-app location check; otherwise the
            // located city becomes the destination.
            if (cityNameIsNearBy) {
                handleLocationCity(BDLocationManager.getInstance().getLocation());
            } else {
                useLocatedCity();
            }
        } else if (viewId == R.id.iv_close_city_change_view) {
            // view关闭
            hideCityChangeView();
            trackCitySwitchClose();
            // Saves a close time under the same key that showLocationTip passes to isTipEnabled.
            HotelUtils.saveCloseTime("location_tips");
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelHomeSearchFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HotelHomeSearchFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment", container);
        // pageType depends on isGlobal, which setArguments has already set.
        pageType = new HotelPageType(isGlobal ? "Ghotel" : "hotel");
        autoRefresh = true;
        viewCreated = true;
        this.rootView = inflater.inflate(R.layout.ih_tc_hotel_search_fragment, container, false);
        // The saved state is read first. Views, ads and listeners are set up only after
        // rootView has been inflated.
        restoreInstanceState(savedInstanceState);
        findViews();
        loadHomeAdvs(savedInstanceState);
        setClickListeners();
        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending preload and skin messages are removed so they do not touch views after
        // destruction; the locate handler is emptied in onPause through hideLocationLoading.
        if (getActivity() != null && loginReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
        Handler handler = messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) { // made only in the target environment
            delayHandler.removeCallbacksAndMessages(null);
        }
        HContainerJsBridgeCenter.unregisterMethod("hotelHomePopWindowClickType");
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // 港澳台页面显示时才标记为港澳台
        if (hidden) {
            // Only a page whose own isGat is set pushes or removes the shared flag; other pages
            // leave it untouched.
            if (isGat) {
                HotelMergeUtils.isGat = false;
            }
        } else if (isGat) {
            HotelMergeUtils.isGat = true;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelHomeSearchFragment.class.getName(), this);
        // Stops a locate in progress so its callbacks and timeout do not run while paused.
        hideLocationLoading();
        super.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 2 comes from requestLocationPermission (user-started, with spinner and analytics),
        // code 3 from locateWithPermission (silent locate); a denial starts nothing.
        if (requestCode == 2) {
            startLocationSearch();
        } else if (requestCode == 3) {
            startLocating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to ElongPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
        super.onResume();
        // hasResumed lets a push-activity reply show its dialog; the city-change banner is checked
        // again on each resume.
        hasResumed = true;
        checkCityChange();
        ShuntConstant.appFrom = ShuntConstant.defaultAppFrom;
        NBSFragmentSession.fragmentSessionResumeEnd(HotelHomeSearchFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelHomeSearchFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Stored as JSON strings and read back with getString in restoreInstanceState; isGlobal
        // and isGat let pageType be rebuilt.
        outState.putSerializable("HotelSearchParam", JSON.toJSONString(searchParam));
        outState.putSerializable("KeyWordSuggest", JSON.toJSONString(keyword));
        outState.putBoolean("isGlobal", isGlobal);
        outState.putBoolean("isGat", isGat);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Every reply is parsed as a JSON object from the StringResponse content; unparsable or
        // null content ends handling, and the request's husky, a HotelAPI value, picks the
        // handler.
        super.onTaskPost(request, response);
        if (response == null) {
            return;
        }
        JSONObject result;
        try {
            result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (Exception e) {
            LogWriter.logException("HotelHomeSearchFragment", "onTaskPost", e);
            return;
        }
        if (result == null) {
            return;
        }
        HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
        switch (husky) {
            case getHotelFilterInfoPreference:
                handleFilterPreferences(((StringResponse) response).getContent());
                break;
            case contentResource:
                parseContentResource(result);
                break;
            case getTCMemberCtripPromotionProperty: {
                // On success the promotion attribute is stored on User and the prefetch reruns
                // with it; on error the operating-info listener refreshes instead.
                if (!result.getBooleanValue("IsError")) {
                    int userPropertyCtripPromotion = JSON.parseObject(result.toString(),
                            UserPropertyCtripPromotionBean.class).getUserPropertyCtripPromotion();
                    User.getInstance().setCustomerAttribute(String.valueOf(userPropertyCtripPromotion));
                    requestHotelList();
                    break;
                }
                OnOperatingInfoListener listener = operatingInfoListener;
                if (listener != null) {
                    listener.onOperatingInfoChanged(true);
                }
                break;
            }
            case getHomePagePushInfo: {
                // The dialog shows only while the page is visible and has resumed; otherwise, as
                // on error, the listener refreshes.
                if (!result.getBooleanValue("IsError")) {
                    // 页面可见时才展示推送信息
                    if (!isHidden() && hasResumed) {
                        showPushActivityDialog(result);
                        break;
                    }
                    OnOperatingInfoListener listener = operatingInfoListener;
                    if (listener != null) {
                        listener.onOperatingInfoChanged(true);
                    }
                    break;
                }
                OnOperatingInfoListener listener = operatingInfoListener;
                if (listener != null) {
                    listener.onOperatingInfoChanged(true);
                }
                break;
            }
            case getDestinationText:
                // The destination line shows when text is present, with the icon only if a URL
                // came; an error or empty text hides the line.
                if (!result.getBooleanValue("IsError")) {
                    String text = result.getString("text");
                    String iconUrl = result.getString("icon");
                    if (!TextUtils.isEmpty(text)) {
                        destinationLayout.setVisibility(View.VISIBLE);
                        destinationText.setText(text);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            destinationIcon.setVisibility(View.VISIBLE);
                            ImageLoader.display(iconUrl, destinationIcon);
                            break;
                        }
                        destinationIcon.setVisibility(View.GONE);
                        break;
                    }
                    destinationLayout.setVisibility(View.GONE);
                    break;
                }
                destinationLayout.setVisibility(View.GONE);
                break;
            case getHotelAdvInfos: {
                // On success the home activity and notice are applied; on error the atmosphere
                // label hides and a null notice is passed, which hides the notice.
                if (!result.getBooleanValue("IsError")) {
                    handleHomePageActivity(result);
                    showNoticeInfo(result.getJSONObject("noticeInfo"));
                    break;
                }
                View view = this.rootView;
                if (view != null && view.findViewById(R.id.hotelsearch_atmosphere_label) != null) {
                    this.rootView.findViewById(R.id.hotelsearch_atmosphere_label).setVisibility(View.GONE);
                }
                showNoticeInfo((JSONObject) null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; the target city and market are read before the view exists, and a
        // pageType made earlier is updated through applyPageType.
        String cityIdArg = args.getString("CITY_ID");
        String cityNameArg = args.getString("CITY_NAME");
        isGlobal = args.getBoolean("isGlobal");
        isGat = args.getBoolean("isGat");
        argCityName = cityNameArg;
        argCityId = cityIdArg;
        if (pageType == null) {
            pageType = new HotelPageType(isGlobal ? "Ghotel" : "hotel");
        } else {
            HotelTCTrackTools.applyPageType(this, isGlobal);
        }
    }

    /**
     * 按目的地时区校正入住、离店日期
     */
    private void syncSearchDates() {
        // Clamps check-in to the destination's local start and adjusts check-out against it, then
        // redraws and saves; nothing happens while a date is missing or before queryLocalTime
        // created the service.
        Calendar preCheckin = searchParam.CheckInDate;
        Calendar preCheckout = searchParam.CheckOutDate;
        if (preCheckin != null && preCheckout != null && timeZoneService != null) {
            searchParam.CheckInDate = timeZoneService.clampToLocalStart(preCheckin);
            searchParam.CheckOutDate =
                    timeZoneService.adjustDateRange(searchParam.CheckInDate, preCheckout);
            refreshCheckInView();
            refreshCheckOutView();
            HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate, searchParam.CheckOutDate);
        }
    }

    // ========== Constants ==========
    private static final int MSG_PRELOAD = 0;
    /**
     * 7 × 24 × 3600 × 1000 ms; refreshHomeAdvertisements purges non-recurring ads once this much
     * time has passed since the stored clear time.
     */
    private static final long MILLIS_PER_WEEK = 604800000L;
    /**
     * Destination time zone from onLocalTimeAcquired, passed with the prefetch entity; "8" until
     * the first reply.
     */
    private String localTimeZone = "8";
    /**
     * Guard read by restoreSearchButtonSkin; while true the cached background is not applied.
     */
    private boolean searchBgSkinChanged;
    private View dividerView;
    private RelativeLayout dateLayout;

    private CheckedTextView firstTabCheck;
    private CheckedTextView secondTabCheck;
    private CheckedTextView thirdTabCheck;

    // ========== Date Setup ==========
    private void ensureValidDates() {
        // Reference date is today, or yesterday before 06:00; a missing check-in or one before it
        // becomes today with check-out the next day. E.g. at 02:00 on day D a check-in of D-1
        // stays, while D-2 becomes D to D+1.
        Calendar calendar = CalendarUtils.getCalendarInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) {
            calendar.add(Calendar.DATE, -1);
        }

        Calendar checkin = searchParam.CheckInDate;
        if (checkin == null || DateTimeUtils.compareDate(checkin, calendar) < 0) {
            searchParam.CheckInDate = CalendarUtils.getCalendarInstance();
            HotelUtils.clearTimeOfDay(searchParam.CheckInDate);

            searchParam.CheckOutDate = (Calendar) searchParam.CheckInDate.clone();
            searchParam.CheckOutDate.add(Calendar.DATE, 1);
        }

        refreshCheckInView();
        refreshCheckOutView();
    }

    private void fillSearchParams() {
        // Prepares searchParam for the city and keyword pickers: member level, current-city flag,
        // promotion bits, trace token, control tag, a fresh search trace id and a single fixed
        // filter (id 1, type 8888).
        if (searchParam == null) return;
        if (User.getInstance().isLogin()) {
            searchParam.MemberLevel = User.getInstance().getNewMemelevel();
        } else {
            searchParam.MemberLevel = 0;
        }
        searchParam.isAtCurrentCity = HotelSearchUtils.isCurrentCity(searchParam.CityName);
        searchParam.setTalentRecomendImageSize(23);
        // Promotion bits are the customer attribute OR'd with HotelUser's promotion property, e.g.
        // 2 | 4 = 6.
        searchParam.userPropertyCtripPromotion = HotelUtils.getCustomerAttributeValue() | HotelUser.getInstance().getPromotionProperty();
        searchParam.traceToken = traceToken;
        searchParam.controlTag = 64L;
        if (HotelUtils.isLiteApp()) {
            searchParam.controlTag = 4194368L;
        }
        searchParam.refreshSearchTraceID();

        List<HotelFilterData> list = new ArrayList<HotelFilterData>();
        HotelFilterData hfd = new HotelFilterData();
        hfd.setFilterId(1);
        hfd.setTypeId(8888);
        list.add(hfd);

        searchParam.filterDatas = list;
    }

    private void restoreSearchButtonSkin() {
        // Applies the background cached as bytes in the app cache's searchDrawable file to the
        // search button; empty or undecodable bytes leave it unchanged, and pending message 2 is
        // removed afterwards.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (searchBgSkinChanged)
            return;
        try {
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
                delayHandler.removeMessages(2);
            }
            searchBgSkinChanged = false;

        } catch (Exception e) {
            LogWriter.logException("", "changeSearchBtBgSkin", (Throwable) e);
        }
    }

    private void resetInvalidPriceRange() {
        // A high index of 0 means unset and becomes the market maximum. The pair is valid when
        // high > low ≥ 0 and high ≤ max; e.g. low 3 and high 2 fail, so the range resets to 0 and
        // max.
        if (highPriceIndex == 0) {
            highPriceIndex = (isGlobal || isGat) ? HotelConstants.maxGlobalPriceIndex : HotelConstants.maxPriceIndex;
        }

        if (isGlobal || isGat) {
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

        // Reached only when the indices were invalid, so the stale range and prices are dropped
        // with them.
        priceRange = null;
        searchParam.LowestPrice = 0;
        searchParam.HighestPrice = 0;
    }

    /**
     * Result of validateSearchInput; search reads it right after calling it.
     */
    private boolean searchInputValid = false;

    private void validateSearchInput() {
        // Checks in order: city name present, city name free of the limit words, stay length
        // within the limit, network ready; the first failure shows its message and leaves
        // searchInputValid false.
        searchInputValid = false;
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
        // A configured maximum of 0 or less falls back to 20, e.g. with 0 a 21-night stay is
        // rejected and a 20-night stay passes.
        int limit = i <= 0 ? 20 : i;
        if (CalendarUtils.getDaysBetween(searchParam.CheckInDate, searchParam.CheckOutDate) > limit) {
            DialogUtils.showToast(
                    getActivity()
                    , String.format(rootView.getResources().getString(R.string.ih_date_warning_days), limit, getString(R.string.ih_hotel_customer_service_telephone_show)),
                    true);
            return;
        }
        // This is the last check; only when it passes is the input marked valid.
        if (!NetUtils.isNetworkReady(getActivity())) {
            DialogUtils.showNetworkUnavailableDialog(getActivity());
            return;
        }
        searchInputValid = true;
    }

    private void resetSearch() {
        // Used when switching to the located city: applies the city's price config, clears filters
        // and keyword, syncs dates to the destination time zone and redraws city and dates.
        HotelUtils.applyPriceRangeConfig(isGlobal, isGat, rootView.getContext(), cityId);
        resetFilters();
        updateHotelNameAndDates();
        applyHotelSearchMode();
        syncSearchDates();
        refreshCheckInView();
        refreshCheckOutView();
        updateTotalDays();
        keyword.clear();
        keywordText.setText("");
        refreshCityDisplay();
        updateHotelNameAndDates();
    }

    private void resetFilters() {
        // Price indices go to the full range and the market's star array to only the no-limit
        // entry; nothing is saved here, callers save.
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
            HotelSearchUtils.globalStarState = new boolean[]{true, false, false, false, false};
        } else {
            HotelSearchUtils.defaultStarState = new boolean[]{true, false, false, false, false};
        }
    }

    private void showCityName(String cityTarget) {
        // Empty name shows the city hint; in the lite app a name matching containsKeyword is not
        // shown, the previous text stays, and the keyword style update is skipped as well.
        areaNameView.setVisibility(View.GONE);
        if (!HotelUtils.isEmptyObject(cityTarget)) {
            if (AppInfoUtil.getPackageNameFromApp().equals("com.velralio.app.lite")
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
        // Opens the list with no time mapping; a missing resource while building the bundle shows
        // a load-failed toast.
        try {
            goToHotelList((MappingResult) null, isLocalNearBySearch);
        } catch (Resources.NotFoundException e) {
            ToastUtil.showText(getActivity(), "加载失败");
        }
    }

    public void refreshCityDisplay() {
        // Nearby mode shows the address detail on global pages and the nearby text on domestic
        // ones; otherwise the city name.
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
        // Turns the page to a nearby search around the located city: market flags follow the
        // location, filters and keyword reset, stored dates reload, they are synced to the
        // destination time zone, and city and dates are saved. With no located city the failure
        // dialog shows after cityNameIsNearBy, cityName and cityId have already been set.
        hideCityChangeView();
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
        updateHotelNameAndDates();
        applyHotelSearchMode();

        String checkInRaw;
        String checkOutRaw;
        if (isGlobal) {
            checkInRaw = HotelMemoryUtils.getString("ihotel_search_general_checkin_date", "ihotel_search_data");
            checkOutRaw = HotelMemoryUtils.getString("ihotel_search_general_checkout_date", "ihotel_search_data");
        } else {
            checkInRaw = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");
            checkOutRaw = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");
        }

        Calendar checkInDate = null;
        Calendar checkOutDate = null;
        // Stored dates reload; check-in keeps its time of day unless it is after today, check-out
        // always loses it.
        if (!TextUtils.isEmpty(checkInRaw)) {
            checkInDate = HotelUtils.parseMsDateAfterPrefix("", checkInRaw);
        }
        if (!TextUtils.isEmpty(checkOutRaw)) {
            checkOutDate = HotelUtils.parseMsDateAfterPrefix("", checkOutRaw);
        }

        if (checkInDate != null) {
            Calendar today = CalendarUtils.getCalendarInstance();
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
        refreshCityDisplay();
        updateHotelNameAndDates();
        HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate, searchParam.CheckOutDate);
    }

    public void showBookingUnsupported() {
        DialogUtils.showInfoMessage(getActivity(), "暂不支持预订当前地点的酒店");
    }

    public void updateLoginEntry() {
        // Logged-in users who have not had the travel-mode hint see it; everyone else has it
        // hidden.
        if (User.getInstance().isLogin() && !isPreferenceTipShown()) {
            showTravelModeHint();
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    public boolean hasLocationPermission() {
        return ElongPermissions.hasPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    public void refreshHomeAdvertisements() {
        // Clears the old list key, then purges non-recurring ads when a week has passed since the
        // stored clear time, or at once when no time is stored, recording the current time.
        clearHomeAdvsCache2();
        String str = SpUtils.getString("homeAdvsClearTime", null);
        if (com.velralio.hotel.utils.StringUtils.isNotEmpty(str)) {
            long homeAdvsClearTime = Long.parseLong(str);
            if (System.currentTimeMillis() - homeAdvsClearTime >= MILLIS_PER_WEEK) {
                AdCacheUtils.purgeNonRecurringAds();
            }
        } else {
            SpUtils.putString("homeAdvsClearTime", "" + System.currentTimeMillis());
            AdCacheUtils.purgeNonRecurringAds();
        }
    }

    public void notifyCityChanged() {
        // Tells the host which city to show (the location city in nearby mode); outside the target
        // environment it also stores it and broadcasts action_e_city_change, then asks for the
        // destination text on global pages and for ads.
        if (citySelectListener != null) {
            if (cityNameIsNearBy) {
                citySelectListener.onCitySelected(CityUtils.getLocationCityName(), CityUtils.getLocationCityId());
            } else {
                citySelectListener.onCitySelected(cityName, cityId);
            }
        }
        if (!HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
            BasePrefUtil.putString("E_HOME_CITY_NAME", cityName, false);
            BasePrefUtil.putString("E_HOME_CITY_NAME", cityId, false);

            Intent intent = new Intent();
            intent.setAction("action_e_city_change");
            intent.putExtra("cityName", cityName);
            intent.putExtra("cityId", cityId);
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        }
        if (isGlobal) {
            requestDestinationText();
        }
        requestHotelAdvs();
    }

    /**
     * 向服务器请求城市头图
     */
    public void loadCityAdvert() {
        // Requests the city header ad for searchParam's city; a reply with an activity id only
        // preloads its image, and the load callbacks ignore the result.
        if (searchParam == null) {
            return;
        }
        if (!TextUtils.isEmpty(searchParam.CityName) || !TextUtils.isEmpty(searchParam.CityID)) {
            HotelBaseNetOp hotelListNetOp = new HotelBaseNetOp() {
                @Override
                public void onResponse(IResponse<?> iResponse) {
                    super.onResponse(iResponse);
                    if (iResponse == null) {
                        return;
                    }
                    try {
                        JSONObject result = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                        if (result == null) {
                            return;
                        }
                        boolean isError = result.getBooleanValue("IsError");
                        if (!isError) {
                            GetListCityAdvInfo getListCityAdvInfo = JSON.parseObject(result.toString(), GetListCityAdvInfo.class);
                            if (getListCityAdvInfo == null || getListCityAdvInfo.listCityAdvInfo == null || TextUtils.isEmpty(getListCityAdvInfo.listCityAdvInfo.getActivityId())) {
                                return;
                            }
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
            // Tag 2 for global pages, which requestCityAdvInfo does not send.
            requestCityAdvInfo(searchParam.CityID, isGlobal ? 2 : 0, hotelListNetOp);
        }
    }

    public void requestHotelList() {
        // Prefetches the first list page on domestic pages only: it rebuilds location or area
        // fields, member level and star codes in searchParam and hands a clone to
        // HotelListPreLoadUtil. The reply either resets dates to server time and retries, or is
        // parsed on a worker thread that then posts MSG_PRELOAD.
        if (searchParam == null || isGlobal) {
            return;
        }

        loadCityAdvert();
        // Nearby: a 5000 radius around the current GPS point; an area-tagged keyword keeps
        // SearchType 0, anything else uses 1.
        if (cityNameIsNearBy) {
            searchParam.IsAroundSale = true;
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
            // Keyword types 6 and 3 become area names with area types one and three; other types
            // carry none.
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

            // No keyword name means no area id and area type zero; type 5 keeps its name but no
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
        // Star code from the market's star array, e.g. {false,true,false,true,false} joins
        // starCodes[1] and starCodes[3] with a comma, and none checked gives "-1".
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
        // A clone is passed rather than the shared object, so later edits to searchParam do not
        // reach the prefetch entity.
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
                // Date-changed error: the server's currentTime becomes check-in, the next day
                // check-out, and the prefetch is retried with them.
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
                                // listResponse is written off the main thread here and read by
                                // preloadHotelImages once the message reaches messageHandler.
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
        // Logged in hides the badge; logged out shows it only when enabled and tagged "true".
        if (locationPinIcon != null) {
            if (User.getInstance().isLogin()) {
                locationPinIcon.setVisibility(View.GONE);
            } else {
                if (isBadgeEnabled && locationPinIcon.getTag() != null && locationPinIcon.getTag().equals("true"))
                    locationPinIcon.setVisibility(View.VISIBLE);
                else {
                    locationPinIcon.setVisibility(View.GONE);
                }
            }
        }

    }

    public void requestLocationPermission() {
        // Missing permission asks with code 2; granted starts the visible locate directly.
        boolean isDenied = !hasLocationPermission();
        if (isDenied) {
            ElongPermissions.requestPermissions(this,
                    "请求获取地址权限"
                    , 2
                    , "android.permission.ACCESS_FINE_LOCATION");
        } else {
            startLocationSearch();
        }
    }

    @Override
    public HotelPageType getPageType() {
        return pageType;
    }

    public void locateWithPermission() {
        // Same check with code 3, which leads to a silent locate without the spinner.
        boolean isDenied = !hasLocationPermission();
        if (isDenied) {
            ElongPermissions.requestPermissions(this
                    , "请求获取地址权限"
                    , 3
                    , new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        } else {
            startLocating();
        }
    }

    public void refreshRedPackage() {
        // Only for logged-in users; the cell gets the current market first.
        if (redPackageCell != null && User.getInstance().isLogin()) {
            redPackageCell.setGlobalOrGat(isGlobal, isGat);
            redPackageCell.requestRedPacket("1");
        }
    }


    public void clearNearbyCity() {
        // Leaves nearby mode: removes the stored nearby flag for this market, then reloads the
        // stored city and redraws it.
        cityNameIsNearBy = false;
        if (isGlobal) {
            HotelMemoryUtils.removeValue("ihotel_selectCityNameIsNearBy", "ihotel_search_data");
        } else {
            HotelMemoryUtils.removeValue("selectCityNameIsNearBy", "hotel_search_data");
        }
        restoreSearchState();
        refreshCityDisplay();
    }
    private boolean hasRequestedLocation = false;
    private String contentText;


    public void refreshCheckInView() {
        // Writes month-day and weekday, then, once timeZoneService exists, relabels: a check-in
        // equal to the service's previous day shows the next day's date with the early-morning
        // label, one equal to the local day shows the today label, one equal to
        // getYesterdayCalendar() shows the tomorrow label.
        String checkInStr = com.velralio.hotel.utils.DateTimeUtils
                .formatMonthDay(searchParam.CheckInDate);
        TextView checkInTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkindata_ab);
        TextView checkInTodayTextView = (TextView) rootView
                .findViewById(R.id.hotelsearch_general_checkindata_istoday_ab);
        checkInTextView.setText(checkInStr);
        checkInTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckInDate));
        if (timeZoneService == null) {
            return;
        }
        Calendar preTime = timeZoneService.getPreviousDayCalendar();
        if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate, preTime) == 0) { // 入住日期是昨天
            Calendar crossCalendar = (Calendar) searchParam.CheckInDate.clone();
            crossCalendar.add(Calendar.DAY_OF_MONTH, 1);
            checkInTextView.setText(com.velralio.hotel.utils.DateTimeUtils.formatMonthDay(crossCalendar));
            checkInTodayTextView.setText("凌晨");

        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate,
                timeZoneService.getLocalCalendar()) == 0) { // 入住日期是今天
            checkInTodayTextView.setText("今天");
        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckInDate,
                timeZoneService.getYesterdayCalendar()) == 0) { // 入住日期是明天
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
        if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckOutDate,
                timeZoneService.getLocalCalendar()) == 0) { // 退房日期是今天
            checkOutTodayTextView.setText("中午");
        } else if (com.velralio.hotel.utils.DateTimeUtils.compareDays(searchParam.CheckOutDate,
                timeZoneService.getYesterdayCalendar()) == 0) { // 退房日期是明天
            checkOutTodayTextView.setText("明天");
        } else {
            checkOutTodayTextView.setText(com.velralio.lib.ui.view.calendar.CalendarUtils.getChineseWeekday(searchParam.CheckOutDate));
        }
    }

    private void loadHomeAdvs(Bundle savedInstanceState) {
        // AsyncTask.execute runs onPreExecute synchronously on this thread, so handler and
        // intentArgs are set before onCreateView returns.
        advsTask = new MyAsyncTask(savedInstanceState);
        advsTask.execute();
    }

    private String displayCityName(String city) {
        // A stored name containing the current-position text is shown as the nearby-hotels label
        // instead.
        if (!HotelUtils.isEmptyObject((Object) city)
                && city.contains(rootView.getResources().getString(
                R.string.ih_hotel_city_current_position))) {
            city = rootView.getResources().getString(R.string.ih_hotelsearch_my_near_hotel);
        }
        return city;
    }


    public List<HomePagePushCacheInfo> getHomeAdvsInfo() {

        // Parses the cached pop-up history; null when nothing is stored or the JSON does not
        // parse.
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
        // Opens the nearby list for cityId; nothing happens without a city id.
        if (TextUtils.isEmpty(cityId)) {
            return;
        }
        goToNeatHotelList(cityId, null, isMy);


    }

    private void refreshCheckOutToday(Calendar checkOutTime) {
        // A one-night stay that HomeTimeUtils treats as crossing midnight in the early morning
        // shows the noon label; other stays show the day label of the check-out date.
        Calendar todayTime = DateTimeUtils.getCurrentCalendar();
        TextView today = (TextView) rootView.findViewById(R.id.hotelsearch_general_checkoutdata_istoday_ab);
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
        // Reads the price/star picker result: prices default to the market's lowest and highest
        // table values, star states and named range are taken as they come, and the result is
        // written to searchParam, the shared star state, the text and storage.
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
        // Indices are price / 50 with integer division, e.g. 150 gives 3 and 425 gives 8.
        lowPriceIndex = minPrice / 50;
        highPriceIndex = maxPrice / 50;

        String starCode = "";
        for (int i = 0; i < 5; ++i) {
            // starStates must be non-null with at least five entries; e.g.
            // {false,true,false,true,false} gives "12,4" from sortCodes.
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
                // The top price level means no upper limit and is sent as 0.
                if (maxPrice == HotelConstants.GLOBAL_PRICES[HotelConstants.GLOBAL_PRICE_MAX_INDEX]) {
                    searchParam.HighestPrice = 0;
                } else {
                    searchParam.HighestPrice = maxPrice;
                }
                // The picker's array itself becomes the shared star state.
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
            updateCloseIcon();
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
        // Two-line mode uses 18sp bold for keyword and area, but a non-blank hint switches the
        // keyword to one line at 20sp normal; one-line mode uses 20sp, bold only when no hint
        // shows.
        if (isLastType) {
            //显示2行
            keywordText.setTextSize(18f);
            keywordText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            areaNameView.setTextSize(18f);
            areaNameView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            keywordText.setMaxLines(2);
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
        if (HotelUtils.isEmptyObject((Object) starCode)) {
            searchParam.StarCode = "-1";
        } else {
            searchParam.StarCode = starCode;
        }
    }


    private void checkLocationAndSearch(boolean isMy) {
        // Nearby search needs a location: without one it toasts (not for guests) and starts a
        // silent locate through code 3, and the search does not start in this call; with one it
        // opens the nearby list.
        if (!BDLocationManager.getInstance().isLocationAvailable()) {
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

        // The header image shows, and the badge hides, only on domestic pages in the global
        // environment for logged-in users with position 0 of the flag open per isFlagOpen.
        boolean isSwitchOpen = HotelUtilsDetailsTrans.isFlagOpen(flag, 0);

        if (!isGlobal && HotelUtils.isGlobalEnvironment(getActivity())
                && (User.getInstance().isLogin()) && isSwitchOpen) {
            headerImage.setVisibility(View.VISIBLE);
            locationPinIcon.setVisibility(View.GONE);
        } else {
            headerImage.setVisibility(View.GONE);
        }
    }

    private void applyDatePickerResult(Intent data) {
        // Takes HotelDatepickerParam JSON from any result. Both dates get time zone GMT+08:00;
        // check-in keeps its time of day on today and loses it when later, check-out always loses
        // it. Then the days, labels, host listener and stored dates are updated.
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
                tmp.checkInDate
                        .setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                Calendar currentTime = CalendarUtils.getCurrentCalendar();
                if (CalendarUtils.getIntervalDays(currentTime, tmp.checkInDate) > 0) {
                    HotelUtils.clearTimeOfDay(tmp.checkInDate);
                }

                searchParam.CheckInDate = tmp.checkInDate;
            }
            if (tmp.checkOutDate != null) {
                tmp.checkOutDate
                        .setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                HotelUtils.clearTimeOfDay(tmp.checkOutDate);
                searchParam.CheckOutDate = tmp.checkOutDate;
            }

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
        // The filter id goes to theme, brand or business group by its type id; all three are sent
        // empty when the type matches none.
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
        // Adopts the returned market and nearby flags, then applies the backSearchData JSON; a
        // non-null intent must carry extras.
        if (intent != null) {
            Bundle extras = intent.getExtras();

            isGat = intent.getBooleanExtra("isGat", false);
            isGlobal = intent.getBooleanExtra("isGlobal", false);
            cityNameIsNearBy = intent.getBooleanExtra("isDestinationFormNearBy", false);
            String searchString = extras.getString("backSearchData");
            applyListBackData(NBSGsonInstrumentation.fromJson(new Gson(), searchString, GlobalHotelListBackData.class));
        }

    }

    private void parseContentResource(JSONObject response) {
        // Uses the first content item; an error, empty list or blank content keeps the previous
        // template, which is still handed to timeZoneService before the tip is redrawn.
        if (response != null) {
            try {
                ContentResourceResp resp = JSON.parseObject(response.toJSONString(),
                        ContentResourceResp.class);
                if (resp == null || resp.isIsError() || resp.contentList == null
                        || resp.contentList.size() <= 0) {
                    // 错误码 直接丢弃数据
                } else {
                    String content = resp.contentList.get(0).content;
                    if (!TextUtils.isEmpty(content)) {
                        contentText = content;
                    }
                }
                timeZoneService.setDateTemplate(contentText);
                this.updateTimeZoneTip();

            } catch (Exception e) {
                LogWriter.logException("BaseFragment", -2, e);
            }
        }
    }

    public void onLocationReceived(BDLocation result) {
        // Adopts a location as a nearby search: stops listening, resets the locate button, logs
        // timing for user-started locates, takes the market flags from the location and sets the
        // located city; the failure dialog shows when that city is unknown.
        BDLocation location = result;
        BDLocationManager.getInstance().removeAbstractLocationListener(locationListener);
        currentLocation = location;
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.GONE);
        locationText.setText(rootView.getResources().getString(
                R.string.ih_hotel_search_laction));

        boolean isCityEqual = false;
        if (isLocateFailed) {
            try {
                InfoEvent infoEvent = new InfoEvent();
                JSONObject etInf = new JSONObject();
                etInf.put("status", 0);
                // usetime is now minus locateStartTime, e.g. started at 1000 and received at 3500
                // gives "2500".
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
        HotelMergeUtils.isGlobal = isOverseas;
        this.isGat = isGatLocation;
        HotelMergeUtils.isGat = isGatLocation;

        hideCityChangeView();
        updateCurrentLocation();
        cityNameIsNearBy = true;
        if (cityNameIsNearBy) {
            cityId = CityUtils.getLocationCityId();
            cityName = CityUtils.getLocationCityName();

            if(TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)){
                showLocationFailDialog();
                return;
            }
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

        // Same city as before: keyword, price and star choices carry over into nearby mode; the
        // city state and coordinates are saved in both cases.
        if (!isCityEqual) {
            //重置状态
            refreshCityDisplay();
            resetFilters();
            updateCloseIcon();
            applyHotelSearchMode();
        }


        HotelSearchUtils.saveCityState(isGlobal, BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        //缓存一次位置信息
        LatAndLonInfo locationInfo = new LatAndLonInfo();
        locationInfo.setLatitude(BDLocationManager.getInstance().getCachedLatitude());
        locationInfo.setLongtitude(BDLocationManager.getInstance().getCachedLongitude());
        locationInfo.setLocationType(2);
        HotelSearchUtils.currentLocation = locationInfo;

        if (searchParam != null) {
            searchParam.CityName = cityName;
            searchParam.CityID = cityId;
        }

        refreshCityDisplay();
    }

    public void startLocationSearch() {
        // User-started locate: the button stays disabled with the spinner until a location, the
        // timeout or onPause; isLocateFailed marks the locate for logging and the null-location
        // path.
        rootView.findViewById(R.id.hotelsearch_location_layout).setEnabled(false);
        locationIcon.setVisibility(View.VISIBLE);
        locationProgress.setVisibility(View.VISIBLE);
        isLocateFailed = true;
        hasRequestedLocation = true;
        startLocating();
        MVTTools.setCH("hotelgeneral");
        HotelProjecMarktTools.recordGlobalClickEvent("hotelSearchPage", "mylocation");
    }

    private void handleKeywordResult(int resultCode, Intent data) {
        // Acts only on RESULT_OK with data. sugType 100, the default, carries a keyword; 101
        // carries a region, saved to city history (1 global, 0 domestic) and applied like a city
        // pick.
        if (resultCode == Activity.RESULT_OK && null != data) {
            int sugType = data.getIntExtra("sugType", 100);
            if (sugType == 100) {
                if (data.hasExtra("keyword_object")) {
                    String keywordString = data.getStringExtra("keyword_object");
                    if (!TextUtils.isEmpty(keywordString)) {
                        keyword = NBSGsonInstrumentation.fromJson(new Gson(), keywordString, HotelKeyword.class);
                    }
                    // A new keyword clears the filter items left from the previous one.
                    searchParam.getFilterItemResultList().clear();
                    if (keyword == null) {
                        keyword = new HotelKeyword();
                    } else {
                        // keyword_value replaces the keyword with plain text of that name.
                        if (data.hasExtra("keyword_value")) {
                            keyword.clear();
                            String ketvalue = data.getStringExtra("keyword_value");
                            keyword.setName(ketvalue);
                        } else if (keyword.getType() == 10
                                || keyword.getType() == 13
                                || keyword.getType() == 14
                                || keyword.getType() == 812) {
                            // Filter keywords of types 10, 13, 14 and 812 set positioning from the
                            // filter; showPosition 4 while in nearby mode ends nearby mode and
                            // uses the located city name.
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
                        applyKeywordFilters();
                    }
                    // resetFilters wipes any star state set just above, and applyKeywordFilters
                    // then runs again so a star keyword is applied on the cleared state.
                    resetFilters();
                    applyKeywordFilters();
                    restoreKeywordText();
                    updateKeywordClearIcon();
                    // 保存keyword
                    HotelSearchUtils.saveKeywordState(isGlobal, BaseApplication.getInstance(), keyword, null);
                }
            } else if (sugType == 101) {//区
                String regionString = data.getStringExtra("regionresult");
                if (!TextUtils.isEmpty(regionString)) {
                    RegionResult regionResult = NBSGsonInstrumentation.fromJson(new Gson(), regionString, RegionResult.class);
                    if (regionResult != null) {
                        Intent budgetintent = new Intent();
                        regionResult.setSugActInfo("");
                        budgetintent.putExtra("regionResult", JSON.toJSONString(regionResult));
                        if (isGlobal) {
                            HotelSearchUtils.saveCityHistory(getActivity(), 1, JSON.toJSONString(regionResult));
                        } else {
                            HotelSearchUtils.saveCityHistory(getActivity(), 0, JSON.toJSONString(regionResult));
                        }
                        applyCityRegionIntent(budgetintent);
                    }
                }
            }
        }
    }

    // 只保留 frequencyType 为 1 的广告缓存，并记录清理时间
    public void getTagName() {
        // Kept items are written back; an empty result stores an empty string, and the clear time
        // is recorded in every case.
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
                SpUtils.putString("homeAdvsInfoNew", "");
            }
        }
        //记录日期
        SpUtils.putString("homeAdvsClearTime",
                "" + System.currentTimeMillis());
    }

    private void showPushActivityDialog(final JSONObject object) {
        // Loads the first activity's template image with Glide and shows AdvDialog with the whole
        // list once it arrives as a Bitmap; a failed or non-Bitmap load shows nothing. startTime
        // is taken before parsing, so logged times include it.
        long startTime = System.currentTimeMillis();
        String homePageActivityData = object.getString("homePagePushActivityList");
        if (TextUtils.isEmpty(homePageActivityData)) {
            return;
        }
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
                if (res instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) res;
                    long endTime = System.currentTimeMillis();
                    advDialog = new AdvDialog(getActivity(), R.style.ih_common_dialog, template, bitmap, JSON.parseArray(object.getString("homePagePushActivityList"), HomePagePushCacheInfo.class));
                    advDialog.show();
                    long dialogTime = System.currentTimeMillis();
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
        // The time-zone tip is redrawn before the label is set from getTimeOfDayLabel(0, date,
        // true).
        TextView textView = rootView.findViewById(R.id.hotelsearch_general_checkindata_istoday_ab);

        updateTimeZoneTip();
        textView.setText(com.velralio.hotel.utils.DateTimeUtils.getTimeOfDayLabel(0, inDate, true));
    }


    /**
     * 处理筛选偏好的返回结果
     *
     * @param responseStr
     */
    private void handleFilterPreferences(String responseStr) {
        // A successful parse replaces filterPreferences; a failure keeps the old list, and a
        // still-null list becomes empty so loginReceiver does not ask again. A chosen travel type
        // without a matching preference is cleared.
        if (!TextUtils.isEmpty(responseStr)) {
            HotelFilterPreferenceResp response = NBSGsonInstrumentation.fromJson(new Gson(), responseStr, HotelFilterPreferenceResp.class);
            if (response != null && !response.IsError) {
                List<HotelFilterPreference> hotelFilterPreferenceList = response.hotelFilterPreferenceList;
                filterPreferences = hotelFilterPreferenceList;
            }
            resetState();
            if (filterPreferences == null) {
                filterPreferences = new ArrayList<HotelFilterPreference>();
            }

            if (travelType > 0 && !hasFilterPreference()) {
                resetTravelOptions();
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
        // Builds the list screen's bundle from the current state and opens it under 20005; the
        // listener and performance monitor are told first.
        if (goToListListener != null) {
            goToListListener.onGoToList();
        }

        PerformanceManager.startMonitor(false);

        Bundle bundle = new Bundle();
        bundle.putString("HotelPageType", pageType.getTypeName());
        bundle.putString("pageOpenEvent", AppConstants.PAGE_OPEN_EVENT_HOME);
        bundle.putBoolean("isGlobal", isGlobal);
        bundle.putBoolean("isGat", isGat);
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
            // A filter keyword other than type 25 becomes a filter entry: showPosition 3 goes to
            // the left filter list, other positions to the area filter.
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
        if (null != childDataInfo) {
            list.add(childDataInfo);
        }
        if (!list.isEmpty()) {
            bundle.putString("hotelfilterinfo_left", NBSGsonInstrumentation.toJson(new Gson(), list));
        }
        // fillSearchParam writes searchParam, including the rebuilt star code, into the bundle.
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
        // Hourly rooms (3) are sent as fromHour; other types as TraveTypeId.
        if (travelType > 0) {
            if (travelType == 3) {
                bundle.putString("fromHour", "true");
            } else {
                bundle.putInt("TraveTypeId", travelType);
            }
        }
        MVTTools.setCH("hotelgeneral");
        URLBridge.createInnerRouter("hotel", "hotellist").withExtras(bundle).withJumpCode(20005).start(getActivity());
        trackSearchClick(recommendHotelsPara);
    }

    Intent activityResultIntent;

    public void setActivityResult(int resultCode, Intent data) {
        // Stored for replay by onPostExecute when the task finishes.
        activityResultCode = resultCode;
        activityResultIntent = data;
    }

    boolean pendingFlag = false;

    /**
     * Set by the host; refreshPendingState consumes it once.
     */
    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    /** A search the host marked as pending runs once the city or keyword has been applied. */
    private void refreshPendingState() {
        if (pendingFlag) {
            pendingFlag = false;
            requestHotelList();
        }
    }

    private void showAtmosphereLabel(JSONObject object) {

        // Shows the atmosphere label image; it stays hidden for isGat pages or when
        // isAtmosphereHidden is set, and until the image loads. A click needs login (20008) and
        // then opens jumpUrl as a web page for jumpType "1" or as an inner URL otherwise.
        final String imageUrl = object.getString("imageUrl");
        final String jumpType = object.getString("jumpType");//1 为网页，其余为内页
        final String jumpUrl = object.getString("jumpUrl");

        final ImageView labelView = rootView != null ? (ImageView) rootView.findViewById(R.id.hotelsearch_atmosphere_label) : null;

        if (labelView == null) {
            return;
        }
        if (isGat || HotelConstants.isAtmosphereHidden) {
            labelView.setVisibility(View.GONE);
            return;
        }
        if (HotelUtils.isNotBlankString(imageUrl)) {
            ImageLoader.displayWithListener(imageUrl, labelView, new ImageLoadingCallBack() {
                @Override
                public void onLoadingStart(String uri) {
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
                        if (!TextUtils.isEmpty(jumpType) && !TextUtils.isEmpty(jumpUrl)) {
                            labelView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (!User.getInstance().isLogin()) {
                                        URLBridge.createInnerRouter("account", "login").withJumpCode(20008).start(getActivity());
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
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

    private void goToNeatHotelList(String cityid, MappingResult timeResult, boolean isPreLoad) {
        // Nearby counterpart of goToHotelList: it rebuilds searchParam around the current GPS
        // point with a 5000 radius, keyword, prices and member level, and opens the list under
        // 20005.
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
        // Without a city name it is matched from the current address, except on isGat pages.
        String nearbyByCity = cityName;
        if (TextUtils.isEmpty(nearbyByCity) && !isGat) {
            nearbyByCity = CityUtils.matchCityName(
                    BaseApplication.getInstance(), isGlobal,
                    BDLocationManager.getInstance().getAddress());
        }

        searchParam.clearKeywordPara();
        searchParam.setKeywordPara(keyword);
        searchParam.CityName = nearbyByCity;
        searchParam.CityID = cityid;
        searchParam.traceToken = traceToken;
        //设置价格区间
        if (isGlobal || isGat) {
            searchParam.LowestPrice = HotelConstants.PRICE_RANGE_GLOBAL[lowPriceIndex];
        } else {

            searchParam.LowestPrice = HotelConstants.PRICE_RANGE_DOMESTIC[lowPriceIndex];
        }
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
        // The isGat GPS variant is used when the city name contains 香港 or 澳门.
        GPSPoint point = HotelUtils.getCurrentGpsPoint(!TextUtils
                .isEmpty(nearbyByCity)
                && (nearbyByCity.contains("香港") || nearbyByCity.contains("澳门")));
        searchParam.Latitude = point.getLatitude();
        searchParam.Longitude = point.getLongitude();
        searchParam.IsPositioning = true;
        searchParam.MutilpleFilter = 1460;
        searchParam.Radius = 5000;
        searchParam.pageOpenEvent = AppConstants.PAGE_OPEN_EVENT_NEARBY;
        // Also rewrites StarCode and puts the price indices in the bundle.
        saveFilterState(bundle);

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
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
        URLBridge.createInnerRouter("hotel", "hotellist").withExtras(bundle).withJumpCode(20005).start(getActivity());
        trackSearchClick(recommendHotelsPara);
    }

    /**
     * 处理首页活动
     *
     * @param object
     */
    private void handleHomePageActivity(JSONObject object) {
        // Checks the activity version first, clearing the cache on change. A type-2 activity opens
        // its page directly and is recorded as pushed; other types go to the dialog. The listener
        // gets false when an activity exists and true when none.
        if (object == null || getActivity() == null) {
            return;
        }
        String version = object.containsKey("homePageActivityVersion") ? object.getString("homePageActivityVersion") : "";
        checkHomeAdvsVersion(version);
        List<HomePagePushCacheInfo> activityList = JSON.parseArray(object.getString("homePagePushActivityList"), HomePagePushCacheInfo.class);
        if (activityList != null && !activityList.isEmpty()) {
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
        // Exposure of an h5 activity, keyed by its id.
        JSONObject etInfo = new JSONObject();
        etInfo.put("tcid", activityId);
        etInfo.put("tctype", "h5");
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", etInfo.toJSONString());
        HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "show-tanceng", infoEvent);
    }

    /**
     * 清除首页广告列表缓存
     */
    public void clearHomeAdvsCache2() {
        // Clears the older list key only when the newer cache is non-empty; errors are logged.
        try {
            String advsInfo = SpUtils.getString("homeAdvsInfoNew", null);
            if (!TextUtils.isEmpty(advsInfo)) {
                SpUtils.putString("homeAdvsInfoList", "");
            }
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
    }
    private TextView totalDaysTextView;

    private LinearLayout homeSearchPanelLayout;
    private RelativeLayout keywordLayout;


    private void fillSearchParam(Bundle bundle) {
        // Fills searchParam for a city (not nearby) search and puts its JSON into the bundle; an
        // error is logged and leaves the bundle without HotelSearchParam.
        try {
            searchParam.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrEntraceId());
            searchParam.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeToSearch.getStrActivityId());
            searchParam.IsAroundSale = false;
            searchParam.CityName = cityName;
            searchParam.CityID = cityId;
            searchParam.traceToken = traceToken;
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
            searchParam.clearKeywordPara();
            searchParam.setKeywordPara(keyword);
            if (User.getInstance().isLogin()) {
                if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
                    searchParam.MemberLevel = User.getInstance().getNewMemelevel();
                } else {
                    searchParam.MemberLevel = User.getInstance().getUserLever();
                }
            } else {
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
        // Order: login gate when the badge is enabled for a logged-out non-guest, validation, then
        // a nearby search through the location check or a city search, then tracking. isOnload
        // becomes the list's isPreLoad flag.
        if (!BaseAppInfoUtil.isGuest() && !User.getInstance().isLogin() && isBadgeEnabled && locationPinIcon.getTag() != null && locationPinIcon.getTag().equals("true")) {
            URLBridge.createInnerRouter("account", "login").withJumpCode(20008).start(getActivity());
            return;
        }
        ShuntConstant.defaultShuntValue = ShuntConstant.shuntValue;
        validateSearchInput();
        if (!searchInputValid) {
            return;
        }
        if (cityNameIsNearBy) {
            checkLocationAndSearch(isOnload);
        } else {
            loadMappingResult(isOnload);
        }
        if(HotelMergeUtils.isGlobal) {
            HotelHomeTrackModule.trackOverseasHotelQuery(getActivity(), this, searchParam, keywordText, filterTextView);
        }else {
            HotelHomeTrackModule.trackHotelSearch(getActivity(), this, searchParam, keywordText, filterTextView);
        }
    }


    private void applyListBackData(GlobalHotelListBackData oldSearchParam) {
        // Applies what the global list returned: city, dates when they changed, suggestion
        // keyword, prices and stars, then saves and redraws.
        resetFilters();
        applyHotelSearchMode();
        updateCloseIcon();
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
            HotelSearchUtils.saveCityState(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        } else {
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
            // Year, month and day are read first and set again after switching to GMT+08:00, so
            // the calendar day stays the same even though the zone changed.
            if (checkin_date != null) {
                int y = checkin_date.get(Calendar.YEAR);
                int m = checkin_date.get(Calendar.MONTH);
                int d = checkin_date.get(Calendar.DAY_OF_MONTH);
                checkin_date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                checkin_date.set(Calendar.YEAR, y);
                checkin_date.set(Calendar.MONTH, m);
                checkin_date.set(Calendar.DAY_OF_MONTH, d);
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
            ensureValidDates();
            updateTotalDays();
            if (checkInOutListener != null) {
                checkInOutListener.onCheckInOutTimeChanged(searchParam.CheckInDate,searchParam.CheckOutDate);
            }
        }

        if(suggest!=null){
            if (keyword == null) {
                keyword = new HotelKeyword();
            }
            keyword.setName(suggest.composedName);
            FilterItemResult temp = new FilterItemResult();
            int locationIDTemp = suggest.locationID;
            // A non-zero hotelTypeBrand wins over locationID as filter id; typeId is always the
            // suggestion's toIListDataType.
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
        // Prices map back to indices by exact match in GLOBAL_PRICE_ARRAY; an unmatched price
        // leaves the index resetFilters set, 0 or the maximum.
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
        HotelSearchUtils.saveKeywordState(isGlobal, BaseApplication.getInstance(), keyword, cityName);
        keywordText.setText(keyword.getName());
        updateKeywordClearIcon();
        HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);

        boolean[] defaultState = !isGlobal && !isGat ? HotelSearchUtils.defaultStarState : HotelSearchUtils.globalStarState;
        updatePriceStarText(defaultState, HotelConstants.GLOBAL_PRICE_ARRAY[lowPriceIndex], HotelConstants.GLOBAL_PRICE_ARRAY[highPriceIndex]);
        updateCloseIcon();
    }

    /**
     * 应用返回数据（筛选条件等）
     */
    public void applyCityRegionIntent(Intent data) {
        if (data == null) return;
        // Starts out of nearby mode; cityInfo may turn it back on with isFromNearby, and a
        // regionResult, read second, overrides cityInfo's city, isGat and trace token.
        cityNameIsNearBy = false;
        Gson gson = new Gson();
        String cityInfo = data.getStringExtra("cityInfo");
        String regionResult = data.getStringExtra("regionResult");
        CityInfo cityInfoContext;
        RegionResult region = new RegionResult();
        if (cityInfo != null) {//城市数据
            cityInfoContext = NBSGsonInstrumentation.fromJson(gson, cityInfo, CityInfo.class);
            cityId = cityInfoContext.getId();
            cityName = cityInfoContext.getName();
            isGat = cityInfoContext.getIsGAT() == 1 ? true : false;
            cityNameIsNearBy = cityInfoContext.isFromNearby();
            traceToken = cityInfoContext.getTraceToken();
        }
        if (regionResult != null) { //回调中的筛选数据
            region = NBSGsonInstrumentation.fromJson(gson, regionResult, RegionResult.class);
            cityId = region.getCityId();
            cityName = region.getCityName();
            isGat = region.getHmt() == 1 ? true : false;
            traceToken = region.getSugActInfo();
        }

        hideCityChangeView();
        // Nearby: the city comes from the location, with name matching and id lookup as fallbacks.
        if (cityNameIsNearBy) {
            String cityNameTemp = CityUtils.getLocationCityName();
            String cityIdTemp = CityUtils.getLocationCityId();

            if (TextUtils.isEmpty(cityNameTemp) && !isGat){
                cityNameTemp = CityUtils.matchCityName(BaseApplication.getInstance(), isGlobal, BDLocationManager.getInstance().getCity());
            }
            cityId =
                    TextUtils.isEmpty(cityIdTemp) ? CityUtils.getCityIdByName(BaseApplication.getInstance(), isGlobal, cityNameTemp) : cityIdTemp;
            cityName = cityNameTemp;
            notifyCityChanged();
        } else {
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
        updateCloseIcon();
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

        // Stored dates reload; check-in loses its time only when compareDay(now, check-in) is
        // positive, check-out always.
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
        syncSearchDates();
        refreshCheckInView();
        refreshCheckOutView();
        updateTotalDays();
        // Also stops any locate in progress.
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
            updateKeywordClearIcon();
            keyword.setName(selectRegionName);
            keyword.setId(composedName);
            keyword.setAreaType(selectRegionType + "");
            keyword.setSugActInfo(sugActInfo);
            keyword.setNewFilterType(region.getNewFilterType());
            if (region.getGeoData() != null) {
                keyword.setLat(region.getGeoData().lat);
                keyword.setLng(region.getGeoData().lng);
            }

            // New filter type 1008 becomes keyword type 19 holding only the filter id and ends
            // nearby mode through clearNearbyCity.
            if (1008 == region.getNewFilterType()) {
                keyword.setType(19);
                keyword.setId(region.filterId+"");//筛选ID
                keyword.setName("");
                keywordText.setText("");
                updateKeywordClearIcon();
                clearNearbyCity();
            } else if (region.getRegionType() == 19) {
                keyword.setType(25);
            } else {
                // Other regions map through getFilterTypeCode, e.g. a non-filter region of type 12
                // gives keyword type 5.
                keyword.setType(getFilterTypeCode(isFilter, selectRegionType));
            }

            // Types 5, 10, 13 and 25 carry a FilterItemResult tag; as filters other than 25 they
            // show at position 4 for location filter types, else at 3.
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
            HotelSearchUtils.saveKeywordState(isGlobal, BaseApplication.getInstance(), keyword,null);
            HotelSearchUtils.saveKeywordCity(isGlobal, cityName);
        } else {
            keyword.clear();
            keyword.setSugActInfo(sugActInfo);
            keywordText.setText("");
            updateKeywordClearIcon();
        }
        // A search the host marked pending runs now, after city and keyword are set.
        refreshPendingState();
        refreshRedPackage();
        // 保存定位城市id和cityname
        HotelSearchUtils.saveCityState(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);
        // 保存日期
        HotelSearchUtils.saveCheckInOutDates(searchParam.CheckInDate, searchParam.CheckOutDate);
    }


    /**
     * 处理Activity返回的内容
     */
    public void handleActivityResult(int requestCode, Intent data) {
        // The first argument is the result code: only RESULT_OK (-1) continues, searchParam must
        // exist, and data is then required to be non-null.
        if (requestCode != -1 || searchParam == null) return;
        isGat = data.getBooleanExtra("isGat", false);
        cityId = data.getStringExtra("city_id");// cityId
        cityName = data.getStringExtra("city_name");// cityName
        cityNameIsNearBy = data.getBooleanExtra("isFormNearBy", false);
        // Nearby mode or no city name: the location city is used, and this path neither notifies
        // nor saves the city.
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
            HotelSearchUtils.saveCityState(isGlobal,BaseApplication.getInstance(), cityName, cityId, cityNameIsNearBy, isGat);// 保存定位城市id和cityname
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
                    checkInOutListener.onCheckInOutTimeChanged(searchParam.CheckInDate,searchParam.CheckOutDate);
                }
            }
        }
        if (data != null && data.hasExtra("keyword_object")) {// 关键词跳转
            String str = data.getStringExtra("keyword_object");// 关键词
            if (!TextUtils.isEmpty(str)) {
                keyword = NBSGsonInstrumentation.fromJson(new Gson(), str, HotelKeyword.class);
            }
            if (keyword != null) {
                FilterItemResult filterInfo = keyword.getHotelFilterInfo();
                // Keyword type 99 keeps the previous positioning flag.
                if (keyword.getType() != 99 && filterInfo != null) {
                    searchParam.IsPositioning = filterInfo.isPositionFilter();// 设置当前位置参数
                }
            }
        }
        // 处理搜索参数 并且判断是否有价格,星级筛选
        if (isGlobal || isGat) {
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
        if (data.hasExtra("star_state")) {
            if (!isGlobal && !isGat) {
                HotelSearchUtils.defaultStarState = data.getBooleanArrayExtra("star_state");
            } else {
                HotelSearchUtils.globalStarState = data.getBooleanArrayExtra("star_state");
            }
        }

        HotelSearchUtils.saveKeywordState(isGlobal,BaseApplication.getInstance(), keyword, cityName);

        keywordText.setText(keyword.getName());
        updateKeywordClearIcon();
        HotelSearchUtils.savePriceRange(isGlobal, isGat, lowPriceIndex, highPriceIndex, priceRange);
        // 根据价格星级变化显示内容
        if (isGlobal || isGat) {
            updatePriceStarText(HotelSearchUtils.globalStarState, HotelConstants.GLOBAL_PRICE_ARRAY[lowPriceIndex], HotelConstants.GLOBAL_PRICE_ARRAY[highPriceIndex]);
        } else {
            updatePriceStarText(HotelSearchUtils.defaultStarState, HotelConstants.DOMESTIC_PRICE_ARRAY[lowPriceIndex], HotelConstants.DOMESTIC_PRICE_ARRAY[highPriceIndex]);
        }
        updateCloseIcon();
    }

    private void updateLocation(BDLocation location, boolean refresh) {
        // Routes a location by market and success: domestic success adopts it as nearby through
        // onLocationReceived, global success only runs the lite-app check, and on failure the two
        // swap. The tab listener, which must be set, gets 1 on success, 0 on failure, and true
        // when this page adopted the location.
        boolean isLocationSuccess = BDLocationManager.getInstance().isLocationAvailable();
        boolean isLocationFailed = BDLocationManager.getInstance().getLocError() != null;
        if (isLocationSuccess && !isLocationFailed) {
            if (isGlobal) {
                handleLocationCity(location);
                homeTabChangeListener.onHomeTabChanged(1, location, false, refresh);
            } else {
                onLocationReceived(location);
                homeTabChangeListener.onHomeTabChanged(1, location, true, refresh);
            }
        } else if (isGlobal) {
            onLocationReceived(location);
            homeTabChangeListener.onHomeTabChanged(0, location, true, refresh);
        } else {
            handleLocationCity(location);
            homeTabChangeListener.onHomeTabChanged(0, location, false, refresh);
        }
    }
	private CheckedTextView domesticTabView;
	private CheckedTextView globalTabView;
	private boolean isCityFallback;
	private LinearLayout searchLayout;
	private TextView titleText;
	private ImageView arrowView;
	private RelativeLayout locationArea;

	/**
	 * When set, onPostExecute ends start-up with applyLocatedCity.
	 */
	boolean needApplyLocatedCity = false;

	private void showCityNameText(String cityName, String cityId, String cityNameEnUS) {
		// autoRefresh layout: the name gets the nearby suffix and then the second argument, e.g.
		// ("A", "B", x) gives "A附近，B"; with no name the third argument or the city hint shows. The
		// other layout shows the second argument in areaNameView.
		if (autoRefresh) {
			areaNameView.setVisibility(View.GONE);
			if (!HotelUtils.isEmptyObject(cityName)) {
				String newName = cityName;
				if(!TextUtils.isEmpty(cityId)) {
					newName = newName + "附近，" + cityId;
                }else {
                    newName = newName + "附近";
                }
				cityNameText.setText(newName);
				cityNameText.setHint("");
			} else {
				if (HotelUtils.isNotBlankString(cityNameEnUS)) {
					cityNameText.setText(cityNameEnUS);
					cityNameText.setHint("");
				} else {
					cityNameText.setText("");
					cityNameText.setHint("请选择入住城市");
				}
			}
			updateKeywordStyle(true);
		} else {
			if (!HotelUtils.isEmptyObject(cityName)) {
				if (!TextUtils.isEmpty(cityId)) {
					areaNameView.setVisibility(View.VISIBLE);
					areaNameView.setText(cityId);
				} else {
					areaNameView.setVisibility(View.GONE);
				}
				cityNameText.setText(cityName + "附近");
				cityNameText.setHint("");
			} else {
				cityNameText.setText("");
				cityNameText.setHint("请选择入住城市");
				areaNameView.setVisibility(View.GONE);
			}
		}
	}

	private void logImageDialogTime(long imageDialogStartTime,
									long imageDialogLoadComplete, long showDialogEndTime) {
		JSONObject jsonObjectEt = new JSONObject();
		jsonObjectEt.put("imageLoadBeforeTime", imageDialogStartTime);
		jsonObjectEt.put("imageLoadCompleteTime", imageDialogLoadComplete);
		jsonObjectEt.put("showDialogTime", showDialogEndTime);
		jsonObjectEt.put("old_showImageTime", (showDialogEndTime - imageDialogStartTime));
		jsonObjectEt.put("new_showImageTime", (showDialogEndTime - imageDialogLoadComplete));
		InfoEvent event = new InfoEvent();
		event.put("etinf", jsonObjectEt.toJSONString());
		HotelProjecMarktTools.recordGlobalInfoEvent("homepage", "image_dialog", event);
	}

	/**
	 * 保存弹窗活动信息
	 *
	 * @param list
	 */
	public void saveHomeAdvsInfo(List<HomePagePushCacheInfo> list) {
		// Merges pushed activities into the cached history: a known id gets its count raised by
		// one, or reset to 1 with the current GMT+8 time when isUpdateCacheTime is set; an unknown
		// id is added with count 1. E.g. cache [A×2] and list [A, B] give [A×3, B×1].
		int index;
		SimpleDateFormat sdf = HotelUtils.createGmt8DateFormat("yyyy-MM-dd HH:mm:ss");
		List<HomePagePushCacheInfo> oldHomePagePushCacheInfo = getHomeAdvsInfo();
		List<HomePagePushCacheInfo> noPushCacheInfo = new ArrayList<HomePagePushCacheInfo>();
		if (oldHomePagePushCacheInfo != null && !oldHomePagePushCacheInfo.isEmpty()) {
			for (HomePagePushCacheInfo bean : list) {
				for (index = 0; index < oldHomePagePushCacheInfo.size(); index++) {
					HomePagePushCacheInfo cacheInfo = oldHomePagePushCacheInfo.get(index);
					if (bean.getActivityId().equals(cacheInfo.getActivityId())) {
						// 缓存中已有该活动
						cacheInfo.setActivityPushTimes(cacheInfo.getActivityPushTimes() + 1);
						if (bean.isUpdateCacheTime()) {
							cacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
							cacheInfo.setActivityPushTimes(1);
						}
						break;
					}
					// An activity is queued as new only after the last cached entry fails to
					// match.
					if (index == oldHomePagePushCacheInfo.size() - 1) {
						// 活动未存储
						HomePagePushCacheInfo addHomePagePushCacheInfo = new HomePagePushCacheInfo();
						addHomePagePushCacheInfo.setActivityId(bean.getActivityId());
						addHomePagePushCacheInfo.setActivityPushTimes(1);
						addHomePagePushCacheInfo.setFrequencyType(bean.getFrequencyType());
						addHomePagePushCacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
						noPushCacheInfo.add(addHomePagePushCacheInfo);
					}
				}
			}
			// 添加缓存数据，防止在for中遍历时添加数据出现崩溃
			if (!noPushCacheInfo.isEmpty()){
				oldHomePagePushCacheInfo.addAll(noPushCacheInfo);
			}
		} else {
			// 缓存中没有活动信息
			if (oldHomePagePushCacheInfo == null) {
				oldHomePagePushCacheInfo = new ArrayList<HomePagePushCacheInfo>();
			}
			// 保存活动信息
			for (HomePagePushCacheInfo bean : list) {
				HomePagePushCacheInfo addHomePagePushCacheInfo = new HomePagePushCacheInfo();
				addHomePagePushCacheInfo.setActivityId(bean.getActivityId());
				addHomePagePushCacheInfo.setActivityPushTimes(1);
				addHomePagePushCacheInfo.setFrequencyType(bean.getFrequencyType());
				addHomePagePushCacheInfo.setActivityLatestTime(sdf.format(System.currentTimeMillis()));
				oldHomePagePushCacheInfo.add(addHomePagePushCacheInfo);
			}
		}

		// 保存弹窗活动数据
		SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(oldHomePagePushCacheInfo));
	}

	/**
	 * 显示搜索筛选条件
	 */
	private void updatePriceStarText(boolean[] checked, int selectMin,
									 int selectMax) {
		// Builds "price，stars": the top level counts as no upper limit. E.g. 150 to 300 with two
		// and three stars domestic gives "¥150-300，二钻/经济，三钻/舒适"; min 150 unlimited gives "¥150以上";
		// 0 to unlimited with no-limit stars clears the text and shows the hint.
		String priceStr, starStr = "";
		if (isGlobal || isGat ? selectMax == HotelConstants.globalPriceRanges[HotelConstants.globalMaxPriceIndex]
				: selectMax == HotelConstants.domesticPriceRanges[HotelConstants.domesticMaxPriceIndex]) {
			// 选中最高档位时视为不限上限
			selectMax = 0;
		}
		if (selectMax == 0) {
			if (selectMin != 0) {
				priceStr = "¥" + selectMin + "以上，";
			} else {
				if (checked[0]) {// 不限星级
					filterTextView.setText("");
					updatePriceHint();
					return;
				} else {
					priceStr = "";
				}
			}
		} else {
			priceStr = "¥" + selectMin + "-" + selectMax + "，";
		}
		String[] globalStarStrs = new String[] { "不限星级", "经济", "三星/舒适",
				"四星/高档", "五星/豪华" };
		String[] starStrs = new String[] { "价格不限", "二钻/经济", "三钻/舒适",
				"四钻/高档", "五钻/豪华" };
		for (int i = 0; i < 5; i++) {
			// A checked no-limit entry at index 0 ends the loop, so no star labels are added.
			if (checked[i]) {
				if (0 == i) {
					break;
				}
				if (!isGlobal && !isGat) {
					starStr += starStrs[i] + "，";
				} else {
					starStr += globalStarStrs[i] + "，";
				}
			}
		}
		// 去除末尾，字符
		String filterText = priceStr + starStr;
		if (filterText.contains("，")) {
			filterText = filterText.substring(0, filterText.lastIndexOf("，"));
		}
		filterTextView.setText(filterText.trim());
	}

	/**
	 * 启动页面并取消转场动画
	 *
	 * @param intent
	 */
	public void startActivityWithAnim(Intent intent, int requestCode) {
		// Started from the fragment, so the result returns to this fragment's onActivityResult;
		// the transition is turned off.
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * 检查首页活动推送列表版本信息，缓存版本不一致清除活动信息。
	 */
	public void checkHomeAdvsVersion(String version) {
		// Empty version: nothing. A stored version that differs wipes the cache and stores the new
		// one; none stored wipes the cache, stores the version and records the clear time.
		if (com.velralio.hotel.utils.StringUtils.isEmpty(version)) {
			return;
		}

		String storeVersion = SpUtils.getString("homeAdvsVersion", null);
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(storeVersion)){
			if (!storeVersion.equals(version)){
				SpUtils.putString("homeAdvsInfoNew", "");
				SpUtils.putString("homeAdvsVersion", version);
			}
		} else {
			SpUtils.putString("homeAdvsInfoNew", "");
			SpUtils.putString("homeAdvsVersion", version);
			SpUtils.putString("homeAdvsClearTime", System.currentTimeMillis() + "");
		}
	}

	/**
	 * 处理定位城市
	 * @param location
	 * @return 不可继续搜索
	 */
	public boolean handleLocationCity(BDLocation location) {
		// true only in the lite app for a city matching containsKeyword, after the
		// unsupported-booking message; a null location gives false.
		if (location != null){
			if (AppInfoUtil.getPackageNameFromApp().equals("com.velralio.app.lite")){
				if (HotelUtils.containsKeyword(location.getCity())){
					showBookingUnsupported();
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 获取到本地时间后，修正当前入离日期
	 */
	@Override
	public void onLocalTimeAcquired(long time, String timeZone) {

		// 做一个校验：有可能当前没有stayparam
		if (null == searchParam)
			return;

		// timeZone is kept for the next prefetch; dates are clamped like syncSearchDates but not
		// saved here.
		localTimeZone = timeZone;
		searchParam.CheckInDate = timeZoneService.clampToLocalStart(searchParam.CheckInDate);
		searchParam.CheckOutDate = timeZoneService.adjustDateRange(searchParam.CheckInDate,searchParam.CheckOutDate);

		refreshCheckInView();
		refreshCheckOutView();

		// 如果需要提示则展示
		updateTimeZoneTip();
	}
	/**
	 * 显示公告
	 *
	 * @param resultData
	 */
	public void showNoticeInfo(JSONObject resultData) {
		try {
			// Outside the global environment the notice stays hidden; inside it a non-blank
			// content shows the notice and hides the red-package cell, and anything else hides the
			// notice and shows the cell.
			if (!HotelUtils.isGlobalEnvironment(getActivity())) {
				noticeView.hide();
				return;
			}
			if (resultData == null) {
				redPackageCell.updateVisibility(true);
				noticeView.hide();
				return;
			}
			NoticeInfo noticeInfo = JSON.toJavaObject(resultData, NoticeInfo.class);
			if (noticeInfo != null && HotelUtils.isNotBlankString(noticeInfo.getContent())) {
				noticeView.setNoticeContent(noticeInfo.getContent());
				redPackageCell.updateVisibility(false);
				HotelHomeTrackModule.trackNotice(getActivity(), this);
			} else {
				redPackageCell.updateVisibility(true);
				noticeView.hide();
			}
		} catch (Exception e) {
			LogWriter.logException("BaseFragment", "", e);
		}
	}

	/**
	 * @name 根据城市请求城市对应的图片和文字介绍
	 * @param id     城市id
	 * @param tag    区分国际和国内的 参数
	 * @param _calls
	 * @return
	 */
	public void requestCityAdvInfo(String id, int tag, HotelNetOpInterface _calls) {
		// 海外城市没有城市介绍
		if (tag != 2 && !HotelConstants.isGlobalOpen) {
			// Country type is 2 for global, 1 for isGat, 0 otherwise, from the shared flags;
			// preLoadKey is the MD5 of the id followed by that digit, e.g. id "0101" and 0 hash
			// "01010".
			JSONObject value = new JSONObject();
			try {
				int companyCode;
				if (HotelMergeUtils.isGlobal) {
					companyCode = 2;
				} else if (HotelMergeUtils.isGat) {
					companyCode = 1;
				} else {
					companyCode = 0;
				}
                value.put("countryType", companyCode);
				value.put("cityID", id);
				String preLoadKey = MD5.encode(id + companyCode);
				value.put("preLoadKey", preLoadKey);
				RequestOption requstOption = new RequestOption();
				requstOption.setJsonParam(value);
				requstOption.setTag(1);
				requestWithOperator(requstOption, true, HotelAPI.getListCityAdvInfo, StringResponse.class, false, _calls);
			} catch (JSONException e) {
				e.printStackTrace();
				LogWriter.logException("BaseFragment", "", e);

			}
		}

	}

	/**
	 * 将列表筛选类型转换为上报用的类型编码
	 *
	 * @param isRank
	 * @param filterType
	 * @return
	 */
	private int getFilterTypeCode(boolean isRank,int filterType) {
		// E.g. isRank true gives 10; filter type 12 gives 5, 7 gives 999, and an unlisted type
		// such as 20 gives 10.
		int filterCode;
		if (isRank) {
			filterCode = 10;
		} else {
			if (filterType == 1) {
				filterCode = 6;
			} else if (filterType == 3) {
				filterCode = 3;
			} else if (filterType == 12) {
				filterCode = 5;
			} else if (filterType == 13) {
				filterCode = 13;
			} else if (filterType == 2) {
				filterCode = 4;
			} else if (filterType == 4) {
				filterCode = 9;
			} else if (filterType >= 5 && filterType <= 10) {
				filterCode = 999;
			} else {
				filterCode = 10;
			}

		}
		return filterCode;
	}

	/**
	 * 判断是特殊ID
	 *
	 * @param filterType
	 * @return
	 */
	private boolean isSpecialFilterType(int filterType) {
		// Keyword types 5, 10, 13 and 25 get a FilterItemResult tag in applyCityRegionIntent.
		if (10 == filterType || filterType == 25 || 5 == filterType || 13 == filterType) {
			return true;
		} else {
			return false;
		}
	}

	private void resetState() {
	}

	@Override
	protected void initContentView() {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelHomeSearchFragment.class.getName(), "com.velralio.hotel.fragment.HotelHomeSearchFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelHomeSearchFragment.class.getName(), "com.velralio.hotel.fragment.HotelHomeSearchFragment");
	}

	@Override
	protected void onTabRestart() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelHomeSearchFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * 异步执行的操作Task
	 */
	private class MyAsyncTask extends AsyncTask<Object, Object, Object> {

		/**
		 * Saved state from onCreateView, handed to initLocalData.
		 */
		private Bundle localData;

		public MyAsyncTask(Bundle savedInstanceState) {
			localData = savedInstanceState;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// 读取上次记住的参数
			initLocalData(localData);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The fragment may have gone while the background step ran.
			if (getActivity() == null || !isAdded()) {
				return;
			}

			if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				requestMemberPromotion();
			}

			initViewByLocalData();// 界面更新

			setClickListeners();

			// Logged-out users get customer attribute "0".
			if (!User.getInstance().isLogin()) {// 未登录
				User.getInstance().setCustomerAttribute("0");
			}

			HotelInitUtils.initConfig();

			requestContentResource();
			// 获取入住城市时间
			queryLocalTime();

			// 刷新红包
			refreshRedPackage();
			if (isGlobal) {
				requestDestinationText();
			}

			// Push info is requested only when the config changed (and in the target environment);
			// otherwise the tab is told to refresh from its cache.
			if (HotelInitUtils.isConfigUpdated()) {
				HotelInitUtils.setConfigUpdated(false);

				if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
					requestHomePagePushInfo();
				}
			} else {// 首页运营信息并没有更新，但是底部Tab还是需要刷新，因为Tab缓存就在本地
				if (operatingInfoListener != null) {
					operatingInfoListener.onOperatingInfoChanged(true);
				}
			}

			// Target environment: message 2 restores the cached search-button background after
			// 1200 ms; elsewhere a valid home skin is applied at once.
			if (HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				delayHandler = new Handler(Looper.myLooper(), HotelHomeSearchFragment.this);
				delayHandler.sendEmptyMessageDelayed(2, 1200);
			} else {
				// 如果皮肤有效， 则根据皮肤初始化UI
				try {
					if (SkinManager.getInstance(getActivity())
							.isHomeSkinValid()) {
						changeSkin();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (activityResultIntent != null){
				// A result the host received before start-up finished is replayed now with
				// RESULT_OK.
				onActivityResult(activityResultCode, Activity.RESULT_OK, activityResultIntent);
			}
			
			if(needApplyLocatedCity) {
				applyLocatedCity();
			}

			// 定位城市为空或与当前城市不一致时刷新酒店数据
			if (TextUtils.isEmpty(CityUtils.getLocationCityId())
					|| !TextUtils.isEmpty(CityUtils.getLocationCityId())
					&& !CityUtils.getLocationCityId().equals(cityId)
					&& !cityNameIsNearBy && !isCityFallback) {
				// The condition groups as: no location city id, or (a location id that differs
				// from cityId, not nearby, not isCityFallback); e.g. location "A" with cityId "B"
				// prefetches, while location "A" with cityId "A" skips it here.
				requestHotelList();
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the calling thread inside execute, before doInBackground, so intentArgs is
			// ready for restoreSearchDates.
			intentArgs = getActivity().getIntent();
			handler = new Handler(Looper.myLooper(), HotelHomeSearchFragment.this);

			// Outside the target environment initConfig runs here as well as in onPostExecute.
			if (!HotelEnvironmentUtils.isTargetEnvironment(BaseApplication.getInstance())) {
				HotelInitUtils.initConfig();
			}
		}
	}
}
