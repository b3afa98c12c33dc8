/*
 * Holds process-wide state as public static fields that other classes read and write directly:
 * start-up and feature flags, city, user and device strings, service base URLs, route strings and
 * SMS resend countdowns. Every service URL is built once, when the class loads, from
 * BaseConstants.BaseServer.getServerUrl(), so later changes to the base do not reach the copies.
 * Field initializers and the static block run in the order they appear, which is why the alias
 * fields near the end can copy values the static block sets. ExtRoute pairs route strings with
 * page configs for the router.
 */
package com.dp.android.elong;

import com.velralio.base.config.BaseConstants;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;

/**
 * Extends CommonConstants, so its inherited statics are reachable through this name too; every
 * member declared here is static, so callers use the class without an instance.
 */
public class AppConstants extends CommonConstants {
    /**
     * Fields with no initializer start at false, null or 0 and keep that until another class
     * assigns them, unless the static block below sets them.
     */
    public static boolean isAppStarted;
    public static boolean isHomeLoaded;
    public static String cityName;
    public static boolean isLocationReady;
    public static String cityId;
    public static boolean isNetworkChecked;
    public static String currentCityName;
    public static boolean isPushRegistered;
    public static String currentCityId;
    public static boolean isConfigLoaded;
    public static String locationCityName;
    public static boolean isSplashShown;
    public static String locationCityId;
    public static boolean isUpgradeChecked;
    public static String versionName;
    public static boolean isUserInfoLoaded;
    public static String channelId;
    public static boolean isCityListLoaded;
    public static String deviceId;
    public static boolean isAdShown;
    public static boolean isGuideShown;
    public static boolean isPrivacyAgreed;
    public static boolean isRouteReady;
    public static boolean isTrackInited;
    public static String sessionToken;
    public static String memberId;
    public static boolean isPatchLoaded;
    public static String cardNo;
    public static String userName;
    public static boolean isHotelSearchReady;
    public static String userLevel;
    public static boolean isFlightSearchReady;
    public static String pushToken;
    public static boolean isTrainSearchReady;
    public static boolean isMessageChecked;
    public static String clientType;
    public static boolean isCouponChecked;
    public static String osVersion;
    public static boolean isBackground;
    public static String clientVersion = "";
    public static String screenSize;
    public static int currentTabIndex;
    public static String innerVersion = "";
    public static String appIdKey = "appId";
    public static boolean isDebugMode;
    public static String deviceModel = "";
    public static String buildNumber = "";
    public static int screenWidth;
    public static long serverTimeOffset;
    public static int screenHeight;
    public static String sessionId = "";
    /**
     * Same text as PaymentPackageName; cacheDirPath is built from this field, so this declaration
     * must stay above that one.
     */
    public static String appPackageName = "com.velralio.hotel.ui";
    public static boolean isLoginChecked;
    public static boolean isTestEnvironment;
    public static boolean isMapInited;
    public static boolean isCacheCleared;
    public static boolean isShortcutCreated;
    public static boolean isCrashReported;
    public static boolean isWebViewInited;
    public static boolean isFlutterInited;
    public static boolean isPluginLoaded;
    public static boolean isAbTestLoaded;
    public static boolean isDeepLinkHandled;
    /**
     * Built at class load as "/data/data/" + package + "/cache", giving
     * /data/data/com.velralio.hotel.ui/cache; reassigning appPackageName later does not change it,
     * and FILE_PATH copies this value too.
     */
    public static String cacheDirPath = "/data/data/" + AppConstants.appPackageName + "/cache";
    public static boolean isLogEnabled = false;
    public static boolean isMockEnabled = false;
    public static boolean isProxyEnabled = false;
    public static boolean isDevServer = false;
    /**
     * Search-type codes; the navigation-status and page-open aliases near the end copy these, so
     * PAGE_OPEN_EVENT_NEARBY becomes "hotelnearby".
     */
    public static String searchTypeHotel = "hotel";
    public static String searchTypeHotelGeneral = "hotelgeneral";
    public static String searchTypeOffPrice = "offprice";
    public static String searchTypeHotelNearby = "hotelnearby";
    /**
     * Left null here and filled by the static block, which runs after the baseApiUrl initializer
     * because it appears later in the class.
     */
    public static String devServerUrl;
    public static String pointConfigUrl;
    public static String apiServerUrl;
    public static String tripUrl;
    public static String ssoUrl;
    public static String imageUploadUrl;
    public static String myElongServiceUrl;
    public static String omsTrainUrl;
    public static String tuanUrl;
    public static String myElongUrl;
    public static String userUrl;
    public static String hotelUrl;
    public static String flightUrl;
    public static String globalFlightUrl;
    public static String advUrl;
    public static String mtoolsUrl;
    public static String hotelServerUrl;
    /**
     * Set to 0L in the static block, which is also their default value.
     */
    public static long lastRefreshTime;
    public static long lastLocationTime;
    public static long lastLoginTime;
    public static long lastUpdateTime;
    public static long lastSyncTime;
    /**
     * Set to "0" through "3" in the static block; statusZero, statusOne and statusThree copy them,
     * while typeCodeTwo has no such copy.
     */
    public static String typeCodeZero;
    public static String typeCodeOne;
    public static String typeCodeTwo;
    public static String typeCodeThree;
    public static boolean isHomeRefreshed;
    public static boolean isOrderRefreshed;
    public static boolean isFirstStart;
    /**
     * Gets only the bare text "FLAG_LEVEL_REMINDER" in the static block, not the qualified
     * FLAG_LEVEL_REMINDER constant further down.
     */
    public static String flagLevelReminder;
    public static String broadcastWithMvtKey;
    /** Set once the MVT (A/B) configuration has been refreshed from the server. */
    public static boolean isMvtConfigRefreshed;
    public static boolean isShowReminder;
    public static String makeOrderTag;
    /**
     * Set to 20 in the static block; defaultPageSize copies it at class load, so changing pageSize
     * later leaves defaultPageSize at 20.
     */
    public static int pageSize;
    public static String searchEntranceIdKey;
    public static String searchActivityIdKey;
    public static String searchTraceIdKey;
    public static String showHeadNewKey;
    public static boolean isHeadNewShown;

