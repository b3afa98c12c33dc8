/*
 * Shows up to four pending hotel orders in a horizontal list, read from the fragment's "params"
 * argument, and turns taps on list items into network requests or screen launches. The adapter
 * reports each action through OrderFastOperateListenerImpl. Some actions route straight to a
 * screen, such as order detail or the comment page. Others send a request through requestHttp, and
 * onTaskPost then dispatches the parsed JSON reply by the HomeApi entry that made it: payment
 * screen, feedback page, map or toast. Returning screens and several replies ask the host, through
 * OnFragmentInteractionListener, to refresh the list. operateOrderNo carries the order number from
 * onSureGoHome to the later feedback-link reply.
 */
package com.velralio.android.home.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.HomeOrderFastOperateAdapter;
import com.velralio.android.home.entity.GetTodayOrderListResp;
import com.velralio.android.home.entity.RecentHotelOrderInfo;
import com.velralio.android.home.entity.RecentOrderInfo;
import com.velralio.android.home.entity.req.ReqHotelOrderDetail;
import com.velralio.android.home.hotel.entity.GetHotelOrderResp;
import com.velralio.android.home.hotel.entity.OrderInsurance;
import com.velralio.android.home.hotel.utils.HotelUtils;
import com.dp.android.widget.HorizontalListView;
import com.velralio.android.home.utils.ABTestSwitch;
import com.velralio.android.home.utils.CalendarUtils;
import com.velralio.android.home.utils.DateTimeUtils;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.MathUtils;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.utils.MVTTools;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Typed on IResponse<?> so onTaskPost receives the raw response, which it casts to StringResponse;
 * every requestHttp call below asks for StringResponse.class.
 */
public class HomeOrderFastOperateFragment extends BaseNetFragment<IResponse<?>> {
    private final String TAG = "HomeOrderFastOperateFragment";
    @BindView(R.id.home_order_fast_operate_hview)
    HorizontalListView orderFastOperateView;
    private HomeOrderFastOperateAdapter orderFastOperateAdapter;
    /**
     * Height of the first list item as measured by setListViewHeightBasedOnChildren; stays 0 until
     * data is shown or if the first item view is null.
     */
    private int itemHeight = 0;
    /**
     * Set by the host and may be null, so every call through it is guarded. The adapter receives
     * the value current when setOrderFastOperateData runs, so it must be set before data arrives
     * to reach the adapter.
     */
    private OnFragmentInteractionListener interactionListener;
    private int animationTime = 600;

    /**
     * These four codes are the ones onActivityResult treats as a reason to refresh.
     */
    private static final int REQUEST_CODE_HOTEL_ORDER_DETAIL = 60201;
    private static final int REQUEST_CODE_HOTEL_ORDER_PAY = 60202;
    private static final int REQUEST_CODE_HOTEL_COMMENT = 60203;
    private static final int REQUEST_CODE_CONFIRM = 60204;
    /**
     * Written in onSureGoHome and read when the getAppConfig reply reaches gotoH5FeedBackPage; a
     * second tap before that reply replaces it.
     */
    private String operateOrderNo;
    /**
     * Compared with GetHotelOrderResp.paymentFlowType in gotoPayment; any value other than CREDIT
     * or FLASH, NORMAL included, takes the counter branch.
     */
    public static final int PAYMENTFLOWTYPE_NORMAL = 0;
    public static final int PAYMENTFLOWTYPE_CREDIT = 1;
    public static final int PAYMENTFLOWTYPE_FLASH = 2;

    /**
     * insuranceId that getCancelInsuranceAmount looks for in the order's insurance list.
     */
    private static final String CANCELINSURANCE = "1";

    private static final String MVT_PAGE = "homePage";
    public static final String HOME_ORDER_FAST_OPERATE_CLOSE = "home_order_fast_operate_close";//待办订单关闭
    /**
     * The stored text is "year,month", split on the comma in isDeleteOrderCache.
     */
    public static final String HOME_ORDER_FAST_OPERATE_CLOSE_YEAR_MONTH = "home_order_fast_operate_close_year_month";//待办订单关闭的年月
    public static final String TYPE_CREDIT_READTIME = "dumiao_dumiaopay";

