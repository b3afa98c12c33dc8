/*
 * Runs a checkout counter screen. initContentView builds the views, reads a JSON key from the
 * launching intent into a shared NewPaymentBus and asks the server for the payment products.
 * onTaskPost routes each server reply by its request type: the products reply fills the header,
 * the method list and the stored-value section; the pay reply opens a channel app or the result
 * screen; the SMS reply stores a trade number. pay() picks a path from the chosen product, and
 * onActivityResult turns the results of the bank-card, asset and result screens back into view
 * changes or a finish.
 */
package com.velralio.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.bank.AddBankActivity;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.broadcast.BatteryReceiver;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.DeviceInfo;
import com.velralio.payment.entity.newpayment.CashIerUrlInfo;
import com.velralio.payment.entity.newpayment.NewPayInfo;
import com.velralio.payment.entity.newpayment.NewPayResponse;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.NewUsableAssetBus;
import com.velralio.payment.entity.newpayment.PayProductInfo;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.entity.newpayment.ProductResponse;
import com.velralio.payment.entity.newpayment.VerityCodeResponse;
import com.velralio.payment.entity.request.ProductsRequest;
import com.velralio.payment.extraction.NewPaymentHeaderController;
import com.velralio.payment.extraction.NewPaymentPayListController;
import com.velralio.payment.model.PaymentModel;
import com.velralio.payment.paymethod.usableasset.NewUsableAssetActivity;
import com.velralio.payment.paymethod.wxapi.NewWeiXinPayUtil;
import com.velralio.payment.paymethod.wxapi.NewWeiXinSharePayReceiver;
import com.velralio.payment.paytype.PayUtils;
import com.velralio.payment.ui.PaymentStateActivity;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.DeviceInfoUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentStateApi;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base for counter screens; subclasses can override onOrderIdResolved, showOrderInfo,
 * showOrderDetailView and processTask to add order display and extra reply handling without
 * changing the pay flow.
 */
@NBSInstrumented
public abstract class AbsNewPaymentCounterActivity extends BaseNetActivity<IResponse<?>> implements View.OnClickListener {
    private NewPaymentHeaderController headerController;
    private NewPaymentPayListController payListController;
    private AndroidLWavesTextView nextButton;
    /**
     * Read from the "isCanback" extra; when true, back() asks for confirmation instead of leaving
     * at once.
     */
    protected boolean canBack;
    /**
     * Read from the "fottDetail" extra and shown in the footer only when non-empty.
     */
    protected String footDetail;
    private TextView footerDetailView;
    private TextView footerTitleView;
    protected String footTitle;
    /**
     * Kept so onDestroy can unregister the same receiver that initDeviceInfo registered.
     */
    private BatteryReceiver mReceiver;
    private TextView orderInfoView;
    /**
     * Text of the confirm button in the leave dialog; filled with a string resource on first use
     * if a subclass has not set it.
     */
    protected String orderText;
    /**
     * Last products reply; pay() reads the friend-pay URL from it, so it stays null until the
     * first products reply arrives.
     */
    private PayProductInfo payProductInfo;
    /**
     * Shared state for the whole screen, created in initViews and handed to both controllers, to
     * PaymentModel and, as a Parcelable, to the bank-card screen.
     */
    private NewPaymentBus paymentBus;
    private RelativeLayout usableAssetRel;
    private RoundTextView usableAssetImg;
    private TextView usableAssetText;
    public NewWeiXinSharePayReceiver weiXinSharePayReceiver;

    /**
     * Hook called with the order id from each products reply, after setupOrderInfoView; empty by
     * default.
     */
    protected void onOrderIdResolved(String orderId) {
    }

    /**
     * Hook run when the order-info view is tapped, with the code captured by setupOrderInfoView;
     * empty by default.
     */
    protected void showOrderInfo(String virtualOrderCode) {
    }

