package com.velralio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.payment.bank.AddBankActivity;
import com.velralio.payment.bank.AddBankDetailActivity;
import com.velralio.payment.entity.newpayment.NewUsableAssetBus;
import com.velralio.payment.paymethod.usableasset.NewUsableAssetActivity;
import com.velralio.payment.paymethod.alipay.AlipayActivity;
import com.velralio.payment.paymethod.wxapi.NewWeiXinPayUtil;
import com.velralio.payment.ui.PaymentStateActivity;
import com.velralio.payment.utils.CustomRelativeLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import stubserver.ReplacementServer;

/**
 * The new cashier (route payment.newpaymentcounter, key = the order's trade): quick card pay
 * (card bin, binding, the SMS code the server issues, pay) leaves the order paid; Alipay only
 * opens the Alipay page and the order stays unpaid. The result page shows the paid trade.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPaymentCounterTest {

    private static final String DEBIT_CARD = "6222020200112345678";
    private static final String PHONE = "13800000002";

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

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * At a phone's size, by tapping only visible controls that have a size and a word: the quick card row, 确认支付, the
     * card number and 下一步, the holder, ID, phone, 获取验证码, the code, the agreement and 确认支付; the server's order is
     * paid and the result page shows 支付成功 with the amount.
     */
    @Test
    public void quickCardPaysTheOrder() {
        String orderId = submittedOrder();
        NewPaymentCounterActivity counter = openCounter(orderId);
        tap(shownText(counter, "银行卡快捷支付"));
        tap(counter.findViewById(R.id.payment_counter_next));
        Intent addCard = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no card page opened", addCard);
        assertEquals(AddBankActivity.class.getName(), addCard.getComponent().getClassName());

        AddBankActivity cardPage = Robolectric.buildActivity(AddBankActivity.class, addCard).setup().get();
        type(cardPage, R.id.payment_add_new_bankcard_number, DEBIT_CARD);
        int sent = server.requests().size();
        tap(cardPage.findViewById(R.id.payment_add_new_bankcard_nextBtn));
        awaitRequest("/app/bankCardBinValidate", sent);
        Intent detail = shadowOf(cardPage).getNextStartedActivity();
        assertNotNull("no card detail page opened", detail);
        assertEquals(AddBankDetailActivity.class.getName(), detail.getComponent().getClassName());

        AddBankDetailActivity page = Robolectric.buildActivity(AddBankDetailActivity.class, detail).setup().get();
        type(page, R.id.payment_holder_name, "李雷");
        type(page, R.id.certificate_number, "110101199001011234");
        type(page, R.id.phone_number, PHONE);
        sent = server.requests().size();
        tap(page.findViewById(R.id.bt_payment_get_msgCode));
        awaitRequest("/app/fastPaySms", sent);
        String code = (String) server.store().state("smsCodes").get("pay:" + PHONE);
        assertNotNull("the server issued no code", code);

        type(page, R.id.et_payment_show_msgcode, code);
        tap(page.findViewById(R.id.ctv_quick_pay_instruction));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        sent = server.requests().size();
        tap(page.findViewById(R.id.payment_counter_next));
        awaitRequest("/app/pay", sent);

        assertEquals("PAID", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the card pages close paid; the counter's result page asks the trade's state and shows it paid
        shadowOf(cardPage).receiveResult(detail, Activity.RESULT_OK, null);
        shadowOf(counter).receiveResult(addCard, shadowOf(cardPage).getResultCode(), null);
        Intent result = shadowOf(counter).getNextStartedActivity();
        assertEquals(PaymentStateActivity.class.getName(), result.getComponent().getClassName());
        PaymentStateActivity resultPage = Robolectric.buildActivity(PaymentStateActivity.class, result).setup().get();
        sent = server.requests().size();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        awaitRequest("/app/queryTradeStatus", sent);
        shownText(resultPage, "支付成功");
        TextView price = (TextView) resultPage.findViewById(R.id.price_tv);
        assertTrue("the amount is not shown", price.isShown() && price.getWidth() > 0);
        assertEquals(result.getStringExtra("paymentPrice"), price.getText().toString());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        String orderId = submittedOrder();
        NewPaymentCounterActivity counter = openCounter(orderId);
        pick(counter, 0);
        int sent = server.requests().size();
        counter.findViewById(R.id.payment_counter_next).performClick();
        awaitRequest("/app/pay", sent);

        Intent pay = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no Alipay page opened", pay);
        assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** A WeChat share result that carries no result code does not close the counter as paid. */
    @Test
    public void shareResultWithoutACodeKeepsTheCounterOpen() {
        NewPaymentCounterActivity counter = openCounter(submittedOrder());
        NewWeiXinPayUtil.registerShareReceiver(counter);
        counter.sendBroadcast(new Intent("payment_share_pay_result_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(counter.isFinishing());
    }

    /** On a phone set to German (decimal comma) the assets page opens and shows the usable balance. */
    @Test
    public void assetPageShowsBalanceOnACommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            NewUsableAssetBus bus = new NewUsableAssetBus();
            bus.setCanUseVirtualAmt(12.5);
            NewUsableAssetActivity page = Robolectric.buildActivity(NewUsableAssetActivity.class,
                    new Intent().putExtra("usableBus", bus)).setup().get();
            assertEquals("\u00a512.5", ((TextView) page.findViewById(R.id.ca_pay_price_tv)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** On a device whose locale writes a decimal comma, the counter still shows the total and the pay methods. */
    @Test
    public void commaLocaleShowsTheTotal() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            NewPaymentCounterActivity counter = openCounter(submittedOrder());
            shownText(counter, "\u00A5 1196.0");
            shownText(counter, "银行卡快捷支付");
        } finally {
            Locale.setDefault(before);
        }
    }

    // ---- helpers ----

    private static String submittedOrder() {
        JSONObject order = new JSONObject();
        order.put("cardNo", "240000000100000001");
        order.put("hotelId", "10101001");
        order.put("roomTypeId", "R1");
        order.put("ratePlanId", "P1");
        order.put("checkInOffset", 5);
        order.put("checkOutOffset", 7);
        order.put("roomCount", 1);
        order.put("status", "WAIT_PAY");
        order.put("totalPrice", 1196.0);
        return String.valueOf(server.store().addOrder(order).getLongValue("orderId"));
    }

    /** The cashier key as the hotel order page gets it, then the counter the route opens with it. */
    private static NewPaymentCounterActivity openCounter(String orderId) {
        String cashierUrl;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mtools/getAppCashierUrl?orderId=" + orderId).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                cashierUrl = JSON.parseObject(s.next()).getString("cashierUrl");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        int sent = server.requests().size();
        NewPaymentCounterActivity counter = Robolectric.buildActivity(NewPaymentCounterActivity.class,
                new Intent().putExtra("key", cashierUrl).putExtra("orderId", orderId)).setup().get();
        awaitRequest("/app/products", sent);
        return counter;
    }

    /** Taps the recommended product at the position (0 Alipay, 1 WeChat, 2 quick card). */
    private static void pick(NewPaymentCounterActivity counter, int position) {
        ListView list = (ListView) counter.findViewById(R.id.payment_counter_method_recommend_listview);
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** Taps a control a user can see: shown, with a size, and a word (its text, description, or a text inside it). */
    static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control + " is not shown", control.isShown());
        assertTrue(control + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        // a user scrolls the page to it; it must then lie on the screen
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control + " is off the screen", control.getGlobalVisibleRect(new Rect()));
        assertTrue(control + " has no word", !word(control).isEmpty());
        assertTrue(control + " does not take a tap", control.performClick());
    }

    private static String word(View view) {
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            return view.getContentDescription().toString();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                String word = child.isShown() ? word(child) : "";
                if (!word.isEmpty()) {
                    return word;
                }
            }
        }
        return "";
    }

    /** The shown, sized text on the page that reads the words, or the nearest tappable view around it. */
    static View shownText(Activity page, String words) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = find(page.getWindow().getDecorView(), words);
        assertNotNull("\"" + words + "\" is not shown", found);
        assertTrue("\"" + words + "\" has no size", found.getWidth() > 0 && found.getHeight() > 0);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a shown field with a size (a labelled field of the payment pages). */
    static void type(Activity page, int fieldId, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        CustomRelativeLayout field = (CustomRelativeLayout) page.findViewById(fieldId);
        assertTrue("field " + fieldId + " is not shown with a size", field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        field.getEditText().setText(text);
    }

    private static void awaitRequest(String path, int sentBefore) {
        PaymentCounterTest.awaitRequest(server, path, sentBefore);
    }
}