    // ---- net (request stacks): service base URLs, all written from the one server setting,
    // BaseConstants.BaseServer.getServerUrl(), when this class loads ----
    public static String baseApiUrl = BaseConstants.BaseServer.getServerUrl();

    // ---- payment: the host's identity for the payment module (PaymentHelper.initPayment) ----
    public static final String PaymentAppId = "9103";
    public static final String PaymentPackageName = "com.velralio.hotel.ui";
    public static final String PaymentChannelId = "android";
    public static final String PaymentAppVersion = "1.0";
    public static final String PaymentClientType = "3";
    /**
     * Each URL below is plain concatenation on baseApiUrl with no separator added, so the base
     * must end in "/": for a base B, USER_SERVER_URL is B + "user/" and COMMON_SERVER_URL is B +
     * "mtools/". Several names are aliases given the same string at class load; they are not final
     * and do not follow one another if one is reassigned.
     */
    public static String SERVER_URL = baseApiUrl;
    public static String USER_SERVER_URL = baseApiUrl + "user/";
    public static String SERVER_URL_USER = USER_SERVER_URL;
    public static String MEMBER_API_URL = USER_SERVER_URL;
    public static String P = USER_SERVER_URL;
    public static String COMMON_SERVER_URL = baseApiUrl + "mtools/";
    public static String SERVER_URL_MTOOLS = COMMON_SERVER_URL;
    public static String QUERY_SERVER_URL = COMMON_SERVER_URL;
    public static String a0 = COMMON_SERVER_URL;
    public static String POINT_SERVER_URL = baseApiUrl + "pointConfig/";
    /**
     * SERVER_URL_MYELONG and COMPLAINT_SERVER_URL near the end copy this value.
     */
    public static String SERVER_URL_NEWMYELONG = baseApiUrl + "myelong/";
    public static String SERVER_URL_NEWHOTEL = baseApiUrl + "hotel/";
    public static String HOTEL_SERVER_URL = SERVER_URL_NEWHOTEL;
    public static String hotelServiceUrl = SERVER_URL_NEWHOTEL;
    public static String HotelServiceUrl = SERVER_URL_NEWHOTEL;
    public static String SERVER_URL_GLOBALV2 = baseApiUrl + "globalHotelv2/";
    public static String SERVER_URL_NEWGROUPON = baseApiUrl + "tuan/";
    public static String GrouponUrl = SERVER_URL_NEWGROUPON;
    public static String SERVER_URL_FLIGHT = baseApiUrl + "flight/";
    public static String FLIGHT_API_URL = SERVER_URL_FLIGHT;
    public static String PAYMENT_SERVER_URL = SERVER_URL_FLIGHT;
    public static String SERVER_URL_BUS_ORDER = baseApiUrl + "bus/order/";
    public static String SERVER_URL_MARKET = baseApiUrl + "market/";
    public static String SERVER_URL_MSG_PUSH_FEEDBACK = baseApiUrl + "msgPush/";
    // "Key" of the old stack's requests (Utils.encryptByKey); the code's own placeholder value
    public static String REQUEST_KEY = "REPLACE_WITH_KEY";
    // JSONHelper reports transport exceptions to the crash log only when this is on
    public static boolean isSendHttpsExceptionOpen = false;
    // ---- end net ----

