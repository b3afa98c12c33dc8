/*
 * Drives an abstract booking checkout screen whose subclass supplies the business type. In
 * initLocalData, setBizType must set bizType before initPresenter copies it into the bundle data
 * built from the launching intent. onCreate then lays out views through the view manager and has
 * the presenter set up each section before calling the token hook. resolveGetTokenData turns the
 * token result into notifyUrl, tradeNo and a bank list, and shows a retry dialog when either value
 * is missing. Choosing a bank opens card entry, and a successful result from that flow closes this
 * screen too.
 */
package com.velralio.payment.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.booking.model.BookingBankEntity;
import com.velralio.payment.booking.model.BookingBundleData;
import com.velralio.payment.booking.presenter.BookingCounterPresenter;
import com.velralio.payment.booking.presenter.impl.BookingCounterPresenterImpl;
import com.velralio.payment.booking.ui.BookingViewManager;
import com.velralio.payment.booking.utils.BookingIconUtil;
import com.velralio.payment.booking.view.BookingCounterView;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [预订抽象收银台]<br/>
 */
public abstract class AbsBookingPaymentCounterActivity extends BaseNetActivity<IResponse<?>>
        implements BookingCounterView {

    private BookingViewManager viewManager;
    private BookingCounterPresenter presenter;
    private BookingBundleData bundleData;
    /**
     * Stays -1 unless setBizType assigns it, and initPresenter reads it right after setBizType
     * runs.
     */
    protected int bizType = -1;
    /**
     * Both notifyUrl and tradeNo are set only from keys present in the token result, so a later
     * result without a key keeps the earlier value.
     */
    protected String notifyUrl;
    protected String tradeNo;
    protected String orderId;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.pm_activity_payment_new_booking);

    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        setBizType();
        initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindPresenter();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x63 equals 99, the request code used by showBankInfo. An OK result from the card entry
        // flow therefore closes this screen with RESULT_OK as well, and any other result keeps the
        // user here.
        if (requestCode == 0x63) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Builds the view manager, bundle data and presenter that initView and bindPresenter in
     * onCreate depend on. bizType is copied into the bundle data before getBookingBundleData runs,
     * and orderId is read only after that call.
     */
    private void initPresenter() {
        viewManager = new BookingViewManager(this);
        bundleData = new BookingBundleData(this.getIntent());
        presenter = new BookingCounterPresenterImpl(bundleData, viewManager);
        bundleData.setBizType(bizType);
        bundleData.getBookingBundleData();
        orderId = bundleData.getOrderId();
    }


    /**
     * Does nothing in this class. bindPresenter calls it last and the retry dialog calls it again,
     * so a subclass that overrides it makes the token request at both points.
     */
    protected void tryRequestBefundToken() {


    }

    protected void setPaymentCallback() {

    }

    @Override
    public void showLoading3() {
        setPaymentCallback();
    }

    @Override
    public void hideLoading() {
        showBackConfirm();
    }

    private void bindPresenter() {
        presenter.setupHeader();
        presenter.setupBackAction(this);
        presenter.setupOrderInfo();
        presenter.setupPriceInfo();
        presenter.setupPayMethods();
        presenter.setupBankList();
        presenter.setupPayAction(this);
        tryRequestBefundToken();
    }

    private void initView() {
        viewManager.initViews();
    }

    private void showBackConfirm() {
        // If the bundle data allows going back, the screen goes back directly. Otherwise a dialog
        // asks first: confirming logs the click and finishes with RESULT_CANCELED, and continuing
        // does nothing here.
        if (bundleData.isCanback()) {
            back();
        } else {
            // back to order
            PaymentUtil.showConfirmDialog(
                    this,
                    getString(R.string.payment_pay_fillin_order_back),
                    getString(R.string.payment_view_order),
                    getString(R.string.payment_goon_pay),
                    new IHttpErrorConfirmListener() {

                        @Override
                        public void onHttpErrorConfirm(ElongRequest mRequest) {
                            PaymentCountlyUtils.logSpotClick("BookingPaymenPage", "back_checkorder");
                            setResult(Activity.RESULT_CANCELED, null);
                            finish();
                        }

                        @Override
                        public void onHttpContinue(ElongRequest mRequest) {

                        }
                    });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never runs and
        // showBackConfirm decides instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showBackConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);

    }

    @Override
    protected void requestServerData() {
        super.requestServerData();
        // A total of exactly zero shows a toast and stops here. An empty notify URL only shows a
        // toast, since it is the last check.
        if (bundleData.getTotalPrice() == 0) {
            PaymentUtil.showToast(this, getString(R.string.payment_booking_payamount_empty));
            return;
        }
        if (PaymentUtil.isEmpty((Object) bundleData.getNotifyUrl())) {
            PaymentUtil.showToast(this, getString(R.string.payment_booking_callbackurl_empty));
        }

    }

    /**
     * 设置业务类型
     */
    protected abstract void setBizType();

    protected void resolveGetTokenData(JSONObject result) {
        // An empty or null result goes straight to the retry dialog and leaves the stored fields
        // unchanged.
        if (PaymentUtil.isEmpty(result)) {
            tryRequestBefundTokenPopDialog();
            return;
        }

        if (result.containsKey("notifyUrl")) {
            notifyUrl = result.getString("notifyUrl");
        }
        if (result.containsKey("tradeNo")) {
            tradeNo = result.getString("tradeNo");
        }

        if (result.containsKey("bookingCreditCardInfo")) {
            JSONArray innerData = result.getJSONArray("bookingCreditCardInfo");
            // Null entries are skipped. creditCardCode must be numeric text, because
            // Integer.parseInt throws NumberFormatException otherwise and nothing here catches it.
            if (innerData != null && innerData.size() > 0) {
                List<BookingBankEntity> banks = new ArrayList<BookingBankEntity>();
                for (int i = 0; i < innerData.size(); i++) {
                    JSONObject tempdata = innerData.getJSONObject(i);
                    if (tempdata != null) {
                        String creditCardCode = tempdata.getString("creditCardCode");
                        String creditCardDesc = tempdata.getString("creditCardDesc");

                        BookingBankEntity bankEntity = new BookingBankEntity();
                        bankEntity.bankCardName = creditCardDesc;
                        bankEntity.creditCardType = creditCardCode;
                        bankEntity.bankIconDrawableRes = BookingIconUtil.getBankIconRes(Integer
                                .parseInt(creditCardCode));
                        banks.add(bankEntity);
                        presenter.showBankList(banks, this);
                    }
                }
            }
        }

        // Both values must be non-empty. For example, a result that holds tradeNo but has no
        // notifyUrl, with none stored before, opens the retry dialog. On success only tradeNo is
        // written into the bundle data.
        if (PaymentUtil.isEmpty((Object) notifyUrl) || PaymentUtil.isEmpty((Object) tradeNo)) {
            tryRequestBefundTokenPopDialog();
        } else {
            bundleData.setTradeNo(tradeNo);

        }
    }

    /**
     * Confirming the dialog reruns tryRequestBefundToken, so the user can retry as many times as
     * they confirm.
     */
    protected void tryRequestBefundTokenPopDialog() {
        String msg = getString(R.string.payment_try_get_trade_token);
        PaymentUtil.showHttpErrorDialog(this, msg, new IHttpErrorConfirmListener() {

            @Override
            public void onHttpErrorConfirm(ElongRequest mRequest) {
                tryRequestBefundToken();

            }

            @Override
            public void onHttpContinue(ElongRequest mRequest) {
            }
        }, true);
    }


    @Override
    public void showBankInfo(BookingBankEntity bankinfo) {
        // A null bank is ignored. The total price and the whole bundle data travel with the chosen
        // bank so the next screens can pass them on.
        if (bankinfo != null) {
            Intent intent = new Intent(this, BookingAddBankCardActivity.class);
            intent.putExtra("bundle_key_4_add_new_bank", bankinfo);
            intent.putExtra("bundle_key_4_total_price", bundleData.getTotalPrice());
            intent.putExtra("bundle_key_4_bundle_data", bundleData);
            startActivityForResult(intent, 99);
        }
    }

}
