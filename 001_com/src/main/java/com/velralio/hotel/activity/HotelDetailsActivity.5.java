package com.velralio.hotel.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomERecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomFilter;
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
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.activity.hotellist.HotelNewCustomGuide;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.ShareRoomIdKeyMap;
import com.velralio.hotel.hotelcommon.HotelLoginModule;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.HotelUtilsDetailsTrans;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Route target for the hotel detail page; it also handles its own click, time-zone, red-packet
 * popup and permission callbacks.
 */
@RouteNode(path = "/HotelDetailsActivityNew", desc = "新的酒店详情页")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener, IHotelTimeZoneService.IAcquireLocalTime, DetailsFunctionUserQuan.RedPackagePopCallback, ElongPermissions.PermissionCallbacks {
    /**
     * Static, so the flag is shared by every instance of this page; several result branches below
     * clear it.
     */
    public static boolean isLoginFlow;
    private View footerView;
    HotelDetailsAdapterV6 adapter;
    private ImageView hotelImageView;
    private HotelInfoRequestParam requestParam;
    private HotelOrderSubmitParam orderSubmitParam;
    DetailsFunctionBottomERecommand bottomERecommand;
    DetailsFunctionBottomTRecommand bottomTRecommand;
    private boolean isSwiped;
    DetailsFunctionBottomSheShi bottomSheShi;
    DetailsFunctionBottomWenda bottomWenda;
    private boolean fromListPage;
    DetailsFunctionBottomHour bottomHour;
    DetailsFunctionBottomRanking bottomRanking;
    MyAsyncTaskInfoEvent asyncInfoEvent;
    DetailsFunctionBottomFilter bottomFilter;
    DetailsFunctionHeaderImage headerImage;
    private HotelDetailsResponseNew detailsResponse;
    DetailsFunctionHeaderName headerName;
    HotelLoginModule loginModule;
    DetailsFunctionHeaderUser headerUser;
    private ShareRoomIdKeyMap shareRoomIdKeyMap;
    DetailsFunctionHeaderOperation headerOperation;
    DetailsFunctionHeaderFilter headerFilter;
    DetailsFunctionHeaderHour headerHour;
    DetailsFunctionSkipAbout skipAbout;
    DetailsFunctionUserQuan userQuan;
    DetailsFunctionNavigationAbout navigationAbout;
    DetailsFunctionTitleAbout titleAbout;
    public IHotelTimeZoneService timeZoneService;
    private HotelSearchChildDataInfo childDataInfo;
    private HotelSearchParam searchParam;
    private HotelNewCustomGuide newCustomGuide;
    private TextView titleView;
    private int lastRequestCode;
    private RecyclerView recyclerView;
    private boolean needReload;
    private boolean hasCache = false;
    private int listOffset = 0;
    private boolean hongBaoStatsSent = false;
    private boolean expanded = false;
    private TextView checkMoreRoomText = null;
    private TextView collapseRoomText = null;
    private boolean expandedState = true;
    private boolean isGlobalOrGat = true;
    boolean isPendingAction = false;
    private int pendingActionType = 0;

    /**
     * The T environment uses the T recommendation block and every other environment uses the E
     * one; returns null when that block has not been created.
     */
    public LinearLayout getBottomRecommendLayout() {
        if (HotelEnvironmentUtils.isTEnvironment(this)) {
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
     * The exit animation and exit tracking run only when the page was opened from the list page.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromListPage) {
            overridePendingTransition(0, R.anim.ih_list_to_detail_exit);
            HotelDetailTrackModule.trackExit(this, detailsResponse);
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
     * Request code 6 is handled in the matching branch of onActivityResult, which reloads user
     * info and coupons after a login.
     */
    public void navigateToLogin() {
        URLBridge.get("account", "login").requestCode(6).go(this);
        HotelLastPagePreferencesUtils.markLastPage(this);
        HotelDetailsActivity.isLoginFlow = false;
    }

    public DetailsFunctionBottomSheShi getBottomSheShi() {
        return bottomSheShi;
    }

    /**
     * Does nothing once the red-packet stats are sent or when no user is logged in.
     */
    public void loadInfoEvent() {
        if (hongBaoStatsSent || !User.getInstance().isLogin()) {
            return;
        }
        // Any running task is cancelled first, so at most one info task is live at a time.
        if (asyncInfoEvent != null) {
            asyncInfoEvent.cancel(true);
            asyncInfoEvent = null;
        }
        asyncInfoEvent = new MyAsyncTaskInfoEvent(this, detailsResponse);
        asyncInfoEvent.execute();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_activity_hotel_details_new);
        initFullScreen();
        initAdapter();
    }

    @Override
    public void initFullScreen() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // The fixed status bar colour is only a fallback for when the dark status bar theme cannot
        // be applied.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 1426063360);
        }
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);

        // Missing extras count as false; the field keeps its default of true until this runs.
        boolean isGlobal = getIntent().getBooleanExtra("isGlobal", false);
        boolean isGat = getIntent().getBooleanExtra("isGat", false);
        isGlobalOrGat = isGlobal || isGat;

        HotelProjecMarktTools.recordShowEvent(this, isGlobalOrGat);
    }

    public DetailsFunctionBottomWenda getBottomWenda() {
        return bottomWenda;
    }

    /**
     * True only when a response exists, it has no pre-products (null or empty) and it has at least
     * one room type.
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
     * Function components are set up before views are bound and listeners attached, in that order.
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

    public void setupScrollListener() {
        // setOnScrollListener replaces any earlier listener, so calling refreshViews again does
        // not stack listeners.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Dragging and idle both notify the login module; only the scrolling flag
                    // passed to the title differs.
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
                                navigationAbout.onPendingScrollFinished();
                            }
                        }
                        break;
                }

                // Runs for every state change, including states not handled above.
                if (titleAbout != null) {
                    titleAbout.refreshTitle();
                }

                if (navigationAbout != null) {
                    navigationAbout.refreshNavigation();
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
                    navigationAbout.onListScrolled();
                    navigationAbout.refreshNavigation();
                }
                if (titleAbout != null) {
                    titleAbout.updateTitleBar();
                }

                if (headerOperation != null) {
                    headerOperation.onListScrolled();
                    headerOperation.refreshState();
                }
            }
        });
    }

    public DetailsFunctionHeaderOperation getHeaderOperation() {
        return headerOperation;
    }

    public boolean isNavigationAboutShown() {
        return navigationAbout != null && navigationAbout.isNavigationShown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Saved before any branch runs, including branches that return early.
        this.lastRequestCode = requestCode;
        // Branches are tested in order; request code 23 is split by result code, and a code 23
        // result that is neither RESULT_OK nor 34 does nothing.
        if (requestCode == 1) {
            if (User.getInstance().isLogin()) {
                if (titleAbout != null) {
                    titleAbout.onLoginResult();
                }
                isLoginFlow = false;
            }
        } else if (requestCode == 3) {
            if (data != null && headerOperation != null) {
                headerOperation.onDateSelected(data, timeZoneService);
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            // Scrolls to the room list only when the returned JSON has "quyuding" equal to "1".
            if (data != null && data.getExtras() != null && data.getExtras().getString("result") != null
                    && "1".equals(JSON.parseObject(data.getExtras().getString("result")).getString("quyuding"))) {
                if (navigationAbout != null) {
                    navigationAbout.scrollToRoomList();
                }
            }
        } else if (requestCode == 25 && resultCode == 21) {
            if (navigationAbout != null) {
                navigationAbout.scrollToRoomList();
            }
        } else if (requestCode == 7 && resultCode == 21) {
            if (navigationAbout != null) {
                navigationAbout.scrollToRoomList();
            }
        } else if (requestCode == 0) {
            if (!User.getInstance().isLogin()) {
                isLoginFlow = false;
                if (resultCode == RESULT_OK) {
                    Intent orderIntent = new Intent(this, HotelOrderActivity.class);
                    orderSubmitParam.isCollection = isCollected();
                    orderIntent.putExtra("HotelOrderSubmitParam", orderSubmitParam);
                    HotelDetailsResponse response = getHotelDetailsResponse();
                    // Room groups are removed from the response before it goes into the order
                    // intent.
                    HotelUtilsDetailsTrans.stripRoomGroups(response);
                    orderIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", response);
                    if (orderSubmitParam != null) {
                        Room room = orderSubmitParam.RoomInfo;
                        // Invoice customers are passed on only for a prepay room whose InvoiceMode
                        // is 1.
                        if (room != null && room.isPrepayRoom() && room.InvoiceMode == 1) {
                            orderIntent.putExtra("productInvoiceMainCustomers",
                                    (Serializable) room.getRatePlanInfo().getProductInvoiceMainCustomers());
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
            Room room = HotelProductHelper.getSelectedRoom();
            if (room == null) {
                return;
            }
            // With no result data, a room of type 1 is reset to 0 and nothing is booked.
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
            // A missing "type" becomes "0", so the equals checks below never run on null and match
            // no action.
            String type;
            if (object.getString("type") != null) {
                type = object.getString("type");
            } else {
                type = "0";
            }
            // For a room of type 1, only "book" books it as an hour room; the type is reset to 0
            // either way.
            if (room.getRoomGroupInfo() != null && room.getRoomGroupInfo().getRoomType() == 1) {
                if (type.equals("book")) {
                    room.setHourRoom(true);
                    if (HotelUtils.isNewBookingFlow(this)) {
                        HotelProductHelper.bookRoom(this, room, -1);
                    } else {
                        HotelUtils.gotoHotelOrder(this, room, orderSubmitParam);
                    }
                    HotelLastPagePreferencesUtils.markLastPage(this);
                }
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
            // The refresh flag is set before the data checks, but the reload runs only when a
            // non-empty result was returned.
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
                // Status 3 with a non-empty shareJumpUrl opens that URL in the web page before the
                // reload.
                if (status == 3 && !TextUtils.isEmpty(shareJumpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", shareJumpUrl);
                    URLBridge.get("web", "main").with(bundle).go(this);
                }
                loadHotelDetails(false);
            }
        } else if (requestCode == 6) {
            if (User.getInstance().isLogin()) {
                // User info is reloaded only while the section is not expanded; coupons are
                // refreshed either way.
                if (!expanded && headerUser != null) {
                    headerUser.loadUserInfo();
                }
                if (headerUser != null) {
                    headerUser.refreshCoupon();
                }
            }
        } else if (requestCode == 30) {
            if (User.getInstance().isLogin()) {
                // Marks the list offset after a successful login from the coupon flow.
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
                // The position is -1 when the extra is missing.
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
                // Scrolls only when "roomList" is exactly "1"; parseObject yields null for a
                // missing result, which the null check covers.
                if (object != null && object.containsKey("roomList") && object.getString("roomList") != null
                        && object.getString("roomList").equals("1")) {
                    if (navigationAbout != null) {
                        navigationAbout.scrollToRoomList();
                    }
                }
            }
        } else if (requestCode == 23 && resultCode == 34) {
            if (data != null) {
                locateRoomFromIntent(data);
            }
        } else if (requestCode == 35) {
            // The share map is reloaded only for a logged-in user, but the guide is refreshed in
            // every case.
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
            // Set before the load so the reload is forced.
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
                    // Acts only on "roomInfoPageBottomClicked" and only when the header operation
                    // exists; it scrolls to the room list, resets the header and redraws the
                    // rooms.
                    if (headerOperation != null && TextUtils.equals(type, "roomInfoPageBottomClicked")) {
                        if (navigationAbout != null) {
                            navigationAbout.scrollToPosition(adapter.getRoomListPosition());
                        }
                        headerOperation.resetState();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every return path in this method must call onClickEventExit to pair with this enter
        // call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are ignored while the window is locked.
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
            // Swaps which of the collapse and check-more texts is visible and flips the state,
            // then rebuilds the list with buildItemList(false).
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
}
