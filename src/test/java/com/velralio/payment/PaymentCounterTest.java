package com.velralio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrafen.pay.MelrafenSDK;
import com.melrafen.pay.model.bean.ReqPayInfo;
import com.melrafen.pay.ui.EntranceActivity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.paymethod.alipay.AlipayActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.paymethod.cashpay.CashPayActivity;
import com.velralio.payment.paymethod.cmbpay.CMBPayActivity;
import com.velralio.payment.paymethod.qqpay.QQClientPayActivity;
import com.velralio.payment.paymethod.usableasset.UsableAssetActivity;
import com.velralio.payment.paymethod.wxapi.WeiXinPayUtil;
import com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity;
import com.velralio.payment.paymethod.newbankcard.BankCardForCreditLiveActivity;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.common.route.RouteCenter;
import com.velralio.payment.riskcontrol.RCInfoValidActivity;
import com.velralio.payment.riskcontrol.rcitool.RiskControlInfoUtil;
import com.velralio.paymentimpl.DefaultPaymentCounterImpl;
import com.velralio.paymentimpl.PreHotelPaymengCounterImpl;
import com.velralio.paymentimpl.TrainPaymentCounterImpl;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The payment counter a submitted hotel order hands off to (an order of 1196.00 the replacement
 * server holds, waiting for payment): pay by a new bank card (card check, SMS code the server
 * issues, quick pay) and see the trade paid; choose Alipay and see the order stay unpaid (the
 * Alipay SDK can't pay here); an empty card number shows the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCounterTest {

    private static final String DEBIT_CARD = "6222020200112345678";
    private static final String PHONE = "13800000001";

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    /** The launcher resumes the request queue once the privacy step is passed; these pages are opened directly. */
    @org.junit.Before
    public void resumeRequests() {
        com.velralio.framework.net.okhttp.ELongOkHttp.getInstance().resumeRetries();
    }

    /** Tests that log a user in leave the app logged out again. */
    @org.junit.After
    public void logout() {
        User.getInstance().logout();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The hotel order's counter at a phone's size, by tapping only visible controls with a size and a word: the 银行卡 row,
     * 确认支付, the card number and 下一步 (its number shown as typed), holder, ID, phone, 获取验证码, the code and 确认支付;
     * the server's trade and order are paid and the counter closes paid.
     */
    @Test
    public void payByNewCardPaysTheOrder() {
        String orderId = submittedOrder();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        NewPaymentCounterTest.tap(NewPaymentCounterTest.shownText(counter, "银行卡"));
        NewPaymentCounterTest.tap(counter.findViewById(R.id.payment_counter_next));
        Intent addCard = shadowOf(counter).getNextStartedActivity();
        assertEquals(AddNewBankCardActivity.class.getName(), addCard.getComponent().getClassName());

        AddNewBankCardActivity page = Robolectric.buildActivity(AddNewBankCardActivity.class, addCard).setup().get();
        NewPaymentCounterTest.type(page, R.id.payment_add_new_bankcard_number, DEBIT_CARD);
        int sent = server.requests().size();
        NewPaymentCounterTest.tap(page.findViewById(R.id.payment_add_new_bankcard_nextBtn));
        awaitRequest("/myelong/creditCardValidation", sent);
        assertEquals("6222 0202 0011 2345 678", ((TextView) page.findViewById(R.id.tv_bankcard_number)).getText().toString());
        NewPaymentCounterTest.type(page, R.id.payment_holder_name, "李雷");
        NewPaymentCounterTest.type(page, R.id.certificate_number, "110101199001011234");
        NewPaymentCounterTest.type(page, R.id.phone_number, PHONE);
        sent = server.requests().size();
        NewPaymentCounterTest.tap(page.findViewById(R.id.bt_payment_get_msgCode));
        awaitRequest("/myelong/sms", sent);
        NewPaymentCounterTest.type(page, R.id.et_payment_show_msgcode, (String) server.store().state("smsCodes").get("pay:" + PHONE));
        sent = server.requests().size();
        NewPaymentCounterTest.tap(page.findViewById(R.id.payment_counter_next));
        awaitRequest("/myelong/pay", sent);

        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(counter).receiveResult(addCard, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
        assertTrue(counter.isFinishing());
    }

    /** An overseas card: the server asks for the holder's risk-control data; its page takes e-mail and phone, then the card pays. */
    @Test
    public void overseasCardPaysWithRiskControlData() {
        String orderId = submittedOrder();
        AddNewBankCardActivity page = newCardPage(orderId, "4111111111111111");
        ((CustomRelativeLayout) page.findViewById(R.id.payment_holder_name)).setText("LEI/LI");
        ((EditText) page.findViewById(R.id.common_newcreditcard_expire_time)).setText("1230");
        ((CustomRelativeLayout) page.findViewById(R.id.verify_code)).setText("123");
        page.findViewById(R.id.payment_counter_next).performClick();
        Intent risk = shadowOf(page).getNextStartedActivity();
        assertNotNull("no risk-control page opened", risk);
        assertEquals(RCInfoValidActivity.class.getName(), risk.getComponent().getClassName());

        RCInfoValidActivity riskPage = Robolectric.buildActivity(RCInfoValidActivity.class, risk).setup().get();
        int sent = server.requests().size();
        riskPage.findViewById(R.id.payment_riskinfo_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(riskPage.getString(R.string.payment_rci_email_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        ((CustomRelativeLayout) riskPage.findViewById(R.id.payment_rci_email_field)).setText("li.lei@example.com");
        ((CustomRelativeLayout) riskPage.findViewById(R.id.payment_rci_phone_field)).setText(PHONE);
        riskPage.findViewById(R.id.payment_riskinfo_button).performClick();
        awaitRequest("/myelong/pay", sent);
        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(riskPage).getResultCode());
    }

    /** The risk-control page takes an e-mail address whose domain is not .com, and the card pays. */
    @Test
    public void riskControlTakesEmailOutsideDotCom() {
        String orderId = submittedOrder();
        AddNewBankCardActivity page = newCardPage(orderId, "4111111111111111");
        ((CustomRelativeLayout) page.findViewById(R.id.payment_holder_name)).setText("LEI/LI");
        ((EditText) page.findViewById(R.id.common_newcreditcard_expire_time)).setText("1230");
        ((CustomRelativeLayout) page.findViewById(R.id.verify_code)).setText("123");
        page.findViewById(R.id.payment_counter_next).performClick();
        RCInfoValidActivity riskPage = Robolectric.buildActivity(RCInfoValidActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((CustomRelativeLayout) riskPage.findViewById(R.id.payment_rci_email_field)).setText("li.lei@example.cn");
        ((CustomRelativeLayout) riskPage.findViewById(R.id.payment_rci_phone_field)).setText(PHONE);
        int sent = server.requests().size();
        riskPage.findViewById(R.id.payment_riskinfo_button).performClick();
        awaitRequest("/myelong/pay", sent);
        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** A credit card's expiry typed in full, then cut back to "12/3", is refused: no code is asked for with the old 09/29. */
    @Test
    public void expiryCutBackAfterAFullDateIsRefused() {
        AddNewBankCardActivity page = newCardPage(submittedOrder(), "4367421234567890");
        ((CustomRelativeLayout) page.findViewById(R.id.payment_holder_name)).setText("王小明");
        ((CustomRelativeLayout) page.findViewById(R.id.certificate_number)).setText("320102198807153216");
        ((CustomRelativeLayout) page.findViewById(R.id.phone_number)).setText(PHONE);
        ((CustomRelativeLayout) page.findViewById(R.id.verify_code)).setText("4821");
        EditText expiry = (EditText) page.findViewById(R.id.common_newcreditcard_expire_time);
        expiry.setText("0929");
        expiry.setText("12/3");
        int sent = server.requests().size();
        page.findViewById(R.id.bt_payment_get_msgCode).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(page.getString(R.string.payment_choose_validity), dialogMessage());
        assertEquals(sent, server.requests().size());
    }

    /** Under a locale that writes a decimal comma, the card's service fee still comes out: 123.45 at 1.5% is 1.85. */
    @Test
    public void serviceFeeUnderDecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.85, RiskControlInfoUtil.roundedProduct(123.45, 0.015), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Alipay: the counter asks for the pay URL and opens the Alipay page; the SDK can't pay, the order stays unpaid. */
    @Test
    public void alipayLeavesTheOrderUnpaid() {
        String orderId = submittedOrder();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        PaymentSortInfo alipay = product(counter, "4201");
        counter.getPaymentServiceController().onItemClick(22, alipay, null);
        int sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/myelong/pay", sent);
        shadowOf(Looper.getMainLooper()).idle();

        Intent pay = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no Alipay page opened", pay);
        assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
        AlipayActivity alipayPage = Robolectric.buildActivity(AlipayActivity.class, pay).setup().get();
        long until = System.currentTimeMillis() + 10000;
        while (!alipayPage.isFinishing() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(alipayPage).getResultCode());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** WeChat without the WeChat app: the counter says so and sends nothing; the order stays unpaid. */
    @Test
    public void weChatWithoutTheAppShowsTheInstallWarning() {
        String orderId = submittedOrder();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        counter.getPaymentServiceController().onItemClick(22, product(counter, "4222"), null);
        int sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(counter.getString(R.string.payment_weixin_install_warning), dialogMessage());
        assertEquals(sent, server.requests().size());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** QQ wallet (QQ installed): the QQ page gets the server's prepared order, QQ answers unpaid, the page closes cancelled. */
    @Test
    public void qqWalletAnswersUnpaid() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        String orderId = submittedOrder();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        Intent pay = payBy(counter, "4224");
        assertEquals(QQClientPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("qq" + counter.paymentDataBus.getTradeToken(), JSON.parseObject(pay.getStringExtra("PaymentUrl")).getString("tokenId"));
        QQClientPayActivity qqPage = Robolectric.buildActivity(QQClientPayActivity.class, pay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qqPage.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qqPage).getResultCode());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** CMB: the page loads the pay URL; leaving it asks the server, which answers unpaid, and confirming closes it cancelled. */
    @Test
    public void cmbPayLeftUnpaidClosesCancelled() {
        String orderId = submittedOrder();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        Intent pay = payBy(counter, "4226");
        assertEquals(CMBPayActivity.class.getName(), pay.getComponent().getClassName());
        CMBPayActivity cmbPage = Robolectric.buildActivity(CMBPayActivity.class, pay).setup().get();
        int sent = server.requests().size();
        cmbPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitRequest("/myelong/getZHYWTPayStatus", sent);
        assertEquals(cmbPage.getString(R.string.payment_quit_cmbpay), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cmbPage).getResultCode());
        assertTrue(cmbPage.isFinishing());
    }

    /** Cash account (a logged-in user whose balance covers the order): the pay password unlocks it and it pays the whole order. */
    @Test
    public void cashAccountPaysTheOrder() {
        JSONObject user = login();
        String orderId = submittedOrder(80.0);
        int sent = server.requests().size();
        PreHotelPaymengCounterImpl counter = openCounter(orderId, 80.0);
        awaitRequest("/myelong/cashAmountByBizType", sent);
        counter.findViewById(R.id.usable_asset_rel).performClick();
        Intent assets = shadowOf(counter).getNextStartedActivity();
        assertEquals(UsableAssetActivity.class.getName(), assets.getComponent().getClassName());
        UsableAssetActivity assetPage = Robolectric.buildActivity(UsableAssetActivity.class, assets).setup().get();
        assetPage.findViewById(R.id.cash_pay_rel).performClick();
        Intent pwd = shadowOf(assetPage).getNextStartedActivity();
        assertEquals(CashPayActivity.class.getName(), pwd.getComponent().getClassName());

        CashPayActivity pwdPage = Robolectric.buildActivity(CashPayActivity.class, pwd).setup().get();
        sent = server.requests().size();
        for (char digit : "135790".toCharArray()) {
            pwdPage.onPasswordKeyInput(digit - '0');
        }
        awaitRequest("/myelong/verifyCashAccountPwd", sent);
        assertEquals(10, shadowOf(pwdPage).getResultCode());
        shadowOf(assetPage).receiveResult(pwd, 10, shadowOf(pwdPage).getResultIntent());
        assetPage.findViewById(R.id.usable_asset_btn).performClick();
        shadowOf(counter).receiveResult(assets, 203, shadowOf(assetPage).getResultIntent());

        sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/myelong/pay", sent);
        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(80.0, (Double) server.store().state("cashSpent").get(user.getString("cardNo")), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
    }

    /** Routes default.payment and train.payment open their counters, which get the order's trade and list its products. */
    @Test
    public void paymentRoutesOpenTheirCounters() {
        Object[][] routes = {{"default/payment", DefaultPaymentCounterImpl.class, "/hotel/getPayToken"},
                {"train/payment", TrainPaymentCounterImpl.class, "/myelong/getOrderAmount"}};
        for (Object[] route : routes) {
            Class<? extends AbsPaymentCounterActivity> type = (Class<? extends AbsPaymentCounterActivity>) route[1];
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle order = new Bundle();
            order.putString("orderId", submittedOrder());
            order.putDouble("totalPrice", 1196.0);
            assertTrue(RouteCenter.routeWithCode(host, (String) route[0], order, 1));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(type.getName(), started.getComponent().getClassName());
            int sent = server.requests().size();
            AbsPaymentCounterActivity counter = Robolectric.buildActivity(type, started).setup().get();
            awaitRequest((String) route[2], sent);
            awaitRequest("/myelong/getPayProdsByOrderIdV3", sent);
            assertEquals(6, counter.paymentDataBus.list4ApiPaySortMethods.size());
        }
    }

    /** A counter opened with a stale total pays the total the server sends with the trade: Alipay opens. */
    @Test
    public void tradeTotalReplacesTheLaunchTotal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle order = new Bundle();
        order.putString("orderId", submittedOrder());
        order.putDouble("totalPrice", 1000.0);
        assertTrue(RouteCenter.routeWithCode(host, "default/payment", order, 1));
        int sent = server.requests().size();
        AbsPaymentCounterActivity counter = Robolectric.buildActivity(DefaultPaymentCounterImpl.class, shadowOf(host).getNextStartedActivity()).setup().get();
        awaitRequest("/myelong/getPayProdsByOrderIdV3", sent);
        counter.getPaymentServiceController().onItemClick(22, product(counter, "4201"), null);
        sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/myelong/pay", sent);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no Alipay page opened", shadowOf(counter).getNextStartedActivity());
    }

    /** TongTongBao (the logged-in user's wallet): the pay password, then the code the server texts to the user's phone; the order is paid. */
    @Test
    public void tongTongBaoPaysTheOrder() {
        login();
        String orderId = submittedOrder();
        int sent = server.requests().size();
        PreHotelPaymengCounterImpl counter = openCounter(orderId);
        awaitRequest("/myelong/cashAmountByBizType", sent);
        counter.getPaymentServiceController().onItemClick(44, product(counter, "2100"), null);
        sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/myelong/getTtbaoPrePay", sent);
        Dialog wallet = ShadowDialog.getLatestDialog();
        ((EditText) wallet.findViewById(R.id.tong_tong_bao_pwd)).setText("135790");
        sent = server.requests().size();
        wallet.findViewById(R.id.tong_tong_bao_pay_button).performClick();
        awaitRequest("/myelong/verifyPayPwd", sent);
        ((EditText) wallet.findViewById(R.id.tong_tong_bao_sms_edt)).setText((String) server.store().state("smsCodes").get("ttb:" + PHONE));
        sent = server.requests().size();
        wallet.findViewById(R.id.tong_tong_bao_pay_button2).performClick();
        awaitRequest("/myelong/pay", sent);
        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
    }

    /** Air China miles: the member's SMS code binds the miles to the trade; they take up to 90% of the price, Alipay the rest (unpaid here). */
    @Test
    public void airChinaMilesTakePartOfThePrice() {
        PreHotelPaymengCounterImpl counter = openCounter(submittedOrder());
        counter.findViewById(R.id.usable_asset_rel).performClick();
        Intent assets = shadowOf(counter).getNextStartedActivity();
        UsableAssetActivity assetPage = Robolectric.buildActivity(UsableAssetActivity.class, assets).setup().get();
        assetPage.findViewById(R.id.china_air_rel).performClick();
        Dialog miles = ShadowDialog.getLatestDialog();
        ((EditText) miles.findViewById(R.id.air_china_name_edt)).setText("李雷");
        ((EditText) miles.findViewById(R.id.air_china_no_edt)).setText("110101199001011234");
        int sent = server.requests().size();
        miles.findViewById(R.id.get_send_sms_tv).performClick();
        awaitRequest("/myelong/loginSms", sent);
        ((EditText) miles.findViewById(R.id.air_china_sms_edt)).setText((String) server.store().state("smsCodes").get("airchina:110101199001011234"));
        sent = server.requests().size();
        miles.findViewById(R.id.verify_btn).performClick();
        awaitRequest("/myelong/loginConfirm", sent);
        // 20000 miles at 0.05: 1000.00 of the 1196.00 (the cap is 90%)
        miles.findViewById(R.id.verify_btn2).performClick();
        assetPage.findViewById(R.id.usable_asset_btn).performClick();
        shadowOf(counter).receiveResult(assets, 203, shadowOf(assetPage).getResultIntent());
        assertEquals(196.0, counter.paymentDataBus.getCaProCash(), 0.001);
        assertEquals(AlipayActivity.class.getName(), payBy(counter, "4201").getComponent().getClassName());
    }

    /** An empty card number stays on the page with the app's message; nothing is sent. */
    @Test
    public void emptyCardNumberShowsTheAppsMessage() {
        AddNewBankCardActivity page = Robolectric.buildActivity(AddNewBankCardActivity.class,
                new Intent().putExtra("order_id", submittedOrder()).putExtra("bizType", 1)).setup().get();
        int before = server.requests().size();
        page.findViewById(R.id.payment_add_new_bankcard_nextBtn).performClick();
        assertEquals(page.getString(R.string.payment_cardnum_null), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    /** The quick-pay SDK called as the README shows: the licence is refused, the entrance says so and closes cancelled; nothing is paid. */
    @Test
    public void quickPaySdkRefusedLicenceClosesCancelled() {
        String orderId = submittedOrder();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReqPayInfo req = new ReqPayInfo();
        req.setApi_url(server.url()); req.setApikey("sign"); req.setPrivatekey("merchant");
        req.setMerchant_id("M1"); req.setMember_id("240000000100000001"); req.setOrder_no(orderId);
        req.setTitle("北京前门如家酒店"); req.setBody("R1"); req.setTotal_fee(119600); req.setNotify_url(server.url() + "/notify");
        MelrafenSDK.pay(req, caller, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        Activity entrance = Robolectric.buildActivity(EntranceActivity.class, started.intent).setup().get();
        String refused = entrance.getString(R.string.melrafen_grant_failed);
        long until = System.currentTimeMillis() + 10000;
        AlertDialog dialog = null;
        while (dialog == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing() && refused.equals(String.valueOf(shadowOf(latest).getMessage()))) {
                dialog = latest;
            }
        }
        assertNotNull("no licence refusal shown", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entrance.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entrance).getResultCode());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /**
     * The credit-live counter (route of business 1034), opened with the order alone, asks for its trade and opens the card
     * page for it, which pays the order's amount; the card page's result closes the counter.
     */
    @Test
    public void creditLiveCounterPaysItsOrdersAmountByCard() throws Exception {
        String orderId = submittedOrder();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = com.dp.android.elong.mantis.Mantis.getPluginIntent(host,
                com.dp.android.elong.RouteConfig.PreHotelPaymengXYZ.getPackageName(), com.dp.android.elong.RouteConfig.PreHotelPaymengXYZ.getAction());
        intent.putExtra("orderId", orderId).putExtra("totalPrice", 1196.0);
        int sent = server.requests().size();
        Activity counter = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        awaitRequest("/hotel/getPayToken", sent);
        Intent card = shadowOf(counter).getNextStartedActivity();
        assertEquals(BankCardForCreditLiveActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(orderId, card.getStringExtra("orderId"));
        assertEquals(1034, card.getIntExtra("bizType", 0));
        BankCardForCreditLiveActivity page = checkedCardPage(server, BankCardForCreditLiveActivity.class, card, DEBIT_CARD);
        assertEquals("6222 0202 0011 2345 678", ((TextView) page.findViewById(R.id.tv_bankcard_number)).getText().toString());
        assertEquals("确认支付 \u00a51196", ((TextView) page.findViewById(R.id.payment_counter_next)).getText().toString());
        payWithCode(server, page);
        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));

        shadowOf(counter).receiveResult(card, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(counter).getResultCode());
        assertTrue(counter.isFinishing());
    }

    /** A WeChat share result that carries no result code does not close the counter as paid. */
    @Test
    public void shareResultWithoutACodeKeepsTheCounterOpen() {
        PreHotelPaymengCounterImpl counter = openCounter(submittedOrder());
        WeiXinPayUtil.registerShareReceiver(counter);
        counter.sendBroadcast(new Intent("payment_share_pay_result_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(counter.isFinishing());
    }

    // ---- helpers ----

    /** A hotel order as booking leaves it on the server: 1196.00, waiting for payment. */
    private static String submittedOrder() {
        return submittedOrder(1196.0);
    }

    private static String submittedOrder(double price) {
        JSONObject order = new JSONObject();
        order.put("cardNo", "240000000100000001");
        order.put("hotelId", "10101001");
        order.put("roomTypeId", "R1");
        order.put("ratePlanId", "P1");
        order.put("checkInOffset", 5);
        order.put("checkOutOffset", 7);
        order.put("roomCount", 1);
        order.put("status", "WAIT_PAY");
        order.put("totalPrice", price);
        return String.valueOf(server.store().addOrder(order).getLongValue("orderId"));
    }

    private static PreHotelPaymengCounterImpl openCounter(String orderId) {
        return openCounter(orderId, 1196.0);
    }

    private static PreHotelPaymengCounterImpl openCounter(String orderId, double price) {
        int sent = server.requests().size();
        Intent intent = new Intent()
                .putExtra("orderId", orderId)
                .putExtra("totalPrice", price)
                .putExtra("hotelName", "北京前门如家酒店")
                .putExtra("bizType", 1);
        PreHotelPaymengCounterImpl counter = Robolectric.buildActivity(PreHotelPaymengCounterImpl.class, intent).setup().get();
        awaitRequest("/myelong/getPayProdsByOrderIdV3", sent);
        return counter;
    }

    /** Logs the first seed user (cash balance 88.50, pay password set) in, as a login answer does. */
    private static JSONObject login() {
        JSONObject user = server.store().user(PHONE);
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        return user;
    }

    /** The counter's new-card page with the card number the server has checked. */
    private static AddNewBankCardActivity newCardPage(String orderId, String cardNo) {
        return newCardPage(server, openCounter(orderId), cardNo);
    }

    /** Picks "bank card" on the counter and taps pay: its new-card page with the card number the server has checked. */
    public static AddNewBankCardActivity newCardPage(ReplacementServer server, AbsPaymentCounterActivity counter, String cardNo) {
        counter.getPaymentServiceController().onItemClick(11, product(counter, "0"), null);
        counter.findViewById(R.id.payment_counter_next).performClick();
        Intent addCard = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no card page opened", addCard);
        assertEquals(AddNewBankCardActivity.class.getName(), addCard.getComponent().getClassName());
        return checkedCardPage(server, AddNewBankCardActivity.class, addCard, cardNo);
    }

    /** Opens the card page, types the card number and lets the server check it. */
    static <T extends AddNewBankCardActivity> T checkedCardPage(ReplacementServer server, Class<T> type, Intent addCard, String cardNo) {
        T page = Robolectric.buildActivity(type, addCard).setup().get();
        ((EditText) page.findViewById(R.id.payment_add_new_bankcard_edit_number)).setText(cardNo);
        int sent = server.requests().size();
        page.findViewById(R.id.payment_add_new_bankcard_nextBtn).performClick();
        awaitRequest(server, "/myelong/creditCardValidation", sent);
        return page;
    }

    /** Fills the holder, id number and phone of a checked debit card, gets the SMS code the server issues, types it and pays. */
    public static void payWithCode(ReplacementServer server, AddNewBankCardActivity page) {
        ((CustomRelativeLayout) page.findViewById(R.id.payment_holder_name)).setText("李雷");
        ((CustomRelativeLayout) page.findViewById(R.id.certificate_number)).setText("110101199001011234");
        ((CustomRelativeLayout) page.findViewById(R.id.phone_number)).setText(PHONE);
        int sent = server.requests().size();
        ((Button) page.findViewById(R.id.bt_payment_get_msgCode)).performClick();
        awaitRequest(server, "/myelong/sms", sent);
        String code = (String) server.store().state("smsCodes").get("pay:" + PHONE);
        assertNotNull("the server issued no code", code);

        ((CustomRelativeLayout) page.findViewById(R.id.et_payment_show_msgcode)).setText(code);
        sent = server.requests().size();
        page.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest(server, "/myelong/pay", sent);
    }

    /** Picks the product, taps pay and returns the pay page the counter opens with the server's pay URL. */
    private static Intent payBy(PreHotelPaymengCounterImpl counter, String productCode) {
        counter.getPaymentServiceController().onItemClick(22, product(counter, productCode), null);
        int sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/myelong/pay", sent);
        Intent pay = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no pay page opened", pay);
        return pay;
    }

    private static String dialogMessage() {
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText());
    }

    private static PaymentSortInfo product(AbsPaymentCounterActivity counter, String productCode) {
        for (PaymentSortInfo info : counter.paymentDataBus.list4ApiPaySortMethods) {
            if (productCode.equals(info.productCode)) {
                return info;
            }
        }
        throw new AssertionError("no product " + productCode + " on the counter");
    }

    private static void awaitRequest(String path, int sentBefore) {
        awaitRequest(server, path, sentBefore);
    }

    /** Lets the app's requests run until the server has answered one to the path (the payment tests share it). */
    public static void awaitRequest(ReplacementServer server, String path, int sentBefore) {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<String> sent = server.requests();
            for (String r : sent.subList(Math.min(sentBefore, sent.size()), sent.size())) {
                if (r.toLowerCase().endsWith(path.toLowerCase())) {
                    // the server has handled it: let the app's network threads hand the reply to the page
                    for (long settle = System.currentTimeMillis() + 300; (com.velralio.base.utils.async.ThreadUtil.getActiveCount2() > 0
                            || System.currentTimeMillis() < settle) && System.currentTimeMillis() < until; ) {
                        shadowOf(Looper.getMainLooper()).idle();
                        pause();
                    }
                    // a second passes on the page's clock, so its click debounce lets the next tap through
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                    return;
                }
            }
            pause();
        }
        throw new AssertionError("the app sent no " + path + "; sent: " + server.requests());
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
