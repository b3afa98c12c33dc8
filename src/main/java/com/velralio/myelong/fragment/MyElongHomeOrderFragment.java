/*
 * Shows the user's recent hotel orders as swipeable cards and turns card actions into server
 * requests or screen launches. requestTodayOrders fetches hotel-only orders, and onTaskPost
 * dispatches every reply by API and integer tag. handleOrderList filters the orders, drops the
 * ones the user closed (kept as JSON in preferences), fills the pager adapter and reports through
 * HomeOrderListener. OnEventListenerImpl receives card clicks and calls private helpers that
 * either open another screen or send a request whose reply comes back through onTaskPost. Several
 * flows keep state in fields between request and reply, and replies are ignored while isStopped is
 * set.
 */
package com.velralio.myelong.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.MyElongHomeOrderPagerAdapter;
import com.velralio.myelong.base.BaseVolleyFragment;
import com.velralio.myelong.base.DialogUtils;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.entity.MyelongOrderFastInfo;
import com.velralio.myelong.entity.RecentFeiFangOrderInfo;
import com.velralio.myelong.entity.RecentHotelOrderInfo;
import com.velralio.myelong.entity.RecentIhotelOrderInfo;
import com.velralio.myelong.entity.RecentOrderAndPayStatus;
import com.velralio.myelong.entity.RecentOrderInfo;
import com.velralio.myelong.entity.RecentOrderQueryFlag;
import com.velralio.myelong.entity.others.HotelInfoRequestParam;
import com.velralio.myelong.entity.others.HotelOrderSubmitParam;
import com.velralio.myelong.entity.others.HotelSearchParam;
import com.velralio.myelong.entity.others.UrgeConfirmOrderEntity;
import com.velralio.myelong.entity.response.GetRecentOrdersResp;
import com.velralio.myelong.interfaces.IValueSelectorListener;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.velralio.myelong.ui.MaxHeightViewPager;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.JSONHelper;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.PreferencesUtil;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @描述: 最近订单页面
 */
public class MyElongHomeOrderFragment extends BaseVolleyFragment<IResponse<?>> {

    /**
     * Bound from the layout returned by getLayoutId. It is hidden whenever there are no cards to
     * show, and it is made visible only in handleOrderList.
     */
    @BindView(R2.id.id_uc_home_order_view_pager)
    MaxHeightViewPager orderViewPager;

    /**
     * Holds the orders that passed the filter in handleOrderList; it stays null until a reply gets
     * past that method's early return. onCloseClick removes entries from it in place and then asks
     * the adapter to redraw.
     */
    private List<RecentOrderInfo> orderList;
    private MyElongHomeOrderPagerAdapter pagerAdapter;
    /**
     * Receives true or false after each order list reply is handled. It may be null, and every
     * call site checks for that.
     */
    private HomeOrderListener homeOrderListener;

    /**
     * The stay dates and price bounds on these four fields are stored by requestRecommendedHotel
     * and read later by openHotelSearchList when the tag 11 reply arrives. They therefore describe
     * whichever recommendation was requested last.
     */
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private int highestPrice;
    private int lowestPrice;
    /**
     * 该页面是否已经停止
     */
    private boolean isStopped;
    /**
     * 正在处理的页面位置
     */
    private int pendingPageIndex = INDEX_MINUS_ONE;
    /**
     * 发起反馈的订单id
     */
    private String pendingOrderId;
    /**
     * 待付款订单
     */
    private RecentHotelOrderInfo pendingPayOrder;

    /**
     * Sentinel meaning no page is waiting to be restored after an ignore. It is also passed as the
     * index argument of showMultiCheckPopup.
     */
    private static final int INDEX_MINUS_ONE = -1;
    /**
     * Request codes checked in onActivityResult. The payment screens are started with code 1,
     * which onActivityResult has no case for.
     */
    private static final int REQUEST_COMMENT = 3;
    private static final int REQUEST_ORDER_DETAILS = 4;

    // 回调方法定义
    public interface HomeOrderListener {
        /**
         * Called with false when the user is logged out, the reply is empty or unparsable, or
         * every order was filtered out. Called with true when at least one card will be shown.
         */
        void onOrdersLoaded(boolean hasOrders);
    }

    public MyElongHomeOrderFragment() {
        String.valueOf(3);
    }