    static {
        String[] weekdays = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94",
                "\u5468\u516d"};
        // These first values are fixed literals and do not follow the configured server;
        // everything from apiServerUrl on is derived from it.
        devServerUrl = "http://10.39.37.130:8080/";
        pointConfigUrl = "http://config-service.example/pointConfig/";
        // Reads baseApiUrl after its field initializer has run, because this block sits below it;
        // the URLs built from apiServerUrl repeat the same base with different path suffixes, so
        // flightUrl is base + "flight/".
        apiServerUrl = baseApiUrl;
        tripUrl = "http://m.travel-site.example/trip/?from=androidapp";
        ssoUrl = "https://secure.travel-site.example/Member/SSO";
        imageUploadUrl = "http://172.21.30.66/index.php/Api/Images/uploadImg";
        String flightServiceUrl = apiServerUrl + "jsonservice/flight.aspx";
        myElongServiceUrl = apiServerUrl + "jsonservice/MyElong.aspx";
        String otherServiceUrl = apiServerUrl + "jsonservice/OtherService.aspx";
        String trainServiceUrl = apiServerUrl + "jsonservice/Train.aspx";
        String authorizeServiceUrl = apiServerUrl + "jsonservice/Authorize.aspx";
        String grouponServiceUrl = apiServerUrl + "jsonservice/Groupon.aspx";
        String pushServiceUrl = apiServerUrl + "jsonservice/Push.aspx";
        String giftCardServiceUrl = apiServerUrl + "jsonservice/GiftCard.aspx";
        String myTrainUrl = apiServerUrl + "mytrain/";
        omsTrainUrl = apiServerUrl + "omsTrain/";
        String oms12306Url = omsTrainUrl + "oms12306/";
        tuanUrl = apiServerUrl + "tuan/";
        myElongUrl = apiServerUrl + "myelong/";
        userUrl = apiServerUrl + "user/";
        String messageCenterUrl = apiServerUrl + "messagecenter/";
        hotelUrl = apiServerUrl + "hotel/";
        String globalHotelUrl = apiServerUrl + "globalHotel/";
        String globalHotelV2Url = apiServerUrl + "globalHotelv2/";
        String fpUrl = apiServerUrl + "fp/";
        flightUrl = apiServerUrl + "flight/";
        String apartmentUrl = apiServerUrl + "apartment/";
        // Copied into iflightUrl when the later field initializers run.
        globalFlightUrl = apiServerUrl + "iflight/";
        String busOrderUrl = apiServerUrl + "bus/order/";
        String globalFlightServiceUrl = apiServerUrl + "jsonservice/GlobalFlight.aspx";
        String sceneryUrl = apiServerUrl + "scenery/";
        advUrl = apiServerUrl + "adv/";
        mtoolsUrl = apiServerUrl + "mtools/";
        String toolsUrl = apiServerUrl + "mtools/";
        String takeTaxiUrl = apiServerUrl + "mtools/takeTaxi/";
        String rentCarUrl = apiServerUrl + "mtools/rentCar/";
        String myTakeTaxiUrl = apiServerUrl + "myelong/takeTaxi/";
        String msgPushUrl = apiServerUrl + "msgPush/";
        String myRentCarUrl = apiServerUrl + "myelong/rentCar/";
        hotelServerUrl = apiServerUrl + "hotel/";
        String marketUrl = apiServerUrl + "market/";
        lastRefreshTime = 0L;
        lastLocationTime = 0L;
        lastLoginTime = 0L;
        lastUpdateTime = 0L;
        lastSyncTime = 0L;
        typeCodeZero = "0";
        typeCodeOne = "1";
        typeCodeTwo = "2";
        typeCodeThree = "3";
        isHomeRefreshed = false;
        isOrderRefreshed = false;
        // Starts true, unlike the other flags set in this block.
        isFirstStart = true;
        flagLevelReminder = "FLAG_LEVEL_REMINDER";
        broadcastWithMvtKey = "boardCastWithMVT";
        isShowReminder = true;
        makeOrderTag = "make order";
        pageSize = 20;
        searchEntranceIdKey = "searchEntranceId";
        searchActivityIdKey = "searchActivityId";
        searchTraceIdKey = "SearchTraceID";
        showHeadNewKey = "show_head_new";
        isHeadNewShown = false;
    }

    /**
     * Each constant pairs the route string a caller asks for with the page config to open, and
     * several strings lead to the same page: gotolmhotel, gotopoihotel and gotohotellist all give
     * HotelListActivity, and gotocashaccount and gotowallet both give FlutterMyElongMyWallet.
     */
    public static enum ExtRoute implements IRoute {
        HOTEL("gotohotel", RouteConfig.HotelSearchActivity),
        FLIGHT("gotoflight", RouteConfig.FlightsSearchActivity),
        HOTELDETAIL("gotohoteldetail", RouteConfig.HotelDetailsActivity),
        CUSTOM("gotocustom", RouteConfig.AddChannelActivity),
        LMHOTEL("gotolmhotel", RouteConfig.HotelListActivity),
        POIHOTEL("gotopoihotel", RouteConfig.HotelListActivity),
        HOTEL_LIST("gotohotellist", RouteConfig.HotelListActivity),
        CASH_ACCOUNT("gotocashaccount", RouteConfig.FlutterMyElongMyWallet),
        HOTEL_ORDER_LIST("gotohotelorderlist", RouteConfig.OrderManagerHotelListLoginActivity),
        HOTEL_FEEDBACK("gotohotelfeedback", RouteConfig.MyElongUserFeedBackHotelListActivity),
        HOTEL_ORDER_DETAIL("gotohotelorderdetail", RouteConfig.GeTuiJumpToHotelOrderDetailsActivity),
        MY_POINT("gotomypoint", RouteConfig.FlutterMyElongMyMileage),
        IHOTEL_MY_COMMENT("gotoihotelmycomment", RouteConfig.GlobalHotelUserMyCommentListActivity),
        ENTRY_DETAIL("gotosceneryorderdetail", RouteConfig.TicketOrderDetailActivity),
        WALLET("gotowallet", RouteConfig.FlutterMyElongMyWallet),
        HONG_BAO("gotohongbao", RouteConfig.FlutterMyElongHongBaoList),
        REFUND_LIST("gotorefundlist", RouteConfig.RefundAndTransferActivity),
        /**
         * Domestic and international order-detail routes open the same page config.
         */
        FLIGHT_ORDER_DETAIL("gotodomesticairorderdetail", RouteConfig.FlightOrderDetailsNewActivity),
        IFLIGHT_ORDER_DETAIL("gotointernationalairorderdetail", RouteConfig.FlightOrderDetailsNewActivity),
        FLIGHT_LIST("gotoflightlist", RouteConfig.FlightListActivity),
        ROOM_ORDER_DETAIL("gotoeroomorderdetail", RouteConfig.YouFangOrderDetailActivity),
        IHOTEL_COMMENT("gotoihotelcomment", RouteConfig.GlobalHotelCommentFillinActivity),
        ROOM_MSG_DETAIL("gotoeroommessagedetail", RouteConfig.YouFangCustomerChatActivity),
        /**
         * The one route here that does not start with "goto"; it uses "openURL".
         */
        WEB_VIEW("openURL", RouteConfig.WebViewActivity),
        FIND_HOTEL("gotofindhotel", RouteConfig.TabHomeActivity),
        /**
         * Shares TabHomeActivity with FIND_HOTEL.
         */
        PERSIONAL_CENTER_LEVEL("gotopersonalcenterlevelreminder", RouteConfig.TabHomeActivity);
        
        /**
         * Set only by the constructor; not final, but nothing in this enum reassigns them.
         */
        private String route;
        private IRouteConfig config;

        private ExtRoute(String route, IRouteConfig config) {
            this.route = route;
            this.config = config;
        }

        @Override
        public IRouteConfig getConfig() {
            return this.config;
        }

        @Override
        public String getRoute() {
            return this.route;
        }

        @Override
        public String getAbKey() {
            // Every constant returns null for both A/B members, so no constant supplies an A/B key
            // or name.
            return null;
        }

        @Override
        public String getAbName() {
            return null;
        }
    }

    // ---- start path: switches read by AppGuidActivity, TabHomeActivity, MyElongFragment, Mantis ----
    /** 1 sends the railway plugin's pages to its H5 version (Mantis); 0 keeps them native. */
    public static int pluginRailwayABTest = 0;
    /** Set by the getVersionInfo switches to open the online trouble-shooting page at start. */
    public static boolean debugFlagD0 = false;
    /** True while the debug menu has set a virtual location. */
    public static boolean isVirtualLocation = false;
    /** True once the push token has been bound to the logged-in user. */
    public static boolean isBindUserPush = false;
    /** 0 hosts the find-hotel plugin in the discover tab; any other value hosts its web page. */
    public static int pluginReactNativeABTest = 0;
    /** Page and label the find-hotel plugin opens with. */
    public static String pluginReactNative_Intent = "";
    public static String pluginReactNative_Labelid = "";
    /** Broadcast when the mine tab is shown or hidden, for its level reminder. */
    public static final String FLAG_LEVEL_REMINDER = "com.velralio.hotel.ui.FLAG_LEVEL_REMINDER";
    // ---- end start path ----
    // ---- auth: WeChat app id of the login/binding screens, resend countdowns kept across screen instances ----
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** SMS login code countdown left (ms, 0 = none running). */
    public static long lastSyncTimeA = 0;
    /** Forgot-password SMS code countdown left (ms, 0 = none running). */
    public static long LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
    /** Change-phone SMS code countdown left (ms, 0 = none running). */
    public static long lastSyncTimeE = 0;
    /** WeChat bind-phone SMS code countdown left (ms, 0 = none running). */
    public static long lastSyncTimeB = 0;
    // ---- end auth ----
    // ---- myelong: resend countdown of the train VIP lounge form's SMS code ----
    /** VIP lounge SMS code countdown left (ms, 0 = none running). */
    public static long lastSyncTimeD = 0;
    // ---- end myelong ----
    // ---- shared: fields the parts read, set from the values this class already holds ----
    public static String API_KEY = REQUEST_KEY, apiKey = REQUEST_KEY, requestKey = REQUEST_KEY, emptyStringD = REQUEST_KEY;
    /**
     * WX_APP_ID is a compile-time constant, so both names hold exactly its text.
     */
    public static String WECHAT_APP_ID = WX_APP_ID, emptyStringG = WX_APP_ID;
    public static String DUHU_APP_KEY = "";
    public static String SERVER_URL_MYELONG = SERVER_URL_NEWMYELONG, COMPLAINT_SERVER_URL = SERVER_URL_NEWMYELONG;
    /**
     * globalFlightUrl and tripUrl are set in the static block, which sits above this line and has
     * already run; moved above the block, these would copy null.
     */
    public static String iflightUrl = globalFlightUrl, LOCAL_GUIDE_URL = tripUrl, URL_GONGLUE = tripUrl;
    public static String FILE_PATH = cacheDirPath;
    /** Resend countdowns left (ms, 0 = none running). */
    public static long BIND_PHONE_NO_TIMES_REMAIN = 0, REGISTER_DYNAMIC_TIMES_REMAIN = 0, TIMES_REMAIN = 0;
    /**
     * Four names for the same extra key, copied from searchEntranceIdKey after the static block
     * set it to "searchEntranceId"; the activity-id names below work the same way.
     */
    public static String KEY_ENTRANCE_ID = searchEntranceIdKey, EXTRA_ENTRANCE_ID = searchEntranceIdKey, KEY_SEARCH_ENTRANCE_ID = searchEntranceIdKey, f1 = searchEntranceIdKey;
    public static String KEY_ACTIVITY_ID = searchActivityIdKey, EXTRA_ACTIVITY_ID = searchActivityIdKey, KEY_SEARCH_ACTIVITY_ID = searchActivityIdKey, g1 = searchActivityIdKey;
    public static String KEY_SEARCH_TRACE_ID = searchTraceIdKey;
    /**
     * Aliases of the search-type codes: hotelGeneralType and NAVI_HOTEL_GENERAL_STATUS are
     * "hotelgeneral", and PAGE_OPEN_EVENT_HOME is "hotel".
     */
    public static String hotelGeneralType = searchTypeHotelGeneral, NAVI_HOTEL_GENERAL_STATUS = searchTypeHotelGeneral, PAGE_OPEN_EVENT_HOME = searchTypeHotel;
    public static String hotelNearbyType = searchTypeHotelNearby, NAVI_HOTEL_HOTELNEARBY_STATUS = searchTypeHotelNearby, PAGE_OPEN_EVENT_NEARBY = searchTypeHotelNearby;
    public static String NAVI_HOTEL_OFFPRICE_STATUS = searchTypeOffPrice, NAVI_APARTMENT_STATUS = "apartment", NAVI_CLOCK_HOTEL = "clockhotel";
    public static String NAVI_FLIGHT_STATUS = "flight", NAVI_TICKET_STATUS = "ticket", NAVI_BUS_STATUS = "bus", NAVI_CAR_STATUS = "car";
    public static String NAVI_NEWGROUPON_STATUS = "groupon", NAVI_TRAVELGUIDE_STATUS = "travelguide", NAVI_FEEDBACK_STATUS = "feedback";
    public static String statusZero = typeCodeZero, statusOne = typeCodeOne, statusThree = typeCodeThree;
    public static String boardCastKey = broadcastWithMvtKey, ORDER_REFRESH_ACTION = "com.velralio.hotel.ui.ORDER_REFRESH";
    public static String PARAM_IF = "if=", PARAM_QUERY_TAG = "querytag";
    /**
     * defaultPageSize is 20 because the static block set pageSize before this initializer runs;
     * maxStayDays is a separate literal 20.
     */
    public static int defaultPageSize = pageSize, maxStayDays = 20;
    /**
     * No initializers, so every flag on these lines starts false.
     */
    public static boolean V0, defaultFlagV0, debugFlagW0, enableFlagJ1, isDevOpen, isDynamicRegister, isHomeSearch, isShowSnowFlower;
    public static boolean isUrgentFlightOpen, isUrgentGrouponOpen, isUrgentHotelOpen, isUrgentTrainOpen, loadWxUserInfoOnAuth, useOauthHost;
    public static boolean HONGBAO_ISVERIFIED, flagR, loginRefreshFlag, loginStatusChanged, needRefreshAfterLogin, needRefreshRooms, refreshDetailProductInfo;
    // ---- end shared ----
}
