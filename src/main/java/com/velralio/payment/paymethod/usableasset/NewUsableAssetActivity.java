/*
 * Shows the virtual cash amount the user can apply, lets them switch cash use on or off, and hands
 * the parcelable bus back to the caller. initLocalData binds the views, reads the bus from the
 * intent and draws the starting state from the bus's CA-open flag. Switching cash on either reuses
 * a password already entered or opens the cash-pay page for a result, and onActivityResult turns
 * cash on when that page reports success. Each exit handled here puts the bus under "usableBus"
 * before going back, so toggles made on this page travel back on the bus. The lifecycle overrides
 * wrap the base calls with monitoring agent hooks.
 */
package com.velralio.payment.paymethod.usableasset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.entity.newpayment.NewUsableAssetBus;
import com.velralio.payment.paymethod.cashpay.NewCashPayActivity;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 电子账户可用资产页面
 */

@NBSInstrumented
public class NewUsableAssetActivity extends BaseNetActivity<IResponse<?>> implements View.OnClickListener, NewUsableMethodListener {

    /**
     * This is read from the "usableBus" extra. Every exit path returns it under the same key, so
     * toggled state reaches the caller even on cancel.
     */
    private NewUsableAssetBus assetBus;

    /**
     * Its selected state is the on/off flag that onClick checks, and updateCashState keeps it in
     * step with the bus's CA flag.
     */
    private ImageView cashImage;
    /**
     * Shows the amount applied: the usable amount while cash is on, "0" while it is off.
     */
    private TextView moneyText;
    private TextView priceBeforeText;
    private TextView priceText;

    private RelativeLayout cashPayLayout;

