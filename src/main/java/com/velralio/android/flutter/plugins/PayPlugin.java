/*
 * Connects a Flutter method channel to native payment counter pages. Each supported call
 * (invoicePay, hotelPay, ihotelPay, ihotelGuaranteePay, pay) is kept as the one pending result,
 * then a payment activity is started with a request code from 1200 to 1204. onActivityResult turns
 * RESULT_OK into 0 or "0" and any other result into 1 or "1", then frees the pending slot.
 * hotelPay first loads the hotel order over HTTP and builds the counter intent from that response.
 * The activity and engine bindings come from the Flutter lifecycle callbacks and must be attached
 * before a page can open.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.android.flutter.FlutterMainActivity;
import com.velralio.android.flutter.R;
import com.velralio.android.flutter.config.FlutterAPI;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.utils.NumberUtil;
import com.velralio.base.utils.StringUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.payment.PaymentCounterActivity;
import com.velralio.utils.CalendarUtils;
import com.velralio.utils.StringUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PayPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin,
        PluginRegistry.ActivityResultListener, ActivityAware {

    /**
     * Host activity, set on attach and cleared on detach; it starts the payment pages, resolves
     * strings and owns the loading dialog.
     */
    private Activity activity;

    /**
     * Kept only so the activity result listener can be removed again on detach.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * The single pending channel reply; non-null means a call is in flight. Every path that
     * replies clears it first, so a new call is accepted afterwards.
     */
    private MethodChannel.Result result;

    /**
     * Engine binding, used for the application context when building order intents and as a
     * readiness check before the pay counter opens.
     */
    private FlutterPlugin.FlutterPluginBinding binding;

    /**
     * Splits date-time strings so only the part before the first space is kept; for example "A B"
     * becomes "A".
     */
    private String separator = " ";

    private void startPaymentCounter(JSONObject json) {
        // Without an attached activity and engine no page opens and the call is answered with 1.
        if (json == null || binding == null || activity == null) {
            // The field is cleared before replying, so a call made from the reply's own handler is
            // not rejected as in flight.
            MethodChannel.Result pending = this.result;
            this.result = null;
            pending.success(1);
            return;
        }
        Intent intent = new Intent(activity, PaymentCounterActivity.class);
        // fastjson's getIntValue, getLongValue, getDoubleValue and getBooleanValue give 0 or false
        // for missing keys, so absent numeric fields reach the page as zero.
        intent.putExtra("bizType", json.getIntValue("businessType"));
        if (json.containsKey("companyCode")) {
            // The code is read as an int and passed on as a string, e.g. 12 becomes "12"; the
            // extra is left out when the key is missing.
            intent.putExtra("bundle_key_4_companycode", "" + json.getIntValue("companyCode"));
        }
        intent.putExtra("orderId", json.getString("orderNo"));
        // productName fills both the hotel name and the WeChat product name extras.
        intent.putExtra("hotelName", json.getString("productName"));
        intent.putExtra("weiXinProductName", json.getString("productName"));
        intent.putExtra("descTitle", json.getString("title"));
        intent.putExtra("descSubhead", json.getString("subTitle"));
        intent.putExtra("descInfo", json.getString("desc"));
        intent.putExtra("supportCA", json.getBooleanValue("isSupportCA"));
        intent.putExtra("bundle_key_4_countdown_time", json.getLongValue("countDown"));
        intent.putExtra("bundle_key_4_countdown_desc", json.getString("countDownTips"));
        intent.putExtra("isCanback", json.getBooleanValue("isCanback"));
        intent.putExtra("notifyUrl", json.getString("notifyUrl"));
        intent.putExtra("tradeToken", json.getString("tradeToken"));
        intent.putExtra("totalPrice", json.getDoubleValue("totalPrice"));
        // Request 1204 is answered in onActivityResult with an integer, 0 on RESULT_OK and 1
        // otherwise.
        activity.startActivityForResult(intent, 1204);
    }

    /**
     * Codes 1200 and 1204 reply with integers, while 1201 to 1203 reply with strings, matching
     * what each calling path started.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean resp = true;
        switch (requestCode) {
            case 1200:
                if (resultCode == Activity.RESULT_OK) {
                    this.result.success(0);
                } else {
                    this.result.success(1);
                }
                break;
            case 1201:
            case 1202:
                if (resultCode == Activity.RESULT_OK) {
                    this.result.success("0");
                } else {
                    this.result.success("1");
                }
                break;
            case 1203:
                if (resultCode == Activity.RESULT_OK) {
                    this.result.success("0");
                } else {
                    this.result.success("1");
                }
                break;
            case 1204:
                if (resultCode == Activity.RESULT_OK) {
                    this.result.success(0);
                } else {
                    this.result.success(1);
                }
                break;
            // Codes not started here are reported as not handled so other listeners can take them,
            // and the pending result stays untouched.
            default:
                resp = false;
        }
        // Cleared only for the request codes above, so the next method call is accepted again.
        if (resp) {
            this.result = null;
        }

        return resp;
    }

    /**
     * Registering the listener routes results of pages started by this plugin back to
     * onActivityResult.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        this.activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    /**
     * Registers this instance as the handler on the "com.velralio.app/pay" channel; the channel
     * object itself is not stored.
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
        BinaryMessenger messenger = binding.getBinaryMessenger();
        MethodChannel channel = new MethodChannel(messenger, "com.velralio.app/pay");
        channel.setMethodCallHandler(this);
    }

    /**
     * Removes the result listener and drops the activity; a pending result is not answered here.
     */
    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        this.activity = null;
    }

    /**
     * A configuration change is handled as a full detach; the reattach callback runs the normal
     * attach again.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * Re-reads the new activity and registers the result listener on the new binding.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * Null calls or results are ignored without any reply.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call == null || result == null) {
            return;
        }
        // Only one call may be in flight. While a result is pending, a second call returns without
        // ever replying. The slot is freed once a reply is sent.
        if (this.result != null) {
            return;
        }
        this.result = result;

        // invoicePay maps businessType to a route: 1005 prepay counter, 1001 vouch counter, 1034,
        // 1035 and 1036 to their own counters. A missing type becomes -1, which matches no branch
        // and is answered with 1.
        if ("invoicePay".equals(call.method)) {
            int bizType = call.argument("businessType") == null ? -1
                    : (int)call.argument("businessType");
            RouteConfig routerConfig = null;
            if (bizType == 1005) {
                routerConfig = RouteConfig.PreHotelPaymengCounterImpl;
            } else if (bizType == 1001) {
                routerConfig = RouteConfig.VouchHotelPaymengCounterImpl;
            } else if (bizType == 1034) { //新易住
                routerConfig = RouteConfig.PreHotelPaymengXYZ;
            } else if (bizType == 1035) { //非担保 闪住
                routerConfig = RouteConfig.PreHotelPaymengFlashLive;
            } else if (bizType == 1036) { //担保 闪住
                routerConfig = RouteConfig.PreHotelPaymengFlashLiveGuarantee;
            }

            // An unmapped business type frees the slot and replies with the integer 1 without
            // opening any page.
            if (routerConfig == null) {
                this.result = null;
                result.success(1);
                return;
            }
            String orderId = (String)call.argument("orderNo");
            String title = (String)call.argument("title");
            String subTitle = (String)call.argument("subTitle");
            String desc = (String)call.argument("desc");
            Boolean isCanback = (Boolean)call.argument("isCanBack");
            String cancelButtonTitle = (String) call.argument("cancelButtonTitle");
            String notifyUrl = (String) call.argument("notifyUrl");
            String tradeToken = (String) call.argument("tradeToken");
            String weiXinProductName = (String) call.argument("weiXinProductName");
            // Missing price is sent as -1, and missing booleans are sent as false.
            Double totalPrice = (Double) call.argument("totalPrice");
            Boolean isShowHotelOrderDetail = (Boolean) call.argument("isShowHotelOrderDetail");
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putDouble("totalPrice", totalPrice == null ? -1 : totalPrice);
            bundle.putString("weiXinProductName", weiXinProductName);
            bundle.putString("tradeToken", tradeToken);
            bundle.putString("notifyUrl", notifyUrl);
            bundle.putString("backConfirmContent", cancelButtonTitle);
            bundle.putBoolean("isCanback", isCanback == null ? false : isCanback);
            bundle.putString("descTitle", title);
            bundle.putString("descSubhead", subTitle);
            bundle.putString("descInfo", desc);
            bundle.putBoolean("isShowHotelOrderDetail", isShowHotelOrderDetail == null ? false : isShowHotelOrderDetail);
            // Routed with request 1200, so the reply is the integer 0 or 1.
            RouteCenter.routeWithCode(activity, routerConfig.getRoutePath(),
                    bundle, 1200);
        } else if ("hotelPay".equals(call.method)) {
            // For hotelPay the call's argument is the order number string itself, not a map.
            String orderId = (String) call.arguments;
            fetchHotelOrder(orderId);
        } else if ("ihotelPay".equals(call.method)) {
            // Without arguments the call is answered with "1" and no page opens.
            if (call.arguments() == null) {
                finishWithFailure();
                return;
            }
           // The argument map is serialized and parsed again to get a fastjson JSONObject for the
           // builder.
           JSONObject json = JSON.parseObject(JSON.toJSONString(call.arguments()));
           startGlobalHotelPayment(json);
        } else if ("ihotelGuaranteePay".equals(call.method)) {
            if (call.arguments() == null) {
                finishWithFailure();
                return;
            }
            // Same conversion as ihotelPay; the booking page answers through request 1203.
            JSONObject json = JSON.parseObject(JSON.toJSONString(call.arguments()));
            startGlobalHotelBookingPayment(json);
        } else if ("pay".equals(call.method)) {
            // Unlike the ihotel paths, a missing pay argument is answered with the integer 1, not
            // the string "1".
            if (call.arguments() == null) {
                this.result = null;
                result.success(1);
                return;
            }
            JSONObject json = JSON.parseObject(JSON.toJSONString(call.arguments()));
            startPaymentCounter(json);
        } else {
            // Unknown methods free the slot before reporting notImplemented, so the next call is
            // accepted.
            this.result = null;
            result.notImplemented();
        }
    }

    /**
     * Only the two known host activity types have a loading dialog; any other host shows no
     * indicator.
     */
    private void showLoading() {
        if (activity == null) {
            return;
        }
        if (activity instanceof FlutterMainActivity) {
            ((FlutterMainActivity)activity).showLoading();
        } else if (activity instanceof ELongBoostActivity) {
            ((ELongBoostActivity)activity).showLoading();
        }
    }

    /**
     * Replies with the string "1" and frees the slot; with no pending result it does nothing, so a
     * repeated call sends nothing.
     */
    private void finishWithFailure() {
        if (this.result != null) {
            MethodChannel.Result pending = this.result;
            this.result = null;
            pending.success("1");
        }
    }

    /**
     * Mirrors showLoading for the same two host activity types.
     */
    private void hideLoading() {
        if (activity == null) {
            return;
        }
        if (activity instanceof FlutterMainActivity) {
            ((FlutterMainActivity)activity).dismissLoading();
        } else if (activity instanceof ELongBoostActivity) {
            ((ELongBoostActivity)activity).dismissLoading();
        }
    }

    /**
     * Opens the global hotel payment counter. Any exception while building the intent is logged
     * and shown as the network toast, and the call is answered with "1".
     */
    public void startGlobalHotelPayment(JSONObject json) {
        try {
            // The intent comes from the route's package and action; its result returns as request
            // 1202 with a string reply.
            Intent intent = RouteCenter.buildIntent(activity, RouteConfig.GlobalHotelRestructPaymentCounterImpl.getPackageName(),
                    RouteConfig.GlobalHotelRestructPaymentCounterImpl.getAction());
            intent.putExtra("orderId", json.getString("gorderId"));
            intent.putExtra("hotelName", json.getString("hotelName"));
            // gpayAmount becomes the total price, and is 0 when missing.
            intent.putExtra("totalPrice", json.getDoubleValue("gpayAmount"));
            intent.putExtra("weiXinProductName", json.getString("hotelName"));
            intent.putExtra("tradeToken", json.getString("tradeNo"));
            intent.putExtra("notifyUrl", json.getString("notifyUrl"));
            // payFrom and the back and order flags are fixed values for this flow.
            intent.putExtra("payFrom", 4);
            intent.putExtra("isCanback", true);
            intent.putExtra("isFromGenerateOrder", false);
            intent.putExtra("descTitle", json.getString("hotelName"));
            // Subhead is the room type name, a tab, then the room count in full-width parentheses.
            intent.putExtra("descSubhead", json.getString("roomTypeName") + "\t（" + json.getString("roomCount") + "间）");

            String beginDate = json.getString("deliveryBeginTime");
            String endDate = json.getString("deliveryEndTime");
            if (!StringUtils.isBlankString(beginDate)) {
                // Only the date part before the first space is kept; blank values are passed on as
                // they are.
                beginDate = beginDate.split(this.separator)[0];
            }
            if (!StringUtils.isBlankString(endDate)) {
                endDate = endDate.split(this.separator)[0];
            }
            // Both dates fill the check-date string resource, then a tab and the night count from
            // nightsNum are appended.
            String descinfo = activity.getString(R.string.fl_hotel_pay_check_date, beginDate, endDate);
            descinfo = descinfo + "\t" + "共" + json.getString("nightsNum") + "晚";
            intent.putExtra("descInfo", descinfo);
            intent.putExtra("footInfo1", json.getString("cancelDetailPolicy"));
            // 1202 is answered with "0" on RESULT_OK and "1" otherwise.
            activity.startActivityForResult(intent, 1202);
        } catch (Exception e) {
            LogWriter.logException("PayPlugin", "", e);
            finishWithFailure();
            ToastUtil.show(activity.getString(R.string.fl_network_disconnect));
        }
    }

    private void fetchHotelOrder(String orderId) {
        // An empty order id is answered with "1" and sends no request.
        if (StringUtil.isEmpty(orderId)) {
            finishWithFailure();
            return;
        }
        // The order number is sent as the OrderNo field, converted to a long by NumberUtil.toLong.
        RequestOption requestOption = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("OrderNo", NumberUtil.toLong(orderId, 0L));
        requestOption.setJsonParam(json);

        // The endpoint is chosen through setHusky with the hotel order API constant.
        requestOption.setHusky(FlutterAPI.getHotelOrder);

        // onTaskReady shows the loading dialog; both response callbacks hide it and pass the
        // response on, and the string error callback hides it and answers "1" with no toast.
        ElongHttpClient.requestWithBackCallback(requestOption,
                BaseResponse.class, new ElongReponseCallBack() {
                    @Override
                    public void onError(BaseResponse response) {
                        hideLoading();
                        handleHotelOrderResponse(response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        hideLoading();
                        handleHotelOrderResponse(response);
                    }

                    @Override
                    public void onTaskReady(ElongRequest request) {
                        // The base class is called before the loading dialog appears.
                        super.onTaskReady(request);
                        showLoading();
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        finishWithFailure();
                    }
                });
    }

    /**
     * Picks a counter page from isBooking, paymentFlowType, Payment and VouchSet, fills its extras
     * from the order, and starts it with request 1201. Error and null responses are answered with
     * "1" and a toast.
     */
    private void handleHotelOrderResponse(BaseResponse response) {
        // The page may have been left while the order loaded; then no counter opens and "1" is answered.
        if (activity == null) {
            finishWithFailure();
            return;
        }
        if (response != null) {
            if (!response.isIsError()) {
                JSONObject json = JSON.parseObject(response.getRespContent());
                int payMent = json.getIntValue("Payment");
                long orderId = json.getLongValue("OrderNo");
                double sumPrice = json.getDoubleValue("SumPrice");
                String hotelName = json.getString("HotelName");
                String hotelId = json.getString("HotelId");
                long countDown = json.getLongValue("countDown");
                // Arrival and leave dates are normalized to yyyy-MM-dd and then parsed to Date
                // objects, which are used for display and to count nights.
                String arriveDate = CalendarUtils.formatDate("yyyy-MM-dd", json.getString("ArriveDate"));
                String leaveDate = CalendarUtils.formatDate("yyyy-MM-dd", json.getString("LeaveDate"));
                Date dtArrive = CalendarUtils.parseDate(arriveDate).getTime();
                Date dtLeave = CalendarUtils.parseDate(leaveDate).getTime();
                String roomTypeName = json.getString("MRoomTypeName");
                int roomCount = json.getIntValue("RoomCount");
                JSONObject thirdPartyPayInfo = json.getJSONObject("ThirdPartyPaymentInfo");
                // Defaults to 0 when the order has no third-party payment info.
                Double paymentAmount = 0d;

                if (thirdPartyPayInfo != null) {
                    paymentAmount = thirdPartyPayInfo
                            .getDoubleValue("PaymentAmount");
                }

                String prepayRule = json.getString("PrepayRule");
                String vouchRule = json.getString("VouchRule");
                // Any exception while building or starting the intent is logged, answered with "1"
                // and shown as the network toast.
                try {
                    Integer paymentFlowType = json.getInteger("paymentFlowType");
                    String vouchSet = json.getString("VouchSet");

                    Intent intent = null;
                    // isBooking takes priority. Otherwise flow type 0 picks the prepay counter
                    // when Payment is 1 and the vouch counter otherwise, type 1 picks the XYZ
                    // counter, and type 2 picks the flash-live page by VouchSet.
                    if (json.getBooleanValue("isBooking")) {
                        //封装信息，跳转预订支付页面
                        intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                RouteConfig.BookingHotelPaymentCounter.getPackageName(),
                                RouteConfig.BookingHotelPaymentCounter.getAction());
                    } else if (paymentFlowType == 0) {
                        if (payMent == 1) {
                            intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                    RouteConfig.PreHotelPaymengCounterImpl.getPackageName(),
                                    RouteConfig.PreHotelPaymengCounterImpl.getAction());
                        } else {
                            intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                    RouteConfig.VouchHotelPaymengCounterImpl.getPackageName(),
                                    RouteConfig.VouchHotelPaymengCounterImpl.getAction());
                        }
                    } else if (paymentFlowType == 1) {
                        intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                RouteConfig.PreHotelPaymengXYZ.getPackageName(),
                                RouteConfig.PreHotelPaymengXYZ.getAction());

                        String creditChannelId = json.getString("creditChannelId");
                        if (StringUtils.isValidString(creditChannelId)) {
                            // With a valid credit channel id the XYZ counter gets payType 3 and
                            // that channel id.
                            intent.putExtra("payType", 3);
                            intent.putExtra("channelId", creditChannelId);
                        }

                    } else if (paymentFlowType == 2) { // 闪住预付

                        // A VouchSet of exactly "CreditCard" selects the non-guarantee flash-live
                        // page; any other value selects the guarantee page.
                        if ("CreditCard".equals(vouchSet)) {
                            intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                    RouteConfig.PreHotelPaymengFlashLive.getPackageName(),
                                    RouteConfig.PreHotelPaymengFlashLive.getAction());
                        } else {
                            intent = Mantis.getPluginIntent(binding.getApplicationContext(),
                                    RouteConfig.PreHotelPaymengFlashLiveGuarantee.getPackageName(),
                                    RouteConfig.PreHotelPaymengFlashLiveGuarantee.getAction());
                        }
                    }

                    // Each insurance entry of type 0 overwrites price, so the last one wins; for
                    // entries (type 0, 10), (type 1), (type 0, 25) the price is 25.
                    BigDecimal price = null;
                    JSONArray insuranceList = json.getJSONArray("insuranceList");
                    if (insuranceList != null && insuranceList.size() > 0) {
                        for (int i = 0; i < insuranceList.size(); i++) {
                            int insuranceType = insuranceList.getJSONObject(i).getIntValue("insuranceType");
                            if (insuranceType == 0) {
                                price = insuranceList.getJSONObject(i).getBigDecimal("insurancePrice");
                            }
                        }
                    }
                    // The remark is added only when the integer part is above 0, so a price of 0.5
                    // adds no remark.
                    if (price != null && price.intValue() > 0) {
                        intent.putExtra("Payment_PriceRemark", String.format("(含%1$s保险)", "￥" + FlutterUtils.formatDouble(price.doubleValue())));
                    }
                    // The vouch-insurance flag is passed as 1 or 0.
                    intent.putExtra("bundle_key_4_canceling_coverage", json.getBooleanValue("isVouchInsurance") ? 1 : 0);

                    // PayTypes holds a JSON array as a string; its first entry becomes the
                    // productId.
                    List<String> payTypes = JSON.parseArray(json.getString("PayTypes"), String.class);
                    if (payTypes != null && payTypes.size() > 0) {
                        intent.putExtra("productId", payTypes.get(0));
                    }
                    intent.putExtra("orderId", String.valueOf(orderId));
                    intent.putExtra("hotelName", hotelName);
                    // The shown total comes from payAmount, not from SumPrice.
                    intent.putExtra("totalPrice", json.getDouble("payAmount"));
                    intent.putExtra("weiXinProductName", "艺龙酒店（酒店订单ID："
                            + String.valueOf(orderId) + ")");
                    intent.putExtra("tradeToken", json.getString("tradeNo"));
                    intent.putExtra("notifyUrl", json.getString("notifyUrl"));
                    intent.putExtra("isCanback", true);
                    // payFrom is 0 for Payment 1 and 5 for any other payment type.
                    intent.putExtra("payFrom", payMent == 1 ? 0 : 5);
                    intent.putExtra("isCanback", true);
                    intent.putExtra("descTitle", hotelName);
                    String ticketDesc = json.getString("ticketDesc");
                    // A non-blank ticket description is added in a second pair of parentheses
                    // after the room count.
                    if (!StringUtils.isBlankString(ticketDesc)) {
                        intent.putExtra("descSubhead", roomTypeName + "\t（"
                                + roomCount + "间）（" + ticketDesc + "）");
                    } else {
                        intent.putExtra("descSubhead", roomTypeName + "\t（"
                                + roomCount + "间）");
                    }
                    // Arrival and leave dates are formatted as month and day and inserted into the
                    // check-date string.
                    String leaveNow = activity
                            .getString(R.string.fl_hotel_pay_check_date, FlutterUtils.formatDateWithPattern(dtArrive, "MM月dd日"),
                                    FlutterUtils.formatDateWithPattern(dtLeave, "MM月dd日"));

                    // The night count is at least 1; an arrival and leave on the same day gives 0
                    // and is raised to 1.
                    int days = FlutterUtils.daysBetween(dtArrive, dtLeave);

                    if (days <= 0) {
                        days = 1;
                    }

                    String nowStr = "共" + days + "晚";
                    String date = leaveNow + "\t" + nowStr;

                    intent.putExtra("descInfo", date);

                    // 倒计时
                    intent.putExtra("bundle_key_4_countdown_time", countDown);

                    String footinfo;
                    // With Payment 1 and a non-blank prepayRule the prepay rule is shown;
                    // otherwise vouchRule is used if non-blank, else prepayRule, which may be
                    // blank.
                    if (payMent != 1 || StringUtils.isBlankString(prepayRule)) {
                        if (!StringUtils.isBlankString(vouchRule)) {
                            footinfo = vouchRule;
                        } else {
                            footinfo = prepayRule;
                        }
                    } else {
                        footinfo = prepayRule;
                    }

                    intent.putExtra("footInfo1", footinfo);
                    // 1201 is answered with the string "0" on RESULT_OK and "1" otherwise.
                    activity.startActivityForResult(intent, 1201);
                } catch (Exception e) {
                    LogWriter.logException("PayPlugin", (String) null, e);
                    finishWithFailure();
                    ToastUtil.show(activity.getString(R.string.fl_network_disconnect));
                }
            } else {
                // A server error answers "1" and shows the server's message, or the network text
                // when that message is blank.
                finishWithFailure();
                if (StringUtils.isBlankString(response.getErrorMessage())) {
                    ToastUtil.show(activity.getString(R.string.fl_network_disconnect));
                } else {
                    ToastUtil.show(response.getErrorMessage());
                }
            }
        } else {
            // A null response is treated like a network failure.
            finishWithFailure();
            ToastUtil.show(activity.getString(R.string.fl_network_disconnect));
        }
    }

    /**
     * Opens the global hotel booking payment page. Failures are logged and shown as the network
     * toast, and the call is answered with "1".
     */
    public void startGlobalHotelBookingPayment(JSONObject json) {

        try {
            // Built from the booking route; its result returns as request 1203 with a string
            // reply.
            Intent intent = RouteCenter.buildIntent(activity, RouteConfig.GlobalHotelRestructPaymentBookingImpl.getPackageName(),
                    RouteConfig.GlobalHotelRestructPaymentBookingImpl.getAction());

            intent.putExtra("orderId", json.getString("gorderId"));
            intent.putExtra("weiXinProductName", json.getString("hotelName"));
            intent.putExtra("prodDescription", json.getString("hotelName"));
            // The total price extra is set only when cashForeignTotalPrice is present, and its
            // value is read from gpayAmount, or 0 when missing.
            String gpayAmount = json.getString("cashForeignTotalPrice");
            if (gpayAmount != null) {
                intent.putExtra("totalPrice", json.getDoubleValue("gpayAmount"));
            }

            intent.putExtra("notifyUrl", json.getString("notifyUrl"));
            intent.putExtra("tradeToken", json.getString("tradeNo"));
            intent.putExtra("isCanback", true); // 可以返回
            if (json.containsKey("bookableCreditCards") ) {
                // The card list is serialized back to a JSON string for the page.
                intent.putExtra("supportPayModeInfo", json.getJSONArray("bookableCreditCards").toJSONString());
            }

            //  预订信息
            intent.putExtra("descTitle", json.getString("hotelName") + "(" + json.getString("hotelNameEn") + ")");
            intent.putExtra("descSubhead", json.getString("roomTypeName") + "\t（" + json.getString("roomCount") + "间）");

            // Dates are reduced to the part before the first space, as in the non-booking flow.
            String beginDate = json.getString("deliveryBeginTime");
            String endDate = json.getString("deliveryEndTime");
            if (!StringUtils.isBlankString(beginDate)) {
                beginDate = beginDate.split(this.separator)[0];
            }
            if (!StringUtils.isBlankString(endDate)) {
                endDate = endDate.split(this.separator)[0];
            }
            String descinfo = activity.getString(R.string.fl_hotel_pay_check_date, beginDate, endDate);
            descinfo = descinfo + "\t" + "共" + json.getString("nightsNum") + "晚";
            intent.putExtra("descInfo", descinfo);
            intent.putExtra("footInfo1", json.getString("cancelDetailPolicy"));


            // 预订支付页面参数
            intent.putExtra("cancelpolicy", json.getString("cancelDetailPolicy"));
            intent.putExtra("localtotalpricetitle", "订单金额");
            String cashForeignCurrency = json.getString("cashForeignCurrency");

            // The extra is the currency string followed by the foreign total, e.g. "X" and 12.5
            // give "X12.5".
            if (cashForeignCurrency != null) {
                intent.putExtra("\"localtotalprice\"", json.getString("cashForeignCurrency") + json.getDoubleValue("cashForeignTotalPrice"));
            }
            // The foreign total string is wrapped in the approximate-yuan parentheses and passed
            // as text.
            intent.putExtra("totalprice", "  (约¥" + json.getString("cashForeignTotalPrice") + ")");
            intent.putExtra("confirmpaytext", "确认提交");


            // 1203 is answered with "0" on RESULT_OK and "1" otherwise.
            activity.startActivityForResult(intent, 1203);
        } catch (Exception e) {
            LogWriter.logException("PayPlugin", "", e);
            finishWithFailure();
            ToastUtil.show(activity.getString(R.string.fl_network_disconnect));
        }
    }
}
