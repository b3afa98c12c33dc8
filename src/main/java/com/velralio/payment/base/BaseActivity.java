/*
 * Base class for payment screens that runs a fixed setup sequence in onCreate: autofill is
 * disabled, orientation fixed, network checked, then the hooks initLocalData, initContentView,
 * initViewByLocalData and requestServerData run in that order, with the back button wired once the
 * content view exists. It routes every back press, key or header button, through back(), and wraps
 * activity starts so each one plays a transition animation. It also offers a 500 ms click and
 * touch debounce, currency-aware price strings, header text helpers and status bar setup through
 * StatusBarUtil.
 */
package com.velralio.payment.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.ui.view.StatusBarHeightView;
import com.velralio.lib.ui.view.utils.StatusBarUtil;
import com.velralio.payment.utils.PaymentNetworkUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Abstract though every hook has an empty default; subclasses override only the steps they need.
 */
@NBSInstrumented
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "BaseActivity";

    public static final String PRICESYMBOL_HKD = "HK$";

    public static final String CURRENCY_HKD = "HKD";
    public static final String CURRENCY_RMB = "RMB";
    public static final String RMB = "￥";

    /**
     * Time in SystemClock.elapsedRealtime milliseconds of the last click isWindowLocked let
     * through; 0 lets the first click pass.
     */
    protected long mLastOnClickTime = 0L;

    protected long mLastOnTouchTime = 0;

    /**
     * Not assigned in this class; whatever a subclass stores here is handed to
     * StatusBarUtil.updateStatusBar.
     */
    protected StatusBarHeightView statusBarHeightView;

    /**
     * The autofill attribute exists only from API 26, so older devices skip the call.
     */
    private void disableAutoFill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * backFadeOut uses the same prepare, finish, animate order and differs only in the animation.
     */
    public void back() {
        PaymentUtil.prepareFinish(this);
        finish();

        PaymentUtil.applyBackAnimation(this);
    }

    public void backFadeOut() {
        PaymentUtil.prepareFinish(this);
        finish();

        PaymentUtil.applyFadeOutAnimation(this);
    }

    /**
     * Shows the network error message and returns false when offline; onCreate ignores the result,
     * so the screen is still built.
     */
    protected boolean checkNetworkAvaialbe() {
        if (!PaymentNetworkUtil.isNetworkAvailable(this)) {
            PaymentUtil.showInfoMessageRes(this, R.string.payment_network_error, true);

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns an empty string when the layout has no TextView with the title id; otherwise the
     * trimmed title.
     */
    protected String getHeader() {
        String header = "";

        View headerView = findViewById(R.id.payment_head_title);
        if (headerView instanceof TextView) {
            header = ((TextView) headerView).getText().toString().trim();
        }

        return header;
    }

    /**
     * 返回BaseContext的Resources。
     *
     * @return Resources
     */
    public Resources getPluginResources() {
        // Unlike the overridden getResources, this goes through the base context, so the two can
        // return different Resources.
        return getBaseContext().getResources();
    }

    /**
     * Currency comes from args[0] and must be a String. Exact "HKD" gives "HK$ 120" for 120; any
     * currency that is not RMB in any case, e.g. "usd", gives "usd 120"; "rmb", "RMB" or no args
     * use the price pattern resource. A lowercase "hkd" takes the second branch and gives "hkd
     * 120", and a null currency throws at toUpperCase.
     */
    public String getPriceString(int price, Object... args) {
        if (args.length > 0) {
            String currency = (String) args[0];

            if (CURRENCY_HKD.equals(currency)) {
                return PRICESYMBOL_HKD + ' ' + price;
            } else if (!CURRENCY_RMB.equals(currency.toUpperCase())) {
                return currency + ' ' + price;
            }
        }

        return String.format(getString(R.string.payment_price_pattern), price);
    }

    /**
     * Same matching rules as getPriceString: exact "HKD", case-insensitive RMB, anything else
     * returned unchanged; null throws.
     */
    public String getPriceSymble(String currency) {
        if (CURRENCY_HKD.equals(currency)) {
            return PRICESYMBOL_HKD;
        } else if (!CURRENCY_RMB.equals(currency.toUpperCase())) {
            return currency;
        } else {
            return getString(R.string.payment_price_symbol);
        }
    }

    /**
     * 返回Application的Resources。
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Every getString and resource lookup on this activity therefore resolves through the
        // application context.
        return getApplicationContext().getResources();
    }

    /**
     * Only initializes the status bar; the full-screen update is skipped because the flag is
     * false.
     */
    public void initFullScreen() {
        initFullScreen(false, 0);
    }

    /**
     * Debounce: a click counts only if more than 500 ms passed since the last accepted one.
     * Accepted at 1000, a call at 1300 returns true and leaves the time unchanged, and a call at
     * 1501 returns false and records 1501.
     */
    public boolean isWindowLocked() {
        long current = SystemClock.elapsedRealtime();

        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;

            return false;
        }
        return true;
    }

    /**
     * Same 500 ms rule as isWindowLocked, with its own timestamp so clicks and touches do not
     * block each other.
     */
    protected boolean isWindowTouchLocked() {
        long current = SystemClock.elapsedRealtime();

        if (current - mLastOnTouchTime > 500) {
            mLastOnTouchTime = current;

            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the handling; only the header back button
        // is handled here.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.common_head_back) {
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        disableAutoFill();

        DeviceInfoUtil.fixActivityOrientation(this);


        // Autofill and orientation are set before super.onCreate; all the hooks below run after
        // it.
        super.onCreate(savedInstanceState);

        checkNetworkAvaialbe();
        // initLocalData gets the saved state before any view exists; the back button lookup must
        // follow initContentView, which is expected to set the layout, and requestServerData runs
        // last, once the views are filled.
        initLocalData(savedInstanceState);
        initContentView();

        View backBtn = findViewById(R.id.common_head_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(this);
        }
        initViewByLocalData();
        requestServerData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through back() so it gets the same cleanup and
        // animation as the header button; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void setHeader(String header) {
        View headerView = findViewById(R.id.payment_head_title);
        if (headerView instanceof TextView) {
            ((TextView) headerView).setText(header);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain start gets the start animation; subclasses that call startActivity inherit
        // it.
        super.startActivity(intent);

        PaymentUtil.applyStartAnimation(this);
    }

    public void startActivityFadeIn(Intent intent) {
        // Calls super directly to skip the overridden startActivity and its start animation, so
        // only the fade is applied.
        super.startActivity(intent);

        PaymentUtil.applyFadeInAnimation(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        PaymentUtil.applyStartAnimation(this);
    }

    public void startActivityForResultFadeIn(Intent intent, int requestCode) {
        // Bypasses the overridden startActivityForResult for the same reason as
        // startActivityFadeIn.
        super.startActivityForResult(intent, requestCode);

        PaymentUtil.applyFadeInAnimation(this);
    }

    protected void initContentView() {
    }

    //加入本地数据&啟動參數
    protected void initLocalData(Bundle savedInstanceState) {
    }

    //放入本地数据
    protected void initViewByLocalData() {
    }

    protected void requestServerData() {
    }

    /**
     * Update full screen.
     */
    public void updateFullScreen(boolean isFullScreen, int backgroudColor, boolean isNormalBackgroundMode) {
        StatusBarUtil.updateStatusBar(this, statusBarHeightView, isFullScreen, backgroudColor, isNormalBackgroundMode);
    }

    /**
     * 全屏设置
     *
     * @param enableFullScreen  是否设置全屏
     * @param backgroudResource 设置背景色
     */
    public void initFullScreen(boolean enableFullScreen, int backgroudResource) {
        // initStatusBar always runs; the update follows only when full screen is asked for, with
        // the background passed as its colour and normal background mode on.
        StatusBarUtil.initStatusBar(this);
        if (enableFullScreen)
            updateFullScreen(enableFullScreen, backgroudResource);
    }

    /**
     * Update full screen.
     */
    public void updateFullScreen(boolean isFullScreen, int backgroudColor) {
        updateFullScreen(isFullScreen, backgroudColor, true);
    }

    /**
     * 设置标题
     *
     * @param resId int
     */
    protected void setHeader(int resId) {
        // -1 clears the title; nothing is resolved when the layout has no title view.
        if (findViewById(R.id.payment_head_title) != null) {
            if (resId == -1) {
                this.setHeader("");
            } else {
                this.setHeader(this.getString(resId));
            }
        }
    }

    /**
     * String counterpart of getPriceString(int) with the same currency rules, formatting through
     * the string price pattern resource.
     */
    public String getPriceString(String price, Object... args) {
        if (args.length > 0) {
            String currency = (String) args[0];

            if (CURRENCY_HKD.equals(currency)) {
                return PRICESYMBOL_HKD + ' ' + price;
            } else if (!CURRENCY_RMB.equals(currency.toUpperCase())) {
                return currency + ' ' + price;
            }
        }

        return String.format(getString(R.string.payment_price_pattern_str), price);
    }
}
