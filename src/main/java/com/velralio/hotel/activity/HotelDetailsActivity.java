/*
 * Shows one hotel's detail page. It builds requestParam and orderSubmitParam from the launching
 * intent, requests the details (tag 0) and parses them on an AsyncTask. Then, on the main thread,
 * it binds the same detailsResponse into a RecyclerView of room types and many header and footer
 * DetailsFunction modules. Network answers reach onTaskPost, onTaskError and onTaskTimeoutMessage
 * and are routed by the integer tag set on each RequestOption; delayed UI steps go through
 * uiHandler message codes. extraInfo holds the JSON request body that later requests extend and
 * reuse, and message 92 must bind the views before applyDetailsData fills the room list.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAdmissionPolicy;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAroundScene;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomBottom;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomDping;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomERecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHistory;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomRanking;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomSheShi;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomTRecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomWenda;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderImage;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderName;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOperation;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOther;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderVideos;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.activity.hoteldetail.HotelBackRoomPopActivity;
import com.velralio.hotel.activity.hoteldetail.HotelDetailsSkeleton;
import com.velralio.hotel.activity.hotellist.HotelNewCustomGuide;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHtRpByRoomTypeV6Resp;
import com.velralio.hotel.entity.HotelDetailPriceDateEntity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.hotelcommon.HotelLoginModule;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelDetailAnimatorHelper;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.myelong.usermanager.User;
import com.velralio.order.PublicMethodAddress;
import java.io.Serializable;
import java.util.Collection;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.request.GetMemBrowseHistoryByCityIdReq;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.utils.MVTTools;
import java.util.UUID;
import android.view.Gravity;
import android.widget.RelativeLayout;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.entity.HotelDetailShareWindowParam;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.StringUtils;
import android.os.Build;
import android.os.Bundle;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.urlroute.URLBridge;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.entity.HotelDetailsPageAboutTime;
import com.velralio.hotel.entity.HotelVideoCommentItem;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import java.math.BigDecimal;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetBrowseHistoryResp;
import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import java.util.Date;
import com.alibaba.fastjson.JSONArray;
import com.velralio.hotel.entity.GetHotelDetailsRecommendResponse;
import com.velralio.hotel.entity.InterParams;
import com.velralio.hotel.request.DirectRechargeCoupon;
import java.util.Calendar;
import java.util.TimeZone;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.dialogutil.HotelShareProgressWindow;
import com.velralio.hotel.hotelcommon.HotelOperationModule;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.hoteldetail.HotelDetailNetOp;
import com.velralio.hotel.ui.RedPacketInfoInHotel;
import com.velralio.hotel.utils.MD5;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import java.util.HashMap;
import java.util.Map;
import android.view.KeyEvent;
import com.android.te.proxy.impl.OtherFramework;
import com.velralio.utils.BDLocationManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import android.os.AsyncTask;
import com.velralio.base.BaseApplication;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelUtilsCountDownTime;

/**
 * Besides the screen itself, the class is the click listener for the back button, the
 * show-more-rooms bar and the extra-return icon. It receives the hotel's time zone through
 * onLocalTimeAcquired and red packets from DetailsFunctionUserQuan through onRedPacketReceived. It
 * also gets permission results, of which only request code 1 is acted on, and only while
 * headerName exists.
 */
