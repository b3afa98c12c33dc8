package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomAroundScene;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomBottom;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomERecommand;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionBottomHistory;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderFilter;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderName;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderOperation;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderRecRP;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionHeaderUser;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionNavigationAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionSkipAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionTitleAbout;
import com.velralio.hotel.activity.hoteldetail.DetailsFunctionUserQuan;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetBrowseHistoryResp;
import com.velralio.hotel.entity.GetHotelRechargePopupsResponse;
import com.velralio.hotel.entity.HotelDetailPriceDateEntity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.hotelcommon.HotelLoginModule;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSloganUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RouteNode(desc = "新的酒店详情页", path = "/HotelDetailsActivityNew")
@NBSInstrumented
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>>
        implements View.OnClickListener, IHotelTimeZoneService.IAcquireLocalTime,
        DetailsFunctionUserQuan.RedPackagePopCallback,
        ElongPermissions.PermissionCallbacks {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one. A type 35 retry clears it.
     */
    public static boolean isLoginFlow = false;
    public GetTCRedPackageInfoResp tcRedPackageInfo;
    HotelLoginModule loginModule;
    public ConstraintLayout constraintContainer;
    boolean hasRedPacket = false;
    /**
     * Gate between two responses: the type 35 coupon success path counts it down, and the type 2
     * booking-count handler waits on it. The booking toast therefore only runs after coupons are
     * bound. Only that success path releases it.
     */
    CountDownLatch dataLatch;
    HotelDetailsAdapterV6 adapter;
    private RecyclerView recyclerView;
    private View bottomView;
    private ImageView closeImage;
    private boolean hasCache = false;
    private HotelSearchParam searchParam;
    private HotelInfoRequestParam requestParam;
    private HotelDetailsResponseNew detailsResponse;
    private HotelListResponse hotelListResponse;
    private HotelDetailPriceDateEntity priceDateEntity;
    private HotelOrderSubmitParam orderSubmitParam;
    private boolean abEnabled = false;
    private boolean abTestOne = false;

    private boolean abTestTwo = false;
    private boolean fromListPage;

    private boolean isMapEnabled = false;

    private boolean isPriceLoaded;

    private boolean isPriceShown = false;
    private boolean isProductExpanded;
    private boolean isRefreshNeeded = false;

    private boolean isCountingDown;

    private int listOffset = 0;
    private String activityTag;
    private boolean isShowAllRooms = false;

    DetailsFunctionTitleAbout titleAbout;
    DetailsFunctionHeaderUser headerUser;
    DetailsFunctionNavigationAbout navigationAbout;
    DetailsFunctionUserQuan userQuan;
    DetailsFunctionSkipAbout skipAbout;
    DetailsFunctionHeaderRecRP headerRecRP;
    DetailsFunctionHeaderFilter headerFilter;
    DetailsFunctionHeaderOperation headerOperation;
    DetailsFunctionHeaderName headerName;
    DetailsFunctionBottomERecommand bottomERecommand;
    DetailsFunctionBottomHistory bottomHistory;
    DetailsFunctionBottomAroundScene bottomAroundScene;
    DetailsFunctionBottomBottom bottomBottom;
    private String entranceId;
    private String activityId;
    private boolean isTabLocked = false;

    @Override
    public void onTaskPost(ElongRequest mHttpTaTask, IResponse<?> response) {

        super.onTaskPost(mHttpTaTask, response);
        // Stays null when response is null, which ends handling below. A JSON parse failure is
        // logged and also ends handling.
        JSONObject object = null;
        if (null != response) {
            try {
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
        // The request's Integer tag selects the request type in both switches. A non-Integer tag
        // skips all per-type handling.
        Object tag = mHttpTaTask.getOption().getTag();
        // Failure branch. It runs only when isResponseOk rejects the body and the tag is an
        // Integer request type. Types not listed here reach default and still fall through to
        // checkResponseWithVerify below.
        if (!isResponseOk(object) && tag instanceof Integer) {
            switch ((Integer) tag) {
                case 0:
                    if (object.getBooleanValue("IsError")) {
                        final String errorCode = object.getString("ErrorCode");
                        String errorMessage = object.getString("ErrorMessage");
                        String message = HotelUtils.isEmpty((Object) errorMessage) ? getString(R.string.ih_unknown_error) : errorMessage;
                        // A final copy is needed so the dialog's click listener can read it later.
                        final JSONObject errorObject = object;
                        DialogUtils.showMessageWithListener(this, null, message, new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The click can arrive after the activity has started finishing.
                                // In that case nothing is done.
                                if (isFinishing()) {
                                    return;
                                }
                                // The current-time error code does not close the page. The server
                                // time is handed to onCurrentTimeReceived when the body carries
                                // currentTime. Any other error dismisses dialogs and finishes the
                                // activity.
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
                        // This runs at once, not on the dialog click, so the filter header is told
                        // the details request ended even when it failed.
                        if (headerFilter != null) {
                            headerFilter.broadcastFilterResult();
                        }
                    }
                    return;
                // For these request types a failed response is dropped silently. No view is reset.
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
                    // listOffset works as a one-shot flag. The reload and login-state refresh
                    // happen only once, then it is zeroed. A second failure does nothing.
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
                    // Without closeImage the toast offset cannot be computed, so no waiting thread
                    // is started.
                    if (null == closeImage) {
                        return;
                    }
                    final JSONObject responseObject = object;
                    // The wait on dataLatch blocks, so it runs on its own thread. The UI work is
                    // then posted back with runOnUiThread. If the latch is never counted down,
                    // this thread waits forever and the toast never shows.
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
                                                // The toast needs all of these: a positive count,
                                                // constraintContainer GONE, details already loaded
                                                // with no ticket promotion (null or empty list), and
                                                // no red packet. If any fails, nothing is shown.
                                                if (number > 0
                                                        && constraintContainer.getVisibility() == View.GONE
                                                        && detailsResponse != null && (detailsResponse.getHotelDetailTicketPromotionInfo() == null || (detailsResponse.getHotelDetailTicketPromotionInfo() != null && detailsResponse.getHotelDetailTicketPromotionInfo().size() <= 0))
                                                        && !hasRedPacket) {
                                                    View contentView = getLayoutInflater().inflate(
                                                            R.layout.ih_hotel_details_new_toast, null);
                                                    ((TextView) contentView
                                                            .findViewById(R.id.tv_hotel_details_new_toast)).setText("两天内共有 "
                                                            + number + " 人预订该酒店");
                                                    // The toast sits above the bottom area. Its offset
                                                    // is closeImage's layout height plus 44. For
                                                    // example, a height of 120 gives an offset of 164.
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
                            adapter.setSkipInfo(skipAbout.getSkipInfo());
                        }
                    }
                    break;
                case 32:
                    handleRecommendResponse(object);
                    break;
                case 50:
                    String hsf = object.getString("msg");
                    String rechargeTicketsData = object.getString("rechargeTicketsData");
                    // rechargeTicketsData is stored before the order page opens, so the page
                    // receives it. orderSubmitParam must already be set.
                    orderSubmitParam.rechargeTicketsData = rechargeTicketsData;
                    if (StringUtils.isNotEmpty(hsf)) {
                        ToastUtil.show(hsf);
                    }
                    HotelProductHelper.openOrderPageFromContext(this,
                            HotelProductHelper.getCurrentRoom(), getDetailResponse(),
                            getOrderSubmitParam());
                    break;
                case 34:
                    if (headerUser != null) {
                        // tcRedPackageInfo is only updated when headerUser exists. The original
                        // request's JSON parameters are passed along with the inverted isLoaded()
                        // state.
                        tcRedPackageInfo = JSON.toJavaObject(object, GetTCRedPackageInfoResp.class);
                        headerUser.bindTcRedPackage(object, mHttpTaTask.getOption().getJsonParam().toJSONString(), !isLoaded());
                    }
                    break;
                case 35:
                    if (userQuan != null) {
                        if (HotelUtils.isGlobalEnvironment(getApplicationContext())) {
                            userQuan.updateGlobalCoupons(object);
                        } else {
                            userQuan.updateCoupons(object);
                        }
                    }
                    // countDown is done from a new thread, matching the waiter started for type 2.
                    // It must follow the coupon binding above so the booking toast sees updated
                    // state.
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
                    // A new task is created per response and replaces any earlier reference.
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
                    hotelListResponse = JSON.toJavaObject(object, HotelListResponse.class);
                    if (hotelListResponse != null) {
                        // Set whenever the list response parses, even with an empty list. The
                        // recommend tab is visible only for a non-empty HotelList.
                        isShowAllRooms = true;
                        if (bottomERecommand != null) {
                            bottomERecommand.setRecommendHotels(hotelListResponse);
                        }
                        List<HotelListItem> hotelList = hotelListResponse.HotelList;
                        if (hotelList != null && hotelList.size() > 0) {
                            if (navigationAbout != null) {
                                navigationAbout.setRecommendTabVisible(true);
                            }
                        } else {
                            if (navigationAbout != null) {
                                navigationAbout.setRecommendTabVisible(false);
                            }
                        }
                    } else {
                        if (navigationAbout != null) {
                            navigationAbout.setRecommendTabVisible(false);
                        }
                    }
                    break;
                case 13:
                    // Parsed from response.toString(), not from the JSONObject built above.
                    GetBrowseHistoryResp browseHistoryResponse = JSON.parseObject(response.toString(), GetBrowseHistoryResp.class);
                    if (bottomHistory != null) {
                        if (browseHistoryResponse != null) {
                            // isMapEnabled is only set when bottomHistory exists. The history tab
                            // below needs a non-empty hotel list.
                            isMapEnabled = true;
                        }
                        bottomHistory.bindHistory(detailsResponse, browseHistoryResponse);
                    }
                    if (navigationAbout != null) {
                        if (browseHistoryResponse != null &&
                                browseHistoryResponse.getHotels() != null
                                && browseHistoryResponse.getHotels().size() > 0) {
                            navigationAbout.setHistoryTabVisible(true);
                        } else {
                            navigationAbout.setHistoryTabVisible(false);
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
                        // The slogan image view is looked up inside bottomView on every response.
                        // Nothing is shown if bottomView is null.
                        HotelSloganUtils.getInstance(this).showSlogan(object, (ImageView) bottomView.findViewById(R.id.hotel_detail_fillin_bottom_slogan));
                    }
                    break;
                }
                case 41:
                    handleHotelExtraInfo(object);
                    break;
                case 42:
                    String hotelID = object.getString("hotelID");
                    // The countries page only opens for a non-empty hotelID.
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
                            // 37. Otherwise the popup path runs on a background thread, and the
                            // response may be null there.
                            if (!isLoaded() && getHotelRechargePopupsResponse != null && !TextUtils.isEmpty(getHotelRechargePopupsResponse.h5Url)) {
                                setRoomPriceLoaded(true);
                                Intent intent = new Intent(HotelDetailsActivity.this, HotelCenterWebViewDialogActivity.class);
                                intent.putExtra("buttonActionLink",
                                        getHotelRechargePopupsResponse.h5Url);
                                startActivityForResult(intent, 37);
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRechargePopups(getHotelRechargePopupsResponse);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        LogWriter.logException("HotelDetailsActivity", "", e);
                    }
                    break;
                case 44: {
                    if (!isFinishing()) {
                        ContentResourceResult resourceResult = JSON.toJavaObject(object, ContentResourceResult.class);
                        if (resourceResult != null) {
                            List<ResourceContent> contentList = resourceResult.getContentList();
                            if (contentList != null && contentList.size() > 0) {
                                // Only the first content entry is used. An empty or null list
                                // leaves the price detail unchanged.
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

        // Each guard returns before super is called, so a null request, null option or finishing
        // activity skips the base timeout handling.
        if (request == null)
            return;
        if (request.getOption() == null)
            return;
        if (isFinishing())
            return;
        resetTitleAlpha();
        Object tag = request.getOption().getTag();
        // Only a type 0 (details) timeout changes state. It marks prices as shown, shows the
        // timeout state, and releases the filter header. Other types only reset the title alpha
        // before the base handling.
        if (tag != null && tag instanceof Integer) {
            int requestType = (int) tag;
            if (requestType == 0) {
                isPriceShown = true;
                onDetailsLoadTimeout();
                if (headerFilter != null) {
                    headerFilter.broadcastFilterResult();
                }
            }
        }
        super.onTaskTimeoutMessage(request);
    }

    public DetailsFunctionHeaderRecRP getHeaderRecRP() {
        return headerRecRP;
    }

    public HotelDetailPriceDateEntity getPriceDateEntity() {
        // Created lazily once. The trace, entrance and activity ids are rewritten on every call so
        // they always reflect the current requestParam, which must not be null.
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

    public void gotoOnRefresh() {
        Log.e("detailDebug", "isGotoOnRefresh");
        // refreshViews only runs when no filter header exists. Message 92 is always sent to
        // uiHandler either way.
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

    public boolean isCountriesBelong() {
        // False until details have loaded. Only countriesBelong equal to 1 counts.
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

    @Override
    public void onDataRefresh() {

        if (isFinishing()) {
            return;
        }
        // The recycler view is re-attached and tabs reset before details reload, so the reloaded
        // data lands on a reset layout.
        if (titleAbout != null) {
            titleAbout.attachRecyclerView(recyclerView);
        }
        if (navigationAbout != null) {
            navigationAbout.resetTabs();
        }
        if (headerOperation != null) {
            headerOperation.refreshOperation();
        }
        loadHotelDetails(false);
        // Cleared after the reload starts. A type 0 timeout sets it back to true.
        isPriceShown = false;
    }

    public boolean isProductExpandedFlag() {
        return isProductExpanded;
    }

    public void showLoading() {
        View loadView = findViewById(R.id.hotel_netloading_view);
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
            // The activity is the click listener, so taps on the loading view reach onClick
            // instead of the views beneath it.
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

    MyAsyncTaskForProducts asyncTaskForProducts;
}
