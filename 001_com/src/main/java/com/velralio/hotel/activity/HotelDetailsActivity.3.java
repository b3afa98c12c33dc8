package com.velralio.hotel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomERecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomTRecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderHour;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderImage;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderName;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOperation;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOther;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.hotel.entity.Share.CallPromotionShareListener;
import com.velralio.hotel.hotelcommon.HotelLoginModule;
import com.velralio.hotel.request.GetMemBrowseHistoryByCityIdReq;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelDetailAnimatorHelper;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
        IHotelTimeZoneService.IAcquireLocalTime,
        DetailsFunctionUserQuan.RedPackagePopCallback, ElongPermissions.PermissionCallbacks {

    protected Object extraInfo;
    HotelLoginModule loginModule;
    private BroadcastReceiver hongBaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A red-packet broadcast first refreshes the user header's red packet and then reloads
            // the hotel detail.
            DetailsFunctionHeaderUser user = HotelDetailsActivity.this.headerUser;
            if (user != null) {
                user.refreshRedPacket(true);
            }
            HotelDetailsActivity.this.loadHotelDetail(true, false);
        }
    };
    public boolean isBackPressed = false;
    private boolean abTestOne = false;
    private boolean abTestTwo = false;
    private String abGroup = "Z";
    private boolean abEnabled = false;
    private boolean isCanceled;
    public ConstraintLayout constraintContainer;
    private TextView amountTextView;
    private TextView extraDataTextView;

    HotelDetailsAdapterV6 adapter;
    private RecyclerView recyclerView;
    private List<RoomGroup> roomGroups = new ArrayList<>();

    private HotelDetailsResponseNew detailsResponse;
    private HotelInfoRequestParam requestParam;
    private View headerView, footerView, bottomView;
    DetailsFunctionHeaderImage headerImage;
    DetailsFunctionHeaderName headerName;
    DetailsFunctionHeaderUser headerUser;
    DetailsFunctionHeaderOperation headerOperation;
    DetailsFunctionHeaderFilter headerFilter;
    DetailsFunctionHeaderHour headerHour;
    DetailsFunctionHeaderOther headerOther;
    DetailsFunctionHeaderRecRP headerRecRP;
    DetailsFunctionBottomFilter bottomFilter;
    DetailsFunctionBottomHour bottomHour;
    DetailsFunctionBottomTRecommand bottomTRecommand;
    DetailsFunctionBottomERecommand bottomERecommand;
    DetailsFunctionSkipAbout skipAbout;
    DetailsFunctionUserQuan userQuan;
    DetailsFunctionNavigationAbout navigationAbout;
    DetailsFunctionTitleAbout titleAbout;
    public IHotelTimeZoneService timeZoneService;
    private TextView titleView;
    private ImageView hotelImageView;
    private VipPopupWindow vipPopup;
    private ImageView closeImage;

    private int hotelStoreType;
    private HotelSearchParam searchParam;
    private boolean expanded = false;
    private String lastKeyword = "";
    private HotelOrderSubmitParam orderSubmitParam;
    private String hotelCodeText;
    private String entranceId;
    private String activityId;

    private TextView checkMoreRoomText = null;
    private TextView collapseRoomText = null;

    /**
     * Each module is built only once, so repeated calls keep existing instances. headerUser is
     * only constructed here; refreshHeaders initialises and binds it.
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

    private void bindViews() {
        refreshHeaders();

        bottomView = createBottomView();
        if (adapter != null && bottomView != null) {
            adapter.a(bottomView);
        }

        hotelImageView = findViewById(R.id.hotel_list_extra_return);
        if (hotelImageView != null) {
            hotelImageView.setOnClickListener(this);
        }
        vipPopup = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

        closeImage = findViewById(R.id.iv_hotel_login_bottom);
        // These lookups use bottomView without a null check, so createBottomView must return a
        // view here.
        bottomBarLayout = bottomView.findViewById(R.id.hotel_roomgroup_check_more_room_back);
        checkMoreRoomText = (TextView) bottomView.findViewById(R.id.hotel_roomgroup_check_more_room);
        collapseRoomText = (TextView) bottomView.findViewById(R.id.hotel_roomgroup_check_more_room_shouqi);
        // This must run after bottomView is assigned, because it casts and searches that view.
        updateSoldOutRecommend();

        refreshFooterState();
    }

    /**
     * 查看更多房型
     */
    private void bindCheckMoreClick() {
        // Clicks go to this activity's onClick.
        if (bottomBarLayout != null) {
            bottomBarLayout.setOnClickListener(this);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        animatorHelper = new HotelDetailAnimatorHelper();

        recyclerView = (RecyclerView) findViewById(R.id.hotel_detail_rooms_list);

        headerView = createHeaderView();
        findRedPacketViews();
        // 初始化容器信息
        List<MultiItemEntity> list = new ArrayList<>();

        adapter = new HotelDetailsAdapterV6(this, isNewPageMode(), detailsResponse, list, orderSubmitParam);

        // abGroup is set to "A" just above the check, so abEnabled comes out true. The ABTUtils
        // lookups are skipped, and the expand and recommend flags keep their default false.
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

        // hasDates() returns this flag, so it reads true once the adapter is built.
        isCanceled = true;
        adapter.setRoomExpandable(abTestOne);// AB组
        adapter.setRecommendFlag(abTestTwo);// AB组
        adapter.setShowPackage(abEnabled);
        adapter.setShowRecommend(isCanceled);
        // The room list starts collapsed in new page mode and expanded otherwise.
        if (isNewPageMode()) {
            adapter.setRoomListExpanded(false);
        } else {
            adapter.setRoomListExpanded(true);
        }

        adapter.setPromotionShareListener(new CallPromotionShareListener() {

            @Override
            public void onRoomShare(Room room) {
                // The room is stored only when the share jump runs; without skipAbout nothing is
                // recorded.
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

        adapter.b(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        titleView = findViewById(R.id.common_head_title);

        // 找到页面顶部按钮组件
        initHeaders();
        // 找到页面底部组件
        bindFunctionModules();
    }

    private HotelDetailAnimatorHelper animatorHelper;
    private LinearLayout bottomBarLayout = null;

    /**
     * This returns true when the response or every list is null or empty, so "no data" counts as
     * sold out. The first available item in any of the three lists returns false.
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
     * A null response or missing hour-room list counts as sold out.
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
     * A null response or missing more-rooms list counts as sold out.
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

    private boolean isDatesChanged;

    private void requestTeHotelMapping() {
        if (detailsResponse != null) {
            RequestOption requestOption = new RequestOption();
            requestOption.setTag(42);
            JSONObject json = new JSONObject();
            // requestParam must be non-null here; only detailsResponse is checked.
            json.put("hotelID", requestParam.HotelId);
            json.put("hotelSourcesID", 1);
            requestOption.setJsonParam(json);
            requestHttp(requestOption, HotelAPI.teHotelMapping, StringResponse.class, false);
        }
    }

    private void trackDetailPage() {

        // Without order parameters no event is recorded. The city, hotel and dates go nested under
        // "etinf".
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

    private void refreshBottomRecommend() {
        if (bottomERecommand != null) {
            bottomERecommand.refresh();
        }
        if (bottomTRecommand != null) {
            bottomTRecommand.refresh();
        }
    }

    private void refreshHeaders() {
        clearHeaderState();
        if (adapter != null && footerView != null) {
            adapter.b(footerView);
        }

        // headerUser is re-pointed at the current headerView and rebound on every call. The other
        // modules are created once and kept.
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

        // Filter, other and recommend modules attach to footerView, while user, operation and skip
        // modules attach to headerView.
        if (headerFilter == null) {
            headerFilter = new DetailsFunctionHeaderFilter(this, footerView, detailsResponse);
            headerFilter.initFastFilterView(false);
            headerFilter.bindFilterButton();
        }

        if (headerOther == null) {
            headerOther = new DetailsFunctionHeaderOther(this, footerView, detailsResponse);
            headerOther.checkViewReady(false);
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

    private void updateSoldOutRecommend() {
        // This only runs when normal products, pre-products, room types, hour rooms and more-rooms
        // are all unavailable. It sets isDatesChanged to true; any available item sets it to
        // false.
        if (isAllProductsSoldOut() && isHourRoomsSoldOut() && isMoreRoomsSoldOut()) {
            isDatesChanged = true;
            // bottomView must be a LinearLayout here, or the cast throws.
            LinearLayout bottomRecommend = (LinearLayout) bottomView;
            View bottomRecommendVs;
            if (HotelEnvironmentUtils.isElongEnvironment(HotelDetailsActivity.this)) {
                bottomRecommendVs = bottomView.findViewById(R.id.hotel_details_module_bottom_recommend_vs);
            } else {
                bottomRecommendVs = bottomView.findViewById(R.id.hotel_details_hotsale_footer_vs);
            }

            View quanBackView = bottomView.findViewById(R.id.hotel_details_bottom_quan_back);
            int recommendIndex = 0;
            // The recommend view is removed before the coupon view's index is read, because
            // removing a child shifts the later indices down by one.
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

    BottomRefreshProgressBarItemView bottomProgressBar;
    BottomRefreshProgressBarItemView.EndListenerCallBack endListener = new BottomRefreshProgressBarItemView.EndListenerCallBack() {

        @Override
        public void onEnd(BottomRefreshProgressBarItemView progressBar) {
            // bottomProgressBar must be assigned before startLoadingMore runs, since both this
            // callback and that method use it.
            bottomProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * 加载延迟请求过程
     */
    private void startLoadingMore() {

        updateBottomProgress(false);
        bottomProgressBar.startLoading(endListener);
        bottomProgressBar.setVisibility(View.VISIBLE);

        // 初始化开始点
        pendingCount = 0;

        // The first retry runs once, 100 ms later, on the Looper of the calling thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                retryRequest();
            }
        }, 100L);
    }

    /**
     * Volatile so a write on one thread is visible to a read on another.
     */
    private volatile int pendingCount = 0;

    /**
     * 注册获取红包BroadcastReceiver
     */
    private void registerHongBaoReceiver() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach the receiver.
        IntentFilter filterPrice = new IntentFilter("getHongBaoForRefreshWithDetails");
        LocalBroadcastManager.getInstance(this).registerReceiver(hongBaoReceiver, filterPrice);
    }

    /**
     * 获取当前城市的本地时间
     */
    private void loadLocalTime() {
        // The service is created even without request parameters, so it exists for later calls.
        // The fetch only runs when a city is known.
        if (timeZoneService == null) {
            timeZoneService = new IHotelTimeZoneService(this);
        }

        if (requestParam == null) {
            return;
        }
        timeZoneService.fetchTimeZone(this, requestParam.CityID);
    }

    private void requestBrowseHistory() {
        // requestParam and both of its dates must be non-null. countriesBelong is copied only when
        // a response exists.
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
        if (pendingCount < 3) {// 最多请求三次，最后一次reqSequence为-1
            RequestOption option = new RequestOption();

            // pendingCount 0 sends reqSequence 2, 1 sends 3, and 2 sends -1, so the third and
            // final retry is marked -1. The JSON body and the order's inter info always get the
            // same value so they stay in step.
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
            // extraInfo must already be a JSONObject; buildRequestJson sets it before any retry.
            // orderSubmitParam must be non-null for the reads above.
            option.setJsonParam((JSONObject) extraInfo);// 设置Req字段
            option.setTag(41);
            requestWithParams(option, HotelAPIUtils.getProductApi(isNewPageMode()), StringResponse.class, false, requestParam.getSearchTraceID(), entranceId, activityId, "HotelDetailsActivity");
            // The counter moves only after the request is issued, so the fourth call falls into
            // the else branch and stops the bottom progress.
            pendingCount++;
        } else {
            updateBottomProgress(false);
        }
    }

    private void buildRequestJson() {

        // Without request parameters the page cannot be built, so it goes back and leaves
        // extraInfo unset.
        if (requestParam == null) {
            back();
            return;
        }

        if (requestParam.getInterParams() != null) {
            // One UUID goes to both the request's inter params and the order's inter info, so
            // every request in this group shares the same group id.
            String requestGroupId = UUID.randomUUID().toString();
            requestParam.getInterParams().setRequestGroupId(requestGroupId);

            if (orderSubmitParam.getInterInfo() != null) {
                orderSubmitParam.getInterInfo().setRequestGroupId(requestGroupId);
                // The first request carries reqSequence 0 and later retries continue with 2, 3 and
                // -1.
                orderSubmitParam.getInterInfo().setReqSequence(0);
                orderSubmitParam.getInterInfo().setPrePagePriceInv(requestParam.getInterParams().getPrePagePriceInv());
            }
            requestParam.getInterParams().setReqSequence(0);
        }

        // If the conversion gives null, an empty JSONObject is stored instead, so the cast in
        // retryRequest still sees a JSONObject.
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
        // MVTTools.IF is static, so it is shared app-wide. An empty keyword leaves whatever value
        // was there before.
        if (!HotelUtils.isEmpty((Object) lastKeyword)) {
            MVTTools.IF = lastKeyword;
        }
    }

    private void findRedPacketViews() {
        constraintContainer = findViewById(R.id.hotel_detail_new_red_package_cl);
        amountTextView = findViewById(R.id.hotel_detail_new_red_package_tv);
        extraDataTextView = findViewById(R.id.hotel_detail_new_red_package_des_tv);
    }

    private void initLoginModule() {
        if (detailsResponse != null) {
            // The login module is created once with tags 30 and 31. The promo banners are replaced
            // on every call with a response.
            if (loginModule == null) {
                loginModule = new HotelLoginModule(this, 2);
                loginModule.setRequestTags(30, 31);
            }
            loginModule.setPromoteBanners(detailsResponse
                    .getPromoteLoginBannerList());
        }
    }

    private void showDatePicker() {
        if (null != headerOperation) {
            HotelDatepickerParam param = new HotelDatepickerParam();
            // requestParam must be non-null. The picker spans 90 days starting from today's
            // calendar.
            param.checkInDate = requestParam.CheckInDate;
            param.checkOutDate = requestParam.CheckOutDate;
            param.startDate = DateTimeUtils.currentCalendar();
            param.dateRange = 90;
            headerOperation.applyDatePickerResult(param);
        }
    }

    private void resetTitleAlpha() {
        // Nothing is touched once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (titleAbout != null) {
            titleAbout.resetTitle();
        }
        if (titleView != null) {
            // 1.0 is fully opaque, and the scroll state is reset to 0.
            titleView.setAlpha(1.0F);
        }
        if (navigationAbout != null) {
            navigationAbout.updateScroll(0.0F, 0.0F);
        }
    }

    /**
     * 页面设置酒店暂无预订信息
     */
    private void clearForUnsigned() {
        // Without a response nothing changes. An unsigned hotel hides every booking module, and a
        // signed one restores the default view.
        if (detailsResponse == null) {
            return;
        }
        if (requestParam != null && requestParam.IsUnsigned) {
            if (bottomFilter != null) {
                bottomFilter.hideFilterViews();
            }
            if (adapter != null) {
                adapter.a(new ArrayList());
            }
            if (headerFilter != null) {
                headerFilter.hideFilterViews();
            }
            if (headerHour != null) {
                headerHour.hideHourRooms();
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
            // bottomBarLayout is used without a null check, so bindViews must have found it first.
            bottomBarLayout.setVisibility(View.GONE);
        } else {
            restoreDefaultView();
        }
    }

    private void unregisterHongBaoReceiver() {
        if (hongBaoReceiver != null) {
            // Any failure is logged and ignored so teardown goes on.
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

    public boolean isShowAllRooms() {
        return isBackPressed;
    }

    public HotelSearchParam getSearchParam() {
        return searchParam;
    }

    public boolean hasDates() {
        return isCanceled;
    }

    /**
     * A store type of 0 on the request counts as unset and falls back to the field.
     */
    public int getHotelStoreType() {
        if (requestParam != null
                && requestParam.getHotelStoreType() != 0) {
            return requestParam.getHotelStoreType();
        } else {
            return hotelStoreType;
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * When c() returns a non-empty list, the count is its size plus 2; for example, 5 gives 7.
     * Otherwise the count is 0.
     */
    public int getRoomCount() {
        int count = 0;
        if (adapter != null && adapter.c() != null
                && adapter.c().size() > 0) {
            count = 2 + adapter.c().size();
        }

        return count;
    }
}