    /**
     * Opens the result screen with request code 15, passing the state index, the order amount as a
     * string and the bus key; cashierType is added only when set. The reply comes back through the
     * 15 branch of onActivityResult.
     */
    private void startPaymentState(int resultCode) {
        Intent intent = new Intent(this, PaymentStateActivity.class);
        intent.putExtra("paymentState", resultCode);
        if (!PaymentUtil.isEmpty((Object) this.paymentBus.getCashierType())) {
            intent.putExtra("cashierType", this.paymentBus.getCashierType());
        }
        intent.putExtra("paymentPrice", String.valueOf(this.paymentBus.getPriceOrderAmt()));
        intent.putExtra("key", this.paymentBus.getKey());
        startActivityForResult(intent, 15);
    }

    private void initViews() {
        // The bus must exist before the controllers are built, since both keep a reference to it.
        this.paymentBus = new NewPaymentBus();
        this.headerController = new NewPaymentHeaderController(this, this.paymentBus);
        this.payListController = new NewPaymentPayListController(this, this.paymentBus);
        findViewById(R.id.payment_counter_pci_container).setVisibility(View.VISIBLE);
        this.usableAssetRel = (RelativeLayout) findViewById(R.id.usable_asset_rel);
        this.usableAssetRel.setOnClickListener(this);
        this.usableAssetImg = (RoundTextView) findViewById(R.id.usabl_asset_img);
        this.usableAssetText = (TextView) findViewById(R.id.usable_asset_tv);
        this.nextButton = (AndroidLWavesTextView) findViewById(R.id.payment_counter_next);
        this.nextButton.setOnClickListener(this);
        this.footerTitleView = (TextView) findViewById(R.id.tv_footer_title);
        this.footerDetailView = (TextView) findViewById(R.id.payment_counter_foot_1);
        findViewById(R.id.common_head_back).setOnClickListener(this);
    }

    private void initDeviceInfo() {
        // Local and final so the battery callback below can keep filling the same object.
        final DeviceInfo mDeviceInfo = new DeviceInfo();
        mDeviceInfo.setAppAmt(DeviceInfoUtil.getInstalledAppCount((Context) this));
        mDeviceInfo.setClientNo(DeviceInfoUtil.getDeviceFingerprint(this));
        // The available-memory figure is divided by 1024 and sent as a string.
        mDeviceInfo.setFreeRam((DeviceInfoUtil.getAvailMemory(this) / 1024) + "");
        mDeviceInfo.setIccid(DeviceInfoUtil.getSimSerialNumber(this));
        mDeviceInfo.setImei(DeviceInfoUtil.getBaseDeviceId(this));
        mDeviceInfo.setImsi(DeviceInfoUtil.getAndroidId(this));
        mDeviceInfo.setNo(DeviceInfoUtil.getDeviceFingerprint(this));
        mDeviceInfo.setOsName("android");
        mDeviceInfo.setOsVer(DeviceInfoUtil.getReleaseVersion());
        mDeviceInfo.setScreenSize(DeviceInfoUtil.getScreenResolution(this));
        mDeviceInfo.setIp(DeviceInfoUtil.getIpAddress());
        mDeviceInfo.setRoot(DeviceInfoUtil.isRooted());
        // Fixed type value sent with every device record.
        mDeviceInfo.setType(2);
        mDeviceInfo.setSystemDate(DeviceInfoUtil.getCurrentDate());
        mDeviceInfo.setSystemTime(DeviceInfoUtil.getCurrentTime());
        mDeviceInfo.setSystemTimezone(DeviceInfoUtil.getTimeZoneName());
        // The device record is attached to the bus only inside this callback, so the bus carries
        // no device data until the first battery level arrives, and each later level change stores
        // it again with the new charge.
        this.mReceiver = new BatteryReceiver(new BatteryReceiver.BatteryReceiveListener() {
            @Override
            public void onBatteryLevelChanged(float level) {
                mDeviceInfo.setSoc(level);
                AbsNewPaymentCounterActivity.this.paymentBus.setDevice(mDeviceInfo);
            }
        });
        DeviceInfoUtil.registerBatteryReceiver(this, this.mReceiver);
    }

