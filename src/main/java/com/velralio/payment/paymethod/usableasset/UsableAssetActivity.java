/*
 * Lets the user apply a cash-account balance or airline mileage toward a payment, with at most one
 * of the two active at a time. A UsableAssetBus read from the launching intent holds the shared
 * selection state; initLocalData computes how much the cash account may cover and renders both
 * rows from the bus flags. Turning on the cash row may first route through CashPayActivity
 * (request 9, result 10) for the password. The mileage row opens AirChina2Dialog, which drives the
 * SMS login through requestLoginSms and requestLoginConfirm, with replies handled in onTaskPost.
 * The bus is returned under "usable_asset_data", with result 203 on confirm and RESULT_CANCELED on
 * any back path.
 */
package com.velralio.payment.paymethod.usableasset;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.dialogutil.PaymentDialogUtil;
import com.velralio.payment.entity.AiaChinaLoginResponse;
import com.velralio.payment.entity.AirChinaLoginRequest;
import com.velralio.payment.entity.LoginSmsRequest;
import com.velralio.payment.entity.PointsInfo;
import com.velralio.payment.entity.SubOrderDetail;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.paymethod.cashpay.CashPayActivity;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.SubAcountUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class UsableAssetActivity extends BaseNetActivity<IResponse<?>> implements View.OnClickListener, UsableMethodListener {

    private ImageView cashImage;
    private RelativeLayout cashPayLayout;
    private View cashPayLineView;
    private ImageView chinaAirImage;
    private RelativeLayout chinaAirLayout;

    private TextView usableAssetMoneyText;
    private TextView airChinaPriceText;
    private TextView airChinaPriceBeforeText;
    private TextView caPayPriceText;
    private TextView caPayPriceBeforeText;

    /**
     * Selection state shared with the dialog and returned to the caller; every toggle here writes
     * its open flags back into it.
     */
    private UsableAssetBus assetBus;

    /**
     * Created on the first mileage tap and reused afterwards, so the login state inside the dialog
     * survives reopening.
     */
    private AirChina2Dialog airChinaDialog;

    /**
     * Rule texts passed unchanged to PaymentDialogUtil.showPaymentRules when the info icon is
     * tapped.
     */
    private String rules[] = new String[]{"1.即日起，在微信小程序，示例旅行app9.55版本 购买在线付酒店，可以使用里程抵扣部分订单金额","2.即日起至2019年8月31日，每笔订单消费每满100元等值里程，奖励300公里非定级里程，实际消耗次周起10个工作日内发放到凤凰知音消费账户中","3.使用里程抵扣前需先登录凤凰知音会员账号，选择使用里程抵扣的金额，抵扣金额为整数，最少为1元","4.里程抵扣金额不能参与发票开具","5.订单退改时，抵扣的里程，遵循订单退改规则进行原路退还"};

    /**
     * Shows the mileage option as used or unused.
     */
    private void updateMileageState(boolean haveNet) {
        // The true branch shows the mileage price as the applied total and marks mileage open.
        if (haveNet) {
            airChinaPriceBeforeText.setText(getResources().getString(R.string.payment_already_sell));
            airChinaPriceText.setText("¥" + assetBus.getPointsInfo().getMileagePrice());
            airChinaPriceText.setVisibility(View.VISIBLE);
            usableAssetMoneyText.setText(String.valueOf(assetBus.getPointsInfo().getMileagePrice()));
            assetBus.setMileageOpen(true);
            chinaAirImage.setSelected(true);
        } else {
            assetBus.setMileageOpen(false);
            chinaAirImage.setSelected(false);
            // Only usePointsType 1, 0 and 101 pick a label; any other value leaves the previous
            // label text in place.
            if (assetBus.getUsePointsType() == 1) {
                airChinaPriceBeforeText.setText(getResources().getString(R.string.payment_china_air_type2));
            } else if (assetBus.getUsePointsType() == 0) {
                airChinaPriceBeforeText.setText(getResources().getString(R.string.payment_china_air_type));
            } else if (assetBus.getUsePointsType() == 101) {
                airChinaPriceBeforeText.setText(getResources().getString(R.string.payment_china_air_no));
            }
            airChinaPriceText.setVisibility(View.GONE);
            // Zeroes the total only when the cash account is not open, so turning mileage off does
            // not wipe a cash amount still applied.
            if (!assetBus.isCAOpen()) {
                usableAssetMoneyText.setText("0");
            }
        }
    }


    /**
     * Shows the cash account option as used or unused.
     */
    private void updateCashPayState(boolean isAlreadySell) {
        if (isAlreadySell) {
            caPayPriceBeforeText.setText(getResources().getString(R.string.payment_already_sell));
            caPayPriceText.setText("¥" + assetBus.getCaPayAmount());
            caPayPriceText.setTextColor(getResources().getColor(R.color.pm_color_43C19E));
            usableAssetMoneyText.setText(String.valueOf(assetBus.getCaPayAmount()));
            cashImage.setSelected(true);
            assetBus.setCAOpen(true);
            // Also fires from initLocalData when the bus arrives with cash already open, not only
            // on user taps.
            PaymentCountlyUtils.logSpotClick("paymentPage", "moreevents");
        } else {
            caPayPriceBeforeText.setText(getResources().getString(R.string.payment_can_sell));
            caPayPriceText.setText("¥" + assetBus.getCaPayAmount());
            caPayPriceText.setTextColor(getResources().getColor(R.color.pm_color_888888));
            usableAssetMoneyText.setText("0");
            cashImage.setSelected(false);
            assetBus.setCAOpen(false);
        }
    }

    /**
     * Clears both options; the final write forces the total to "0" whatever order the two updates
     * ran in.
     */
    private void resetSelection() {
        updateCashPayState(false);
        updateMileageState(false);
        usableAssetMoneyText.setText("0");
    }

    /**
     * Forwards the caller's payment extras to the password screen, but "remainingAmount" carries
     * the capped caPayAmount computed in initLocalData rather than the incoming extra; request
     * code 9 is matched in onActivityResult.
     */
    private void startCashPay() {
        Intent intent = new Intent(UsableAssetActivity.this, CashPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("totalPrice", getIntent().getDoubleExtra("totalPrice", 0));
        intent.putExtra("remainingAmount", assetBus.getCaPayAmount());
        intent.putExtra("existPaymentPassword", getIntent().getBooleanExtra("existPaymentPassword", false));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        intent.putExtra("notifyUrl", getIntent().getStringExtra("notifyUrl"));
        intent.putExtra("tradeToken", getIntent().getStringExtra("tradeToken"));
        intent.putExtra("bizType", getIntent().getIntExtra("bizType", -1));
        intent.putExtra("caSupportData", getIntent().getStringExtra("caSupportData"));
        intent.putExtra("bundle_key_4_point_amount", getIntent().getDoubleExtra("bundle_key_4_point_amount", -1.0));
        intent.putExtra("bundle_key_4_point_swich", getIntent().getDoubleExtra("bundle_key_4_point_swich", -1.0));
        intent.putExtra("bundle_key_4_companycode", getIntent().getStringExtra("bundle_key_4_companycode"));
        startActivityForResultFadeIn(intent, 9);
    }

    /**
     * Sums the amounts of the sub-orders of type 1; only counts when there is more than one sub-order.
     */
    public double getCombinedPaymentAmount(List<SubOrderDetail> subOrderDetails) {
        // Example: sub-orders of types 1, 2, 1 with amounts 50, 30, 20 give 70; a null list or a
        // single sub-order gives 0.
        double combinrPaymentAmount = 0.0;
        if (subOrderDetails != null) {
            int size = subOrderDetails.size();
            if (size <= 1) {
                return combinrPaymentAmount;
            }
            for (int i = 0; i < size; i++) {
                SubOrderDetail subs = subOrderDetails.get(i);
                if (subs.getSubOrderType() == 1) {
                    combinrPaymentAmount += subs.getSubOrderAmount();
                }
            }
        }
        return combinrPaymentAmount;
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // Views must be bound before assetBus is read, because updateCashPayState and
        // updateMileageState at the end write to them.
        setContentView(R.layout.pm_usable_asset_activity);

        cashImage = (ImageView) findViewById(R.id.cash_img);
        chinaAirImage = (ImageView) findViewById(R.id.china_air_img);

        usableAssetMoneyText = (TextView) findViewById(R.id.usable_asset_money_tv);
        airChinaPriceBeforeText = (TextView) findViewById(R.id.air_china_price_before_tv);
        airChinaPriceText = (TextView) findViewById(R.id.air_china_price_tv);
        caPayPriceBeforeText = (TextView) findViewById(R.id.ca_pay_price_before_tv);
        caPayPriceText = (TextView) findViewById(R.id.ca_pay_price_tv);
        cashPayLayout = (RelativeLayout) findViewById(R.id.cash_pay_rel);
        cashPayLineView = findViewById(R.id.cash_pay_line_view);
        cashPayLayout.setOnClickListener(this);
        chinaAirLayout = (RelativeLayout) findViewById(R.id.china_air_rel);
        chinaAirLayout.setOnClickListener(this);
        findViewById(R.id.usable_asset_btn).setOnClickListener(this);
        findViewById(R.id.china_air_content_img).setOnClickListener(this);
        assetBus = (UsableAssetBus) getIntent().getSerializableExtra("usableAccetBus");

        // Row visibility uses the intent's "remainingAmount" extra, while the pay amount below
        // uses the bus's own remaining amount.
        if (getIntent().getDoubleExtra("remainingAmount", 0) <= 0) {
            cashPayLayout.setVisibility(View.GONE);
            cashPayLineView.setVisibility(View.GONE);
        } else {
            // usePointsType 3 hides the mileage row, leaving cash as the only option.
            if (assetBus.getUsePointsType() == 3) {
                chinaAirLayout.setVisibility(View.GONE);
                cashPayLineView.setVisibility(View.GONE);
            } else {
                cashPayLayout.setVisibility(View.VISIBLE);
                chinaAirLayout.setVisibility(View.VISIBLE);
                cashPayLineView.setVisibility(View.VISIBLE);
            }
        }

        // With no positive balance, caPayAmount keeps whatever value the bus arrived with.
        if (assetBus.getRemainingAmount() > 0) {
            if (SubAcountUtils.isMultiSubOrder(assetBus.getSubOrderDetails())) {
                // For multiple sub-orders the cash amount is the smaller of balance and combined
                // amount: balance 100 and combined 70 gives 70, balance 60 gives 60; onlyUseCA
                // stays false either way.
                if (assetBus.getRemainingAmount() > getCombinedPaymentAmount(assetBus.getSubOrderDetails())) {
                    assetBus.setCaPayAmount(getCombinedPaymentAmount(assetBus.getSubOrderDetails()));
                    assetBus.setOnlyUseCA(false);
                } else {
                    assetBus.setCaPayAmount(assetBus.getRemainingAmount());
                    assetBus.setOnlyUseCA(false);
                }
            } else {
                // A single order fully covered by the balance uses the account alone: balance 300
                // and price 250 sets caPayAmount to 250 with onlyUseCA true; balance 200 gives 200
                // and onlyUseCA false.
                if (assetBus.getRemainingAmount() >= assetBus.getPriceTotal()) {
                    assetBus.setOnlyUseCA(true);
                    assetBus.setCaPayAmount(assetBus.getPriceTotal());
                } else {
                    assetBus.setOnlyUseCA(false);
                    assetBus.setCaPayAmount(assetBus.getRemainingAmount());
                }
            }
        }

        // Renders both rows from the flags carried in, so a previous selection reappears when the
        // screen is reopened.
        updateCashPayState(assetBus.isCAOpen());
        updateMileageState(assetBus.isMileageOpen());
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.cash_pay_rel) {
            // Picking cash while mileage is on clears mileage and warns that only one asset may be
            // used; the tap then falls through and turns cash on.
            if (assetBus.isMileageOpen()) {
                resetSelection();
                PaymentUtil.showToast(UsableAssetActivity.this, getResources().getString(R.string.payment_china_air_or_ca_pay), true);

            }
            // A tap on an already selected cash row only turns it off.
            if (cashImage.isSelected()) {
                resetSelection();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The first activation goes through CashPayActivity for the password; once the
            // password has been entered, later taps apply the amount directly.
            if (!assetBus.isInputedPwd()) {
                startCashPay();
                PaymentCountlyUtils.logSpotClick("paymentPage", "cashaccount");
            }else{
                openCashPay();//显示amount
                PaymentCountlyUtils.logSpotClick("paymentPage", "cash_on_off");
            }

        } else if (v.getId() == R.id.china_air_rel) {
            // Type 101 means no usable mileage, so the tap ends with a tip and changes nothing.
            if (assetBus.getUsePointsType() == 101) {
                PaymentUtil.showTip(UsableAssetActivity.this, "您没有可用里程抵扣，请选择其他支付方式完成支付");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Mirrors the cash branch: an open cash account is cleared before mileage can be
            // chosen.
            if (assetBus.isCAOpen()) {
                resetSelection();
                PaymentUtil.showToast(UsableAssetActivity.this, getResources().getString(R.string.payment_china_air_or_ca_pay), true);
            }
            if (chinaAirImage.isSelected()) {
                resetSelection();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (airChinaDialog == null) {
                airChinaDialog = new AirChina2Dialog(UsableAssetActivity.this);
                airChinaDialog.setAssetBus(assetBus);
            }
            // The isShowing check keeps a double tap from showing the same dialog twice.
            if (airChinaDialog != null && !airChinaDialog.isShowing()) {
                airChinaDialog.show();
            }
            PaymentCountlyUtils.logPageInfo("paymentPage", "integra");
        } else if (v.getId() == R.id.usable_asset_btn) {
            Intent intent = new Intent();
            intent.putExtra("usable_asset_data", assetBus);
            // 203 is the confirm result; the caller reads the updated bus from
            // "usable_asset_data".
            setResult(203, intent);
            back();
        } else if (v.getId() == R.id.common_head_back) {
            Intent intent = new Intent();
            intent.putExtra("usable_asset_data", assetBus);
            setResult(RESULT_CANCELED, intent);
            back();
        } else if (v.getId() == R.id.china_air_content_img) {
            PaymentDialogUtil.showPaymentRules(UsableAssetActivity.this, rules, "里程使用规则");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 from the password screen means the password succeeded, so cash is applied
        // without another round trip.
        if (requestCode == 9 && resultCode == 10) {
            openCashPay();
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns the bus, so the caller receives the current selection even on cancel.
        Intent intent = new Intent();
        intent.putExtra("usable_asset_data", assetBus);
        setResult(RESULT_CANCELED, intent);
        back();
    }

    /**
     * Setting inputedPwd lets later cash taps skip CashPayActivity for the rest of this bus's
     * life.
     */
    public void openCashPay() {
        updateCashPayState(true);
        assetBus.setInputedPwd(true);
    }

    /**
     * UsableMethodListener callback; the flag maps directly onto the mileage on/off rendering.
     */
    public void onMileageChanged(boolean isChinaAir) {
        if (isChinaAir) {
            updateMileageState(true);
        } else {
            updateMileageState(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key with the same canceled result and bus as onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("usable_asset_data", assetBus);
            setResult(RESULT_CANCELED, intent);
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Replies for requests not tagged with a PaymentApi value are ignored here and not passed
        // on to super.
        if (request == null || response == null) {
            return;
        }
        Class<?> answerClass = request.getRequestOption().getHusky().getClass();
        if (!answerClass.equals(PaymentApi.class)) {
            return;
        }
        try {
            PaymentApi api = (PaymentApi) request.getRequestOption().getHusky();
            switch (api) {
                case loginSms:
                    // A successful SMS request starts the countdown in the dialog that issued it.
                    if (!checkResponseIsError(response.toString())) {
                        airChinaDialog.startSmsCountdown();
                    }
                    break;
                case loginConfirm:
                    if (!checkResponseIsError(response.toString())) {
                        AiaChinaLoginResponse aicChinaResponse = JSON.parseObject(response
                                .toString(), AiaChinaLoginResponse.class);
                        // bindStatus 1 means the login bound an account: the bus is switched to
                        // points type 1 and loaded with balance and rate, and the dialog moves to
                        // its points panel; any other status closes the dialog.
                        if (aicChinaResponse.getBindStatus() == 1) {
                            assetBus.setUsePointsType(1);
                            PointsInfo pointsInfo = assetBus.getPointsInfo();
                            // The cast drops any fraction of the balance, e.g. 1234.9 becomes
                            // 1234.
                            pointsInfo.setPoints((int) aicChinaResponse.getPointsBalance());
                            pointsInfo.setPointsRate(aicChinaResponse.getPointsRate());
                            assetBus.setPointsInfo(pointsInfo);
                            PaymentUtil.hideKeyboard(this);
                            airChinaDialog.showPointsPanel();
                        } else {
                            if (airChinaDialog != null) {
                                airChinaDialog.dismiss();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs only when the handling above throws nothing; an exception skips it and shows a
            // generic error instead.
            super.onTaskPost(request, response);
        } catch (Exception e) {
            showIsError("UsableAssetActivity异常");
        }
    }

    /**
     * Sends the member's name and ID number with a fixed ID type; the reply comes back through
     * onTaskPost under loginSms.
     */
    public void requestLoginSms(String username, String idCardNo) {
        try {
            LoginSmsRequest loginSmsRequest = new LoginSmsRequest();
            loginSmsRequest.setNameCn(username);
            loginSmsRequest.setIdType("8001");
            loginSmsRequest.setIdNo(idCardNo);
            requestHttp(loginSmsRequest, PaymentApi.loginSms, StringResponse.class, false);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("loginSms", "", e);
        }
    }

    /**
     * Pairs the SMS code with the caller's businessType (default -1) and tradeNo; a bind reply is
     * handled under loginConfirm in onTaskPost.
     */
    public void requestLoginConfirm(String sms) {
        try {
            AirChinaLoginRequest airChinaLoginRequest = new AirChinaLoginRequest();
            airChinaLoginRequest.setSmsCode(sms);
            airChinaLoginRequest.setBusinessType(getIntent().getIntExtra("businessType", -1));
            airChinaLoginRequest.setTradeNo(getIntent().getStringExtra("tradeNo"));
            requestHttp(airChinaLoginRequest, PaymentApi.loginConfirm, StringResponse.class, false);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("loginConfirm", "", e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle overrides from here down wrap the base calls in NBS instrumentation hooks and
        // add no payment logic.
        NBSTraceEngine.startTracing(UsableAssetActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UsableAssetActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UsableAssetActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UsableAssetActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UsableAssetActivity.class.getName());
        super.onStop();
    }
}
