/*
 * Adds the hotel-specific parts to the shared payment counter screen: reading hotel flags from the
 * launching intent, requesting a pay token and order confirmation info, and showing that info in
 * red text views. Each network result returns through processTask, which acts only on
 * PaymentExtraApi requests and sends each one to a parser or a view refresher. Confirmation info
 * is requested only when the screen was opened from order creation. Subclasses supply the business
 * type and the total-price label. The lifecycle overrides wrap the parent calls with NBS
 * instrumentation hooks.
 */
package com.velralio.paymentimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.entity.hotel.OrderConfirmInfo;
import com.velralio.entity.hotel.ProcessTimeDescList;
import com.velralio.entity.hotel.RiskDescList;
import com.velralio.entity.hotel.RoomDescList;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.activity.payment.bean.GetHotelOrderConfirmInfoReq;
import com.velralio.payment.utils.MathUtils;
import com.velralio.utils.SPUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public abstract class HotelPaymentCounterImpl extends AbsPaymentCounterActivity {
    /**
     * Public field kept for the NBS instrumentation agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private TextView headView;
    private ImageView headSwitch;
    /**
     * Whether emergencyView is shown in full (true) or clipped to two lines with an ellipsis
     * (false); each refresh resets it to false.
     */
    private boolean isExpandedFlag = false;

    private boolean isVouch = false; // 是否担保订单
    private boolean isInstant = false; // 是否即时订单
    /**
     * The initializer of 1 is always replaced in initLocalData, where a missing "AuthorizeType"
     * extra yields 0.
     */
    private int authorizeType = 1;

    /**
     * 是否是从下单页面过来
     */
    private boolean isFromGenerateOrder;

    @Override
    public void initLocalData(Bundle extras) {
        // The parent reads its shared state first; the hotel flags below come straight from the
        // intent and are later sent with the confirmation request.
        super.initLocalData(extras);

        Intent intent = getIntent();
        isVouch = intent.getBooleanExtra("IsVouch", false);
        isInstant = intent.getBooleanExtra("IsInstant", false);
        authorizeType = intent.getIntExtra("AuthorizeType", 0);
        isFromGenerateOrder = intent.getBooleanExtra("isFromGenerateOrder", false);
    }

    @Override
    public void processTask(ElongRequest request, IResponse<?> response) {
        // The parent handles every response first; this override then only adds handling for
        // requests defined in PaymentExtraApi.
        super.processTask(request, response);
        if (!request.getOption().getHusky().getClass().equals(PaymentExtraApi.class)) {
            return;
        }
        PaymentExtraApi husky = (PaymentExtraApi) request.getOption().getHusky();
        switch (husky) {
            case hotel_getPayToken:
                // The pay token response is parsed as a generic JSON object and passed to the
                // parent's resolveGetTokenData.
                JSONObject paymentCounter = JSON.parseObject(response.toString());
                resolveGetTokenData(paymentCounter);
                break;
            case hotel_hotelOrderConfirmInfo:
                // 获取订单处理中的状态
                if (!SPUtil.getInstance().isInstant(this) && SPUtil.getInstance().getAuthorizeType(this) == 2) {
                    OrderConfirmInfo orderConfirmInfo = JSON.parseObject(response.toString(),
                            OrderConfirmInfo.class);
                    refreshOrderConfirmInfoView(orderConfirmInfo);
                } else {
                    OrderConfirmInfo orderConfirmInfo = JSON.parseObject(response.toString(),
                            OrderConfirmInfo.class);
                    refreshOrderConfirmInfoRiskDescListView(orderConfirmInfo);
                }
                break;

            default:
                // Reached for groupon_getBefundToken and hotel_CreateGlobalFlightOrder; the body
                // is only checked for an error.
                checkResponseIsError(response.toString());
                break;
        }
    }

    /**
     * Shows the risk lines in foot2 in red, one per line, and does nothing when the info or its
     * risk list is empty.
     */
    private void refreshOrderConfirmInfoRiskDescListView(OrderConfirmInfo orderConfirmInfo) {
        if (Utils.isEmptyString(orderConfirmInfo)) {
            return;
        }
        RiskDescList riskDescList = orderConfirmInfo.getRiskDescList();
        if (Utils.isEmptyString(riskDescList) || Utils.isEmptyString(riskDescList.getInfos())
                || riskDescList.getInfos().size() <= 0) {
            return;
        }
        StringBuilder buider = new StringBuilder();
        for (int i = 0; i < riskDescList.getInfos().size(); i++) {
            String info = riskDescList.getInfos().get(i);
            // Entries are numbered from 1 and joined with newlines. For infos ["A","B"] this
            // builds "1.A\n2.B".
            buider.append((i + 1) + "." + info);
            if (i != riskDescList.getInfos().size() - 1) {
                buider.append('\n');
            }
        }
        // Removes the "1." to "5." prefixes added above, so "1.A\n2.B" becomes "A\nB".
        String str = buider.toString().replace("1.", "").replace("2.", "").replace("3.", "").replace("4.", "")
                .replace("5.", "");
        if (foot2 != null) {
            foot2.setTextColor(getResources().getColor(R.color.common_red));
            foot2.setVisibility(View.VISIBLE);
            foot2.setText(str);
        }
    }

    /**
     * 刷新订单处理中状态（基本信息中的字段）
     *
     * @param orderConfirmInfo
     */
    private void refreshOrderConfirmInfoView(OrderConfirmInfo orderConfirmInfo) {
        if (Utils.isEmptyString(orderConfirmInfo)) {
            return;
        }
        // The builder stays null unless room lines exist, so time and risk text alone never
        // produce output.
        StringBuilder buider = null;
        // 我们订单处理中的信息是由两部分或三部分组成
        RoomDescList roomDescList = orderConfirmInfo.getRoomDescList();
        if (!Utils.isEmptyString(roomDescList) && !Utils.isEmptyString(roomDescList.getInfos())
                && roomDescList.getInfos().size() > 0) {
            buider = new StringBuilder();
            for (int i = 0; i < roomDescList.getInfos().size(); i++) {
                buider.append(roomDescList.getInfos().get(i));
            }

        }
        ProcessTimeDescList processTimeDescList = orderConfirmInfo.getProcessTimeDescList();
        if (!Utils.isEmptyString(processTimeDescList)
                && !Utils.isEmptyString(processTimeDescList.getInfos())
                && processTimeDescList.getInfos().size() > 0) {
            // Only the first process-time entry is used, and only when its position is 0. For
            // rooms ["Room A"], time ["2h"] and risks ["R1"], the result is "Room A(2h)，R1。".
            String info = processTimeDescList.getInfos().get(0);
            if (processTimeDescList.getPosition() == 0) {
                if (buider != null) {
                    buider.append("(" + info + ")，");
                }
            }
        }
        RiskDescList riskDescList = orderConfirmInfo.getRiskDescList();
        if (!Utils.isEmptyString(riskDescList) && !Utils.isEmptyString(riskDescList.getInfos())
                && riskDescList.getInfos().size() > 0) {
            for (int i = 0; i < riskDescList.getInfos().size(); i++) {
                if (buider != null) {
                    buider.append(riskDescList.getInfos().get(i) + "。");
                }
            }
        }
        if (buider != null && !TextUtils.isEmpty(buider.toString())) {
            if (emergencyView != null) {
                emergencyView.setTextColor(getResources().getColor(R.color.common_red));
                emergencyView.setVisibility(View.VISIBLE);
                // The text starts clipped to two lines; onClick expands it when emergencySwitch is
                // tapped.
                emergencyView.setLines(2);
                emergencyView.setEllipsize(TextUtils.TruncateAt.END);
                emergencyView.setText(buider.toString());

                if (emergencySwitch != null) {
                    emergencySwitch.setOnClickListener(this);
                    emergencySwitch.setVisibility(View.VISIBLE);
                }
                // The container is shown only once both the text and its switch are in place.
                if (emergencyContaniner != null && emergencyView.getVisibility() == View.VISIBLE && emergencySwitch != null) {
                    emergencyContaniner.setVisibility(View.VISIBLE);
                }
            }
            isExpandedFlag = false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Toggles emergencyView between full text and two clipped lines, and swaps the switch icon
        // to match. Clicks on any other view go straight to the parent.
        if (v.getId() == R.id.payment_counter_emergency_info_switch && emergencyView != null
                && emergencySwitch != null) {
            if (!isExpandedFlag) {
                isExpandedFlag = true;
                emergencySwitch.setImageResource(R.drawable.payment_counter_emergency_head_switch_pressed);
                emergencyView.setSingleLine(false);
                emergencyView.setEllipsize(null);
            } else {
                isExpandedFlag = false;
                emergencySwitch.setImageResource(R.drawable.payment_counter_emergency_head_switch_normal);
                emergencyView.setLines(2);
                emergencyView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void setPriceInfo() {
        // Puts a yuan sign and a space before the formatted total, and uses the subclass label as
        // its tag.
        setPriceData("￥ " + MathUtils.formatPrice(totalPrice), getTotalPriceTag());
    }

    protected abstract String getTotalPriceTag();

    @Override
    public void requestServerData() {
        super.requestServerData();

        /**
         * 关于订单风险信息只有从下单页过来的时候，才需要负责任
         */
        if (isFromGenerateOrder) {
            getOrderProcess(false);
        }

    }

    @Override
    public void tryRequestBefundToken() {
        // A token is requested only when notifyUrl is empty. The result comes back through
        // processTask under hotel_getPayToken.
        if (!Utils.isEmptyString(notifyUrl)) {
            return;
        }
        GetBefundTokenReq requestOption = new GetBefundTokenReq();

        requestOption.OrderId = orderId;
        requestHttp(requestOption, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
    }

    @Override
    protected Intent getCAPasswordResetActivityIntent(Context context) {
        // Builds the plugin intent for the pay-password reset route. On any exception it logs the
        // error and returns null, so callers must handle a null intent.
        try {
            Intent intent = Mantis.getPluginIntent(context, RouteConfig.FlutterMyElongRevisePayPassword.getPackageName(), RouteConfig.FlutterMyElongRevisePayPassword.getAction());
            return intent;
        } catch (Exception e) {
            LogWriter.logError("AbsPaymentCounterActivity", -2, e);
            return null;
        }
    }

    /**
     * 获取订单确认信息
     *
     * @param isPaid 订单是否已支付
     */
    private void getOrderProcess(boolean isPaid) {
        // Returns without a request when there is no order id. A non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        if (Utils.isEmptyString(orderId)) {
            return;
        }

        GetHotelOrderConfirmInfoReq requestOption = new GetHotelOrderConfirmInfoReq();
        requestOption.OrderId = Integer.valueOf(orderId);
        requestOption.PayStatus = isPaid ? 1 : 0;
        requestOption.IsVouch = isVouch;
        requestOption.IsInstant = isInstant;
        requestOption.AuthorizeType = authorizeType;
        // The response is handled in processTask under hotel_hotelOrderConfirmInfo.
        requestHttp(requestOption, PaymentExtraApi.hotel_hotelOrderConfirmInfo, StringResponse.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The NBS begin hooks run before the parent call and the end hooks after it, so the
        // measurement covers the parent's work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