    /**
     * Empties the adapter and hides the pager so no old cards stay on screen. Both null checks
     * allow calling it before initViews has created the adapter or bound the view.
     */
    public void initDialogs() {
        if (pagerAdapter != null) {
            pagerAdapter.setOrders(null);
        }
        if (orderViewPager != null) {
            orderViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Queries hotel orders only, with every other flag switched off. The reply returns to
     * onTaskPost as getTodayOrderList and goes to handleOrderList. This is the refresh used after
     * setup, cancelling, hiding, urging, ignoring and returning from some screens.
     */
    public void requestTodayOrders() {
        try {
            //执行请求
            RequestOption requestOption = new RequestOption();

            JSONObject nJsonObject = new JSONObject();
            //请求标记
            RecentOrderQueryFlag queryFlag = new RecentOrderQueryFlag();
            queryFlag.queryHotelOrderFlag = true;
            queryFlag.queryFlightOrderFlag = false;
            queryFlag.queryOMSOrderFlag = false;
            queryFlag.querySceneryTicketFlag = false;
            queryFlag.queryShortRentFlag = false;

            nJsonObject.put("queryFlag", queryFlag);
            requestOption.setJsonParam(nJsonObject);
            executeRequest(requestOption, MyElongAPI.getTodayOrderList,
                    StringResponse.class, false);
        } catch (Exception e) {
            // A failure while building the request is logged and nothing is sent, so the cards
            // keep their previous state.
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_myelong_home_order;
    }


    @Override
    protected void initViews() {
        // Keeps five pages on each side of the current one alive, so nearby cards are not rebuilt
        // while swiping.
        orderViewPager.setOffscreenPageLimit(5);
        // The negative margin of 24dp, converted to pixels for this screen, pulls neighbouring
        // pages toward the current one so their edges overlap it.
        orderViewPager.setPageMargin(MyElongUtils.dip2px(getActivity(), -24.0F));

        // The adapter must exist before requestTodayOrders runs, because handleOrderList fills it
        // when the reply arrives.
        initOrderPager();
        onInitComplete();

        //请求今日最近订单
        requestTodayOrders();
    }

    private void onInitComplete() {

    }

    private void initOrderPager() {
        pagerAdapter = new MyElongHomeOrderPagerAdapter(getActivity());
        // One listener instance serves the card clicks from the adapter and the end-of-list swipe
        // from both adapter and pager. All card actions therefore reach the fragment through
        // OnEventListenerImpl.
        OnEventListenerImpl listener = new OnEventListenerImpl();
        pagerAdapter.setClickListener(listener);
        pagerAdapter.setScrollLastListener(listener);
        orderViewPager.setOnScrollLastListener(listener);
        orderViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Collects what the payment screen needs into a HotelOrderSubmitParam. The vouch money is the
     * third-party amount when positive, else the sum price: amount 0 with sum 300 gives 300, and
     * amount 120 gives 120. The cancellation text stays prepayRule when payType is 1 and
     * prepayRule is not blank. Otherwise it becomes vouchRule when that is not blank, and in any
     * other case it stays prepayRule.
     */
    private HotelOrderSubmitParam buildSubmitParam(int payType, double vouchPrice, String hotelName, String hotelId, String arriveDateStr, String leaveDateStr, String roomTypeName, int roomCount, Double paymentAmount, String prepayRule, String vouchRule) {
        final HotelOrderSubmitParam submit = new HotelOrderSubmitParam();

        // paymentAmount is unboxed here. handleHotelOrder always passes a value, which defaults to
        // 0.
        submit.VouchMoney = paymentAmount > 0 ? paymentAmount : vouchPrice;
        submit.PayType = payType;
        submit.CancelDescription = prepayRule;
        submit.ArriveDate = CalendarUtils.parseDate(arriveDateStr);
        submit.LeaveDate = CalendarUtils.parseDate(leaveDateStr);
        submit.HotelName = hotelName;
        submit.HotelId = hotelId;
        submit.roomTypeName = roomTypeName;
        submit.RoomCount = roomCount;

        if (payType == 1 && !StringUtils.isBlank(prepayRule)) {
            submit.CancelDescription = prepayRule;
        } else if (!StringUtils.isBlank(vouchRule)) {
            submit.CancelDescription = vouchRule;
        }
        return submit;
    }

    /**
     * 打开收银台
     *
     * @param orderJsonObject
     * @param payType         1表示预付，2表示担保
     * @param orderId
     * @param hotelName
     * @param param
     */
    private void openPaymentCounter(JSONObject orderJsonObject, int payType, long orderId, String hotelName, HotelOrderSubmitParam param, long countDownTime) {
        // Picks the payment screen from the order reply and fills it with order, price and stay
        // details. These come from the reply, the submit param and pendingPayOrder, and the screen
        // is started with request code 1.
        try {
            Intent intent;
            // getIntValue yields 0 when the key is missing, so an order without paymentFlowType
            // takes the 0 branch below.
            Integer paymentFlowType = orderJsonObject.getIntValue("paymentFlowType");
            String vouchSet = orderJsonObject.getString("VouchSet");

            //是否使用Booking收银台
            boolean isBooking = orderJsonObject.getBooleanValue("isBooking");

            // With the new payment flag on and a non-booking order, only the order id goes to the
            // generic payment route. None of the extras below are added in that case.
            if (ABTestSwitch.isNewPayEnabled() && !isBooking) {
                intent = RouteCenter.buildIntent(getActivity(), RouteConfig.HotelGotoPayment.getPackageName(), RouteConfig.HotelGotoPayment.getAction());
                intent.putExtra("orderId", String.valueOf(orderId));
                startActivityForResult(intent, 1);
                return;
            }

            // Booking orders get their own counter. Otherwise paymentFlowType decides: 0 splits by
            // payType (1 prepaid, otherwise guarantee), 1 opens the credit screen, and 2 splits on
            // whether VouchSet equals CreditCard.
            if (isBooking) {

                intent = Mantis.createIntent(getActivity(), RouteConfig.BookingHotelPaymentCounter.getPackageName(), RouteConfig.BookingHotelPaymentCounter.getAction());

            } else {
                if (paymentFlowType == 0) {
                    if (payType == 1) {
                        intent = Mantis.createIntent(getActivity(), RouteConfig.PreHotelPaymengCounterImpl.getPackageName(), RouteConfig.PreHotelPaymengCounterImpl.getAction());
                    } else {
                        intent = Mantis.createIntent(getActivity(), RouteConfig.VouchHotelPaymengCounterImpl.getPackageName(), RouteConfig.VouchHotelPaymengCounterImpl.getAction());
                    }
                } else if (paymentFlowType == 1) {
                    //1 信用住
                    intent = Mantis.createIntent(getActivity(), RouteConfig.PreHotelPaymengXYZ.getPackageName(), RouteConfig.PreHotelPaymengXYZ.getAction());
                    String creditChannelId = orderJsonObject.getString("creditChannelId");
                    // The credit screen receives payType 3 and a channel id only when the reply
                    // carries a non-blank creditChannelId.
                    if (StringUtils.isNotBlank(creditChannelId)) {
                        intent.putExtra("payType", 3);
                        intent.putExtra("channelId", creditChannelId);
                    }
                } else if (paymentFlowType == 2) {
                    if ("CreditCard".equals(vouchSet)) {
                        intent = Mantis.createIntent(getActivity(), RouteConfig.PreHotelPaymengFlashLive.getPackageName(), RouteConfig.PreHotelPaymengFlashLive.getAction());
                    } else {
                        intent = Mantis.createIntent(getActivity(), RouteConfig.PreHotelPaymengFlashLiveGuarantee.getPackageName(), RouteConfig.PreHotelPaymengFlashLiveGuarantee.getAction());
                    }
                } else {
                    intent = null;
                }

            }
            // The coverage extra is 1 when isVouchInsurance is true; it is 0 when that field is
            // false or missing.
            boolean isVouchInsurance = orderJsonObject.getBooleanValue("isVouchInsurance");
            intent.putExtra("bundle_key_4_canceling_coverage", isVouchInsurance ? 1 : 0);
            // pendingPayOrder is the order stored by goToPayment just before its getHotelOrder
            // request, so this step relies on goToPayment having run for the same order.
            BigDecimal insurancePrice = pendingPayOrder.insurancePrice;
            // The remark is added only when the insurance price's integer part is above 0. For
            // 35.5 the text is the format with ¥ plus formatNumber(35.5) in place of %1$s. A price
            // of 0.8 adds nothing, because intValue truncates it to 0.
            if (insurancePrice != null && insurancePrice.intValue() > 0) {
                String priceFormat = "(含%1$s保险)";
                String price = "¥" + MyElongUtils.formatNumber(insurancePrice.doubleValue());
                intent.putExtra("Payment_PriceRemark", String.format(priceFormat, price));
            }
            // Only the first of the order's pay types is passed on, as productId.
            List<String> ptList = pendingPayOrder.PayTypes;
            if (ptList != null && ptList.size() > 0) {
                intent.putExtra("productId", ptList.get(0));
            }
            intent.putExtra("orderId", String.valueOf(orderId));
            intent.putExtra("hotelName", hotelName);
            intent.putExtra("totalPrice", orderJsonObject.getDouble("payAmount"));
            intent.putExtra("weiXinProductName", "示例酒店（酒店订单ID：" + orderId + ")");
            intent.putExtra("tradeToken", orderJsonObject.getString("tradeNo"));
            intent.putExtra("notifyUrl", orderJsonObject.getString("notifyUrl"));
            intent.putExtra("isCanback", true);
            // payFrom is 0 for prepaid orders (payType 1) and 5 for every other type.
            intent.putExtra("payFrom", payType == 1 ? 0 : 5);

            intent.putExtra("isCanback", true);
            intent.putExtra("descTitle", param.HotelName);
            // With a ticket description, a Deluxe room type and 2 rooms give Deluxe, a tab,
            // （2间）（ticket text）. Without a description the last bracket is left off.
            String ticketDesc = orderJsonObject.getString("ticketDesc");
            if (!StringUtils.isBlank(ticketDesc)) {
                intent.putExtra("descSubhead", param.roomTypeName + "\t" + "（" + param.RoomCount + "间）" + "（" + ticketDesc + "）");
            } else {
                intent.putExtra("descSubhead", param.roomTypeName + "\t" + "（" + param.RoomCount + "间）");
            }
            // The arrive and leave dates are reformatted to month and day and put into the
            // uc_customer_state2 string. A tab and 共N晚 follow, where N comes from
            // daysBetween(LeaveDate, ArriveDate).
            String simpleDateFormat = "MM月dd日";
            String arriveDate = MyElongUtils.formatDateFromString(simpleDateFormat, param.getArriveDate());
            String leaveDate = MyElongUtils.formatDateFromString(simpleDateFormat, param.getLeaveDate());
            String period1 = getString(R.string.uc_customer_state2, arriveDate, leaveDate);

            final String totalDays = "共"
                    + MyElongUtils.daysBetween(param.LeaveDate,
                    param.ArriveDate) + "晚";
            intent.putExtra("descInfo", period1 + "\t" + totalDays);
            intent.putExtra("bundle_key_4_countdown_time", countDownTime);//带倒计时
            //预订须知
            intent.putExtra("footInfo1", param.CancelDescription);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", null, e);

        }
    }

    /**
     * 显示删除确认框
     *
     * @param orderInfo
     */
    private void showDeleteConfirm(final RecentHotelOrderInfo orderInfo) {
        // Only the positive button sends the hide request. A tap is dropped whenever isRapidRepeat
        // returns true.
        DialogUtils.createDialog(getActivity(), "提示",
                getString(R.string.uc_recent_hotel_order_delete_tip),
                R.string.uc_delete, R.string.uc_complaint_comfirm_cancel_no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isRapidRepeat()) {
                            return;
                        }

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            hideOrder(orderInfo.orderId);
                        }
                    }
                });
    }