    @Override
    protected int attachLayoutRes() {
        return R.layout.hp_home_order_fast_operate_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getParams touches parentView and orderFastOperateView, so it runs here, once the view
        // hierarchy exists and the base class has bound it.
        initData();
    }

    private void initData() {
        listenOnActivityResult(60200);
        getParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode and data are ignored: any return from these screens, including backing
        // out of payment, triggers the same refresh.
        switch (requestCode) {
            case REQUEST_CODE_HOTEL_ORDER_PAY:
            case REQUEST_CODE_HOTEL_COMMENT:
            case REQUEST_CODE_HOTEL_ORDER_DETAIL:
            case REQUEST_CODE_CONFIRM: {
                if (interactionListener != null) {
                    interactionListener.refreshFastOperateOrder();
                }
                break;
            }
        }
    }

    private void getParams() {
        // Hidden first; only setOrderFastOperateData makes it visible, so a missing or blank
        // argument, or one that parses to null, leaves the section hidden.
        parentView.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String params = bundle.getString("params");
            if (!StringUtils.isBlank(params)) {
                GetTodayOrderListResp orderListResp = JSON.parseObject(params, GetTodayOrderListResp.class);
                if (orderListResp != null) {
                    if (!HomeConUtils.isListEmpty(orderListResp.recentOrderInfos)) {
                        for (RecentOrderInfo orderInfo : orderListResp.recentOrderInfos) {
                            // Every order gets the same parse timestamp from the monotonic clock,
                            // which does not jump when the device time is changed.
                            orderInfo.orderParseTime = SystemClock.elapsedRealtime();
                        }
                    }
                    // Also called with a null or empty list, which setOrderFastOperateData answers
                    // by hiding the section.
                    setOrderFastOperateData(orderListResp.recentOrderInfos);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the adapter's countdowns before the fragment goes away; the null check covers a
        // fragment that never received data.
        cancelAndClearPayCountDownTimer();
        super.onDestroy();
    }

    public void cancelAndClearPayCountDownTimer() {
        if (orderFastOperateAdapter != null) {
            orderFastOperateAdapter.cancelAllCountDowns();
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Removes the entry in place from the list passed in. A position at or beyond the size changes
     * nothing. For example, with size 3, position 3 is ignored while position 2 is removed and the
     * view redrawn. With size 1, position 0 empties the list and hides the section.
     */
    public void setDeleteOrderFastOperateData(final List<RecentOrderInfo> homeFastOperateData, final int position) {
        if (!HomeConUtils.isListEmpty(homeFastOperateData) && homeFastOperateData.size() > position) {
            homeFastOperateData.remove(position);
            if (homeFastOperateData.size() == 0) {
                parentView.setVisibility(View.GONE);
            } else {
                orderFastOperateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows at most the first four orders: with 6 orders, items 0 to 3 are copied into a new list
     * for a freshly built adapter.
     */
    public void setOrderFastOperateData(List<RecentOrderInfo> homeFastOperateData) {
        if (HomeConUtils.isListEmpty(homeFastOperateData)) {
            parentView.setVisibility(View.GONE);
            return;
        }
        List<RecentOrderInfo> orderFastOperateListData = new ArrayList<>();
        if (homeFastOperateData.size() > 4) {
            orderFastOperateListData.addAll(homeFastOperateData.subList(0, 4));
        } else {
            orderFastOperateListData.addAll(homeFastOperateData);
        }

        orderFastOperateAdapter = new HomeOrderFastOperateAdapter(orderFastOperateListData, getActivity(), new OrderFastOperateListenerImpl(), interactionListener);
        orderFastOperateView.setAdapter(orderFastOperateAdapter);
        // Must follow setAdapter, because the measurement reads the first item view from
        // listView.getAdapter().
        setListViewHeightBasedOnChildren(orderFastOperateView);
        parentView.setVisibility(View.VISIBLE);
    }

    public void setInteractionListener(OnFragmentInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Inner, not static, so callbacks from the adapter can reach the fragment's request methods
     * and operateOrderNo.
     */
    public class OrderFastOperateListenerImpl implements HomeOrderFastOperateAdapter.OrderFastOperateListener {

        @Override
        public void onIgnoreComment(long orderNo) {
            // Sent without a loading dialog; the reply is handled under ignoreComment in
            // onTaskPost.
            requestIgnoreComment(orderNo, false);
        }

        @Override
        public void onVouch(long orderNo) {
            // Shares its request with onPay: gotoPayment later picks the pay or guarantee screen
            // from the order's Payment field, not from which button was tapped.
            getOrderDetailForPay(orderNo);
            MVTTools.setCH("hint");
            MVTTools.setIF("10000");
            MVTTools.recordClickEvent(MVT_PAGE, "toguarantee");
        }

        @Override
        public void onPay(long orderNo) {
            getOrderDetailForPay(orderNo);
            MVTTools.setCH("hint");
            MVTTools.setIF("10000");
            MVTTools.recordClickEvent(MVT_PAGE, "topay");
        }

        @Override
        public void onUrgeOrder(long orderNo) {
            // The reply shows its Message as a toast and refreshes the list.
            requestUrgeOrder(orderNo);
            MVTTools.setCH("hint");
            MVTTools.recordClickEvent(MVT_PAGE, "nexthotel");
        }

        @Override
        public void onSureGoHome(String orderNo) {
            // Stored because the feedback URL arrives asynchronously and gotoH5FeedBackPage needs
            // the order number only then.
            operateOrderNo = orderNo;
            getFeedBackLinkInfo();
        }

        @Override
        public void onCommentOrder(RecentHotelOrderInfo recentHotelOrderInfo) {
            gotoCommentHotel(recentHotelOrderInfo);
            MVTTools.setCH("hint");
            MVTTools.recordClickEvent(MVT_PAGE, "judge");
        }

        @Override
        public void onHotelDetailForGuideMe(RecentHotelOrderInfo recentHotelOrderInfo) {
            requestDetailForGuideMe(recentHotelOrderInfo);
        }

        @Override
        public void onOrderDetail(long orderNo, int orderStatus, boolean isAbroad) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderNo", orderNo);
                String params = obj.toString();

                // The JSON {"orderNo":...} is appended to the route as the req query value.
                // REQUEST_CODE_HOTEL_ORDER_DETAIL makes the return refresh the list.
                RouteCenter.routeUrlWithCode(getActivity(), "app://jump.app/hotel/orderdetail?req=" + params, REQUEST_CODE_HOTEL_ORDER_DETAIL);
            } catch (Exception e) {
                LogWriter.writeLog(TAG, -2, e);
            }
            MVTTools.setCH("hint");
            MVTTools.setIF("10000");
            MVTTools.recordClickEvent(MVT_PAGE, "card_detail");
            InfoEvent event = new InfoEvent();
            // Maps order status to the ext value: 0 to 2, 1 to 3, 2 to 4, 3 to 1 and 4 to 5. Any
            // other status leaves ext unset, but the event is still recorded.
            switch (orderStatus) {
                case 0: {
                    event.put("ext", 2);
                    break;
                }
                case 1: {
                    event.put("ext", 3);
                    break;
                }
                case 2: {
                    event.put("ext", 4);
                    break;
                }
                case 3: {
                    event.put("ext", 1);
                    break;
                }
                case 4: {
                    event.put("ext", 5);
                    break;
                }
            }
            MVTTools.recordInfoEvent(MVT_PAGE, "clickorderdetail", event);
        }

        @Override
        public void onDeleteItem(int position) {

        }
    }

    /**
     * 去点评酒店
     */
    private void gotoCommentHotel(RecentHotelOrderInfo recentHotelOrderInfo) {
        try {
            // buildIntent can throw NameNotFoundException; the catch only logs, and no screen
            // opens.
            Intent intent = RouteCenter.buildIntent(getActivity(),
                    RouteConfig.MyElongHotelCommentFillinActivity.getPackageName(),
                    RouteConfig.MyElongHotelCommentFillinActivity.getAction());

            JSONObject comment = new JSONObject();
            comment.put("HotelId", recentHotelOrderInfo.hotelId);
            comment.put("HotelName", recentHotelOrderInfo.hotelName);
            comment.put("OrderID", recentHotelOrderInfo.orderId);
            comment.put("roomTypeName", recentHotelOrderInfo.roomTypeName);

            intent.putExtra("isHasDraft", false);
            // The comment page receives the hotel and order fields as one JSON string rather than
            // as separate extras.
            intent.putExtra("commentData", comment.toJSONString());

            // Launched for result so that returning from the comment page refreshes the list.
            startActivityForResult(intent, REQUEST_CODE_HOTEL_COMMENT);
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.writeLog(TAG, "", e);
        }
    }

    private void requestUrgeOrder(long orderNo) {
        JSONObject orderNoObj = new JSONObject();
        orderNoObj.put("OrderNo", orderNo);
        RequestOption option = new RequestOption();
        option.setJsonParam(orderNoObj);
        requestHttp(option, HomeApi.urgeConfirmOrder, StringResponse.class, true);
    }

    //打开反馈页面，并带上订单号
    private void gotoH5FeedBackPage(JSONObject dataObject) {
        // AppValue holds the feedback URL; a null or empty value stops here, and nothing opens.
        String confirmMsg = dataObject.getString("AppValue");
        if (HotelUtils.isNullOrEmptyObject(confirmMsg)) {
            return;
        }
        // Adds the order number with the right separator: "page" becomes "page?orderno=123", while
        // "page?a=1" becomes "page?a=1&orderno=123".
        if (confirmMsg.contains("?")) {
            confirmMsg = confirmMsg + "&orderno=" + operateOrderNo;
        } else {
            confirmMsg = confirmMsg + "?orderno=" + operateOrderNo;
        }

        // REQUEST_CODE_CONFIRM makes the return from the feedback page trigger a refresh in
        // onActivityResult.
        RouteCenter.routeUrlWithCode(this, confirmMsg, REQUEST_CODE_CONFIRM);
    }

    private void getOrderDetailForPay(long orderNo) {
        ReqHotelOrderDetail reqParam = new ReqHotelOrderDetail();
        reqParam.orderNo = orderNo;
        // The reply comes back through onTaskPost under getHotelOrder and goes on to gotoPayment.
        requestHttp(reqParam, HomeApi.getHotelOrder, StringResponse.class, true);
    }

    private void gotoPayment(JSONObject dataObject) {
        GetHotelOrderResp orderResp = JSON.toJavaObject(dataObject, GetHotelOrderResp.class);
        if (orderResp == null)
            return;
        try {
            int Payment = orderResp.Payment;
            int paymentFlowType = orderResp.paymentFlowType;
            String creditChannelId = orderResp.creditChannelId;
            // With the switch on and a non-booking order, only orderId is passed and every extra
            // below is skipped.
            if (ABTestSwitch.isNewPayEnabled() && !orderResp.isBooking) {
                Intent intent = RouteCenter
                        .buildIntent(getActivity(),
                                RouteConfig.HotelGotoPayment.getPackageName(),
                                RouteConfig.HotelGotoPayment.getAction());
                intent.putExtra("orderId", String.valueOf(orderResp.OrderNo));
                startActivityForResult(intent, REQUEST_CODE_HOTEL_ORDER_PAY);
                return;
            }

            Intent intent = null;
            // Screen choice: CREDIT opens the credit screen with payType 3 and the channel id.
            // FLASH opens the flash-live screen when Payment is 1, otherwise its guarantee
            // variant. Any other flow opens the booking counter for booking orders, the prepay
            // counter when Payment is 1, and the vouch counter otherwise.
            if (paymentFlowType == PAYMENTFLOWTYPE_CREDIT) {
                intent = RouteCenter
                        .buildIntent(getActivity(),
                                RouteConfig.PreHotelPaymengXYZ.getPackageName(),
                                RouteConfig.PreHotelPaymengXYZ.getAction());
                intent.putExtra("payType", 3);
                intent.putExtra("channelId", creditChannelId);
            } else if (paymentFlowType == PAYMENTFLOWTYPE_FLASH) {
                if (Payment == 1) {
                    intent = RouteCenter
                            .buildIntent(getActivity(),
                                    RouteConfig.PreHotelPaymengFlashLive.getPackageName(),
                                    RouteConfig.PreHotelPaymengFlashLive.getAction());
                } else {
                    intent = RouteCenter
                            .buildIntent(getActivity(),
                                    RouteConfig.PreHotelPaymengFlashLiveGuarantee.getPackageName(),
                                    RouteConfig.PreHotelPaymengFlashLiveGuarantee.getAction());
                }
            } else {
                if (orderResp.isBooking) {
                    intent = RouteCenter.buildIntent(getActivity(), RouteConfig.BookingHotelPaymentCounter.getPackageName(), RouteConfig.BookingHotelPaymentCounter.getAction());
                } else if (Payment == 1) {
                    intent = RouteCenter
                            .buildIntent(getActivity(),
                                    RouteConfig.PreHotelPaymengCounterImpl.getPackageName(),
                                    RouteConfig.PreHotelPaymengCounterImpl.getAction());
                } else {
                    intent = RouteCenter
                            .buildIntent(getActivity(),
                                    RouteConfig.VouchHotelPaymengCounterImpl.getPackageName(),
                                    RouteConfig.VouchHotelPaymengCounterImpl.getAction());
                }
            }
            // With a cancel-insurance price of 12.5, the remark reads "(含￥" plus
            // MathUtils.formatPrice(12.5) plus "保险)"; with no matching insurance, no remark is
            // added.
            double insuranceAmount = getCancelInsuranceAmount(orderResp);
            if (insuranceAmount > 0) {
                intent.putExtra("Payment_PriceRemark",
                        String.format("(含%1$s保险)", "￥"
                                + MathUtils.formatPrice(insuranceAmount)));
            }
            intent.putExtra("orderId", String.valueOf(orderResp.OrderNo));
            intent.putExtra("hotelName", orderResp.HotelName);
            intent.putExtra("totalPrice", orderResp.payAmount);
            intent.putExtra("weiXinProductName",
                    "途悦酒店（酒店订单ID：" + String.valueOf(orderResp.OrderNo) + ")");
            intent.putExtra("tradeToken", orderResp.tradeNo);     //token
            intent.putExtra("notifyUrl", orderResp.notifyUrl);
            intent.putExtra("isCanback", true);
            // payFrom is 0 when Payment is 1, otherwise 5.
            intent.putExtra("payFrom", Payment == 1 ? 0 : 5);
            intent.putExtra("descTitle", orderResp.HotelName);
            intent.putExtra("descSubhead", orderResp.MRoomTypeName + "\t（"
                    + (int) orderResp.RoomCount + "间）");
            // Both dates are normalised to yyyy-MM-dd before DateTimeUtils.daysBetween counts the
            // nights between arrival and departure.
            String nightStr = "共"
                    + DateTimeUtils.daysBetween(CalendarUtils.parseCalendar(HotelUtils.formatDateString("yyyy-MM-dd", orderResp.ArriveDate)),
                    CalendarUtils.parseCalendar(HotelUtils.formatDateString("yyyy-MM-dd", orderResp.LeaveDate))) + "晚";
            intent.putExtra("descInfo", String.format("%1$s入住    %2$s离店",
                    HotelUtils.formatDateString("MM月dd日", orderResp.ArriveDate),
                    HotelUtils.formatDateString("MM月dd日", orderResp.LeaveDate))
                    + "\t" + nightStr);
            // Uses the prepay rule when Payment is 1 and the rule is present. Otherwise it uses
            // the vouch rule if present, so a Payment 1 order without a prepay rule can show the
            // vouch rule. With neither rule, the string stays empty.
            String footStr = "";
            if (Payment == 1 && !HotelUtils.isNullOrEmptyObject(orderResp.PrepayRule)) {
                footStr = orderResp.PrepayRule;
            } else if (!HotelUtils.isNullOrEmptyObject(orderResp.VouchRule)) {
                footStr = orderResp.VouchRule;
            }

            intent.putExtra("footInfo1", footStr);
            if (orderResp.payTypes != null && orderResp.payTypes.size() > 0) {
                // Only the first entry of payTypes is passed on.
                intent.putExtra("productId", orderResp.payTypes.get(0)); //支付产品id
            }
            if (orderResp.isVouchInsurance) {
                intent.putExtra("bundle_key_4_canceling_coverage", 1);//是否展示取消保障
            }
            intent.putExtra("bundle_key_4_countdown_time", orderResp.countDown);//CountDown
            startActivityForResult(intent, REQUEST_CODE_HOTEL_ORDER_PAY);

            // Tracking runs only after a successful launch; the event name follows Payment, with
            // "topay" for 1 and "toguarantee" otherwise.
            MVTTools.setCH("hint");
            InfoEvent event = new InfoEvent();
            JSONObject etInfo = new JSONObject();
            etInfo.put("oid", orderResp.OrderNo);
            event.put("etinf", etInfo.toJSONString());
            if (Payment == 1) {
                MVTTools.recordInfoEvent(MVT_PAGE, "topay", event);
            } else {
                MVTTools.recordInfoEvent(MVT_PAGE, "toguarantee", event);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A failed route lookup launches nothing and records no tracking event.
            e.printStackTrace();
        }
    }

    /**
     * Returns the price of the first insurance whose id equals CANCELINSURANCE, or 0 when the list
     * is null, empty or has no match. Calling equals on the constant also handles a null
     * insuranceId.
     */
    private double getCancelInsuranceAmount(GetHotelOrderResp orderResp) {
        double cancelInsuranceAmount = 0;
        List<OrderInsurance> insuranceList = orderResp.insuranceList;
        if (null == insuranceList || insuranceList.size() == 0)
            return cancelInsuranceAmount;
        for (OrderInsurance orderInsurance : insuranceList) {
            if (CANCELINSURANCE.equals(orderInsurance.insuranceId)) {
                cancelInsuranceAmount = orderInsurance.insurancePrice.doubleValue();
                break;
            }
        }
        return cancelInsuranceAmount;
    }

    private void requestDetailForGuideMe(RecentHotelOrderInfo recentHotelOrderInfo) {
        RequestOption requestOption = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("HotelId", recentHotelOrderInfo.hotelId);
        Calendar checkInDate = CalendarUtils.getChinaCalendar();
        // Cloned so that adding one day to check-out leaves check-in unchanged: check-in is today
        // in the China calendar, and check-out is the next day.
        Calendar checkOutDate = (Calendar) checkInDate.clone();
        checkOutDate.add(Calendar.DATE, 1);
        param.put("CheckInDate", HotelUtils.calendarToJsonDate(checkInDate));
        param.put("CheckOutDate", HotelUtils.calendarToJsonDate(checkOutDate));
        param.put(AppConstants.KEY_ENTRANCE_ID, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrEntraceId());
        param.put(AppConstants.KEY_ACTIVITY_ID, HotelSearchTraceIDConnected.getIdWithMyHoteOrderCardToHotelDetails.getStrActivityId());

        requestOption.setJsonParam(param);
        // The reply goes through onTaskPost under getHotelDetailWithoutProduct and on to
        // processGuideMeToHotelResponse.
        requestHttp(requestOption, HomeApi.getHotelDetailWithoutProduct, StringResponse.class, true);
    }

    private void processGuideMeToHotelResponse(JSONObject dataObject) {
        // getDoubleValue yields 0 for a missing field, so coordinates are always present as text,
        // even if they are zero.
        Double lat = dataObject.getDoubleValue("Latitude");
        Double lng = dataObject.getDoubleValue("Longitude");
        String name = dataObject.getString("HotelName");
        String address = dataObject.getString("Address");
        String cityName = dataObject.getString("CityName");
        String hotelId = dataObject.getString("HotelId");
        final Bundle params = new Bundle();
        params.putString("cityName", cityName);
        params.putString("hotelLatitude", lat.toString());
        params.putString("hotelLongitude", lng.toString());
        params.putString("hotelName", name);
        params.putString("hotelAddress", address);
        params.putString("hotelId", hotelId);
        // Opens the hotel map route with the hotel's name, address, city, id and coordinates as
        // string extras.
        URLBridge.createInnerRouter("hotel", "detailMap").withExtras(params).start(getActivity());
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
        super.onTaskPost(elongRequest, response);
        if (response == null) {
            return;
        }

        JSONObject jsonObject;
        try {
            // A reply that is not valid JSON is logged and dropped.
            jsonObject = (JSONObject) JSONObject
                    .parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.writeLog(TAG, "", e);
            return;
        }

        if (jsonObject == null) {
            return;
        }

        // The husky identifies which HomeApi call made the request and decides the branch below; a
        // request without one is ignored.
        IHusky husky = elongRequest.getOption().getHusky();
        if (husky == null) {
            return;
        }

        // Replies that fail checkJSONResponse are dropped without any message.
        if (checkJSONResponse(jsonObject)) {
            switch ((HomeApi) husky) {
                case getAppConfig:
                    gotoH5FeedBackPage(jsonObject);
                    break;
                case getHotelOrder:
                    gotoPayment(jsonObject);
                    break;
                case urgeConfirmOrder:
                    ToastUtil.showCenter(getActivity(), (String) jsonObject.get("Message"));
                    if (interactionListener != null) {
                        interactionListener.refreshFastOperateOrder();
                    }
                    break;
                case getHotelDetailWithoutProduct:
                    processGuideMeToHotelResponse(jsonObject);
                    break;
                case ignoreComment:
                    // Refreshes 500 ms later on the Looper of the thread handling the reply; the
                    // listener is checked again at that time, since it may have changed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionListener != null) {
                                interactionListener.refreshFastOperateOrder();
                            }
                        }
                    }, 500);
                    break;
            }
        }
    }

    private void getFeedBackLinkInfo() {
        try {
            JSONObject obj = new JSONObject();
            // Asks the config service for the "feedbackurl" key; the reply is handled under
            // getAppConfig.
            obj.put("AppKey", "feedbackurl");
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, HomeApi.getAppConfig, StringResponse.class, true);
        } catch (JSONException e) {
            LogWriter.writeLog(e, 0);
        }
    }

    private void requestIgnoreComment(final long orderNo, boolean showDialog) {
        RequestOption optioinRequest = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("orderNo", orderNo);
        // "H" is the business type sent with every ignore-comment request.
        object.put("businessType", "H");
        optioinRequest.setJsonParam(object);
        requestHttp(optioinRequest, HomeApi.ignoreComment, StringResponse.class, showDialog);
    }

    /**
     * Formats a Calendar as "/Date(millis+0800)/", for example 1000 ms gives "/Date(1000+0800)/",
     * and returns null for null. The offset is fixed text whatever the Calendar's time zone.
     */
    public static final String toJSONDate(Calendar date) {
        if (date == null) {
            return null;
        } else {
            StringBuilder buffer = new StringBuilder();
            buffer.append("/Date(");
            buffer.append(date.getTimeInMillis());
            buffer.append("+0800)");
            buffer.append("/");
            return buffer.toString();
        }
    }

    @Override
    protected void onTabRestart() {

    }

    /**
     * Sizes the horizontal list to its first item only; setOrderFastOperateData supplies at least
     * one item, so position 0 exists. measure(0, 0) passes UNSPECIFIED specs, so the item reports
     * its natural height.
     */
    public void setListViewHeightBasedOnChildren(HorizontalListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, listView);
        if (listItem == null)
            return;
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        itemHeight = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * The host implements this; refreshFastOperateOrder is called after returning screens and
     * after the urge and ignore-comment replies, and the same listener object is also handed to
     * the adapter.
     */
    public interface OnFragmentInteractionListener {

        void refreshFastOperateOrder();

        void deleteRefreshFastOperatorOrder(RecentHotelOrderInfo recentHotelOrderInfo, int position);
    }

    /**
     * 读取待办订单关闭时记录的年月
     *
     * @return 与当前年月相同时返回 true，否则返回 false
     */
    private boolean isDeleteOrderCache() {
        // An empty stored value returns false. Otherwise the first part is read as the year and
        // the second as the month, and the result is true only when both match the current year
        // and month.
        String year_month = PreferencesUtil.getString2(HOME_ORDER_FAST_OPERATE_CLOSE_YEAR_MONTH, "");
        if (!year_month.equals("")) {
            String[] time_ym = year_month.split(",");
            int year = DateTimeUtils.getCurrentYear();
            int month = DateTimeUtils.getCurrentMonth();
            int year_time = Integer.parseInt(time_ym[0]);
            int month_time = Integer.parseInt(time_ym[1]);
            if (year == year_time && month == month_time) {
                return true;
            }
        }
        return false;
    }
}
