/*
 * Adds the hotel-specific layer of a payment counter screen on top of AbsPaymentCounterActivity,
 * using order flags that initLocalData reads from the launching Intent. When the screen opens
 * right after order generation, requestServerData asks for order confirmation info. processTask
 * sends that reply to one of two displays, chosen by isInstant and authorizeType: a collapsible
 * emergency text with a toggle switch, or a red risk notice in the footer. It also requests a
 * payment token on demand, and after setPaymentCallback it fetches a cost breakdown that is shown
 * in a bottom pop-up. Concrete subclasses supply the total-price label and the other abstract
 * hooks.
 */
package com.velralio.hotel.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderCostPop;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.activity.payment.bean.GetHotelOrderConfirmInfoReq;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.hotel.entity.OrderConfirmInfo;
import com.velralio.hotel.entity.ProcessTimeDescList;
import com.velralio.hotel.entity.RiskDescList;
import com.velralio.entity.hotel.RoomDescList;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.reflect.Field;

/**
 * The view fields used here come from the base class. Most are null-checked, but
 * payment_order_totalprice and its tag view are not, so they must exist before setCustomStyle
 * runs.
 */
@NBSInstrumented
public abstract class HotelPaymentCounterImpl extends AbsPaymentCounterActivity {

    /**
     * True while the emergency text is shown in full. showEmergencyInfo resets it to false each
     * time it fills the view, to match the two-line clamp it applies.
     */
    private boolean emergencyExpanded = false;
    private boolean isVouch = false;// 担保订单
    private boolean isInstant = false;// 即时确认订单
    /**
     * Replaced in initLocalData, where a missing extra gives 0 instead of this initial 1. In
     * processTask, the value 2 together with a non-instant order selects the emergency panel.
     */
    private int authorizeType = 1;// 预授权类型
    /**
     * Optional remark that setCustomStyle appends after the total in smaller gray text. Null or
     * empty leaves the plain price.
     */
    private String priceRemark;//价格的描述
    /**
     * Controls whether requestServerData adds the confirmation-info request.
     */
    private boolean isFromGenerateOrder;
    /**
     * Returned unchanged by showOrderDetailView. It defaults to true when the extra is absent.
     */
    private boolean showOrderDetail = true;//是否显示订单详情

    /**
     * The stack entry is removed by the direct superclass name. For the concrete counters in this
     * package that name is this abstract class, so they all clear the same entry before the
     * activity finishes.
     */
    @Override
    public void finish() {
        String className = this.getClass().getSuperclass().getName();
        ActivityStackManager.getInstance().removeItem("com.velralio.android.hotel", className, 9527);
        super.finish();
    }