@RouteNode(desc = "新的酒店详情页", path = "/HotelDetailsActivityNew")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
		ElongPermissions.PermissionCallbacks {


	/**
	 * Keeps the activity only through a WeakReference, so a queued message does not hold a
	 * finished page in memory; the uiHandler subclass drops every message whose activity is gone
	 * or finishing.
	 */
	static class MyHandler extends Handler {
		WeakReference<HotelDetailsActivity> activityRef;

		public MyHandler(HotelDetailsActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}
	}


	/**
	 * 消息处理
	 */
	private static final int HANDLER_PROCESS_14 = 14;

	/**
	 * What codes handled by uiHandler. Code 14 waits for detailsResponse, re-posting itself every
	 * 200 ms until it exists, and then shows the coupon popup; code 15 shows it at once if details
	 * exist and isBackPressed is false. Some senders post the raw numbers (14, 87, 92, 95, 96, 97,
	 * 98) instead of these constants, so a renumbered constant must be matched at those senders
	 * too.
	 */
	private static final int HANDLER_PROCESS_15 = 15;

	/**
	 * Runs skipAbout.skipToTarget; sendRefreshMessage posts it after a delay chosen by the caller.
	 */
	private static final int HANDLER_PROCESS_87 = 87;


	/**
	 * Runs the navigation step picked by pendingActionType, but only while isPendingAction is set,
	 * and clears that flag first so each request runs once.
	 */
	private static final int HANDLER_PROCESS_91 = 91;


	/**
	 * Posted by gotoOnRefresh once parsed details are in place; it binds them to the views through
	 * onRefresh, sets isPageReady and then runs startDeferredTasks.
	 */
	private static final int HANDLER_PROCESS_92 = 92;

	/**
	 * Expands the adapter row at roomIndex when selectedRoomType has products and is still
	 * collapsed.
	 */
	private static final int HANDLER_PROCESS_94 = 94;

	/**
	 * Auto-expands adapter position 1 when prices or coupons are flagged as shown and there are no
	 * pre-products; refreshRoomList posts it 20 ms after filling the list when the
	 * openFirstRoomType app switch is on.
	 */
	private static final int HANDLER_PROCESS_95 = 95;


	/**
	 * Carries the parsed rate-plan answer from MyAsyncTaskForProducts into onRoomProductsLoaded on
	 * the main thread.
	 */
	private static final int HANDLER_PROCESS_96 = 96;

	/**
	 * Expands the room row in arg1 and, when arg2 is not -1, chains code 98 for the rate plan in
	 * arg2.
	 */
	private static final int HANDLER_PROCESS_97 = 97;

	/**
	 * Scrolls to the row in arg2 and, when obj holds a rate plan, books it through the adapter.
	 */
	private static final int HANDLER_PROCESS_98 = 98;

	/**
	 * Refreshes the suspended header of headerOperation.
	 */
	private static final int HANDLER_PROCESS_99 = 99;


	public static boolean sIsForeground;

	/**
	 * Reported as the analysis time in the first page-timing event that onRefresh sends.
	 */
	private static long lastLoadMillis;

	public static boolean sNeedReload;

	private View headerView;

	protected Object pendingData;

	/**
	 * One-count latch created in initFromIntent. The prompt-toast thread started for a tag 2
	 * answer waits on it, and a tag 35 request counts it down on success, failure or timeout, so
	 * the booking-count toast only appears after the coupon request has ended either way.
	 */
	CountDownLatch dataLatch;

	private View footerView;

	/**
	 * Red-package data parsed from a tag 34 answer and cleared when that request fails.
	 * buildShareWindowParam reads it, and when that yields a window parameter, bookRoom shows the
	 * share window instead of going straight to the order page.
	 */
	public GetTCRedPackageInfoResp tcRedPackageInfo;

	HotelDetailsAdapterV6 adapter;

	private View bottomView;

	DetailsFunctionBottomHistory bottomHistory;

	private ImageView floatIcon;

	/**
	 * Intent extra listHitCache; only reported in the price-change event.
	 */
	boolean cacheHit;

	/**
	 * The detail request parameters. parseRequestParamFromIntent always leaves a non-null object
	 * here, which buildRequestJson and refreshWithParams serialize into extraInfo.
	 */
	private HotelInfoRequestParam requestParam;

	DetailsFunctionBottomAdmissionPolicy bottomAdmissionPolicy;

	private VipPopupWindow vipPopup;

	/**
	 * Order data handed to the order pages. initOrderParams creates it from requestParam;
	 * onRefresh and MyAsyncTask.onPostExecute later copy hotel name, address, phone, fill-in info
	 * and other answer fields into it.
	 */
	private HotelOrderSubmitParam orderSubmitParam;

	DetailsFunctionBottomERecommand bottomERecommand;

	private ImageView topIcon;

	private String activityId;

	DetailsFunctionBottomTRecommand bottomTRecommand;

	private boolean isFromList;

	/**
	 * Taken from requestParam.sugActInfo; the key HotelDetailNetOp uses for a main (preload)
	 * detail request.
	 */
	private String preLoadCacheKey;

	DetailsFunctionBottomSheShi bottomSheShi;

	/**
	 * The ScanHistory preferences opened by loadScanHistory. saveHistoryHotel writes through this
	 * field, so loadScanHistory must have run before any details are bound.
	 */
	private SharedPreferences preferences;

    /**
     * Non-member promotion text, read from the intent or from a tag 37 content answer. When it is
     * non-empty and the user is logged out, isNonMemberMode is true, which keeps the history
     * module from being built and switches the question module out of normal mode.
     */
    private String nonMemberContent = "";

	DetailsFunctionBottomAroundScene bottomAroundScene;

	// 本地时间
	private String localTime;

	DetailsFunctionBottomDping bottomDping;

	DetailsFunctionBottomWenda bottomWenda;

    /**
     * Intent extra isFromSuround; when true every detail request carries an ifun key.
     */
    private boolean useIfunFlag = false;

	DetailsFunctionBottomHour bottomHour;

	DetailsFunctionBottomRanking bottomRanking;

	MyAsyncTaskInfoEvent infoEventTask;

	private HotelRankListInfo rankListInfo;

	DetailsFunctionBottomFilter bottomFilter;

	/**
	 * Room type picked by locateRoomFromIntent; message 94 expands its row.
	 */
	private RoomTypeInfoV6 selectedRoomType;

	DetailsFunctionBottomBottom bottomBottom;

	BottomRefreshProgressBarItemView bottomProgressBar;

	private List<HotelFilterData> filterDataList;

	DetailsFunctionHeaderImage headerImage;

	/**
	 * Parsed answer of the latest detail request, replaced by MyAsyncTask.onPostExecute and by
	 * onDetailsLoaded(JSONObject). The modules receive it through their setHotelDetails calls in
	 * onRefresh.
	 */
	private HotelDetailsResponseNew detailsResponse;

	DetailsFunctionHeaderName headerName;

	HotelLoginModule loginModule;

	private HotelDetailsResponse hotelDetailsResponse;

	DetailsFunctionHeaderUser headerUser;

	private ShareRoomIdKeyMap shareRoomIdKeyMap;

	DetailsFunctionHeaderOperation headerOperation;

	DetailsFunctionHeaderFilter headerFilter;

	private HotelDetailsSkeleton detailsSkeleton;

	DetailsFunctionHeaderHour headerHour;

	DetailsFunctionHeaderOther headerOther;

	DetailsFunctionHeaderRecRP headerRecRP;

	DetailsFunctionSkipAbout skipAbout;

	DetailsFunctionUserQuan userQuan;

	private NewRecallReason recallReason;

	DetailsFunctionNavigationAbout navigationAbout;

    /**
     * How the room list is filled: 0 means not decided yet, 1 uses the bookable products, 3 the
     * pre-products and 2 the room types when neither exists. refreshRoomList and applyDetailsData
     * pick it; needRefreshPageMode picks again while it is 0 or isDatesChanged is set, and
     * isPreProductMode tests for 3.
     */
    private int pageMode = 0;

	DetailsFunctionTitleAbout titleAbout;

	DetailsFunctionHeaderVideos headerVideos;

	public IHotelTimeZoneService timeZoneService;

	/**
	 * Set by updateSoldOutRecommend when every product, hour room and extra room type is sold out.
	 * While set, initBottomViews does not create navigationAbout and refreshRoomList decides
	 * pageMode again.
	 */
	private boolean isDatesChanged;

	/**
	 * Written by setShowRecommend and returned by isPriceLoadedFlag.
	 */
	private boolean isPriceLoaded;

	private boolean isRecallShown;

	private boolean isPageReady;

	private HotelBackRoomPopActivity backRoomPop;

	boolean needRefreshRooms;

	/**
	 * Task parsing the current detail answer; back() cancels it.
	 */
	MyAsyncTask asyncTask;

	CountDownTimerUtils countDownTimer;

	MyAsyncTaskForProducts asyncTaskForProducts;

	private boolean isGuideShown;

	/**
	 * Filters from the intent extra selectedFilterInfo; their names, grouped by joinFilterNames,
	 * become the comment keywords of the request.
	 */
	private ArrayList<FilterItemResult> filterItems;

	private HotelSearchChildDataInfo childDataInfo;

	private HotelSearchParam searchParam;

	/**
	 * Login state captured whenever details or rate plans are requested. In the target environment
	 * onResume compares it with the current login state and reloads when they differ.
	 */
	public boolean isFirstLoad;

	private String searchTraceId;

	private HotelNewCustomGuide customGuide;

	private TextView titleView;

	private boolean isVideoShown;

	private boolean isRecommendLoaded;

	private List<RoomTypeInfoV6> roomTypes;

	private String sourceType;

	private HotelDetailPriceDateEntity priceDateEntity;

	private HotelListResponse hotelListResponse;

    /**
     * Set to 1 by a successful login result (request code 30). When a tag 35 answer is not OK
     * while it is non-zero, it goes back to 0 and the details reload with the new login state.
     */
    private int listOffset = 0;

	/**
	 * Holds the intent extra listLowestPriceSubCoupon, 0 when absent. reportPriceChange compares
	 * its rounded value with the detail answer's lowest price after coupon, and skips the
	 * comparison when it is 0 or less.
	 */
	public double latitude;

	private String cityId;

	private String cityName;

	/**
	 * Red-package container found by findRedPacketViews. The booking-count toast of a tag 2 answer
	 * only appears while this view is GONE, and showRedPacketPopup animates it in.
	 */
	public ConstraintLayout constraintContainer;

	private HotelDetailAnimatorHelper animatorHelper;

	private TextView extraDataTextView;

	private TextView amountTextView;

	private RecyclerView recyclerView;

	private List<RoomTypeInfoV6> allRoomTypes;

	private boolean isFilterChanged;

	private boolean isFirstRequest = false;

	boolean isReloading = false;

	/**
	 * Only read by isRoomListFiltered.
	 */
	public List<FilterItemResult> selectedFilters = new ArrayList<>();

	/**
	 * Room groups derived from the latest details; getHotelDetailsResponse attaches them to
	 * detailsResponse2 on every call.
	 */
	private List<RoomGroup> roomGroups = new ArrayList<>();

	private long startTimeMs = 0;

	private long detailStartTime = 0;

	private long lastRecordTime = 0;

	private long requestStartTime = 0;

	private long createTime = 0;

	private boolean isMapEnabled = false;

	private String lastKeyword = "";

	/**
	 * Number of hidden room types shown on the expand bar; buildItemList sets it to the hidden
	 * count when folded and to 0 when expanded.
	 */
	private int pageIndex = 0;

	/**
	 * Set true once a tag 12 hotel-list answer parses; while false, applyDetailsData asks for
	 * recommendations again. The public isShowAllRooms() does not return this field.
	 */
	private boolean isShowAllRooms = false;

	private boolean isAboutShown = false;

	private boolean hasScrolled = false;

	private boolean hasReportedExposure = false;

	private boolean isLoadingMore = false;

	private boolean isRoomListLoaded = false;

	private boolean hasShownGuide = false;

	private boolean isHourRoomShown = false;

	/**
	 * Returned by isCollected and sent as isCollection when request code 0 opens the order page.
	 */
	private boolean isCollectChanged = false;

	private boolean isShareShown = false;

	/**
	 * Group info for every room type, rebuilt by updateRoomGroups; products and rate plans look up
	 * their RoomGroupInfo here by mroom id.
	 */
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();

	private String selectedRoomId = "";

	/**
	 * Expand-more bar inside the room list footer, found by bindViews. refreshRoomList,
	 * applyDetailsData and clearForUnsigned set its visibility without a null check, so bindViews
	 * must run first.
	 */
	private LinearLayout bottomBarLayout = null;

	private TextView checkMoreRoomText = null;

	private TextView collapseRoomText = null;

	/**
	 * true when all room types are listed, false when the hidden ones are folded behind the expand
	 * bar; onClick toggles it and refreshRoomList resets it.
	 */
	private boolean expandedState = true;

	private int firstVisiblePosition = 0;

	private boolean isRoomListVisible = false;

	private long lastClickTime = 0;

	/**
	 * Written by setHeaderExpanded and returned by isShowAllRooms. When true, message 15 shows no
	 * coupon popup, and message 14 skips it for answers of EnHanceType 1.
	 */
	public boolean isBackPressed = false;

	private long pageShowTime = 0;

	/**
	 * Set when the detail request fails or times out and cleared by onDataRefresh.
	 * shouldIgnoreNetError returns it, and message 95 needs it or isCouponShown.
	 */
	private boolean isPriceShown = false;

	/**
	 * Set after applyDetailsData has asked for the price-description content once, so later binds
	 * do not repeat that request.
	 */
	private boolean isCouponShown = false;

	private String abGroupSet = "Z";

	/**
	 * true when abGroup is A or B; then loadHotelDetail sends the newer experiment entry and the
	 * two AB lookups in initAdapter are skipped.
	 */
	private boolean abEnabled = false;

	/**
	 * Adapter position of the room type whose rate plans were requested with tag 91;
	 * onRoomProductsLoaded reads it and resets it to -1.
	 */
	private int pendingRoomPosition = -1;

	/**
	 * Adapter position chosen by locateRoomFromIntent (data index plus one); message 94 expands
	 * this row.
	 */
	private int roomIndex = -1;

	/**
	 * Set once message 95 has expanded the first room; refreshRoomList then no longer schedules
	 * highlight or auto-expand messages.
	 */
	private boolean isAutoExpand = false;

	/**
	 * true until dismissSkeleton runs with a skeleton present. While true, loadHotelDetail and
	 * requestRoomProducts do not show the loading overlay.
	 */
	private boolean firstRequest = true;

	private int headerHeight = 0;

	private int titleHeight = 0;

	/**
	 * For hour-room hotels with neither products nor pre-products, holds the first room type;
	 * applyDetailsData and refreshAdapterData show it as the list.
	 */
	private List<MultiItemEntity> listItems = new ArrayList<>();

	private List<HotelProductInfoV6> productInfos = new ArrayList<>();

	private boolean isNetworkAvailable = true;

	private boolean isRefreshing = false;

	private boolean canShowPopup = true;

	/**
	 * Intent extra districtFilterSelected, sent with each detail request.
	 */
	public boolean districtFilterSelected = true;

	/**
	 * 后续的事件
	 */
	boolean isPendingAction = false;

	/**
	 * Which navigation step message 91 runs: 0 and 2 to 11 map to navigationAbout calls, while 1
	 * or any other value does nothing. Written by setSelectedRoomIndex; the idle scroll state also
	 * honours code 5.
	 */
	private int pendingActionType = 0;


	// joins its items with commas in toString()
	List<String> keyList = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		// saveHistoryHotel stores this string under HistoryHotelIds and loadScanHistory splits it
		// back on commas. For the entries a/1 and b/2 the result is a/1,b/2; an empty list gives
		// an empty string.
		@Override
		public String toString() {
			Iterator iterator = iterator();
			if (!iterator.hasNext()) {
				return "";
			}
			StringBuilder builder = new StringBuilder();
			while (iterator.hasNext()) {
				builder.append((String) iterator.next());
				if (iterator.hasNext()) {
					builder.append(',');
				}
			}
			return builder.toString();
		}
	};

	/**
	 * Plain handler created with the activity, used to delay the performance record after the
	 * skeleton hides.
	 */
	private Handler handler2 = new Handler();


	/**
	 * Dispatcher for the message codes above. back() clears its queue and sets it to null;
	 * sendDelayedMessage and sendRefreshMessage check for null before posting.
	 */
	private MyHandler uiHandler = new MyHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives after the activity is gone or finishing is dropped.
			PluginBaseActivity mActivity = activityRef.get();
			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case HANDLER_PROCESS_92:
					// headerFilter is created by refreshHeaders, so null means the view tree has
					// not been built yet; gotoOnRefresh makes the same check before posting this
					// message.
					if (headerFilter == null) {
						refreshViews();
					}
					LaunchPageManager.getInstance().markHitCache(HotelDetailsActivity.this);
					onRefresh();
					// Logs the time since createTime, which onHotelDetailLoaded set when the
					// answer arrived.
					Log.e("dd---", "HANDLER_PROCESS_92 ==== " + (System.currentTimeMillis() - createTime));
					isPageReady = true;
					// Runs after onRefresh so that the skeleton hides and the room list fills only
					// once the modules hold the new details.
					startDeferredTasks();
					break;
				case HANDLER_PROCESS_91:
					if (isPendingAction) {
						isPendingAction = false;
						if (pendingActionType == 0) {
							if (navigationAbout != null) {
								navigationAbout.jumpToRoomCheckTop();
							}
						} else if (pendingActionType == 2) {
							if (navigationAbout != null) {
								navigationAbout.onReviewTabClick();
							}
						} else if (pendingActionType == 4) {
							if (navigationAbout != null) {
								navigationAbout.onSheShiTabClick();
							}
						} else if (pendingActionType == 11) {
							if (navigationAbout != null) {
								navigationAbout.scrollToFacilitiesTab();
							}
						} else if (pendingActionType == 3) {
							if (navigationAbout != null) {
								navigationAbout.scrollToRoomWithBottomView();
							}
						} else if (pendingActionType == 5) {
							if (navigationAbout != null) {
								navigationAbout.scrollToLastRoomWithFacilities();
							}
						} else if (pendingActionType == 6) {
							if (navigationAbout != null) {
								// A non-positive arg1 skips the room selection but still shows the
								// suspended header.
								if (msg.arg1 > 0) {
									navigationAbout.selectRoomAndScroll(msg.arg1);
								}
								if (headerOperation != null) {
									headerOperation.showSuspendHeaderAtDefault();
								}
							}
						} else if (pendingActionType == 7) {
							if (navigationAbout != null) {
								navigationAbout.onSimilarTabClick();
							}
						} else if (pendingActionType == 8) {
							if (navigationAbout != null) {
								navigationAbout.scrollToRoomWithStickyHour();
							}
						} else if (pendingActionType == 9) {
							if (navigationAbout != null) {
								navigationAbout.scrollToLastRoomWithRecommend();
							}
						} else if (pendingActionType == 10) {
							if (navigationAbout != null) {
								navigationAbout.onHistoryTabClick();
							}
						}
					}
					break;
				case HANDLER_PROCESS_87:
					if (skipAbout != null) {
						skipAbout.skipToTarget();
					}
					break;
				case HANDLER_PROCESS_94:
					// Only a collapsed room type with products is expanded.
					if (adapter != null && selectedRoomType != null && selectedRoomType.getProducts() != null && !selectedRoomType.isExpanded()) {
						adapter.expand(roomIndex);
					}
					break;
				case HANDLER_PROCESS_95:
					// Position 1 is expanded only when no pre-products exist; isAutoExpand keeps
					// refreshRoomList from scheduling this again.
					if (adapter != null && (isPriceShown || isCouponShown)
							&& detailsResponse != null && (detailsResponse.getPreProducts() == null || detailsResponse.getPreProducts().size() <= 0)) {
						isAutoExpand = true;
						adapter.expand(1);
					}
					break;
				case HANDLER_PROCESS_96:
					// The instanceof test also drops a null result, which MyAsyncTaskForProducts
					// posts when parsing failed; pendingRoomPosition then keeps its value.
					if (msg.obj != null && msg.obj instanceof GetHtRpByRoomTypeV6Resp) {
						onRoomProductsLoaded((GetHtRpByRoomTypeV6Resp) msg.obj);
					}
					break;
				case HANDLER_PROCESS_97:
					// -1 in arg1 means no row to expand; -1 in arg2 means no rate plan to follow
					// up.
					if (msg.arg1 == -1) {
						break;
					}
					if (adapter == null) {
						break;
					}
					adapter.expand(msg.arg1);
					if (msg.arg2 == -1) {
						break;
					}
					// Only when arg2 is not -1, a follow-up message 98 carries arg2 and obj 20 ms
					// later, so it always runs after adapter.expand has been called for arg1.
					Message message2 = Message.obtain();
					message2.arg2 = msg.arg2;
					message2.obj = msg.obj;
					message2.what = HANDLER_PROCESS_98;
					uiHandler.sendMessageDelayed(message2, 20);
					break;
				case HANDLER_PROCESS_98:
					if (msg.arg2 == -1) {
						break;
					}
					if (navigationAbout == null) {
						break;
					}
					if (adapter == null) {
						break;
					}
					navigationAbout.scrollToRoomIndexOnly(msg.arg2);
					if (msg.obj != null) {
						// obj is the HotelProductInfoV6Rp found by sendRpHighlightMessage.
						adapter.bookRoom((HotelProductInfoV6Rp) msg.obj);
					}
					break;
				case HANDLER_PROCESS_99:
					if (headerOperation != null) {
						headerOperation.updateSuspendHeader();
					}
					break;
				case HANDLER_PROCESS_14:
					if (detailsResponse == null) {
						// details not loaded yet, retry later
						Message message = new Message();
						message.what = 14;
						uiHandler.sendMessageDelayed(message, 200);
					} else {
						// For answers of EnHanceType 1 the popup is skipped once isBackPressed is
						// set.
						if (detailsResponse.getEnHanceType() == 1 && isBackPressed) {
							break;
						}
						if (userQuan != null) {
							userQuan.showCouponPopup();
						}
					}
					break;
				case HANDLER_PROCESS_15:
					if (detailsResponse != null && !isBackPressed && userQuan != null) {
						userQuan.showCouponPopup();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Set by reportPriceChange when the detail price differs from the list price on the first
	 * parsed answer; setDatePickerResult returns it to the caller as changePrice.
	 */
	boolean changePriceFlag = false;

	/**
	 * Refreshes the user info, then reloads the details as a main request.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (headerUser != null) {
				headerUser.refreshUserInfo(true);
			}
			refreshDetails(true, false);
		}
	};

	BottomRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack = new BottomRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void onEnd(BottomRefreshProgressBarItemView view) {
			bottomProgressBar.setVisibility(View.GONE);
		}
	};


	/**
	 * Follow-up product requests sent in the current cycle, 0 to 3. startLoadingMore resets it,
	 * retryRequest increments it after each request, and onDetailsLoaded resets it once prices are
	 * final.
	 */
	private volatile int pendingCount = 0;


	/**
	 * Builds the activity result: the current stay dates with a 90-day picker window starting
	 * today, plus the hotel id and changePriceFlag once details exist. back() calls it before
	 * finish(), so the opening page can pick up changed dates.
	 */
	private void setDatePickerResult() {
		Intent intent = new Intent();
		HotelDatepickerParam param = new HotelDatepickerParam();
		param.checkInDate = requestParam.CheckInDate;
		param.checkOutDate = requestParam.CheckOutDate;
		param.startDate = DateTimeUtils.currentCalendar();
		param.dateRange = 90;
		param.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", param);
		if (detailsResponse != null) {
			intent.putExtra("browserHotelId", detailsResponse.getId());
			intent.putExtra("changePrice", changePriceFlag);
		}
		setResult(Activity.RESULT_OK, intent);
	}

    /**
     * Search trace id read from the intent; initOrderParams prefers it over the id already in
     * requestParam.
     */
    private String hotelIdText;

    /**
     * Intent extra isFromHotelList; when true, finish() plays the list exit animation and records
     * the back-to-list click.
     */
    private boolean fromListPage;

    /**
     * 酒店的售卖状态
     */
    private int hotelStoreType;

    /**
     * Intent extra showCheckInDateTip, true when absent; returned by isCountingDownFlag.
     */
    private boolean isCountingDown;

    private boolean isProductExpanded;
//详情页锚参时是否展开为有房模式
    private List<RoomTypeInfoV6> roomTypeInfos;

    /**
     * Intent extra scene_id, added to each detail request as sceneId when non-empty.
     */
    private String sceneId;

    private String activityTag;

    /**
     * Intent extra skeleton_titleImage_url, passed to the skeleton; setSelectedDate overwrites it.
     */
    private String hotelCodeText;

    /**
     * Selected room filters: the intent list selectedRoomtypeFilterlist plus the one
     * parseFilterFromIntent may add. getFilterDataList turns them into the hotelFilterDatas sent
     * with detail and rate-plan requests.
     */
    public List<FilterItemResult> filterItemResults = new ArrayList<>();

    /**
     * Start time of the latest detail request; onHotelDetailLoaded and onRefresh measure endTimeMs
     * from it.
     */
    private long lastSwitchTime = 0L;

    /**
     * Intent extra isSearchByMyLocation; returned by isHasCache.
     */
    private boolean hasCache = false;

    /**
     * Intent extra isSearchHourRoom. While true, refreshRoomList keeps every room type listed and
     * hides the expand bar.
     */
    private boolean isTabLocked = false;

    /**
     * Pre-product list shown when pageMode is 3; for hour-room hotels without products it holds at
     * most the first pre-product.
     */
    private List<HotelProductInfoV6> preProducts = new ArrayList<>();


    /**
     * Second half of the first bind, run by startDeferredTasks after onRefresh. It resets the
     * filter state, fills the room list for the current page mode, reports whether a recommended
     * rate-plan pack is visible, and starts the recommendation, browse-history and
     * price-description requests. Hour-room hotels fill the list directly, others go through
     * refreshRoomList, and unsigned hotels keep the empty list that clearForUnsigned left.
     */
    private void applyDetailsData() {
        roomTypeInfos = detailsResponse.getRoomTypes();
        if (bottomFilter != null) {
            bottomFilter.showDefaultState();
        }

        // With no room types, the filter module shows its empty-filter state only when filters are
        // selected and the hotel is not unsigned; otherwise it keeps the default state.
        if (roomTypeInfos == null || roomTypeInfos.size() == 0) {
            if (requestParam != null && requestParam.IsUnsigned) {
                if (bottomFilter != null) {
                    bottomFilter.showDefaultState();
                }
            } else if (filterItemResults.size() > 0) {
                if (bottomFilter != null) {
                    bottomFilter.showFilterEmptyState();
                }
            } else {
                if (bottomFilter != null) {
                    bottomFilter.showDefaultState();
                }
            }
        }

        // Hidden here; refreshRoomList shows it again when hidden room types exist.
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
        }

        trackRoomTypeEvents(detailsResponse);

        if (adapter != null) {
            adapter.setLoginDiscountDes(detailsResponse != null ? detailsResponse.getLoginDiscountDes() : "");
            adapter.setDetailsResponse(detailsResponse);
            adapter.setOrderParam(orderSubmitParam);
            // The caller listener asks for the non-member content (tag 37) whenever the adapter
            // calls onCall.
            adapter.setCallerListener(new HotelDetailsAdapterV6.HotelCallerListener() {
                @Override
                public void onCall() {
                    requestContentResource(true);
                }
            });

        }

        if (requestParam == null || !requestParam.IsUnsigned) {
            // An hour-room hotel whose mode is still undecided picks 1 when products exist, 3 when
            // only pre-products exist, else 2, and shows the matching list.
            if (isHourRoomHotel() && pageMode == 0) {
                bottomBarLayout.setVisibility(View.GONE);
                expandedState = true;
                // 默认显示有房
                if (detailsResponse.getProducts() != null && detailsResponse.getProducts().size() >= 1) {
                    pageMode = 1;
                    if (adapter != null) {
                        adapter.replaceData((Collection) (ArrayList) listItems);
                    }
                } else if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
                    pageMode = 3;
                    if (adapter != null) {
                        adapter.replaceData((Collection) preProducts);
                    }
                } else {
                    pageMode = 2;
                    if (adapter != null) {
                        adapter.replaceData((Collection) listItems);
                    }
                    // With no room type either, the hour header shows its no-hour-room state.
                    if (listItems.size() <= 0) {
                        if (headerHour != null) {
                            headerHour.showNoHourRoom();
                        }
                    }
                }
            } else {
                refreshRoomList();
            }
        }

        // Counts as shown when either the header module or the adapter has a recommended rate
        // plan; trackRpPackShow records 1 or 0.
        boolean isRecomandShow = false;
        if (headerRecRP != null && headerRecRP.hasRecommend()) {
            isRecomandShow = true;
        } else if (adapter != null && adapter.hasRecommendRp()) {
            isRecomandShow = true;
        }
        trackRpPackShow(isRecomandShow ? 1 : 0);

        if (skipAbout != null) {
            skipAbout.refresh();
        }

        // Recommendations are requested only until a tag 12 list answer has set isShowAllRooms,
        // and only when the cached recommend switch equals 1; the target environment uses the T
        // module, others the E module.
        if (!isShowAllRooms) {
            if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
                if (bottomTRecommand != null && HotelCacheUtils.getRecommendSwitch().equals("1")) {
                    bottomTRecommand.requestRecommend(requestParam, 32, hotelIdText);
                }
            } else {
                if (bottomERecommand != null && HotelCacheUtils.getRecommendSwitch().equals("1")) {
                    bottomERecommand.requestRecommend();
                }
            }
        }
        // Browse history (tag 13) is requested for logged-in users until an answer parses and sets
        // isMapEnabled.
        if (!isMapEnabled) {
            if (User.getInstance().isLogin())
                requestBrowseHistory();
        }

        // The price-description content (tag 44) is requested once per activity.
        if (!isCouponShown) {
            loadContentResource();
            isCouponShown = true;
        }
    }


    /**
     * Books HotelProductHelper's current room. A non-zero ticket-behind price goes through
     * bookRoom; an order-banned room only shows the arrival-time tip; otherwise the order page
     * opens, with the room's source rate plan when it exists and HotelUtils does not say to ignore
     * it. Both order paths call methods on getHotelDetailsResponse(), so detailsResponse2 must
     * already be set.
     */
    private void bookSelectedRoom() {
        Room room = HotelProductHelper.getCurrentRoom();
        if (room.getTicketBehindPrice() != 0) {// tbp订单
            bookRoom(room);
        } else if (room.isOrderBanned()) {// 超过到店时间
            DialogUtils.showMessage(HotelDetailsActivity.this, null, getString(R.string.ih_hotel_book_arrivetime_over_tip));
        } else {
            Room srcRp = room.getSrcRp();
            // The source rate plan inherits the room's group info and is never treated as an hour
            // room.
            if (!HotelUtils.shouldIgnoreSrcRp(this) && srcRp != null) {
                srcRp.setRoomGroupInfo(room.getRoomGroupInfo());
                srcRp.setHourRoom(false);

                HotelOrderSubmitParam param = orderSubmitParam;
                HotelDetailsResponse response = getHotelDetailsResponse();
                HotelUtilsDetailsTrans.prepareCommentInfo(response);
                HotelProductHelper.openOrderPage(this, srcRp, param, 1,
                        0, false, response.getHotelDetailCommentInfo());

            } else {
                HotelOrderSubmitParam param = orderSubmitParam;
                HotelDetailsResponse response = getHotelDetailsResponse();
                HotelUtilsDetailsTrans.prepareCommentInfo(response);
                HotelProductHelper.openOrderPage(this, room, param, 1,
                        0, false, response.getHotelDetailCommentInfo());
            }
        }
    }


    /**
     * Loads the comma-separated HistoryHotelIds string into keyList; mode 0 is MODE_PRIVATE. For
     * a/1,b/2 it adds a/1 and b/2. Entries are appended, so keyList must be empty beforehand or
     * they appear twice.
     */
    private void loadScanHistory() {
        preferences = getSharedPreferences("ScanHistory", 0);
        String ids = preferences.getString("HistoryHotelIds", "");
        if (!HotelUtils.isEmpty(ids)) {
            String[] idss = ids.split(",");
            for (String id : idss) {
                keyList.add(id);
            }
        }

    }



    /**
     * 请求酒店提示信息
     */
    private void requestHotelPrompt() {
        // Requires detailsResponse, which startDeferredTasks checks before calling. The answer
        // comes back as tag 2 in onTaskPost, where a thread waits on dataLatch before showing the
        // booking-count toast.
        JSONObject body = new JSONObject();
        try {
            body.put("HotelId", detailsResponse.getId());
            body.put("MultipleFilter", 3);
        } catch (JSONException e) {
            LogWriter.logException(HotelDetailsActivity.class.getSimpleName(), "", e);
        }

        RequestOption option = new RequestOption();
        option.setJsonParam(body);
        option.setTag(2);
        requestHttp(option, HotelAPI.hotelPrompt, StringResponse.class, false);
    }


    /**
     * 创建footerView
     */
    private View getFooterView() {
        // Fills bottomView, the room list footer that bindViews adds to the adapter; footerView is
        // a separate view, inflated by ensureBottomView. The layout is inflated once and then
        // reused.
        if (null == bottomView) {
            bottomView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_footer_new, null);
        }
        return bottomView;
    }


    /**
     * 创建 headerView
     */
    private View getHeaderView() {
        // Inflated once; initAdapter adds it as the adapter's first header, and the top header
        // modules bind to it.
        if (null == headerView) {
            headerView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_header_new, null);
        }
        return headerView;
    }


    /**
     * 确保头部下方的view存在
     */
    private void ensureBottomView() {
        // Fills footerView, which refreshHeaders adds as a second adapter header and which the
        // filter, hour, other and recommended-rate-plan modules bind to.
        if (footerView == null) {
            footerView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_header_bottom_vs, null);
        }
    }


    /**
     * Hides the skeleton backdrop; when a skeleton exists it also clears firstRequest so later
     * reloads show the loading overlay, hides the skeleton and, after
     * PerformanceManager.sampleInterval, records the page performance. The backdrop was just set
     * to GONE, so the visibility test only depends on detailsSkeleton.
     */
    private void dismissSkeleton() {
        findViewById(R.id.hotel_orderde_skeleton_back).setVisibility(View.GONE);
        if (findViewById(R.id.hotel_orderde_skeleton_back).getVisibility() == View.GONE && detailsSkeleton != null) {
            firstRequest = false;
            detailsSkeleton.hideSkeleton();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPerformanceMonitor();
                }
            }, PerformanceManager.sampleInterval);
        }
    }


    /**
     * 初始化加载进度条
     */
    private void initProgressBar() {
        // Replaces the frame's children with a new bottom progress bar and stops it at once. It
        // must run before startLoadingMore and updateBottomProgress, which use bottomProgressBar
        // without a null check, so initPage calls it first.
        FrameLayout mPbframe = (FrameLayout) findViewById(R.id.pb_frame);
        mPbframe.removeAllViews();
        bottomProgressBar = new BottomRefreshProgressBarItemView(this);
        mPbframe.addView(bottomProgressBar);
        updateBottomProgress(true);
    }


    /**
     * 从intent中解析出参数和数据
     */
    private void initFromIntent() {
        // Reads the launch intent into fields, builds requestParam and then orderSubmitParam,
        // starts the first detail request and shows the skeleton. parseRequestParamFromIntent has
        // to come before initOrderParams, and orderSubmitParam must exist before orderEntrance and
        // the other order fields are written below.
        Intent intent = getIntent();
        useIfunFlag = intent.getBooleanExtra("isFromSuround", false);
        fromListPage = intent.getBooleanExtra("isFromHotelList", false);
        sceneId = intent.getStringExtra("scene_id");
        cacheHit = intent.getBooleanExtra("listHitCache", false);
        latitude = intent.getDoubleExtra("listLowestPriceSubCoupon", 0.0);
        intent.getStringExtra("userInfo");
        dataLatch = new CountDownLatch(1);
        // A non-empty shunt value is stored in ShuntConstant for the whole app.
        String shuntValue = intent.getStringExtra(ShuntConstant.appFromKey);
        if (!TextUtils.isEmpty(shuntValue)) {
            ShuntConstant.shuntValue = shuntValue;
        }

        parseRequestParamFromIntent(intent);
        initOrderParams(intent);

        if (HotelEnvironmentUtils.isTargetEnvironment(this) && !isNonMemberMode()) {
            PublicMethodAddress.notifyHotelOpened(this, requestParam.HotelId);
        }
        // The rank info may arrive as a JSON string or as the object itself; any other type leaves
        // rankListInfo null, and it is then sent as null in hotelRankListInfo.
        if (getIntent().getSerializableExtra("HotelRankListInfo") != null) {
            Serializable data = getIntent().getSerializableExtra("HotelRankListInfo");
            if (data instanceof String) {
                rankListInfo = JSON.parseObject((String) data, HotelRankListInfo.class);
            } else if (data instanceof HotelRankListInfo) {
                rankListInfo = (HotelRankListInfo) data;
            }
        }

        orderSubmitParam.orderEntrance = intent.getIntExtra("orderEntrance", 0);

        String orderH5ChannelId = intent.getStringExtra("orderH5channel");
        String orderH5Jump = intent.getStringExtra("orderH5activitytype");
        String orderH5redPacketCode = intent.getStringExtra("orderH5activityid");

        if (!HotelUtils.isEmpty(orderH5ChannelId)) {
            if (orderSubmitParam.Header != null) {
                orderSubmitParam.Header.ChannelId = orderH5ChannelId;
            }
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric extra, and nothing in
        // this method catches it.
        if (!HotelUtils.isEmpty(orderH5Jump)) {
            orderSubmitParam.promotionType = Integer.valueOf(orderH5Jump);
        }
        if (!HotelUtils.isEmpty(orderH5redPacketCode)) {
            // This overrides the intent's orderEntrance, so the comparison with 1005 below sees
            // the later value.
            orderSubmitParam.orderEntrance = Integer.valueOf(orderH5redPacketCode);
        }

        hotelStoreType = intent.getIntExtra("hotelStoreType", 0);

        if (orderSubmitParam.orderEntrance == 1005) {
            requestParam.setHasOneByOneProduct(true);
        } else {
            requestParam.setHasOneByOneProduct(false);
        }

        isCountingDown = intent.getBooleanExtra("showCheckInDateTip", true);
        districtFilterSelected = intent.getBooleanExtra("districtFilterSelected", false);

        // Fixed request defaults. loadHotelDetail may replace controlTag when
        // HotelUtils.isControlTagEnabled is true, and a main request OR-combines more bits into
        // it.
        requestParam.IsShieldSupplementProduct = HotelUtils.isShieldSupplementProduct();
        requestParam.CurrencySupport = true;
        requestParam.roomTypeImageList_imageSize = "115";
        requestParam.controlTag = 32832;

        // The city id is written to both the upper-case and the lower-case city field of the order
        // parameters.
        orderSubmitParam.CityID = orderSubmitParam.cityId = requestParam.CityID;

        preLoadCacheKey = requestParam.sugActInfo;

        // A deserialization or cast failure closes the page through back() and returns, leaving
        // the filters, skeleton, timer and local time unset.
        try {
            detailsResponse = (HotelDetailsResponseNew) intent.getSerializableExtra("hotelDetailsData");
        } catch (Exception e) {
            LogWriter.logException(HotelDetailsActivity.class.getSimpleName(), "", e);
            back();
            return;
        }
        // The list is used as given; null becomes an empty list so parseFilterFromIntent can
        // append to it.
        filterItemResults = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedRoomtypeFilterlist");
        if (filterItemResults == null) {
            filterItemResults = new ArrayList<>();
        }

        parseFilterFromIntent(intent);

        filterItems = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedFilterInfo");
        if (filterItems != null) {
            String keywords = joinFilterNames(filterItems);
            if (!TextUtils.isEmpty(keywords)) {
                //添加搜索词
                requestParam.setCommentKeywords(keywords);
            }
        }

        trackDetailPage();

        isTabLocked = intent.getBooleanExtra("isSearchHourRoom", false);
        hasCache = intent.getBooleanExtra("isSearchByMyLocation", false);
        activityTag = intent.getStringExtra("trafficInfo");

        if (intent.getSerializableExtra("newRecallReason") != null) {
            recallReason = (NewRecallReason) intent.getSerializableExtra("newRecallReason");
        }

        this.lastSwitchTime = System.currentTimeMillis();
        // ABTUtils.isXuanranEnabled() reaches loadHotelDetail as isMainRequest, which decides
        // whether the preload net op and the preload key are used.
        this.refreshWithParams(ABTUtils.isXuanranEnabled());
        if (userQuan != null) {
            userQuan.refresh();
        }

        lastSwitchTime = System.currentTimeMillis();

        hotelCodeText = intent.getStringExtra("skeleton_titleImage_url");
        // The skeleton gets the details that may have come with the intent, possibly null, and the
        // title image URL.
        detailsSkeleton = new HotelDetailsSkeleton(this, detailsResponse, requestParam, hotelCodeText);
        detailsSkeleton.loadSkeleton();
        countDownTimer = new CountDownTimerUtils();
        //   获取当前酒店时间
        loadLocalTime();
        isProductExpanded = false;
    }


    /**
     * Reads the area filter, the search parameters and the non-member text from the intent, then
     * loads the scan history and the share-room map. The search parameters may be a JSON string or
     * the object; when missing, a new one takes its city from requestParam.
     */
    private void parseSearchParamFromIntent() {
        Intent intent = getIntent();
        // The value read here is not kept.
        intent.getBooleanExtra("isFromShowRecommend", false);
        Serializable data = intent.getSerializableExtra("hotelfilterinfo_area");

        if (data instanceof HotelSearchChildDataInfo) {
            childDataInfo = (HotelSearchChildDataInfo) data;
        }

        if (intent.getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
            Serializable data1 = intent.getSerializableExtra("HotelSearchParamToTalentRecommend");
            if (data1 instanceof String) {
                searchParam = JSON.parseObject((String) data1, HotelSearchParam.class);
            } else if (data1 instanceof HotelSearchParam) {
                searchParam = (HotelSearchParam) data1;
            }
        }
        if (searchParam == null) {
            searchParam = new HotelSearchParam();
            if (requestParam != null) {
                searchParam.CityID = requestParam.CityID;
                searchParam.CityName = requestParam.CityName;
            }
        }

        // The text is pushed to the adapter and to those two modules that already exist at this
        // point.
        nonMemberContent = intent.getStringExtra("strPromoteXieChengUnLogin");
        if (adapter != null) {
            adapter.setNonMemberContent(nonMemberContent);
        }
        if (headerRecRP != null) {
            headerRecRP.setNonMemberContent(nonMemberContent);
        }
        if (bottomTRecommand != null) {
            bottomTRecommand.setNonMemberContent(this.nonMemberContent);
        }

        loadScanHistory();
        shareRoomIdKeyMap = HotelUtils.getShareRoomIdKeyMap(this);
    }



    /**
     * Creates each footer-area module once (null check) and binds it to bottomView, except
     * headerHour on footerView and navigationAbout on headerView. Each gets the detailsResponse
     * current at creation, and later data through setHotelDetails in onRefresh. headerHour exists
     * only for hour-room hotels, history outside non-member and lite mode, ranking outside lite
     * mode, the T or E recommendation module by environment, and navigation only while
     * isDatesChanged is false.
     */
    private void initBottomViews() {
        if (headerHour == null && isHourRoomHotel()) {
            headerHour = new DetailsFunctionHeaderHour(this, footerView, detailsResponse);
            headerHour.setInitialized(false);
            headerHour.setBottomView(bottomView);
            headerHour.init();
            // Records the hour-room event with the hotel id when the hour header is first built;
            // detailsResponse must exist here.
            trackZhongdianClick(detailsResponse.getId());
        }
        if (bottomHour == null) {
            bottomHour = new DetailsFunctionBottomHour(this, bottomView, detailsResponse);
            bottomHour.setInitialized(false);
            bottomHour.init();
        }
        if (bottomFilter == null) {
            bottomFilter = new DetailsFunctionBottomFilter(this, bottomView, detailsResponse);
            bottomFilter.setInitialized(false);
            bottomFilter.init();
        }
        if (!isNonMemberMode() && !HotelConstants.isLiteMode) {
            if (bottomHistory == null) {
                bottomHistory = new DetailsFunctionBottomHistory(this, bottomView, detailsResponse);
                bottomHistory.setInitialized(false);
                bottomHistory.init();
            }
        }
        if (bottomAdmissionPolicy == null) {
            bottomAdmissionPolicy = new DetailsFunctionBottomAdmissionPolicy(this, bottomView, detailsResponse);
            bottomAdmissionPolicy.setInitialized(false);
            bottomAdmissionPolicy.init();
        }
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            if (bottomTRecommand == null) {
                bottomTRecommand = new DetailsFunctionBottomTRecommand(this, bottomView, detailsResponse);
                bottomTRecommand.setInitialized(false);
                bottomTRecommand.init();
            }
        } else {
            if (bottomERecommand == null) {
                bottomERecommand = new DetailsFunctionBottomERecommand(this, bottomView, detailsResponse);
                bottomERecommand.setInitialized(false);
                bottomERecommand.init();
            }
        }
        if (bottomSheShi == null) {
            bottomSheShi = new DetailsFunctionBottomSheShi(this, bottomView, detailsResponse);
            bottomSheShi.setInitialized(false);
            bottomSheShi.init();
        }
        if (bottomAroundScene == null) {
            bottomAroundScene = new DetailsFunctionBottomAroundScene(this, bottomView, detailsResponse);
            bottomAroundScene.setInitialized(false);
            bottomAroundScene.init();
        }
        if (bottomDping == null) {
            bottomDping = new DetailsFunctionBottomDping(this, bottomView, detailsResponse);
            bottomDping.setInitialized(false);
            bottomDping.init();
        }
        if (bottomWenda == null) {
            bottomWenda = new DetailsFunctionBottomWenda(this, bottomView, detailsResponse);
            bottomWenda.setInitialized(false);
            // The question module is laid out with checkLayout instead of init.
            bottomWenda.checkLayout();
            bottomWenda.setNormalMode(!isNonMemberMode()); // 是否是普通模式
        }

        if (bottomRanking == null && !HotelConstants.isLiteMode) {
            bottomRanking = new DetailsFunctionBottomRanking(this, bottomView, detailsResponse);
            bottomRanking.setInitialized(false);
            bottomRanking.init();
        }
        if (!isDatesChanged) {
            if (navigationAbout == null) {
                navigationAbout = new DetailsFunctionNavigationAbout(this, headerView, detailsResponse);
                navigationAbout.setInitialized(false);
                navigationAbout.init();
            }
        }

        if (bottomBottom == null) {
            bottomBottom = new DetailsFunctionBottomBottom(this, bottomView, detailsResponse);
            bottomBottom.setInitialized(false);
            bottomBottom.setHeaderView(headerView);
            bottomBottom.init();
        }

        // Navigation is given both room views and the status bar height as its top offset.
        if (navigationAbout != null) {

            navigationAbout.setHeaderRoomView(footerView);
            navigationAbout.setFooterRoomView(bottomView);
            navigationAbout.setTopOffset(HotelUtils.getStatusBarHeight(this));
        }
    }


    /**
     * The request body as a JSONObject, typed Object, so every use casts. buildRequestJson and
     * refreshWithParams set it from requestParam; loadHotelDetail adds keys that stay for later
     * calls; retryRequest resends it with a new reqSequence.
     */
    protected Object extraInfo;

    /**
     * Registered in onCreate for the local broadcast getHongBaoForRefreshWithDetails and
     * unregistered in onDestroy; it refreshes the red-packet display and reloads the details with
     * isMainRequest false.
     */
    private BroadcastReceiver hongBaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DetailsFunctionHeaderUser user = HotelDetailsActivity.this.headerUser;
            if (user != null) {
                user.refreshRedPacket(true);
            }
            HotelDetailsActivity.this.loadHotelDetail(true, false);
        }
    };

    /**
     * Set in initAdapter from ABTUtils only while abEnabled is false; onRefresh reports
     * HotelDetailRedesign 1 when either test flag is set, else 2.
     */
    private boolean abTestOne = false;

    private boolean abTestTwo = false;

    private String abGroup = "Z";

    /**
     * Set true by initAdapter; returned by hasDates and passed to the adapter's setShowRecommend.
     */
    private boolean isCanceled;

    private ImageView hotelImageView;

    private ImageView closeImage;

    /**
     * Written by setRefreshing and returned by isExpanded; request code 6 reloads user info only
     * while it is false.
     */
    private boolean expanded = false;

    private String entranceId;


    /**
     * Creates the top header modules once on headerView. headerUser is only constructed here;
     * refreshHeaders calls its initViews and bindData on every view rebuild.
     */
    private void initHeaders() {
        if (headerImage == null) {
            headerImage = new DetailsFunctionHeaderImage(this, headerView, detailsResponse);
            headerImage.initViews(false);
            headerImage.bindData();
        }
        if (headerName == null) {
            headerName = new DetailsFunctionHeaderName(this, headerView, detailsResponse);
            headerName.initViews(false);
            headerName.bindData();
        }
        if (headerOperation == null) {
            headerOperation = new DetailsFunctionHeaderOperation(this, headerView, detailsResponse);
            headerOperation.initDateViews(false);
            headerOperation.bindTriggerListeners();
        }
        if (headerUser == null) {
            headerUser = new DetailsFunctionHeaderUser(this, headerView, detailsResponse);
        }
        if (userQuan == null) {
            userQuan = new DetailsFunctionUserQuan(this, headerView, detailsResponse);
            userQuan.setRedPackagePopCallback(this);
        }
        if (titleAbout == null) {
            titleAbout = new DetailsFunctionTitleAbout(this, headerView, detailsResponse);
            titleAbout.initViews(false);
            titleAbout.bindData();
        }
    }


    /**
     * Builds the header state first so footerView becomes an adapter header, adds bottomView as
     * footer, finds the footer's expand-bar views, moves the recommendation block when everything
     * is sold out, and syncs the bar texts with expandedState.
     */
    private void bindViews() {
        refreshHeaders();

        bottomView = getFooterView();
        if (adapter != null && bottomView != null) {
            // The footer is added each time this runs; refreshViews only calls it while
            // headerFilter is null.
            adapter.addFooterView(bottomView);
        }

        hotelImageView = findViewById(R.id.hotel_list_extra_return);
        if (hotelImageView != null) {
            hotelImageView.setOnClickListener(this);
        }
        vipPopup = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

        closeImage = findViewById(R.id.iv_hotel_login_bottom);
        bottomBarLayout = bottomView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        checkMoreRoomText = (TextView) bottomView.findViewById(R.id.hotel_roomgroup_check_more_room);
        collapseRoomText = (TextView) bottomView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        updateSoldOutRecommend();

        refreshFooterState();
    }


    /**
     * 查看更多房型
     */
    private void bindCheckMoreClick() {
        if (bottomBarLayout != null) {
            bottomBarLayout.setOnClickListener(this);
        }
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Builds the room list: finds the RecyclerView and the red-package views, creates the
        // adapter with an empty list, applies the AB switches, adds headerView as the first header
        // and sets a vertical layout manager, then creates the header and footer modules.
        // initContentView calls it right after setContentView.
        animatorHelper = new HotelDetailAnimatorHelper();

        recyclerView = (RecyclerView) findViewById(R.id.hotel_detail_rooms_list);

        headerView = getHeaderView();
        findRedPacketViews();
        // 初始化容器信息
        List<MultiItemEntity> list = new ArrayList<>();

        adapter = new HotelDetailsAdapterV6(this, isNewPageMode(), detailsResponse, list, orderSubmitParam);

        // abGroup is set to A here, so abEnabled is true and the ABTUtils lookups below are
        // skipped, leaving both test flags false.
        abGroup = "A";

        abEnabled = HotelUtils.isNotEmpty(abGroup)
                && (abGroup.equals("A") || abGroup.equals("B"));

        if (!abEnabled) {
            abTestOne = ABTUtils.isGroupA(this, isNewPageMode());
            abTestTwo = ABTUtils.isGroupB(this, isNewPageMode());
            if(isNewPageMode()){
                abTestOne = true;
            }
        }

        isCanceled = true;
        adapter.setRoomExpandable(abTestOne);// AB组
        adapter.setRecommendFlag(abTestTwo);// AB组
        adapter.setShowPackage(abEnabled);
        adapter.setShowRecommend(isCanceled);
        // The new page mode starts with the room list collapsed.
        if (isNewPageMode()) {
            adapter.setRoomListExpanded(false);
        } else {
            adapter.setRoomListExpanded(true);
        }

        adapter.setPromotionShareListener(new CallPromotionShareListener() {

            @Override
            public void onRoomShare(Room room) {
                // The current room is set only when skipAbout exists, after the share step has
                // started.
                if (skipAbout != null) {
                    skipAbout.skipToShare();
                    HotelProductHelper.setCurrentRoom(room);
                }

            }

            @Override
            public void onPromotionShare() {
                if (skipAbout != null) {
                    skipAbout.skipToPromotion(true);
                }
            }

        });

        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        titleView = findViewById(R.id.common_head_title);

        // 找到页面顶部按钮组件
        initHeaders();
        // 找到页面底部组件
        initFunctionViews();
    }


    /**
     * true when no product, pre-product or room type is available, including when detailsResponse
     * or all three lists are null or empty; the first available item returns false.
     */
    private boolean isAllProductsSoldOut() {
        if (detailsResponse != null
                && detailsResponse.getProducts() != null) {
            for (HotelProductInfoV6 product : detailsResponse.getProducts()) {
                if (product.isAvailable()) {
                    return false;
                }
            }
        }

        if (detailsResponse != null
                && detailsResponse.getPreProducts() != null) {
            for (HotelProductInfoV6 product : detailsResponse.getPreProducts()) {
                if (product.isAvailable()) {
                    return false;
                }
            }
        }

        if (detailsResponse != null
                && detailsResponse.getRoomTypes() != null) {
            for (RoomTypeInfoV6 roomType : detailsResponse.getRoomTypes()) {
                if (roomType.isAvailable()) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Same test over the hour room types; true when there are none.
     */
    private boolean isHourRoomsSoldOut() {

        if (detailsResponse != null
                && detailsResponse.getHourRoomTypes() != null) {
            for (RoomTypeInfoV6 roomType : detailsResponse.getHourRoomTypes()) {
                if (roomType.isAvailable()) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Same test over the extra room types; true when there are none.
     */
    private boolean isMoreRoomsSoldOut() {
        if (detailsResponse != null
                && detailsResponse.getMoreRoomTypes() != null) {
            for (RoomTypeInfoV6 roomType : detailsResponse.getMoreRoomTypes()) {
                if (roomType.isAvailable()) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Asks for the hotel mapping (tag 42); a non-empty hotelID in the answer opens the country
     * page through openCountriesBelong. MyAsyncTask calls it in the target environment when the
     * hotel has a country restriction and the first bind has not happened.
     */
    private void requestTeHotelMapping() {
        if (detailsResponse != null) {
            RequestOption requestOption = new RequestOption();
            requestOption.setTag(42);
            JSONObject json = new JSONObject();
            json.put("hotelID", requestParam.HotelId);
            json.put("hotelSourcesID", 1);
            requestOption.setJsonParam(json);
            requestHttp(requestOption, HotelAPI.teHotelMapping, StringResponse.class, false);
        }
    }


    /**
     * Records the page-open event with city, hotel and stay dates from orderSubmitParam; does
     * nothing before initOrderParams has created it.
     */
    private void trackDetailPage() {

        if (orderSubmitParam == null) {
            return;
        }

        InfoEvent eventMvt = new InfoEvent();

        JSONObject etinfo = new JSONObject();
        etinfo.put("hcty", orderSubmitParam.cityId);
        etinfo.put("hid", orderSubmitParam.HotelId);
        etinfo.put("scit", orderSubmitParam.ArriveDate);
        etinfo.put("scot", orderSubmitParam.LeaveDate);
        eventMvt.put("etinf", etinfo);

        HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "hotelDetailPage", eventMvt);
    }


    /**
     * Lets both recommendation modules refresh; onDestroy calls it.
     */
    private void refreshBottomRecommend() {
        if (bottomERecommand != null) {
            bottomERecommand.refresh();
        }
        if (bottomTRecommand != null) {
            bottomTRecommand.refresh();
        }
    }


    /**
     * Removes footerView from any parent before adding it as a header again, since Android refuses
     * to add a view that already has a parent. Then it re-binds the user header and creates the
     * operation, filter, other, skip and recommended-rate-plan modules once.
     */
    private void refreshHeaders() {
        clearHeaderState();
        if (adapter != null && footerView != null) {
            adapter.addHeaderView(footerView);
        }

        if (headerUser == null) {
            headerUser = new DetailsFunctionHeaderUser(this, headerView, detailsResponse);
            headerUser.initViews(false);
            headerUser.bindData();
        } else {
            headerUser.setRootView(headerView);
            headerUser.initViews(false);
            headerUser.bindData();
        }

        if (headerOperation == null) {
            headerOperation = new DetailsFunctionHeaderOperation(this, headerView, detailsResponse);
            headerOperation.initDateViews(false);
            headerOperation.bindTriggerListeners();
        }

        if (headerFilter == null) {
            headerFilter = new DetailsFunctionHeaderFilter(this, footerView, detailsResponse);
            headerFilter.initFastFilterView(false);
            headerFilter.initFilterButton();
        }

        if (headerOther == null) {
            headerOther = new DetailsFunctionHeaderOther(this, footerView, detailsResponse);
            headerOther.bindViews(false);
            headerOther.onShow();
        }

        if (skipAbout == null) {
            skipAbout = new DetailsFunctionSkipAbout(this, headerView, detailsResponse);
            skipAbout.initViews(false);
        }

        if (headerRecRP == null) {
            headerRecRP = new DetailsFunctionHeaderRecRP(this, footerView, detailsResponse);
            headerRecRP.initViews(false);
            headerRecRP.bindData();
        }
    }


    /**
     * When every product, hour room and extra room type is sold out, moves the recommendation stub
     * in the footer just before the coupon block and records a sold-out event; isDatesChanged is
     * set to match. bottomView must be a LinearLayout for the cast. Example: children A, R, B, Q
     * lose R, Q then sits at 2, and R is re-added at 2, giving A, B, R, Q. If Q is missing,
     * indexOfChild gives -1 and addView appends R at the end.
     */
    private void updateSoldOutRecommend() {
        if (isAllProductsSoldOut() && isHourRoomsSoldOut() && isMoreRoomsSoldOut()) {
            isDatesChanged = true;
            LinearLayout bottomRecommend = (LinearLayout) bottomView;
            View bottomRecommendVs;
            if (!HotelEnvironmentUtils.isTargetEnvironment(HotelDetailsActivity.this)) {
                bottomRecommendVs = bottomView.findViewById(R.id.hotel_details_module_bottom_recommend_vs);
            } else {
                bottomRecommendVs = bottomView.findViewById(R.id.hotel_details_hotsale_footer_vs);
            }

            View quanBackView = bottomView.findViewById(R.id.hotel_details_bottom_quan_back);
            int recommendIndex = 0;
            recommendIndex = bottomRecommend.indexOfChild(bottomRecommendVs);
            bottomRecommend.removeViewAt(recommendIndex);
            recommendIndex = bottomRecommend.indexOfChild(quanBackView);
            int count = bottomRecommend.getChildCount();
            // 满房时把推荐模块移到优惠券模块之前
            if (recommendIndex < count) {
                bottomRecommend.addView(bottomRecommendVs, recommendIndex);
            }

            HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "soldoutrecommend", new InfoEvent());
        } else {
            isDatesChanged = false;
        }
    }

    /**
     * Hides the bottom progress bar once its finishing animation ends; updateBottomProgress and
     * startLoadingMore pass this listener.
     */
    BottomRefreshProgressBarItemView.EndListenerCallBack endListener = new BottomRefreshProgressBarItemView.EndListenerCallBack() {

        @Override
        public void onEnd(BottomRefreshProgressBarItemView progressBar) {
            bottomProgressBar.setVisibility(View.GONE);
        }
    };


    /**
     * 加载延迟请求过程
     */
    private void startLoadingMore() {

        // Starts the follow-up cycle for answers whose prices are not final: shows the bottom
        // progress bar, resets pendingCount and sends the first follow-up request 100 ms later.
        updateBottomProgress(false);
        bottomProgressBar.startLoading(endListener);
        bottomProgressBar.setVisibility(View.VISIBLE);

        // 初始化开始点
        pendingCount = 0;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                retryRequest();
            }
        }, 100L);
    }


    /**
     * 注册获取红包BroadcastReceiver
     */
    private void registerHongBaoReceiver() {
        IntentFilter filterPrice = new IntentFilter("getHongBaoForRefreshWithDetails");
        LocalBroadcastManager.getInstance(this).registerReceiver(hongBaoReceiver, filterPrice);
    }


    /**
     * 获取当前城市的本地时间
     */
    private void loadLocalTime() {
        // Creates the time-zone service once; the fetch needs requestParam for the city, and the
        // result arrives in onLocalTimeAcquired.
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(this);
        }

        if (requestParam == null) {
            return;
        }
        timeZoneService.fetchTimeZone(this, requestParam.CityID);
    }


    /**
     * Asks for up to three browsed hotels in the current city and stay (tag 13); requestParam must
     * hold both dates. countriesBelong is added once details exist.
     */
    private void requestBrowseHistory() {
        GetMemBrowseHistoryByCityIdReq req = new GetMemBrowseHistoryByCityIdReq();
        req.setCityId(requestParam.CityID);
        req.setCheckInDate(requestParam.CheckInDate.getTime());
        req.setCheckOutDate(requestParam.CheckOutDate.getTime());
        if (detailsResponse != null)
            req.countriesBelong = detailsResponse.countriesBelong;
        req.setPageSize(3);
        req.setTag(13);
        requestWithParams(req, HotelAPI.getMemBrowseHistory, StringResponse.class, false, Utils.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList.getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList.getStrActivityId(), "HotelHistoryListActivity");
    }


    /**
     * 使用相同参数重新请求
     */
    private void retryRequest() {
        // Sends up to three follow-up product requests per cycle with tag 41, whose answers come
        // back to onDetailsLoaded(JSONObject). pendingCount 0, 1 and 2 send reqSequence 2, 3 and
        // -1, and the same value goes to the order's inter info. After the third request the
        // bottom progress stops. extraInfo must already be a JSONObject.
        if (pendingCount < 3) {// 最多请求三次，最后一次reqSequence为-1
            RequestOption option = new RequestOption();

            if (pendingCount == 2) {
                ((JSONObject) extraInfo).put("reqSequence", -1);
                if (orderSubmitParam.getInterInfo() != null) {
                    orderSubmitParam.getInterInfo().setReqSequence(-1);
                }
            } else {
                ((JSONObject) extraInfo).put("reqSequence", pendingCount + 2);
                if (orderSubmitParam.getInterInfo() != null) {
                    orderSubmitParam.getInterInfo().setReqSequence(pendingCount + 2);
                }
            }
            option.setJsonParam((JSONObject) extraInfo);// 设置Req字段
            option.setTag(41);
            requestWithParams(option, HotelAPIUtils.getProductApi(isNewPageMode()), StringResponse.class, false, requestParam.getSearchTraceID(), entranceId, activityId, "HotelDetailsActivity");
            pendingCount++;
        } else {
            updateBottomProgress(false);
        }
    }


    /**
     * Without requestParam the page closes. Otherwise a fresh request group id is shared by the
     * request and the order's inter info, both sequences restart at 0, and requestParam is
     * serialized into extraInfo, or an empty object when serialization yields nothing.
     */
    private void buildRequestJson() {

        if (requestParam == null) {
            back();
            return;
        }

        if (requestParam.getInterParams() != null) {
            String requestGroupId = UUID.randomUUID().toString();
            requestParam.getInterParams().setRequestGroupId(requestGroupId);

            if (orderSubmitParam.getInterInfo() != null) {
                orderSubmitParam.getInterInfo().setRequestGroupId(requestGroupId);
                orderSubmitParam.getInterInfo().setReqSequence(0);
                orderSubmitParam.getInterInfo().setPrePagePriceInv(requestParam.getInterParams().getPrePagePriceInv());
            }
            requestParam.getInterParams().setReqSequence(0);
        }

        JSONObject filteredJsonObject = (JSONObject) JSON.toJSON(requestParam);
        if (filteredJsonObject != null) {
            extraInfo = filteredJsonObject;
        } else {
            extraInfo = new JSONObject();
        }
    }


    /**
     * 关键词不为空时写入MVTTools.IF
     */
    private void applyMvtKey() {
        if (!HotelUtils.isEmpty((Object) lastKeyword)) {
            MVTTools.IF = lastKeyword;
        }
    }


    /**
     * Must run before showRedPacketPopup and the tag 2 toast thread, which use these views without
     * null checks; initAdapter calls it.
     */
    private void findRedPacketViews() {
        constraintContainer = findViewById(R.id.hotel_detail_new_red_package_cl);
        amountTextView = findViewById(R.id.hotel_detail_new_red_package_tv);
        extraDataTextView = findViewById(R.id.hotel_detail_new_red_package_des_tv);
    }


    /**
     * The login module is created once with request tags 30 and 31, and its banners are refreshed
     * from each new detail answer.
     */
    private void initLoginModule() {
        if (detailsResponse != null) {
            if (loginModule == null) {
                loginModule = new HotelLoginModule(this, 2);
                loginModule.setRequestTags(30, 31);
            }
            loginModule.setPromoteBanners(detailsResponse
                    .getPromoteLoginBannerList());
        }
    }


    /**
     * Opens nothing: it builds a picker parameter from the current stay and hands it to
     * headerOperation so the date header shows the new dates.
     */
    private void showDatePicker() {
        if (null != headerOperation) {
            HotelDatepickerParam param = new HotelDatepickerParam();
            param.checkInDate = requestParam.CheckInDate;
            param.checkOutDate = requestParam.CheckOutDate;
            param.startDate = DateTimeUtils.currentCalendar();
            param.dateRange = 90;
            headerOperation.applyDatePickerResult(param);
        }
    }


    /**
     * After a failed or timed-out request, makes the title fully opaque and the navigation bar
     * transparent; skipped while finishing.
     */
    private void resetTitleAlpha() {
        if (isFinishing()) {
            return;
        }
        if (titleAbout != null) {
            titleAbout.resetTitle();
        }
        if (titleView != null) {
            titleView.setAlpha(1.0F);
        }
        if (navigationAbout != null) {
            navigationAbout.setNavAlpha(0.0F, 0.0F);
        }
    }


    /**
     * 页面设置酒店暂无预订信息
     */
    private void clearForUnsigned() {
        // For an unsigned hotel hides every room, filter, hour, recommendation, skip and date area
        // and empties the list; otherwise refreshes skipAbout. bottomBarLayout must exist for the
        // unsigned branch.
        if (detailsResponse == null) {
            return;
        }
        if (requestParam != null && requestParam.IsUnsigned) {
            if (bottomFilter != null) {
                bottomFilter.hideFilterViews();
            }
            if (adapter != null) {
                adapter.replaceData(new ArrayList());
            }
            if (headerFilter != null) {
                headerFilter.hideFastFilter();
            }
            if (headerHour != null) {
                headerHour.hideHourRoomSection();
            }
            if (bottomHour != null) {
                bottomHour.hideHourRooms();
            }
            if (headerRecRP != null) {
                headerRecRP.hideRecommend();
            }
            if (bottomERecommand != null) {
                bottomERecommand.hideRecommend();
            }
            if (bottomTRecommand != null) {
                bottomTRecommand.hideRecommend();
            }
            if (skipAbout != null) {
                skipAbout.hideSkipViews();
            }
            if (headerOperation != null) {
                headerOperation.hideDateHeaderViews();
            }
            bottomBarLayout.setVisibility(View.GONE);
        } else {
            restoreDefaultView();
        }
    }


    /**
     * An exception while unregistering is only printed.
     */
    private void unregisterHongBaoReceiver() {
        if (hongBaoReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(
                        hongBaoReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public List<RoomGroup> getRoomGroups() {
        return roomGroups;
    }


    /**
     * Returns isBackPressed, which setHeaderExpanded writes, not the isShowAllRooms field.
     */
    public boolean isShowAllRooms() {
        return isBackPressed;
    }


    public HotelSearchParam getSearchParam() {
        return searchParam;
    }


    /**
     * Returns isCanceled, which initAdapter sets to true.
     */
    public boolean hasDates() {
        return isCanceled;
    }


    /**
     * A non-zero store type in requestParam wins over the intent extra hotelStoreType. MyAsyncTask
     * drops the big operating tip when the result is 1.
     */
    public int getHotelStoreType() {
        if (requestParam != null
                && requestParam.getHotelStoreType() != 0) {
            return requestParam.getHotelStoreType();
        } else {
            return hotelStoreType;
        }
    }


    /**
     * Returns the flag written by setRefreshing.
     */
    public boolean isExpanded() {
        return expanded;
    }


    /**
     * When adapter.getData() returns a non-empty list, the count is its size plus 2; for example, 5 gives 7.
     * Otherwise the count is 0.
     */
    public int getRoomCount() {
        int count = 0;
        if (adapter != null && adapter.getData() != null
                && adapter.getData().size() > 0) {
            count = 2 + adapter.getData().size();
        }

        return count;
    }

    /**
     * Static, so it is shared by every instance. While true, onResume skips its login-driven
     * reload; many login and share results clear it, and setNetworkChecked sets it.
     */
    public static boolean isLoginFlow = false;

	/**
	 * Set when a red packet arrives; it keeps the tag 2 booking-count toast from showing.
	 */
	boolean hasRedPacket = false;


	private boolean IsActivityType;

	/**
	 * Search trace id from Utils.getSearchTraceID; getOrCreateSearchTraceId regenerates it when
	 * blank.
	 */
	private String hotelNameText;

	/**
	 * Older-format copy of the details built by HotelUtilsDetailsTrans, used for the order pages;
	 * null until the first answer is parsed.
	 */
	private HotelDetailsResponse detailsResponse2;


	/**
	 * Milliseconds from lastSwitchTime to the detail answer, reported as the list time in the
	 * first timing event.
	 */
	private long endTimeMs = 0;

	/**
	 * Time when MyAsyncTask applied the parsed answer; onRefresh reports the time since then as
	 * the view refresh cost.
	 */
	private long lastTapTime = 0;

	private boolean needScrollChange = false;

	private String originTag = "";


	/**
	 * MVT value saved by switchMvtIf before it is replaced.
	 */
	private String lastMvtIf = "";

	/**
	 * Makes startPerformanceMonitor record only once, whether it is first reached from
	 * dismissSkeleton or from onPause.
	 */
	private boolean isWaitingResult = false;

	MyAsyncTaskInfoEvent asyncInfoEvent;


    /**
     * Requests the price-description content for this page with the login parameters (tag 44);
     * onTaskPost hands the first content item to bottomBottom.
     */
    public void loadContentResource() {
        JSONObject object = JSONInterfaceManager.getLoginRequestParams();
        object.put("productLine", "Android");
        object.put("channel", "Hotel");
        object.put("page", "HotelDetailPage");
        object.put("positionId", "pricedesc");
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(object);
        requestOption.setTag(44);
		requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, false);
	}


	/**
	 * Layout position of the last attached child view, 0 without a RecyclerView.
	 */
	public int getLastVisiblePosition() {
		int end = 0;
		if (recyclerView != null) {
			end = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
		}
		return end;
	}


	// 记录原有的IF值后切换为详情页的IF
	public void switchMvtIf(){
		lastMvtIf = MVTTools.IF;
		MVTTools.IF = "12125";
	}


	/**
	 * After a screenshot, closes the filter window and the skip popup.
	 */
	@Override
	public void onScreenshotFinished() {
		super.onScreenshotFinished();
		if (headerFilter != null) {
			headerFilter.dismissFilterWindow();
		}
		if (skipAbout != null) {
			skipAbout.dismissPopup();
		}
	}


	public LinearLayout getBottomBarLayout() {
		return bottomBarLayout;
	}


	public void refreshNavigationAbout() {
		if (navigationAbout != null) {
			navigationAbout.refresh();
		}
	}


	public HotelDetailsAdapterV6 getAdapter() {
		return adapter;
	}


	/**
	 * Every page mode ends in refreshRoomList, so the mode does not change the outcome.
	 */
	public void reloadRoomList() {
		if (pageMode == 1) {
			refreshRoomList();
		} else if (pageMode == 3) {
			refreshRoomList();
		} else {
			refreshRoomList();
		}
	}


    public View getContentView() {
		return bottomView;
	}


	/**
	 * Re-shows the list for the current mode without rebuilding it: the pre-products for mode 3,
	 * listItems for every other mode, then updates the navigation tabs.
	 */
	public void refreshAdapterData() {
		if (pageMode == 1) {
			if (adapter != null) {
				adapter.replaceData(listItems);
			}
		} else if (pageMode == 3) {
			if (adapter != null) {
				adapter.replaceData(preProducts);
			}
		} else {
			if (adapter != null) {
				adapter.replaceData(listItems);
			}
		}

		if (navigationAbout != null) {
			navigationAbout.updateTabsOnScroll();
		}
	}


	public Object getExtraObject() {
		return this.extraInfo;
	}


	/**
	 * Fills the adapter from detailsResponse. Pre-products, when present, replace the list after
	 * each gets its room group info; otherwise the room types are shown, folded behind the expand
	 * bar for identify-sign hotels unless isTabLocked. After the fill, a deep-linked rate plan may
	 * be highlighted or the first room auto-expanded. Needs detailsResponse, and bottomBarLayout
	 * and checkMoreRoomText when room types exist.
	 */
	public void refreshRoomList() {
		if (needRefreshPageMode()) {
			if (detailsResponse.getProducts() != null && detailsResponse.getProducts().size() > 0) {
				pageMode = 1;
			} else if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
				pageMode = 3;
			} else {
				pageMode = 2;
			}
			// roomTypeInfos is set by applyDetailsData; null or empty hides the hour section.
			if (roomTypeInfos == null || roomTypeInfos.size() == 0) {
				if (headerHour != null) {
					headerHour.hideHourRoomSection();
				}
			} else {
				if (headerHour != null) {
					headerHour.refreshContent();
				}
			}
		}

		// This local list shadows the preProducts field.
		List<HotelProductInfoV6> preProducts = detailsResponse.getPreProducts();
		if (preProducts != null && detailsResponse.getPreProducts().size() > 0) {
			// Records a page-show event flagged as a pre-product page.
			InfoEvent event = new InfoEvent();
			JSONObject object = new JSONObject();
			object.put("transformers",2);
			event.put("etinf", object);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hoteldetailpageshow", event);
			if (adapter != null) {
				adapter.setShareRoomIdKeyMap(shareRoomIdKeyMap);
			}
			List<HotelProductInfoV6> datas = detailsResponse.getPreProducts();
			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					HotelProductInfoV6 item = datas.get(i);
					String mid = HotelProductHelper.getProductMroomId(item);
					RoomGroupInfo groupInfo = HotelProductHelper.findRoomGroupById(roomGroupInfos, mid);
					item.setRoomGroupInfo(groupInfo);
				}
				if (adapter != null) {
					adapter.replaceData(datas);
				}
			} else {
				if (adapter != null) {
					adapter.replaceData(new ArrayList());
				}
			}
		} else {
			List<RoomTypeInfoV6> datas = detailsResponse.getRoomTypes();
            if (datas != null && datas.size() > 0) {
				pageIndex = 0;
				if (!isTabLocked) {
					if (detailsResponse.isIdentifySign()) {
						expandedState = false;
						bottomBarLayout.setVisibility(View.VISIBLE);
					} else {
						expandedState = true;
						bottomBarLayout.setVisibility(View.GONE);
					}
				} else {
					bottomBarLayout.setVisibility(View.GONE);
					expandedState = true;
				}
                if (adapter != null) {
                    // buildItemList(true) also sets pageIndex to the number of hidden room types
                    // when folded.
                    adapter.replaceData(buildItemList(true));
                }
				if (!expandedState) {
					checkMoreRoomText.setVisibility(View.VISIBLE);
					// Example: with 3 hidden room types the bar text carries 3.
					checkMoreRoomText.setText("展开剩余" + pageIndex + "个房型");
				}
				// With nothing hidden there is nothing to unfold, so the list is forced to the
				// expanded state.
				if(pageIndex <= 0) {
					expandedState = true;
					bottomBarLayout.setVisibility(View.GONE);
				}


				if (!isAutoExpand) {
					// A goodsUniqId extra, with abEnabled, highlights that rate plan; otherwise
					// the openFirstRoomType switch expands the first room through message 95 after
					// 20 ms.
					if (abEnabled && getIntent() != null && getIntent().hasExtra("goodsUniqId")) {
						String goodsUniqId = getIntent().getStringExtra("goodsUniqId");
						sendRpHighlightMessage(goodsUniqId);
					} else if (Utils.getAppSwitch("openFirstRoomType", false)) {
						Message msg = new Message();
						msg.what = 95;
						uiHandler.sendMessageDelayed(msg, 20);
					}
				}
			} else {
				if (adapter != null) {
					adapter.replaceData(new ArrayList());
				}
			}
		}
	}


	public HotelInfoRequestParam getRequestParam() {
		return requestParam;
	}




	/**
	 * Moves the guide to step 4 when the name header is visible and either step 3 is showing or
	 * step 3 has never been shown and the title is visible.
	 */
	public void showCustomGuide() {
		if (headerName != null && headerName.isHeaderVisible()) {
			if (customGuide != null) {
				if (customGuide.isStepShowing(3)) {
					customGuide.showStep(4, true);
				} else if (!customGuide.hasShownStep(3)) {
					if (titleAbout != null && titleAbout.isTitleVisible()) {
						customGuide.showStep(4, true);
					}
				}
			}
		}
	}


	/**
	 * null until details are parsed. Each call attaches the current roomGroups to detailsResponse2
	 * itself, which is the object callers receive.
	 */
	public HotelDetailsResponse getHotelDetailsResponse() {
        if (detailsResponse2 == null) return null;
        detailsResponse2.setGroupRooms(roomGroups);
		return detailsResponse2;
	}


	public RecyclerView getRecyclerView() {
		return recyclerView;
	}


	/**
	 * Records the page performance through handler2, once per activity.
	 */
	public void startPerformanceMonitor() {
		if (!isWaitingResult) {
			isWaitingResult = true;
			PerformanceManager.stopAndRecord(handler2, this, "hotelDetailPage");
		}

	}



	public HotelResponseShareInfo getShareInfo() {
		if(skipAbout != null) {
			return skipAbout.getShareInfo();
		} else {
			return null;
		}
	}


	public HotelOrderSubmitParam getOrderSubmitParam() {
        return orderSubmitParam;
    }


	public NewRecallReason getRecallReason() {
		return this.recallReason;
	}


    public ArrayList<RoomGroupInfo> getRoomGroupInfos() {
        return roomGroupInfos;
    }


    /**
     * Returns a status code, not an index: 3 when there are no room groups, 1 when every group is
     * null or unavailable, 0 when any group is available. Example: groups unavailable, available
     * give 0; two unavailable groups give 1.
     */
    public int getFirstAvailableGroupIndex() {
        int index = 0;
        boolean allUnAvailable = true;
        List<RoomGroup> groups = getRoomGroups();
        if (groups != null && groups.size() > 0) {
            for (int i = 0, size = groups.size(); i < size; i++) {
                RoomGroup group = groups.get(i);
                if (group != null && group.getAvailable()) {
                    allUnAvailable = false;
                    break;
                }
                index++;
            }

            // index only reaches the group count when the loop ran to its end without a break,
            // which is the all-unavailable case.
            if (index >= groups.size() && allUnAvailable) {// 需要进行展开操作
                return 1;
            } else {
                return 0;
            }
        }
        return 3;
    }


	/**
	 * Builds cityId:X,hotelId:Y,starCode:Z from requestParam and the intent's starCode (-1 when
	 * absent); without requestParam the entity has no content.
	 */
	@Override
	protected ApposeApicultureEntitf getExtraEntity() {
		ApposeApicultureEntitf entitf = new ApposeApicultureEntitf();
		StringBuffer sb = new StringBuffer();
		if (requestParam != null) {
			sb.append("cityId:").append(requestParam.CityID).append(",");
			sb.append("hotelId:").append(requestParam.HotelId).append(",");
			sb.append("starCode:").append(this.getIntent().getIntExtra("starCode", -1));
			entitf.setContent(sb.toString());
		}
		return entitf;
	}


	public String getActivityId() {
		return activityId;
	}


	public String getEntranceId() {
		return entranceId;
	}


	// 计算并上报详情页停留时长（秒）
	public void reportStayDuration() {
		long endTime = System.currentTimeMillis();
		// detailStartTime comes from onResume and is reset to 0 here, so a second onPause without
		// a resume reports nothing. The millisecond difference is divided as a long before
		// Math.floor, so 12345 ms gives 12.0 seconds.
		if (detailStartTime > 0) {
			double duration = Math.floor((endTime - detailStartTime) / 1000);
			detailStartTime = 0;
			InfoEvent event = new InfoEvent();
			JSONObject object = new JSONObject();
			if (orderSubmitParam != null) {
				object.put("hotelid", orderSubmitParam.HotelId);
			}
			object.put("time", duration);
			event.put("etinf", object);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "monitorDuration", event);

			HotelDetailTrackModule.trackStayTime(this, detailsResponse, duration);
		}
	}


	/**
	 * Uses the cached trace id, creating it when blank, and falls back to a fresh Utils id if it
	 * is still blank.
	 */
	public String getSearchTraceId() {
		String traceId = getOrCreateSearchTraceId();
		if(StringUtils.isBlankString(traceId)) {
			traceId = Utils.getSearchTraceID();
		}
		return traceId;
	}


	public String getListOffsetText() {
		return listOffset + "";
	}


	/**
	 * Rebuilds the same list object on every call, keeping only the type and filter ids of
	 * non-null filters, so a caller holding an earlier result sees it change. Example: two filters
	 * and one null entry give two items. loadHotelDetail puts this list straight into the request
	 * body.
	 */
	public List<HotelFilterData>  getFilterDataList() {
		if(filterDataList == null) {
			filterDataList = new ArrayList<>();
		}
		filterDataList.clear();
		if(filterItemResults == null) return  filterDataList;
		for(FilterItemResult item: filterItemResults) {
			if(item!= null) {
				HotelFilterData hotelFilterData = new HotelFilterData();
				hotelFilterData.setTypeId(item.getTypeId());
				hotelFilterData.setFilterId(item.getFilterId());
				filterDataList.add(hotelFilterData);
			}
		}
		return filterDataList;
	}


    public int getListOffset() {
        return listOffset;
    }


	/**
	 * Removes filters whose filterId is -1 from filterItemResults in place and returns that same
	 * list.
	 */
	public List<FilterItemResult> removeInvalidFilters() {
		Iterator<FilterItemResult> iterator = filterItemResults.iterator();
		while (iterator.hasNext()) {
			FilterItemResult item = iterator.next();
			if (item.filterId == -1) {
				iterator.remove();
			}
		}
		return filterItemResults;
	}


	public HotelSearchChildDataInfo getChildDataInfo() {
		return childDataInfo;
	}


	public ShareRoomIdKeyMap getShareRoomIdKeyMap() {
		return shareRoomIdKeyMap;
	}


	public LinearLayout getDpingLayout() {
		if (bottomDping != null) {
			return bottomDping.getDpingLayout();
		}
		return null;
	}


	/**
	 * Builds the share-progress window parameter from the first share red-package item of
	 * tcRedPackageInfo; null when any link of that chain or the first item is missing. An empty
	 * item list makes get(0) throw.
	 */
	public HotelDetailShareWindowParam buildShareWindowParam() {
		if (tcRedPackageInfo == null
				|| tcRedPackageInfo.myExclusive == null
				|| tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo == null
				|| tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo.item == null) {
			return null;
		}
		GetTCRedPackageInfoResp.ShareRedPackageItem shareRedPackageItem = tcRedPackageInfo.myExclusive.shareRedPackageModuleInfo.item.get(0);
        if (shareRedPackageItem == null) {
            return null;
        }
        GetTCRedPackageInfoResp.ShareStat shareStat = shareRedPackageItem.shareStat;
        HotelDetailShareWindowParam param = new HotelDetailShareWindowParam();
        param.complete = shareStat.complete;
        param.jumpUrl = shareStat.jumpUrl;
        param.onProcess = shareStat.onProcess;
        param.unStarted = shareStat.unStarted;
        param.shareText = shareStat.shareName;
        param.progressText1 = shareStat.shareNameText;
        param.progressText2 = shareStat.peopleNumShow;
        param.progressText3 = shareStat.progressText;
        return param;
	}


	public CountDownTimerUtils getCountDownTimerUtils() {
		return countDownTimer;
	}


	public RelativeLayout getSheShiLayout() {
		if (bottomSheShi != null) {
			return bottomSheShi.getHeaderBackLayout();
		}
		return null;
	}


	public HotelNewCustomGuide getNewCustomGuide() {
		return customGuide;
	}


	/**
	 * Fills hotelNameText with a new Utils trace id when blank and returns it.
	 */
	public String getOrCreateSearchTraceId() {
		if (StringUtils.isBlankString(hotelNameText)) {
			hotelNameText = Utils.getSearchTraceID();
		}
		return hotelNameText;
	}


	public RelativeLayout getFilterLayout() {
		if (bottomFilter != null) {
			return bottomFilter.getFilterLayout();
		}
		return null;
	}


	public String getHotelCodeText() {
		return hotelCodeText;
	}


	public CheckableFlowLayout getFilterFlowLayout() {
		if (bottomFilter != null) {
			return bottomFilter.getFilterFlowLayout();
		}
		return null;
	}


	public String getOriginTag() {
		return originTag;
	}


	/**
	 * Layout position of the first attached child view, 0 without a RecyclerView.
	 */
	public int getFirstVisiblePosition() {
		int position = 0;
		if (recyclerView != null) {
			position = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
		}
		return position;
	}


	public String getPreLoadCacheKey() {
		return preLoadCacheKey;
	}


	public DetailsFunctionBottomAdmissionPolicy getAdmissionPolicyView() {
		return bottomAdmissionPolicy;
	}


	public String getActivityTag() {
		return activityTag;
	}


	/**
	 * Leaves the page with cleanup. With advertising in the answer, the first call only shows the
	 * retain popup and sets isReloading, so the next call goes on: it closes that popup, cancels
	 * the detail request, releases modules, cancels both tasks, empties and drops uiHandler,
	 * records the back event, sets the activity result and calls finish().
	 */
	@Override
	public void back() {
		// 有广告时第一次返回先弹出挽留弹窗
		if(detailsResponse != null && detailsResponse.getAdvertising()!= null && !isReloading && detailsResponse.getAdvertising().size() > 0) {
			backRoomPop = new HotelBackRoomPopActivity(this, detailsResponse.getAdvertising().get(0));
			backRoomPop.setClippingEnabled(false);
			View root = getWindow().getDecorView();
			backRoomPop.showPop(root, Gravity.CENTER, 0, 0);
			isReloading = true;
			return;
		}
		if(backRoomPop != null&& backRoomPop.isShowing()) {
			backRoomPop.dismissPop();
		}
		// The API cancelled depends on whether the current answer has products.
		cancelPendingRequests(HotelAPIUtils.getHotelDetailApi(isWithoutProduct()));
		if (headerUser != null) {
			headerUser.release();
		}
		isLoginFlow = false;
		dismissAllDialog();
		if (asyncTask != null) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		if (asyncInfoEvent != null) {
			asyncInfoEvent.cancel(true);
			asyncInfoEvent = null;
		}
		// Pending messages are removed so none runs after finish; every later sender has to cope
		// with a null handler.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		if (skipAbout != null) {
			skipAbout.release();
		}
		if (headerImage != null) {
			headerImage.release();
		}
		if (headerOperation != null) {
			headerOperation.dismissDatePopup();
		}

		// 离开详情页面
		if (requestParam != null) {
			InfoEvent event = new InfoEvent();
			event.put("hid", requestParam.HotelId);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "back", event);
			HotelProjecMarktTools.recordClickEventExtended(this, "hotelDetailPage", "back", "hid", requestParam.HotelId);
		}

		// The result is set before finish() so the opener receives the current dates.
		setDatePickerResult();

		applyMvtKey();


		finish();

	}


	public DetailsFunctionBottomAroundScene getAroundSceneView() {
		return bottomAroundScene;
	}


	public View getSheShiContentView() {
		if (bottomSheShi != null) {
			return bottomSheShi.getLineView();
		}
		return null;
	}


	public DetailsFunctionBottomBottom getBottomView() {
		return bottomBottom;
	}


	public VipPopupWindow getVipPopupWindow() {
		return vipPopup;
	}


	/**
	 * Also hides the custom loading view that showLoading and showLoading2 reveal.
	 */
	@Override
	public void dismissAllDialog() {
		View netLoadingView = findViewById(R.id.hotel_netloading_view);
		if (netLoadingView != null) {
			netLoadingView.setVisibility(View.GONE);
		}
		super.dismissAllDialog();
	}


	public DetailsFunctionBottomDping getDpingView() {
		return  bottomDping;
	}

    /**
     * Set by showRedPacketPopup so its reload skips the loading overlay; loadHotelDetail clears it
     * again.
     */
    private boolean isSwiped;

    private HotelNewCustomGuide newCustomGuide;

    /**
     * Last request code seen by onActivityResult; onResume resets it after 47 and otherwise lets
     * skipAbout resume.
     */
    private int lastRequestCode;

    /**
     * Set by request code 37 before its reload.
     */
    private boolean needReload;

    /**
     * Set by MyAsyncTaskInfoEvent once its event is recorded; loadInfoEvent then does nothing.
     */
    private boolean hongBaoStatsSent = false;

    /**
     * true until initLocalData reads the isGlobal and isGat extras.
     */
    private boolean isGlobalOrGat = true;

    /** A hotel abroad or in Hong Kong, Macao or Taiwan (the page's "isGlobal"/Gat start flags). */
    public boolean isGlobalHotel() {
        return isGlobalOrGat;
    }

    /**
     * isOverseas, isInternationalHotel and isGlobalRequest all return this same flag.
     */
    public boolean isOverseas() {
        return isGlobalHotel();
    }

    public boolean isInternationalHotel() {
        return isGlobalHotel();
    }

    public boolean isGlobalRequest() {
        return isGlobalHotel();
    }

    /** The hotel sells hour rooms (the details answer has hour room types). */
    public boolean isHourRoomHotel() {
        return detailsResponse != null && detailsResponse.getHourRoomTypes() != null && !detailsResponse.getHourRoomTypes().isEmpty();
    }

    /** The details answer has more room types than the first list shows. */
    public boolean hasMoreRoomTypes() {
        return detailsResponse != null && detailsResponse.getMoreRoomTypes() != null && !detailsResponse.getMoreRoomTypes().isEmpty();
    }

    public HotelDetailsResponse getHotelDetailResponse() {
        return getHotelDetailsResponse();
    }


    /**
     * Returns the layout of whichever recommendation module the environment uses, or null when it
     * was not created.
     */
    public LinearLayout getBottomRecommendLayout() {
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            return bottomTRecommand != null ? bottomTRecommand.getRecommendLayout() : null;
        } else {
            return bottomERecommand != null ? bottomERecommand.getRecommendLayout() : null;
        }
    }


    public DetailsFunctionBottomFilter getBottomFilter() {
        return bottomFilter;
    }


    public ImageView getHotelImageView() {
        return hotelImageView;
    }


    /**
     * The exit animation and the back-to-list event run after super.finish(), and only for pages
     * opened from the list.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromListPage) {
            overridePendingTransition(0, R.anim.ih_list_to_detail_exit);
            HotelDetailTrackModule.trackBackToListClick(this, detailsResponse);
        }
    }


    public DetailsFunctionBottomHour getBottomHour() {
        return bottomHour;
    }


    public TextView getTitleView() {
        return titleView;
    }


    public DetailsFunctionBottomRanking getBottomRanking() {
        return bottomRanking;
    }


    /**
     * Opens login through the inner router with jump code 6, marks this page as the last one and
     * clears isLoginFlow.
     */
    public void navigateToLogin() {
        URLBridge.createInnerRouter("account", "login").withJumpCode(6).start(this);
        HotelLastPagePreferencesUtils.markLastPage(this);
        HotelDetailsActivity.isLoginFlow = false;
    }


    public DetailsFunctionBottomSheShi getBottomSheShi() {
        return bottomSheShi;
    }


    /**
     * Records the red-packet statistics once per activity and only for logged-in users; a running
     * task is cancelled and replaced.
     */
    public void loadInfoEvent() {
        if (hongBaoStatsSent || !User.getInstance().isLogin()) {
            return;
        }
        if (asyncInfoEvent != null) {
            asyncInfoEvent.cancel(true);
            asyncInfoEvent = null;
        }
        asyncInfoEvent = new MyAsyncTaskInfoEvent(this, detailsResponse);
        asyncInfoEvent.execute();
    }


    /**
     * setContentView must come before initAdapter, which looks up views in this layout.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_activity_hotel_details_new);
        initFullScreen();
        initAdapter();
    }


    /**
     * Draws under a translucent status bar with dark icons; below Android 6.0 it also sets a fixed
     * status bar color.
     */
    @Override
    public void initFullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, 1426063360);
        }
    }


    /**
     * isGlobalOrGat becomes true when either extra is set; the project is then marked global and a
     * global show event recorded.
     */
    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);

        boolean isGlobal = getIntent().getBooleanExtra("isGlobal", false);
        boolean isGat = getIntent().getBooleanExtra("isGat", false);
        isGlobalOrGat = isGlobal || isGat;

        if (isGlobalOrGat) {
            // the pages opened from here (the order fill-in) follow the mark: a hotel abroad books as "Ghotel"
            HotelProjecMarktTools.setProjectMark(this, true);
            HotelProjecMarktTools.recordGlobalShowEvent("hotelDetailPage");
        }
    }


    public DetailsFunctionBottomWenda getBottomWenda() {
        return bottomWenda;
    }


    /**
     * true when details exist, there are no pre-products and there is at least one room type.
     */
    public boolean hasRoomTypesWithoutPreProducts() {
        if (detailsResponse != null
                && (detailsResponse.getPreProducts() == null || detailsResponse.getPreProducts().isEmpty())) {
            if (detailsResponse.getRoomTypes() != null && !detailsResponse.getRoomTypes().isEmpty()) {
                return true;
            }
        }
        return false;
    }


    public DetailsFunctionHeaderFilter getHeaderFilter() {
        return headerFilter;
    }


    public boolean isSwiped() {
        return isSwiped;
    }


    public DetailsFunctionHeaderHour getHeaderHour() {
        return headerHour;
    }


    /**
     * Builds the view tree in order: footer modules on bottomView, then headers, footer and
     * expand-bar views, then the scroll and click listeners. gotoOnRefresh and message 92 call it
     * only while headerFilter is null.
     */
    public void refreshViews() {
        initFunctionViews();
        bindViews();
        initViews();
    }


    public DetailsFunctionHeaderImage getHeaderImage() {
        return headerImage;
    }


    public void initViews() {
        setupScrollListener();
        bindCheckMoreClick();
    }


    public DetailsFunctionHeaderName getHeaderName() {
        return headerName;
    }


    /**
     * setOnScrollListener replaces any earlier listener, so calling this twice leaves one. Drag
     * and idle states notify the coupon, login and title modules; every state change and every
     * scroll updates the title and the navigation tabs, and scrolling also updates the suspended
     * date header.
     */
    public void setupScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (userQuan != null) {
                            userQuan.onScrollStart();
                        }
                        if (loginModule != null) {
                            loginModule.onListScroll();
                        }
                        if (titleAbout != null) {
                            titleAbout.setScrolling(true);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (userQuan != null) {
                            userQuan.onScrollStop();
                        }
                        if (loginModule != null) {
                            loginModule.onListScroll();
                        }
                        if (titleAbout != null) {
                            titleAbout.setScrolling(false);
                        }
                        // a navigation action was waiting for the list to settle
                        if (isPendingAction) {
                            isPendingAction = false;
                            if (pendingActionType == 5 && navigationAbout != null) {
                                navigationAbout.scrollToLastRoomWithFacilities();
                            }
                        }
                        break;
                }

                if (titleAbout != null) {
                    titleAbout.refreshTitle();
                }

                if (navigationAbout != null) {
                    navigationAbout.updateTabsOnScroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (titleAbout != null) {
                    titleAbout.onListScrolled(recyclerView);
                    titleAbout.refreshTitle();
                }
                if (navigationAbout != null) {
                    navigationAbout.updateCustomGuide();
                    navigationAbout.updateTabsOnScroll();
                }
                if (titleAbout != null) {
                    titleAbout.updateTitleBar();
                }

                if (headerOperation != null) {
                    headerOperation.updateSuspendHeader();
                    headerOperation.updateCheckInTipVisibility();
                }
            }
        });
    }


    public DetailsFunctionHeaderOperation getHeaderOperation() {
        return headerOperation;
    }


    public boolean isNavigationAboutShown() {
        return navigationAbout != null && navigationAbout.shouldShowNavigation();
    }


    /**
     * Routes results by request code, mostly to reload details or refresh one module; super runs
     * last for every code. Code 23 appears in two branches: the first takes it only with
     * RESULT_OK, the later one only with result code 34.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.lastRequestCode = requestCode;
        // Code 1: a completed login tells the title module and clears isLoginFlow.
        if (requestCode == 1) {
            if (User.getInstance().isLogin()) {
                if (titleAbout != null) {
                    titleAbout.onLoginResult();
                }
                isLoginFlow = false;
            }
        } else if (requestCode == 3) {
            if (data != null && headerOperation != null) {
                headerOperation.onDatePickerResult(data, timeZoneService);
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            // A result JSON whose quyuding field is 1 jumps to the top of the room list.
            if (data != null && data.getExtras() != null && data.getExtras().getString("result") != null
                    && "1".equals(JSON.parseObject(data.getExtras().getString("result")).getString("quyuding"))) {
                if (navigationAbout != null) {
                    navigationAbout.jumpToRoomCheckTop();
                }
            }
        } else if (requestCode == 25 && resultCode == 21) {
            if (navigationAbout != null) {
                navigationAbout.jumpToRoomCheckTop();
            }
        } else if (requestCode == 7 && resultCode == 21) {
            if (navigationAbout != null) {
                navigationAbout.jumpToRoomCheckTop();
            }
        } else if (requestCode == 0) {
            // Code 0: when still logged out and the result is OK, the order page opens directly
            // with the collected flag, the details stripped of room groups and, for prepay rooms
            // with invoice mode 1, the invoice customers; when logged in, an OK result reloads the
            // details.
            if (!User.getInstance().isLogin()) {
                isLoginFlow = false;
                if (resultCode == RESULT_OK) {
                    Intent orderIntent = new Intent(this, HotelOrderActivity.class);
                    orderSubmitParam.isCollection = isCollected();
                    orderIntent.putExtra("HotelOrderSubmitParam", orderSubmitParam);
                    HotelDetailsResponse response = getHotelDetailsResponse();
                    HotelUtilsDetailsTrans.stripRoomGroups(response);
                    orderIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", response);
                    if (orderSubmitParam != null) {
                        Room room = orderSubmitParam.RoomInfo;
                        if (room != null && room.isPrepayRoom() && room.InvoiceMode == 1) {
                            orderIntent.putExtra("productInvoiceMainCustomers",
                                    room.getRatePlanInfo().getProductInvoiceMainCustomers());
                        }
                    }
                    startActivity(orderIntent);
                }
            } else if (resultCode == RESULT_OK) {
                if (headerUser != null) {
                    headerUser.setNeedRefresh(true);
                }
                loadHotelDetails(false);
            }
        } else if (requestCode == 5 || requestCode == 36) {
            if (skipAbout != null) {
                skipAbout.refreshShareInfo();
            }
            if (resultCode == RESULT_OK) {
                isLoginFlow = false;
                if (headerUser != null) {
                    headerUser.setNeedRefresh(true);
                }
                loadHotelDetails(false);
            }
        } else if (requestCode == 47) {
            // Code 47: without data, a room marked with room type 1 is reset to 0. Otherwise type
            // book either books that hour room or the current room, and type share hands the
            // result to skipAbout and reloads when OK. A missing type counts as 0.
            Room room = HotelProductHelper.getCurrentRoom();
            if (room == null) {
                return;
            }
            if (data == null) {
                if (room.getRoomGroupInfo() != null && room.getRoomGroupInfo().getRoomType() == 1) {
                    room.getRoomGroupInfo().setRoomType(0);
                }
                return;
            }
            String result = data.getStringExtra("result");
            if (StringUtils.isEmpty(result)) {
                return;
            }
            JSONObject object = JSON.parseObject(result);
            String type;
            if (object.getString("type") != null) {
                type = object.getString("type");
            } else {
                type = "0";
            }
            if (room.getRoomGroupInfo() != null && room.getRoomGroupInfo().getRoomType() == 1) {
                if (type.equals("book")) {
                    room.setHourRoom(true);
                    if (ABTUtils.isOrderFillingPageNew()) {
                        HotelProductHelper.jumpToFillingFromRoom(this, room, -1);
                    } else {
                        HotelProductHelper.openOrderPage(this, room, orderSubmitParam, 1, 0, false, null);
                    }
                    HotelLastPagePreferencesUtils.markLastPage(this);
                }
                // The marker is reset even when the type is not book.
                room.getRoomGroupInfo().setRoomType(0);
            } else if (type.equals("book")) {
                bookSelectedRoom();
            } else if (type.equals("share")) {
                if (skipAbout != null) {
                    skipAbout.onShareResult();
                }
                if (resultCode == RESULT_OK) {
                    isLoginFlow = false;
                    if (headerUser != null) {
                        headerUser.setNeedRefresh(true);
                    }
                    loadHotelDetails(false);
                }
            }
        } else if (requestCode == 28) {
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
            }
            loadHotelDetails(false);
            isLoginFlow = false;
        } else if (requestCode == 29) {
            if (resultCode == RESULT_OK) {
                if (headerUser != null) {
                    headerUser.setNeedRefresh(true);
                }
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                JSONObject object = JSON.parseObject(result);
                int status = object.getIntValue("status");
                String shareJumpUrl = object.getString("shareJumpUrl");
                // Status 3 with a share URL opens that URL in the web page before the reload.
                if (status == 3 && !TextUtils.isEmpty(shareJumpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", shareJumpUrl);
                    URLBridge.createInnerRouter("web", "main").withExtras(bundle).start(this);
                }
                loadHotelDetails(false);
            }
        } else if (requestCode == 6) {
            if (User.getInstance().isLogin()) {
                if (!expanded && headerUser != null) {
                    headerUser.loadUserInfo();
                }
                if (headerUser != null) {
                    headerUser.refreshCoupon();
                }
            }
        } else if (requestCode == 30) {
            if (User.getInstance().isLogin()) {
                // listOffset 1 marks a login made here; a failed tag 35 answer later resets it and
                // reloads.
                listOffset = 1;
                if (userQuan != null) {
                    userQuan.onLoginSuccess();
                }
                if (headerUser != null) {
                    headerUser.refreshCoupon();
                }
                if (loginModule != null) {
                    loginModule.refreshLoginState(false);
                }
            }
        } else if (requestCode == 31) {
            if (User.getInstance().isLogin()) {
                if (headerUser != null) {
                    headerUser.setNeedRefresh(true);
                }
                loadHotelDetails(false);
                isLoginFlow = false;
            }
        } else if (requestCode == 15) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                if (skipAbout != null) {
                    skipAbout.onPhotoPositionResult(position, null);
                }
            }
            if (getNewCustomGuide() != null) {
                getNewCustomGuide().refreshGuide(5);
            }
        } else if (requestCode == 33) {
            if (data != null) {
                JSONObject object = JSON.parseObject(data.getStringExtra("result"));
                if (object != null && object.containsKey("roomList") && object.getString("roomList") != null
                        && object.getString("roomList").equals("1")) {
                    if (navigationAbout != null) {
                        navigationAbout.jumpToRoomCheckTop();
                    }
                }
            }
        } else if (requestCode == 23 && resultCode == 34) {
            if (data != null) {
                // Code 23 with result 34 locates the room type sent back in roomTypeInfo.
                locateRoomFromIntent(data);
            }
        } else if (requestCode == 35) {
            if (User.getInstance().isLogin()) {
                shareRoomIdKeyMap = HotelUtils.getShareRoomIdKeyMap((Context) this);
                if (skipAbout != null) {
                    skipAbout.refreshShareInfo();
                }
            }
            if (newCustomGuide != null) {
                newCustomGuide.refreshGuide(5);
            }
        } else if (requestCode == DetailsFunctionBottomRanking.REQUEST_CODE_RANKING) {
            if (titleAbout != null) {
                titleAbout.onRankingResult();
            }
        } else if (requestCode == 37) {
            isLoginFlow = false;
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
            }
            needReload = true;
            loadHotelDetails(false);
        } else if (requestCode == 38) {
            if (User.getInstance().isLogin()) {
                if (titleAbout != null) {
                    titleAbout.refreshAfterLogin();
                }
            }
        } else if (requestCode == 45) {
            if (headerFilter != null) {
                headerFilter.refreshFilter();
            }
        } else if (requestCode == 46) {
            if (adapter != null && data != null) {
                String result = data.getStringExtra("result");
                if (HotelUtils.isNotEmpty(result)) {
                    JSONObject object = JSON.parseObject(result);
                    String type = object != null ? object.getString("type") : "";
                    if (headerOperation != null && TextUtils.equals(type, "roomInfoPageBottomClicked")) {
                        if (navigationAbout != null) {
                            // When the room info page's bottom button was used, scrolls back to
                            // the room list, restores the date header and refreshes the rooms.
                            navigationAbout.scrollToRoomIndexOnly(adapter.getRoomListPosition());
                        }
                        headerOperation.restoreHeaderToDateLayout();
                        adapter.refreshRooms();
                    }
                }
            }
        } else if (requestCode == 48) {
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
            }
            loadHotelDetails(false);
        } else if (requestCode == 66) {
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
                headerUser.refreshAfterVerify();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The system back key runs the base handler and then finish() directly, without the popup,
     * cancellation and result steps of back().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Every exit path closes the click instrumentation opened at the start; a locked window
     * ignores the click.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (R.id.common_head_back == v.getId()) {// 返回
            HotelProjecMarktTools.recordClickEventExtended(this, "hotelDetailPage", "back", "hid", requestParam.HotelId);
            back();

        } else if (R.id.hotel_roomgroup_check_more_room_back == v.getId()) {
            if (adapter == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Toggles between showing all room types and folding the hidden ones, swaps the two
            // bar texts and rebuilds the rows with buildItemList(false).
            if (expandedState) {
                collapseRoomText.setVisibility(View.GONE);
                checkMoreRoomText.setVisibility(View.VISIBLE);
                expandedState = false;
            } else {
                expandedState = true;
                collapseRoomText.setVisibility(View.VISIBLE);
                checkMoreRoomText.setVisibility(View.GONE);
            }

            adapter.setItems((ArrayList) buildItemList(false));

        } else if (R.id.hotel_list_extra_return == v.getId()) {
            if (userQuan != null) {
                userQuan.onExtraReturnClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Set by the first onRefresh so the static header content binds once; MyAsyncTask also checks
     * it before asking for the hotel mapping.
     */
    private boolean countryInfoLoaded = false;


    /**
     * Makes onRefresh send the page-timing event only once.
     */
    private boolean infoEventSent = false;
