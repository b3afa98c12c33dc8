/*
 * Shows the bookable rate products for one room type of a hotel, or for one of the other listing
 * types indexed by the Header intent extra, and leads the user on to ordering, photos, comments
 * and sharing. Startup reads the intent, builds a photo header and the list adapter, then
 * reloadData either requests products directly (header type 0) or requests hotel detail first, and
 * the detail handler chains into the product request. Every network reply comes back through
 * onTaskPost and is dispatched on the integer tag set on its RequestOption: 0 products, 1 detail,
 * 28 share templates, 37 and 38 content snippets. A skeleton placeholder covers the page until a
 * products reply, an error reply or a timeout hides it, which also schedules a one-time
 * performance report. Share state flows from share() through getShareContent and the promotion
 * callback into promotionShared, which onResume turns into a stored share-done flag and back()
 * into RESULT_OK.
 */
package com.velralio.hotel.activity.hotelbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelBookActivity.RoomServicesAdapter;
import com.velralio.hotel.activity.hoteldetail.FacilityList;
import com.velralio.hotel.activity.hoteldetail.HotelRpRoomSkeleton;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.activity.hoteldetail.RoomModelList;
import com.velralio.hotel.activity.hotellist.HotelNewCustomGuide;
import com.velralio.hotel.adapter.FilterTagAdapter;
import com.velralio.hotel.adapter.HotelBookRoomListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelUser;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterData;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.Share.PromotionSharedCallListener;
import com.velralio.hotel.entity.Share.ShareUrlText;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.performance.statistics.TimeDiffInfo;
import com.velralio.hotel.share.ElongShare;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HongbaoUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelShareUtilsWithTC;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsCountDownTime;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The single onItemClick shown serves both item-click listener interfaces and opens the photo
 * viewer; ElongShare.ShareListener makes the share panel pull its payload from getShareContent.
 */
@NBSInstrumented
public class HotelBookActivity2 extends BaseVolleyActivity<IResponse<?>> implements HotelBookRoomListAdapter.OnRecyclerViewItemClickListener, ElongShare.ShareListener, HotelBookRoomToutuAdapter.OnRecyclerViewItemClickListener {

	/**
	 * Created lazily by share() only when isTargetEnvironment is true; in that environment its
	 * published flag is what isShareAvailable reports.
	 */
	HotelShareUtilsWithTC tcShareUtils;

	ElongShare elongShare;

	/**
	 * Attached to the share panel only for shares started through share(); its callback sets
	 * promotionShared, which onResume then reads.
	 */
	SharedPromotionCall promotionCall = new SharedPromotionCall();

	/**
	 * 分享模板数据
	 */
	HotelResponseShareInfo shareInfo;
	/**
	 * Created once by setupServices on the first non-empty tip list; later calls only swap its
	 * tips.
	 */
	RoomServicesAdapter servicesAdapter;
	private GetHotelProductsByRoomTypeResp productsResp;
	private ListView resultsList;
	private RelativeLayout noResultLayout;
	private CheckableFlowLayout filterFlow;
	private View selectedFilterFooter;
	private CheckableFlowLayout selectedFilterFlow;
	private TextView roomTypeNameText;
	private TextView imgCountText;
	private View moreProductFooter;
	View headerLayout;
	ImageView backImage;
	View zhankenView;
	private View zhankenView2;
	private RecyclerView toutuRecyclerView;
	private TextView titleText;
	/**
	 * 红包统计任务是否已执行完
	 */
	public boolean hongbaoTaskDone = false;
	/**
	 * Passed to the adapter on each updateAdapter call; onShareReturn and onActivityResult case 1
	 * later change the adapter flag directly.
	 */
	private boolean showSubCoupon = true;
	TextView rightValuationText;
	/**
	 * Login state captured when the last detail or products request was built; onResume reloads
	 * when the current state differs.
	 */
	private boolean wasLoggedIn;
	private HotelOrderSubmitParam submitParam;
	private HotelDetailsResponse hotelDetails;
	/**
	 * Built once by updateAdapter and reused for the page's lifetime, so later data reaches it
	 * only through its setters.
	 */
	private HotelBookAdapter2 bookAdapter;

	/**
	 * Persisted map of shared room keys; read in readIntentExtras and replaced by the map
	 * addShareRoomKey returns after each share.
	 */
	private ShareRoomIdKeyMap roomIdKeyMap;
	/**
	 * Creates the adapter on the first call only, with the submitParam, room info, details and
	 * products known at that moment; every call, the first included, then pushes the latest rooms,
	 * details and products and re-registers the callbacks before notifyDataSetChanged. It
	 * dereferences roomGroup and submitParam, which is why onCreate reaches it only after its null
	 * check.
	 */
	private void updateAdapter() {
		if (bookAdapter == null) {
			bookAdapter = new HotelBookAdapter2(this, submitParam, roomGroup.getRoomInfo(), hotelDetails, productsResp);
			bookAdapter.setHeaderType(headerType);
			bookAdapter.setRoomGroupInfos(roomGroupInfos);
			bookAdapter.setShareInfo(shareInfo);
			bookAdapter.setHasRoomGroups(hasRoomGroups);
			resultsList.setAdapter(bookAdapter);
		}

		bookAdapter.setCallerListener(new HotelBookAdapter2.HotelCallerListener() {
			@Override
			public void onCall() {
				// The caller callback fetches the non-member text with a dialog; the reply arrives
				// on tag 37 and handleNonmember passes it back through setNonmemberText.
				requestNonmemberContent(true);
			}
		});

		bookAdapter.setLoginDiscountDes(productsResp != null ? productsResp.getLoginDiscountDes() : "");
		// A null product list is replaced by an empty one, so the adapter never receives null
		// rooms.
		bookAdapter.setRooms(rooms == null ? new ArrayList<Room>() : rooms);
		bookAdapter.setData(hotelDetails, productsResp);
		String roomId = (roomGroup != null  && roomGroup.getRoomInfo() != null && roomGroup.getRoomInfo().getMroomId() != null) ? roomGroup.getRoomInfo().getMroomId() : "";
		showSubCoupon  = !HotelUtils.containsShareRoomKey(HotelUtils.buildShareRoomKey(HotelBookActivity2.this, submitParam.getHotelId(), roomId), roomIdKeyMap);
		showSubCoupon = !HotelUtils.isShareDone(this);
		// Sub-coupon pricing is offered only until a share is recorded as done through
		// HotelUtils.setShareDone.
		bookAdapter.setShowSubCoupon(showSubCoupon);
		bookAdapter.setPromotionShareListener(new CallPromotionShareListener() {
			@Override
			public void onShare(Room room) {
				// share() starts before the room is stored; bookRoom and the header type 1 booking
				// path in onActivityResult read this room back through getCurrentRoom.
				HotelBookActivity2.this.share();
				HotelProductHelper.setCurrentRoom(room);
			}

			@Override
			public void onRequestShareContent() {
				// Share text is requested with a dialog and delivered on tag 38 to
				// handleShareContent.
				requestShareContent(true);
			}
		});
		bookAdapter.notifyDataSetChanged();
	}
	/**
	 * Reused list that initLoadingDialog clears and refills from selectedFilters on every request.
	 */
	private List<HotelFilterData> filterDatas;
	public String entranceId;
	/**
	 * Detail request body for non-zero header types; it survives reloads, so controlTag and the
	 * filter list are updated in place each time.
	 */
	private JSONObject requestParams;
	/**
	 * Products in display order; after setupProductList it holds only the visible ones until the
	 * footer appends hiddenRooms.
	 */
	private List<Room> rooms;
	private List<Room> hiddenRooms;
	/**
	 * Room group infos from the intent, refilled in place by handleDetail and shared with the
	 * adapter.
	 */
	private List<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();
	/**
	 * Filters handed over by the caller; tag taps remove entries and reload, so this list is the
	 * single source of the filter data sent with every request.
	 */
	private List<FilterItemResult> selectedFilters = new ArrayList<FilterItemResult>();
	private HotelNewCustomGuide customGuide;
	private HeaderGlobalLayoutListener headerLayoutListener;
	private FilterTagAdapter filterTagAdapter;
	private NoScrollGridView servicesGrid;
	private boolean hasRoomGroups;
	private ShowAllListView servicesListView;
	private CountDownTimerUtils countDownTimer;
	/**
	 * 0 shows one room type with a photo header and requests products directly; other values index
	 * headerTitles and request detail first.
	 */
	private int headerType = 0;
	//标题的数组
	private String[] headerTitles = new String[]{"酒店房型报价", "钟点房", "订多间更优惠"};
	/**
	 * First room group of the passed-in details; nearly every request and view reads it, so it
	 * must be non-null past onCreate's check.
	 */
	private RoomGroup roomGroup;
	private View headerView;
	private boolean fromRecommend;
	/**
	 * Only the value 1 makes sendLoginBroadcast notify other components after a login.
	 */
	private int fromWhere = 0;
	private String traceToken, activityId;
	private HotelRpRoomSkeleton skeleton;
	/**
	 * At most one summary task exists at a time; a new one cancels its predecessor and onDestroy
	 * cancels the last.
	 */
	MyAsyncTaskInfoEvent infoEventTask;


	/**
	 * Makes trackPackShow log once per page even though products may be reloaded several times.
	 */
	private boolean packShowSent = false;