    /**
     * Needs the footer views, so it must run after initViews; empty extras leave the layout's
     * default footer text in place.
     */
    private void readIntentExtras() {
        this.canBack = getIntent().getBooleanExtra("isCanback", false);
        this.footTitle = getIntent().getStringExtra("footTitle");
        if (!PaymentUtil.isEmpty((Object) this.footTitle)) {
            this.footerTitleView.setText(this.footTitle);
        }
        this.footDetail = getIntent().getStringExtra("fottDetail");
        if (!PaymentUtil.isEmpty((Object) this.footDetail)) {
            this.footerDetailView.setText(this.footDetail);
        }
    }

    /**
     * True only when nothing has been paid on the trade yet, the asset toggle is on, and the order
     * amount equals the usable asset amount exactly; for example, order 80.0 with usable 80.0
     * qualifies, but 80.0 with 100.0 does not. pay() then submits without checking any channel.
     */
    private boolean isVirtualAssetFullyUsed() {
        return !PaymentUtil.hasPaidAmount(this.paymentBus.getUsableBus().getTradeInfo()) && this.paymentBus.getUsableBus().isCAOpen() && this.paymentBus.getPriceOrderAmt() == this.paymentBus.getUsableBus().getCanUseVirtualAmt();
    }

    /**
     * Success exit with RESULT_OK and no data intent, used when the result screen reports success.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * Guards every channel path in pay(); with no method chosen it shows a prompt asking the user
     * to pick one and stops.
     */
    private boolean checkDefaultProduct() {
        if (this.paymentBus.getDefaultProductInfo() != null) {
            return true;
        }
        PaymentUtil.showInfo(this, "请选择一种支付方式");
        return false;
    }