// 详情页耗时信息埋点
    private long refreshViewCost = 0l;


    private String pageSource;


    /**
     * Lets onResume mark the page load end only on the first resume.
     */
    private boolean isPageVisible = true;


    /**
     * startTimeMs measures super.onCreate plus initPage. The list activity's static
     * datePickerShown is reset, the red-packet receiver registered and the show events recorded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelDetailsActivity.class.getName());
        TimeDiffInfo.markJumpEnd();
        long startLoadTimeMs = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        NewHotelListActivity.datePickerShown = false;
        initPage();
        startTimeMs = System.currentTimeMillis() - startLoadTimeMs;
        registerHongBaoReceiver();
        HotelDetailTrackModule.trackDetailShow((Activity) this, isOverseas());
        HotelProjecMarktTools.recordShowEvent(this, "hotelDetailPage");
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Cancels the detail request, unregisters both receivers, stops every countdown, pauses the
     * banner and releases the title module before the base teardown.
     */
    @Override
    protected void onDestroy() {
        cancelPendingRequests(HotelAPIUtils.getHotelDetailWithoutProductApi(isOverseas()));
        this.unregisterHongBaoReceiver();
        if (headerFilter != null) {
            headerFilter.unregisterReceiver4();
        }
        refreshBottomRecommend();
        if (countDownTimer != null) {
            countDownTimer.cancelAllTimers();
        }
        if (headerImage != null) {
            headerImage.pauseBanner();
        }
        if (titleAbout != null) {
            titleAbout.release();
        }
        super.onDestroy();
    }


    /**
     * Reports the stay time, records performance once and pauses video playback.
     */
    @Override
    protected void onPause() {
        reportStayDuration();
        super.onPause();
        startPerformanceMonitor();
        if (headerVideos != null) {
            headerVideos.pausePlay();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (headerName != null) {
            if (requestCode == 1) {
                headerName.handlePermissionGranted();
            }
        }
    }


    /**
     * Binds a parsed answer into the order parameters and every module. Static parts such as
     * title, images, name, policy, reviews and ranking bind only on the first call; the rest binds
     * every time. It returns at once while finishing or before details exist. Overseas answers
     * with non-final prices start the follow-up cycle.
     */
    public void onRefresh() {
        if (isFinishing()||detailsResponse==null) {
            return;
        }
        endTimeMs = System.currentTimeMillis() - lastSwitchTime;
        // The rule is forced on for overseas hotels and otherwise follows the answer.
        HotelConstants.useNewVouchCancelRule = isOverseas() || detailsResponse.isUseNewVouchCancelRule();


        if (orderSubmitParam!=null){
            orderSubmitParam.getHotelFillinInfo().importantInfo = detailsResponse.getImportantInfo();
            orderSubmitParam.setPhone(detailsResponse.getPhone());
            orderSubmitParam.CityName = detailsResponse.getCityName();
            orderSubmitParam.cityId = detailsResponse.getCityId();
            orderSubmitParam.HotelName = detailsResponse.getName();
            orderSubmitParam.HotelAdress = detailsResponse.getAddress();
            orderSubmitParam.Longitude = detailsResponse.getBaiduLongitude();
            orderSubmitParam.Latitude = detailsResponse.getBaiduLatitude();
            orderSubmitParam.setIsFiveToOneHotel(detailsResponse.isFiveToOneHotel());
            orderSubmitParam.commentScore = detailsResponse.getCommentScore();
            orderSubmitParam.commentDes = detailsResponse.getCommentDes();
        }
        // A valid session id is cached globally and sent as SessionId with later detail and
        // rate-plan requests.
        if (StringUtils.isValidString(detailsResponse.getSessionId())) {
            HotelSearchUtils.cachedSearchString = detailsResponse.getSessionId();
        }
        // The new-customer guide exists only for non-global hotels with flag 10 in the answer's
        // flags; otherwise an existing guide is dismissed.
        if (!isGlobalOrGat && HotelUtilsDetailsTrans.hasFlag(detailsResponse.getFlags(), 10)) {
            if (customGuide == null) {
                customGuide = new HotelNewCustomGuide(this, "detail");
            }
        } else {
            if (customGuide != null) {
                customGuide.dismiss();
            }
        }
        initLoginModule();

        if (!countryInfoLoaded) {// 首次数据返回时才初始化页面内容
            countryInfoLoaded = true;
            if (StringUtils.isValidString(detailsResponse.getName())) {
                titleView.setText(detailsResponse.getName());
            }
            if (headerImage != null) {
                headerImage.setHotelDetails(detailsResponse);
            }
            if (headerName!=null) {
                headerName.setHotelDetails(detailsResponse);
            }
            if (headerOperation != null) {
                headerOperation.setDetailsResponse(detailsResponse);
            }
            // The title text is set but starts fully transparent; the scroll callbacks then hand
            // it to titleAbout.
            titleView.setAlpha(0f);
            refreshTitleBar();
            if (titleAbout != null) {
                titleAbout.resetViews();
                titleAbout.initViews();
            }
            int decorateType = detailsResponse.getDecorateType();
            if (titleAbout != null) {
                titleAbout.setDecorateType(decorateType);
            }
            if (titleAbout != null) {
                titleAbout.setTitleAlpha(0f);
            }
            if (bottomSheShi != null) {
                bottomSheShi.bindData(detailsResponse);
            }
            if(bottomAroundScene!=null){
                bottomAroundScene.setHotelDetails(detailsResponse);
            }
            if (bottomAdmissionPolicy != null) {// 入住政策
                bottomAdmissionPolicy.setHotelDetails(detailsResponse);
            }
            if (bottomDping != null) {
                bottomDping.setHotelDetails(detailsResponse);
            }
            if (bottomWenda != null && !isOverseas()) {
                bottomWenda.setHotelDetails(detailsResponse);
            }
            if (bottomRanking != null) {
                bottomRanking.setHotelDetails(detailsResponse);
            }
            if (headerOther != null) {
                headerOther.setHotelDetails(detailsResponse);
            }

            // Records the page-show event with the redesign, skin, pre-product and star-type
            // values.
            if (detailsResponse != null) {
                InfoEvent infoEvent = new InfoEvent();
                JSONObject object = new JSONObject();
                if (abTestOne || abTestTwo){
                    object.put("HotelDetailRedesign",1);
                }else {
                    object.put("HotelDetailRedesign",2);
                }
                object.put("hotelSkin",detailsResponse.getDecorateType());
                if (detailsResponse.getPreProducts()!=null&&detailsResponse.getPreProducts().size()>0){
                    object.put("transformers",2);
                }else {
                    object.put("transformers",1);
                }
                if (detailsResponse.isHighStar()){
                    object.put("hotelStarType",2);
                }else {
                    object.put("hotelStarType",1);
                }
                infoEvent.put("etinf",object);
                HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hoteldetailpageshow",infoEvent);
            }
        }
        HotelSearchUtils.saveBrowsedHotelId(this, detailsResponse.getCityId(),
                detailsResponse.getId());


        if (headerName != null) {
            headerName.refreshView();
        }
        // For logged-out users the hotel is written to the local scan history.
        saveHistoryHotel(detailsResponse);
        if (titleAbout != null) {
            titleAbout.bindHotelDetails(detailsResponse);
        }
        if (headerUser != null) {
            headerUser.setHotelDetails(detailsResponse);
        }
        List<HotelVideoCommentItem> videoComments = detailsResponse.videoComments;
        // The video header is created once, the first time an answer has video comments.
        if (videoComments != null && videoComments.size() > 0 && headerVideos == null) {
            headerVideos = new DetailsFunctionHeaderVideos(this, headerView, detailsResponse);
            headerVideos.setShown(false);
            headerVideos.initView();
        }

        if (headerVideos != null) {
            List<HotelVideoCommentItem> videoComments1 = detailsResponse.videoComments;
            if (videoComments1 != null && videoComments1.size() > 0) {
                if (headerImage != null) {
                    headerImage.updateVoiceState(false);
                }
                headerVideos.setHotelDetails(detailsResponse);
            }
        }
        if (headerFilter != null) {// 房型筛选
            headerFilter.updateFilterData(detailsResponse);
        }
        if (headerHour != null) {
            headerHour.setHotelDetails(detailsResponse);
        }
        if (bottomHour != null) {
            bottomHour.setHotelDetails(detailsResponse);
        }
        if (skipAbout != null) {
            skipAbout.setHotelDetails(detailsResponse);
        }
        if (userQuan != null) {
            userQuan.setHotelDetails(detailsResponse);
            userQuan.showCoupons();
        }
        if (headerRecRP != null) {/*推荐房型*/
            headerRecRP.bindRecommendData(detailsResponse);
        }

        if (navigationAbout != null) {
            navigationAbout.setHotelDetails(detailsResponse);
        }

        if (bottomBottom != null) {/*底部区域*/
            bottomBottom.setHotelDetails(detailsResponse);
        }


        // Both expand-bar texts and the bar start hidden; refreshRoomList shows them when room
        // types are folded.
        if (collapseRoomText != null) {
            collapseRoomText.setVisibility(View.GONE);
        }


        if (checkMoreRoomText != null) {
            checkMoreRoomText.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
        }
        clearForUnsigned();

        if (isOverseas() && detailsResponse != null && detailsResponse.notFinalPrice) {
            startLoadingMore();
        }
        refreshViewCost = System.currentTimeMillis() - lastTapTime;
        if (!infoEventSent) {
            infoEventSent = true;
            InfoEvent infoEvent = new InfoEvent();
            HotelDetailsPageAboutTime detailsEntity = new HotelDetailsPageAboutTime();
            detailsEntity.setTimeoncreate(startTimeMs);
            detailsEntity.setTimegetlist(endTimeMs);
            detailsEntity.setTimeanalysis(lastLoadMillis);
            detailsEntity.setTimerefreshview(refreshViewCost);
            infoEvent.put("etinf", detailsEntity);
            HotelProjecMarktTools.recordInfoEvent(this,
                    "hotelDetailPage",
                    "hotelDetailPage", infoEvent);
        }

        HotelInfoRequestParam request = new HotelInfoRequestParam();
        request.HotelId = orderSubmitParam.HotelId;
        request.CityID = orderSubmitParam.cityId;
        request.CityName = orderSubmitParam.CityName;
        request.CheckInDate = orderSubmitParam.ArriveDate;
        request.CheckOutDate = orderSubmitParam.LeaveDate;
        LastPageDataEntity lastPageDataEntity = new LastPageDataEntity();
        lastPageDataEntity
                .setPageName(HotelDetailsActivity.class.getSimpleName());
        lastPageDataEntity.setHotelName(orderSubmitParam.HotelName);
        BigDecimal commentScore = orderSubmitParam.commentScore;
        if (commentScore != null) {
            lastPageDataEntity.setCommentScore(String.valueOf(commentScore.doubleValue()));
        }
        lastPageDataEntity.setCommentDes(orderSubmitParam.commentDes);
        lastPageDataEntity.setRefreshParams(request);

        // Pages that are not overseas ask for the slogan (tag 40) and record clicks on its info.
        if (!isOverseas()) {
            final HotelSloganUtils hotelSloganUtils = new HotelSloganUtils(this);
            hotelSloganUtils.requestSlogan(40)
                    .setOnClickInfoListener(new HotelSloganUtils.OnClickInfoListener() {

                        @Override
                        public void onInfoClick() {
                            MVTTools.recordClickEvent("hotelDetailPage", "noroomguarantee");
                        }
                    });
        }
    }


    /**
     * Starts the stay timer, reloads when a login or refresh flag asks for it, saves this page as
     * the last page and lets skipAbout resume. In the target environment a login state that
     * differs from the one of the last request also triggers the reload. Nothing reloads while
     * isLoginFlow is set; the global flags are cleared after a reload.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelDetailsActivity.class.getName());
        super.onResume();

        detailStartTime = System.currentTimeMillis();

        boolean needRefresh;
        // 登录状态有变化或有刷新标记时需要重新加载
        if (HotelEnvironmentUtils.isTargetEnvironment(this)) {
            needRefresh = isFirstLoad != User.getInstance().isLogin() || AppConstants.needRefreshAfterLogin || HotelConstants.needRefreshDetails;
        } else {
            needRefresh = AppConstants.needRefreshAfterLogin || HotelConstants.needRefreshDetails;
        }

        if (needRefresh && !isLoginFlow) {
            if (userQuan != null) {
                userQuan.resetCouponState();
            }
            if (headerUser != null) {
                headerUser.setNeedRefresh(true);
            }
            refreshWithParams(false);
            AppConstants.needRefreshAfterLogin = false;
            HotelConstants.needRefreshDetails = false;
        }

        HotelInfoRequestParam request = new HotelInfoRequestParam();
        request.HotelId = orderSubmitParam.HotelId;
        request.CityID = orderSubmitParam.cityId;
        request.CityName = orderSubmitParam.CityName;
        request.CheckInDate = orderSubmitParam.ArriveDate;
        request.CheckOutDate = orderSubmitParam.LeaveDate;
        LastPageDataEntity lastPageDataEntity = new LastPageDataEntity();
        lastPageDataEntity
                .setPageName(HotelDetailsActivity.class.getSimpleName());
        lastPageDataEntity.setHotelName(orderSubmitParam.HotelName);
        BigDecimal commentScore = orderSubmitParam.commentScore;
        if (commentScore != null) {
            lastPageDataEntity.setCommentScore(String.valueOf(commentScore.doubleValue()));
        }
        lastPageDataEntity.setCommentDes(orderSubmitParam.commentDes);
        lastPageDataEntity.setRefreshParams(request);
        lastPageDataEntity.setGlobal(isGlobalOrGat);
        // Saves hotel, dates, score and global flag as the last page.
        HotelLastPagePreferencesUtils.saveLastPage(this, lastPageDataEntity);

        if (lastRequestCode == 47
                || skipAbout == null) {
            lastRequestCode = 0;
        }else if (skipAbout.needResume()) {
            skipAbout.handleResume();
        }

        if (titleAbout != null) {
            titleAbout.onPageResume();
        }

        if (this.isPageVisible) {
            PerformanceManager.markPageLoadEnd();
            this.isPageVisible = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Ignores errors without a request option or while finishing, resets the title after a failed
     * detail request, then acts on the tag; for every error past those checks the base handler
     * runs afterwards.
     */
    @Override
    public void onTaskError(ElongRequest tag, NetFrameworkError error) {
        if (tag == null) {
            return;
        }
        if (tag.getOption() == null) {
            return;
        }
        
        if (isFinishing()) {
            return;
        }

        // The API descriptors are compared by identity.
        if (tag.getOption().getHusky() == HotelAPIUtils
                .getHotelDetailWithoutProductApi(isOverseas())) {
            resetTitleAlpha();
        }

        // Tag codes: 0 is the detail load, 35 releases the prompt waiter, 91 shows a retry toast
        // and 98 is the bottom area. Any other code or a non-Integer tag only reaches super.
        Object requestCode = tag.getOption().getTag();
        if (requestCode != null && requestCode instanceof Integer) {
            switch ((Integer) requestCode) {
                case 0:
                    isPriceShown = true;
                    onDetailRequestFailed();
                    if (headerFilter != null) {
                        headerFilter.broadcastFilterResult();
                    }
                    break;

                case 91:
                    DialogUtils.showToast(this,"网络请求失败，请重试",true);
                    break;

                case 35:
                    dataLatch.countDown();
                    break;

                case 98:
                    if (bottomBottom != null) {
                        bottomBottom.onRequestFailed();
                    }
                    break;

                default:
                    break;
            }

        }

        super.onTaskError(tag, error);
    }

    private boolean isRefreshNeeded = false;


    /**
     * Parses every answer as JSON and routes it by tag. Answers that fail isResponseOk get per-tag
     * failure handling, most of which returns; others go through checkResponseWithVerify to the
     * success handler for their tag. Empty or unparseable content ends here.
     */
    @Override
    public void onTaskPost(ElongRequest mHttpTaTask, IResponse<?> response) {

        super.onTaskPost(mHttpTaTask, response);
        JSONObject object = null;
        if (null != response) {
            try {
                // Every request of this page asks for StringResponse, so the cast holds.
                String string = ((StringResponse) response).getContent();
                object = (JSONObject) JSON.parse(string);
            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
                return;
            }
        }
        if (null == object) {
            return;
        }
        Object tag = mHttpTaTask.getOption().getTag();
        if (!isResponseOk(object) && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    // The error dialog closes the page on confirm, except for the current-time
                    // error code, which reloads with the server time when the answer carries it.
                    if (object.getBooleanValue("IsError")) {
                        final String errorCode = object.getString("ErrorCode");
                        String errorMessage = object.getString("ErrorMessage");
                        String message = HotelUtils.isEmpty((Object) errorMessage) ? getString(R.string.ih_unknown_error) : errorMessage;
                        final JSONObject errorObject = object;
                        DialogUtils.showMessageWithListener(this, null, message, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                if (isFinishing()) {
                                    return;
                                }
                                if (HotelConstants.ERROR_CODE_CURRENT_TIME.equals(errorCode)) {
                                    if (errorObject.containsKey("currentTime")) {
                                        Date date = errorObject.getDate("currentTime");
                                        onCurrentTimeReceived(date);
                                    }
                                } else {
                                    dismissAllDialog();
                                    finish();
                                }
                            }
                        });
                        if (headerFilter != null) {
                            headerFilter.broadcastFilterResult();
                        }
                    }
                    return;
                // Failures of these tags are ignored.
                case 12:
                case 13:
                case 14:
                case 28:
                case 32:
                case 37:
                case 39:
                case 40:
                case 44:
                    return;
                case 98:
                    if (bottomBottom != null) {
                        bottomBottom.onLoadFailed();
                    }
                    return;
                case 34:
                    if (headerUser != null) {
                        headerUser.clearRedPackageView();
                    }
                    tcRedPackageInfo = null;
                    return;
                case 35:
                    // Releases the prompt waiter. A non-zero listOffset means a login happened
                    // here, so it is reset and the details reload.
                    dataLatch.countDown();
                    if (listOffset != 0) {
                        listOffset = 0;
                        if (headerUser != null) {
                            headerUser.refreshLoginState(true);
                        }
                        loadHotelDetails(true);
                        isLoginFlow = false;
                    }
                    return;
                default:
                    break;
            }
        }

        if (checkResponseWithVerify(object) && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    // The answer is parsed on MyAsyncTask, which ends in gotoOnRefresh.
                    onHotelDetailLoaded((Object) object);
                    break;
                case 1:
                    if (titleAbout != null) {
                        titleAbout.bindTitleInfo(object);
                    }
                    break;
                case 2:
                    if (isFinishing()) {
                        break;
                    }
                    if (null == closeImage) {
                        return;
                    }
                    final JSONObject responseObject = object;
                    // The thread blocks on dataLatch until the coupon request (tag 35) ends, then
                    // on the UI thread shows the booking-count toast when the count is positive,
                    // the red-package container is hidden, details exist without ticket promotion
                    // info, and no red packet arrived.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                dataLatch.await();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (responseObject.containsKey("OrderPrompt")) {
                                            JSONObject order = responseObject.getJSONObject("OrderPrompt");
                                            if (null != order && order.containsKey("Number")) {
                                                int number = order.getIntValue("Number");
                                                if (number > 0
                                                        && constraintContainer.getVisibility() == View.GONE
                                                        && detailsResponse != null && (detailsResponse.getHotelDetailTicketPromotionInfo() == null || (detailsResponse.getHotelDetailTicketPromotionInfo() != null && detailsResponse.getHotelDetailTicketPromotionInfo().size() <= 0))
                                                        && !hasRedPacket) {
                                                    View contentView = getLayoutInflater().inflate(
                                                            R.layout.ih_hotel_details_new_toast, null);
                                                    ((TextView) contentView
                                                            .findViewById(R.id.tv_hotel_details_new_toast)).setText("两天内共有 "
                                                            + number + " 人预订该酒店");
                                                    // The toast is offset from the bottom by
                                                    // closeImage's height plus 44.
                                                    ToastUtil.showViewBottom(contentView, 0, closeImage.getLayoutParams().height + 44);
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case 3:
                    if (titleAbout != null) {
                        titleAbout.bindTitleTags(object);
                    }
                    break;
                case 17:
                    if (userQuan != null) {
                        userQuan.updateCouponList(object);
                    }
                    break;
                case 28:
                    if (skipAbout != null) {
                        skipAbout.bindSkipInfo(object);
                        if (adapter != null) {
                            adapter.setShareInfo(skipAbout.getSkipInfo());
                        }
                    }
                    break;
                case 32:
                    handleRecommendResponse(object);
                    break;
                case 50:
                    // Stores the recharge tickets data, shows the message when present and opens
                    // the order page for the current room.
                    String hsf = object.getString("msg");
                    String rechargeTicketsData = object.getString("rechargeTicketsData");
                    orderSubmitParam.rechargeTicketsData = rechargeTicketsData;
                    if (StringUtils.isNotEmpty(hsf)) {
                        ToastUtil.show(hsf);
                    }
                    HotelProductHelper.openOrderPageFromContext(this,
                            HotelProductHelper.getCurrentRoom(), getHotelDetailResponse(),
                            getOrderSubmitParam());
                    break;
                case 34:
                    if (headerUser != null) {
                        // The user header receives the answer, the request body as a string and
                        // the inverse of isLoaded().
                        tcRedPackageInfo = JSON.toJavaObject(object, GetTCRedPackageInfoResp.class);
                        headerUser.bindTcRedPackage(object, mHttpTaTask.getOption().getJsonParam().toJSONString(), !isLoaded());
                    }
                    break;
                case 35:
                    if (userQuan != null) {
                        // Global and normal environments update the coupons differently; the latch
                        // is then released from a separate thread.
                        if (HotelUtils.isGlobalEnvironment(getApplicationContext())) {
                            userQuan.updateGlobalCoupons(object);
                        } else {
                            userQuan.updateCoupons(object);
                        }
                    }
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            dataLatch.countDown();
                        }
                    }).start();
                    break;
                case 90:
                    if (headerUser != null) {
                        headerUser.bindUserStatistics(object);
                    }
                    break;
                case 91:
                    // Rate plans are parsed off the main thread and come back through message 96.
                    asyncTaskForProducts = new MyAsyncTaskForProducts(this, object);
                    asyncTaskForProducts.execute();
                    break;
                case 97:
                    if (bottomAroundScene != null) {
                        bottomAroundScene.bindAroundScene(object);
                    }
                    break;
                case 98:
                    if (bottomBottom != null) {
                        bottomBottom.bindBottomData(object);
                    }
                    break;
                case 12:
                    // A parsed list answer stops further recommendation requests and shows the
                    // similar tab only when it lists hotels.
                    hotelListResponse = JSON.toJavaObject(object, HotelListResponse.class);
                    if (hotelListResponse != null) {
                        isShowAllRooms = true;
                        if (bottomERecommand != null) {
                            bottomERecommand.setRecommendHotels(hotelListResponse);
                        }
                        List<HotelListItem> hotelList = hotelListResponse.HotelList;
                        if (hotelList != null && hotelList.size() > 0) {
                            if (navigationAbout != null) {
                                navigationAbout.setSimilarVisible(true);
                            }
                        } else {
                            if (navigationAbout != null) {
                                navigationAbout.setSimilarVisible(false);
                            }
                        }
                    } else {
                        if (navigationAbout != null) {
                            navigationAbout.setSimilarVisible(false);
                        }
                    }
                    break;
                case 13:
                    // Parsed from the response's string form; a parsed answer sets isMapEnabled so
                    // applyDetailsData stops asking for history.
                    GetBrowseHistoryResp browseHistoryResponse = JSON.parseObject(response.toString(), GetBrowseHistoryResp.class);
                    if (bottomHistory != null) {
                        if (browseHistoryResponse != null) {
                            isMapEnabled = true;
                        }
                        bottomHistory.bindHistory(detailsResponse, browseHistoryResponse);
                    }
                    if (navigationAbout != null) {
                        if (browseHistoryResponse != null &&
                                browseHistoryResponse.getHotels() != null
                                && browseHistoryResponse.getHotels().size() > 0) {
                            navigationAbout.setHistoryVisible(true);
                        } else {
                            navigationAbout.setHistoryVisible(false);
                        }
                    }
                    break;
                case 14:
                    if (headerUser != null) {
                        headerUser.bindUserData(object);
                    }
                    break;
                case 37:
                    loadContentResource(object);
                    break;
                case 38:
                    if (skipAbout != null) {
                        skipAbout.bindSkipData(object);
                    }
                    break;
                case 39:
                    if (headerName != null) {
                        headerName.bindNameData(object);
                    }
                    break;
                case 40: {
                    if (bottomView != null) {
                        HotelSloganUtils.getInstance(this).showSlogan(object, (ImageView) bottomView.findViewById(R.id.hotel_detail_fillin_bottom_slogan));
                    }
                    break;
                }
                case 41:
                    // Follow-up answer of the non-final price cycle.
                    onDetailsLoaded(object);
                    break;
                case 42:
                    // A non-empty hotelID opens the country page.
                    String hotelID = object.getString("hotelID");
                    if (!TextUtils.isEmpty(hotelID)) {
                        openCountriesBelong(this, hotelID);
                    }
                    break;
                case 43:
                    try {
                        if (object != null && !object.getBooleanValue("IsError")) {
                            final GetHotelRechargePopupsResponse getHotelRechargePopupsResponse = JSON.toJavaObject(object, GetHotelRechargePopupsResponse.class);
                            // When details are not yet loaded and a page URL is present, the room
                            // price is marked loaded and the web dialog opens with request code
                            // 37. Otherwise a background thread waits for the details (dataLatch)
                            // and the popup shows on the UI thread; the response may be null there.
                            if (!isLoaded() && getHotelRechargePopupsResponse != null && !TextUtils.isEmpty(getHotelRechargePopupsResponse.h5Url)) {
                                setRoomPriceLoaded(true);
                                Intent intent = new Intent(HotelDetailsActivity.this, HotelCenterWebViewDialogActivity.class);
                                intent.putExtra("buttonActionLink",
                                        getHotelRechargePopupsResponse.h5Url);
                                startActivityForResult(intent, 37);
                            } else {
                                new Thread(new HotelDetailsActivity$5(HotelDetailsActivity.this, getHotelRechargePopupsResponse)).start();
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("HotelDetailsActivity", "", e);
                    }
                    break;
                case 44: {
                    if (!isFinishing()) {
                        // The first content item becomes the price description of the bottom area.
                        ContentResourceResult resourceResult = JSON.toJavaObject(object, ContentResourceResult.class);
                        if (resourceResult != null) {
                            List<ResourceContent> contentList = resourceResult.getContentList();
                            if (contentList != null && contentList.size() > 0) {
                                String content = contentList.get(0).getContent();
                                bottomBottom.setPriceDetailContent(content);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {

        if (request == null)
            return;
        if (request.getOption() == null)
            return;
        if (isFinishing())
            return;
        // The title alpha resets for every timeout, not only for detail requests.
        resetTitleAlpha();
        Object tag = request.getOption().getTag();
        // A type 0 (details) timeout marks prices as shown, shows the timeout state, and releases
        // the filter header. A type 35 timeout releases the prompt waiter. Other types only reset
        // the title alpha before the base handling.
        if (tag != null && tag instanceof Integer) {
            int requestType = (int) tag;
            if (requestType == 0) {
                isPriceShown = true;
                onDetailsLoadTimeout();
                if (headerFilter != null) {
                    headerFilter.broadcastFilterResult();
                }
            } else if (requestType == 35) {
                dataLatch.countDown();
            }
        }
        super.onTaskTimeoutMessage(request);
    }


    public DetailsFunctionHeaderRecRP getHeaderRecRP() {
        return headerRecRP;
    }


    /**
     * Created once; the trace, entrance and activity ids are refreshed on every call.
     */
    public HotelDetailPriceDateEntity getPriceDateEntity() {
        if (priceDateEntity == null) {
            priceDateEntity = new HotelDetailPriceDateEntity();
        }

        priceDateEntity.SearchTraceID = requestParam.getSearchTraceID();
        priceDateEntity.searchEntranceId = entranceId;
        priceDateEntity.searchActivityId = activityId;
        return priceDateEntity;
    }


    public DetailsFunctionHeaderUser getHeaderUser() {
        return headerUser;
    }


    public DetailsFunctionNavigationAbout getNavigationAbout() {
        return navigationAbout;
    }


    public DetailsFunctionSkipAbout getSkipAbout() {
        return skipAbout;
    }


    public DetailsFunctionTitleAbout getTitleAbout() {
        return titleAbout;
    }


    public boolean isGlobalActivity() {
        if (HotelProjecMarktTools.isGlobalActivity(HotelDetailsActivity.this)) {
            return true;
        }
        return false;
    }


    /**
     * Called when MyAsyncTask has applied an answer: builds the view tree if needed and posts
     * message 92, which binds the data. It uses uiHandler without a null check, so it must not run
     * after back().
     */
    public void gotoOnRefresh() {
        Log.e("detailDebug", "isGotoOnRefresh");
        if (headerFilter == null) {
            refreshViews();
        }
        Message sendMessage = new Message();
        sendMessage.what = 92;
        uiHandler.sendMessage(sendMessage);
    }


    public LinearLayout getBottomHistoryLayout() {
        if (bottomHistory != null) {
            return bottomHistory.getHistoryLayout();
        }
        return null;
    }


    public boolean isAbEnabled() {
        return abEnabled;
    }


    public boolean isAbTestOne() {
        return abTestOne;
    }


    public boolean isAbTestTwo() {
        return abTestTwo;
    }


    public HotelDetailsResponseNew getDetailsResponse() {
        return detailsResponse;
    }


    /**
     * true only for countriesBelong 1.
     */
    public boolean isCountriesBelong() {
        return detailsResponse != null && detailsResponse.countriesBelong == 1;
    }


    public HotelListResponse getHotelListResponse() {
        return hotelListResponse;

    }


    @Override
    public boolean isScreenshotActionShowing() {
        return super.isScreenshotActionShowing();
    }


    public boolean isHasCache() {
        return hasCache;
    }


    public HotelLoginModule getLoginModule() {
        return loginModule;
    }


    /**
     * Pull-to-refresh: re-attaches the list to the title, resets the tabs and the date header,
     * reloads the details as a non-main request, and clears isPriceShown so network errors show
     * again.
     */
    @Override
    public void onDataRefresh() {

        if (isFinishing()) {
            return;
        }
        if (titleAbout != null) {
            titleAbout.attachRecyclerView(recyclerView);
        }
        if (navigationAbout != null) {
            navigationAbout.resetTabs();
        }
        if (headerOperation != null) {
            headerOperation.refreshHeader();
        }
        loadHotelDetails(false);
        isPriceShown = false;
    }


    public boolean isProductExpandedFlag() {
        return isProductExpanded;
    }


    /**
     * The click listener makes the overlay take taps; onClick has no branch for it, so those taps
     * do nothing.
     */
    public void showLoading() {
        View loadView = findViewById(R.id.hotel_netloading_view);
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
            loadView.setOnClickListener(this);
        }
    }


    public boolean isCountingDownFlag() {
        return isCountingDown;
    }


    public boolean isPriceLoadedFlag() {
        return isPriceLoaded;
    }


    public boolean isRefreshNeededFlag() {
        return isRefreshNeeded;
    }


    public boolean isTabLockedFlag() {
        return isTabLocked;
    }

	private boolean isFavorited;

	
	/**
	 * Creates orderSubmitParam from requestParam: city, dates, hotel, around-sale flag and the
	 * search ids. The intent's trace id wins; a blank one is regenerated before it is copied.
	 */
	private void initOrderParams(Intent intent) {
		if (requestParam == null) {
			parseRequestParamFromIntent(intent);
			if (requestParam == null) {
				finish();
			}
		} else {
			orderSubmitParam = new HotelOrderSubmitParam();
			orderSubmitParam.pageOpenEvent = requestParam.pageOpenEvent;
			orderSubmitParam.CityName = requestParam.CityName;
			orderSubmitParam.ArriveDate = requestParam.CheckInDate;
			orderSubmitParam.LeaveDate = requestParam.CheckOutDate;
			orderSubmitParam.HotelId = requestParam.HotelId;
			orderSubmitParam.IsAroundSale = requestParam.IsAroundSale;
			orderSubmitParam.setSearchEntranceId(requestParam.getSearchEntranceId());
			orderSubmitParam.setSearchActivityId(requestParam.getSearchActivityId());

			if (!StringUtils.isEmpty(hotelIdText)) {
				requestParam.setSearchTraceID(hotelIdText);
			}

			if (StringUtils.isEmpty(requestParam.SearchTraceID)) {
				requestParam.refreshSearchTraceID();

			}
			orderSubmitParam.setSearchTraceID(requestParam.SearchTraceID);

			if (titleAbout != null) {
				titleAbout.bindHotelDetails(detailsResponse);
			}
		}
	}


	/**
	 * Finds the room type whose mroom id matches the returned group and scrolls to it; roomIndex
	 * is the data index plus one, so a match at index 2 selects 3. The loop does not stop at a
	 * match, so each match scrolls and the last one wins.
	 */
	private void locateRoomFromIntent(Intent intent) {
		if (intent.hasExtra("roomTypeInfo")) {
			RoomGroup roomGroup = (RoomGroup) intent.getSerializableExtra("roomTypeInfo");
			RoomGroupInfo roomInfo = roomGroup.getRoomInfo();
			if (roomInfo != null) {
				if (adapter != null && adapter.getData() != null
						&& adapter.getData().size() > 0) {
					for (int i = 0; i < adapter.getData().size(); i++) {
						if (adapter.getData().get(i) instanceof RoomTypeInfoV6) {
							RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) adapter.getData()
									.get(i);
							if (StringUtils.isNotEmpty(roomTypeInfoV6.getmId())
									&& roomTypeInfoV6.getmId().equals(roomInfo.getMroomId())) {
								selectedRoomType = roomTypeInfoV6;
								roomIndex = i + 1;
								if (navigationAbout != null) {
									navigationAbout.selectRoomAndScroll(roomIndex);
								}
							}
						}
					}
				}
			}
		}
	}

	
	/**
	 * Records whether a recommended rate-plan pack is visible, unless isAboutShown is set.
	 */
	private void trackRpPackShow(int isShow) {
		
		if (isAboutShown) {
			return;
		}
		
		InfoEvent event = new InfoEvent();
		JSONObject extObjprice = new JSONObject();
		extObjprice.put("rppackisshow", isShow);
		event.put("etinf", extObjprice);
		HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "rppackshow", event);
	}


	/**
	 * Finds the first room type holding a rate plan with the given goodsUniqId and posts, after 20
	 * ms, message 98 when that room is already expanded or 97 to expand it first. Nothing happens
	 * for an empty list, an empty id or no match.
	 */
	private void sendRpHighlightMessage(final String goodsUniqId) {

		if (adapter == null || adapter.getData() == null
				|| adapter.getData().isEmpty()) {
			return;
		}

		if (HotelUtils.isEmptyObject(goodsUniqId)) {
			return;
		}

		for (int i = 0; i < adapter.getData().size(); i++) {
			MultiItemEntity entity = adapter.getData().get(i);
			if (entity instanceof RoomTypeInfoV6) {
				RoomTypeInfoV6 room = (RoomTypeInfoV6) entity;
				List<HotelProductInfoV6Rp> allProducts = room
						.getSubItems();
				if (allProducts != null && !allProducts.isEmpty()) {
				
					int rpPosition = -1;
					HotelProductInfoV6Rp rpProduct = null;
					for (int p = 0; p < allProducts.size(); p++) {
						
						if (allProducts.get(p) != null 
								&& allProducts.get(p).getRpInfo() != null
								&& TextUtils.equals(allProducts.get(p).getRpInfo().getGoodsUniqId(), goodsUniqId)) {
							rpPosition = p;
							rpProduct = allProducts.get(p);
							
							break;
						}
					}
					
					if (rpPosition != -1 && uiHandler != null) {
							
						Message message = Message.obtain();
						message.arg1 = adapter.getHeaderLayoutCount() + i;
						// Both positions are offset by adapter.getHeaderLayoutCount() and the room's index i, and
						// arg2 is one past arg1 plus rpPosition. For example, with getHeaderLayoutCount() = 2, i = 3
						// and rpPosition = 0, arg1 = 5 and arg2 = 6.
						message.arg2 = rpPosition + i + 1 + adapter.getHeaderLayoutCount();
						
						message.obj = rpProduct;	
						
						// 按房型是否展开区分消息类型
						if (room.isExpanded()) {
							message.what = 98;
						} else {
							message.what = 97;
						}

						uiHandler.sendMessageDelayed(message, 20L);
						return;
					}
				}
			}
		}
	}

	
	/**
	 * Records the hour-room detail event with the hotel id when one is given.
	 */
	private void trackZhongdianClick(String hotelId) {
		if (HotelUtils.isNotEmpty(hotelId)) {
			InfoEvent event = new InfoEvent();
			JSONObject extObjprice = new JSONObject();
			extObjprice.put("mhotelid", hotelId);
			event.put("etinf", extObjprice);
			HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "zhongdian-xiangqing", event);
		}
	}

	
	/**
	 * Parses a red-packet amount: with a dot as float, otherwise as int. 12.5 gives 12.5 and 30
	 * gives 30.0; non-numeric text throws NumberFormatException.
	 */
	private float parseNumber(String source) {
		float result = 0.0F;
		if (source.contains(".")) {
			result = Float.parseFloat(source);
		} else {
			result = Integer.parseInt(source);
		}
		
		return result;
	}

	
	/**
	 * Writes isRefreshNeeded, returned by isRefreshNeededFlag.
	 */
	public void setScrollLocked(boolean flag) {
		isRefreshNeeded = flag;
	}


	/**
	 * Writes isFavorited, returned by isLoaded.
	 */
	public void setRoomPriceLoaded(boolean flag) {
		isFavorited = flag;
	}


	/**
	 * Writes isBackPressed, returned by isShowAllRooms and read by messages 14 and 15.
	 */
	public void setHeaderExpanded(boolean flag) {
		isBackPressed = flag;
	}


	/**
	 * Writes expanded, returned by isExpanded.
	 */
	public void setRefreshing(boolean flag) {
		expanded = flag;
	}


	public void setListOffset(int offset) {
		listOffset = offset;
	}


	/**
	 * For logged-out users keeps the first character and replaces each later one with ? up to the
	 * first dot, dropping the dot and the rest: 123.45 becomes 1??. Logged-in users get the text
	 * unchanged; empty or null text gives an empty string.
	 */
	public String maskForGuest(String realPhone) {
		String newPhone = "";

		if (TextUtils.isEmpty(realPhone)) {
			return newPhone;
		}

		if (!User.getInstance().isLogin()) {
			char[] chars = realPhone.toCharArray();
			StringBuffer sb = new StringBuffer();

			sb.append(chars[0]);

			for (int i = 1; i < chars.length; i++) {
				if (".".equals("" + chars[i])) {
					break;
				} else {
					sb.append("?");
				}
			}
			newPhone = sb.toString();
		} else {
			newPhone = realPhone;
		}

		return newPhone;
	}


	/**
	 * 设置进入activity Id
	 */
	public void setActivityId(String id) {
		activityId = id;
	}


	/**
	 * 设置入口Id
	 */
	public void setEntranceId(String id) {
		entranceId = id;
	}


	/**
	 * @param hotelCodeText
	 *            the hotelCodeText to set
	 */
	public void setSelectedDate(String hotelCodeText) {
		// Only replaces hotelCodeText.
		this.hotelCodeText = hotelCodeText;
	}

	
	/**
	 * Sets the shared isLoginFlow flag.
	 */
	public static void setNetworkChecked(boolean flag) {
		isLoginFlow = flag;
	}

	
	/**
	 * Rebuilds extraInfo from requestParam, keeping the old body when serialization yields null,
	 * and reloads; realtime becomes isMainRequest of the detail request.
	 */
	public void refreshWithParams(boolean realtime) {
		JSONObject evt = (JSONObject) JSON.toJSON(this.requestParam);
		if (evt != null) {
			extraInfo = evt;
		}
		
		loadHotelDetails(realtime);
	}

	
	/**
	 * Posts message 87 so skipAbout jumps to its target after the delay; nothing happens after
	 * back().
	 */
	public void sendRefreshMessage(int delayMillis) {
		if (uiHandler != null) {
			uiHandler.sendEmptyMessageDelayed(87, delayMillis);
		}
	}

	
	/**
	 * Writes isPendingAction, which makes message 91 or the next idle scroll run the pending
	 * navigation step.
	 */
	public void setPriceRangeVisible(boolean visible) {
		isPendingAction = visible;
	}

	
	/**
	 * 解析筛选条件
	 */
	private void parseFilterFromIntent(Intent intent) {
		// Takes filterId and typeId either from a req JSON extra or from separate extras and
		// appends one filter when both are present. Example: req with filterId 5 and typeId 3 adds
		// filter 5 of type 3. Non-numeric ids throw NumberFormatException, and filterItemResults
		// must already exist.
		String filterId = "";
		String typeId = "";
		String req = "";
		Bundle extras = intent.getExtras();
		if (TextUtils.isEmpty(extras.getString("req")))
		{
			filterId = extras.getString("filterId");
			typeId = intent.getExtras().getString("typeId");
		} else {
			req = extras.getString("req");
			if (!TextUtils.isEmpty(req)) {
				JSONObject jsonObj = new JSONObject();
				jsonObj = JSON.parseObject(req);
				if (jsonObj != null) {
					filterId = jsonObj.getString("filterId");
					typeId = jsonObj.getString("typeId");
				}
			}
		}
		if (!TextUtils.isEmpty(filterId) && !TextUtils.isEmpty(typeId)) {
			FilterItemResult filterItemResult = new FilterItemResult();
			filterItemResult.filterId = Integer.parseInt(filterId);
			filterItemResult.typeId = Integer.parseInt(typeId);
			filterItemResults.add(filterItemResult);
		}
	}

	
	/**
	 * Sets requestParam from the intent, as an object or a JSON string, or else a new one with the
	 * hotel id from hotelId or HotelId. It then fills missing dates, sets GMT+08:00, syncs the
	 * search ids, pushes a same-day check-out to the next day, and adds two-adult inter params
	 * only for international hotels.
	 */
	private void parseRequestParamFromIntent(Intent intent) {
		Serializable serializableExtra = intent.getSerializableExtra("HotelInfoRequestParam");
		try {
			if (serializableExtra instanceof HotelInfoRequestParam) {
				requestParam = (HotelInfoRequestParam) serializableExtra;
			} else if(serializableExtra instanceof String) {
				requestParam = JSON.parseObject((String)serializableExtra, HotelInfoRequestParam.class);
			}
		} catch (Exception e) {
			// A parse failure starts closing the page, but the method goes on and still builds a
			// fallback request.
			back();
			LogWriter.logException("HotelDetailsActivity", "", e);
		}

		if (requestParam == null) {
			requestParam = new HotelInfoRequestParam();
			String hotelId = intent.getStringExtra("hotelId");
			if (StringUtils.isNotEmpty(hotelId)) {
				requestParam.HotelId = hotelId;
			} else {
				hotelId = intent.getStringExtra("HotelId");
				if (StringUtils.isNotEmpty(hotelId)) {
					requestParam.HotelId = hotelId;
				}
			}
		} else {
			if (requestParam.CheckInDate == null || requestParam.CheckOutDate == null) {
				requestParam.initCheckInDateAndOutDate();
			}

			requestParam.CheckInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			requestParam.CheckOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}

		// A search id from the intent overrides the one in requestParam; without it, the request's
		// own id is copied into the field.
		entranceId = getIntent().getStringExtra(AppConstants.searchEntranceIdKey);
		activityId = getIntent().getStringExtra(AppConstants.searchActivityIdKey);
		hotelIdText = getIntent().getStringExtra(AppConstants.searchTraceIdKey);
		hotelNameText = Utils.getSearchTraceID();

		if (requestParam != null) {
			if (StringUtils.isNotEmpty(entranceId)) {
				requestParam.setSearchEntranceId(entranceId);
			} else if (StringUtils.isNotEmpty(requestParam.getSearchEntranceId())) {
				entranceId = requestParam.getSearchEntranceId();
			}

			if (StringUtils.isNotEmpty(activityId)) {
				requestParam.setSearchActivityId(activityId);
			} else if (StringUtils.isNotEmpty(requestParam.getSearchActivityId())) {
				activityId = requestParam.getSearchActivityId();
			}

			if (requestParam.CheckInDate == null || requestParam.CheckOutDate == null) {
				requestParam.initCheckInDateAndOutDate();
			}
			// Example: check-in and check-out on the same day become a one-night stay.
			if (HotelUtils.compareCalendarDays(requestParam.CheckOutDate, requestParam.CheckInDate) == 0) {
				requestParam.CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
			}

			// 国际酒店增加的字段
			if (isInternationalHotel()) {
				InterParams inter = new InterParams();
				inter.setAdultsNumber(2);
				requestParam.setInterParams(inter);
			} else {
				requestParam.setInterParams(null);
			}
			trackHotelShow(requestParam);
		}
	}

	
	/**
	 * Tag 50; a successful answer opens the order page for the current room.
	 */
	public void requestDirectRechargeCoupon(String activityId) {
		DirectRechargeCoupon request = new DirectRechargeCoupon();
		request.activityId = activityId;
		request.setTag(50);
		requestWithParams(request, HotelAPI.directRechargeCoupon4T, StringResponse.class, false, Utils.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrActivityId(), "HotelDetailsActivity");
	}


	/**
	 * Joins the names of filters of five types in a fixed type order (1031, 1041, 1040, 1015,
	 * 1011) and drops other types. Example: A of type 1015, B of type 1031 and C of type 999 give
	 * B,A.
	 */
	public String joinFilterNames(ArrayList<FilterItemResult> filterResults) {
		StringBuilder sb = new StringBuilder();
		List<String> xcListType11Items = new ArrayList<String>();
		List<String> xcListType12Items = new ArrayList<String>();
		List<String> xcListType13Items = new ArrayList<String>();
		List<String> xcListType14Items = new ArrayList<String>();
		List<String> xcListType15Items = new ArrayList<String>();

		if (filterResults != null)
			for (FilterItemResult filterItemResult : filterResults) {
				if (filterItemResult.typeId == 1031) {
					xcListType11Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1041) {
					xcListType12Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1040) {
					xcListType13Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1015) {
					xcListType14Items.add(filterItemResult.filterName);
				} else if (filterItemResult.typeId == 1011) {
					xcListType15Items.add(filterItemResult.filterName);
				}
			}

		List<String> xcTotalItems = new ArrayList<String>();
		xcTotalItems.addAll(xcListType11Items);
		xcTotalItems.addAll(xcListType12Items);
		xcTotalItems.addAll(xcListType13Items);
		xcTotalItems.addAll(xcListType14Items);
		xcTotalItems.addAll(xcListType15Items);

		if (xcTotalItems.size() > 0) {
			for (int i = 0; i < xcTotalItems.size(); i++) {
				if (i == xcTotalItems.size() - 1) {
					sb.append(xcTotalItems.get(i));
				} else {
					sb.append(xcTotalItems.get(i)).append(",");
				}
			}
		}

		return sb.toString();

	}

	
	/**
	 * Writes isPriceLoaded, refreshes the recommended rate plans and redraws the whole list;
	 * adapter must exist.
	 */
	public void setShowRecommend(boolean flag) {
		isPriceLoaded = flag;
		if (headerRecRP != null) {
			headerRecRP.refreshDetails(detailsResponse);
		}
		adapter.setShouldShowYouHui(flag);
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * stop true finishes and hides at once. stop false lets a running load finish, with
	 * endListener hiding the bar at its end, or hides an idle bar directly.
	 */
	private void updateBottomProgress(final boolean stop) {
		if (stop) {
			bottomProgressBar.finishLoading(endListener);
			bottomProgressBar.setVisibility(View.GONE);
		} else {
			if (bottomProgressBar.isLoading()) {
				bottomProgressBar.finishLoading(endListener);
			} else {
				bottomProgressBar.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * Writes pendingActionType, the step message 91 will run.
	 */
	public void setSelectedRoomIndex(int roomIndex) {
		pendingActionType = roomIndex;
	}

	
	/**
	 * Both branches make the same call; needUpdatePrice becomes isMainRequest and the overlay flag
	 * is always true.
	 */
	public void loadHotelDetails(boolean needUpdatePrice) {	
		if (detailsResponse != null && detailsResponse.isPrePosition()) {
			loadHotelDetail(true, needUpdatePrice);
		} else {
			loadHotelDetail(true, needUpdatePrice);
		}
	}

	
	/**
	 * Asks for the non-member text (tag 37) with the login parameters; forHeader is passed as
	 * requestHttp's boolean argument.
	 */
	public void requestContentResource(boolean forHeader) {
		JSONObject evt = JSONInterfaceManager.getLoginRequestParams();
		evt.put("productLine", "Android");
		evt.put("channel", "Hotel");
		evt.put("page", "HotelListPage");
		evt.put("positionId", "nonmember");
		RequestOption option =  new RequestOption();
		option.setJsonParam(evt);
		option.setTag(37);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class,forHeader);
	}

	
	/**
	 * The detail request shows the page's own overlay when its flag is set; other requests use the
	 * base loading UI.
	 */
	@Override
	public void showLoading2(ElongRequest request) {
		if (request != null && request.getRequestOption().getHusky() == HotelAPI.getHotelDetailWithoutProduct) {
			if (request.getFlag()) {
				View loadingView = findViewById(R.id.hotel_netloading_view);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setOnClickListener(this);
			}
		} else {
			super.showLoading2(request);
		}
	}

	
	/**
	 * Tag 32: a parsed recommendation answer fills the T module and shows the similar tab; parsing
	 * errors are logged.
	 */
	private void handleRecommendResponse(JSONObject resp) {
		try {
			if (resp != null && !resp.getBooleanValue("IsError")) {
				GetHotelDetailsRecommendResponse response = JSON.toJavaObject(resp, GetHotelDetailsRecommendResponse.class);
				if (response != null) {
					if (bottomTRecommand != null) {
						bottomTRecommand.setRecommendData(response);
					}
					if (navigationAbout != null) {
						navigationAbout.setSimilarVisible(true);
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDetailsActivity", "", e);
		}
	}

	
	/**
	 * Records one event listing every room type with its 1-based position, the shown price (after
	 * coupon when the answer says so) and its descriptions; nothing happens without room types.
	 */
	private void trackRoomTypeEvents(HotelDetailsResponseNew response) {
		if (response != null && response.getRoomTypes() != null) {
			int count = response.getRoomTypes().size();
			if (count >= 1) {
				InfoEvent event = new InfoEvent();
				String hotelId = detailsResponse.getId();
				event.put("hid", hotelId);
				event.put("ocit", orderSubmitParam.ArriveDate);
				event.put("ocot", orderSubmitParam.LeaveDate);
				List<RoomTypeInfoV6> roomTypes = response.getRoomTypes();
				if (roomTypes == null) {
		            return;
		        }
				JSONArray extArr = new JSONArray();
				for (int i = 0, size = roomTypes.size(); i < size; i++) {
					RoomTypeInfoV6 roomType = roomTypes.get(i);
					JSONObject ext = new JSONObject();
					ext.put("rid", roomType.getId());
					ext.put("rnm", roomType.getName());
					ext.put("rpri", detailsResponse.isShowSubCouponPrice() ? roomType.getSubPriceToDouble()+"" : roomType.getPriceDouble()+"");
					ext.put("rpriceqianhou", detailsResponse.isShowSubCouponPrice() ? "1" : "0");
					ext.put("rpriceqian", roomType.getPriceDouble()+"");
					ext.put("rnumber", i+1);
					ext.put("rdescribe", HotelUtils.joinRoomInfos(roomType.getNeedShowRoomInfos()));//此处获取本房型所有可展示的房型描述
					extArr.add(ext);
				}
				event.put("ext", extArr.toJSONString());
				HotelProjecMarktTools.recordInfoEvent(this, "hotelDetailPage", "hotelDetailPage", event);
			}
		}
	}


    private NewRecallReason newRecallReason;


    /**
     * 酒店详情页请求酒店主信息的请求类
     *
     * @param loading
     */
    public void loadHotelDetail(final boolean loading,  boolean isMainRequest) {
        // Cancels a running detail request, updates the stored login state and extends extraInfo
        // with page state before sending tag 0. Keys added here stay in extraInfo for later calls.
        cancelPendingRequests(HotelAPI.getHotelDetailWithoutProduct);
        shareRoomIdKeyMap = HotelUtils.getShareRoomIdKeyMap(this);
        isFirstLoad = User.getInstance().isLogin();
        if (extraInfo == null) {
            buildRequestJson();
        }
        orderSubmitParam.isClickNoShare=false;
        orderSubmitParam.rechargeTicketsData = "";
        ((JSONObject) extraInfo).put("isNewRoomSeq", true);
        // 是否传ifun参数
        if (useIfunFlag) {
            ((JSONObject) extraInfo).put("ifun", "12125");
        }
        // sceneId goes in only when non-empty; hotelFilterFlag below is sent once and then
        // cleared, and image mode is 1 only with the setting on and Wi-Fi connected.
        if (!TextUtils.isEmpty(sceneId)) {
            ((JSONObject) extraInfo).put("sceneId", sceneId);
        }
        // 筛选条件
        if (!TextUtils.isEmpty(requestParam.hotelFilterFlag)) {
            ((JSONObject) extraInfo).put("HotelFilterFlag", requestParam.hotelFilterFlag);
            requestParam.hotelFilterFlag = "";
        }
        // 有图模式
        if (SharedPreferencesUtils.isImageModeEnabled() && HotelUtils.isWifiConnected(this)) {
            ((JSONObject) extraInfo).put("imageMode", 1);
        } else {
            ((JSONObject) extraInfo).put("imageMode", 0);
        }
        //榜单信息
        ((JSONObject) extraInfo).put("hotelRankListInfo", JSON.toJSON(rankListInfo));

        // abConfig carries one experiment entry: the newer one with abGroup as its version when
        // abEnabled, else the older one with the group from ABTUtils.
        List<Map<String, String>> list = new ArrayList<>();
        if (abEnabled) {
            Map<String, String> roomReDesign = new HashMap<>();
            if (HotelEnvironmentUtils.isTargetEnvironment(HotelDetailsActivity.this)) {
                roomReDesign.put("expNo", "20210602_Tandroidxinxiangqing");
            } else {
                roomReDesign.put("expNo", "20210602_Eandroidxinxiangqing");
            }
            roomReDesign.put("version", abGroup);
            list.add(roomReDesign);
        } else {
            Map<String, String> roomReDesign = new HashMap<>();
            if (HotelEnvironmentUtils.isTargetEnvironment(HotelDetailsActivity.this)) {
                roomReDesign.put("expNo", "20191127_RoomRedesinAndroidT925");
            } else {
                roomReDesign.put("expNo", "20191127_RoomRedesinAndroid961");
            }
            roomReDesign.put("version", ABTUtils.getRoomRedesignGroup(HotelDetailsActivity.this, this.isGlobalRequest()));
            list.add(roomReDesign);
        }
        ((JSONObject) extraInfo).put("abConfig", list);
        ((JSONObject) extraInfo).put("newRecallReason", newRecallReason);
        ((JSONObject) extraInfo).put("trafficInfo", getTrafficInfo());
        ((JSONObject) extraInfo).put("SessionId", HotelSearchUtils.cachedSearchString);
        ((JSONObject) extraInfo).put("GuestGPS", HotelSearchUtils.currentLocation);
        ((JSONObject) extraInfo).put("hotelFilterDatas", getFilterDataList());
        ((JSONObject) extraInfo).put("userPropertyCtripPromotion", (HotelUtils.getCustomerAttributeValue()
                | HotelUser.getInstance().getAttributeValue()));
        ((JSONObject) extraInfo).put("traceToken", requestParam.sugActInfo);
        ((JSONObject) extraInfo).put("bigOperatingTipCacheInfos", HotelOperationModule.getBigOperatingTipCacheInfos());
        if (HotelUtils.isControlTagEnabled()) {
            ((JSONObject) extraInfo).put("controlTag", 2147516480L);
        }

        ((JSONObject) extraInfo).put("districtFilterSelected", districtFilterSelected);

        // Restarts the timer that endTimeMs measures.
        lastSwitchTime  = System.currentTimeMillis();
        RequestOption requestOption = new RequestOption();

        HotelBaseNetOp mPreloadNetOp =null;
        // Global hotels never use the preload path.
        if(isGlobalOrGat){
            isMainRequest=false;
        }
        if(isMainRequest) {

            mPreloadNetOp = new HotelDetailNetOp(this,preLoadCacheKey);
            long controlTag = ((JSONObject) extraInfo).getLongValue("controlTag");
            // A main request OR-combines fixed bits into controlTag and uses HotelDetailNetOp with
            // preLoadCacheKey; other requests use the plain net op.
            long param = 0x2000008040L|controlTag;
            ((JSONObject) extraInfo).put("controlTag", param);

        }else{
            mPreloadNetOp = new HotelBaseNetOp();
        }
        JSONObject cloneJson = (JSONObject) ((JSONObject)extraInfo).clone();
        cloneJson.put("bigOperatingTipCacheInfos",null);
        cloneJson.put("SessionId","");
        cloneJson.put("GuestGPS","");
        // The preload key is the MD5 of the hotel id.
        if(isMainRequest) {
            ((JSONObject) extraInfo).put("preLoadKey", MD5.encode(this.orderSubmitParam.HotelId));
        }

        requestOption.setJsonParam((JSONObject) extraInfo);
        // Round-trips the JSON through a string so uniqueProductParams (the order page's product request) is a separate
        // copy. Later changes to extraInfo do not reach it.
        HotelConstants.uniqueProductParams = JSON.parseObject(requestOption.getJsonParam().toJSONString());


        requestOption.setTag(0);
        // The overlay shows only after the first request, when loading is asked for and the reload
        // is not the red-packet one; isSwiped is then cleared.
        if (!firstRequest && loading&&!isSwiped) {
            showLoading();
        }
        if(isSwiped){
            isSwiped=false;
        }

        //请求酒店详情接口

        this.requestWithTraceIds(requestOption,isMainRequest,HotelAPIUtils.getHotelDetailWithoutProductApi(isGlobalRequest()),StringResponse.class,false, requestParam.getSearchTraceID(), entranceId, activityId, "HotelDetailsActivity", true,mPreloadNetOp);
        // The fallback ids are set after the request has been sent, so they apply from the next
        // request on.
        if (StringUtils.isEmpty(entranceId)) {
            entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
            activityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
            requestParam.setSearchEntranceId(entranceId);
            requestParam.setSearchActivityId(activityId);
            orderSubmitParam.setSearchEntranceId(entranceId);
            orderSubmitParam.setSearchActivityId(activityId);
        }
        // Records the search event with the AB group, hotel, dates and entrance id.
        JSONObject trackParams = new JSONObject();
        trackParams.put("abTestValue", ABTUtils.getRoomRedesignGroup(this, isGlobalRequest()));
        trackParams.put("hotelId", orderSubmitParam.HotelId);
        trackParams.put("checkInDate", orderSubmitParam.ArriveDate);
        trackParams.put("checkOutDate", orderSubmitParam.LeaveDate);
        trackParams.put("searchEntraceId", orderSubmitParam.getSearchEntranceId());
        UtilHotelDetailsAbout.trackDetailEvent(this, trackParams, "hotelDetail_search");
    }


    /**
     * Tag 37: when the first content item is the nonmember position, shows its text in a dialog
     * and passes it to the adapter and the recommendation modules; errors are logged.
     */
    private void loadContentResource(JSONObject result) {
        try {
            if (result != null && !isFinishing() && !result.getBooleanValue("IsError")) {
                ContentResourceResult mContentResult = JSON.toJavaObject(result,
                        ContentResourceResult.class);
                if (mContentResult != null) {
                    final List<ResourceContent> contentList = mContentResult.getContentList();
                    if (contentList != null && contentList.size() > 0 && contentList.get(0).getPositionId().equals("nonmember")) {
                        nonMemberContent = contentList.get(0).getContent();

                        if (isFinishing()) {
                            return;
                        }
                        DialogUtils.showMessage(this, null, nonMemberContent);

                        if (adapter != null) {
                            adapter.setHotelTag(nonMemberContent);
                        }

                        if (headerRecRP != null) {
                            headerRecRP.setNonMemberContent(nonMemberContent);
                        }

                        if (bottomTRecommand != null) {
                            bottomTRecommand.setNonMemberContent(nonMemberContent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogWriter.logException("HotelDetailsActivity", "", e);
        }

    }


    /**
     * Logged-out users only: moves this hotel to the front of keyList as a slash-separated record,
     * drops the oldest beyond 50 and saves the list synchronously through commit(). Needs
     * preferences from loadScanHistory.
     */
    private void saveHistoryHotel(HotelDetailsResponseNew detailsResponseNew) {
        if (User.getInstance().isLogin()) {
            return;
        }
        String hotelId = detailsResponseNew.getId();
        String operate = "0";
        String cookie = HotelUtils.getDeviceId(this);

        String cityId = detailsResponseNew.getCityId();
        String baiDuLongitude = detailsResponseNew.getBaiduLongitude() + "";
        String baiDuLatitude = detailsResponseNew.getBaiduLatitude() + "";

        if (keyList == null) {
            return;
        }
        // 更新本地存储的浏览历史
        for (int i = keyList.size() - 1; i >= 0; i--) {
            // Entries have the form "hotelId/time/operate/deviceId/cityId/longitude/latitude". The
            // scan starts from the oldest end, and the first entry whose first segment equals
            // the hotel id is removed. At most one entry goes per call.
            String[] historyInfo = keyList.get(i).split("/");
            if (historyInfo.length > 0 && HotelUtils.isNotBlankString(hotelId) && historyInfo[0].equals(hotelId)) {
                keyList.remove(i);
                break;
            }
        }
        keyList.add(0, hotelId + "/" + System.currentTimeMillis() + "/" + operate + "/" + cookie + "/" + cityId + "/" + baiDuLongitude + "/" + baiDuLatitude);
        // 最大纪录50条
        if (keyList.size() > 50) {
            // Example: 50 entries without this hotel grow to 51, and the oldest one goes.
            keyList.remove(keyList.size() - 1);
        }
        String keyMD5 = keyList.toString();
        preferences.edit().putString("HistoryHotelIds", keyMD5).commit();
    }


    /**
     * The scene id is parsed from the string the caller passes, which is the trace token of the
     * answer.
     */
    private static void trackSceneEvent(Context context, String sceneId) {
        JSONObject eventInfo = new JSONObject();
        String stringId = HotelSearchUtils.parseSceneId(sceneId);
        eventInfo.put("id", stringId);
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", eventInfo);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelDetailPage", "changjingchufa", infoEvent);
    }


    /**
     * Records the hotel show event with hotel id and city name.
     */
    private void trackHotelShow(HotelInfoRequestParam param) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject other = new JSONObject();
        other.put("hotelid", param.getHotelId());
        other.put("hotelcity", param.CityName);
        infoEvent.put("etinf", other);
        HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "show-hoteldetail", infoEvent);
    }


    /**
     * @param redPacketInfoInHotel
     * @Description: 红包loading结束，显示红包Popup
     */
    @Override
    public void onRedPacketReceived(RedPacketInfoInHotel redPacketInfoInHotel) {
        // Wraps the single red packet into a popup answer and shows it; hasRedPacket then blocks
        // the booking-count toast.
        if (redPacketInfoInHotel != null) {
            hasRedPacket = true;
            GetHotelRechargePopupsResponse response = new GetHotelRechargePopupsResponse();
            GetHotelRechargePopupsResponse.HotelRechargePopupsData data = new GetHotelRechargePopupsResponse
                    .HotelRechargePopupsData();
            data.extraData = redPacketInfoInHotel.getExtraData();
            data.amount = redPacketInfoInHotel.getAmount();
            data.isDiscount = redPacketInfoInHotel.isDiscount();
            List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> list = new ArrayList<>();
            list.add(data);
            response.setPopupsDatas(list);
            if (response.popupsDatas != null) {
                showRedPacketPopup(response);
            }
        }
    }


    /**
     * 展示Popup界面
     *
     * @param response response
     */
    void showRedPacketPopup(GetHotelRechargePopupsResponse response) {
        // Picks the smallest discount packet, or the largest of all when none is a discount, fills
        // the red-package views, animates them in and reloads the details without the overlay.
        // Example: discounts 10 and 8.5 pick 8.5; cash packets 5 and 20 pick 20.
        List<GetHotelRechargePopupsResponse.HotelRechargePopupsData> popupsDatas = response.popupsDatas;
        if (popupsDatas == null) {
            return;
        }
        GetHotelRechargePopupsResponse.HotelRechargePopupsData popupsData = null;
        for (GetHotelRechargePopupsResponse.HotelRechargePopupsData item : popupsDatas) {
            if (item != null && item.isDiscount) {
                popupsData = selectMinOrMaxAmountData(popupsData, item, true);
            }
        }
        // 没有折扣红包时在全部红包中选择
        if (popupsData == null) {
            for (GetHotelRechargePopupsResponse.HotelRechargePopupsData item : popupsDatas) {
                popupsData = selectMinOrMaxAmountData(popupsData, item, false);
            }
        }
        if (popupsData == null) {
            return;
        }
        String passwordMessageTemp = popupsData.extraData;
        String randomAmount = popupsData.amount;
        String text = "";
        if (popupsData.isDiscount) {
            text = String.format(getResources().getString(R.string.ih_hotel_discount_red_package_title_text),
                    randomAmount);
        } else {
            text = String.format(getResources().getString(R.string.ih_hotel_cash_red_package_title_text),
                    randomAmount);
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int start = text.indexOf(randomAmount);
        // The color span covers the amount plus the two characters after it, the size span the
        // amount plus one. Example: amount 20 at index 3 colors indices 3 up to 7 and enlarges 3
        // up to 6, ends exclusive.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ih_color_e92124)),
                start, start + randomAmount.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(23, true),
                start, start + randomAmount.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountTextView.setText(spannable);
        extraDataTextView.setText(passwordMessageTemp);
        animatorHelper.showMerchantRedPackage(HotelDetailsActivity.this, constraintContainer);
        isLoginFlow = false;
        if (headerUser != null) {
            headerUser.setPopupShown(true);
        }
        isSwiped = true;
        loadHotelDetails(false);
    }


    /**
     * @param currData    当前数据
     * @param item        比较数据
     * @param keepSmaller true保留金额较小者，false保留金额较大者；金额相等时保留当前数据
     * @return
     * @Description:根据金额选择
     */
    private GetHotelRechargePopupsResponse.HotelRechargePopupsData selectMinOrMaxAmountData(
            GetHotelRechargePopupsResponse.HotelRechargePopupsData currData,
            GetHotelRechargePopupsResponse.HotelRechargePopupsData item, boolean keepSmaller) {
        if (currData == null) {
            return item;
        }
        // Example: keepSmaller true with current 10 and item 8.5 returns the item.
        float currNum = parseNumber(currData.amount); // 当前数据值
        float itemNum = parseNumber(item.amount); // 被比较数据值
        boolean flag;
        if (keepSmaller) {
            flag = !(currNum > itemNum);
        } else {
            flag = !(currNum < itemNum);
        }
        // flag : true 返回当前数据，false返回被比较数据
        return flag ? currData : item;
    }


    /**
     * A ticket-behind price of 1 first asks for the recharge coupon (tag 50), whose answer opens
     * the order page. Other rooms open the order page directly or, when a share window parameter
     * exists, show a share window offering the share price and the original price.
     */
    private void bookRoom(final Room firstRoom) {
        if (firstRoom.getTicketBehindPrice() == 1) {
            HotelProductHelper.setCurrentRoom(firstRoom);
            requestDirectRechargeCoupon(firstRoom.getCouponRechargeBatchNo());
        } else {
            if (buildShareWindowParam() == null) {
                final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                        nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
            } else {
                HotelShareProgressWindow shareProgressWindow = new HotelShareProgressWindow(HotelDetailsActivity.this, buildShareWindowParam());
                String orginPrice = MathUtils.formatAmount(firstRoom.getPriceInfo() != null ? firstRoom.getPriceInfo().getOnlySubCtripTotalPrice().doubleValue() : 0.0d);
                shareProgressWindow.setButtonTexts("¥" + MathUtils.formatAmount(HotelProductHelper.getRoomPriceForDisplay(firstRoom, true)), "¥" + orginPrice);
                shareProgressWindow.setShareListener(new HotelShareProgressWindow.onShareButtonClick() {
                    @Override
                    public void onShareClick() {
                        // Sharing opens the share URL with request code 48, which reloads on
                        // return; if the parameter is gone by then, the order page opens instead.
                        orderSubmitParam.isClickNoShare=false;
                        if (buildShareWindowParam() != null) {
                            String url = buildShareWindowParam().jumpUrl;
                            Intent intent = new Intent(HotelDetailsActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 48);
                        }else {
                            final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                            final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                            HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                            HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                                    nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
                        }
                            shareProgressWindow.dismiss();


                    }
                });
                shareProgressWindow.setDirectListener(new HotelShareProgressWindow.onDirectButtonClick() {
                    @Override
                    public void onDirectClick() {
                        if(isWindowLocked()){
                            return;
                        }
                        // Booking without sharing marks the order with isClickNoShare.
                        orderSubmitParam.isClickNoShare=true;
                        final HotelOrderSubmitParam nightlyParam = orderSubmitParam;
                        final HotelDetailsResponse detailsResponse = getHotelDetailResponse();
                        HotelUtilsDetailsTrans.prepareDetailsResponse(detailsResponse);
                        HotelProductHelper.openOrderPage(HotelDetailsActivity.this, firstRoom,
                                nightlyParam, 1, 0, false, detailsResponse.getHotelDetailCommentInfo());
                        shareProgressWindow.dismiss();
                    }
                });
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    shareProgressWindow.showAt(decorView, Gravity.BOTTOM, 0, 0);
                    HotelDetailTrackModule.trackShareVoucherPriceDialogShow(this);
                }
            }
        }
    }


    /**
     * 将房型数据转为房间组合信息列表
     *
     * @param result
     * @param hotelLabelListInfos
     * @param innerLabelListInfos
     */
    public void updateRoomGroups(HotelDetailsResponse result, List<RoomTypeInfoV6> hotelLabelListInfos, List<RoomTypeInfoV6> innerLabelListInfos) {
        // Rebuilds roomGroupInfos. Without room groups in the converted answer it adds one info
        // per room type and per empty-room type; with groups, their infos plus the empty-room
        // types. Example: no groups, 3 room types and 1 empty room give 4 infos. MyAsyncTask calls
        // it on its background thread.
        if (roomGroupInfos != null) {
            roomGroupInfos.clear();
            if (result == null || (result != null && result.getRoomGroups() == null) || (result != null && result.getRoomGroups().size() <= 0)) {
                if (null != hotelLabelListInfos && hotelLabelListInfos.size() > 0) {
                    for (int i = 0; i < hotelLabelListInfos.size(); i++) {
                        RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(hotelLabelListInfos.get(i));
                        roomGroupInfos.add(mRoomInfo);
                    }

                }
                if (null != innerLabelListInfos && innerLabelListInfos.size() > 0) {
                    for (int i = 0; i < innerLabelListInfos.size(); i++) {
                        RoomTypeInfoV6 mRoomTypeInfoV6 = innerLabelListInfos.get(i);
                        if (mRoomTypeInfoV6 != null) {
                            RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(mRoomTypeInfoV6);
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
            }
            //因为组合房型的存在，接口返回的遍历组合
            else {
                for (int i = 0; i < result.getRoomGroups().size(); i++) {
                    RoomGroup mRoomGroup = result.getRoomGroups().get(i);
                    if (mRoomGroup != null) {
                        RoomGroupInfo mRoomInfo = mRoomGroup.getRoomInfo();
                        if (mRoomInfo != null) {
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
                if (innerLabelListInfos != null && innerLabelListInfos.size() > 0) {
                    for (int i = 0; i < innerLabelListInfos.size(); i++) {
                        RoomTypeInfoV6 mRoomTypeInfoV6 = innerLabelListInfos.get(i);
                        if (mRoomTypeInfoV6 != null) {
                            RoomGroupInfo mRoomInfo = HotelUtilsDetailsTrans.toRoomGroupInfo(mRoomTypeInfoV6);
                            roomGroupInfos.add(mRoomInfo);
                        }
                    }
                }
            }

        }
    }


    public void onHotelDetailLoaded(Object result) {
        // A null result shows a no-results dialog that closes the page; otherwise parsing moves to
        // MyAsyncTask.
        createTime  = System.currentTimeMillis();
        endTimeMs = (System.currentTimeMillis() -lastSwitchTime);
        if (result == null) {
            DialogUtils.showMessageByIdsWithListener(HotelDetailsActivity.this, -1, R.string.ih_hotelfaverite_no_results,
                    new TELongDialogInterface.OnClickListener() {

                        @Override
                        public void onButtonClick(int whichButton) {
                            back();
                        }
                    });
            return;
        }
        try {

            JSONObject jsonObject = (JSONObject)result;
            asyncTask = new MyAsyncTask(HotelDetailsActivity.this,jsonObject);
            asyncTask.execute();
        } catch (Exception e) {
            LogWriter.logError(e.toString(), "HotelDetailsActivity", 0);
            back();
        }
    }


	private String usedActivityId;


	private String comeType;


	/** 隐藏的房型集合 */
	private List<RoomTypeInfoV6> hiddenRoomTypes;


	/**
	 * Room type value of the last rate-plan request (0, 1 or 2); onRoomProductsLoaded uses it to
	 * send hour and extra room answers to the hour modules.
	 */
	private int roomTypeMode = 0;


	/**
	 * reportPriceChange compares prices only while this is true, that is on the first parsed
	 * answer.
	 */
	public boolean firstRefresh = true;


	/**
	 * Returns the rows for the room list. Answers without identify-sign, and hour-room hotels,
	 * show the answer's own room type list. Otherwise, expanded appends the hidden room types to
	 * the adapter's own data list, and folded either drops hidden room types with their rate plans
	 * from that list or, on a first load or empty adapter, returns a new list of the visible room
	 * types. pageIndex ends as 0 or the hidden count.
	 */
	public List<MultiItemEntity> buildItemList(boolean isFirstLoad) {
		if (detailsResponse == null || adapter == null) {
			return new ArrayList<>();
		}
		if (!detailsResponse.isIdentifySign() || isHourRoomHotel()) {
			if (detailsResponse.getRoomTypes() == null) {
				return new ArrayList<>();
			}
			return (ArrayList) detailsResponse.getRoomTypes();
		}
		List<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
		if (expandedState) {
			pageIndex = 0;
			list = adapter.getData();
			if (list != null) {
				if (hiddenRoomTypes != null) {
					for (RoomTypeInfoV6 entity : hiddenRoomTypes) {
						list.add(entity);
					}
				}
			}
		} else {
			if (hiddenRoomTypes != null) {
				pageIndex = hiddenRoomTypes.size();
			}
			if (adapter.getData() != null && adapter.getData().size() > 0 && !isFirstLoad) {
				list = adapter.getData();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						MultiItemEntity entity = list.get(i);
						if (entity != null && entity instanceof RoomTypeInfoV6) {
							RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) entity;
							if (!roomTypeInfoV6.isVisible() && roomTypeInfoV6.isExpanded()) {
								if (adapter != null) {
									adapter.insertAfterRoom(roomTypeInfoV6);
								}
							}
						}
					}
					Iterator<MultiItemEntity> iterator = list.iterator();
					if (iterator != null) {
						while (iterator.hasNext()) {
							MultiItemEntity entity = iterator.next();
							if (entity != null && entity instanceof RoomTypeInfoV6) {
								RoomTypeInfoV6 roomTypeInfoV6 = (RoomTypeInfoV6) entity;
								if (!roomTypeInfoV6.isVisible()) {
									iterator.remove();
									if (roomTypeInfoV6 != null && roomTypeInfoV6.getSubItems() != null) {
										// A hidden room that was expanded is collapsed, and as
										// many following rows as it has rate plans are removed,
										// which relies on its rate plans directly following it.
										// Example: an expanded hidden room with 2 rate plans
										// removes itself and the next 2 rate-plan rows.
										if (roomTypeInfoV6.isExpanded()) {
											((RoomTypeInfoV6) entity).setExpanded(false);
											for (int i = 0; i < ((RoomTypeInfoV6) entity).getSubItems().size(); i++) {
												MultiItemEntity entity2 = iterator.next();
												if (entity2 != null && entity2 instanceof HotelProductInfoV6Rp)
													iterator.remove();
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				list = new ArrayList<MultiItemEntity>();
				if (detailsResponse.getRoomTypes() != null) {
					for (int i = 0; i < detailsResponse.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 roomTypes = detailsResponse.getRoomTypes().get(i);
						if (roomTypes.isVisible()) {
							list.add(roomTypes);
						}
					}
				}
			}
		}

		return list;
	}


	/**
	 * Sets a one-night stay starting at date, rebuilds the request body with a new group id, saves
	 * the dates, updates the date header and reloads.
	 */
	private void setSearchDate(Date date) {
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTime(date);
		requestParam.CheckInDate = currentDate;
		requestParam.CheckOutDate = DateTimeUtils.addDays(currentDate, 1);
		buildRequestJson();
		HotelSearchUtils.saveCheckInOutDates(requestParam.CheckInDate, requestParam.CheckOutDate);
		showDatePicker();
		loadHotelDetails(false);
	}


	/**
	 * While isPriceShown is set, network errors are not reported.
	 */
	@Override
	public boolean shouldIgnoreNetError(ElongRequest request) {
		return isPriceShown;
	}


	@Override
	public void shareScreenshot(String url) {
		super.shareScreenshot(url);
	}


	/**
	 * Expands a valid, collapsed row only.
	 */
	public void expandRoomType(int adapterPosition, RoomTypeInfoV6 roomType) {
		if (adapterPosition != -1 && adapter != null && (!roomType.isExpanded())) {
			adapter.expand(adapterPosition);
		}

	}


	/**
	 * Applies a rate-plan answer. For an hour-room hotel with room type 1, or extra rooms with
	 * room type 1 or 2, every plan gets its group info and both hour modules get the list.
	 * Otherwise, for the pending room, an empty answer adds one placeholder plan, and a non-empty
	 * one adds the plans with the room's group info, with a toast when they are as many as or
	 * fewer than before. pendingRoomPosition resets to -1 in every case.
	 */
	public void onRoomProductsLoaded(GetHtRpByRoomTypeV6Resp resp) {
		if (resp != null && resp.getProducts() != null) {
			if (isHourRoomHotel() && roomTypeMode == 1 || hasMoreRoomTypes() && roomTypeMode == 1
					|| hasMoreRoomTypes() && roomTypeMode == 2) {
				List<HotelProductInfoV6Rp> productsRp = resp.getProducts();
				if (productsRp.size() >= 1) {
					for (int i = 0; i < productsRp.size(); i++) {
						HotelProductInfoV6Rp productinfoRp = productsRp.get(i);
						if (productinfoRp != null) {
							RoomGroupInfo productRoomGroupInfo = HotelProductHelper
									.findRoomGroupById(roomGroupInfos, HotelProductHelper.getProductRpMroomId(productinfoRp));
							productinfoRp.setRoomGroupInfo(productRoomGroupInfo);
						}
					}

					if (headerHour != null) {
						headerHour.updateRoomList(productsRp);
					}

					if (bottomHour != null) {
						bottomHour.updateRoomList(productsRp, roomTypeMode);
					}
				}
			} else if (pendingRoomPosition != -1 && adapter != null) {
				RoomTypeInfoV6 roomTypeInfoV6 = adapter.getRoomTypeItem(pendingRoomPosition);
				if (roomTypeInfoV6 != null && roomTypeInfoV6.getProducts() != null) {
					InfoEvent event = new InfoEvent();
					JSONObject etinf = new JSONObject();
					etinf.put("rpMoreNum", resp.getProducts().size());
					event.put("etinf", etinf);
					HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "rpMore", event);
					// The placeholder has mroom id 0-1 and index 0, and the room's total becomes
					// 1.
					if (resp.getProducts().size() == 0) {
						roomTypeInfoV6.setRpTotal(1);
						HotelProductInfoV6Rp data = new HotelProductInfoV6Rp();
						data.setMroomId("0-1");
						data.setIndex(0);
						List<HotelProductInfoV6Rp> list = new ArrayList<HotelProductInfoV6Rp>();
						list.add(data);
						if (adapter != null) {
							adapter.addRoomWithProducts(roomTypeInfoV6, pendingRoomPosition, list);
						}
					} else if (resp.getProducts().size() > 0) {
						RoomGroupInfo groupInfo = null;
						if (roomTypeInfoV6.getSubItems() != null
								&& roomTypeInfoV6.getSubItems().size() >= 1 && roomTypeInfoV6.getSubItems().get(0) != null) {
							groupInfo = roomTypeInfoV6.getSubItems().get(0).getRoomGroupInfo();
						}
						if (groupInfo != null) {
							for (int i = 0; i < resp.getProducts().size(); i++) {
								if (resp.getProducts().get(i) != null) {
									resp.getProducts().get(i).setRoomGroupInfo(groupInfo);
								}

							}
						}

						roomTypeInfoV6.setRpTotal(resp.getProducts().size());
						// One toast for the same count, another for a smaller count; a larger
						// count shows none.
						if (resp.getProducts().size() == roomTypeInfoV6.getProducts().size()) {
							DialogUtils.showToast(HotelDetailsActivity.this, "剩余报价已售完，暂无其他报价", true);
						} else if (resp.getProducts().size() < roomTypeInfoV6.getProducts().size()) {
							DialogUtils.showToast(HotelDetailsActivity.this, "部分报价已售完，已更新最新报价", true);
						}
						if (adapter != null) {
							adapter.addRoomWithProducts(roomTypeInfoV6, pendingRoomPosition, resp.getProducts());
						}
					}
				}
			}
		}
		pendingRoomPosition = -1;
	}


	public void sendDelayedMessage(Message message, int delayTime) {
		if (uiHandler != null)
			uiHandler.sendMessageDelayed(message, delayTime);
	}


	/**
	 * Compares only on the first parsed answer; any later call clears changePriceFlag. Example:
	 * list price 299.6 and detail price 310.2 round to 300 and 310, so dPrice 10 gives type 1 and
	 * sets the flag; equal prices give type 0, a lower detail price type 2.
	 */
	public void reportPriceChange(HotelDetailsResponseNew resultNew) {
		int type = 0;
		if (!firstRefresh) {
			changePriceFlag = false;
			return;
		}

		firstRefresh = false;
		if(latitude <= 0){
			return;
		}
		if (resultNew != null && resultNew.getLowestPriceSubCoupon() != null) {
			double dPrice = Math.round(resultNew.getLowestPriceSubCoupon().doubleValue()) - Math.round(latitude);
			if (dPrice > 0) {
				type = 1;
				changePriceFlag = true;
			} else if (dPrice == 0) {
				type = 0;
				changePriceFlag = false;
			} else {
				type = 2;
				changePriceFlag = true;
			}

			JSONObject etinf = new JSONObject();
			etinf.put("changeType", type);
			etinf.put("hitCache", cacheHit);
			etinf.put("d_price", dPrice);
			InfoEvent event = new InfoEvent();
			event.put("etinf", etinf);
			HotelProjecMarktTools.recordInfoEvent(HotelDetailsActivity.this, "hotelDetailPage", "hotel_priceChange", event);
		}

	}


	public void setShareRoomIdMap(ShareRoomIdKeyMap map) {
		shareRoomIdKeyMap = map;
	}


	/**
	 * Requests the rate plans of one room type (tag 91) and remembers its position in
	 * pendingRoomPosition. Room type values other than 1 and 2 are sent as 0 in both branches; a
	 * missing order parameter or position -1 closes the page.
	 */
	public void requestRoomProducts(RoomTypeInfoV6 roomTypeInfoV6, final int adapterPosition, int roomType) {
		if (orderSubmitParam == null || adapterPosition == -1) {
			back();
			return;
		}

		if (!firstRequest) {
			showLoading();
		}

		RequestOption requestOption = new RequestOption();

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("hotelId", orderSubmitParam.HotelId);
		if (roomTypeInfoV6 != null)
			jsonObject.put("mRoomId", roomTypeInfoV6.getmId());
		jsonObject.put("highestDiscountId", orderSubmitParam.highestDiscountId);
		if (isHourRoomHotel()) {
			if (roomType == 1) {
				jsonObject.put("roomType", 1);
			} else if (roomType == 2) {
				jsonObject.put("roomType", 2);
			} else {
				jsonObject.put("roomType", 0);
			}
		} else {
			if (roomType == 1) {
				jsonObject.put("roomType", 1);
			} else if (roomType == 2) {
				jsonObject.put("roomType", 2);
			} else {
				jsonObject.put("roomType", 0);
			}
		}
		roomTypeMode = roomType;
		// Stay dates are sent as yyyy-MM-dd.
		jsonObject.put("checkInDate", HotelUtils.formatDate("yyyy-MM-dd", orderSubmitParam.getArriveDate().getTime()));
		jsonObject.put("checkOutDate", HotelUtils.formatDate("yyyy-MM-dd", orderSubmitParam.getLeaveDate().getTime()));
		if (User.getInstance().isLogin()) {
			jsonObject.put("memberLevel", User.getInstance().getNewMemelevel());
		}
		jsonObject.put("SessionId", HotelSearchUtils.cachedSearchString);
		// 提交参数加个位置信息，和搜索参数同步添加位置信息
		JSONObject ojson = new JSONObject();
		// The cached location is sent with LocationType 2.
		ojson.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
		ojson.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
		ojson.put("LocationType", 2);
		jsonObject.put("GuestGPS", ojson);
		isFirstLoad = User.getInstance().isLogin();
		jsonObject.put("HasOneByOneProduct", false);
		jsonObject.put("SearchTraceID", orderSubmitParam.SearchTraceID);
		jsonObject.put("debug", false);
		jsonObject.put("hotelFilterDatas", getFilterDataList());
		jsonObject.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
		jsonObject.put("isAroundSale", orderSubmitParam.IsAroundSale);
		// 给一个默认值
		jsonObject.put("roomTypeImageList_imageSize","115");
		jsonObject.put("ehActivityId","1110");
		jsonObject.put("controlTag", 32832);
		jsonObject.put("userPropertyCtripPromotion", HotelUtils.getUserProperty() | HotelUser.getInstance().getUserProperty());
		jsonObject.put(AppConstants.searchEntranceIdKey, orderSubmitParam.getSearchEntranceId());
		jsonObject.put(AppConstants.searchActivityIdKey, orderSubmitParam.getSearchActivityId());
		if (isInternationalHotel()) {
			if (requestParam != null && requestParam.getInterParams() != null)
				jsonObject.put("interParams", requestParam.getInterParams());
		}
		requestOption.setJsonParam(jsonObject);
		pendingRoomPosition = adapterPosition;
		requestOption.setTag(91);
		String path = HotelAPIUtils.getRoomProductsUrl(isInternationalHotel());
		requestWithParams(requestOption, path, StringResponse.class, true, orderSubmitParam.getSearchTraceID(), orderSubmitParam.getSearchEntranceId(),
				orderSubmitParam.getSearchActivityId(), "HotelDetailsActivity");

	}


	@Override
	public void onLocalTimeAcquired(long realUTC, String timeZoneId) {
		// Stores only the time-zone id in the fill-in info; onCurrentTimeReceived calls this with
		// the id already stored.
		this.orderSubmitParam.getHotelFillinInfo().timezone = timeZoneId;
	}


	/**
	 * Follow-up answer (tag 41) of the non-final price cycle, handled on the main thread like
	 * MyAsyncTask: it replaces detailsResponse, rebuilds groups, hour and pre-product lists and
	 * hidden room types, and refills the room list. Non-final prices send the next follow-up;
	 * final ones stop the progress and reset pendingCount. A null or unparseable answer also sends
	 * the next follow-up, up to the third.
	 */
	private void onDetailsLoaded(JSONObject content) {
		if (null != content) {
			HotelDetailsResponseNew responseNew = JSON.toJavaObject(content, HotelDetailsResponseNew.class);
			if (responseNew != null) {
				detailsResponse = responseNew;
				detailsResponse.setFlagsToMoreBool();
				detailsResponse2 = HotelUtilsDetailsTrans.toDetailsResponse(detailsResponse);
				if (responseNew != null) {
					roomGroups = HotelUtilsDetailsTrans.getRoomGroups(detailsResponse);
				}
				
				updateRoomGroups(detailsResponse2, detailsResponse.getRoomTypes(), detailsResponse.getEmptyRoom());
				
				// The condition is true for hour-room hotels and for hotels with extra room types.
				if (isHourRoomHotel() || !isHourRoomHotel() && hasMoreRoomTypes()) {
					HotelUtilsDetailsTrans.attachRoomGroupInfo(detailsResponse.getHourRoomTypes(), getRoomGroupInfos());
				}
				if (hasMoreRoomTypes()) {
					if (detailsResponse.getMoreRoomTypes() != null) {
						HotelUtilsDetailsTrans.attachRoomGroupInfo(detailsResponse.getMoreRoomTypes(), getRoomGroupInfos());
					}
				}
				if (isHourRoomHotel()) {
					if (detailsResponse.getProducts() == null || detailsResponse.getProducts().size() < 1) {
						if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
							// 预售展示一个报价
							HotelProductInfoV6 product = detailsResponse.getPreProducts().get(0);
							String interId = HotelProductHelper.getProductMroomId(product);
							RoomGroupInfo roomPicList = HotelProductHelper.findRoomGroupById(roomGroupInfos, interId);
							product.setRoomGroupInfo(roomPicList);
							if (preProducts != null) {
								preProducts.clear();
								preProducts.add(product);
							}
						} else {
							if (listItems != null) {
								listItems.clear();
								if (detailsResponse.getRoomTypes() != null && detailsResponse.getRoomTypes().size() >= 1) {
									RoomTypeInfoV6 typeInfoV6 = detailsResponse.getRoomTypes().get(0);
									listItems.add(typeInfoV6);
								}
							}
						}
					}
				}
				detailsResponse.setPrePosition(false);
				if (detailsResponse != null && detailsResponse.isIdentifySign()
						&& detailsResponse.getRoomTypes() != null && detailsResponse.getRoomTypes().size() > 0) {
					hiddenRoomTypes = new ArrayList<RoomTypeInfoV6>();
					for (int i = 0; i < detailsResponse.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 rooms = detailsResponse.getRoomTypes().get(i);
						if (rooms != null && !rooms.isVisible()) {
							hiddenRoomTypes.add(rooms);
						}
					}
				}

				if (headerRecRP != null) {
					headerRecRP.bindDetails(detailsResponse);
				}
				refreshRoomList();
				Log.e("sub", "refresh --完成-" + pendingCount);
				if (responseNew.notFinalPrice) {
					retryRequest();
				} else {
					updateBottomProgress(false);
					pendingCount = 0;
				}
			} else {
				Log.e("sub", "refresh --价格-" + pendingCount);
				retryRequest();
			}

		} else {
			Log.e("sub", "refresh --null-" + pendingCount);
			retryRequest();
		}

	}


	/**
	 * Opens the country page for the answer's countriesBelong; needs details and a non-empty code.
	 */
	public void openCountriesBelong(Context context, String countryCode) {
		if (detailsResponse == null || TextUtils.isEmpty(countryCode)) {
			return;
		}
		new OtherFramework().startCountryPage(detailsResponse.countriesBelong, context, countryCode);
	}


	public void onLoadStateChanged(boolean isLoading) {
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {

	}


	/**
	 * The instrumentation hooks bracket restart, start and stop.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelDetailsActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}


	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelDetailsActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}


	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelDetailsActivity.class.getName());
		super.onStop();
	}


	/**
	 * Parsing time of the last MyAsyncTask run.
	 */
	private static long analysisTime;


	/**
	 * Parses a detail answer off the main thread and applies it on the main thread. doInBackground
	 * builds the new and converted answers, room groups, hour and pre-product lists and the hidden
	 * room types, calling into the activity through a weak reference; onPostExecute stores them,
	 * copies answer fields into orderSubmitParam and starts the bind. A failed parse closes the
	 * page.
	 */
	static class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		JSONObject responseJson;
		private HotelDetailsResponseNew detailsNew;
		private HotelDetailsResponse details;

		private List<RoomGroup> roomGroups;
		private List<RoomTypeInfoV6> visibleRoomTypes;
		private WeakReference<Context> contextRef;

		public MyAsyncTask(Context context, JSONObject responseJson) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.responseJson = responseJson;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				long start = System.currentTimeMillis();
				detailsNew = JSON.toJavaObject(responseJson, HotelDetailsResponseNew.class);
				if (HotelUtils.isCountDownEnabled(BaseApplication.getInstance())) {
					HotelUtilsCountDownTime.applyCountdownToHotelDetails(detailsNew);
				}
				detailsNew.setFlagsToMoreBool();

				details = HotelUtilsDetailsTrans.toDetailsResponse(detailsNew);
				roomGroups = HotelUtilsDetailsTrans.toRoomGroups(detailsNew);

				HotelDetailsActivity ac = (HotelDetailsActivity) contextRef.get();
				if (ac != null) {
					ac.updateRoomGroups(details, detailsNew.getRoomTypes(), detailsNew.getEmptyRoom());
					// isPreProductMode reads pageMode from the previous bind, since the new answer
					// is not bound yet.
					if (ac.isPreProductMode() || (!ac.isPreProductMode() && ac.hasMoreRoomTypes())) {
						HotelUtilsDetailsTrans.bindRoomGroupInfos(detailsNew.getHourRoomTypes(), ac.getRoomGroupInfos());
					}
					if (ac.hasMoreRoomTypes() && detailsNew.getMoreRoomTypes() != null) {
						HotelUtilsDetailsTrans.bindRoomGroupInfos(detailsNew.getMoreRoomTypes(), ac.getRoomGroupInfos());
					}

					if (ac.isPreProductMode()) {
						if (detailsNew.getProducts() == null || detailsNew.getProducts().size() < 1) {
							if (detailsNew.getPreProducts() != null && detailsNew.getPreProducts().size() > 0) {
								HotelProductInfoV6 pInfo = detailsNew.getPreProducts().get(0);
								RoomGroupInfo groupInfo = HotelProductHelper.findRoomGroupById(ac.roomGroupInfos, HotelProductHelper.getProductMroomId(pInfo));
								pInfo.setRoomGroupInfo(groupInfo);
								if (ac.preProducts != null) {
									ac.preProducts.clear();
									ac.preProducts.add(pInfo);
								}
							} else if (ac.listItems != null) {
								ac.listItems.clear();
								if (detailsNew.getRoomTypes() != null && detailsNew.getRoomTypes().size() >= 1) {
									RoomTypeInfoV6 radioRoom = detailsNew.getRoomTypes().get(0);
									ac.listItems.add(radioRoom);
								}
							}
						}
					}
				}

				detailsNew.setPrePosition(false);
				if (detailsNew != null && detailsNew.isIdentifySign() && detailsNew.getRoomTypes() != null && detailsNew.getRoomTypes().size() > 0) {
					// Collects the room types that are not visible; onPostExecute stores them as
					// hiddenRoomTypes.
					visibleRoomTypes = new ArrayList<RoomTypeInfoV6>();
					for (int i = 0; i < detailsNew.getRoomTypes().size(); i++) {
						RoomTypeInfoV6 roomType = detailsNew.getRoomTypes().get(i);
						if (roomType != null && !roomType.isVisible()) {
							visibleRoomTypes.add(roomType);
						}
					}
				}

				analysisTime = System.currentTimeMillis() - start;
			} catch (Exception e) {
				LogWriter.logException(HotelDetailsActivity.class.getSimpleName(), "", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				if (detailsNew != null) {
					try {
						// Store type 1 drops the big operating tip.
						if (act.getHotelStoreType() == 1) {
							detailsNew.setBigOperatingTip(null);
						}
						act.detailsResponse = detailsNew;
						act.detailsResponse2 = details;
						act.roomGroups = roomGroups;
						act.hiddenRoomTypes = visibleRoomTypes;
						act.detailsResponse.setPrePosition(false);
						act.lastTapTime = System.currentTimeMillis();
						if (null != act.orderSubmitParam) {
							act.orderSubmitParam.getHotelFillinInfo().interHotelInfo = detailsNew.interHotelInfo;
							act.orderSubmitParam.getHotelFillinInfo().commonPromotion = detailsNew.getCommonPromotion();
							act.orderSubmitParam.getHotelFillinInfo().modelInfos = detailsNew.getModelInfos();
							act.orderSubmitParam.getHotelFillinInfo().limitingCondition = detailsNew.getLimitingCondition();
							act.orderSubmitParam.getHotelFillinInfo().commonParams = detailsNew.getCommonKV();
							act.orderSubmitParam.setTraceToken(detailsNew.getTraceToken());
							// The logged-out booking button is needed only when the answer has no
							// login discount text.
							if (HotelUtils.isEmpty(detailsNew.getLoginDiscountDes())) {
								act.orderSubmitParam.getHotelFillinInfo().isNeedUnloginBtn = true;
							} else {
								act.orderSubmitParam.getHotelFillinInfo().isNeedUnloginBtn = false;
							}
							act.orderSubmitParam.getHotelFillinInfo().orderNewOld = detailsNew.getOrderNewOld();
						}

						if (act.detailsResponse != null) {
							HotelConstants.useNewVouchCancelRule = act.isNewVouchCancelRuleForced() ? true : (detailsNew.isUseNewVouchCancelRule());
						}
						if (detailsNew != null) {
							// onDetailsLoaded() leads to gotoOnRefresh and message 92.
							act.onDetailsLoaded();
							act.loadInfoEvent();
							if (HotelEnvironmentUtils
									.isTargetEnvironment(act)
									&& detailsNew.countriesBelong != 0 && !act.countryInfoLoaded) {//酒店所属国家地区有限制
								act.requestTeHotelMapping();
							}
							HotelDetailsActivity.trackSceneEvent(act, detailsNew.getTraceToken());
							act.reportPriceChange(detailsNew);
						} else if (detailsNew == null) {
							DialogUtils.showMessageByIdsWithListener(act, -1, R.string.ih_hotelsearch_no_results, new TELongDialogInterface.OnClickListener() {
								@Override
								public void onButtonClick(int buttonId) {
									if (act != null) {
										act.back();
									}
								}
							});
						}
						if (act.orderSubmitParam != null) {
							act.orderSubmitParam.countriesBelong = detailsNew.countriesBelong;
							act.orderSubmitParam.getHotelFillinInfo().tcHongBaoList = detailsNew.tcHongBaoList;
						}
						act.dismissAllDialog();
					} catch (Exception e) {
						// Any failure while applying closes the page.
						LogWriter.logError(e.toString(), HotelDetailsActivity.class
								.getSimpleName(), 0);
						e.printStackTrace();
						if (act != null) {
							act.back();
						}
					}
				} else {
					if (act != null) {
						act.back();
					}
				}
			}
		}
	}


	/**
	 * Records, once per activity, which pay type the top products use, whether a red-packet list
	 * exists and whether a red packet applies, then sets hongBaoStatsSent. The environment decides
	 * which red-packet list counts.
	 */
	static class MyAsyncTaskInfoEvent extends AsyncTask<Void, Void, Void> {
		HotelDetailsResponseNew detailsResponse;
		private WeakReference<Context> contextRef;

		public MyAsyncTaskInfoEvent(Context context, HotelDetailsResponseNew detailsResponse) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.detailsResponse = detailsResponse;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (detailsResponse == null) {
				return null;
			}
			try {
				System.currentTimeMillis();
				Map<String, Boolean> payFalgs = HongbaoUtils.getEmptyPayFlags(detailsResponse.getProducts());
				boolean isYuFu = false;
				boolean isYuFuHongBao = false;
				boolean isXianFuHongBao = false;
				if (payFalgs != null) {
					// Missing flags count as false.
					isYuFu = payFalgs.containsKey("isYuFu") ? payFalgs.get("isYuFu") : false;
					if (payFalgs.containsKey("isXianFu")) {
						payFalgs.get("isXianFu").booleanValue();
					}
					isYuFuHongBao = payFalgs.containsKey("isYuFuHongBao") ? payFalgs.get("isYuFuHongBao") : false;
					isXianFuHongBao = payFalgs.containsKey("isXianFuHongBao") ? payFalgs.get("isXianFuHongBao") : false;
				}

				String hongbao = "无";
				if (HotelEnvironmentUtils
						.isTargetEnvironment(contextRef.get())) {//通过环境判断走的那个接口
					if (detailsResponse.tcHongBaoList != null
							&& detailsResponse.tcHongBaoList.size() > 0) {
						hongbao = "有";
					}
				}else {
					if (detailsResponse.recordList != null
							&& detailsResponse.recordList.size() > 0) {
						hongbao = "有";
					}
				}
				InfoEvent infoEvent = new InfoEvent();
				JSONObject infObj = new JSONObject();
				infObj.put("houtelid", detailsResponse.getId());
				infObj.put("hongbao", hongbao);
				infObj.put("toprp", isYuFu ? "预付" : "现付");
				infObj.put("topusability", (isYuFuHongBao || isXianFuHongBao) ? "可用" : "不可用");
				infoEvent.put("etinf", infObj);
				HotelProjecMarktTools.recordInfoEvent(contextRef.get(), "hotelDetailPage", "hongbaotongji", infoEvent);
				System.currentTimeMillis();
			} catch (Exception e) {
				LogWriter.logError(e.toString(), HotelDetailsActivity.class
						.getSimpleName(), 0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				act.hongBaoStatsSent = true;
			}
		}
	}


	/**
	 * Parses a rate-plan answer off the main thread, numbering each plan by its position and
	 * applying countdowns, then posts message 96. The result stays null after an error answer or
	 * an exception, and message 96 ignores it. Without details the page closes.
	 */
	static class MyAsyncTaskForProducts extends AsyncTask<Void, Void, Void> {
		JSONObject productsJson;
		GetHtRpByRoomTypeV6Resp productsResult;
		private WeakReference<Context> contextRef;

		public MyAsyncTaskForProducts(Context context, JSONObject productsJson) {
			super();
			contextRef = new WeakReference<Context>(context);
			this.productsJson = productsJson;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (productsJson != null
						&& !productsJson.getBooleanValue("IsError")) {
					productsResult = JSON.toJavaObject(productsJson, GetHtRpByRoomTypeV6Resp.class);
					if (productsResult != null) {
						if (productsResult.getProducts() != null) {
							for (int i = 0; i < productsResult.getProducts()
									.size(); i++) {
								if (productsResult.getProducts().get(i) != null) {
									productsResult.getProducts().get(i)
											.parseFlags();
									productsResult.getProducts().get(i)
											.setIndex(i);
								}
							}
						}
						if (HotelUtils.isCountDownEnabled(BaseApplication.getInstance())) {
							HotelUtilsCountDownTime.applyCountdownToHtRpProducts(productsResult);
						}
					}

				}
			} catch (Exception e) {
				LogWriter.logException(
						HotelDetailsActivity.class.getSimpleName(), "", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HotelDetailsActivity act = (HotelDetailsActivity) contextRef.get();
			if (act != null) {
				if (act.detailsResponse != null) {
					try {
						Message msg = Message.obtain();
						msg.what = 96;
						msg.obj = productsResult;
						act.sendDelayedMessage(msg, 0);
						act.dismissAllDialog();
					} catch (Exception e) {
						LogWriter.logError(e.toString(), HotelDetailsActivity.class
								.getSimpleName(), 0);
						if (act != null) {
							act.back();
						}
					}
				} else {
					if (act != null) {
						act.back();
					}
				}
			}
		}
	}


    /**
     * Order: the progress bar, then the intent, which starts the first request, then the search
     * parameters.
     */
    private void initPage() {
        createTime = System.currentTimeMillis();
        initProgressBar();
        initFromIntent();
        parseSearchParamFromIntent();
    }

    /**
     * Footer area setup: footerView, bottomView, then their modules.
     */
    private void initFunctionViews() {
        ensureBottomView();
        getFooterView();
        initBottomViews();
    }

    /**
     * Hides the skeleton, fills the room list and, with details present, asks for the booking
     * prompt.
     */
    private void startDeferredTasks() {
        dismissSkeleton();
        applyDetailsData();
        if (detailsResponse != null) {
            requestHotelPrompt();
        }
    }

    /**
     * Entry point MyAsyncTask uses after applying an answer.
     */
    public void onDetailsLoaded() {
        gotoOnRefresh();
    }

    /**
     * Optional overlay, then reload; needUpdatePrice becomes isMainRequest.
     */
    private void refreshDetails(boolean needUpdatePrice, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        loadHotelDetails(needUpdatePrice);
    }

    /**
     * Detaches footerView from its parent so it can be added again as a header.
     */
    private void clearHeaderState() {
        if (footerView != null && footerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
    }

    /**
     * Shows check-more when folded and collapse when expanded.
     */
    private void refreshFooterState() {
        if (checkMoreRoomText != null && collapseRoomText != null) {
            checkMoreRoomText.setVisibility(expandedState ? View.GONE : View.VISIBLE);
            collapseRoomText.setVisibility(expandedState ? View.VISIBLE : View.GONE);
        }
    }

    private void restoreDefaultView() {
        if (skipAbout != null) {
            skipAbout.refresh();
        }
    }

    private void refreshTitleBar() {
        if (titleAbout != null) {
            titleAbout.updateTitleBar();
        }
    }

    /**
     * Stops the bottom progress and hides the skeleton; a timeout does the same.
     */
    private void onDetailRequestFailed() {
        updateBottomProgress(false);
        if (detailsSkeleton != null) {
            detailsSkeleton.hideSkeleton();
        }
    }

    private void onDetailsLoadTimeout() {
        onDetailRequestFailed();
    }

    /**
     * Passes the server time on, but only the stored time-zone id is kept, then reloads.
     */
    private void onCurrentTimeReceived(Date date) {
        onLocalTimeAcquired(date.getTime(), orderSubmitParam.getHotelFillinInfo().timezone);
        loadHotelDetails(false);
    }

    /**
     * Returns isFavorited, written by setRoomPriceLoaded.
     */
    public boolean isLoaded() {
        return isFavorited;
    }

    private boolean isCollected() {
        return isCollectChanged;
    }

    /**
     * Logged-out users with non-member text present.
     */
    public boolean isNonMemberMode() {
        return !User.getInstance().isLogin() && !TextUtils.isEmpty(nonMemberContent);
    }

    /**
     * Read from ABTUtils on every call.
     */
    public boolean isNewPageMode() {
        return ABTUtils.isNewDetailPageEnabled();
    }

    public boolean isPreProductMode() {
        return pageMode == 3;
    }

    /**
     * true without details or without products.
     */
    private boolean isWithoutProduct() {
        return detailsResponse == null || detailsResponse.getProducts() == null || detailsResponse.getProducts().isEmpty();
    }

    /**
     * Page mode is decided again while undecided or after the sold-out flag.
     */
    private boolean needRefreshPageMode() {
        return pageMode == 0 || isDatesChanged;
    }

    /**
     * Overseas hotels always use the new rule.
     */
    private boolean isNewVouchCancelRuleForced() {
        return isOverseas();
    }

    public String getDistanceText() {
        return getTrafficInfo();
    }

    /**
     * The answer's traffic info wins; otherwise the intent extra trafficInfo.
     */
    private String getTrafficInfo() {
        if (detailsResponse != null && !TextUtils.isEmpty(detailsResponse.getTrafficInfo())) {
            return detailsResponse.getTrafficInfo();
        }
        return getIntent().getStringExtra("trafficInfo");
    }

    public boolean isRoomListGrouped() {
        return roomGroups != null && !roomGroups.isEmpty();
    }

    public boolean isRoomListFiltered() {
        return selectedFilters != null && !selectedFilters.isEmpty();
    }

    public View getRoomListFooter() {
        return bottomView;
    }

    public void showRoomTypeDetail(RoomTypeInfoV6 roomType, int position, int status) {
        if (roomType != null) {
            HotelProductHelper.openRoomPhotoPopFromContext(this, detailsResponse, HotelUtilsDetailsTrans.convertToRoomGroupInfo(roomType), status);
        }
    }

    /**
     * Expands the row if collapsed and scrolls to it.
     */
    public void onRoomPopCheck(int position, RoomTypeInfoV6 roomType) {
        expandRoomType(position, roomType);
        if (navigationAbout != null) {
            navigationAbout.scrollToRoomIndexOnly(position);
        }
    }

    /**
     * Keeps the first character and masks every later digit with ?: ¥123 becomes ¥??? and 1,234
     * becomes 1,???. Text shorter than two characters comes back unchanged.
     */
    public String formatPriceForGuest(String price) {
        if (TextUtils.isEmpty(price) || price.length() < 2) {
            return price;
        }
        return price.charAt(0) + price.substring(1).replaceAll("\\d", "?");
    }

    /**
     * Reads HotelUtils.isShowTotalPrice.
     */
    public boolean isShowTotalPriceFilter() {
        return HotelUtils.isShowTotalPrice;
    }
}