    /**
     * Single handler for card events from the adapter and the pager. Hotel card actions either
     * start a screen directly or call a fragment helper that sends a request. Most of them also
     * record a click or info event under userCenterPage.
     */
    public class OnEventListenerImpl implements MaxHeightViewPager.OnScrollLastListener, RecentOrderClickListener {

        @Override
        public void onIhotelOrderClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onIhotelPayClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onIhotelCancelClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onIhotelDeleteClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onIhotelCommentClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onIhotelContactClick(RecentIhotelOrderInfo orderInfo, int action) {
        }

        @Override
        public void onFeiFangOrderClick(RecentFeiFangOrderInfo orderInfo) {

        }

        @Override
        public void onFeiFangPayClick(RecentFeiFangOrderInfo orderInfo) {

        }

        @Override
        public void onFeiFangCancelClick(RecentFeiFangOrderInfo orderInfo) {

        }

        @Override
        public void onFeiFangDeleteClick(RecentFeiFangOrderInfo orderInfo) {

        }

        @Override
        public void onFeiFangCommentClick(RecentFeiFangOrderInfo orderInfo) {

        }

        @Override
        public void onMoreActionClick(RecentHotelOrderInfo order, View fillInView) {
        }

        @Override
        public void onRefusalReasonClick(RecentHotelOrderInfo order) {
            //退款理由
            try {
                Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelOrderFlowActivity.getPackageName(), RouteConfig.HotelOrderFlowActivity.getAction());
                // A missing or non-numeric orderId reaches the screen as the getLong fallback 0.
                intent.putExtra("OrderNo", MyElongUtils.getLong(order.orderId, 0));
                getActivity().startActivity(intent);
                MVTTools.recordClickEvent("userCenterPage", "refusal_reason");
            } catch (Exception e) {
                LogWriter.logException("MyElongHomeOrderFragment", "", e);
            }

        }