    /**
     * Without canBack the base class handles back. Otherwise a dialog offers to check the order or
     * keep paying; choosing the order returns result code 0 with the
     * "bundlekey_pay_back_forward_key" flag set, while continuing only records a click. The quit
     * click is recorded on both paths.
     */
    public void back() {
        if (!this.canBack) {
            super.back();
        } else {
            if (StringUtils.isEmpty(this.orderText)) {
                this.orderText = getString(R.string.payment_view_order);
            }
            PaymentUtil.showConfirmDialog(this, getString(R.string.payment_pay_fillin_order_back), this.orderText, getString(R.string.payment_goon_pay), (IHttpErrorConfirmListener) new IHttpErrorConfirmListener() {
                public void onHttpErrorConfirm(ElongRequest request) {
                    PaymentCountlyUtils.logSpotClick("paymentPage", "back_checkorder");
                    Intent intent = new Intent();
                    intent.putExtra("bundlekey_pay_back_forward_key", true);
                    AbsNewPaymentCounterActivity.this.setResult(0, intent);
                    AbsNewPaymentCounterActivity.this.finish();
                    EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("CheckOrder", "100344"));
                }

                public void onHttpContinue(ElongRequest eLongRequest) {
                    EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("ContinuePay", "100345"));
                }
            });
            EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("TipBeforeQuit_show", "100343"));
        }
        EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("PaymentPage_quit", "100342"));
    }

    /**
     * Null until setupOrderInfoView has run with showOrderDetailView() returning true.
     */
    protected TextView getOrderInfoView() {
        return this.orderInfoView;
    }

    /**
     * Default enables the order-info row; a subclass returns false to keep it hidden.
     */
    public boolean showOrderDetailView() {
        return true;
    }

    /**
     * Path order: a full asset deduction submits at once; otherwise a method must be chosen, a
     * fast bank-card product goes to the add-card screen, and the remaining products pass the
     * client-app and input checks before they are submitted.
     */
    public void pay() {
        if (isVirtualAssetFullyUsed()) {
            PaymentModel.submitPay(this.paymentBus, this);
        } else if (checkDefaultProduct()) {
            // startFastPayBank opens the card screen itself and returns true for the fast bank
            // product, which ends pay() here.
            if (!startFastPayBank(this.paymentBus.getDefaultProductInfo())) {
                if (PaymentUtil.isEmpty((Object) this.paymentBus.getDefaultProductInfo().getProductCode()) || !this.paymentBus.getDefaultProductInfo().getProductCode().equals("JinFu-Fast")) {
                    // The checks short-circuit left to right, so validatePayment runs only when
                    // both client-app checks pass; each failing check handles its own message.
                    if (PayUtils.checkWeChatAvailable(this, this.paymentBus) && PayUtils.checkQQClientAvailable(this, this.paymentBus) && validatePayment(this.paymentBus)) {
                        // The "WeChat-Friend" product does not submit; it opens the friend-pay URL
                        // from the last products reply, and does nothing when that URL is null.
                        // Every other product submits through PaymentModel, whose reply returns as
                        // appPay in onTaskPost.
                        if (PaymentUtil.isEmpty((Object) this.paymentBus.getDefaultProductInfo().getProductCode()) || !this.paymentBus.getDefaultProductInfo().getProductCode().equals("WeChat-Friend")) {
                            PaymentModel.submitPay(this.paymentBus, this);
                        } else if (this.payProductInfo.getFriendPayUrl() != null) {
                            PayUtils.startFriendsPay(this, this.payProductInfo.getFriendPayUrl());
                        }
                    }
                } else {
                    Intent intent = new Intent(this, AddBankActivity.class);
                    intent.putExtra("paymentBus", (Parcelable) this.paymentBus);
                    startActivityForResult(intent, 14);
                    PaymentCountlyUtils.logSpotClick("newcardpaymentPage", "changemethod");
                }
            }
        }
    }

    /**
     * Asks for the product list for the current bus key in Chinese, with the cashier type as a
     * header; the reply comes back in onTaskPost under getProducts. Any exception while building
     * or sending the request is caught and ignored here.
     */
    public void requestProducts() {
        try {
            ProductsRequest request = new ProductsRequest();
            request.setKey(this.paymentBus.getKey());
            request.setLanguageCode("zh");
            PayUtils.addCashierTypeHeader(request, this.paymentBus.getCashierType());
            requestHttp(request, PaymentApi.getProducts, StringResponse.class, true);
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: device info and views come first, then the intent extras that fill those
     * views, then the key, and only with a valid key is the product request sent.
     */
    protected void initContentView() {
        setContentView(R.layout.pm_new_payment_counter);
        initFullScreen();
        initDeviceInfo();
        setHeader("支付订单");
        initViews();
        readIntentExtras();
        // The "key" extra is JSON holding a CashIerUrlInfo; its inner key identifies the payment
        // and its cashierType is used as a request header.
        String jsonKey = getIntent().getStringExtra("key");
        LogUtil.log("AbsNewPaymentCounterActivity", "收银台页面jsonKey = " + jsonKey);
        try {
            // An empty extra or an empty inner key opens the error dialog and returns, so
            // requestProducts is never called for this screen.
            if (PaymentUtil.isEmpty((Object) jsonKey)) {
                errorBackDialog();
                return;
            }
            CashIerUrlInfo cashIerUrlInfo = JSON.parseObject(jsonKey, CashIerUrlInfo.class);
            this.paymentBus.setKey(cashIerUrlInfo.getKey());
            this.paymentBus.setCashierType(cashIerUrlInfo.getCashierType());
            if (PaymentUtil.isEmpty((Object) cashIerUrlInfo.getKey())) {
                errorBackDialog();
                return;
            }
        } catch (Exception e) {
            // If parsing fails before the key is stored, the bus key is still empty and the error
            // dialog opens; a key stored before the failure lets the screen go on to request
            // products.
            if (PaymentUtil.isEmpty((Object) this.paymentBus.getKey())) {
                errorBackDialog();
                return;
            }
        }
        requestProducts();
        EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("PaymentPage_show", "100326"));
    }

    /**
     * Routes returns by request code: 14 from the add-card screen, 15 from the result screen, 202
     * from the asset screen, and 0, 2 and 12 through the shared branch at the end.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 0 && requestCode != 2 && requestCode != 12) {
            switch (requestCode) {
                case 14:
                    // A finished card payment goes to the result screen to query the outcome; any
                    // other code leaves the counter as it is.
                    if (resultCode == RESULT_OK) {
                        startPaymentState(PaymentStateApi.QUERY_RESULT.getIndex());
                        return;
                    }
                    return;
                case 15:
                    if (resultCode == RESULT_OK) {
                        finishWithResult();
                        return;
                    } else if (resultCode == 0) {
                        setResult(0, null);
                        finish();
                        return;
                    } else {
                        return;
                    }
                default:
                    switch (requestCode) {
                        case 202:
                            // 203 means the asset screen returned a changed bus, which replaces
                            // the current one so that pay() and the visibility check below read
                            // the new toggle and amount.
                            if (resultCode == 203) {
                                NewUsableAssetBus bus = (NewUsableAssetBus) data.getParcelableExtra("usableBus");
                                NewPaymentBus tbus = this.paymentBus;
                                tbus.setUsableBus(bus);
                                if (bus.isCAOpen()) {
                                    // Amounts go through "#.00" with US symbols and then back to a
                                    // double, so 12.5 becomes "12.50" and shows as 12.5, and 0.5
                                    // becomes ".50" and shows as 0.5.
                                    this.usableAssetText.setText("已抵扣\t¥" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(bus.getCanUseVirtualAmt())));
                                    this.usableAssetText.setTextColor(getResources().getColor(R.color.pm_color_0bc071));
                                    this.usableAssetImg.setVisibility(View.GONE);
                                    // Remaining due is the order amount minus the usable asset
                                    // amount; for example 100.0 minus 30.0 shows as 70.0.
                                    this.nextButton.setText("确认支付(还需支付¥" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.paymentBus.getPriceOrderAmt() - bus.getCanUseVirtualAmt())) + "）");
                                } else {
                                    this.usableAssetText.setText("现金资产\t\t");
                                    this.usableAssetText.setTextColor(getResources().getColor(R.color.pm_color_888888));
                                    this.usableAssetImg.setVisibility(View.GONE);
                                    this.nextButton.setText("确认支付(还需支付¥" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(this.paymentBus.getPriceOrderAmt())) + "）");
                                }
                                // Lets the method list adapt to the new toggle state.
                                this.payListController.refreshTemporaryLists(bus.isCAOpen());
                            } else if (resultCode == 0) {
                                // On a cancel only the password-input flag is copied from the
                                // returned bus; the toggle and amount stay as they were.
                                this.paymentBus.getUsableBus().setInputPdw(((NewUsableAssetBus) data.getParcelableExtra("usableBus")).isInputPdw());
                            }
                            // Runs for every 202 result: the method lists hide when the asset
                            // covers the whole order, for example order 80.0 and usable 100.0, and
                            // show again otherwise.
                            if (this.paymentBus.getUsableBus().isCAOpen() && this.paymentBus.getPriceOrderAmt() <= this.paymentBus.getUsableBus().getCanUseVirtualAmt()) {
                                this.payListController.setListsVisible(false);
                                return;
                            }
                            this.payListController.setListsVisible(true);
                            return;
                        default:
                            return;
                    }
            }
        } else if (resultCode == RESULT_OK) {
            startPaymentState(PaymentStateApi.QUERY_RESULT.getIndex());
        } else if (resultCode == 0) {
            PaymentUtil.showInfo(this, "您已放弃支付");
            EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("CancelPayment", "100346"));
        }
    }

    public void onClick(View v) {
        // Every exit of this method must call onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Clicks are ignored while the base class reports the window as locked.
        if (!isWindowLocked() && v != null) {
            int id = v.getId();
            if (id == R.id.usable_asset_rel) {
                Intent intent = new Intent(this, NewUsableAssetActivity.class);
                intent.putExtra("usableBus", (Parcelable) this.paymentBus.getUsableBus());
                // The asset screen gets the current usable bus and answers under request code 202.
                startActivityForResult(intent, 202);
                EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("VirtualProperty_check", "100333"));
            } else if (id == R.id.payment_counter_next) {
                pay();
                EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("ReadyToPay", "100347"));
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void onDestroy() {
        // Unregisters the share receiver and the battery receiver from initDeviceInfo, then
        // releases both controllers and nulls them so no later call reaches a released controller.
        super.onDestroy();
        NewWeiXinPayUtil.unregisterShareReceiver(this);
        DeviceInfoUtil.unregisterBatteryReceiver(this, this.mReceiver);
        if (this.headerController != null) {
            this.headerController.release();
            this.headerController = null;
        }
        if (this.payListController != null) {
            this.payListController.release();
            this.payListController = null;
        }
    }

    protected void onPause() {
        super.onPause();
        // Stops the list controller's fill timer whenever the screen leaves the foreground.
        if (this.payListController != null) {
            this.payListController.endFillTimer();
        }
    }

    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        IHusky husky;
        // processTask runs for every reply before the type check below, so a subclass hook also
        // sees replies that this class then ignores.
        super.onTaskPost(request, response);
        if (request != null && response != null) {
            try {
                processTask(request, response);
                // Only requests whose husky is a PaymentApi value are handled below; any other
                // reply returns after the hook.
                if (!request.getRequestOption().getHusky().getClass().equals(PaymentApi.class)) {
                    return;
                }
                husky = request.getRequestOption().getHusky();
                if (husky == PaymentApi.getProducts) {
                    // The reply is parsed only when responseAlways returns false; a null data
                    // block leaves the screen unchanged.
                    if (!responseAlways(response.toString())) {
                        ProductResponse result = JSON.parseObject(response.toString(), ProductResponse.class);
                        if (result.getData() != null) {
                            // The order view is set up before onOrderIdResolved runs, so a
                            // subclass hook can already reach getOrderInfoView.
                            setupOrderInfoView(result.getData().getOrderId());
                            onOrderIdResolved(result.getData().getOrderId());
                            this.headerController.updateHeader(result.getData());
                            this.payListController.updateRoute(result.getData().getPayRoute());
                            applyPayProduct(result.getData());
                        }
                    }
                } else if (husky == PaymentApi.appPay) {
                    if (!responseIsError(response.toString())) {
                        NewPayInfo newPayInfo = JSON.parseObject(response.toString(), NewPayResponse.class).getData();
                        // A pay URL means a channel app must be opened; with no URL the payment is
                        // taken as already placed and the result screen queries its state.
                        if (!PaymentUtil.isEmpty((Object) newPayInfo.getPayUrl())) {
                            payByChannel(newPayInfo);
                        } else {
                            startPaymentState(PaymentStateApi.QUERY_RESULT.getIndex());
                        }
                    }
                } else if (husky == PaymentApi.fastPaySms && !responseIsError(response.toString())) {
                    // Stores the returned out-trade number on the chosen card's history;
                    // validatePayment later refuses an SMS payment while this number is empty.
                    VerityCodeResponse verityCodeResponse = JSON.parseObject(response.toString(), VerityCodeResponse.class);
                    if (!PaymentUtil.isEmpty((Object) verityCodeResponse.getData())) {
                        this.paymentBus.getDefaultProductInfo().getNewCardHistoryInfo().setTradeNo(verityCodeResponse.getData().getOutTradeNo());
                        this.payListController.resetMsgCodeButton();
                    }
                }
            } catch (Exception e) {
                showMessage("支付信息异常,请重试");
                PaymentLogWriter.logException2("BaseActivity", "", e);
            }
        }
    }

    /**
     * Returns true and opens the add-card screen with request code 14 only for the "JinFu-Fast"
     * product; an empty or other code returns false and starts nothing.
     */
    public boolean startFastPayBank(PaymentNewProductInfo paymentProductInfo) {
        if (PaymentUtil.isEmpty((Object) paymentProductInfo.getProductCode()) || !paymentProductInfo.getProductCode().equals("JinFu-Fast")) {
            return false;
        }
        Intent intent = new Intent(this, AddBankActivity.class);
        intent.putExtra("paymentBus", (Parcelable) this.paymentBus);
        startActivityForResult(intent, 14);
        return true;
    }

    /**
     * Keeps the reply for pay(), finds the stored-value product, copies the trade info, key and
     * cashier type into the usable bus, then sets up the asset row and the button total for one of
     * three cases: no stored-value product, an amount already paid, or a fresh deduction.
     */
    private void applyPayProduct(PayProductInfo info) {
        this.payProductInfo = info;
        // A reply without a route or without groups shows an error message and changes nothing
        // else.
        if (info == null || info.getPayRoute() == null || info.getPayRoute() == null || PaymentUtil.isEmptyList(info.getPayRoute().getGroupList())) {
            showMessage("数据异常1004");
            return;
        }
        List<PayProductInfo.Group> groupList = info.getPayRoute().getGroupList();
        for (int i = 0; i < groupList.size(); i++) {
            // Picks the first product of any group with category "app-qb"; if several groups
            // match, the last one wins, and when none match the bus field is not reset here.
            if (!PaymentUtil.isEmpty((Object) groupList.get(i).getCategoryCode()) && !PaymentUtil.isEmptyList(groupList.get(i).getProductList()) && groupList.get(i).getCategoryCode().equals("app-qb")) {
                this.paymentBus.setcAProductInfo(groupList.get(i).getProductList().get(0));
            }
        }
        this.paymentBus.getUsableBus().setProductInfo(this.paymentBus.getcAProductInfo());
        this.paymentBus.getUsableBus().setTradeInfo(info.getTradeInfo());
        this.paymentBus.getUsableBus().setKey(this.paymentBus.getKey());
        if (!PaymentUtil.isEmpty((Object) this.paymentBus.getCashierType())) {
            this.paymentBus.getUsableBus().setCashierType(this.paymentBus.getCashierType());
        }
        if (this.paymentBus.getcAProductInfo() == null) {
            // Even without a stored-value product, an amount already paid is shown as deducted,
            // the row is disabled and the button shows total minus paid; for example total 100
            // with 30 paid shows 70.
            if (PaymentUtil.hasPaidAmount(info.getTradeInfo())) {
                this.usableAssetText.setText("已抵扣\t¥" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(info.getTradeInfo().getPaidAmt().doubleValue())));
                this.usableAssetText.setTextColor(getResources().getColor(R.color.pm_color_0bc071));
                this.usableAssetImg.setVisibility(View.GONE);
                this.usableAssetRel.setVisibility(View.VISIBLE);
                this.usableAssetRel.setEnabled(false);
                this.nextButton.setText("确认支付(还需支付¥" + PaymentUtil.formatPrice(info.getTotalAmt().subtract(info.getTradeInfo().getPaidAmt()).doubleValue()) + "）");
            } else {
                this.usableAssetRel.setVisibility(View.GONE);
            }
        } else if (PaymentUtil.hasPaidAmount(info.getTradeInfo())) {
            // Same display as the branch above: a deduction already applied to the trade is shown
            // and locked, so the user cannot change it again.
            this.usableAssetText.setText("已抵扣\t¥" + Double.parseDouble(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(info.getTradeInfo().getPaidAmt().doubleValue())));
            this.usableAssetText.setTextColor(getResources().getColor(R.color.pm_color_0bc071));
            this.usableAssetImg.setVisibility(View.GONE);
            this.usableAssetRel.setVisibility(View.VISIBLE);
            this.usableAssetRel.setEnabled(false);
            this.nextButton.setText("确认支付(还需支付¥" + PaymentUtil.formatPrice(info.getTotalAmt().subtract(info.getTradeInfo().getPaidAmt()).doubleValue()) + "）");
        } else {
            // Usable amount starts at the balance, is capped at the order total, then reduced by
            // the amount that cannot use the asset: balance 150, total 100 and excluded 20 give
            // 80; balance 50 with the same order gives 30.
            BigDecimal otorPrice = this.paymentBus.getcAProductInfo().getBalance();
            if (!PaymentUtil.hasPaidAmount(info.getTradeInfo())) {
                if (!(info.getTotalAmt() == null || otorPrice == null || otorPrice.doubleValue() - info.getTotalAmt().doubleValue() <= 0.0d)) {
                    otorPrice = info.getTotalAmt();
                }
                if (otorPrice != null && info.getCannotUseVirtualAmt() != null && info.getCannotUseVirtualAmt().doubleValue() > 0.0d) {
                    otorPrice = otorPrice.subtract(info.getCannotUseVirtualAmt());
                }
            }
            if (otorPrice != null) {
                this.paymentBus.getUsableBus().setCanUseVirtualAmt(otorPrice.doubleValue());
            } else {
                // A missing balance counts as zero usable asset.
                this.paymentBus.getUsableBus().setCanUseVirtualAmt(0.0d);
            }
            // The asset row shows only for a positive usable amount; the button shows the full
            // total because the deduction is applied only after the user turns it on in the asset
            // screen.
            if (this.paymentBus.getUsableBus().getCanUseVirtualAmt() > 0.0d) {
                this.usableAssetRel.setVisibility(View.VISIBLE);
                this.usableAssetImg.setVisibility(View.VISIBLE);
                this.usableAssetText.setText("现金资产\t\t");
            } else {
                this.usableAssetRel.setVisibility(View.GONE);
            }
            this.nextButton.setText("确认支付(还需支付¥" + PaymentUtil.formatPrice(info.getTotalAmt().doubleValue()) + "）");
        }
    }

    /**
     * Each call binds the order code into a fresh click listener, replacing the previous one, so a
     * tap always uses the code from the latest products reply.
     */
    protected void setupOrderInfoView(final String virtualOrderCode) {
        if (showOrderDetailView()) {
            this.orderInfoView = (TextView) findViewById(R.id.payment_counter_desc_orderinfo);
            this.orderInfoView.setVisibility(View.VISIBLE);
            this.orderInfoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    AbsNewPaymentCounterActivity.this.showOrderInfo(virtualOrderCode);
                    EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Moreinfo", "100327"));
                    EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("Moreinfo_show", "100328"));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Picks the client launcher from the chosen product code; the first branch runs only when the
     * bus has an order id. After any launch attempt, including an unmatched code, products are
     * requested again, while an empty product code skips both the launch and the refresh.
     */
    public void payByChannel(NewPayInfo newPayInfo) {
        if (!PaymentUtil.isEmpty((Object) this.paymentBus.getDefaultProductInfo().getProductCode())) {
            String productCode = this.paymentBus.getDefaultProductInfo().getProductCode();
            if (productCode.equals("Ali-App") || productCode.equals("Ali-Merge-App")) {
                if (!PaymentUtil.isEmpty((Object) this.paymentBus.getOrderId())) {
                    PayUtils.startAlipay(this, newPayInfo.getPayUrl(), this.paymentBus.getOrderId());
                }
            } else if (productCode.equals("WeChat-App") || productCode.equals("WeChat-Merge-App")) {
                PayUtils.startWeixinPayActivity(this, newPayInfo.getPayUrl());
            } else if (productCode.equals("QQApp")) {
                PayUtils.startQQClientPay((Activity) this, newPayInfo.getPayUrl());
            }
            requestProducts();
        }
    }

    /**
     * Checks only the entry form of a product without a code; any product with a code passes at
     * once.
     */
    private boolean validatePayment(NewPaymentBus bus) {
        if (PaymentUtil.isEmpty((Object) bus.getDefaultProductInfo().getProductCode())) {
            // When an SMS code is required, the form needs the trade number from the fastPaySms
            // reply and an entered code before the other inputs are checked.
            if (bus.getDefaultProductInfo().getNewCardHistoryInfo().getInput().getIsSmsCode() == 1) {
                if (PaymentUtil.isEmpty((Object) bus.getDefaultProductInfo().getNewCardHistoryInfo().getTradeNo())) {
                    PaymentUtil.showInfo(this, getString(R.string.payment_msg_code_empty));
                    return false;
                } else if (!this.payListController.checkSmsCode()) {
                    showMessage("请输入短信验证码");
                    return false;
                }
            }
            if (!this.payListController.validateInput(bus.getDefaultProductInfo().getNewCardHistoryInfo().getInput())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hook called for every reply before this class handles it; empty by default.
     */
    protected void processTask(ElongRequest request, IResponse<?> iResponse) {
    }
}
