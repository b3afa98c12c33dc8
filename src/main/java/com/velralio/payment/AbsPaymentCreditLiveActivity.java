/*
 * Runs a pay-after-stay checkout page. initLocalData reads the order from the launching intent,
 * lets the subclass set the business type, and packs everything into a PaymentDataBus.
 * initContentView then builds the views, hands the bus and the confirm button to a
 * PaymentCreditLiveServiceController, and starts the payment. With payType 2 the page opens the
 * bank card page once a trade token is known, and asks the subclass for the token first when the
 * intent has none. Activity results and finished network tasks go to the controller, and the bus
 * is released in onDestroy.
 */
package com.velralio.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.extraction.PaymentCreditLiveServiceController;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.paymethod.newbankcard.BankCardForCreditLiveActivity;
import com.velralio.payment.paymethod.trustlive.TrustLivePayUtil;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.MathUtils;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public abstract class AbsPaymentCreditLiveActivity extends BaseNetActivity<IResponse<?>> {
    /**
     * Shared order state: built in initDataBus, passed to the service controller and the card
     * page, updated by resolveGetTokenData, and set to null in onDestroy, so nothing may read it
     * after that.
     */
    protected PaymentDataBus paymentDataBus;
    private PaymentCreditLiveServiceController serviceController;
    /**
     * tradeToken decides the flow in startPayment: an empty token means one must be requested
     * before the card page can open.
     */
    protected String productId, orderId, notifyUrl, tradeToken;
    protected TextView headerTitle;
    protected AndroidLWavesTextView confirmButton;
    protected String hotelName, weiXinProductName;
    /**
     * Rounded total from the intent, replaced by the token answer's totalPrice when that answer
     * carries one; the card's share on the bus is derived from it.
     */
    protected double totalPrice;
    /**
     * getIntentData overwrites this with the "isCanback" extra, which defaults to false, so back
     * shows the leave dialog unless the caller passes true.
     */
    protected boolean canBack = true;

    /**
     * Stays -1 until the subclass's setBizType runs; initDataBus copies it onto the bus right
     * after, so setBizType must assign it.
     */
    protected int bizType = -1;
    /**
     * Read from the "payType" extra (default 2): 2 goes through the bank card page, and any other
     * value queries the order through TrustLivePayUtil.
     */
    protected int payType = 2;
    public boolean showOrderDetailView() {
        return true;
    }

    @Override
    public void requestServerData() {
    }

    protected void setCustomStyle() {

    }

    protected void setButtonStyle() {
    }

    public void tryRequestBefundToken() {
    }

    protected void setFootViewStyle() {
    }

    protected void setTitleStyle() {
    }

    /**
     * 设置支付结果后的回调处理，子类自行定制
     */
    protected void setPaymentCallback() {
    }

    /**
     * 设置业务类型
     */
    protected abstract void setBizType();

    @Override
    public void back() {
        // When leaving is blocked, a dialog asks first. Its confirm callback logs the click and
        // finishes with RESULT_CANCELED plus a true "bundlekey_pay_back_forward_key" extra for the
        // caller to read. The continue callback does nothing and keeps the user on the page.
        if (canBack) {
            super.back();
        } else {
            IHttpErrorConfirmListener listener = new IHttpErrorConfirmListener() {
                @Override
                public void onHttpErrorConfirm(ElongRequest request) {
                    PaymentCountlyUtils.logSpotClick("paymentPage", "back_checkorder");
                    Intent intent = new Intent();
                    intent.putExtra("bundlekey_pay_back_forward_key", true);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }

                @Override
                public void onHttpContinue(ElongRequest request) {
                }
            };
            PaymentUtil.showConfirmDialog(this, getString(R.string.payment_pay_fillin_order_back),
                    getString(R.string.payment_view_order), getString(R.string.payment_goon_pay), listener);
        }
    }

    public void gotoSeeOrderInfo() {
        // Viewing the order is left entirely to the subclass's setPaymentCallback hook.
        setPaymentCallback();
    }

    @Override
    public void initContentView() {
        // Order matters: the layout must be set before the find-view calls in initHeader and
        // initConfirmButton, and the style hooks run on the views just found. The controller needs
        // confirmButton and the data bus, so initLocalData must already have run, and startPayment
        // comes last.
        loadContentView();
        initHeader();
        initConfirmButton();
        refreshBusinessViewStyle();
        initServiceController();
        startPayment();
    }

    private void startPayment() {
        // Example: no tradeToken in the intent and payType 2 means tryRequestBefundToken is called
        // and nothing opens. When its answer reaches resolveGetTokenData with a tradeNo, the token
        // is stored and this method runs again, this time opening the card page.
        if (payType == 2) {
            // The card page pays the counter's trade: when the caller passes none, the counter asks
            // for it first and comes back here with it (resolveGetTokenData).
            if (PaymentUtil.isEmpty(tradeToken)) {
                tryRequestBefundToken();
                return;
            }
            // The card page's result comes back with request code 201 through onActivityResult to
            // the service controller.
            Intent intent = new Intent(AbsPaymentCreditLiveActivity.this, BankCardForCreditLiveActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("bizType", bizType);
            intent.putExtra("from_flag_paymentdatabus", CreditCardPayUtil.packDataBus(paymentDataBus));
            startActivityForResult(intent, 201);
        } else if (payType == 3) {
            // This branch and the final else run the same order query, so only payType 2 differs.
            TrustLivePayUtil.queryOrderInfo(this, orderId);
        } else {
            TrustLivePayUtil.queryOrderInfo(this, orderId);
        }
    }

    /**
     * The answer to tryRequestBefundToken: the order's trade, its notify URL and the amount it
     * owes go on the data bus, then the card page opens for them.
     */
    protected void resolveGetTokenData(JSONObject getTradeTokenJSON) {
        // A null or empty answer, or one without tradeNo, returns without calling startPayment
        // again, so a failed answer never loops back into another token request.
        if (PaymentUtil.isEmpty(getTradeTokenJSON) || PaymentUtil.isEmpty(getTradeTokenJSON.getString("tradeNo"))) {
            return;
        }
        tradeToken = getTradeTokenJSON.getString("tradeNo");
        // fastjson's getString gives null for a missing key, so an answer without notifyUrl clears
        // the URL taken from the intent.
        notifyUrl = getTradeTokenJSON.getString("notifyUrl");
        // The intent's total is kept unless the answer carries its own.
        if (getTradeTokenJSON.containsKey("totalPrice")) {
            totalPrice = PaymentUtil.roundPrice(getTradeTokenJSON.getDoubleValue("totalPrice"));
        }
        paymentDataBus.setTradeToken(tradeToken);
        paymentDataBus.setNotifyUrl(notifyUrl);
        paymentDataBus.setTotalPrice(totalPrice);
        // The card's share is recomputed against the possibly new total; for example, a total of
        // 300 and a cash-account share of 50 leave 250.
        paymentDataBus.setCaProCash(totalPrice - paymentDataBus.getCaPayAmount());
        startPayment();
    }

    @Override
    public void initLocalData(Bundle savedInstanceState) {
        // The intent values and bizType must be in fields before initDataBus copies them onto the
        // bus.
        getIntentData();
        setBizType();
        initDataBus();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        hotelName = intent.getStringExtra("hotelName");
        weiXinProductName = intent.getStringExtra("weiXinProductName");
        // A missing extra gives 0, which the price label and the bus carry as is.
        totalPrice = intent.getDoubleExtra("totalPrice", 0);
        totalPrice = PaymentUtil.roundPrice(totalPrice);
        notifyUrl = intent.getStringExtra("notifyUrl");
        tradeToken = intent.getStringExtra("tradeToken");
        canBack = intent.getBooleanExtra("isCanback", false);
        productId = intent.getStringExtra("productId");
        intent.getStringExtra("productCodeKey");
        payType = intent.getIntExtra("payType", 2);
    }

    private void initDataBus() {
        paymentDataBus = new PaymentDataBus();
        paymentDataBus.setBizType(bizType);
        paymentDataBus.setNotifyUrl(notifyUrl);
        paymentDataBus.setTradeToken(tradeToken);
        paymentDataBus.setOrderId(orderId);
        paymentDataBus.setProductId(productId);
        paymentDataBus.setTotalPrice(totalPrice);
        paymentDataBus.setHotelName(hotelName);
        paymentDataBus.setWeiXinProductName(weiXinProductName);
        // The cash-account part comes from "caPayAmount" (0 when absent) and is rounded like the
        // total, so the difference below uses two rounded values; for example, 200 and 0 leave
        // 200.
        double oldAmount = getIntent().getDoubleExtra("caPayAmount", 0);
        oldAmount = PaymentUtil.roundPrice(oldAmount);
        paymentDataBus.setCaPayAmount(oldAmount);
        // what the card page still pays after the cash account's part
        paymentDataBus.setCaProCash(totalPrice - oldAmount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including request 201 from the card page, is handled by the controller;
        // this class keeps no per-code logic.
        unifyCashResultLogic(requestCode, resultCode, data);
    }

    private void initConfirmButton() {
        confirmButton = (AndroidLWavesTextView) findViewById(R.id.payment_counter_next);
        TextView proAmountText = (TextView) findViewById(R.id.ca_proAmount);
        // Shows the intent's total, not a total later replaced by resolveGetTokenData.
        String price = "￥ " + MathUtils.formatAmount(totalPrice);
        proAmountText.setText(price);
        // Clicks land in onClick below, which picks out the confirm button by its id.
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(true);
        confirmButton.setVisibility(View.VISIBLE);
        CharSequence cs = PaymentUtil.getSpannableText("提交（离店后付）", 3, 1.0f, 0.8f, getResources().getColor(
                R.color.pm_payment_common_white), getResources().getColor(R.color.pm_payment_common_white));
        confirmButton.setText(cs);
    }

    private void initHeader() {
        headerTitle = (TextView) findViewById(R.id.payment_head_title);
        // Only the header is guarded against being absent from the layout; the views in
        // initConfirmButton are used without a check.
        if (headerTitle != null) {
            headerTitle.setText(getString(R.string.payment_order_pay));
        }
    }

    private void initServiceController() {
        // Built only after the data bus exists; initFacades runs before the confirm button is
        // wired and refreshView runs last.
        serviceController = new PaymentCreditLiveServiceController(this, paymentDataBus);
        serviceController.initFacades();
        serviceController.onWavesTextClick(confirmButton);
        serviceController.refreshView();
    }

    protected void setPriceInfo() {
        // Reads the total from the bus and passes it with a fixed label to setPriceData, a hook
        // that is empty in this class.
        String amount = "￥ " + MathUtils.formatAmount(paymentDataBus.getTotalPrice());
        setPriceData(amount, "订单总价");
    }

    protected void setPriceData(String amountText, String priceLabel) {
    }

    private void unifyCashResultLogic(int requestCode, int resultCode, Intent data) {
        serviceController.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both the early return and the normal end call onClickEventExit, so each enter call is
        // paired with exactly one exit.
        if (isWindowLocked() || view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.payment_counter_next) {
            // The confirm button only pauses the controller and logs the click; any other id falls
            // through to the base class.
            serviceController.onPause();
            PaymentCountlyUtils.logSpotClick("checkPasswordCashingPage", "submit");
        } else {
            super.onClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadContentView() {
        setContentView(R.layout.pm_payment_counter_for_credit_live);
        // The opening is logged under "checkPasswordCashingPage" here, and again under
        // "paymentPage" in each onResume.
        PaymentCountlyUtils.logPageOpen("checkPasswordCashingPage", getClass().getSimpleName());
    }

    private void refreshBusinessViewStyle() {
        // The hooks run in this fixed order, so setCustomStyle, which runs last, can override what
        // the others set.
        setTitleStyle();
        setButtonStyle();
        setFootViewStyle();
        setCustomStyle();
    }

    private void initBizView(Map<String, View> map) {
        // Each view is taken by its key and cast to its widget type, so a key holding another kind
        // of view throws ClassCastException; a missing key leaves that local null.
        if (PaymentUtil.isEmpty(map) || map.size() == 0) {
            return;
        }
        TextView subOrderFlagText = null;
        TextView subOrderFlagTag = null;
        if (map.containsKey("addview_flag_foot1")) {
            subOrderFlagText = (TextView) map.get("addview_flag_foot1");
        }
        if (map.containsKey("addview_flag_foot2")) {
            subOrderFlagTag = (TextView) map.get("addview_flag_foot2");
        }
        TextView emergencyText = null;
        ImageView emergencySwitch = null;
        View emergencyContainer = null;
        if (map.containsKey("addview_flag_emergency_view")) {
            emergencyText = (TextView) map.get("addview_flag_emergency_view");
        }
        if (map.containsKey("addview_flag_emergency_switch")) {
            emergencySwitch = (ImageView) map.get("addview_flag_emergency_switch");
        }
        if (map.containsKey("addview_flag_emergency_contaniner")) {
            emergencyContainer = map.get("addview_flag_emergency_contaniner");
        }
        TextView amountTag = null;
        TextView priceTag = null;
        if (map.containsKey("addview_flag_order_totalprice")) {
            amountTag = (TextView) map.get("addview_flag_order_totalprice");
        }
        if (map.containsKey("addview_flag_order_totalprice_tag")) {
            priceTag = (TextView) map.get("addview_flag_order_totalprice_tag");
        }
    }

    public void processBusinessView(Object obj) {
        // Anything other than a Map is ignored; a map has its views collected and then the price
        // shown.
        if (obj instanceof Map<?, ?>) {
            HashMap<String, View> map = (HashMap<String, View>) obj;
            initBizView(map);
            setPriceInfo();
        }
    }

    public void processTask(ElongRequest request, IResponse<?> response) {
        serviceController.handleResponse(request, response);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Each finished request goes to the controller before the base class's own handling.
        processTask(request, response);
        super.onTaskPost(request, response);
    }

    @Override
    protected void onDestroy() {
        // The bus is released and set to null before the base teardown, so no later callback may
        // use it.
        releaseData();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void releaseData() {
        paymentDataBus.releaseData();
        paymentDataBus = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaymentCountlyUtils.logPageOpen("paymentPage", getClass().getSimpleName());
        // Reads bizType and orderId from the bus, which must still exist here.
        PayMethodUtil.recordPayMethodEvent("paymentPage", paymentDataBus.getBizType(), paymentDataBus.getOrderId());
    }

    /**
     * Retry listener for a failed token request: confirming calls tryRequestBefundToken again and
     * continuing does nothing. The activity field must be assigned before the listener is used,
     * because the confirm callback reads it.
     */
    static class BefundTokenRetryListener implements IHttpErrorConfirmListener {
        AbsPaymentCreditLiveActivity activity;

        @Override
        public void onHttpErrorConfirm(ElongRequest request) {
            this.activity.tryRequestBefundToken();
        }

        @Override
        public void onHttpContinue(ElongRequest request) {
        }
    }
}