    /**
     * Looks up the password-reset screen as a plugin intent, using the route's package and action.
     * Any exception during the lookup is swallowed and null is returned, so callers must accept a
     * null Intent.
     */
    @Override
    protected Intent getCAPasswordResetActivityIntent(Context context) {
        try {
            Intent flutterIntent = Mantis.getPluginIntent(context, RouteConfig.FlutterMyElongRevisePayPassword.getPackageName(), RouteConfig.FlutterMyElongRevisePayPassword.getAction());
            return flutterIntent;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Every resource lookup on this activity goes through the application context's Resources
     * instead of the activity's own.
     */
    @Override
    public Resources getResources() {
        return getApplicationContext().getResources();
    }

    @Override
    public void initLocalData(Bundle savedInstanceState) {
        // The base class reads its extras first, then the hotel flags are loaded. Missing booleans
        // fall back to false, except isShowHotelOrderDetail, which defaults to true.
        super.initLocalData(savedInstanceState);
        Intent intent = this.getIntent();
        isVouch = intent.getBooleanExtra("IsVouch", false);
        isInstant = intent.getBooleanExtra("IsInstant", false);
        authorizeType = intent.getIntExtra("AuthorizeType", 0);
        isFromGenerateOrder = intent.getBooleanExtra("isFromGenerateOrder", false);
        priceRemark = intent.getStringExtra("Payment_PriceRemark");
        showOrderDetail = intent.getBooleanExtra("isShowHotelOrderDetail", true);
    }

    /**
     * 显示风险提示信息
     *
     * @param riskInfo
     */
    private void showRiskInfo(OrderConfirmInfo riskInfo) {
        // Joins the risk lines as "1.a\n2.b", then strips the prefixes "1." through "5." from the
        // whole text. For example, ["Pay now", "No refund"] becomes "Pay now\nNo refund", shown in
        // red in foot2. A null riskInfo, a null list or an empty list leaves foot2 unchanged.
        if (HotelUtils.isEmptyObject(riskInfo)) {
            return;
        }
        RiskDescList riskDescList = riskInfo.getRiskDescList();
        if (!HotelUtils.isEmptyObject(riskDescList)
                && !HotelUtils.isEmptyObject((Object) riskDescList.getInfos())
                && riskDescList.getInfos().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < riskDescList.getInfos().size(); i++) {
                sb.append((i + 1) + "." + riskDescList.getInfos().get(i));
                if (i != riskDescList.getInfos().size() - 1) {
                    sb.append('\n');
                }
            }

            String str = sb.toString();
            str = str.replace("1.", "");
            str = str.replace("2.", "");
            str = str.replace("3.", "");
            str = str.replace("4.", "");
            str = str.replace("5.", "");
            if (foot2 != null) {
                foot2.setTextColor(Color.parseColor("#ffff0000"));
                foot2.setVisibility(View.VISIBLE);
                foot2.setText(str);
            }
        }
    }

    /**
     * 显示取消规则等信息
     *
     * @param riskInfo
     */
    private void showEmergencyInfo(OrderConfirmInfo riskInfo) {
        // Builds one unbroken string in three parts. First come all room descriptions, then the
        // first processing-time line in parentheses with a full-width comma (only when its
        // position is 0), then each risk line followed by "。". For example, rooms ["Room A"], time
        // ["T"] at position 0 and risks ["R"] give "Room A(T)，R。". Because sb is created only for
        // a non-empty room list, nothing is appended or shown when there are no room lines.
        if (HotelUtils.isEmptyObject(riskInfo)) {
            return;
        }
        StringBuilder sb = null;
        RoomDescList roomDescList = riskInfo.getRoomDescList();
        if (!HotelUtils.isEmptyObject(roomDescList)
                && !HotelUtils.isEmptyObject((Object) roomDescList.getInfos())
                && roomDescList.getInfos().size() > 0) {
            sb = new StringBuilder();
            for (int i = 0; i < roomDescList.getInfos().size(); i++) {
                sb.append(roomDescList.getInfos().get(i));
            }
        }
        ProcessTimeDescList processTimeDescList = riskInfo.getProcessTimeDescList();
        if (!HotelUtils.isEmptyObject(processTimeDescList)
                && !HotelUtils.isEmptyObject((Object) processTimeDescList.getInfos())
                && processTimeDescList.getInfos().size() > 0) {
            String exceptionTipInfo = processTimeDescList.getInfos().get(0);
            if (processTimeDescList.getPosition() == 0 && sb != null) {
                sb.append("(" + exceptionTipInfo + ")，");
            }
        }
        RiskDescList riskDescList = riskInfo.getRiskDescList();
        if (!HotelUtils.isEmptyObject(riskDescList)
                && !HotelUtils.isEmptyObject((Object) riskDescList.getInfos())
                && riskDescList.getInfos().size() > 0 && sb != null) {
            for (int i = 0; i < riskDescList.getInfos().size(); i++) {
                sb.append(riskDescList.getInfos().get(i) + "。");
            }
        }
        if (sb != null && !HotelUtils.isEmptyObject((Object) sb.toString())) {
            // The text starts collapsed to two lines ending in an ellipsis, which is why
            // emergencyExpanded is reset below. The switch gets this activity as its click
            // listener so that onClick can toggle the text.
            if (emergencyView != null) {
                emergencyView.setTextColor(Color.parseColor("#ffff0000"));
                emergencyView.setVisibility(View.VISIBLE);
                emergencyView.setLines(2);
                emergencyView.setEllipsize(TextUtils.TruncateAt.END);
                emergencyView.setText(sb.toString());
                if (emergencySwitch != null) {
                    emergencySwitch.setOnClickListener(this);
                    emergencySwitch.setVisibility(View.VISIBLE);
                }
                // The container becomes visible only when both the text and the switch exist, so
                // the panel never appears without its toggle.
                if (emergencyContaniner != null
                        && emergencyView.getVisibility() == View.VISIBLE
                        && emergencySwitch != null) {
                    emergencyContaniner.setVisibility(View.VISIBLE);
                }
            }
            emergencyExpanded = false;
        }
    }

    /**
     * Reads the drawable id by reflection from the host app's own R$drawable class, whose package
     * comes from HotelUtils.getAppPackageName(). If the class or field can't be read, or its
     * string form isn't an integer, the id from this module's R is returned instead.
     */
    private int getSwitchNormalResId() {
        int resIds = R.drawable.ih_payment_counter_emergency_head_switch_normal;
        try {
            Class<?> mClassTmp = Class.forName(HotelUtils.getAppPackageName()
                    + ".R$drawable");
            Field mField = mClassTmp
                    .getField("ih_payment_counter_emergency_head_switch_normal");
            Object value = mField.get(null);
            return Integer.parseInt(value.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return resIds;
    }

    /**
     * Same lookup as getSwitchNormalResId, for the pressed drawable that is shown while the text
     * is expanded.
     */
    private int getSwitchPressedResId() {
        int resIds = R.drawable.ih_payment_counter_emergency_head_switch_pressed;
        try {
            Class<?> mClassTmp = Class.forName(HotelUtils.getAppPackageName()
                    + ".R$drawable");
            Field mField = mClassTmp
                    .getField("ih_payment_counter_emergency_head_switch_pressed");
            Object value = mField.get(null);
            return Integer.parseInt(value.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return resIds;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The switch id is looked up reflectively from the host app's R$id on every click. If the
        // lookup fails, it stays 0.
        int emergencySwitchId = 0;
        try {
            Class<?> mClassTmp = Class.forName(HotelUtils.getAppPackageName() + ".R$id");
            Field mField = mClassTmp.getField("payment_counter_emergency_info_switch");
            Object value = mField.get(null);
            emergencySwitchId = Integer.parseInt(value.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (id == emergencySwitchId) {
            if (emergencyView != null && emergencySwitch != null) {
                // Each click flips emergencyExpanded. The false-to-true path lets the text wrap
                // fully, and the true-to-false path clamps it to two ellipsized lines.
                if (!emergencyExpanded) {
                    emergencyExpanded = true;
                    emergencySwitch.setImageResource(getSwitchPressedResId());
                    emergencyView.setSingleLine(false);
                    emergencyView.setEllipsize(null);
                } else {
                    emergencyExpanded = false;
                    emergencySwitch.setImageResource(getSwitchNormalResId());
                    emergencyView.setLines(2);
                    emergencyView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
        // super.onClick runs for every click, including clicks on the switch, after the local
        // toggle has been applied.
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void setCustomStyle() {
        // When a remark is present, it follows two spaces and is sized 12 dip and colored gray
        // from the end of the price string onward. For example, if formatPrice gives "300", the
        // price part "¥ 300" is five characters long, so both spans cover index 5 to the end.
        String priceTotal = "\u00A5 " + MathUtils.formatPrice(totalPrice);
        if (HotelUtils.isEmptyObject((Object) priceRemark)) {
            payment_order_totalprice.setText(priceTotal);
        } else {
            String newPriceTotal = priceTotal + "  " + priceRemark;
            SpannableString ss = new SpannableString(newPriceTotal);
            ss.setSpan(new AbsoluteSizeSpan(12, true), priceTotal.length(), ss
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY), priceTotal
                    .length(), ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            payment_order_totalprice.setText(ss);
        }
        // 支付金额
        payment_order_totalprice_tag.setText(getTotalPriceTag());
        // The base styling runs last, after the hotel texts are set.
        super.setCustomStyle();
    }

    /**
     * The label shown next to the total amount. Each concrete counter returns its own text.
     */
    protected abstract String getTotalPriceTag();

    private void getOrderProcess(boolean isBookBeforePay) {
        // Without an order id, no request is sent. orderId must parse as a decimal int, because
        // Integer.valueOf throws otherwise. PayStatus is 1 when booking before payment and 0
        // otherwise; the only caller here passes false. The reply arrives in processTask under
        // hotel_hotelOrderConfirmInfo.
        if (HotelUtils.isEmptyObject((Object) orderId)) {
            return;
        }
        GetHotelOrderConfirmInfoReq getHotelOrderConfirmInfoReq = new GetHotelOrderConfirmInfoReq();
        getHotelOrderConfirmInfoReq.OrderId = Integer.valueOf(orderId);
        getHotelOrderConfirmInfoReq.PayStatus = isBookBeforePay ? 1 : 0;
        getHotelOrderConfirmInfoReq.IsVouch = isVouch;
        getHotelOrderConfirmInfoReq.IsInstant = isInstant;
        getHotelOrderConfirmInfoReq.AuthorizeType = authorizeType;
        requestHttp(getHotelOrderConfirmInfoReq, PaymentExtraApi.hotel_hotelOrderConfirmInfo, StringResponse.class);
    }

    /**
     * 获取数据
     */
    @Override
    public void requestServerData() {
        super.requestServerData();
        // The confirmation-info request is added only for screens opened right after order
        // generation.
        if (isFromGenerateOrder) {
            getOrderProcess(false);
        }
    }

    @Override
    public void processTask(ElongRequest request, IResponse<?> response) {
        // The base class handles the response first. This method then ignores a null response and
        // acts only on replies whose API key is a PaymentExtraApi or a HotelAPI.
        super.processTask(request, response);
        if (response == null) {
            return;
        }
        // Compares exact runtime classes, so keys of any other IHusky type return here.
        if (!request.getRequestOption().getHusky().getClass().equals(PaymentExtraApi.class) && !request.getRequestOption().getHusky().getClass().equals(HotelAPI.class)) {
            return;
        }
        IHusky husky = request.getRequestOption().getHusky();
        if (husky instanceof HotelAPI) {
            switch ((HotelAPI) husky) {
                // Reply to requestPaymentDetail. It is parsed into GetPaymentDetailTextResp and
                // shown in a full-width pop-up anchored at the bottom of the window's decor view.
                // A failure while building or showing the pop-up is logged, not rethrown.
                case getPaymentDetailText:
                    if (checkResponseIsError(response.toString())) {
                        return;
                    }
                    JSONObject jsonObj = (JSONObject) JSON.parse(response.toString());
                    GetPaymentDetailTextResp getPaymentDetailTextResp = JSON.toJavaObject(jsonObj, GetPaymentDetailTextResp.class);
                    try {
                        HotelOrderCostPop mHotelOrderCostPop = new HotelOrderCostPop(this, ViewGroup.LayoutParams.MATCH_PARENT);
                        mHotelOrderCostPop.setClippingEnabled(false);
                        mHotelOrderCostPop.bindPaymentDetail(getPaymentDetailTextResp);
                        mHotelOrderCostPop.show(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        LogWriter.logException("OrderDetailsFunctionCostCancelRule", "", (Throwable) e);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Only hotel_getPayToken and hotel_hotelOrderConfirmInfo are handled; the other
            // constants do nothing here.
            switch ((PaymentExtraApi) request.getRequestOption().getHusky()) {
                case hotel_getPayToken:
                    if (checkResponseIsError(response.toString())) {
                        return;
                    }
                    try {
                        // The parsed token JSON goes to the base class's resolveGetTokenData. A
                        // parse failure shows the payback error message instead.
                        JSONObject json = JSON.parseObject(response.toString());
                        resolveGetTokenData(json);
                    } catch (JSONException e) {
                        PaymentUtil.showMessage(this, getString(R.string.ih_hotel_order_payback_error));
                    }
                    break;
                case hotel_hotelOrderConfirmInfo:
                    if (checkResponseIsError(response.toString())) {
                        return;
                    }
                    try {
                        OrderConfirmInfo orderConfirmInfo = JSON.parseObject(response.toString(), OrderConfirmInfo.class);
                        // A non-instant order with authorizeType 2 gets the expandable emergency
                        // panel. Every other combination gets the red footer risk notice.
                        if (!isInstant && authorizeType == 2) {
                            showEmergencyInfo(orderConfirmInfo);
                        } else {
                            showRiskInfo(orderConfirmInfo);
                        }
                    } catch (JSONException e) {
                        PaymentUtil.showMessage(this, getString(R.string.ih_hotel_order_payback_error));
                    }
                    break;
            }
        }
    }

    /**
     * 回执
     */
    @Override
    public void tryRequestBefundToken() {
        // Requests the payment token for the current order. The reply is handled in processTask
        // under hotel_getPayToken.
        GetBefundTokenReq getBefundTokenReq = new GetBefundTokenReq();
        getBefundTokenReq.OrderId = orderId;
        requestHttp(getBefundTokenReq, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
    }

    /*
     * 设置底部提示的内容
     */
    @Override
    protected void setFootViewStyle() {
        if (foot1 != null) {
            // Restyles foot1's current plain string, so any earlier spans are dropped. With at
            // least two lines and a non-empty first line, the first line is 14 dip and the rest,
            // newline included, 12 dip; otherwise everything is 12 dip. For example,
            // "Notice\nDetails" gets 14 dip on indexes 0 to 6 and 12 dip from 6 to the end. All
            // text is dark gray, and empty text leaves foot1 untouched.
            String foot1String = foot1.getText().toString();
            if (!StringUtils.isEmptyText(foot1String)) {
                SpannableString spannableString = new SpannableString(foot1String);
                String[] foot1StringArr = foot1String.split("\n");
                if (foot1StringArr.length > 1 && !StringUtils.isEmptyText(foot1StringArr[0])) {
                    String headStr = foot1StringArr[0];
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0,
                            headStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                            headStr.length(), spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0,
                            spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(Color.DKGRAY),
                        0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The extra line spacing comes from HotelUtils.applyDimension with 1 and 4.0, with
                // a multiplier of 1.
                int line_space = HotelUtils.applyDimension(this, 1, 4.0F);
                foot1.setLineSpacing(line_space, 1);
                foot1.setText(spannableString);
                foot1.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * @param orderNum
     * @Description:请求付款详情
     */
    public void requestPaymentDetail(String orderNum) {
        // Sends {"orderId": orderNum} as the JSON body of HotelAPI.getPaymentDetailText.
        // processTask turns the reply into the cost pop-up.
        RequestOption mOption = new RequestOption();
        JSONObject object = new JSONObject();
        object.put("orderId", orderNum);
        mOption.setJsonParam(object);
        requestHttp(mOption, HotelAPI.getPaymentDetailText, StringResponse.class, true);
    }

    @Override
    protected void setPaymentCallback() {
        // After the base callback setup, the cost detail for the current order is requested each
        // time this runs.
        super.setPaymentCallback();
        String orderNum = orderId;
        requestPaymentDetail(orderNum);
    }

    @Override
    public boolean showOrderDetailView() {
        return showOrderDetail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the super call in tracing begin and end hooks named by the
     * runtime class. The subclasses add their own calls around these.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super.onStop, and there is no end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
