package com.velralio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.payment.booking.activity.BookingAddBankCardActivity;
import com.velralio.payment.booking.activity.BookingCardCollectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/**
 * The booking counter a guaranteed hotel order hands off to: the card types come with the trade
 * token; a VISA card passes the bin check, the holder, expiry and security code guarantee the
 * order; a card number that is not of the chosen type shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingCardCollectTest {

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
    public void visaCardGuaranteesTheOrder() {
        String orderId = submittedOrder();
        BookingAddBankCardActivity addCard = openAddCard(orderId);
        ((EditText) addCard.findViewById(R.id.pcet_input_bankcard_num)).setText("4111 1111 1111 1111");
        int sent = server.requests().size();
        addCard.findViewById(R.id.awt_booking_add_next).performClick();
        awaitRequest("/myelong/validBookingCardBin", sent);
        Intent collect = shadowOf(addCard).getNextStartedActivity();
        assertNotNull("no card form opened", collect);
        assertEquals(BookingCardCollectActivity.class.getName(), collect.getComponent().getClassName());

        BookingCardCollectActivity form = Robolectric.buildActivity(BookingCardCollectActivity.class, collect).setup().get();
        input(form, R.id.include_booking_family_name).setText("LI");
        input(form, R.id.include_booking_last_name).setText("LEI");
        input(form, R.id.include_booking_exipred_data).setText("12/30");
        input(form, R.id.include_booking_cvv).setText("123");
        sent = server.requests().size();
        form.findViewById(R.id.awt_booking_pay).performClick();
        awaitRequest("/myelong/bookingPay", sent);

        assertEquals("CONFIRMED", server.store().order(Long.parseLong(orderId)).getString("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void cardOfAnotherTypeShowsTheServersMessage() {
        String orderId = submittedOrder();
        BookingAddBankCardActivity addCard = openAddCard(orderId);
        ((EditText) addCard.findViewById(R.id.pcet_input_bankcard_num)).setText("5500 0000 0000 0004");
        int sent = server.requests().size();
        addCard.findViewById(R.id.awt_booking_add_next).performClick();
        awaitRequest("/myelong/validBookingCardBin", sent);
        assertEquals(null, shadowOf(addCard).getNextStartedActivity());
        assertEquals("WAIT_PAY", server.store().order(Long.parseLong(orderId)).getString("status"));
    }

    /** The screen locks while the add-card page opens: it stops before its window ever had focus. */
    @Test
    public void addCardPageStoppedBeforeFocusDoesNotCrash() {
        Intent add = openAddCard(submittedOrder()).getIntent();
        Robolectric.buildActivity(BookingAddBankCardActivity.class, add).create().start().resume().pause().stop();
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

    /** The booking counter with the order, its card types from the trade token, then the first (VISA) tapped. */
    private static BookingAddBankCardActivity openAddCard(String orderId) {
        int sent = server.requests().size();
        Intent intent = new Intent()
                .putExtra("orderId", orderId)
                .putExtra("totalPrice", 1196.0)
                .putExtra("descTitle", "北京前门如家酒店")
                .putExtra("isCanback", true);
        BookingHotelPaymentCounter counter = Robolectric.buildActivity(BookingHotelPaymentCounter.class, intent).setup().get();
        awaitRequest("/hotel/getPayToken", sent);
        LinearLayout banks = (LinearLayout) counter.findViewById(R.id.payment_booking_bank_list);
        assertEquals(5, banks.getChildCount());
        banks.getChildAt(0).performClick();
        Intent add = shadowOf(counter).getNextStartedActivity();
        assertNotNull("no add-card page opened", add);
        assertEquals(BookingAddBankCardActivity.class.getName(), add.getComponent().getClassName());
        return Robolectric.buildActivity(BookingAddBankCardActivity.class, add).setup().get();
    }

    private static EditText input(Activity page, int include) {
        return (EditText) page.findViewById(include).findViewById(R.id.pcet_booking_pay_input);
    }

    private static void awaitRequest(String path, int sentBefore) {
        PaymentCounterTest.awaitRequest(server, path, sentBefore);
    }
}
