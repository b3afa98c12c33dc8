package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.hotelorder.HotelCustomerLinearLayout;
import com.velralio.hotel.activity.hotelorder.HotelOrderRoomCouponSelectActivity;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl;
import com.velralio.hotel.adapter.HotelDetailsAdapterV6;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapter;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapterNew;
import com.velralio.hotel.adapter.HotelFillinUpgradeSameMoreRPGridAdapter;
import com.velralio.hotel.adapter.HotelFillinUpgradeSameMoreridAdapter;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.entity.hotel.VouchSet;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentCounterTest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;

import stubserver.ReplacementServer;

/**
 * Submitting the order fill-in page for 北京国贸桔子酒店 (10101001), booked from the details page for tomorrow night
 * (an arrival today first asks to confirm the date): room R1 at the prepay plan P1, room R2 at its pay-at-hotel plans
 * P3 (no guarantee), P4 (guaranteed) and P5 (a partner channel's, guaranteed by card).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderSubmitTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; this test opens the pages directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    /** A member books (a guest is sent to the login first). */
    static void logIn(ReplacementServer server) {
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("name", user.getString("name"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A filled form creates the order on the server for the guest and the phone, and hands it to the payment counter. */
    @Test
    public void submitCreatesOrder() {
        int orders = server.store().orders(null).size();
        Intent pay = submit("P1", 598);
        JSONArray all = server.store().orders(null);
        assertEquals(orders + 1, all.size());
        JSONObject order = all.getJSONObject(all.size() - 1);
        assertEquals("10101001", order.getString("hotelId"));
        assertEquals("P1", order.getString("ratePlanId"));
        assertEquals("13800138000", order.getString("connectorMobile"));
        assertTrue(order.getJSONArray("guestNames").contains("张三"));
        // the prepay order goes on to the hotel payment counter with its number and amount
        assertEquals(PreHotelPaymengCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("orderId"), pay.getStringExtra("orderId"));
        assertEquals(order.getDoubleValue("totalPrice"), pay.getDoubleExtra("totalPrice", 0), 0.01);
    }

    /** Pay at hotel without a guarantee owes nothing now: no counter, the new order's details open. */
    @Test
    public void payAtHotelOpensTheOrder() {
        Intent next = submit("P3", 699);
        assertEquals(HotelOrderDetailsTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastOrder().getString("orderId"), next.getStringExtra("OrderID"));
    }

    /** A guaranteed plan goes to the guarantee counter for the first night; a new card guarantees it and the booking is confirmed. */
    @Test
    public void guaranteedPlanIsGuaranteedByCard() {
        Intent pay = submit("P4", 719);
        assertEquals(VouchHotelPaymengCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals(lastOrder().getString("orderId"), pay.getStringExtra("orderId"));
        assertEquals(night(719), pay.getDoubleExtra("totalPrice", 0), 0.01);
        assertEquals("WAIT_PAY", lastOrder().getString("status"));

        int sent = server.requests().size();
        VouchHotelPaymengCounterImpl counter = Robolectric.buildActivity(VouchHotelPaymengCounterImpl.class, pay).setup().get();
        PaymentCounterTest.awaitRequest(server, "/myelong/getPayProdsByOrderIdV3", sent);
        PaymentCounterTest.payWithCode(server, PaymentCounterTest.newCardPage(server, counter, "6222020200112345678"));
        assertEquals("CONFIRMED", lastOrder().getString("status"));
    }

    /**
     * From three rooms the pay-at-hotel plan P3 needs a guarantee: the room-night promotions are reloaded for the three
     * rooms, each room needs its own guest, two rooms can't have
     * the same guest, and the order goes to the guarantee counter for the first night of the three rooms.
     */
    @Test
    public void threeRoomsNeedAGuestEachAndAGuarantee() {
        HotelOrderActivity page = open(server, "P3", 699);
        page.findViewById(R.id.hotel_order_room_num_trigger).performClick();
        GridView rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_bottom_singlecheck_grid);
        shadowOf(rooms).performItemClick(2);
        // the popup hands the pick on after 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout guests = page.findViewById(R.id.hotel_order_fillin_customer_container);
        // the room-night promotions are reloaded for the three rooms
        TextView tip = page.findViewById(R.id.hotel_order_fillin_customer_tip);
        HotelDetailsActivityTest.await(() -> "共1晚，3间".equals(tip.getText().toString()), "no promotions for three rooms");
        assertEquals(3, guests.getChildCount());
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        guest(guests, 0).setText("张三");
        guest(guests, 2).setText("王五");
        assertEquals(page.getString(R.string.ih_nonempty_one_warning), tapNext(page));
        guest(guests, 1).setText("张三");
        assertEquals(page.getString(R.string.ih_hotelfillin_nosamename), tapNext(page));
        guest(guests, 1).setText("李四");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pay = submit(page);
        assertEquals(VouchHotelPaymengCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals(3, lastOrder().getIntValue("roomCount"));
        assertEquals(3 * night(699), pay.getDoubleExtra("totalPrice", 0), 0.01);
    }

    /** A pay-at-hotel plan guaranteed from three rooms, for the first night, holds the first night of each room, not the whole stay. */
    @Test
    public void roomCountGuaranteeHoldsTheFirstNight() {
        Room room = new Room();
        room.PriceInfo = new PriceInfo();
        room.PriceInfo.FirstDayPrice = 699;
        room.PriceInfo.TotalPrice = 1398;
        room.VouchSet = new VouchSet();
        room.VouchSet.IsRoomCountVouch = true;
        room.VouchSet.RoomCount = 3;
        room.VouchSet.VouchMoneyType = 1;
        assertEquals(3 * 699, room.getVouchMoneyByArriveTime(0, 3), 0.01);
    }

    /**
     * The product check before ordering offers the arrival times the pay-at-hotel plan P3 holds the room for (until
     * 18:00) and the hotel's special needs; the ones chosen go with the order.
     */
    @Test
    public void arrivalTimeAndSpecialNeedGoWithTheOrder() {
        HotelOrderActivity page = open(server, "P3", 699);
        HotelDetailsActivityTest.await(() -> page.specialOptions != null, "no special needs");
        page.findViewById(R.id.hotel_order_fillin_selecttimelink).performClick();
        GridView times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_bottom_singlecheck_grid);
        assertEquals(4, times.getAdapter().getCount());
        shadowOf(times).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.hotel_order_fillin_selectedbed).performClick();
        android.view.View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView needs = sheet.findViewById(R.id.popup_bottom_singlecheck__list);
        idle();
        // the sheet shows its close and the options at a phone's size: "无" first, then the hotel's needs
        assertVisible(sheet.findViewById(R.id.bottom_popup_close));
        assertVisible(needs.getChildAt(2).findViewById(R.id.checklist_item_text));
        needs.performItemClick(needs.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        submit(page);
        assertEquals("16:00之前", lastOrder().getString("arriveTimeShow"));
        assertEquals("高楼层", lastOrder().getString("notesToHotel"));
        // its room back for the other bookings of P3
        lastOrder().put("status", "CANCELLED");
    }

    /**
     * At a phone's size the user types the guests and the phone into the visible fields, takes 2 rooms with the visible
     * room-count control and submits with the visible button: the order is made for 2 rooms and the counter starts.
     */
    @Test
    public void phoneSizedFormIsFilledAndSubmittedByTaps() {
        HotelOrderActivity page = open(server, "P1", 598);
        idle();
        tapVisible(page.findViewById(R.id.hotel_order_room_num_trigger));
        GridView rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_bottom_singlecheck_grid);
        shadowOf(rooms).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the count shows once the room-night promotions for 2 rooms are in
        TextView count = page.findViewById(R.id.hotel_order_fillin_roomcount);
        HotelDetailsActivityTest.await(() -> "2间".equals(count.getText().toString()), "no second room");
        LinearLayout guests = page.findViewById(R.id.hotel_order_fillin_customer_container);
        HotelDetailsActivityTest.await(() -> guests.getChildCount() == 2, "no second guest row");
        idle();
        typeVisible(guest(guests, 0), "张三");
        typeVisible(guest(guests, 1), "李四");
        typeVisible(page.findViewById(R.id.hotel_order_fillin_contact_phone), "13800138000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapVisible(page.findViewById(R.id.hotelorder_fillin_next));
        HotelDetailsActivityTest.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the order went nowhere");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PreHotelPaymengCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals(lastOrder().getString("orderId"), pay.getStringExtra("orderId"));
        assertEquals(2, lastOrder().getIntValue("roomCount"));
        assertTrue(lastOrder().getJSONArray("guestNames").contains("李四"));
        assertEquals("13800138000", lastOrder().getString("connectorMobile"));
        // its rooms back for the other bookings of P1
        lastOrder().put("status", "CANCELLED");
    }

    /** A control a user can tap: shown, with a size and a word (its text, hint or description). */
    private static void assertVisible(android.view.View view) {
        assertTrue(view + " not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        CharSequence word = view.getContentDescription();
        if (view instanceof TextView) {
            word = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
        }
        assertTrue(view + " has no word", word != null && word.length() > 0);
    }

    private static void tapVisible(android.view.View view) {
        assertVisible(view);
        view.performClick();
        idle();
    }

    private static void typeVisible(EditText field, String text) {
        assertVisible(field);
        field.setText(text);
    }

    /** A tap on "next" past the page's 700 ms guard against a second tap; the message it shows. */
    private static String tapNext(HotelOrderActivity page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static EditText guest(LinearLayout guests, int room) {
        return ((HotelCustomerLinearLayout) guests.getChildAt(room)).getEditText();
    }

    /** A partner channel's plan, guaranteed by card, goes to the booking counter, which offers the card types to guarantee it with. */
    @Test
    public void partnerPlanGoesToTheBookingCounter() {
        Intent pay = submit("P5", 729);
        assertEquals(BookingHotelPaymentCounter.class.getName(), pay.getComponent().getClassName());
        assertEquals(lastOrder().getString("orderId"), pay.getStringExtra("orderId"));
        int sent = server.requests().size();
        BookingHotelPaymentCounter counter = Robolectric.buildActivity(BookingHotelPaymentCounter.class, pay).setup().get();
        PaymentCounterTest.awaitRequest(server, "/hotel/getPayToken", sent);
        assertEquals(5, ((LinearLayout) counter.findViewById(R.id.payment_booking_bank_list)).getChildCount());
    }

    /** A room coupon picked on the fill-in comes off the total shown (with the default red packet), the order and the payment; then it is used up. */
    @Test
    public void roomCouponReducesTheOrder() {
        HotelOrderActivity page = pickRoomCoupon();
        Intent pay = submit(page);
        assertEquals(night(598) - 50 - 50, lastOrder().getDoubleValue("totalPrice"), 0.01);
        assertEquals(night(598) - 50 - 50, pay.getDoubleExtra("totalPrice", 0), 0.01);
        assertEquals("无可用房券", ((TextView) open(server, "P1", 598).findViewById(R.id.hotel_order_fillin_room_coupon_before_tip)).getText().toString());
    }

    /** A coupon used up by another order after it was picked is refused on submit: no order is made. */
    @Test
    public void usedUpRoomCouponIsRefused() {
        HotelOrderActivity page = pickRoomCoupon();
        server.store().array("roomcoupons").getJSONObject(0).put("used", true);
        int orders = server.store().orders(null).size();
        guestRow(page).setText("张三");
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        // the server's message shows
        HotelOrderDetailsTest.inDialog("房券不可用，请重新选择");
        assertEquals(orders, server.store().orders(null).size());
    }

    /**
     * The fill-in of P1 (its 50 red packet taken by default) with the user's first room coupon (made unused again)
     * picked in the picker it opens: the total drops by the coupon too.
     */
    private static HotelOrderActivity pickRoomCoupon() {
        server.store().array("roomcoupons").getJSONObject(0).put("used", false);
        HotelOrderActivity page = open(server, "P1", 598);
        assertEquals(night(598) - 50, page.getPriceFunctionValue(), 0.01);
        page.findViewById(R.id.hotel_order_fillin_room_coupon_select).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        HotelOrderRoomCouponSelectActivity select = Robolectric.buildActivity(HotelOrderRoomCouponSelectActivity.class, picker).setup().get();
        ((ListView) select.findViewById(R.id.hotel_order_room_coupon_select_list)).performItemClick(null, 0, 0);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        HotelDetailsActivityTest.await(() -> page.getPriceFunctionValue() == night(598) - 50 - 50, "the coupon took nothing off");
        return page;
    }

    /** A coupon sold with the prepaid room, ticked on the fill-in, is added to the total (less the default red packet) and charged with the order. */
    @Test
    public void saleCouponIsChargedWithTheOrder() {
        HotelOrderActivity page = open(server, "P1", 598);
        RecyclerView coupons = page.findViewById(R.id.hotel_fillin_sale_coupons_recycler_view);
        assertEquals(2, coupons.getAdapter().getItemCount());
        coupons.getChildAt(0).performClick();
        assertEquals(night(598) - 50 + 49, page.priceFunction.getPayAmount(), 0.01);
        Intent pay = submit(page);
        assertEquals(night(598) - 50 + 49, lastOrder().getDoubleValue("totalPrice"), 0.01);
        assertEquals(night(598) - 50 + 49, pay.getDoubleExtra("totalPrice", 0), 0.01);
    }

    /** A ticked coupon stays in the total when its row is reused for the other coupon, as scrolling the list does. */
    @Test
    public void saleCouponStaysChargedWhenItsRowShowsTheOther() {
        HotelOrderActivity page = open(server, "P1", 598);
        RecyclerView coupons = page.findViewById(R.id.hotel_fillin_sale_coupons_recycler_view);
        coupons.getChildAt(0).performClick();
        HotelFillinSaleCouponsAdapterNew adapter = (HotelFillinSaleCouponsAdapterNew) coupons.getAdapter();
        adapter.bindViewHolder((HotelFillinSaleCouponsAdapterNew.CouponsViewHolder) coupons.getChildViewHolder(coupons.getChildAt(0)), 1);
        assertEquals(night(598) - 50 + 49, page.priceFunction.getPayAmount(), 0.01);
    }

    /** The older coupon list, given the page and a coupon, shows it; a tap on its row ticks it and prices it in. */
    @Test
    public void olderSaleCouponListTicksATappedCoupon() {
        HotelOrderActivity page = open(server, "P1", 598);
        AdditionProductItem coupon = new AdditionProductItem();
        coupon.setProductShowName("双人早餐券");
        coupon.setProductAmount(new BigDecimal("49"));
        HotelFillinSaleCouponsAdapter adapter = new HotelFillinSaleCouponsAdapter(page, Collections.singletonList(coupon));
        RecyclerView coupons = page.findViewById(R.id.hotel_fillin_sale_coupons_recycler_view);
        HotelFillinSaleCouponsAdapter.CouponsViewHolder row = adapter.createViewHolder(coupons, 0);
        adapter.bindViewHolder(row, 0);
        double before = page.getPriceModelInfo().getSaleCouponPrice();
        row.itemView.performClick();
        assertEquals(Collections.singletonList(coupon), adapter.getSelectedItems());
        assertEquals(before + 49, page.getPriceModelInfo().getSaleCouponPrice(), 0.01);
    }

    /** The breakfast upgrade grids, given the page and the upgrade rooms, show each room's breakfast. */
    @Test
    public void upgradeGridShowsTheRoomsBreakfast() {
        HotelOrderActivity page = open(server, "P1", 598);
        ProductDayPriceInfo day = new ProductDayPriceInfo();
        day.setHasBreakFast(true);
        day.setBreakFastNumber(2);
        Room room = new Room();
        room.setDayPrices(Collections.singletonList(day));
        GridView grid = new GridView(page);
        grid.setAdapter(new HotelFillinUpgradeSameMoreRPGridAdapter(page, Collections.singletonList(room)));
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("升级双早", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        View row = new HotelFillinUpgradeSameMoreridAdapter(page, Collections.singletonList(room)).getView(0, null, grid);
        assertEquals("升级双早", ((TextView) row.findViewById(R.id.text)).getText().toString());
    }

    /** The one coupon sold with the prepaid room shows with its own tick box; ticked, it is added to the total and charged. */
    @Test
    public void singleSaleCouponTickedIsCharged() {
        Object second = server.store().array("salecoupons").remove(1);
        try {
            HotelOrderActivity page = open(server, "P1", 598);
            assertEquals("双人早餐券", ((TextView) page.findViewById(R.id.hotel_order_fillin_sale_coupons_title)).getText().toString());
            page.findViewById(R.id.hotel_order_fillin_sale_coupons_checkBox).performClick();
            assertEquals(night(598) - 50 + 49, page.priceFunction.getPayAmount(), 0.01);
            submit(page);
            assertEquals(night(598) - 50 + 49, lastOrder().getDoubleValue("totalPrice"), 0.01);
        } finally {
            server.store().array("salecoupons").add(second);
        }
    }

    /** The invoice booked on the invoice page (a Flutter page) shows on the form and goes with the order. */
    @Test
    public void invoiceBookedOnTheInvoicePageGoesWithTheOrder() {
        HotelOrderActivity page = open(server, "P1", 598);
        page.findViewById(R.id.hotel_order_fillin_invoice_layout).performClick();
        idle();
        ShadowActivity.IntentForResult invoicePage = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("myelong_invoicereservefillin", invoicePage.intent.getStringExtra("url"));
        shadowOf(page).receiveResult(invoicePage.intent, Activity.RESULT_OK, new Intent().putExtra("result",
                "{\"needInvoice\":true,\"bookedInvoiceDetail\":{\"invoiceTitle\":\"北京某某科技有限公司\",\"invoiceType\":1}}"));
        assertEquals("北京某某科技有限公司",
                ((TextView) page.findViewById(R.id.hotel_order_fillin_invoice_content)).getText().toString());
        submit(page);
        assertTrue(lastOrder().getBooleanValue("needInvoice"));
    }

    /**
     * The user's best usable red packet comes off the prepay total; on the picker (the packets usable for the stay,
     * the others with their reason) the user takes another, and the order is made for the price less that packet,
     * which is then used.
     */
    @Test
    public void redPacketChosenOnThePickerReducesTheOrder() {
        HotelOrderActivity page = open(server, "P1", 598);
        double price = night(598);
        assertEquals(price - 50, page.priceFunction.getPayAmount(), 0.01);
        // the red packet row opens the picker page (a Flutter page) with the packets
        ((ListView) page.findViewById(R.id.hotel_order_fillin_promotion_other_list_new)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(5, picker.requestCode);
        assertEquals("hotel_hongbaoselectpage", picker.intent.getStringExtra("url"));
        JSONObject shown = JSON.parseObject((String) ((Map<?, ?>) picker.intent.getSerializableExtra("url_param")).get("dataJson"));
        assertEquals(2, shown.getJSONArray("availableHongBaoList").size());
        assertEquals("订单满1000元可用", shown.getJSONArray("unavailableHongBaoList").getJSONObject(0)
                .getJSONObject("promotionTag").getJSONObject("tag").getString("content"));
        Object before = page.productPromotion;
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", "{\"selectedIndex\":\"0\"}"));
        // the promotions are asked again with the choice
        HotelDetailsActivityTest.await(() -> page.productPromotion != before
                && Math.abs(page.priceFunction.getPayAmount() - (price - 30)) < 0.01, "the packet did not change");
        submit(page);
        assertEquals(price - 30, lastOrder().getDoubleValue("totalPrice"), 0.01);
        assertEquals("HB1001", lastOrder().getString("redPacket"));
        assertTrue(server.store().array("hotel-redpackets").getJSONObject(0).getBooleanValue("used"));
    }

    /** A total that is not the price less the packet (the packet is worth 40 now) is refused; the packet stays unused. */
    @Test
    public void totalNotLessThePacketIsRefused() {
        HotelOrderActivity page = open(server, "P1", 598);
        JSONObject packet = server.store().array("hotel-redpackets").getJSONObject(1);
        packet.put("amount", 40);
        int orders = server.store().orders(null).size();
        guestRow(page).setText("张三");
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        HotelOrderDetailsTest.inDialog("红包金额已变化，最新总价" + (night(598) - 40) + "元");
        packet.put("amount", 50);
        assertEquals(orders, server.store().orders(null).size());
        assertFalse(packet.getBooleanValue("used"));
    }

    /**
     * An overseas hotel (东京银座酒店, opened as the overseas search opens it): the fill-in takes guest names in English or
     * pinyin only, and the prepaid order goes to the payment counter.
     */
    @Test
    public void overseasHotelTakesEnglishNames() {
        HotelOrderActivity page = open(server, "91011001", true, "P1", 980);
        assertTrue(page.isInternational());
        guestRow(page).setText("张三");
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        idle();
        assertEquals(page.getString(R.string.ih_hotelfillin_warn_hkandmacao), ShadowToast.getTextOfLatestToast());
        guestRow(page).setText("ZHANG/SAN");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pay = submit(page);
        assertEquals(PreHotelPaymengCounterImpl.class.getName(), pay.getComponent().getClassName());
        assertEquals("91011001", lastOrder().getString("hotelId"));
        assertEquals(lastOrder().getString("orderId"), pay.getStringExtra("orderId"));
        assertTrue(lastOrder().getJSONArray("guestNames").contains("ZHANG/SAN"));
    }

    /** Each test starts with the user's red packets unused. */
    @Before
    public void packetsUnused() {
        for (Object packet : server.store().array("hotel-redpackets")) {
            ((JSONObject) packet).put("used", false);
        }
    }

    /** Books the plan from the details, fills in a guest and a phone, submits; the page the order goes on to. */
    private static Intent submit(String productId, double base) {
        return submit(open(server, productId, base));
    }

    private static Intent submit(HotelOrderActivity page) {
        if (guestRow(page).getText().length() == 0) {
            guestRow(page).setText("张三");
        }
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        HotelDetailsActivityTest.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the order went nowhere");
        return shadowOf(page).getNextStartedActivity();
    }

    private static JSONObject lastOrder() {
        JSONArray all = server.store().orders(null);
        return all.getJSONObject(all.size() - 1);
    }

    /** Tomorrow night's price of a plan (Friday and Saturday nights cost 20% more). */
    private static double night(double base) {
        Calendar in = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        in.add(Calendar.DAY_OF_MONTH, 2);
        int day = in.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? Math.round(base * 1.2) : base;
    }

    static EditText guestRow(HotelOrderActivity page) {
        LinearLayout guests = page.findViewById(R.id.hotel_order_fillin_customer_container);
        return ((HotelCustomerLinearLayout) guests.getChildAt(0)).getEditText();
    }

    /**
     * The details of the hotel as the list opens them, for tomorrow night; a tap on the rate plan's "Book" starts the
     * order fill-in with the details' order param carrying that room and its price from the server.
     */
    static HotelOrderActivity open(ReplacementServer server, String productId, double base) {
        return open(server, "10101001", false, productId, base);
    }

    /** The same for a hotel, abroad (isGlobal, as the overseas search opens its details) or not. */
    static HotelOrderActivity open(ReplacementServer server, String hotelId, boolean global, String productId, double base) {
        logIn(server);
        HotelInfoRequestParam stay = new HotelInfoRequestParam();
        stay.HotelId = hotelId;
        stay.CheckInDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // the day after tomorrow: the seeded order 900006 holds a P3 room for the server's tomorrow, which is China's
        // today or tomorrow depending on the hour
        stay.CheckInDate.add(Calendar.DAY_OF_MONTH, 2);
        stay.CheckOutDate = (Calendar) stay.CheckInDate.clone();
        stay.CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("HotelInfoRequestParam", stay).putExtra("isFromHotelList", true).putExtra("HotelPageType", "hotel").putExtra("isGlobal", global);
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
        HotelDetailsAdapterV6 adapter = details.getAdapter();
        HotelDetailsActivityTest.await(() -> !adapter.getData().isEmpty(), "no rooms");
        int position = -1;
        String room = null;
        for (int i = 0; position < 0 && i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i) instanceof RoomTypeInfoV6) {
                for (HotelProductInfoV6Rp rp : ((RoomTypeInfoV6) adapter.getData().get(i)).getSubItems()) {
                    if (productId.equals(rp.getProductId())) {
                        // the room type unfolds to its rate plans
                        adapter.expand(i + adapter.getHeaderLayoutCount());
                        room = ((RoomTypeInfoV6) adapter.getData().get(i)).getmId();
                        position = adapter.getData().indexOf(rp) + adapter.getHeaderLayoutCount();
                    }
                }
            }
        }
        BaseViewHolder row = adapter.createViewHolder(details.getRecyclerView(), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.getView(R.id.hotel_detail_yuding).performClick();
        Intent book = shadowOf(details).getNextStartedActivity();
        assertEquals(HotelOrderActivity.class.getName(), book.getComponent().getClassName());
        HotelOrderSubmitParam param = (HotelOrderSubmitParam) book.getSerializableExtra("HotelOrderSubmitParam");
        assertEquals(hotelId, param.HotelId);
        assertEquals(productId, param.RoomInfo.ProductId);
        assertEquals(room, param.RoomInfo.getRoomGroupInfo().getMroomId());
        assertEquals(stay.CheckInDate.get(Calendar.DAY_OF_YEAR), param.ArriveDate.get(Calendar.DAY_OF_YEAR));
        assertEquals(stay.CheckOutDate.get(Calendar.DAY_OF_YEAR), param.LeaveDate.get(Calendar.DAY_OF_YEAR));
        assertEquals(night(base), param.RoomInfo.getRoomTotalPriceRmb(1), 0.01);
        HotelOrderActivity page = Robolectric.buildActivity(HotelOrderActivity.class, book).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // loaded: the room's nightly prices and its promotions are in
        while (System.currentTimeMillis() < end && page.productPromotion == null) {
            idle();
        }
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
