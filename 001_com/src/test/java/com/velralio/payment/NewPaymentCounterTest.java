package com.velralio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.payment.bank.AddBankActivity;
import com.velralio.payment.bank.AddBankDetailActivity;
import com.velralio.payment.paymethod.alipay.AlipayActivity;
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

    @Test
    public void quickCardPaysTheOrder() {
        String orderId = submittedOrder();
        NewPaymentCounterActivity counter = openCounter(orderId);
        pick(counter, 2);
        counter.findViewById(R.id.payment_counter_next).performClick();
        Intent addCard = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no card page opened", addCard);
        assertEquals(AddBankActivity.class.getName(), addCard.getComponent().getClassName());

        AddBankActivity cardPage = Robolectric.buildActivity(AddBankActivity.class, addCard).setup().get();
        ((EditText) cardPage.findViewById(R.id.payment_add_new_bankcard_edit_number)).setText(DEBIT_CARD);
        int sent = server.requests().size();
        cardPage.findViewById(R.id.payment_add_new_bankcard_nextBtn).performClick();
        awaitRequest("/app/bankCardBinValidate", sent);
        Intent detail = shadowOf(cardPage).getNextStartedActivity();
        assertNotNull("no card detail page opened", detail);
        assertEquals(AddBankDetailActivity.class.getName(), detail.getComponent().getClassName());

        AddBankDetailActivity page = Robolectric.buildActivity(AddBankDetailActivity.class, detail).setup().get();
        ((CustomRelativeLayout) page.findViewById(R.id.payment_holder_name)).setText("李雷");
        ((CustomRelativeLayout) page.findViewById(R.id.certificate_number)).setText("110101199001011234");
        ((CustomRelativeLayout) page.findViewById(R.id.phone_number)).setText(PHONE);
        sent = server.requests().size();
        ((Button) page.findViewById(R.id.bt_payment_get_msgCode)).performClick();
        awaitRequest("/app/fastPaySms", sent);
        String code = (String) server.store().state("smsCodes").get("pay:" + PHONE);
        assertNotNull("the server issued no code", code);

        ((CustomRelativeLayout) page.findViewById(R.id.et_payment_show_msgcode)).setText(code);
        ((CheckedTextView) page.findViewById(R.id.ctv_quick_pay_instruction)).setChecked(true);
        sent = server.requests().size();
        page.findViewById(R.id.payment_counter_next).performClick();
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
        assertEquals(result.getStringExtra("paymentPrice"), ((TextView) resultPage.findViewById(R.id.price_tv)).getText().toString());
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

    private static void awaitRequest(String path, int sentBefore) {
        PaymentCounterTest.awaitRequest(server, path, sentBefore);
    }
}