    /**
     * Tracing starts before super.onCreate and the create-end hook runs after it, so the traced
     * span covers the base class's creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(NewUsableAssetActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The price label always shows the usable amount. The money text shows it only while cash is
     * on. Formatting with "#.00" then parsing back drops trailing zeros: 12.5 becomes "12.50" and
     * then 12.5, and 3 becomes 3.0.
     */
    private void updateCashState(boolean isOpen) {
        if (isOpen) {
            priceBeforeText.setText(getResources().getString(R.string.payment_already_sell));
            priceText.setText("\u00a5" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(assetBus.getCanUseVirtualAmt())));
            priceText.setTextColor(getResources().getColor(R.color.pm_color_43C19E));
            moneyText.setText("" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(assetBus.getCanUseVirtualAmt())));
            cashImage.setSelected(true);
            assetBus.setCAOpen(true);
        } else {
            priceBeforeText.setText(getResources().getString(R.string.payment_can_sell));
            priceText.setText("\u00a5" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(assetBus.getCanUseVirtualAmt())));
            priceText.setTextColor(getResources().getColor(R.color.pm_color_888888));
            moneyText.setText("0");
            cashImage.setSelected(false);
            assetBus.setCAOpen(false);
        }
    }

    /**
     * Used when the user switches cash off. updateCashState(false) clears the image selection and
     * the bus's CA flag, and the money text ends at "0".
     */
    private void resetCashState() {
        updateCashState(false);
        moneyText.setText("0");
    }

    /**
     * Request code 9 pairs with result code 10 in onActivityResult, which marks the password as
     * entered. cashierType is only passed when non-empty.
     */
    private void startCashPay() {
        Intent intent = new Intent(this, NewCashPayActivity.class);
        // With single-top, an existing cash-pay instance at the top of the task gets this intent
        // instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The cash-pay page receives the usable amount as its total, so that page works on what
        // can be applied here and not on the order price.
        intent.putExtra("totalPrice", assetBus.getCanUseVirtualAmt());
        intent.putExtra("existPaymentPassword", assetBus.isCaPasswordExist());
        intent.putExtra("key", assetBus.getKey());
        // PaymentUtil.isEmpty decides here, so an empty cashier type is left out of the intent and
        // not sent as an empty extra.
        if (!PaymentUtil.isEmpty((Object) assetBus.getCashierType())) {
            intent.putExtra("cashierType", assetBus.getCashierType());
        }
        startActivityForResultFadeIn(intent, 9);
    }

    /**
     * Setting inputPdw lets later toggles turn cash on without reopening the password page.
     */
    public void onPasswordSet() {
        // Cash is switched on before the flag is set. Both the result path and the direct toggle
        // path end in the same state.
        updateCashState(true);
        assetBus.setInputPdw(true);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // The layout has to be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.pm_new_usable_asset_activity);
        initFullScreen();
        cashImage = findViewById(R.id.cash_img);
        moneyText = findViewById(R.id.usable_asset_money_tv);
        priceBeforeText = findViewById(R.id.ca_pay_price_before_tv);
        priceText = findViewById(R.id.ca_pay_price_tv);

        cashPayLayout = findViewById(R.id.cash_pay_rel);
        cashPayLayout.setOnClickListener(this);
        findViewById(R.id.usable_asset_btn).setOnClickListener(this);
        // The extra must be present, since the bus is used on the next line.
        assetBus = getIntent().getParcelableExtra("usableBus");
        // Draws the starting state from the incoming bus. If CA is already open, both labels show
        // the usable amount right away.
        updateCashState(assetBus.isCAOpen());
        PaymentCountlyUtils.logSpotClick("paymentPage", "moreevents");
        EventRecorder.recordInfo(PaymentSaviorConfig.paymentEvent("VirtualProperty_show", "100334"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from request 9, including a cancel, leaves cash off and inputPdw unset,
        // so the next toggle opens the password page again.
        if (requestCode == 9 && resultCode == 10) {
            onPasswordSet();
        }
    }

    /**
     * Covers back requests other than the key event that onKeyDown consumes, and sends the same
     * cancelled result with the bus.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("usableBus", (Parcelable) assetBus);
        setResult(Activity.RESULT_CANCELED, intent);
        back();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int id = v.getId();
        if (id == R.id.cash_pay_rel) {
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("UseCash", "100335"));
            // Turning cash off leaves inputPdw set, so turning it back on skips the password page.
            if (cashImage.isSelected()) {
                resetCashState();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A password was entered earlier on this page, so cash turns on at once with no new
            // page and no result to wait for.
            if (assetBus.isInputPdw()) {
                onPasswordSet();
                PaymentCountlyUtils.logSpotClick("paymentPage", "cash_on_off");
            } else {
                // The cash state stays off here. It only turns on when the password page returns
                // result 10.
                startCashPay();
                PaymentCountlyUtils.logSpotClick("paymentPage", "cashaccount");
                // Each early return calls onClickEventExit itself, so the agent's enter call
                // always gets its matching exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        } else if (id == R.id.usable_asset_btn) {
            Intent intent = new Intent();
            intent.putExtra("usableBus", (Parcelable) assetBus);
            // Only this button returns result 203. All other exits return RESULT_CANCELED with the
            // same bus.
            setResult(203, intent);
            back();
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("VirtualProperty_use", "100341"));
        } else if (v.getId() == R.id.common_head_back) {
            Intent intent = new Intent();
            intent.putExtra("usableBus", (Parcelable) assetBus);
            setResult(Activity.RESULT_CANCELED, intent);
            back();
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("VirtualProperty_quit", "100340"));
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns the bus as RESULT_CANCELED, matching
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("usableBus", (Parcelable) assetBus);
            setResult(Activity.RESULT_CANCELED, intent);
            back();
            return true;
        }
        // Keys other than back go to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart begin and end hooks wrap super.onRestart so the agent times only that call.
        NBSAppInstrumentation.activityRestartBeginIns(NewUsableAssetActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NewUsableAssetActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The application-state monitor is told the activity started before the base onStart runs,
        // and the start-end hook fires after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(NewUsableAssetActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The monitor is told of the stop before the base onStop runs. No end hook follows here,
        // unlike the other lifecycle overrides.
        NBSApplicationStateMonitor.getInstance().activityStopped(NewUsableAssetActivity.class.getName());
        super.onStop();
    }
}