	/**
	 * Summarises the pay types and hongbao availability of the loaded products off the main thread
	 * and records them as one info event. It holds the activity only through a WeakReference, so
	 * onPostExecute checks for null before flagging the activity done.
	 */
	static class MyAsyncTaskInfoEvent extends AsyncTask<Void, Void, Void> {
		GetHotelProductsByRoomTypeResp products;
		private WeakReference<Context> contextRef;
		HotelOrderSubmitParam param;
		public MyAsyncTaskInfoEvent(Context context, GetHotelProductsByRoomTypeResp products, HotelOrderSubmitParam param) {
			this.contextRef = new WeakReference<>(context);
			this.products = products;
			this.param = param;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Without a products reply there is nothing to summarise, yet onPostExecute still
			// marks the task done.
			if (products == null) {
				return null;
			}
			try {
				System.currentTimeMillis();
				// getRoomPayTypes returns flags under four fixed keys; a null map or a missing key
				// leaves that flag false.
				Map<String, Boolean>  map  = HongbaoUtils.getRoomPayTypes(products.getProducts());
				boolean isYuFu = false, isXianFu = false, isYuFuCanUse = false, isXianFuCanUse = false;
				if (map != null) {
					isYuFu = map.containsKey("isYuFu") ? map.get("isYuFu") : false;
					isXianFu = map.containsKey("isXianFu") ? map.get("isXianFu") : false;
					isYuFuCanUse = map.containsKey("isYuFuHongBao") ? map.get("isYuFuHongBao") : false;
					isXianFuCanUse = map.containsKey("isXianFuHongBao") ? map.get("isXianFuHongBao") : false;
				}
				// Which list is checked depends on the environment: tcHongBaoList when
				// isTargetEnvironment is true, recordList otherwise; a null or empty list gives
				// "无", anything else "有".
				String hongbao = (HotelEnvironmentUtils.isTargetEnvironment(contextRef.get()) ? (products.tcHongBaoList == null ||  products.tcHongBaoList.size() <= 0) : (products.recordList == null || products.recordList.size() <= 0)) ? "无" : "有";

				InfoEvent infoEvent = new InfoEvent();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("houtelid", param == null ? "0" : param.HotelId);
				jsonObject.put("hongbao", hongbao);
				// Two flags map to three labels: both true gives "都有", only isYuFu gives "全预付",
				// and isYuFu false gives "全现付" whatever isXianFu is.
				jsonObject.put("paytype", isYuFu ? (isXianFu ? "都有" : "全预付") : "全现付");
				// Each of the four combinations of the two usability flags gets its own label, for
				// example isYuFuCanUse true with isXianFuCanUse false gives "仅预付可用".
				jsonObject.put("usability", isYuFuCanUse ? (isXianFuCanUse ? "全部可用" : "仅预付可用") : (isXianFuCanUse ? "仅现付可用" : "全部不可用"));
				infoEvent.put("etinf", jsonObject);
				HotelProjecMarktTools.recordInfoEvent(contextRef.get(), "bookhotelPage", "hongbaotongji", infoEvent);
				System.currentTimeMillis();
			} catch (Exception e) {
				LogWriter.logInfo(e.toString(), "HotelBookActivity", 0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The weak reference was created from the activity itself in this file, which makes
			// the cast valid while the reference is alive.
			HotelBookActivity2 activity = (HotelBookActivity2) contextRef.get();
			if (activity != null) {
				activity.hongbaoTaskDone = true;
			}
		}
	}

	/**
	 * Runs the hongbao summary at most once per page and only for a logged-in user; an unfinished
	 * earlier task is cancelled before a new one starts with the latest productsResp.
	 * handleProducts calls it after each products reply, so the first completed summary blocks any
	 * later one.
	 */
	public void initCtripPromotion() {
		if (hongbaoTaskDone || !User.getInstance().isLogin()) {
			return;
		}
		if (infoEventTask != null) {
			infoEventTask.cancel(true);
			infoEventTask = null;
		}
		infoEventTask = new MyAsyncTaskInfoEvent(this, productsResp, submitParam);
		infoEventTask.execute();
	}
	/**
	 * Binds the fixed title bar and list views; the list's scroll listener keeps the guide placed
	 * at the header's bottom and recomputes the bar's transparency on every scroll.
	 */
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.ih_hotel_book_activity2);
		initFullScreen();
		resultsList = (ListView) findViewById(R.id.hotel_book_results);
		noResultLayout = (RelativeLayout) findViewById(R.id.hotel_book_bottom_filter_no_result);
		filterFlow = (CheckableFlowLayout) findViewById(R.id.filter_tag_folow);
		rightValuationText = (TextView) findViewById(R.id.common_head_right_room_valuation);
		rightValuationText.setOnClickListener(this);
		rightValuationText.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.common_head_title_center);
		headerLayout = findViewById(R.id.header_layout);
		headerLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
		backImage = (ImageView) findViewById(R.id.common_head_back);
		findViewById(R.id.common_head_title_bottom_separator).setVisibility(View.GONE);
		resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (customGuide != null) {
					// The guide is placed at the header's current bottom, or at 0 while the header
					// is not inflated yet.
					customGuide.setTargetBottom(headerView != null ? headerView.getBottom() : 0).refresh(6);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (customGuide != null) {
					customGuide.setTargetBottom((headerView != null ? headerView.getBottom() : 0)).refresh(6);
				}
				updateHeaderAlpha(resultsList);
			}
		});
	}

	/**
	 * Draws under a translucent status bar; when dark status-bar text cannot be set, a
	 * semi-transparent black colour is used instead.
	 */
	@Override
	public void initFullScreen() {

		StatusBarUtil.setRootViewFitsSystemWindows(this, false);
		StatusBarUtil.setTranslucentStatus(this);
		if (!StatusBarUtil.setStatusBarDarkText(this, true)){
			StatusBarUtil.setStatusBarColor(this, 0x55000000);
		}
	}

	/**
	 * True when any room-type filter is active; handleProducts uses it to choose between the
	 * no-result tags and the filter footer.
	 */
	private boolean hasFilter;
	private List<RoomGroupInfo> roomGroupInfoList = new ArrayList<RoomGroupInfo>();
	/**
	 * Last request code passed to onActivityResult; onResume skips the share check when it is 47
	 * and otherwise resets it to 0.
	 */
	private int requestCode;
	/**
	 * Set by share() and consumed by the next getShareContent call, which appends the offer
	 * parameter and clears it.
	 */
	private boolean shareWithOf = false;
	/**
	 * Set by the promotion callback and cleared by onShareReturn, so one share is counted once.
	 */
	private boolean promotionShared = false;

	/**
	 * Refreshes the guide whenever the header relays out; registered in initHeaderViews and
	 * removed in onDestroy.
	 */
	private class HeaderGlobalLayoutListener implements  ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			if (customGuide != null) {
				customGuide.refresh(6);
			}

		}
	}

	private long parseStartTime;
	/**
	 * Main-thread handler for the delayed performance report; PerformanceManager receives the same
	 * handler when recording.
	 */
	private Handler handler5 = new Handler();

	/**
	 * Opens the comment list route with the hotel and room identifiers plus a JSON list of product
	 * cards. It needs submitParam and roomGroup, and roomGroup's room info whenever products
	 * exist.
	 */
	private void openCommentFlutter() {
		Bundle bundle = new Bundle();
		bundle.putString("HotelId", submitParam.getHotelId());
		bundle.putString("businessType", "H");
		bundle.putString("HotelName", submitParam.HotelName);
		bundle.putString("traceToken", submitParam.getTraceToken());
		if (roomGroup.getRoomInfo() != null && !TextUtils.isEmpty(roomGroup.getRoomInfo().getName())) {
			try {
				StringBuffer sbff = new StringBuffer();

				// The room name is encoded as uppercase hex per UTF-16 unit: units in the tested
				// range starting at 0x4e00 add their hex digits as they are, others get a "00"
				// prefix, so "A" (0x41) becomes "0041" and a unit 0x5927 stays "5927".
				for (int i = 0; i < roomGroup.getRoomInfo().getName().length(); i++) {
					Character mChar = roomGroup.getRoomInfo().getName().charAt(i);
					if (mChar >= 0x4e00 && mChar <= 171941) {
						sbff.append(Integer.toHexString(mChar));
					} else {
						sbff.append("00").append(Integer.toHexString(mChar));
					}
				}
				String roomNameHex = sbff.toString().toUpperCase();
				bundle.putString("roomTypeName", roomGroup.getRoomInfo().getName());
				bundle.putString("roomTypeId", roomNameHex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Without a products reply the bundle carries no roomModelList at all.
		List<Room> roomList = productsResp != null ? productsResp.getProducts() : null;
		if (roomList != null && roomList.size() > 0) {
			List<RoomModelList> roomModelLists = new ArrayList<>();
			for (Room room : roomList) {
				RoomModelList roomModelList = new RoomModelList();
				// Each card shows its product's display price with the "起 查看报价" suffix; image,
				// name and facilities come from the room group, so they repeat on every card.
				roomModelList.hotelPrice = "¥"+MathUtils.formatPrice(getMinPrice(room))+"起 查看报价";
				roomModelList.imagePath = roomGroup.getRoomInfo().getCoverImageUrl();
				roomModelList.roomTypeName = roomGroup.getRoomInfo().getName();
				List<RoomAdditionInfo> additionInfos = roomGroup.getRoomInfo().getAdditionInfoList();
				if (additionInfos != null && additionInfos.size() > 0) {
					List<FacilityList> facilityLists = new ArrayList<>();
					for (int i = 0; i < additionInfos.size(); i++) {
						FacilityList facilityList = new FacilityList();
						// The short content is preferred; a blank one falls back to the detail
						// content.
						if(!TextUtils.isEmpty(additionInfos.get(i).getContent())){
							facilityList.content = additionInfos.get(i).getContent();
						}else{
							facilityList.content = additionInfos.get(i).getDetailContent();
						}

						facilityList.key = additionInfos.get(i).Key;
						// Only six addition keys are kept, window, network, floor, area, bed and
						// personnum; entries with any other key are dropped.
						if ("window".equals(additionInfos.get(i).Key) || "network".equals(additionInfos.get(i).Key) || "floor".equals(additionInfos.get(i).Key) || "area".equals(additionInfos.get(i).Key) || "bed".equals(additionInfos.get(i).Key) || "personnum".equals(additionInfos.get(i).Key)) {
							facilityLists.add(facilityList);
						}
					}
					roomModelList.facilityList = facilityLists;
				}
				roomModelLists.add(roomModelList);
			}
			bundle.putString("roomModelList", JSON.toJSONString(roomModelLists));
		}
		bundle.putString("route", RouteConfig.FlutterHotelCommentlist.getRoutePath());
		URLBridge.createInnerRouter("flutter", "page")
				.withExtras(bundle).withJumpCode(33).start(this);
		HotelProjecMarktTools.recordClickEvent(this,"bookhotelPage","roomcomment");
	}

	/**
	 * Only the first call acts, because skeleton is nulled here; it then schedules schedulePerf
	 * after PerformanceManager.sampleInterval, and if onPause already reported, perfReported makes
	 * that a no-op.
	 */
	private void dismissSkeleton() {
		if (skeleton != null) {
			skeleton.hideSkeleton();
			skeleton = null;
			handler5.postDelayed(new Runnable() {
				@Override
				public void run() {
					schedulePerf();
				}
			}, PerformanceManager.sampleInterval);
		}
	}

	/**
	 * Cleaned tips of the first product, shown in the header's expandable services list.
	 */
	private List<RoomTips> tips = new ArrayList<>();

	/**
	 * Restores order parameters, header type, hotel details, filters and room groups from the
	 * intent. A mistyped m_submitParams closes the page. With details that carry room groups the
	 * first group becomes roomGroup; details without groups show a can't-get-rooms dialog whose
	 * button closes the page, and missing details leave roomGroup null for onCreate to catch.
	 */
	private void readIntentExtras() {
		try {
			submitParam = (HotelOrderSubmitParam) getIntent().getSerializableExtra("m_submitParams");
		} catch (ClassCastException e) {
			back();
			return;
		}
		headerType = getIntent().getIntExtra("Header", 0);
		hotelDetails = (HotelDetailsResponse) getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
		selectedFilters = (ArrayList<FilterItemResult>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
		roomGroupInfos = (ArrayList<RoomGroupInfo>) getIntent().getSerializableExtra("roomGroupInfos");
		fromRecommend = getIntent().getBooleanExtra("isFromRecommendDetails", false);
		getIntent().getBooleanExtra("fromTimeRoom", false);
		traceToken = getIntent().getStringExtra("traceToken");
		if (hotelDetails != null) {

			List<RoomGroup> roomGroups = hotelDetails.getRoomGroups();
			if (roomGroups != null && roomGroups.size() > 0) {
				roomGroup = roomGroups.get(0);

				// Only non-zero header types go through the detail request and need requestParams;
				// a non-empty m_refreshParams JSON wins over the default flags.
				if (headerType != 0) {
					String m_refreshParams = getIntent().getStringExtra("m_refreshParams");
					if (!HotelUtils.isEmpty((Object) m_refreshParams)) {
						requestParams = JSON.parseObject(m_refreshParams);
					} else {
						requestParams = new JSONObject();
						requestParams.put("isNewJavaApi", true);

						requestParams.put("isGetRequest", true);
						requestParams.put("RespCompress", true);
						requestParams.put("Key", AppConstants.emptyStringD);
					}
				}

				// Reaching this point means a room group exists, which updateAdapter relies on
				// through hasRoomGroups.
				roomIdKeyMap = HotelUtils.getShareRoomIdKeyMap(this);
				hasRoomGroups = true;
				return;
			}
			// can not get rooms, quit
			DialogUtils.showMessageByIdsWithListener(HotelBookActivity2.this, -1, R.string.ih_canntgetrooms, new TELongDialogInterface.OnClickListener() {
				@Override
				public void onButtonClick(int resultCode) {
					HotelBookActivity2.this.back();
				}
			});
		}
	}

	/**
	 * Adds the header to the list only once, since getHeaderView caches the inflated view and the
	 * header count check stops a second add.
	 */
	private void initHeaderViews() {
		if (resultsList.getHeaderViewsCount() ==0) {
			resultsList.addHeaderView(getHeaderView());
		}
		toutuRecyclerView = (RecyclerView) headerView.findViewById(R.id.toutu_recyclerView);
		zhankenView = headerView.findViewById(R.id.zhanken);
		zhankenView2 =  headerView.findViewById(R.id.zhanken2);
		imgCountText = (TextView) headerView.findViewById(R.id.img_count);
		roomTypeNameText = (TextView) headerView.findViewById(R.id.room_type_name);
		TextView areaTipsText = (TextView) headerView.findViewById(R.id.hotel_book_area_tips);
		final View servicesBtn = headerView.findViewById(R.id.hotel_book_header_btn_more);
		final View servicesHideBtn = headerView.findViewById(R.id.hotel_header_services_hide);
		servicesBtn.setOnClickListener(this);
		servicesHideBtn.setOnClickListener(this);
		servicesGrid = (NoScrollGridView) headerView.findViewById(R.id.hotel_book_services_gview);
		// Only header type 0 fills the room photos and details; other types hide the room item
		// block.
		if (headerType == 0) {
			setupHeaderInfo(roomGroup != null ? roomGroup.getRoomInfo() : null);
			findViewById(R.id.hotel_book_item_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_book_item_layout).setVisibility(View.GONE);
		}
		servicesListView = (ShowAllListView) headerView.findViewById(R.id.hotel_header_services_content);
		headerLayoutListener = new HeaderGlobalLayoutListener();
		// The listener stays attached until onDestroy removes it.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(headerLayoutListener);
	}

	/**
	 * Order matters: intent data must be read before the header is built, and updateAdapter
	 * dereferences submitParam and roomGroup, hence the null check right before it. The skeleton
	 * goes up after the requests are queued and comes down when the products reply, an error or a
	 * timeout arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelBookActivity2.class.getName());
		TimeDiffInfo.markStart();
		super.onCreate(savedInstanceState);
		StatusBarUtil.initStatusBar(this);
		readIntentExtras();
		initHeaderViews();
		if (headerType == 0) {
			if (roomGroup != null && roomGroup.getRoomInfo() != null) {
				if (!TextUtils.isEmpty(roomGroup.getRoomInfo().getName())) {
					roomTypeNameText.setText(roomGroup.getRoomInfo().getName());
					roomTypeNameText.setVisibility(View.VISIBLE);
					titleText.setText(roomGroup.getRoomInfo().getName());
				}else {
					roomTypeNameText.setVisibility(View.GONE);
				}

			}else {
				// Without room info the title falls back to the header type's entry in
				// headerTitles.
				titleText.setText(headerTitles[headerType]);
			}
		}else if (headerType < headerTitles.length){
			titleText.setText(headerTitles[headerType]);
		}

		titleText.setVisibility(View.VISIBLE);

		// Without a room group or order parameters no data is requested; only the toast is shown.
		if (roomGroup == null || submitParam == null) {
			ToastUtil.showText(getApplicationContext(), "获取参数错误");
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		entranceId = getIntent().getStringExtra(AppConstants.searchEntranceIdKey);
		activityId = getIntent().getStringExtra(AppConstants.searchActivityIdKey);
		// Intent-supplied entrance and activity ids override those in submitParam; otherwise the
		// fields take submitParam's values, keeping both in step for later requests.
		if(!StringUtils.isEmpty(entranceId)){
			submitParam.setSearchEntranceId(entranceId);
		}else {
			entranceId = submitParam.getSearchEntranceId();
		}
		if(!StringUtils.isEmpty(activityId)){
			submitParam.setSearchActivityId(activityId);
		}else {
			activityId = submitParam.getSearchActivityId();
		}
		updateAdapter();
		reloadData();
		requestShareTemplates(false);
		showSkeleton();
		trackPageView();
		trackZhongdian(submitParam.HotelId);
		countDownTimer = new CountDownTimerUtils();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Inflated once and cached; the header's bottom is also the anchor for the guide.
	 */
	private View getHeaderView() {
		if (headerView == null) {
			headerView = LayoutInflater.from(this).inflate(R.layout.ih_hotel_book_item_header2, null);
		}
		return headerView;
	}

	/**
	 * Reports page performance once per page, whichever comes first: the delayed post after the
	 * skeleton hides or onPause.
	 */
	public void schedulePerf() {
		if (perfReported) {
			return;
		}

		perfReported = true;
		PerformanceManager.stopAndRecord(handler5, this, "bookhotelPage");
	}

	private boolean perfReported = false;

	/**
	 * The skeleton title comes from headerTitles when the header type indexes it, else from the
	 * title already set.
	 */
	private void showSkeleton() {
		skeleton = new HotelRpRoomSkeleton(this, headerType, headerType < headerTitles.length ? headerTitles[headerType] : titleText.getText().toString(), new HotelRpRoomSkeleton.OnBackClickImpl() {

			@Override
			public void onBackClick() {
				HotelBookActivity2.this.back();
			}
		});
		skeleton.loadSkeleton();
	}

	/**
	 * Records a finished share: clears the promotion flags so the same share is not counted again
	 * on the next resume, stores the hotel-and-room key and the global share-done flag, hides
	 * sub-coupon pricing and arranges for back() to return RESULT_OK.
	 */
	private void onShareReturn() {
		promotionShared = false;
		if(HotelEnvironmentUtils.isTargetEnvironment(this)){
			if(tcShareUtils != null){
				tcShareUtils.setPublished(false);
			}
		}
		String roomId = (roomGroup != null  && roomGroup.getRoomInfo() != null && roomGroup.getRoomInfo().getMroomId() != null) ? roomGroup.getRoomInfo().getMroomId() : "";
		roomIdKeyMap = HotelUtils.addShareRoomKey(this, HotelUtils.buildShareRoomKey(this, submitParam.getHotelId(), roomId), roomIdKeyMap);
		HotelUtils.setShareDone(this, true);

		if (bookAdapter != null) {
			bookAdapter.setShowSubCoupon(false);
			bookAdapter.notifyDataSetChanged();
		}
		resultSet = true;
	}

	private long resumeTime3 = 0;

	/**
	 * Reports whole seconds since the last onResume; 12,750 ms gives 12, because the long division
	 * already truncates before Math.floor. Resetting resumeTime3 to 0 means a pause without a new
	 * resume records nothing.
	 */
	public void recordPauseDuration() {
		long currentTime = System.currentTimeMillis();
		if ((resumeTime3) > 0) {
			double openzhDuration = Math.floor((currentTime - resumeTime3) / 1000L);
			resumeTime3 = 0;
			InfoEvent infoEvent = new InfoEvent();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("time", openzhDuration);
			infoEvent.put("etinf", jsonObject);
			/*
			 * 埋点每次进入该页面停留的时间（bookhotelPage）:bookhotelPage monitorDuration
			 */
			HotelProjecMarktTools.recordInfoEvent(HotelBookActivity2.this, "bookhotelPage", "monitorDuration", infoEvent);

		}
	}
	/**
	 * Logs city, hotel, stay dates and room type from submitParam; called once from onCreate.
	 */
	private void trackPageView() {
		InfoEvent event = new InfoEvent();
		JSONObject jsonObjectNew = new JSONObject();
		jsonObjectNew.put("hcty", submitParam.cityId);
		jsonObjectNew.put("hid", submitParam.HotelId);
		jsonObjectNew.put("scit", submitParam.ArriveDate);
		jsonObjectNew.put("scot", submitParam.LeaveDate);
		jsonObjectNew.put("rid", submitParam.RoomTypeId);// 房型id
		jsonObjectNew.put("rnm", submitParam.roomTypeName);// 房型名称
		event.put("etinf", jsonObjectNew);
		HotelProjecMarktTools.recordInfoEvent(this, "bookhotelPage", "bookhotelPage", event);

	}

	/**
	 * ===========================钟点房==============================
	 */
	private void trackZhongdian(String hotelId) {

		// Only header type 1 logs this event, and only with a non-empty hotel id.
		if (HotelUtils.isNotEmpty(hotelId) && this.headerType == 1) {
			InfoEvent instance = new InfoEvent();
			JSONObject jo = new JSONObject();
			jo.put("mhotelid", hotelId);
			instance.put("etinf", jo);
			HotelProjecMarktTools.recordInfoEvent(HotelBookActivity2.this, "bookhotelPage", "zhongdian-baojia", instance);

		}

	}

	/**
	 * Checks for a login change and a share return, and saves this hotel as the last visited page
	 * each time the page comes back.
	 */
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelBookActivity2.class.getName());
		super.onResume();
		resumeTime3 = System.currentTimeMillis();
		// wasLoggedIn is captured when a request is built, so a login or logout elsewhere, or the
		// global flagR, triggers a reload and marks the detail page for refresh.
		if (wasLoggedIn != User.getInstance().isLogin() || AppConstants.flagR) {
			if (roomGroup != null) reloadData();
			AppConstants.flagR = false;
			HotelConstants.needRefreshDetail = true;
		}
		HotelProjecMarktTools.recordShowEvent(this,"bookhotelPage");
		if (submitParam == null) {
			back();
			NBSAppInstrumentation.activityResumeEndIns();
			return;
		}
		// The last-page snapshot is rebuilt from submitParam on every resume.
		HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
		refreshParams.HotelId = submitParam.HotelId;
		refreshParams.CityID = submitParam.cityId;
		refreshParams.CityName = submitParam.CityName;
		refreshParams.CheckInDate = submitParam.ArriveDate;
		refreshParams.CheckOutDate = submitParam.LeaveDate;

		LastPageDataEntity entry = new LastPageDataEntity();
		entry.setPageName("PluginBaseActivity");
		entry.setHotelName(submitParam.HotelName);

		if (submitParam.commentScore != null) {
			entry.setCommentScore(String.valueOf(submitParam.commentScore.doubleValue()));
		}
		entry.setCommentDes(submitParam.commentDes);

		entry.setRefreshParams(refreshParams);
		entry.setGlobal(false);
		HotelLastPagePreferencesUtils.saveLastPage(this, entry);

		// A return from anything other than request 47 with a completed share counts as a share
		// return; otherwise the stored request code is cleared.
		if (requestCode != 47 && isShareAvailable()) {
			onShareReturn();
		} else {
			requestCode = 0;
		}

		// Only the first resume marks the end of page load.
		if (firstResume) {
			PerformanceManager.markPageLoadEnd();
			firstResume = false;
		}
		NBSAppInstrumentation.activityResumeEndIns();

	}

	/**
	 * The flag depends on the share path: tcShareUtils' published state when isTargetEnvironment
	 * is true, otherwise the promotion callback's promotionShared.
	 */
	public boolean isShareAvailable() {
		if(HotelEnvironmentUtils.isTargetEnvironment(this)){
			return tcShareUtils != null ?  tcShareUtils.isPublished() : false;

		}else {
			return promotionShared;
		}
	}

	/**
	 * The stay duration is taken before super.onPause; schedulePerf here covers a page left before
	 * the delayed report fires.
	 */
	@Override
	protected void onPause() {
		recordPauseDuration();
		super.onPause();

		schedulePerf();

	}

	/**
	 * Set once a share is recorded; back() then finishes with RESULT_OK.
	 */
	private boolean resultSet = false;
	private boolean firstResume = true;

	/**
	 * The valuation button opens the comments page, dropped while isWindowLocked() is true; the
	 * two header buttons swap places to show or hide the services list.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		if (v.getId() == R.id.common_head_right_room_valuation) {
			if(isWindowLocked()){
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			openCommentFlutter();
		}else if (v.getId() == R.id.hotel_book_header_btn_more) {
			servicesListView.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.hotel_book_header_btn_more).setVisibility(View.GONE);
			headerView.findViewById(R.id.hotel_header_services_hide).setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.hotel_header_services_hide) {
			servicesListView.setVisibility(View.GONE);
			headerView.findViewById(R.id.hotel_book_header_btn_more).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.hotel_header_services_hide).setVisibility(View.GONE);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * The request code is stored before dispatch so onResume, which runs afterwards, can recognise
	 * a return from 47.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		switch (requestCode) {
			case 0: // 登录
				if (User.getInstance().isLogin()) {
					sendLoginBroadcast();
					reloadData();
				} else if (resultCode == RESULT_OK) {
					Intent orderIntent = new Intent(this, HotelOrderActivity.class);
					orderIntent.putExtra("HotelOrderSubmitParam", submitParam);
					orderIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetails);

					if(submitParam != null && submitParam.RoomInfo != null) {
						Room room = submitParam.RoomInfo;
						if(room != null && room.isPrepayRoom() && room.InvoiceMode ==1){
							orderIntent.putExtra("productInvoiceMainCustomers", room.getRatePlanInfo().getProductInvoiceMainCustomers());
						}
					}
					startActivity(orderIntent);
				}
				break;

			case 1:
				if (resultCode == RESULT_OK) {
					sendLoginBroadcast();
					reloadData();
				}
				// The sub-coupon flag is refreshed on every return with this code, whatever the
				// result code.
				if (bookAdapter != null) {
					bookAdapter.setShowSubCoupon(!HotelUtils.isShareDone(this));
					bookAdapter.notifyDataSetChanged();
				}
				break;

			case 31:
				if (User.getInstance().isLogin()) {
					reloadData();
				}
				break;

			case 32:
				if (customGuide != null) {
					customGuide.handleResult(6);
				}
				break;

			// The result is a JSON string whose type field picks the action; a null intent or
			// blank result returns early, leaving requestCode at 47 for onResume.
			case 47:
				if (data == null) {
					return;
				}
				String result = data.getStringExtra("result");
				if (com.velralio.utils.StringUtils.isBlankString(result)) {
					return;
				}
				JSONObject json = JSON.parseObject(result);
				String flag = json.getString("type");

				// Header type 1 only handles "book": the stored room is marked as an hour room and
				// goes to the filling page when countdowns are enabled, else to the order page,
				// and the last-page record is cleared.
				if (headerType == 1) {
					if (flag.equals("book")) {
						Room room = HotelProductHelper.getCurrentRoom();
						room.setHourRoom(true);

						if (HotelUtils.isCountDownEnabled(getApplication())) {
							HotelProductHelper.jumpToFillingFromRoom(this, room, -1);
						} else {
							HotelProductHelper.openOrderPage(this, room, submitParam, 1, 0, false, null);
						}
						HotelLastPagePreferencesUtils.clearLastPage(this);
					}

				} else {
					if (flag.equals("book")) {
						bookRoom();
					} else if (flag.equals("share")) {
						share();
					}
				}
				break;
		}
	}

	/**
	 * 分享
	 */
	private void share() {
		// Two share paths: with isTargetEnvironment true, tcShareUtils shares from shareInfo and
		// does nothing until the templates reply has filled it; otherwise the elongShare panel is
		// created and configured once, then shown with the offer flag set each time. Failures on
		// the panel path are logged, not thrown.
		if(HotelEnvironmentUtils.isTargetEnvironment(this)){
			if(null != shareInfo){
				if(tcShareUtils == null){
					tcShareUtils = new HotelShareUtilsWithTC();
				}
				tcShareUtils.setTypedShare(true);
				tcShareUtils.withShareInfo(this, shareInfo);
			}

		}else {
			try {
				if(elongShare == null){
					elongShare = new ElongShare(this);
					elongShare.setWeixinEnabled(true);
					elongShare.setWeixinCircleEnabled(true);
					elongShare.setShowSms(false);
					elongShare.setShowCopyLink(false);
					elongShare.setPageName("hotelDetailSharePage");
					elongShare.setWithOffer(true);
					elongShare.setShareListener(this);
				}else {
					elongShare.setWithOffer(true);
				}
				// Marks this share for getShareContent, which attaches the promotion callback and
				// the offer parameter.
				shareWithOf = true;
				elongShare.showShare(this, null, "");
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}

	}

	/**
	 * Books the room returned by HotelProductHelper.getCurrentRoom(), which this page sets in the
	 * share callback. Banned rooms get an arrival-time dialog instead. While sharing is not done
	 * and the room has a source rate plan, that source is booked instead, carrying over the room
	 * group info and set as non-hourly. hotelDetails must be non-null for its comment info.
	 */
	private void bookRoom() {
		Room room = HotelProductHelper.getCurrentRoom();
		if (room.isOrderBanned()) {
			DialogUtils.showMessage(HotelBookActivity2.this, null,
					getString(R.string.ih_hotel_book_arrivetime_over_tip));
			return;
		}
		Room srcRp = room.getSrcRp();
		if (!HotelUtils.isShareDone(this) && srcRp != null) {
			srcRp.setRoomGroupInfo(room.getRoomGroupInfo());
			srcRp.setHourRoom(false);
			HotelProductHelper.openOrderPage(this, srcRp, submitParam, 1, 0, false, hotelDetails.getHotelDetailCommentInfo());
		} else {
			HotelProductHelper.openOrderPage(this, room, submitParam, 1, 0, false, hotelDetails.getHotelDetailCommentInfo());
		}

	}

	/**
	 * Cancels the pending summary task, releases the share panel and drops its callback, cancels
	 * countdown timers and detaches the header layout listener before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		if (infoEventTask != null) {
			infoEventTask.cancel(true);
			infoEventTask = null;
		}
		if (elongShare != null) {
			elongShare.release();
			elongShare.setPromotionSharedCallListener((PromotionSharedCallListener) null);
			elongShare = null;
		}
		if(promotionCall != null){
			promotionCall = null;
		}
		if(tcShareUtils != null){
			tcShareUtils = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancelAllTimers();
		}
		if(headerView != null && headerLayoutListener != null){
			headerView.getViewTreeObserver().removeOnGlobalLayoutListener(headerLayoutListener);
		}
		super.onDestroy();
	}

	/**
	 * A recorded share makes the page finish with RESULT_OK.
	 */
	@Override
	public void back() {
		HotelProjecMarktTools.recordClickEvent(this,"bookhotelPage","back");
		if (resultSet) {
			setResult(RESULT_OK);
		}
		super.back();
	}

	/**
	 * Non-zero header types refresh the filters in requestParams and request detail, whose handler
	 * then requests products; header type 0 requests products directly. Called on create, on login
	 * changes and on filter removal.
	 */
	private void reloadData() {
		if (headerType != 0) {
			if (requestParams != null) {
				requestParams.put("hotelFilterDatas", initLoadingDialog());
			}
			requestDetail();
		} else {
			requestProducts();
		}
	}

	/**
	 * Rebuilds the reused filterDatas list from selectedFilters, copying only type and filter ids
	 * and skipping null entries, and returns it; with no selected filters the list is empty, never
	 * null. No dialog is involved.
	 */
	public List<HotelFilterData> initLoadingDialog() {

		if (filterDatas == null) {
			filterDatas = new ArrayList<HotelFilterData>();// 过滤条件
		}
		filterDatas.clear();
		if (selectedFilters != null) {

			for (FilterItemResult item : selectedFilters) {
				if (item != null){
					HotelFilterData hotelFilterData = new HotelFilterData();
					hotelFilterData.setTypeId(item.getTypeId());
					hotelFilterData.setFilterId(item.getFilterId());
					filterDatas.add(hotelFilterData);
				}
			}
		}

		return filterDatas;
	}

	/**
	 * Sends the detail request on tag 1 with the persisted requestParams, creating default flags
	 * on first use.
	 */
	private void requestDetail() {
		RequestOption option = new RequestOption();
		wasLoggedIn = User.getInstance().isLogin();
		// Header type 1 adds no bit; every other type sets bit 15 (32768). An existing controlTag
		// is ORed with it, so 64 becomes 32832, and repeated reloads leave the value unchanged.
		long CP_SUFFIX = headerType == 1 ? 0L : 1L << 15;
		if (requestParams == null) {
			requestParams = new JSONObject();
			//是否调用新JAVA接口
			requestParams.put("isNewJavaApi",true);
			//是否是get请求
			requestParams.put("isGetRequest",true);
			//响应返回值压缩
			requestParams.put("RespCompress",true);

			requestParams.put("Key", AppConstants.emptyStringD);
		}
		if (requestParams.containsKey("controlTag")) {
			int requestControlTag = requestParams.getIntValue("controlTag");
			requestParams.put("controlTag", CP_SUFFIX | requestControlTag);
		} else {
			requestParams.put("controlTag", CP_SUFFIX);
		}
		requestParams.put("userPropertyCtripPromotion", HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());
		option.setJsonParam(requestParams);
		requestParams.put("isNewRoomSeq",true);
		// Tag 1 routes the reply to handleDetail through onTaskPost.
		option.setTag(1);
		requestWithParams(option, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class, false,submitParam.getSearchTraceID(),submitParam.getSearchEntranceId(),submitParam.getSearchActivityId(),"HotelBookActivity");
		// When no entrance id is known yet, ids are taken from HotelSearchTraceIDConnected after
		// the request is sent, so they apply only to later requests.
		if (StringUtils.isEmpty(entranceId)) {
			entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
			activityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();
			submitParam.setSearchEntranceId(entranceId);
			submitParam.setSearchActivityId(activityId);
		}
	}

	/**
	 * Request the products
	 */
	private void requestProducts() {
		// Sends the products request on tag 0 for the current room group and stay, then records
		// the search. A null submitParam closes the page instead; roomGroup and its room info must
		// be present.
		if (submitParam == null) {
			back();
			return;
		}
		RequestOption option = new RequestOption();
		JSONObject requestParams = new JSONObject();
		requestParams.put("hotelId", submitParam.HotelId);
		requestParams.put("mRoomId", roomGroup.getRoomInfo().getMroomId());
		requestParams.put("highestDiscountId", Integer.valueOf(submitParam.highestDiscountId));
		requestParams.put("roomType", roomGroup.getRoomInfo().getRoomType());
		// Dates go out as yyyy-MM-dd strings built from submitParam's calendars.
		requestParams.put("checkInDate", HotelUtils.formatCalendarWithPattern(submitParam.getArriveDate(), "yyyy-MM-dd"));
		requestParams.put("checkOutDate", HotelUtils.formatCalendarWithPattern(submitParam.getLeaveDate(), "yyyy-MM-dd"));

		if (User.getInstance().isLogin()) {
			requestParams.put("memberLevel", User.getInstance().getNewMemelevel());
		}

		requestParams.put("SessionId", HotelSearchUtils.cachedSearchString);
		JSONObject guestGPS = new JSONObject();
		guestGPS.put("Latitude", BDLocationManager.getInstance().getCachedLatitude());
		guestGPS.put("Longtitude", BDLocationManager.getInstance().getCachedLongitude());
		guestGPS.put("LocationType", 2);
		requestParams.put("GuestGPS", guestGPS);
		// Captured here so onResume can detect a login change made after this request.
		wasLoggedIn = User.getInstance().isLogin();
		if (fromRecommend) {
			requestParams.put("HasOneByOneProduct", true);
		} else {
			requestParams.put("HasOneByOneProduct", false);
		}
		requestParams.put("SearchTraceID", submitParam.SearchTraceID);
		requestParams.put("debug", false);
		// Carries the current filters; removing a tag and reloading changes this list.
		requestParams.put("hotelFilterDatas", initLoadingDialog());
		requestParams.put("IsShieldSupplementProduct", HotelUtils.isShieldSupplementProduct());
		requestParams.put("isAroundSale", submitParam.IsAroundSale);
		requestParams.put("roomTypeImageList_imageSize", "115");
		requestParams.put("ehActivityId", "1110");

		// controlTag is 64 for header type 1 and 32832 (64 with bit 15 set, as in requestDetail)
		// for every other type.
		if (headerType != 1) {

			requestParams.put("controlTag", 32832);
		} else {
			requestParams.put("controlTag", 64);
		}

		requestParams.put("userPropertyCtripPromotion", HotelUtils.getCtripPromotionProperty() | HotelUser.getInstance().getPromotionProperty());

		requestParams.put(AppConstants.searchEntranceIdKey, submitParam.getSearchEntranceId());
		requestParams.put(AppConstants.searchActivityIdKey, submitParam.getSearchActivityId());
		requestParams.put("traceToken", traceToken);
		option.setJsonParam(requestParams);
		// Tag 0 routes the reply to handleProducts and lets an error reply hide the skeleton.
		option.setTag(0);
		requestWithTraceIdsDefault(option, HotelAPI.getHotelProductsByRoomType, StringResponse.class, false, submitParam.getSearchTraceID(), submitParam.getSearchEntranceId(), submitParam.getSearchActivityId(), "HotelBookActivity", true);
		if (StringUtils.isEmpty(entranceId)) {
			entranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
			submitParam.setSearchEntranceId(entranceId);
		}

		// The search is recorded for analytics as soon as the request is queued, whatever its
		// outcome.
		JSONObject productQueryParam = new JSONObject();
		productQueryParam.put("hotelId", submitParam.HotelId);
		productQueryParam.put("roomid", roomGroup.getRoomInfo().getMroomId());
		productQueryParam.put("roomName", roomGroup.getRoomInfo().getName());
		productQueryParam.put("checkInDate", submitParam.ArriveDate);
		productQueryParam.put("checkOutDate", submitParam.LeaveDate);
		productQueryParam.put("searchEntraceId", submitParam.getSearchEntranceId());
		UtilHotelDetailsAbout.recordSearch(this, productQueryParam, "bookhotel_search");
	}

	/**
	 * Notifies other components of a login through a local broadcast, only when the page was
	 * opened with fromWhere 1.
	 */
	private void sendLoginBroadcast() {
		if (fromWhere == 1) {
			Intent loginIntent = new Intent("hotel_book_for_login");
			LocalBroadcastManager.getInstance(this).sendBroadcast(loginIntent);
		}
	}

	/**
	 * 产品列表埋点
	 */
	private void trackProducts() {
		// Builds one JSON object per shown product, positions numbered from 1, and logs them as a
		// JSON string under etinf. It needs hotelDetails, roomGroup's room info and a non-null
		// rooms list, which handleProducts ensures by calling it only when products exist.
		InfoEvent event = new InfoEvent();

		JSONArray jsonArray = new JSONArray();
		event.put("hid", hotelDetails.getHotelId());// 酒店id
		event.put("ocit", submitParam.ArriveDate);// 起始日期
		event.put("ocot", submitParam.LeaveDate);// 离店日期
		event.put("rid", roomGroup.getRoomInfo().getRoomId());// 房型id
		event.put("rnm", roomGroup.getRoomInfo().getName());// 房型名称
		// The start price follows the details' sub-coupon setting, matching the price the list
		// shows.
		event.put("rpri", hotelDetails.isShowSubCouponPrice() ? roomGroup.getMinAveragePriceSubTotal()
				: roomGroup.getMinAveragePriceRmb());// 起始价格

		List<Room> products = rooms;

		int size = products.size();
		for (int i = 0; i < size; i++) {
			Room product = products.get(i);

			JSONObject jsonObject = new JSONObject();

			jsonObject.put("rpid", product.getProductId());// 产品id
			jsonObject.put("rpamount", product.getMinStocks());// 剩余房间

			jsonObject.put("rpnumber", i + 1);// 产品位置
			jsonObject.put("rppricehou", product
					.getPriceInfo().AveragePriceSubTotal);// 产品折上折价格

			jsonObject.put("rpamountfull", !product.IsAvailable ? 1 : 0);// 是否满房
			jsonObject.put("rppriceqianhou", hotelDetails.isShowSubCouponPrice() ? "1"
					: "0");// 是否展示折上折价格

			jsonObject.put("rppromotion", getPromotionText(product));// 产品促销
			jsonObject.put("rpbreakfast", product.getBreakfastInfo());// 早餐数量
			jsonObject.put("rpsupplier", product.getSupplierName());// 供应商
			// Payment is 1 for prepaid, 2 for rooms needing a guarantee and 0 otherwise.
			jsonObject.put("rppayment", product.isPrepayRoom() ? 1 : product
					.isNeedVouch() ? 2 : 0);//是否需要担保
			jsonObject.put("rpcancellation", getCancelDesc(product));// 取消规定
			jsonObject.put("rpconfirm", product.isIsOnTimeConfirm() ? 1 : 0);// 是否即时确认

			jsonObject.put("rpwfdb", product.getLastMinutesRoomDes());
			jsonArray.add(jsonObject);

		}
		event.put("etinf", jsonArray.toJSONString());
		HotelProjecMarktTools.recordInfoEvent(this, "bookhotelPage", "bookhotel", event);

	}

	/**
	 * Joins the names of at most the first three promotion tags with commas, collapsing any name
	 * containing both 满 and 减 into "满减"; e.g. tags "满200减20", "早餐", "限时", "折扣" give "满减,早餐,限时".
	 * The leading comma added before the first name is removed by replaceFirst.
	 */
	private String getPromotionText(Room product) {
		String promotion = "";

		List<ProductTagInfo> promotionTags = product.getPromotionTags();
		if(promotionTags == null || promotionTags.isEmpty()){
			return promotion;
		}
		//只遍历前3个
		for(int i = 0 ,size = promotionTags.size()>3? 3 : promotionTags.size() ;i < size;i++){
			ProductTagInfo tagInfo = promotionTags.get(i);
			//只有满减两个字同时出现才将返回满减
			if(tagInfo.getName().contains("满") && tagInfo.getName().contains("减")){
				promotion = promotion.concat(",").concat("满减");
			} else {
				promotion = promotion.concat(",").concat(tagInfo.getName());
			}
		}
		return promotion.replaceFirst(",","");
	}

	/**
	 * Logs whether a package item was shown, once per page.
	 */
	private void trackPackShow(int size) {
		if (!packShowSent) {
			InfoEvent event = new InfoEvent();
			JSONObject jsonObject = new JSONObject();
			int packishow = size;
			jsonObject.put("rppackisshow", packishow);
			event.put("etinf", jsonObject);
			HotelProjecMarktTools.recordInfoEvent(HotelBookActivity2.this, "bookhotelPage", "rppackshow", event);

			packShowSent = true;
		}
	}
	/**
	 * 更新房间数据
	 *
	 * @param data
	 */
	protected void handleDetail(Object data) {
		// Copies order-filling fields from the detail reply into submitParam, collects room group
		// infos from each RoomTypes entry's RoomInfo plus the emptyRoomInfo array, and replaces
		// roomGroupInfos only when something was found. It always ends by requesting products, so
		// for non-zero header types detail and products arrive in that order.
		JSONObject json = (JSONObject) data;
		HotelDetailsResponse detailsResponse = JSON.toJavaObject(json, HotelDetailsResponse.class);

		if(submitParam != null && detailsResponse != null) {
			submitParam.getHotelFillinInfo().modelInfos = detailsResponse.getModelInfos();
			submitParam.getHotelFillinInfo().limitingCondition = detailsResponse.getLimitingCondition();
			submitParam.getHotelFillinInfo().commonParams = detailsResponse.getCommonParams();
			submitParam.getHotelFillinInfo().interHotelInfo = detailsResponse.interHotelInfo;
			submitParam.getHotelFillinInfo().commonPromotion = detailsResponse.commonPromotion;
			submitParam.getHotelFillinInfo().orderNewOld = detailsResponse.getOrderNewOld();
			// An empty login discount description asks the filling page for the non-login button.
			if(HotelUtils.isEmpty(detailsResponse.loginDiscountDes)){
				submitParam.getHotelFillinInfo().isNeedUnloginBtn = true;
			}else {
				submitParam.getHotelFillinInfo().isNeedUnloginBtn = false;
			}
			submitParam.getHotelFillinInfo().importantInfo = detailsResponse.getImportantInfo();
			submitParam.getHotelFillinInfo().tcHongBaoList = detailsResponse.tcHongBaoList;
		}
		boolean usingNewVouch = detailsResponse.isUseNewVouchCancelRule();
		JSONArray arr = json.getJSONArray("RoomTypes");
		String emptyRoomInfo = json.getString("emptyRoomInfo");
		// The rule flag is global in HotelConstants, and handleProducts overwrites it again with
		// the products reply.
		HotelConstants.isUseNewVouchCancelRule = usingNewVouch;
		if (roomGroupInfoList != null) {
			roomGroupInfoList.clear();
		}
		if (arr != null && arr.size() > 0) {
			JSONObject roomType = null;
			for (int j = 0; j < arr.size(); j++) {
				roomType = arr.getJSONObject(j);
				if(roomType == null){
					continue;
				}
				RoomGroupInfo roomGroupInfo = JSON.parseObject(roomType.getString("RoomInfo"),
						RoomGroupInfo.class);
				roomGroupInfoList.add(roomGroupInfo);

			}

		}
		if (!HotelUtils.isEmpty((Object) emptyRoomInfo)) {
			List<RoomGroupInfo> roomGroupInfos = JSON.parseArray(emptyRoomInfo,
					RoomGroupInfo.class);
			if (roomGroupInfos != null) {
				roomGroupInfoList.addAll(roomGroupInfos);
			}

		}

		if (roomGroupInfoList != null && roomGroupInfoList.size() > 0) {
			// roomGroupInfos is refilled in place rather than reassigned, so the list object given
			// to the adapter in updateAdapter stays the same.
			if (roomGroupInfos != null) {
				roomGroupInfos.clear();
				roomGroupInfos.addAll(roomGroupInfoList);
			}
		}
		requestProducts();
	}


	/**
	 * 处理产品信息的响应
	 *
	 * @param json
	 */
	private void handleProducts(JSONObject json) {
		// Parses the products reply, applies countdowns when enabled, shows or dismisses the
		// guide, starts the hongbao summary, copies order-filling fields into submitParam and then
		// renders. Empty products show the no-result layout with removable filter tags only when
		// filters are active; non-empty products fill services, the list with its hidden-item
		// footer, the selected-filter footer and tracking.
		productsResp = JSON.toJavaObject(json, GetHotelProductsByRoomTypeResp.class);
		if (productsResp == null){
			return;
		}
		if(HotelUtils.isCountDownEnabled(getApplication()))
			HotelUtilsCountDownTime.applyCountdownToProducts(productsResp);

		// The guide appears only outside the global mode, with flag bit 10 set and at least one
		// product; otherwise an existing guide is dismissed.
		if(!HotelMergeUtils.isGlobal && HotelUtilsDetailsTrans.isFlagSet(productsResp.flag, 10) && productsResp.getProducts() != null && !productsResp.getProducts().isEmpty()){
			if (customGuide == null) {
				customGuide = new HotelNewCustomGuide(this, "book2");
			}
			customGuide.setTargetBottom(headerView != null ? headerView.getBottom() : 0).show(6, true);
		} else {
			if(customGuide != null){
				customGuide.dismiss();
			}
		}

		initCtripPromotion();
		if(submitParam != null) {
			if(HotelUtils.isEmpty(productsResp.loginDiscountDes)){
				submitParam.getHotelFillinInfo().isNeedUnloginBtn = true;
			}else {
				submitParam.getHotelFillinInfo().isNeedUnloginBtn = false;
			}
			submitParam.getHotelFillinInfo().modelInfos = productsResp.getModelInfos();
			submitParam.getHotelFillinInfo().limitingCondition = productsResp.getLimitingCondition();
			submitParam.getHotelFillinInfo().commonParams = productsResp.getCommonParams();
			submitParam.getHotelFillinInfo().interHotelInfo = productsResp.interHotelInfo;
			submitParam.getHotelFillinInfo().commonPromotion = productsResp.commonPromotion;
			submitParam.getHotelFillinInfo().orderNewOld = productsResp.getOrderNewOld();
		}
		HotelConstants.isUseNewVouchCancelRule = productsResp.isUseNewVouchCancelRule();
		rooms = productsResp.getProducts();
		hasFilter = selectedFilters != null && selectedFilters.size() > 0;

		if (rooms == null || rooms.size() == 0) {
			// An empty result with active filters keeps the list in place and offers the filter
			// tags for removal; without filters the no-result layout stays hidden.
			if (hasFilter) {
				updateAdapter();
				noResultLayout.setVisibility(View.VISIBLE);
				setupFilterFlow();
			} else {
				noResultLayout.setVisibility(View.GONE);
			}
		} else {
			noResultLayout.setVisibility(View.GONE);
			setupServices();
			setupProductList();

			// The selected-filter footer is created once while filters exist and removed when none
			// remain.
			if (hasFilter) {
				if (selectedFilterFooter == null) {
					selectedFilterFooter = getLayoutInflater().inflate(R.layout.ih_hotel_book_footer_selected_filter,
							null);
					resultsList.addFooterView(selectedFilterFooter);
					selectedFilterFlow = (CheckableFlowLayout) selectedFilterFooter.findViewById(R.id.hotel_selected_filter_tag_flow);
					setupSelectedFilterFlow();
				}
			} else if (selectedFilterFooter != null) {
				resultsList.removeFooterView(selectedFilterFooter);
				selectedFilterFooter = null;
			}
			trackProducts();
			trackPackShow(bookAdapter != null && bookAdapter.isPackShown() ? 1 : 0);
			// The guide is realigned 300 ms later, after the new list content has had time to lay
			// out.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (customGuide != null) {
						customGuide.setTargetBottom(headerView != null ? headerView.getBottom() : 0).refresh(6);
					}
				}
			}, 300);

		}
	}

	/**
	 * Centres the removable filter tags below the no-result tip, with each side margin 10% of the
	 * screen width; a 1080 px screen gives 108 px margins.
	 */
	private void setupFilterFlow() {
		filterFlow.setMaxShowlines(100);
		filterFlow.setGravity(Gravity.NO_GRAVITY);
		int l = (int) (HotelUtils.getScreenWidth() * 0.1);
		int t = (int) getResources().getDimension(R.dimen.ih_hotel_check_flow_top);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, R.id.hotel_book_bottom_filter_no_result_tip);
		lp.leftMargin = l;
		lp.rightMargin = l;
		lp.topMargin = t;
		filterFlow.setLayoutParams(lp);

		filterTagAdapter = new FilterTagAdapter(selectedFilters, this);
		filterFlow.setAdapter(filterTagAdapter);
		filterFlow.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Tapping a tag removes that filter from selectedFilters and reloads with the
				// remaining ones.
				selectedFilters.remove(position);
				filterTagAdapter.notifyDataChanged();
				reloadData();
				return false;
			}
		});
	}

	/**
	 * Same removal behaviour as setupFilterFlow, in the footer under a non-empty filtered list,
	 * limited to one actual line.
	 */
	private void setupSelectedFilterFlow() {
		selectedFilterFlow.setMaxShowlines(100);
		selectedFilterFlow.setActualLines(1);
		final FilterTagAdapter adapter = new FilterTagAdapter(selectedFilters, this);
		selectedFilterFlow.setAdapter(adapter);
		selectedFilterFlow.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				selectedFilters.remove(position);
				adapter.notifyDataChanged();
				reloadData();
				return false;
			}
		});
	}

	/**
	 * Unless supplement products are shielded or the header type is 2, invisible products move to
	 * hiddenRooms and a more-products footer appends them back to rooms on tap and removes itself.
	 */
	private void setupProductList() {

		if (!HotelUtils.isShieldSupplementProduct() && headerType != 2) {
			List<Room> newRooms = rooms;
			newRooms = hideSomeRooms(newRooms);
			rooms = newRooms;
			if (!HotelUtils.isEmpty((Object) hiddenRooms) && hiddenRooms.size() > 0) {
				moreProductFooter = getLayoutInflater().inflate(R.layout.ih_hotel_book_moreproduct_footer, null);
				resultsList.addFooterView(moreProductFooter);
				moreProductFooter.findViewById(R.id.hotel_book_moreproduct_footer_layout).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSActionInstrumentation.onClickEventEnter(v, this);
								appendHidden(rooms);
								resultsList.removeFooterView(moreProductFooter);
								HotelProjecMarktTools.recordClickEvent(HotelBookActivity2.this, "bookhotelPage", "moreproduct");
								NBSActionInstrumentation.onClickEventExit();
							}
						});
			}
		}
		updateAdapter();
	}

	/**
	 * Appends the hidden products to the end of the given list object and returns that same list.
	 */
	private List<Room> appendHidden(List<Room> rooms) {
		if (!HotelUtils.isEmpty((Object) hiddenRooms)) {
			rooms.addAll(hiddenRooms);
		}
		return rooms;
	}

	/**
	 * Moves every product whose isVisible() is false from the given list into hiddenRooms in
	 * place, keeping order; an old footer is removed first because setupProductList adds a fresh
	 * one. The index steps back after each removal so the item shifted into that slot is checked
	 * too: for [A visible, B hidden, C hidden] both B and C move.
	 */
	private List<Room> hideSomeRooms(List<Room> rooms) {
		if (HotelUtils.isEmpty((Object) hiddenRooms)) {
			hiddenRooms = new ArrayList<Room>();
		} else {
			hiddenRooms.clear();
			if (!HotelUtils.isEmpty(moreProductFooter)) {
				resultsList.removeFooterView(moreProductFooter);
			}
		}
		for (int i = 0; i < rooms.size(); i++) {
			if (!rooms.get(i).isVisible()) {
				Room item = rooms.remove(i);
				hiddenRooms.add(item);
				i--;
			}
		}
		return rooms;
	}

	/**
	 * Header type 0 only: takes the first product's tips, cleans them, creates the services
	 * adapter once and shows the more button; with no tips left the button is hidden.
	 */
	private void setupServices() {
		if (headerType != 0) {
			return;
		}
		if (tips != null) {
			tips.clear();
		} else {
			tips = new ArrayList<RoomTips>();
		}
		if (rooms != null && rooms.size() > 0 && rooms.get(0) != null && rooms.get(0).getTipsList() != null) {
			tips.addAll(rooms.get(0).getTipsList());
		}
		cleanTips();
		if (tips != null && tips.size() > 0) {
			if (servicesAdapter == null) {
				servicesAdapter = new RoomServicesAdapter(this, tips, "#888888", "#333333");
				servicesListView.setAdapter(servicesAdapter);
				headerView.findViewById(R.id.hotel_book_header_btn_more).setVisibility(View.VISIBLE);
			} else {
				servicesAdapter.setTips(tips);
			}
		} else {
			headerView.findViewById(R.id.hotel_book_header_btn_more).setVisibility(View.GONE);
		}
	}

	/**
	 * Trims each tip and drops those left empty, walking backwards so removals do not shift
	 * entries not yet visited; returns the remaining count.
	 */
	private int cleanTips() {
		if (tips.size() > 0) {
			for (int i = tips.size() - 1; i >= 0; i--) {
				String content = tips.get(i).getTipContent();
				if (!HotelUtils.isEmpty((Object) content)) {
					tips.get(i).setTipContent(content.trim());
				}
				if (HotelUtils.isEmpty((Object) tips.get(i).getTipContent())) {
					tips.remove(i);
				}
			}
		}
		return tips.size();
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError exception) {
		super.onTaskError(request, exception);
	}

	/**
	 * Parses the reply as JSON and dispatches on the request tag once checkResponseWithVerify
	 * accepts it.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		JSONObject json = null;
		if (response == null) {
			return;
		}
		try {
			// Replies that are not valid JSON are logged and ignored.
			json = (JSONObject) JSON.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		Object tag = request.getRequestOption().getTag();
		if (tag == null) {
			return;
		} else {
			// A products reply flagged IsError hides the skeleton here, since handleProducts is
			// reached only after checkResponseWithVerify.
			if (json != null && json.getBooleanValue("IsError")) {
				if ((Integer) tag == 0) {
					dismissSkeleton();
				}
			}
		}

		if (checkResponseWithVerify(json)) {
			if (!(tag instanceof Integer)) {
				return;
			}
			int reqType = (int) tag;
			switch (reqType) {
				case 0: // room product search
					// The parse time is only logged; dismissSkeleton follows so the list is
					// visible once rendered.
					parseStartTime= System.currentTimeMillis();
					handleProducts(json);
					long parseTime = System.currentTimeMillis() - parseStartTime;
					Log.e("dd---", "HotelBookActivity2  parseTime ===== " + (parseTime));
					dismissSkeleton();
					break;

				case 1: // hotel detail without products
					if (json != null) {
						boolean isError = json.getBooleanValue("IsError");
						// Detail errors show the server message, or a generic one when it is
						// empty, and the page closes on confirm.
						if (isError) {
							String errorMessage = json.getString("ErrorMessage");
							DialogUtils.showMessageWithListener(HotelBookActivity2.this, null, HotelUtils.isEmpty((Object) errorMessage) ? getString(R.string.ih_unknown_error)
									: errorMessage, new TELongDialogInterface.OnClickListener() {

								@Override
								public void onButtonClick(int resultCode) {
									dismissAllDialog();
									finish();
								}
							});
							return;
						}
						handleDetail(json);
					}
					break;

				case 28:
					try {
						// Share template parse failures are only logged; share() then has no
						// shareInfo and getShareContent falls back to its defaults.
						shareInfo = JSON.toJavaObject(json, HotelResponseShareInfo.class);
						if (bookAdapter != null) {
							bookAdapter.setShareInfo(shareInfo);
						}
					} catch (Exception e) { // 解析失败不影响业务
						LogWriter.logError(e, 0);
					}
					break;
				case 37: // 不登录时
					handleNonmember(json);
					break;
				case 38: // 分享内容
					handleShareContent(json);
					break;
			}
		}
	}

	/**
	 * Any request timeout hides the skeleton, not only the products request.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		dismissSkeleton();
		super.onTaskTimeoutMessage(request);
	}

	/**
	 * Last texts received for the two content positions, kept so the adapter can be handed them.
	 */
	private String nonmemberText = "", shareInfoText = "";

	/**
	 * Uses only the first content entry and only when its positionId is "nonmember"; error replies
	 * and parse failures leave the previous text.
	 */
	private void handleNonmember(JSONObject json) {
		try {
			if (json != null) {
				boolean isError = json.getBooleanValue("IsError");
				if (!isError) {
					ContentResourceResult resourceResult = JSON.toJavaObject(json, ContentResourceResult.class);

					if (resourceResult != null) {
						List<ResourceContent> contentList = resourceResult.getContentList();
						if (contentList != null && contentList.size() > 0) {
							if (contentList.get(0).getPositionId().equals("nonmember")) {
								nonmemberText = contentList.get(0).getContent();
								if (bookAdapter != null) {
									bookAdapter.setNonmemberText(nonmemberText);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/**
	 * Uses only the first content entry and only when its positionId is "shareInfo"; error replies
	 * and parse failures leave the previous text.
	 */
	private void handleShareContent(JSONObject json) {
		try {
			if (json != null) {
				boolean isError = json.getBooleanValue("IsError");
				if (!isError) {
					ContentResourceResult resourceResult = JSON.toJavaObject(json, ContentResourceResult.class);

					if (resourceResult != null) {
						List<ResourceContent> contentList = resourceResult.getContentList();
						if (contentList != null && contentList.size() > 0) {
							if (contentList.get(0).getPositionId().equals("shareInfo")) {
								shareInfoText = contentList.get(0).getContent();
								if (bookAdapter != null) {
									bookAdapter.setShareContentText(shareInfoText);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// 获取h5分享内容
	private void requestShareContent(boolean b) {
		// Asks the content service for the share text of the detail page; the reply arrives on tag
		// 38, with a dialog when b is true.
		JSONObject jsonRequestParams = JSONInterfaceManager.getLoginRequestParams();
		jsonRequestParams.put("productLine", "Android");
		jsonRequestParams.put("channel", "Hotel");
		jsonRequestParams.put("page", "hotelDetailPage");
		jsonRequestParams.put("positionId", "shareInfo");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonRequestParams);
		option.setTag(38);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, b);
	}

	/**
	 * Asks the content service for the non-member text; the reply arrives on tag 37, with a dialog
	 * when show is true.
	 */
	private void requestNonmemberContent(boolean show) {
		JSONObject jsonRequestParams = JSONInterfaceManager.getLoginRequestParams();
		jsonRequestParams.put("productLine", "Android");
		jsonRequestParams.put("channel", "Hotel");
		jsonRequestParams.put("page", "HotelListPage");
		jsonRequestParams.put("positionId", "nonmember");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonRequestParams);
		option.setTag(37);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, show);
	}

	@Override
	public void onStart() {

		NBSApplicationStateMonitor.getInstance().activityStarted(HotelBookActivity2.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {

		NBSApplicationStateMonitor.getInstance().activityStopped(HotelBookActivity2.class.getName());
		super.onStop();
	}
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelBookActivity2.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	/**
	 * Called by the share panel per channel: types 1 and 0 build the payload from the share
	 * templates, falling back to a fixed title, this hotel's detail link and the app icon when
	 * template building returns null; every other type, or a missing panel, gives an empty string.
	 */
	@Override
	public String getShareContent(int shareType) {
		if (elongShare == null) {
			return "";
		}
		// Only shares started through share() listen for the promotion callback; others clear it.
		if (shareWithOf) {
			elongShare.setPromotionSharedCallListener(promotionCall);
		}else {
			elongShare.setPromotionSharedCallListener((PromotionSharedCallListener) null);
		}

		if (1 == shareType) {
			ShareUrlText sharedInfo = new ShareUrlText();

			if (shareInfo != null && shareInfo.getShareTemplates() != null) {

				sharedInfo = HotelShareUtils.buildShareTextInternal(shareInfo, shareType, null, false);

				// 模板数据生成失败时使用默认的分享数据
				if (sharedInfo == null) {
					sharedInfo = new ShareUrlText();
					sharedInfo.title = "这家酒店居然这么便宜？！";
					sharedInfo.link = "http://m.hotel.example/hotel/detail?" + "hotelid=" + submitParam.getHotelId()
							+ "&ref=jdxq";
					sharedInfo.drawbaleId = R.drawable.ih_shared_icon;
				}

				sharedInfo.drawbaleId = R.drawable.ih_shared_icon;
			}
			// The offer parameter is appended once per share() call, since the flag is cleared
			// right after.
			if (shareWithOf) {
				sharedInfo.link = sharedInfo.link + "&of=1302117";
			}
			shareWithOf = false;

			return JSON.toJSONString(sharedInfo);

		}

		if (shareType == 0) {
			ShareUrlText sharedInfo = new ShareUrlText();

			if (shareInfo != null && shareInfo.getShareTemplates() != null) {

				// Type 0 passes true as the last argument where type 1 passes false, and keeps the
				// template's own icon.
				sharedInfo = HotelShareUtils.buildShareTextInternal(shareInfo, shareType, null, true);

				// 模板数据生成失败时使用默认的分享数据
				if (sharedInfo == null) {
					sharedInfo = new ShareUrlText();
					sharedInfo.title = "这家酒店居然这么便宜？！";
					sharedInfo.link = "http://m.hotel.example/hotel/detail?" + "hotelid=" + submitParam.getHotelId()
							+ "&ref=jdxq";
					sharedInfo.drawbaleId = R.drawable.ih_shared_icon;
				}
			}
			if (shareWithOf) {
				sharedInfo.link = sharedInfo.link + "&of=1302117";
			}
			shareWithOf = false;

			return JSON.toJSONString(sharedInfo);

		}
		return "";
	}

	public HotelResponseShareInfo getShareInfo() {
		return shareInfo;
	}

	/**
	 * Receives the panel's promotion callback and sets promotionShared, which isShareAvailable
	 * reports outside the target environment.
	 */
	public class SharedPromotionCall implements PromotionSharedCallListener{


		@Override
		public void onShared() {
			promotionShared = true;
		}
	}

	/**
	 * With room photos the title bar starts as a dark gradient over the photo with light icons,
	 * then fades to white with dark icons over the first 50 dp of scroll; without photos it stays
	 * a solid light grey bar.
	 */
	public void updateHeaderAlpha(ListView listView) {
		if (roomGroup != null && roomGroup.getRoomInfo() != null && roomGroup.getRoomInfo().getSmallImageList() != null
				&& roomGroup.getRoomInfo().getSmallImageList().size() > 0) {

			if (headerView == null) {
				return;
			}
			int headerColor = Color.parseColor("#ffffff");
			if (headerView != null && headerView.getTop() == 0) {
				headerLayout.setAlpha(1.0f);
				backImage.setAlpha(1.0f);
				rightValuationText.setAlpha(1.0f);
				titleText.setAlpha(0f);
				rightValuationText.setTextColor(Color.parseColor("#ffffff"));
				backImage.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
				headerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ih_gradient_4d000000_00000000));
				setStatusBarAlpha(1);
				StatusBarUtil.setStatusBarColor(this, Color.parseColor("#4d000000"));
			} else {
				int top = headerView.getTop();

				int height = HotelUtils.dip2px(this, 50);

				// Past 50 dp of scroll the bar is fully opaque and shows the dark back arrow.
				if (top < -height) {

					headerLayout.setAlpha(1f);
					backImage.setAlpha(1f);
					rightValuationText.setAlpha(1.0f);
					rightValuationText.setTextColor(Color.parseColor("#333333"));
					headerLayout.setBackgroundColor(headerColor);
					setStatusBarAlpha(1);
					titleText.setAlpha(1f);
					backImage.setImageResource(R.drawable.ih_back_hotel_list_header);
				} else {
					// alpha is the scrolled fraction of 50 dp: with 50 dp = 150 px, top = -60
					// gives alpha 0.4 and a background alpha of 102 out of 255.
					float alpha = (float) (-top / (height * 1.0));
					int intAlpha = (int) (alpha * 255);
					headerLayout.setBackgroundColor(headerColor);

					// Below half-way the light arrow and white text remain; from half-way the dark
					// variants appear and fade in with alpha.
					if (alpha < 0.5) {
						if (alpha == 0) {
							backImage.setAlpha(1.0f);
							rightValuationText.setAlpha(1f);
							titleText.setAlpha(0f);
							headerLayout.getBackground().setAlpha(intAlpha);
						}
						setStatusBarAlpha(alpha);
						titleText.setAlpha(alpha);
						rightValuationText.setTextColor(Color.parseColor("#ffffff"));
						headerLayout.getBackground().setAlpha(intAlpha);
						backImage.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
					} else {
						backImage.setAlpha(alpha);
						rightValuationText.setAlpha(alpha);
						titleText.setAlpha(alpha);
						headerLayout.getBackground().setAlpha(intAlpha);
						rightValuationText.setTextColor(Color.parseColor("#333333"));
						setStatusBarAlpha(alpha);
						backImage.setImageResource(R.drawable.ih_back_hotel_list_header);
					}
				}
			}
		} else {
			headerLayout.setAlpha(1f);
			backImage.setAlpha(1f);
			rightValuationText.setAlpha(1.0f);
			titleText.setAlpha(1.0f);
			headerLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
			StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
			rightValuationText.setTextColor(Color.parseColor("#333333"));
			backImage.setImageResource(R.drawable.ih_back_hotel_list_header);
		}
	}
	/**
	 * Scales only the alpha byte of the white resource colour, clamped to 0..1; the ends 0 and 1
	 * use the transparent and white resources directly. Nothing happens below Lollipop or without
	 * a window.
	 */
	private void setStatusBarAlpha(float alpha) {
		int color = getResources().getColor(R.color.ih_common_white);
		Window window = getWindow();
		if(window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			if(alpha > 1) {
				alpha = 1f;
			}
			if(alpha < 0) {
				alpha = 0f;
			}
			if(alpha == 1f) {
				window.setStatusBarColor(color);
			}
			else if(alpha == 0f) {
				window.setStatusBarColor(getResources().getColor(R.color.ih_transparent));
			} else {
				// For an opaque colour the alpha byte 255 times 0.5 is 127.5, truncated to 127, so
				// the result keeps the RGB bits under alpha 0x7F.
				window.setStatusBarColor((int)(((color & 0xFF000000) >>> 24)*alpha) << 24 | (color & 0x00FFFFFF));
			}
		}
	}

	/**
	 * Uses the details' sub-coupon setting, so hotelDetails must be non-null.
	 */
	private double getMinPrice(Room product) {
		return HotelProductHelper.getRoomPriceForDisplay(product, hotelDetails.isShowSubCouponPrice());

	}
	/**
	 * 房型图片适配器
	 */
	private HotelBookRoomToutuAdapter toutuAdapter;
	/**
	 * Fills the photo strip, image counter, bed, other, facility and area texts for header type 0;
	 * a null argument leaves the header as laid out.
	 */
	private void setupHeaderInfo(RoomGroupInfo roomGroupInfo) {
		if (headerType != 0) {
			return;
		}
		if (roomGroupInfo == null) {
			return;
		}

		List roomImages = roomGroupInfo.getSmallImageList();
		if (roomImages != null && roomImages.size() > 0) {
			if (toutuAdapter == null) {
				toutuAdapter = new HotelBookRoomToutuAdapter(this, (ArrayList) roomImages);
				toutuAdapter.setItemClickListener(this);
				final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				toutuRecyclerView.setLayoutManager(layoutManager);
				toutuRecyclerView.setAdapter(toutuAdapter);
				toutuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// The counter shows the last visible image: with 5 images, first visible
						// position 1 and 2 children laid out it reads "3/5".
						int allItemCount = layoutManager.getItemCount();
						int childCount = layoutManager.getChildCount();
						int itemPosition = layoutManager.findFirstVisibleItemPosition();

						int gotoPositon = childCount + itemPosition;
						imgCountText.setText(gotoPositon + "/" + allItemCount);
						imgCountText.setVisibility(View.VISIBLE);
					}
				});
			} else {
				toutuAdapter.setImageUrls((ArrayList) roomImages);

			}

			if (roomImages.size() > 1){
				// The initial "2/N" is what the scroll formula gives at position 0 with two
				// children laid out; a single image hides the counter.
				imgCountText.setText("2/" + roomImages.size());
				imgCountText.setVisibility(View.VISIBLE);
			}else{
				imgCountText.setVisibility(View.GONE);
			}
			toutuRecyclerView.setVisibility(View.VISIBLE);
			zhankenView.setVisibility(View.VISIBLE);
			zhankenView2.setVisibility(View.GONE);

		} else {
			toutuRecyclerView.setVisibility(View.GONE);
			zhankenView.setVisibility(View.GONE);
			zhankenView2.setVisibility(View.VISIBLE);
			imgCountText.setVisibility(View.GONE);
		}

		// Bed, other and facility info come from roomGroup's room info, while photos and the area
		// text come from the argument; initHeaderViews passes that same room info.
		String bedInfo = HotelProductHelper.getBedDescriptionFromGroup(roomGroup.getRoomInfo());
		TextView bedInfoText = (TextView) findViewById(R.id.hotel_book_bed_info);
		TextView otherText = (TextView) findViewById(R.id.hotel_book_other_text);
		TextView areaText = (TextView) findViewById(R.id.hotel_book_area_tips);
		if (StringUtils.isNotEmpty(bedInfo)) {
			bedInfoText.setVisibility(View.VISIBLE);
			bedInfoText.setText(bedInfo);
		} else {
			bedInfoText.setVisibility(View.GONE);
		}

		String other = getOtherText();
		if (StringUtils.isNotEmpty(other)) {
			otherText.setVisibility(View.VISIBLE);
			otherText.setText(other);
		} else {
			otherText.setVisibility(View.GONE);
		}
		List<RoomAdditionInfo> addationInfoList = HotelProductHelper.filterDisplayAdditionInfos(roomGroup.getRoomInfo());
		if (!HotelUtils.isEmpty((Object) addationInfoList)) {
			HotelAdditionInfoAdapter infoAdapter = new HotelAdditionInfoAdapter(this,
					addationInfoList, true);
			infoAdapter.setTextColor("#ff333333");
			servicesGrid.setAdapter(infoAdapter);
		}
		if (roomGroupInfo != null && StringUtils.isNotEmpty(roomGroupInfo.getAreaAdvantage())) {
			areaText.setVisibility(View.VISIBLE);
			areaText.setText(roomGroupInfo.getAreaAdvantage());
		} else {
			areaText.setVisibility(View.GONE);
		}
	}

	/**
	 * Prefixes the room's other info with "其他:", or returns an empty string when the room info or
	 * that text is missing.
	 */
	private String getOtherText() {
		return roomGroup.getRoomInfo() == null || HotelUtils.isEmpty((Object) roomGroup.getRoomInfo().getOther()) ? ""
				: "其他:" + roomGroup.getRoomInfo().getOther();
	}

	/**
	 * Both photo-strip clicks open the viewer at the tapped position.
	 */
	@Override
	public void onItemClick(View view, int position) {
		openPhotos(position);
	}

	/**
	 * Builds a minimal HotelOrderSubmitParam carrying only the hotel name and a room info copy
	 * with images, name and addition infos, opens the photo viewer at the tapped index only when
	 * images exist, and logs the click either way.
	 */
	private void openPhotos(int idx) {
		Intent intent = new Intent(this, HotelDetailPopPhotoActivity.class);
		HotelOrderSubmitParam orderParam = new HotelOrderSubmitParam(); // used for image list
		orderParam.Header = null;
		orderParam.setCanBeExtendedInfo(null);
		orderParam.HotelName = submitParam.HotelName;


		RoomGroupInfo roomInfo = roomGroup.getRoomInfo();
		RoomGroupInfo info = new RoomGroupInfo();
		info.setImageList(roomInfo.getImageList());
		info.setName(roomInfo.getName());
		info.setAdditionInfoList(roomInfo.getAdditionInfoList());
		orderParam.RoomGroupInfo = info;
		intent.putExtra("idx", idx);
		if (roomInfo != null) {
			if (roomInfo.getImageList() != null && roomInfo.getImageList().size() > 0) {
				intent.putExtra("HotelOrderPhotoParam", orderParam);
				startActivityWithFade(intent);

			}

		}
		HotelProjecMarktTools.recordClickEvent(HotelBookActivity2.this, "bookhotelPage", "image");
		InfoEvent event = new InfoEvent();
		event.put("hid",hotelDetails.getHotelId());// 酒店id
		event.put("rid", roomInfo.getMroomId());// 房型id
		HotelProjecMarktTools.recordInfoEvent(HotelBookActivity2.this, "bookhotelPage", "roomimage", event);

	}

	/**
	 * Requests share templates for this hotel and stay on tag 28; without hotel details nothing is
	 * sent, and share() on the target path then waits for shareInfo.
	 */
	private void requestShareTemplates(boolean needDialog) {
		if (hotelDetails == null) {
			return;
		}
		HotelRequestShareParam requestShareParam = new HotelRequestShareParam();
		requestShareParam.setPageSource(2);
		requestShareParam.setHotelId(hotelDetails.getHotelId());
		requestShareParam.setAppName("示例旅行app");
		requestShareParam.setHotelName(hotelDetails.getHotelName());
		requestShareParam.setCityName(hotelDetails.getCityName());
		requestShareParam.setHotelAddress(hotelDetails.getAddress());
		requestShareParam.setCommentScore(hotelDetails.getCommentScore());
		requestShareParam.setMinPriceSubCoupon(ElongShare.getMinPriceSubCoupon(hotelDetails));
		requestShareParam.setCheckInDate(HotelUtils.formatCalendarWithPattern(submitParam.getArriveDate(), "yyyy-MM-dd"));
		requestShareParam.setCheckOutDate(HotelUtils.formatCalendarWithPattern(submitParam.getLeaveDate(), "yyyy-MM-dd"));
		JSONObject jsonObject = (JSONObject) JSON.toJSON(requestShareParam);
		RequestOption option = new RequestOption();
		option.setJsonParam(jsonObject);
		option.setTag(28);
		requestHttp(option, HotelAPI.getShareTemplates, StringResponse.class, needDialog);

	}

	/**
	 * With two or more types and descriptions, guarantee rooms use the second description and
	 * others the first; with one, the first is used; missing or empty lists give an empty string.
	 */
	private String getCancelDesc(Room room) {
		List<Integer> cancelType = room.getNewCancelType();
		List<String> cancelDesc = room.getNewCancelDesc();
		if (cancelType == null || cancelType.size() <= 0 || cancelDesc == null || cancelDesc.size() <= 0) {
			return "";
		} else if (cancelType.size() > 1 && cancelDesc.size() > 1) { // 两种政策时判断默认
			return room.isVouch() ? cancelDesc.get(1) : cancelDesc.get(0);
		} else { // 只有一种政策时取第一条
			return cancelDesc.get(0);
		}
	}
}