        @Override
        public void onTradeDetailClick(RecentHotelOrderInfo order) {
            //交易明细
            try {
                Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelOrderTradeFlowActivity.getPackageName(), RouteConfig.HotelOrderTradeFlowActivity.getAction());
                intent.putExtra("OrderNo", MyElongUtils.getLong(order.orderId, 0));
                // BusinessType is 1005 when the order's payment field is 1 and 1001 otherwise. The
                // order number is passed as a long.
                intent.putExtra("BusinessType", order.payment == 1 ? 1005 : 1001);
                getActivity().startActivity(intent);
                MVTTools.recordClickEvent("userCenterPage", "transaction_detail");
            } catch (Exception e) {
                LogWriter.logException("MyElongHomeOrderFragment", "", e);
            }

        }

        @Override
        public void onTransferClick(RecentHotelOrderInfo order) {
            if (order != null) {
                try {
                    // Long.parseLong accepts only a decimal id. For a non-numeric id the error is
                    // logged and no transfer screen opens.
                    long orderNo = Long.parseLong(order.orderId);
                    MyElongHomeOrderFragment.this.openHotelTransfer(orderNo);
                } catch (NumberFormatException e) {
                    LogWriter.logExceptionWithLevel("MyElongHomeOrderFragment", -2, e);
                }
            }
        }

        @Override
        public void onGoHotelClick(RecentHotelOrderInfo order) {
            // Sends a hotel detail request tagged 10. The map opens only after onTaskPost has
            // accepted the reply through handleResponse.
            MyElongHomeOrderFragment.this.requestHotelDetail(order);
            MVTTools.recordClickEvent("userCenterPage", "go_hotel");
        }

        @Override
        public void onToPayClick(RecentHotelOrderInfo order) {
            // Every payment-related action goes through goToPayment with tag 12. That is the only
            // tag onTaskPost accepts for a getHotelOrder reply.
            MyElongHomeOrderFragment.this.goToPayment(order, 12);

            InfoEvent infoEvent = new InfoEvent();
            JSONObject jo = new JSONObject();
            // The info event carries the order id as a JSON string under etinf.
            jo.put("oid", order.orderId);
            infoEvent.put("etinf", jo.toJSONString());
            MVTTools.recordInfoEvent("userCenterPage", "topay", infoEvent);
        }

        /**
         * 打开全部订单列表
         */
        @Override
        public void onScrollLast() {

            // Logged-in users go to the full order list route and everyone else to the order entry
            // route.
            if (User.getInstance().isLogin()) {
                RouteCenter.routeUrl(getActivity(), RouteConfig.FlutterMyElongOrderList.getRoutePath());
            } else {
                RouteCenter.routeUrl(getActivity(), RouteConfig.FlutterMyElongAllOrderEntry.getRoutePath());
            }

            MVTTools.recordClickEvent("userCenterPage", "all_orders");
        }

        @Override
        public void onCardDetailClick(RecentHotelOrderInfo order) {
            if (isRapidRepeat()) {
                return;
            }
            if (null != order) {
                MyElongHomeOrderFragment.this.openOrderDetail(order);
                MVTTools.recordClickEvent("userCenterPage", "card_detail");
            }
        }

        @Override
        public void onOrderItemClick(RecentHotelOrderInfo order) {
        }

        @Override
        public void onUrgeConfirmClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.requestUrgeConfirm(order);
            MVTTools.recordClickEvent("userCenterPage", "nexthotel");
        }

        @Override
        public void onReviseOrderClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.showActionChooser(order);
            MVTTools.recordClickEvent("userCenterPage", "revise_order");
        }

        @Override
        public void onCommentClick(RecentHotelOrderInfo order) {
            if (order == null) {
                return;
            }
            MyElongHomeOrderFragment.this.openCommentFillin(order);
            InfoEvent infoEvent = new InfoEvent();
            JSONObject jo = new JSONObject();
            jo.put("oid", order.orderId);
            RecentOrderAndPayStatus status = order.orderAndPayStatus;
            // sthm is sent as an empty string when the order has no status object or its Status is
            // blank.
            if (status == null || StringUtils.isBlank(status.Status)) {
                jo.put("sthm", "");
            } else {
                jo.put("sthm", order.orderAndPayStatus.Status);
            }

            infoEvent.put("etinf", jo.toJSONString());
            MVTTools.recordInfoEvent("userCenterPage", "judge", infoEvent);
        }

        @Override
        public void onRefundReasonClick(RecentHotelOrderInfo order) {
            //退款理由
            try {
                Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelOrderFlowActivity.getPackageName(), RouteConfig.HotelOrderFlowActivity.getAction());
                intent.putExtra("OrderNo", MyElongUtils.getLong(order.orderId, 0));
                getActivity().startActivity(intent);
                MVTTools.recordClickEvent("userCenterPage", "refusal_reason");
            } catch (Exception e) {
                LogWriter.logException("MyElongHomeOrderFragment", "", e);
            }

        }


        @Override
        public void onFailToGuaranteeClick(final RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.goToPayment(order, 12);
            InfoEvent infoEvent = new InfoEvent();
            JSONObject jo = new JSONObject();
            jo.put("oid", order.orderId);
            infoEvent.put("etinf", jo.toJSONString());
            MVTTools.recordInfoEvent("userCenterPage", "fail_toguarantee", infoEvent);
        }

        @Override
        public void onOrderProgressClick(RecentHotelOrderInfo order) {
            try {
                Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelOrderFlowActivity.getPackageName(), RouteConfig.HotelOrderFlowActivity.getAction());
                intent.putExtra("OrderNo", MyElongUtils.getLong(order.orderId, 0));
                startActivity(intent);
                MVTTools.recordClickEvent("userCenterPage", "order_progress");
            } catch (Exception e) {
                LogWriter.logException("MyElongHomeOrderFragment", "", e);
            }
        }

        @Override
        public void onPaymentActionClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.goToPayment(order, 12);
        }

        @Override
        public void onOrderAgainClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.openHotelDetails(order);
            MVTTools.setIF("20025");
            MVTTools.recordClickEvent("userCenterPage", "orderagain");
        }

        @Override
        public void onToGuaranteeClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.goToPayment(order, 12);
            InfoEvent infoEvent = new InfoEvent();
            JSONObject jo = new JSONObject();
            jo.put("oid", order.orderId);
            infoEvent.put("etinf", jo.toJSONString());
            MVTTools.recordInfoEvent("userCenterPage", "toguarantee", infoEvent);
        }

        @Override
        public void onCloseClick(RecentHotelOrderInfo hotelOrderInfo) {
            // The id is saved first so that removeClosedOrders keeps this card hidden after later
            // reloads. The list is then edited locally, with no server request.
            MyElongHomeOrderFragment.this.saveFastOperateClose(hotelOrderInfo.orderId);
            // Walking backwards keeps the indexes still to be checked valid while removing. Every
            // entry with the same id is removed.
            for (int i = orderList.size() - 1; i >= 0; --i) {
                if (hotelOrderInfo.orderId.equals(orderList.get(i).hotelOrderInfo.orderId)) {
                    orderList.remove(i);
                }
            }

            // When the last card goes, the pager is hidden instead of redrawn, and
            // homeOrderListener is not told.
            if (MyElongUtils.isListEmpty(orderList)) {
                orderViewPager.setVisibility(View.GONE);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            MVTTools.recordClickEvent("userCenterPage", "close");

        }

        @Override
        public void onFailToPayClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.goToPayment(order, 12);
            InfoEvent infoEvent = new InfoEvent();
            JSONObject jo = new JSONObject();
            jo.put("oid", order.orderId);
            infoEvent.put("etinf", jo.toJSONString());
            MVTTools.recordInfoEvent("userCenterPage", "fail_topay", infoEvent);
        }

        @Override
        public void onHotelDetailsClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.openHotelDetails(order);
        }

        @Override
        public void onContactHotelClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.callHotel(order);
            MVTTools.recordClickEvent("userCenterPage", "contact_hotel");
        }

        @Override
        public void onDeleteClick(RecentHotelOrderInfo orderInfo, int pageIndex) {
            MyElongHomeOrderFragment.this.showDeleteConfirm(orderInfo);
        }

        @Override
        public void onIgnoreClick(final RecentHotelOrderInfo orderInfo, final int pageIndex) {
            // Only the positive button records the page and sends the ignore request. The ignore
            // click event is recorded as soon as the dialog is shown, whatever the user picks.
            DialogUtils.createDialog(getActivity(), "确定忽略吗？", "忽略后还可以去订单详情页点评",
                    R.string.uc_confirm, R.string.uc_cancel2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (android.content.DialogInterface.BUTTON_POSITIVE == which) {
                                // Stored before the request so that restoreAdapterPosition and the
                                // next handleOrderList know which page to drop and which index to
                                // return to.
                                pendingPageIndex = pageIndex;
                                requestIgnoreComment(orderInfo);
                            }
                        }
                    });
            MVTTools.recordClickEvent("userCenterPage", "ignore");
        }

        @Override
        public void onRecommendBookClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.requestRecommendedHotel(order);
            MVTTools.recordClickEvent("userCenterPage", "recommend_book");
        }

        @Override
        public void onCheckInFeedbackClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.onFeedbackClick(order);
        }

        @Override
        public void onPayClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.goToPayment(order, 12);
        }

        @Override
        public void onCancelOrderClick(RecentHotelOrderInfo order) {
            MyElongHomeOrderFragment.this.showCancelConfirm(order);
        }

        @Override
        public void onAssureHelpClick() {
            DialogUtils.showDialog(getActivity(), getActivity().getResources().getString(R.string.uc_assure_title),
                    getActivity().getResources().getString(R.string.uc_home_order_assure_help_tip),
                    R.string.uc_confirm_get_it, null);
        }

        /**
         * Lets the adapter apply the fragment's own isRapidRepeat check.
         */
        @Override
        public boolean isRepeatClick() {
            return MyElongHomeOrderFragment.this.isRapidRepeat();
        }
    }

    /**
     * Sends the ignore-comment request for this order with business type H. On success,
     * restoreAdapterPosition removes the card.
     */
    private void requestIgnoreComment(RecentHotelOrderInfo order) {
        if (order == null) {
            return;
        }

        RequestOption requestOption = new RequestOption();
        JSONObject jo = new JSONObject();
        jo.put("orderNo", order.orderId);
        jo.put("businessType", "H");

        requestOption.setJsonParam(jo);
        executeRequest(requestOption, MyElongAPI.ignoreComment, StringResponse.class, true);
    }

    /**
     * 查看入住酒店的详细信息
     *
     * @param order
     */
    private void openHotelDetails(RecentHotelOrderInfo order) {
        // Opens hotel details from the order's hotel id and city. isGlobal is true only when
        // regionType is 1, and the search trace id is left empty. The entrance and activity ids
        // come from the order-card constants.
        try {
            Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelDetailsActivity.getPackageName(), RouteConfig.HotelDetailsActivity.getAction());

            HotelInfoRequestParam param = new HotelInfoRequestParam();
            param.HotelId = order.hotelId;
            param.CityName = order.cityName;
            intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(param));
            intent.putExtra("isGat", order.isGat);
            intent.putExtra("isGlobal", 1 == order.regionType ? true : false);
            intent.putExtra("orderEntrance", 1008);
            intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrEntraceId());
            intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrActivityId());
            intent.putExtra(AppConstants.searchTraceIdKey, "");
            getActivity().startActivity(intent);

        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }

    /**
     * Puts the numeric order number and the region flags into a JSON object and routes to an app
     * URI carrying that JSON as its req query, with code REQUEST_ORDER_DETAILS. A non-numeric
     * orderId makes parseLong throw, which is logged, and nothing opens.
     */
    private void openOrderDetail(RecentHotelOrderInfo order) {
        try {
            if (null != order) {
                final JSONObject requestData = new JSONObject();
                requestData.put("orderNo",
                        Long.parseLong(order.orderId));
                requestData.put("isGlobal",
                        1 == order.regionType ? true : false);
                requestData.put("isGat", order.isGat);
                final String uri = "app://jump.app/hotel/orderdetail?req="
                        + requestData.toString();
                RouteCenter.routeUrlWithCode(getActivity(), uri, REQUEST_ORDER_DETAILS);
            }
        } catch (Exception e) {
            LogWriter.logExceptionWithLevel("MyElongHomeOrderFragment", -2, e);
        }
    }

    /**
     * 请求酒店详情（不含产品），用于查看酒店地图
     *
     * @param order
     */

    private void requestHotelDetail(RecentHotelOrderInfo order) {
        // Requests hotel details without rooms for a one-night stay from today to tomorrow. Tag 10
        // tells onTaskPost to open the map rather than the recommendation list.
        try {
            //执行请求
            final RequestOption requestOption = new RequestOption();

            JSONObject jo = new JSONObject();
            jo.put("isNewJavaApi", true);
            jo.put("isGetRequest", true);
            jo.put("Key", AppConstants.emptyStringD);
            //酒店ID
            jo.put("HotelId", order.hotelId);

            //入离日期
            Calendar today = CalendarUtils.getCalendar();
            // Cloned so that adding a day moves only the checkout date.
            Calendar tomorrow = (Calendar) today.clone();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            jo.put("CheckInDate", CalendarUtils.toJsonDate(today));
            jo.put("CheckOutDate", CalendarUtils.toJsonDate(tomorrow));

            jo.put(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrEntraceId());
            jo.put(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrActivityId());
            jo.put(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());

            requestOption.setJsonParam(jo);
            requestOption.setTag(10);
            executeRequest(requestOption, MyElongAPI.getHotelDetailWithoutProduct,
                    StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }

    /**
     * Shows a toast when the hotel has no phone. Otherwise only the part before the first 、 is
     * offered, so 123、456 dials 123.
     */
    private void callHotel(RecentHotelOrderInfo order) {
        String phone = order.hotelPhone;
        if (StringUtils.isBlank(phone)) {
            ToastUtil.showCenter(getActivity(),
                    getString(R.string.uc_hotelorder_notel_warning));
        } else {
            if (phone.contains("、")) {
                phone = phone.substring(0, phone.indexOf("、"));
            }

            final String finalPhone = phone;
            DialogUtils.createChoiceDialog(getActivity(),
                    getString(R.string.uc_hotelorder_callhotel)
                            + phone, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isRapidRepeat()) {
                        return;
                    }

                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    // The call is placed only when IConfig.isInternalBuild returns false.
                    if (!IConfig.isInternalBuild()) {
                        try {
                            Utils.callServerPhone(getActivity(), finalPhone);
                        } catch (Exception e) {
                            LogWriter.logException("MyElongHomeOrderFragment", "", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Offers the modify and cancel choices. The selected index arrives as v[0], and index 1 opens
     * the cancel confirmation.
     */
    private void showActionChooser(final RecentHotelOrderInfo order) {
        final String[] data = new String[]{"修改订单", "取消订单"};
        final ArrayAdapter<String> arr = new ArrayAdapter<>(getActivity(), R.layout.uc_checklist_item, R.id.checklist_item_text, data);

        IValueSelectorListener listener = new IValueSelectorListener() {

            @Override
            public void onValueSelected(int type, Object... v) {
                if (type == 0) {
                    int index = MyElongUtils.getInt(v[0], 0);
                    if (index == 1) {
                        MyElongHomeOrderFragment.this.showCancelConfirm(order);
                    }
                }
            }
        };
        DialogUtils.showMultiCheckPopup(getActivity(), 0,
                getString(R.string.uc_hotelorder_selectaction), arr,
                INDEX_MINUS_ONE, listener);
    }

    /**
     * A positive answer sends cancelHotelOrder. onTaskPost then reloads the cards and shows a
     * success toast.
     */
    private void showCancelConfirm(final RecentHotelOrderInfo order) {
        DialogUtils.createChoiceDialog(getActivity(),
                getActivity().getResources().getString(R.string.uc_cancel_order_prompt),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                JSONObject jo = new JSONObject();
                                jo.put("OrderNo", order.orderId);
                                RequestOption requestOption = new RequestOption();
                                requestOption.setJsonParam(jo);
                                executeRequest(requestOption, MyElongAPI.cancelHotelOrder,
                                        StringResponse.class, true);
                            } catch (Exception e) {
                                LogWriter.logThrowable(e, 0);
                            }
                        }
                    }
                }, 1);
    }

    /**
     * 请求催促酒店确认订单
     *
     * @param order
     */
    private void requestUrgeConfirm(RecentHotelOrderInfo order) {
        // OrderNo falls back to 0 if orderId does not parse. The reply's message is shown in a
        // dialog, and its button reloads the cards.
        JSONObject jo = new JSONObject();
        try {
            jo.put("isGetRequest", true);
            jo.put("OrderNo", MyElongUtils.getLong(order.orderId, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jo);
        executeRequest(requestOption, MyElongAPI.urgeConfirmOrder, StringResponse.class, true);
    }

    /**
     * 推荐预订：通过接口获取酒店信息
     */
    private void requestRecommendedHotel(RecentHotelOrderInfo order) {
        // Stores the stay dates and the recommendation's price bounds in fields before sending tag
        // 11, because openHotelSearchList reads them only when the reply arrives.
        try {
            final JSONObject requestParams = new JSONObject();
            requestParams.put("HotelId", order.hotelId);

            checkInDate = CalendarUtils.getCalendar();
            checkInDate.setTime(order.arriveDate);
            // checkOutDate starts as a clone so it carries the same calendar settings, then takes
            // the leave date.
            checkOutDate = (Calendar) checkInDate.clone();
            checkOutDate.setTime(order.leaveDate);

            requestParams.put("CheckInDate", MyElongUtils.toJsonDate(checkInDate));
            requestParams.put("CheckOutDate", MyElongUtils.toJsonDate(checkOutDate));
            requestParams.put(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrEntraceId());
            requestParams.put(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrActivityId());
            requestParams.put(AppConstants.searchTraceIdKey, Utils.getSearchTraceID());


            highestPrice = order.recommendedReservation.getHighestPrice();
            lowestPrice = order.recommendedReservation.getLowestPrice();

            final RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(requestParams);
            requestOption.setTag(11);
            executeRequest(requestOption, MyElongAPI.getHotelDetailWithoutProduct,
                    StringResponse.class, true);

        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }

    /**
     * Orders with regionType 0 and the new payment flag off fetch the full order first. Every
     * other case sends only the order id to the generic payment route with code 1.
     */
    private void goToPayment(RecentHotelOrderInfo order, int requestTag) {
        if (order.regionType == 0) {
            if (ABTestSwitch.isNewPayEnabled()) {
                try {
                    Intent intent = RouteCenter.buildIntent(getActivity(), RouteConfig.HotelGotoPayment.getPackageName(), RouteConfig.HotelGotoPayment.getAction());
                    intent.putExtra("orderId", String.valueOf(order.orderId));
                    startActivityForResult(intent, 1);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Kept for openPaymentCounter, which reads its insurance price and pay types when
                // the tag 12 reply is handled.
                pendingPayOrder = order;
                JSONObject jo = new JSONObject();
                try {
                    jo.put("OrderNo", MyElongUtils.getLong(order.orderId, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final RequestOption requestOption = new RequestOption();
                requestOption.setJsonParam(jo);
                // All callers pass 12, the tag onTaskPost requires before it calls
                // handleHotelOrder.
                requestOption.setTag(requestTag);
                executeRequest(requestOption, MyElongAPI.getHotelOrder, StringResponse.class, true);
            }

        } else {
            try {
                Intent intent = RouteCenter.buildIntent(getActivity(), RouteConfig.HotelGotoPayment.getPackageName(), RouteConfig.HotelGotoPayment.getAction());
                intent.putExtra("orderId", String.valueOf(order.orderId));
                startActivityForResult(intent, 1);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Marks the order hidden on the server. On success onTaskPost calls onOrderHidden, which shows
     * a toast and reloads.
     */
    private void hideOrder(String orderId) {

        JSONObject jo = new JSONObject();
        jo.put("OrderNo", orderId);

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jo);
        executeRequest(requestOption, MyElongAPI.updateOrderHideStatus, StringResponse.class, true);
    }

    /**
     * 展示酒店搜索列表
     *
     * @param object
     */
    private void openHotelSearchList(JSONObject object) {
        // Turns the hotel detail reply into a nearby-hotel search. City and coordinates come from
        // the reply, while stay dates and price bounds come from the fields set by
        // requestRecommendedHotel.
        try {
            //取酒店的位置信息。
            HashMap<String, Object> searchParam = JSONHelper.toHashMap(object, null);
            HotelSearchParam m_hotelSearchParam = new HotelSearchParam();
            if (searchParam != null) {
                m_hotelSearchParam.CityName = (String) searchParam.get("CityName");
                m_hotelSearchParam.CityID = (String) searchParam.get("CityId");
                m_hotelSearchParam.Latitude = Double.parseDouble(searchParam.get("Latitude").toString());
                m_hotelSearchParam.Longitude = Double.parseDouble(searchParam.get("Longitude").toString());

            }

            m_hotelSearchParam.LowestPrice = lowestPrice;
            m_hotelSearchParam.HighestPrice = highestPrice;
            m_hotelSearchParam.SearchType = 1;
            m_hotelSearchParam.IsPositioning = true;
            m_hotelSearchParam.MutilpleFilter = 1460;
            m_hotelSearchParam.Radius = 5000;
            m_hotelSearchParam.CheckInDate = checkInDate;
            m_hotelSearchParam.CheckOutDate = checkOutDate;

            // MemberLevel is filled only for logged-in users.
            if (User.getInstance().isLogin()) {
                m_hotelSearchParam.MemberLevel = User.getInstance().getUserLever();
            }

            Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
            intent.putExtra("search_type", 2);
            m_hotelSearchParam.IsAroundSale = false;
            intent.putExtra("HotelSearchParam", JSON.toJSONString(m_hotelSearchParam));
            intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelList.getStrEntraceId());
            intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelList.getStrActivityId());
            intent.putExtra(AppConstants.searchTraceIdKey, "");
            getActivity().startActivity(intent);
            MVTTools.recordClickEvent("userCenterPage", "card_h_recommend");
        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }

    /**
     * 进入点评填写界面
     *
     * @param order
     */
    private void openCommentFillin(RecentHotelOrderInfo order) {
        // Launches the comment form with the order's hotel and room data serialized as JSON under
        // commentData. It is started without a request code, so returning does not reload the
        // cards.
        try {
            Intent intent = Mantis.createIntent(activity, RouteConfig.MyElongHotelCommentFillinActivity.getPackageName(), RouteConfig.MyElongHotelCommentFillinActivity.getAction());

            CommentHotelInfo commentHotelInfo = new CommentHotelInfo();
            commentHotelInfo.HotelId = order.hotelId;
            commentHotelInfo.HotelName = order.hotelName;
            commentHotelInfo.OrderID = order.orderId;
            commentHotelInfo.ClickStatus = 1;
            commentHotelInfo.roomTypeName = order.roomTypeName;
            commentHotelInfo.businessType = "H";
            commentHotelInfo.orderFrom = 1;
            intent.putExtra("commentData", JSON.toJSONString(commentHotelInfo));
            getActivity().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 入住反馈
     *
     * @param order
     */
    private void onFeedbackClick(RecentHotelOrderInfo order) {
        // The order id is kept so that openFeedbackPage can append it once the URL arrives. With
        // both common Wx values stored, the URL is requested at once. Otherwise a non-blank
        // session token also allows it, and without one the login screen opens and the feedback
        // does not continue here.
        pendingOrderId = order.orderId;
        String wxValue = WXSharedPreferencesTools.getInstance().getCommonWxValue(getActivity());
        String wxKey = WXSharedPreferencesTools.getInstance().getCommonWxKey(getActivity());
        if (wxValue != null && wxKey != null) {
            //直接请求反馈页url
            requestFeedbackUrl();
        } else {
            //先登录后再请求url
            JSONObject jo = new JSONObject();
            try {
                if (!StringUtils.isBlank(User.getInstance().getSessionToken())) {
                    //直接请求反馈页url
                    requestFeedbackUrl();
                } else {
                    //打开登录页面
                    RouteCenter.routeUrl(getActivity(), RouteConfig.LoginActivity.getRoutePath());
                }
            } catch (JSONException e) {
                LogWriter.logException("MyElongHomeOrderFragment", "", e);
                requestFeedbackUrl();
            }
        }
    }


    /**
     * 请求反馈页h5 url
     */
    private void requestFeedbackUrl() {

        // Asks the app config for the feedbackurl key. Tag 15 makes onTaskPost pass the reply's
        // AppValue to openFeedbackPage.
        final JSONObject params = new JSONObject();
        params.put("AppKey", "feedbackurl");

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        requestOption.setTag(15);
        executeRequest(requestOption, MyElongAPI.getAppConfig, StringResponse.class, true);
    }

    private void showFeedbackError() {
        ToastUtil.showCenter(getActivity(),
                getString(R.string.uc_hotel_order_feedback_error));
    }

    /**
     * 打开客户反馈页面
     *
     * @param url
     */
    private void openFeedbackPage(String url) {

        // A blank URL or a missing pending order id shows the error toast instead of opening a
        // page.
        if (StringUtils.isBlank(url) || StringUtils.isBlank(pendingOrderId)) {
            showFeedbackError();
            return;
        }

        // The order number joins an existing query with & or starts one with ?. For example, a/fb
        // becomes a/fb?orderno=42, and a/fb?x=1 becomes a/fb?x=1&orderno=42.
        String newurl;

        //把orderid拼接上去
        if (url.contains("?")) {
            newurl = url + "&orderno=" + pendingOrderId;
        } else {
            newurl = url + "?orderno=" + pendingOrderId;
        }

        Bundle bd = new Bundle();
        bd.putString("title", getString(R.string.uc_check_in_feed));
        // Opened with REQUEST_COMMENT, so onActivityResult reloads the cards whatever the result.
        RouteCenter.routeWithCode(this, newurl, bd, REQUEST_COMMENT);
    }

    /**
     * 打开酒店转让填写页
     *
     * @param orderNo 订单号
     */
    private void openHotelTransfer(long orderNo) {
        try {
            Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelTransferRoomFillinActivity.getPackageName(), RouteConfig.HotelTransferRoomFillinActivity.getAction());
            // The form receives the order number as a long, together with type 1.
            intent.putExtra("OrderNo", orderNo);
            intent.putExtra("type", 1);

            getActivity().startActivity(intent);
            MVTTools.recordClickEvent("userCenterPage", "h_transfer");
        } catch (Exception e) {
            LogWriter.logExceptionWithLevel("MyElongHomeOrderFragment", -2, e);
        }
    }

    /**
     * 记录已关闭快捷操作的订单
     */
    private void saveFastOperateClose(String orderId) {
        // Reads the closed-order records as a JSON array, and a missing or empty store starts a
        // new list. Each close appends a record with the current year, month and order id, so
        // closing the same order twice stores it twice.
        String closeString = PreferencesUtil.getString6("home_order_fast_operate_close", "");
        List<MyelongOrderFastInfo> closes = JSON.parseArray(closeString, MyelongOrderFastInfo.class);
        if (MyElongUtils.isListEmpty(closes)) {
            closes = new ArrayList<>();
        }
        closes.add(new MyelongOrderFastInfo(CalendarUtils.getCurrentYear(), CalendarUtils.getCurrentMonth(), orderId));
        PreferencesUtil.putString("home_order_fast_operate_close", JSON.toJSONString(closes));
    }

    /**
     * Handles every reply to this fragment's requests. A reply is dropped while stopped, or when
     * its content is blank or not JSON. The getHusky value names the API, and the tag picks the
     * follow-up where one API serves several flows.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        // super.onTaskPost runs first, so the base class sees every reply, including those ignored
        // here.
        if (isStopped || response == null) {
            return;
        }
        JSONObject jsonObject;
        try {
            String content = ((StringResponse) response).getContent();
            if (StringUtils.isBlank(content)) {
                return;
            }

            // A parse error is logged and the reply is dropped.
            jsonObject = (JSONObject) JSON.parse(((StringResponse) response)
                    .getContent());

        } catch (JSONException e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
            return;
        }
        // A missing or non-Integer tag stays -1, which matches none of the tagged branches.
        int tag = -1;
        Object tagObject = request.getOption().getTag();
        if (null != tagObject && tagObject instanceof Integer) {
            tag = (int) tagObject;
        }
        MyElongAPI api = (MyElongAPI) request.getOption().getHusky();

        if (null == jsonObject) {
            return;
        }
        switch (api) {
            case getTodayOrderList:
                handleOrderList(jsonObject);
                break;
            case getHotelDetailWithoutProduct:
                // Both hotel detail flows share this API: tag 10 opens the map and tag 11 the
                // nearby list.
                if (handleResponse(jsonObject)) {
                    if (tag == 10) {
                        openHotelDetailsMap(jsonObject);
                    } else if (tag == 11) {
                        openHotelSearchList(jsonObject);
                    }
                }
                break;
            case urgeConfirmOrder:
                if (handleResponse(jsonObject)) {
                    // The whole reply is re-parsed into UrgeConfirmOrderEntity to read its
                    // message.
                    UrgeConfirmOrderEntity confirmOrder = JSON.parseObject(
                            jsonObject.toString(), UrgeConfirmOrderEntity.class);
                    DialogUtils.showDialog(getActivity(), null,
                            confirmOrder.getMessage(), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestTodayOrders();

                                }
                            });
                }
                break;
            case cancelHotelOrder:
                if (handleResponse(jsonObject)) {
                    requestTodayOrders();
                    ToastUtil.showCenter(getActivity(),
                            getString(R.string.uc_cancel_order_succeed));
                }
                break;
            case getHotelOrder: {
                if (handleResponse(jsonObject)) {
                    if (tag == 12)
                        handleHotelOrder(jsonObject);
                }
                break;
            }
            case getAppConfig:
                if (handleResponse(jsonObject)) {
                    if (tag == 15) {
                        openFeedbackPage(jsonObject.getString("AppValue"));
                    }
                }
                break;
            case updateOrderHideStatus: {
                if (handleResponse(jsonObject)) {
                    onOrderHidden();
                }
                break;
            }
            case ignoreComment:
                if (handleResponse(jsonObject)) {
                    restoreAdapterPosition();
                }
                break;
        }
    }

    private void onOrderHidden() {
        ToastUtil.showCenter(getActivity(),
                getString(R.string.uc_recent_hotel_order_delete_success));
        requestTodayOrders();
    }

    /**
     * Drops the ignored card at once, then reloads after 500 ms. pendingPageIndex is still set at
     * that point, so handleOrderList returns to the same index and then clears it.
     */
    private void restoreAdapterPosition() {
        pagerAdapter.removeOrder(pendingPageIndex);

        // The Handler is bound to the calling thread's looper, so the delayed reload runs on that
        // thread.
        new Handler().postDelayed(
                new Runnable() {@Override
                                public void run() {
                                    requestTodayOrders();
                                }
                },
                500);
    }

    /**
     * Turns the order reply into cards. Logged-out users, unparsable replies and empty lists hide
     * the pager and report false. Otherwise only orders with hotel info, a status and at least one
     * action are kept, closed ones are removed, and the rest fill the adapter.
     */
    private void handleOrderList(JSONObject jsonObject) {
        GetRecentOrdersResp recentOrdersResp;
        try {
            recentOrdersResp = JSON.parseObject(jsonObject.toJSONString(), GetRecentOrdersResp.class);
        } catch (Exception e) {
            LogWriter.logExceptionWithLevel("MyElongHomeOrderFragment", -2, e);
            recentOrdersResp = null;
        }
        // Login is checked when the reply arrives, so a reply that comes in after logout shows
        // nothing.
        if (!User.getInstance().isLogin() || recentOrdersResp == null || recentOrdersResp.recentOrderInfos == null || recentOrdersResp.recentOrderInfos.size() < 1) {
            if (homeOrderListener != null) {
                homeOrderListener.onOrdersLoaded(false);
            }
            orderViewPager.setVisibility(View.GONE);
            return;
        }

        //过滤订单
        orderList = new ArrayList<>();
        // For example, three orders where one has no hotel info and one has an empty Actions list
        // leave a single card.
        for (RecentOrderInfo order : recentOrdersResp.recentOrderInfos) {
            if (order.hotelOrderInfo == null) continue;
            if (order.hotelOrderInfo.hotelOrderStatus == null) continue;
            if (!MyElongUtils.isListEmpty(order.hotelOrderInfo.hotelOrderStatus.Actions)) {
                orderList.add(order);
            }
        }
        //加入已展示的订单过滤
        removeClosedOrders(orderList);

        // removeClosedOrders has already run on this list, so an order closed through onCloseClick
        // does not reappear while its record stays in preferences.
        if (!orderList.isEmpty()) {// 填充数据
            if (homeOrderListener != null) {
                homeOrderListener.onOrdersLoaded(true);
            }
            if (pagerAdapter != null) {
                pagerAdapter.setOrders(orderList);
            }
            // Set by onIgnoreClick; -1 means no page to restore. It is reset after use, so later
            // reloads do not jump to this index.
            if (pendingPageIndex >= 0) {
                orderViewPager.setCurrentItem(pendingPageIndex);
                pendingPageIndex = INDEX_MINUS_ONE;
            }
            //当前页越界时退回最后一页
            if (orderViewPager.getCurrentItem() != 0 && orderViewPager.getCurrentItem() == pagerAdapter.getCount()) {
                orderViewPager.setCurrentItem(pagerAdapter.getCount() - 1, true);
            }
            orderViewPager.setVisibility(View.VISIBLE);
        } else {// 没有数据
            if (homeOrderListener != null) {
                homeOrderListener.onOrdersLoaded(false);
            }
            orderViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Drops orders whose id matches any stored close record. Only the id is compared, not the
     * saved year and month. Iterating from the end keeps the indexes valid while removing.
     */
    private void removeClosedOrders(List<RecentOrderInfo> orders) {

        if (MyElongUtils.isListEmpty(orders)) return;

        String closeString = PreferencesUtil.getString6("home_order_fast_operate_close", "");
        List<MyelongOrderFastInfo> closes = JSON.parseArray(closeString, MyelongOrderFastInfo.class);

        if (MyElongUtils.isListEmpty(closes)) return;

        int size1 = orders.size();
        int size2 = closes.size();

        String ordeId;
        for (int i = size1 - 1; i >= 0; i--) {
            ordeId = orders.get(i).hotelOrderInfo.orderId;
            for (int j = 0; j < size2; j++) {
                if (ordeId.equals(closes.get(j).getOrderId())) {
                    orders.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Reads the full order reply into the values openPaymentCounter needs. Missing numbers read as
     * 0 through fastjson's get...Value methods. The dates are reformatted with the yyyy-MM-dd
     * pattern before buildSubmitParam parses them.
     */
    private void handleHotelOrder(JSONObject jo) {
        int payType = jo.getIntValue("Payment");
        long orderNo = jo.getLongValue("OrderNo");
        double vouchPrice = jo.getDoubleValue("SumPrice");

        String hotelName = jo.getString("HotelName");
        String hotelId = jo.getString("HotelId");
        long countDownTime = jo.getLongValue("countDown");
        String arriveDate = jo.getString("ArriveDate");
        arriveDate = MyElongUtils.formatDateFromString("yyyy-MM-dd", arriveDate);
        String leaveDate = jo.getString("LeaveDate");
        leaveDate = MyElongUtils.formatDateFromString("yyyy-MM-dd", leaveDate);
        String roomTypeName = jo.getString("MRoomTypeName");

        int roomCount = jo.getIntValue("RoomCount");

        final String prepayCancelDesc = jo.getString("PrepayRule");
        final String vouchCancelDesc = jo.getString("VouchRule");
        //ThirdPartyPaymentInfo 支付金额
        JSONObject thirdPartyAmountJson = jo.getJSONObject("ThirdPartyPaymentInfo");
        // Stays 0 when ThirdPartyPaymentInfo is absent, which makes buildSubmitParam fall back to
        // SumPrice.
        Double paymentAmount = 0d;
        if (thirdPartyAmountJson != null) {
            paymentAmount = thirdPartyAmountJson.getDoubleValue("PaymentAmount");

        }
        HotelOrderSubmitParam param = buildSubmitParam(payType,
                vouchPrice,
                hotelName,
                hotelId,
                arriveDate,
                leaveDate,
                roomTypeName,
                roomCount,
                paymentAmount,//支付金额
                prepayCancelDesc,
                vouchCancelDesc);
        openPaymentCounter(jo, payType, orderNo, hotelName, param, countDownTime);
    }

    /**
     * 查看酒店的地图
     *
     * @param jo
     */
    private void openHotelDetailsMap(JSONObject jo) {
        // The whole detail reply is passed to the map screen as a JSON string, with an empty
        // search trace id.
        try {
            final Intent intent = Mantis.createIntent(getActivity(), RouteConfig.HotelDetailsMapActivity.getPackageName(), RouteConfig.HotelDetailsMapActivity.getAction());
            intent.putExtra("from_hotelorder", true);
            intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", jo.toJSONString());
            intent.putExtra(AppConstants.searchEntranceIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetailsMap.getStrEntraceId());
            intent.putExtra(AppConstants.searchActivityIdKey, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetailsMap.getStrActivityId());
            intent.putExtra(AppConstants.searchTraceIdKey, "");
            getActivity().startActivity(intent);
        } catch (Exception e) {
            LogWriter.logException("MyElongHomeOrderFragment", "", e);
        }
    }


    /**
     * The flag is cleared here rather than in onStart, so replies that arrive between onStart and
     * onResume are still ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStopped = true;
    }

    @Override
    public void onDestroyView() {
        // Set before the base call so that a reply arriving during or after teardown is dropped
        // instead of reaching the pager after its view is gone.
        this.isStopped = true;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * May be set to null; every caller of onOrdersLoaded checks for that.
     */
    public void setHomeOrderListener(HomeOrderListener homeOrderListener) {
        this.homeOrderListener = homeOrderListener;
    }

    /**
     * Reloads the cards after the feedback page whatever the result, and after the order detail
     * screen only on RESULT_OK. For code 4097 it reloads only when the RN_ORDERS_REFRESH value
     * read through getAndRemoveReactNativeValue is 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COMMENT:
                requestTodayOrders();
                break;
            case REQUEST_ORDER_DETAILS:
                if (resultCode == Activity.RESULT_OK) {
                    requestTodayOrders();
                }
                break;
            case 4097:
                String val = MyElongUtils.getAndRemoveReactNativeValue(getActivity(), "RN_ORDERS_REFRESH");
                if (StringUtils.isNotBlank(val) && val.equals("1"))
                    requestTodayOrders();
                break;
        }
    }
}
