/*
 * Starts the second payment of an existing hotel order from its detail page, using only the
 * activity, contact mobile, order and countdown given to the constructor. pay() is the entry
 * point: in the global environment payOrder either passes an order map to TPaymentUtils or fetches
 * a cashier URL and opens it in WebViewActivity. In other environments orders go to
 * HotelGotoPayment or, when bookable, to the payment counter built in startPaymentPage, whose
 * footer text comes from getPayRule. Every launch uses request code 1, except the web cashier,
 * which uses 20.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.activity.hotelorder.VouchPayUtil;
import com.velralio.hotel.activity.payment.HotelGotoPayment;
import com.velralio.hotel.activity.payment.tpayment.TPaymentUtils;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class HotelOrderDetailsFuctionPayment {
    /**
     * 上下文
     */
    private Activity activity;
    /**
     * 电话
     */
    private String linkMobile;
    /**
     * 订单实体类
     */
    private HotelOrderDetailsTEResp orderDetail;
    /**
     * 处理时间倒计时
     */
    private int countdownTime;

    /**
     * pay() reads orderDetail without a null check outside the global environment, so the order
     * must be non-null there.
     */
    public HotelOrderDetailsFuctionPayment(Activity activity, String linkMobile, HotelOrderDetailsTEResp orderDetail, int countdownTime) {
        this.activity = activity;
        this.linkMobile = linkMobile;
        this.orderDetail = orderDetail;
        this.countdownTime = countdownTime;
    }

    //获取本次到离的天数
    private int getNightCount() {
        // Only feeds the night count text in startPaymentPage.
        return DateTimeUtils.daysBetween(HotelUtils.parseAnyDateToCalendar(orderDetail.ArriveDate), HotelUtils.parseAnyDateToCalendar(orderDetail.LeaveDate));
    }


    // 请求唤醒收银台
    private void requestCashierUrl() {

        // The callback turns the response into a toast, a server error message or the web cashier;
        // a null response or a JSONException returns without telling the user.
        VouchPayUtil payUtil = new VouchPayUtil(orderDetail.OrderNo + "", new VouchPayUtil.AppCashierUrlCallBack() {
            @Override
            public void onTaskTimeout(ElongRequest elongRequest) {
                ToastUtil.showText(activity, "网络错误!");
            }

            @Override
            public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                ToastUtil.showText(activity, "网络错误!");
            }

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
                JSONObject json = null;
                try {
                    if (null != iResponse) {
                        StringResponse response = (StringResponse) iResponse;
                        String result = response.getContent();
                        json = (JSONObject) JSON.parse(result);
                    }
                } catch (JSONException e) {
                    return;
                }
                if (null == json) {
                    return;
                }
                // IsError true shows ErrorMessage, or the generic network text when that message
                // is empty.
                if (null != json && json.getBoolean("IsError")) { // 含有错误
                    String errorStr = json.getString("ErrorMessage");
                    ToastUtil.showText(activity, TextUtils.isEmpty(errorStr) ? "网络错误!" : errorStr);
                    return;
                }

                String cashierUrl = json.getString("cashierUrl");
                boolean isInternationalOrder = json.getBoolean("internationalOrder");
                int payment = json.getInteger("payment");
                // All three must hold: a non-empty cashierUrl, payment 0 and internationalOrder
                // true; for example, payment 1 with a valid URL opens nothing.
                if (!TextUtils.isEmpty(cashierUrl) && 0 == payment && isInternationalOrder) {
                    try {

                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", cashierUrl);
                        // Request code 20 lets the activity tell a return from the web cashier
                        // apart from the code 1 used by the other screens; exceptions from the
                        // launch are swallowed.
                        activity.startActivityForResult(intent, 20);

                    } catch (Exception e) {
                    }
                }
            }
        });
        payUtil.requestCashierUrl();
    }

    /**
     * 支付L接口  任务兜底
     */
    private void payOrder() {

        if (null == orderDetail) {
            DialogUtils.showToast(activity, "支付失败", true);
            return;
        }

        // "1" for a guarantee order with a positive amount, "2" otherwise.
        String isDanBao = hasVouchPayment() ? "1" : "2";  // 国内订单需要
        // 国际担保订单支持微信原生支付，另做处理
        if ((!orderDetail.internationalOrder) || !(hasVouchPayment())) {
            // Domestic orders, and international orders without a guarantee amount, go to
            // TPaymentUtils; only international guarantee orders reach the cashier URL branch.
            HashMap<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("orderSerialId", orderDetail.OrderNo + "");
            userInfo.put("linkMobile", linkMobile);
            userInfo.put("isDanbao", isDanBao);
            userInfo.put("isNewPaymentFlow", String.valueOf(orderDetail.isNewPaymentFlow));
            TPaymentUtils.launchPayment(activity, userInfo, 1);
        } else if (hasVouchPayment()) {
            requestCashierUrl();
        }
    }

    /**
     * 是否是担保订单，并且担保金额大于0
     */
    private boolean hasVouchPayment() {

        // True only when Payment is 0 and VouchMoney is present and above zero: Payment 0 with
        // VouchMoney 100 gives true, while Payment 1, a null VouchMoney or VouchMoney 0 give
        // false.
        boolean isPrepay;
        // 担保订单，并且担保金额>0，isPrepay=false
        if (0 == orderDetail.Payment && null != orderDetail.VouchMoney && orderDetail.VouchMoney.doubleValue() > 0) {
            isPrepay = false;
        } else {
            isPrepay = true;
        }
        return !isPrepay;
    }

    /**
     * Outside the global environment, only a bookable order that is not international and whose
     * orderFrom is neither 2 nor 3 reaches the payment counter; the rest open HotelGotoPayment
     * with back navigation off.
     */
    public void pay() {
        if (HotelUtils.isGlobalEnvironment(activity)) {
            payOrder();
        } else if (orderDetail.internationalOrder) {
            Intent intent = new Intent(activity, HotelGotoPayment.class);
            intent.putExtra("isCanback", false);
            intent.putExtra("orderId", orderDetail.OrderNo + "");
            activity.startActivityForResult(intent, 1);
        } else if (2 != orderDetail.orderFrom && 3 != orderDetail.orderFrom && orderDetail.isBooking) {
            // 非美化接口二次支付
            startPaymentPage(orderDetail);
        } else { // 美化或其它旧接口二次支付
            Intent intent = new Intent(activity, HotelGotoPayment.class);
            intent.putExtra("isCanback", false);
            intent.putExtra("orderId", orderDetail.OrderNo + "");
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * 获取保险额
     *
     * @param type  0取消保险、1保价险
     */
    private double getInsuranceAmount(HotelOrderDetailsTEResp order, int type) {
        // Each match overwrites the total, so the last entry of the requested type wins instead of
        // a sum: entries of type 0 at 20 and type 0 at 30, asked for type 0, give 30; a null or
        // empty list gives 0.
        double insuranceAmount = 0;
        List<OrderInsurance> list = order.insuranceList;
        if (list != null && list.size() > 0) {
            for (OrderInsurance insurance : list) {
                if (type == insurance.insuranceType)
                    insuranceAmount = insurance.insurancePrice
                            .doubleValue();
            }
        }
        return insuranceAmount;
    }

    /**
     * Returns the amount of the first non-null entry that has a non-null amount and isAdditionFree
     * true; otherwise it returns 0, including for a null or empty list.
     */
    private double getAdditionAmount(HotelOrderDetailsTEResp order) {
        double insuranceAmount = 0;
        List<AdditionProductDetail> list = order.addtionProductDetailList;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AdditionProductDetail produce = list.get(i);
                if (null != produce && null != produce.getProductAmount() && produce.isAdditionFree()) {
                    return list.get(i).getProductAmount().doubleValue();
                }
            }
            return insuranceAmount;
        }
        return insuranceAmount;
    }

    /**
     * 按照支付类型，获取相应的提示
     */
    public String getPayRule() {
        // Payment 1 with a non-empty PrepayRule gives PrepayRule; every other case, a prepaid
        // order with an empty PrepayRule included, gives VouchRule or an empty string.
        String payRuleText = "";
        if (1 == orderDetail.Payment && !StringUtils.isEmpty(orderDetail.PrepayRule)) {
            payRuleText = orderDetail.PrepayRule;
        } else {
            if (!StringUtils.isEmpty(orderDetail.VouchRule)) {
                payRuleText = orderDetail.VouchRule;
            }
        }
        return payRuleText;
    }

    /**
     * 跳转到付款页面
     */
    private void startPaymentPage(HotelOrderDetailsTEResp orderDetailResp) {
        try {
            if (null != orderDetailResp) {
                // Payment 1 means prepaid with payFrom 0; any other value is treated as
                // non-prepaid with payFrom 5.
                boolean isPrepay = 1 == orderDetailResp.Payment ? true : false; // 是否预付（1：预付）
                int payFrom = 1 == orderDetailResp.Payment ? 0 : 5; // 付款来源
                Intent intent = HotelOrderFillinUtils.createPaymentCounterIntent(activity, isPrepay, orderDetailResp.isBooking);
                intent.putExtra("orderId", String.valueOf(orderDetailResp.OrderNo)); // 订单号
                intent.putExtra("hotelName", orderDetailResp.HotelName); // 酒店名称
                intent.putExtra("totalPrice", orderDetailResp.payAmount); // 订单应付或已支付总价
                intent.putExtra("weiXinProductName", "星途酒店（酒店订单ID：" + String.valueOf(orderDetailResp.OrderNo) + ")"); // 微信展示的产品名
                intent.putExtra("tradeToken", orderDetailResp.tradeNo); // 判断支付状态的标志
                intent.putExtra("notifyUrl", orderDetailResp.notifyUrl);
                // Unlike the HotelGotoPayment routes, this counter lets the user go back.
                intent.putExtra("isCanback", true); // 二次支付进入收银台返回按钮能否返回，传false为不能返回
                intent.putExtra("payFrom", payFrom);
                intent.putExtra("descTitle", orderDetailResp.HotelName); // 酒店名称
                intent.putExtra("descSubhead", orderDetailResp.RoomTypeName +"\t（" + orderDetailResp.RoomCount + "间）"); // 房名
                String todate = HotelUtils.formatDateValue("MM月dd日", orderDetailResp.ArriveDate);
                String dateToNextDay = HotelUtils.formatDateValue("MM月dd日", orderDetailResp.LeaveDate);
                // Arrival and departure, formatted as month and day, fill the resource; a tab and
                // the night count follow.
                String date = activity.getString(R.string.ih_customer_state2, todate, dateToNextDay); // 一个入住日期"--至"一个离店日期
                String livein = "共" + getNightCount() + "晚";
                intent.putExtra("descInfo",date + "\t" + livein);// 添加入住天数

                // 设置提示语
                double cancelInsuranceAmount = getInsuranceAmount(orderDetailResp, 0);
                // Written only when the type-0 insurance amount is positive.
                if (cancelInsuranceAmount > 0)
                    intent.putExtra(
                            "Payment_PriceRemark",
                            activity.getString(
                                    R.string.ih_hotel_fillin_cancelinsurance_des_contain_pay,
                                    "¥" + MathUtils.formatAmount(cancelInsuranceAmount)));

                // 设置提示语
                double additionAmount = getAdditionAmount(orderDetailResp);
                // Same key as the insurance remark, so when both amounts are positive the addition
                // text replaces it: insurance 20 and addition 10 leave only the addition remark.
                if (additionAmount > 0)
                    intent.putExtra(
                            "Payment_PriceRemark",
                            activity.getString(
                                    R.string.ih_hotel_fillin_addition_des_contain_pay,
                                    "¥" + MathUtils.formatAmount(additionAmount)));

                String footInfo1 = getPayRule();
                intent.putExtra("footInfo1", footInfo1); // 底部提示信息
                //预付的时候需要传支付方式到付款中心做选中态
                if (null != orderDetailResp.payTypes && orderDetailResp.payTypes.size() > 0) {
                    // Only the first pay type is passed, as the option to preselect on the
                    // counter.
                    intent.putExtra("productId", orderDetailResp.payTypes.get(0));
                }
                // Added only when isVouchInsurance is true; otherwise the extra is absent rather
                // than 0.
                if (orderDetailResp.isVouchInsurance) {
                    intent.putExtra("bundle_key_4_canceling_coverage", 1); //取消保险标示  0非取消保险订单，1取消保险订单
                }
                //时间倒计时
                intent.putExtra("bundle_key_4_countdown_time", countdownTime);
                // Request code 1, as on the other payment routes.
                activity.startActivityForResult(intent, 1);
            } else {
                // A null order shows a failure toast and opens nothing.
                DialogUtils.showToast(activity, "支付失败", true);
            }

        } catch (NoClassDefFoundError e) {
            // A missing payment class is only logged; no page opens and the user sees no message.
            LogWriter.logError("HotelOrderDetail_gotopayment", e.getMessage(), 0);
        }
    }
}
