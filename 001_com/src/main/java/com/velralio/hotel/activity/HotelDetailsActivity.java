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

/**
 * The router opens this page by this path, so changing it breaks navigation to the page.
 */
@RouteNode(desc = "新的酒店详情页", path = "/HotelDetailsActivityNew")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback,
		ElongPermissions.PermissionCallbacks {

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
	private static final int HANDLER_PROCESS_15 = 15;
	private static final int HANDLER_PROCESS_87 = 87;

	private static final int HANDLER_PROCESS_91 = 91;

	private static final int HANDLER_PROCESS_92 = 92;
	private static final int HANDLER_PROCESS_94 = 94;
	private static final int HANDLER_PROCESS_95 = 95;

	private static final int HANDLER_PROCESS_96 = 96;
	private static final int HANDLER_PROCESS_97 = 97;
	private static final int HANDLER_PROCESS_98 = 98;
	private static final int HANDLER_PROCESS_99 = 99;

	/**
	 * Static fields are shared by every instance of this page, not held per activity.
	 */
	public static boolean sIsForeground;
	private static long lastLoadMillis;
	public static boolean sNeedReload;
	private View headerView;
	protected Object pendingData;
	CountDownLatch dataLatch;
	private View footerView;
	public GetTCRedPackageInfoResp tcRedPackageInfo;
	HotelDetailsAdapterV6 adapter;
	private View bottomView;
	DetailsFunctionBottomHistory bottomHistory;
	private ImageView floatIcon;
	boolean cacheHit;
	private HotelInfoRequestParam requestParam;
	DetailsFunctionBottomAdmissionPolicy bottomAdmissionPolicy;
	private VipPopupWindow vipPopup;
	private HotelOrderSubmitParam orderSubmitParam;
	DetailsFunctionBottomERecommand bottomERecommand;
	private ImageView topIcon;
	private String activityId;
	DetailsFunctionBottomTRecommand bottomTRecommand;
	private boolean isFromList;
	private String preLoadCacheKey;
	DetailsFunctionBottomSheShi bottomSheShi;
	private SharedPreferences preferences;
	private String nonMemberContent;
	DetailsFunctionBottomAroundScene bottomAroundScene;
	// 本地时间
	private String localTime;
	DetailsFunctionBottomDping bottomDping;
	DetailsFunctionBottomWenda bottomWenda;
	private boolean useIfunFlag;
	DetailsFunctionBottomHour bottomHour;
	DetailsFunctionBottomRanking bottomRanking;
	MyAsyncTaskInfoEvent infoEventTask;
	private HotelRankListInfo rankListInfo;
	DetailsFunctionBottomFilter bottomFilter;
	private RoomTypeInfoV6 selectedRoomType;
	DetailsFunctionBottomBottom bottomBottom;
	BottomRefreshProgressBarItemView bottomProgressBar;
	private List<HotelFilterData> filterDataList;
	DetailsFunctionHeaderImage headerImage;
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
	private int pageMode;
	DetailsFunctionTitleAbout titleAbout;
	DetailsFunctionHeaderVideos headerVideos;
	public IHotelTimeZoneService timeZoneService;
	private boolean isDatesChanged;
	private boolean isPriceLoaded;
	private boolean isRecallShown;
	private boolean isPageReady;
	private HotelBackRoomPopActivity backRoomPop;
	boolean needRefreshRooms;
	MyAsyncTask asyncTask;
	CountDownTimerUtils countDownTimer;
	MyAsyncTaskForProducts asyncTaskForProducts;
	private boolean isGuideShown;
	private ArrayList<FilterItemResult> filterItems;
	private HotelSearchChildDataInfo childDataInfo;
	private HotelSearchParam searchParam;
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
	private int listOffset;
	public double latitude;
	private String cityId;
	private String cityName;
	public ConstraintLayout constraintContainer;
	private HotelDetailAnimatorHelper animatorHelper;
	private TextView extraDataTextView;
	private TextView amountTextView;
	private RecyclerView recyclerView;
	private List<RoomTypeInfoV6> allRoomTypes;
	private boolean isFilterChanged;
	private boolean isFirstRequest = false;
	boolean isReloading = false;
	public List<FilterItemResult> selectedFilters = new ArrayList<>();
	private List<RoomGroup> roomGroups = new ArrayList<>();
	private long startTimeMs = 0;
	private long detailStartTime = 0;
	private long lastRecordTime = 0;
	private long requestStartTime = 0;
	private long createTime = 0;
	private boolean isMapEnabled = false;
	private String lastKeyword = "";
	private int pageIndex = 0;
	private boolean isShowAllRooms = false;
	private boolean isAboutShown = false;
	private boolean hasScrolled = false;
	private boolean hasReportedExposure = false;
	private boolean isLoadingMore = false;
	private boolean isRoomListLoaded = false;
	private boolean hasShownGuide = false;
	private boolean isHourRoomShown = false;
	private boolean isCollectChanged = false;
	private boolean isShareShown = false;
	ArrayList<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	private String selectedRoomId = "";
	private LinearLayout bottomBarLayout = null;
	private TextView checkMoreRoomText = null;
	private TextView collapseRoomText = null;
	private boolean expandedState = true;
	private int firstVisiblePosition = 0;
	private boolean isRoomListVisible = false;
	private long lastClickTime = 0;
	public boolean isBackPressed = false;
	private long pageShowTime = 0;
	private boolean isPriceShown = false;
	private boolean isCouponShown = false;
	/**
	 * The AB group defaults to "Z" until another group is assigned.
	 */
	private String abGroupSet = "Z";
	private boolean abEnabled = false;
	/**
	 * -1 means no room position or index is pending.
	 */
	private int pendingRoomPosition = -1;
	private int roomIndex = -1;
	private boolean isAutoExpand = false;
	private boolean firstRequest = true;
	private int headerHeight = 0;
	private int titleHeight = 0;
	private List<MultiItemEntity> listItems = new ArrayList<>();
	private List<HotelProductInfoV6> productInfos = new ArrayList<>();
	private boolean isNetworkAvailable = true;
	private boolean isRefreshing = false;
	private boolean canShowPopup = true;
	public boolean districtFilterSelected = true;
	/**
	 * 后续的事件
	 */
	boolean isPendingAction = false;
	private int pendingActionType = 0;

	// joins its items with commas in toString()
	List<String> stringList = new ArrayList<String>() {
		// The anonymous ArrayList subclass is still Serializable, so it declares its own version
		// id.
		private static final long serialVersionUID = 1L;

		// Items are joined with no trailing comma, so ["a", "b"] gives "a,b", one item gives just
		// that item, and an empty list gives "".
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
	private Handler handler2 = new Handler();

	private MyHandler uiHandler = new MyHandler(this) {
		// The handler holds the activity only through a weak reference, so delayed messages cannot
		// keep a closed page alive; every message is dropped once the activity is gone or
		// finishing.
		@Override
		public void handleMessage(Message msg) {
			PluginBaseActivity mActivity = activityRef.get();
			if (mActivity == null || mActivity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case HANDLER_PROCESS_92:
					// A null headerFilter means the views are not built yet, so they are built
					// before the refresh.
					if (headerFilter == null) {
						refreshViews();
					}
					LaunchPageManager.getInstance().markHitCache(HotelDetailsActivity.this);
					onRefresh();
					Log.e("dd---", "HANDLER_PROCESS_92 ==== " + (System.currentTimeMillis() - createTime));
					// The page is marked ready before the deferred tasks start, so those tasks see
					// isPageReady as true.
					isPageReady = true;
					startDeferredTasks();
					break;
				case HANDLER_PROCESS_91:
					// The flag is cleared before scrolling, so each pending action runs at most
					// once per set.
					if (isPendingAction) {
						isPendingAction = false;
						if (pendingActionType == 0) {
							if (navigationAbout != null) {
								navigationAbout.scrollToRoomList();
							}
						} else if (pendingActionType == 2) {
							if (navigationAbout != null) {
								navigationAbout.scrollToComments();
							}
						} else if (pendingActionType == 4) {
							if (navigationAbout != null) {
								navigationAbout.scrollToFacilities();
							}
						} else if (pendingActionType == 11) {
							if (navigationAbout != null) {
								navigationAbout.scrollToPolicy();
							}
						} else if (pendingActionType == 3) {
							if (navigationAbout != null) {
								navigationAbout.scrollToQuestions();
							}
						} else if (pendingActionType == 5) {
							if (navigationAbout != null) {
								navigationAbout.scrollToAroundScene();
							}
						} else if (pendingActionType == 6) {
							if (navigationAbout != null) {
								if (msg.arg1 > 0) {
									navigationAbout.scrollToRoomPosition(msg.arg1);
								}
								if (headerOperation != null) {
									headerOperation.showSuspendHeaderAtDefault();
								}
							}
						} else if (pendingActionType == 7) {
							if (navigationAbout != null) {
								navigationAbout.scrollToRecommend();
							}
						} else if (pendingActionType == 8) {
							if (navigationAbout != null) {
								navigationAbout.scrollToHourRooms();
							}
						} else if (pendingActionType == 9) {
							if (navigationAbout != null) {
								navigationAbout.scrollToRanking();
							}
						} else if (pendingActionType == 10) {
							if (navigationAbout != null) {
								navigationAbout.scrollToHistory();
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
					if (adapter != null && selectedRoomType != null && selectedRoomType.getProducts() != null && !selectedRoomType.isExpanded()) {
						adapter.b(roomIndex);
					}
					break;
				case HANDLER_PROCESS_95:
					// Auto-expand runs only when a price or coupon is shown and the details carry
					// no pre-products.
					if (adapter != null && (isPriceShown || isCouponShown)
							&& detailsResponse != null && (detailsResponse.getProducts() == null || detailsResponse.getPreProducts().size() <= 0)) {
						isAutoExpand = true;
						adapter.b(1);
					}
					break;
				case HANDLER_PROCESS_96:
					// Room products are handed on only when obj has the expected response type;
					// anything else is ignored.
					if (msg.obj != null && msg.obj instanceof GetHtRpByRoomTypeV6Resp) {
						onRoomProductsLoaded((GetHtRpByRoomTypeV6Resp) msg.obj);
					}
					break;
				case HANDLER_PROCESS_97:
					// In messages 97 and 98, an arg of -1 means "no target" and ends handling
					// early.
					if (msg.arg1 == -1) {
						break;
					}
					if (adapter == null) {
						break;
					}
					adapter.b(msg.arg1);
					if (msg.arg2 == -1) {
						break;
					}
					// Only when arg2 is not -1, a follow-up message 98 carries arg2 and obj 20 ms
					// later, so it always runs after adapter.b has been called for arg1.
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
					// A non-null obj must be a HotelProductInfoV6Rp, because it is cast without a
					// type check before booking.
					navigationAbout.scrollToProduct(msg.arg2);
					if (msg.obj != null) {
						adapter.bookRoom((HotelProductInfoV6Rp) msg.obj);
					}
					break;
				case HANDLER_PROCESS_99:
					if (headerOperation != null) {
						headerOperation.updateSuspendHeader();
					}
					break;
				case HANDLER_PROCESS_14:
					// Until the details response arrives, this message re-posts itself every 200
					// ms with no retry limit; the loop ends only when details load or the activity
					// finishes.
					if (detailsResponse == null) {
						// details not loaded yet, retry later
						Message message = new Message();
						message.what = 14;
						uiHandler.sendMessageDelayed(message, 200);
					} else {
						// When the enhance type is 1 and the user has already pressed back, the
						// coupon popup is skipped.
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
	boolean changePriceFlag = false;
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
	 * The count is volatile so changes are seen across threads without locking; increments are
	 * still not atomic.
	 */
	private volatile int pendingCount = 0;

	/**
	 * requestParam must be set before this runs, because its dates are read without a null check.
	 */
	private void setDatePickerResult() {
		Intent intent = new Intent();
		HotelDatepickerParam param = new HotelDatepickerParam();
		param.checkInDate = requestParam.CheckInDate;
		param.checkOutDate = requestParam.CheckOutDate;
		param.startDate = DateTimeUtils.currentCalendar();
		// The calendar shows a 90-day range that starts from the current date.
		param.dateRange = 90;
		param.currentCityType = 0;
		intent.putExtra("HotelDatepickerParam", param);
		// The hotel id and the price-change flag are returned only after details have loaded;
		// otherwise the result holds just the date picker parameters.
		if (detailsResponse != null) {
			intent.putExtra("browserHotelId", detailsResponse.getId());
			intent.putExtra("changePrice", changePriceFlag);
		}
		setResult(Activity.RESULT_OK, intent);
	}

}
