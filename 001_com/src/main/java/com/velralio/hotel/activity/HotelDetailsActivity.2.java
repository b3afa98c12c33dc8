package com.velralio.hotel.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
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
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.activity.hoteldetail.HotelDetailsSkeleton;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.qualerel.android.module.webapp.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.performance.statistics.PerformanceManager;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.CountDownTimerUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.myelong.usermanager.User;
import com.velralio.order.PublicMethodAddress;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Hotel details page, reached through the route path above. It also receives red-package pop and
 * permission callbacks.
 */
@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends
        BaseVolleyActivity<IResponse<?>> implements View.OnClickListener, IHotelTimeZoneService.IAcquireLocalTime,
        DetailsFunctionUserQuan.RedPackagePopCallback,ElongPermissions.PermissionCallbacks {
    /**
     * headerView
     */
    private View headerView;
    /**
     * Recreated with a count of one each time initFromIntent runs.
     */
    CountDownLatch dataLatch;
    private View footerView;
    HotelDetailsAdapterV6 adapter;
    private View bottomView;
    // 浏览历史
    DetailsFunctionBottomHistory bottomHistory;
    boolean cacheHit;
    /**
     * 请求携带的参数
     */
    private HotelInfoRequestParam requestParam;
    // 准入闭店政策
    DetailsFunctionBottomAdmissionPolicy bottomAdmissionPolicy;
    /**
     * 订单的参数
     */
    private HotelOrderSubmitParam orderSubmitParam;
    DetailsFunctionBottomERecommand bottomERecommand;
    DetailsFunctionBottomTRecommand bottomTRecommand;
    // 设施
    DetailsFunctionBottomSheShi bottomSheShi;
    private SharedPreferences preferences;
    private String hotelIdText;
    // 周边地点
    DetailsFunctionBottomAroundScene bottomAroundScene;
    // 点评
    DetailsFunctionBottomDping bottomDping;
    // 问答
    DetailsFunctionBottomWenda bottomWenda;
    private boolean fromListPage;
    DetailsFunctionBottomHour bottomHour;
    // 排行
    DetailsFunctionBottomRanking bottomRanking;
    private HotelRankListInfo rankListInfo;
    DetailsFunctionBottomFilter bottomFilter;
    DetailsFunctionBottomBottom bottomBottom;
    BottomRefreshProgressBarItemView bottomProgressBar;
    /**
     * 详情页数据实体
     */
    private HotelDetailsResponseNew detailsResponse;
    private ShareRoomIdKeyMap shareRoomIdKeyMap;
    private HotelDetailsSkeleton detailsSkeleton;
    DetailsFunctionHeaderHour headerHour;
    DetailsFunctionHeaderRecRP headerRecRP;
    DetailsFunctionSkipAbout skipAbout;
    DetailsFunctionUserQuan userQuan;
    private NewRecallReason recallReason;
    DetailsFunctionNavigationAbout navigationAbout;
    /**
     * 酒店的售卖状态
     */
    private int hotelStoreType;
    private boolean isDatesChanged;
    CountDownTimerUtils countDownTimer;
    private boolean isCountingDown;
    private ArrayList<FilterItemResult> filterItems;
    private HotelSearchChildDataInfo childDataInfo;
    private HotelSearchParam searchParam;
    public boolean districtFilterSelected;
    private String preLoadCacheKey;
    private boolean isProductExpanded;//详情页锚参时是否展开为有房模式
    private List<RoomTypeInfoV6> roomTypeInfos;
    private String sceneId;
    public double latitude;
    private String activityTag;
    private String hotelCodeText;
    private boolean useIfunFlag = false;
    public List<FilterItemResult> filterItemResults = new ArrayList<>();
    private long lastSwitchTime = 0L;
    private boolean hasCache = false;
    private String nonMemberContent = "";
    private boolean isTabLocked = false;
    private boolean isShowAllRooms = false;
    private boolean isMapEnabled = false;
    private boolean isCouponShown = false;
    private LinearLayout bottomBarLayout = null;
    private boolean expandedState = true;
    private boolean firstRequest = true;
    /**
     * 页面模式：0 未确定，1 有房，2 无房，3 预售
     */
    private int pageMode = 0;
    private List<MultiItemEntity> listItems = new ArrayList<>();
    private List<HotelProductInfoV6> preProducts = new ArrayList<>();
    private Handler handler2 = new Handler();

    /**
     * Pushes detailsResponse into the adapter, the filter, the recommend modules and tracking.
     * detailsResponse must be set, since room types are read from it before any null check.
     */
    private void applyDetailsData() {
        roomTypeInfos = detailsResponse.getRoomTypes();
        if (bottomFilter != null) {
            // Resets the filter to its default first, so an empty state from an earlier response
            // does not carry over when rooms come back.
            bottomFilter.showDefaultState();
        }

        // With no room types, an unsigned hotel or an unfiltered page shows the default state.
        // Only active room-type filters produce the filter-empty state.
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

        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
        }

        trackRoomTypeEvents(detailsResponse);

        if (adapter != null) {
            adapter.setLoginDiscountDes(detailsResponse != null ? detailsResponse.getLoginDiscountDes() : "");
            adapter.setDetailsResponse(detailsResponse);
            adapter.setOrderSubmitParam(orderSubmitParam);
            adapter.setCallerListener(new HotelDetailsAdapterV6.HotelCallerListener() {
                @Override
                public void onCall() {
                    // Every adapter call request re-requests the content resource with true,
                    // unlike the one-time load at the end of this method.
                    requestContentResource(true);
                }
            });

        }

        // Room-list handling runs only for signed hotels, or when there is no request param.
        if (requestParam == null || !requestParam.IsUnsigned) {
            if (isHourRoomEnabled() && pageMode == 0) {
                bottomBarLayout.setVisibility(View.GONE);
                expandedState = true;
                // 默认显示有房
                if (detailsResponse.getProducts() != null && detailsResponse.getProducts().size() >= 1) {
                    pageMode = 1;
                    if (adapter != null) {
                        adapter.a((Collection) (ArrayList) listItems);
                    }
                } else if (detailsResponse.getPreProducts() != null && detailsResponse.getPreProducts().size() > 0) {
                    pageMode = 3;
                    if (adapter != null) {
                        adapter.a((Collection) preProducts);
                    }
                } else {
                    pageMode = 2;
                    if (adapter != null) {
                        adapter.a((Collection) listItems);
                    }
                    // In mode 2 with an empty list, the hour-room header switches to its
                    // no-hour-room view.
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

        // Counts as shown if either the header or the adapter has a recommended rate plan; tracked
        // as 1 or 0.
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

        // The partner app uses the T recommend module and other builds use the E one, matching
        // initBottomViews. Both also need the cached switch to equal "1".
        if (!isShowAllRooms) {
            if (HotelEnvironmentUtils.isPartnerApp(this)) {
                if (bottomTRecommand != null && HotelCacheUtils.getRecommendSwitch().equals("1")) {
                    bottomTRecommand.requestRecommend(requestParam, 32, hotelIdText);
                }
            } else {
                if (bottomERecommand != null && HotelCacheUtils.getRecommendSwitch().equals("1")) {
                    bottomERecommand.requestRecommend();
                }
            }
        }
        // Browse history is requested only for a logged-in user while the map is not enabled.
        if (!isMapEnabled) {
            if (User.getInstance().isLogin())
                requestBrowseHistory();
        }

        // The flag makes loadContentResource run once per activity instance, however often data is
        // reapplied.
        if (!isCouponShown) {
            loadContentResource();
            isCouponShown = true;
        }
    }

    private void bookSelectedRoom() {
        Room room = HotelProductHelper.getSelectedRoom();
        // Order matters: a non-zero ticket-behind price books directly, even if the room is also
        // order-banned.
        if (room.getTicketBehindPrice() != 0) {// tbp订单
            bookRoom(room);
        } else if (room.isOrderBanned()) {// 超过到店时间
            DialogUtils.showInfoDialog(HotelDetailsActivity.this, getString(R.string.ih_hotel_book_arrivetime_over_tip));
        } else {
            Room srcRp = room.getSrcRp();
            // The source rate plan is booked in place of the selected room. It takes the selected
            // room's group info and is forced to a non-hour room first.
            if (!HotelUtils.shouldIgnoreSrcRp(this) && srcRp != null) {
                srcRp.setRoomGroupInfo(room.getRoomGroupInfo());
                srcRp.setHourRoom(false);

                // prepareCommentInfo must run before gotoFillOrder, because the comment info it
                // fills is read from the same response in that call.
                HotelOrderSubmitParam param = orderSubmitParam;
                HotelDetailsResponse response = getDetailsResponse();
                HotelUtilsDetailsTrans.prepareCommentInfo(response);
                HotelProductHelper.gotoFillOrder(this, srcRp, param, 1,
                        0, false, response.getHotelDetailCommentInfo());

            } else {
                HotelOrderSubmitParam param = orderSubmitParam;
                HotelDetailsResponse response = getDetailsResponse();
                HotelUtilsDetailsTrans.prepareCommentInfo(response);
                HotelProductHelper.gotoFillOrder(this, room, param, 1,
                        0, false, response.getHotelDetailCommentInfo());
            }
        }
    }

    /**
     * Appends comma-separated hotel ids from the "ScanHistory" preferences (mode 0 is private) to
     * keyList. An empty value adds nothing, and the list is never cleared, so a second call adds
     * duplicates.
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
        // If put throws, the exception is only logged and the request still goes out.
        // detailsResponse must be non-null here.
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
        if (null == bottomView) {
            // Inflated once with a null root and reused on later calls.
            bottomView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_footer_new, null);
        }
        return bottomView;
    }

    /**
     * 创建 headerView
     */
    private View getHeaderView() {
        if (null == headerView) {
            headerView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_header_new, null);
        }
        return headerView;
    }

    /**
     * 确保头部下方的view存在
     */
    private void ensureBottomView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(HotelDetailsActivity.this).inflate(R.layout.ih_ht_details_header_bottom_vs, null);
        }
    }

    /**
     * Clears firstRequest and dismisses the skeleton. Performance monitoring starts one sample
     * interval later, posted through handler2, which holds the activity until it runs.
     */
    private void dismissSkeleton() {
        findViewById(R.id.hotel_orderde_skeleton_back).setVisibility(View.GONE);
        if (findViewById(R.id.hotel_orderde_skeleton_back).getVisibility() == View.GONE && detailsSkeleton != null) {
            firstRequest = false;
            detailsSkeleton.dismiss();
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
        FrameLayout mPbframe = (FrameLayout) findViewById(R.id.pb_frame);
        // Clearing first keeps repeated calls from stacking progress bars in the frame.
        mPbframe.removeAllViews();
        bottomProgressBar = new BottomRefreshProgressBarItemView(this);
        mPbframe.addView(bottomProgressBar);
        updateBottomProgress(true);
    }

    /**
     * 从intent中解析出参数和数据
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        useIfunFlag = intent.getBooleanExtra("isFromSuround", false);
        fromListPage = intent.getBooleanExtra("isFromHotelList", false);
        sceneId = intent.getStringExtra("scene_id");
        cacheHit = intent.getBooleanExtra("listHitCache", false);
        latitude = intent.getDoubleExtra("listLowestPriceSubCoupon", 0.0);
        intent.getStringExtra("userInfo");
        dataLatch = new CountDownLatch(1);
        String shuntValue = intent.getStringExtra(ShuntConstant.appFromKey);
        // The global shunt value is only overwritten by a non-empty extra; otherwise the earlier
        // value stays.
        if (!TextUtils.isEmpty(shuntValue)) {
            ShuntConstant.shuntValue = shuntValue;
        }

        parseRequestParamFromIntent(intent);
        initOrderParams(intent);

        if (HotelEnvironmentUtils.isPartnerApp(this) && !isNonMemberMode()) {
            PublicMethodAddress.notifyHotelOpened(this, requestParam.HotelId);
        }
        // The rank list info may arrive as a JSON string or as the object itself; other types are
        // ignored.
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
        if (!HotelUtils.isEmpty(orderH5Jump)) {
            orderSubmitParam.promotionType = Integer.valueOf(orderH5Jump);
        }
        if (!HotelUtils.isEmpty(orderH5redPacketCode)) {
            // This overrides the orderEntrance read above, so the H5 activity id wins when both
            // are present; the 1005 check below sees the overridden value. A non-numeric extra
            // throws NumberFormatException, which is not caught here.
            orderSubmitParam.orderEntrance = Integer.valueOf(orderH5redPacketCode);
        }

        hotelStoreType = intent.getIntExtra("hotelStoreType", 0);

        // Entrance 1005 asks for one-by-one products; every other entrance clears the flag.
        if (orderSubmitParam.orderEntrance == 1005) {
            requestParam.setHasOneByOneProduct(true);
        } else {
            requestParam.setHasOneByOneProduct(false);
        }

        isCountingDown = intent.getBooleanExtra("showCheckInDateTip", true);
        districtFilterSelected = intent.getBooleanExtra("districtFilterSelected", false);

        requestParam.IsShieldSupplementProduct = HotelUtils.isShieldSupplementProduct();
        requestParam.CurrencySupport = true;
        requestParam.roomTypeImageList_imageSize = "115";
        requestParam.controlTag = 32832L;

        // Both city id fields of the order param mirror the request city.
        orderSubmitParam.CityID = orderSubmitParam.cityId = requestParam.CityID;

        preLoadCacheKey = requestParam.sugActInfo;

        try {
            // A missing extra gives null without throwing. Only a failed cast ends setup here,
            // before the skeleton, timer and local time are set up.
            detailsResponse = (HotelDetailsResponseNew) intent.getSerializableExtra("hotelDetailsData");
        } catch (Exception e) {
            LogWriter.logException(HotelDetailsActivity.class.getSimpleName(), "", e);
            back();
            return;
        }
        // A missing list becomes an empty one, so later size() checks never see null.
        filterItemResults = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedRoomtypeFilterlist");
        if (filterItemResults == null) {
            filterItemResults = new ArrayList<>();
        }

        parseFilterFromIntent(intent);

        filterItems = (ArrayList<FilterItemResult>) intent.getSerializableExtra("selectedFilterInfo");
        if (filterItems != null) {
            // Only a non-empty joined name string is sent as comment keywords.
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
        this.refreshWithParams(ABTUtils.isDetailsTestEnabled());
        if (userQuan != null) {
            userQuan.refresh();
        }

        lastSwitchTime = System.currentTimeMillis();

        hotelCodeText = intent.getStringExtra("skeleton_titleImage_url");
        // The skeleton is shown before any network data arrives and may get a null detailsResponse
        // if the intent carried none.
        detailsSkeleton = new HotelDetailsSkeleton(this, detailsResponse, requestParam, hotelCodeText);
        detailsSkeleton.show();
        countDownTimer = new CountDownTimerUtils();
        //   获取当前酒店时间
        loadLocalTime();
        isProductExpanded = false;
    }

    /**
     * Search param comes from a JSON string or an object extra. If neither is present, a new one
     * is built carrying only the request's city id and name.
     */
    private void parseSearchParamFromIntent() {
        Intent intent = getIntent();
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

        // getStringExtra returns null when absent, replacing the "" default. Only modules already
        // created at this point receive the value.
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
     * Each module is built only while its field is null, so repeated calls keep existing modules.
     * headerView, footerView and bottomView should be inflated before this, since they are passed
     * in as they are.
     */
    private void initBottomViews() {
        if (headerHour == null && isHourRoomEnabled()) {
            headerHour = new DetailsFunctionHeaderHour(this, footerView, detailsResponse);
            headerHour.setInitialized(false);
            headerHour.setBottomView(bottomView);
            headerHour.init();
            // The hour-room path reads detailsResponse.getId(), so detailsResponse must be
            // non-null when hour rooms are enabled.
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
        // History is built only outside non-member mode and lite mode.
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
        if (HotelEnvironmentUtils.isPartnerApp(this)) {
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
            bottomSheShi.release();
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
            bottomWenda.checkLayout();
            bottomWenda.setNormalMode(!isNonMemberMode()); // 是否是普通模式
        }

        // Ranking is skipped in lite mode.
        if (bottomRanking == null && !HotelConstants.isLiteMode) {
            bottomRanking = new DetailsFunctionBottomRanking(this, bottomView, detailsResponse);
            bottomRanking.setInitialized(false);
            bottomRanking.init();
        }
        // After a date change no new navigation module is created; an existing one is kept and
        // reconfigured below.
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

        // Runs on every call, so the navigation's views, config and top offset are refreshed even
        // when the module already exists.
        if (navigationAbout != null) {

            navigationAbout.setHeaderBottomView(footerView);
            navigationAbout.setFooterView(bottomView);
            navigationAbout.setNavigationConfig(HotelUtils.getNavigationConfig());
            navigationAbout.setTopOffset(HotelUtils.getTopOffset(this));
        }
    }

}
