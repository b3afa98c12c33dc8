package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.velralio.myelong.usermanager.User;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity;
import com.velralio.hotel.activity.myelong.HotelOrderExpressFlowActivity;
import com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.velralio.hotel.activity.myelong.HotelRefundDetailActivity;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.hotel.activity.myelong.HotelOrderFlowActivity;
import com.velralio.hotel.activity.payment.HotelGotoPayment;
import com.velralio.hotel.activity.payment.HotelNewPayment;
import com.velralio.activity.myelong.OrderHotelListByTypeActivity;
import com.velralio.myelong.activity.MyElongRefundAndTransferActivity;
import com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The details of the seed orders (900001: 北京国贸桔子酒店, unpaid; 900002: confirmed, free to cancel) of the first seed user, opened by the route, and their actions. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderDetailsTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        ELongOkHttp.getInstance().resumeRetries();
    }

    @After
    public void end() throws Exception {
        // what a test's last steps started (requests, layouts) ends in that test, not in the next one's windows
        com.velralio.myelong.MineTabTest.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void routeShowsTheOrder() {
        HotelOrderDetailsTEActivity page = open("900001");
        String shown = texts(page.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
    }

    /** The outer link hotel/orderdetail opens the Flutter order page of the order. */
    @Test
    public void orderLinkOpensTheFlutterOrderPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("app://jump.app/hotel/orderdetail?req=%7B%22orderNo%22%3A%22900001%22%7D").start(host);
        idle();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals("hotel_orderdetailnew", page.getStringExtra("url"));
        assertEquals(900001L, ((java.util.Map<?, ?>) page.getSerializableExtra("url_param")).get("OrderNo"));
    }

    /** An order link from the user centre hands its marker, phone and token on to the order page. */
    @Test
    public void orderLinkFromUserCenterHandsOnPhoneAndToken() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("app://jump.app/hotel/orderdetail?req=%7B%22orderNo%22%3A%22900001%22%2C%22from%22%3A1%2C"
                + "%22phoneNo%22%3A%2213800000000%22%2C%22phoneToken%22%3A%22tk1%22%7D").start(host);
        idle();
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) shadowOf(host).getNextStartedActivity().getSerializableExtra("url_param");
        assertEquals("usercenter", sent.get("from"));
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("tk1", sent.get("token"));
    }

    /** A scanned order code (QrCodeJump "01..04") opens the order through RouteConfig.HotelOrderDetailsActivity. */
    @Test
    public void orderQrCodeShowsTheOrder() {
        login();
        Activity scan = Robolectric.buildActivity(QrcodeJumpHotelDetailActivity.class,
                new Intent().putExtra("hotelorderid", "900001")).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(scan).getNextStartedActivity();
        }
        String shown = texts(show(next).getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
    }

    @Test
    public void cancelShowsThePenaltyCancelsAndKeepsTheReason() {
        HotelOrderDetailsTEActivity page = open("900002");
        action(page, "取消订单");
        assertTrue(texts(inDialog("确认取消").getRootView(), new StringBuilder()).toString().contains("免费取消"));
        inDialog("确认取消").performClick();
        View done = inDialog("订单已取消");
        assertEquals("CANCELLED", server.store().order(900002).getString("status"));
        // the survey that follows: the server's reasons for a confirmed order, the chosen one kept with the order
        find(done.getRootView(), "确定").performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(page).getNextStartedActivity();
        }
        Activity survey = Robolectric.buildActivity(HotelOrderCancelResearchActivity.class, next).setup().get();
        android.widget.ListView reasons = survey.findViewById(com.velralio.android.hotel.R.id.hotel_order_cancel_reason_list);
        String shown = texts(reasons, new StringBuilder()).toString();
        assertTrue(shown, shown.contains("信息填写有误") && !shown.contains("支付遇到问题"));
        reasons.setItemChecked(1, true);
        survey.findViewById(com.velralio.android.hotel.R.id.hotel_order_cancel_reason_commit).performClick();
        for (long end = System.currentTimeMillis() + 15000; !survey.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("找到更便宜的酒店", server.store().order(900002).getString("cancelReason"));
        page.refreshOrder();
        assertNotNull(waitFor(page.getWindow().getDecorView(), "已取消"));
    }

    /** Left with back, the phone payment page (request 17) returns no Intent: the order stays shown. */
    @Test
    public void phonePaymentLeftWithBackKeepsTheOrder() throws Exception {
        HotelOrderDetailsTEActivity page = open("900001");
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(page, 17, Activity.RESULT_CANCELED, null);
        String shown = texts(page.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
    }

    @Test
    public void shareCopiesTheServersTextOfTheStay() {
        HotelOrderDetailsTEActivity page = open("900001");
        for (long end = System.currentTimeMillis() + 15000; !page.getStatusModule().shareInfoLoaded && System.currentTimeMillis() < end; ) {
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(com.velralio.android.hotel.R.id.common_head_right_icon).performClick();
        android.widget.ListView channels = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(channels).clickFirstItemContainingText("复制链接");
        idle();
        String copied = String.valueOf(((android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText());
        assertTrue(copied, copied.contains("北京国贸桔子酒店") && copied.contains("共2晚") && copied.contains("/h5/bridge.html?hotelid=10101001"));
    }

    @Test
    public void payNowOpensTheCashierOfTheOrder() {
        HotelOrderDetailsTEActivity page = open("900001");
        action(page, "去支付");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelGotoPayment.class.getName(), pay.getComponent().getClassName());
        HotelGotoPayment relay = Robolectric.buildActivity(HotelGotoPayment.class, pay).setup().get();
        Intent cashier = null;
        for (long end = System.currentTimeMillis() + 15000; cashier == null && System.currentTimeMillis() < end; ) {
            idle();
            cashier = shadowOf(relay).getNextStartedActivity();
        }
        assertEquals(HotelNewPayment.class.getName(), cashier.getComponent().getClassName());
        assertEquals("900001", cashier.getStringExtra("orderId"));
        assertTrue(cashier.getStringExtra("key"), cashier.getStringExtra("key").contains("\"key\""));
    }

    @Test
    public void statusOpensTheOrderFlow() {
        HotelOrderDetailsTEActivity page = open("900001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(com.velralio.android.hotel.R.id.hotel_order_detail_state_layout).performClick();
        Intent flow = shadowOf(page).getNextStartedActivity();
        Activity log = Robolectric.buildActivity(HotelOrderFlowActivity.class, flow).setup().get();
        View step = waitFor(log.getWindow().getDecorView(), "订单已提交");
        assertNotNull(texts(log.getWindow().getDecorView(), new StringBuilder()).toString(), step);
    }

    @Test
    public void urgeAsksTheHotelToConfirm() {
        String id = paidOrder("P1");
        HotelOrderDetailsTEActivity page = open(id);
        // a toast within 300 ms of the last one is skipped, and each test's clock starts anew
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        action(page, "催确认");
        for (long end = System.currentTimeMillis() + 15000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("已为您催促酒店尽快确认订单", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().state("mine:urged").containsKey(id));
    }

    @Test
    public void roomThatCannotBeCancelledIsPutUpForResale() {
        String id = paidOrder("P2");
        HotelOrderDetailsTEActivity page = open(id);
        action(page, "我要转让");
        Intent next = shadowOf(page).getNextStartedActivity();
        HotelTransferRoomFillinActivity fill = Robolectric.buildActivity(HotelTransferRoomFillinActivity.class, next).setup().get();
        assertNotNull(waitFor(fill.getWindow().getDecorView(), "北京国贸桔子酒店"));
        ((TextView) fill.findViewById(com.velralio.android.hotel.R.id.input_price)).setText("500");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fill.findViewById(com.velralio.android.hotel.R.id.hotel_confirm_order_resaled).performClick();
        for (long end = System.currentTimeMillis() + 15000; !fill.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("ON_SALE", server.store().order(Long.parseLong(id)).getJSONObject("resell").getString("status"));
        assertEquals(500, server.store().order(Long.parseLong(id)).getJSONObject("resell").getIntValue("price"));
        // the room on sale is taken off the resale from its details
        action(open(id), "取消转让");
        for (long end = System.currentTimeMillis() + 15000; server.store().order(Long.parseLong(id)).containsKey("resell") && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue(!server.store().order(Long.parseLong(id)).containsKey("resell"));
    }

    /** A guest books P3 on the fill-in: the order is kept on the device, and its list shows the stay's dates, its price and the server's state. */
    @Test
    public void guestsOrderIsKeptAndListedWithItsDatesPriceAndState() {
        HotelOrderActivity page = HotelOrderSubmitTest.open(server, "P3", 699);
        User.getInstance().logout();
        HotelOrderSubmitTest.guestRow(page).setText("张三");
        ((android.widget.EditText) page.findViewById(com.velralio.android.hotel.R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(com.velralio.android.hotel.R.id.hotelorder_fillin_next).performClick();
        HotelDetailsActivityTest.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the order went nowhere");
        com.alibaba.fastjson.JSONArray all = server.store().orders(null);
        com.alibaba.fastjson.JSONObject guestOrder = all.getJSONObject(all.size() - 1);
        assertEquals(null, guestOrder.getString("cardNo"));
        String in = new java.text.SimpleDateFormat("yyyy-MM-dd").format(page.submitParam.ArriveDate.getTime());
        String out = new java.text.SimpleDateFormat("yyyy-MM-dd").format(page.submitParam.LeaveDate.getTime());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("hotel", "unloginorderlist").start(host);
        idle();
        Activity list = Robolectric.buildActivity(OrderManagerHotelListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        android.widget.ListView lv = list.findViewById(com.velralio.android.hotel.R.id.ordermanage_hotellist_results);
        String row = "";
        for (long end = System.currentTimeMillis() + 15000; !row.contains("已经确认") && System.currentTimeMillis() < end; ) {
            idle();
            row = lv.getAdapter() == null || lv.getAdapter().getCount() <= lv.getHeaderViewsCount() ? ""
                    : texts(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), new StringBuilder()).toString();
        }
        assertTrue(row, row.contains("北京国贸桔子酒店") && row.contains(in + " - " + out) && row.contains("已经确认")
                && row.contains("\u00a5" + guestOrder.getDoubleValue("totalPrice")));
    }

    @Test
    public void tradeFlowShowsThePaymentOfAPaidOrder() {
        Bundle b = new Bundle();
        b.putLong("OrderNo", Long.parseLong(paidOrder("P1")));
        Activity trades = Robolectric.buildActivity(HotelOrderTradeFlowActivity.class, route("ordertradedetail", b)).setup().get();
        assertNotNull(texts(trades.getWindow().getDecorView(), new StringBuilder()).toString(),
                waitFor(trades.getWindow().getDecorView(), "支付  668.0"));
    }

    /** A score committed in the order's recommendation survey goes out with that order's number. */
    @Test
    public void surveyScoreGoesOutWithTheOrderNumber() {
        String[] sent = new String[1];
        server.handle("/mtools/submitNps", req -> { sent[0] = req.param("orderNo"); return stubserver.Reply.ok(new JSONObject()); });
        HotelOrderDetailsTEActivity page = open("900002");
        com.velralio.hotel.fragment.HotelOrderDetailNpsFragment survey = new com.velralio.hotel.fragment.HotelOrderDetailNpsFragment();
        survey.setOrderNo(900002L);
        page.getFragmentManager().beginTransaction().add(android.R.id.content, survey).commitNow();
        GridView scores = survey.getView().findViewById(com.velralio.android.hotel.R.id.hotel_order_detail_select_score_grid);
        scores.getAdapter().getView(9, null, scores).performClick();
        survey.getView().findViewById(com.velralio.android.hotel.R.id.hotel_order_detail_score_reason_commit).performClick();
        for (long end = System.currentTimeMillis() + 15000; sent[0] == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("900002", sent[0]);
    }

    /** The invoice's express log of an order shows the steps and the courier that the server gives for that order. */
    @Test
    public void expressLogShowsTheInvoicesDelivery() {
        server.handle("/myelong/getInvoiceDeliveryInfo", req -> stubserver.Reply.ok(JSONObject.parseObject("900002".equals(req.param("OrderNo"))
                ? "{DeliveryCompany:'顺丰',DeliveryId:'SF1001',deliveryList:[{DealTime:'05-01 10:00',DeliveryStage:'已揽件',Desc:'北京'}]}" : "{}")));
        Activity log = Robolectric.buildActivity(HotelOrderExpressFlowActivity.class, new Intent().putExtra("OrderNo", 900002L)).setup().get();
        assertNotNull(texts(log.getWindow().getDecorView(), new StringBuilder()).toString(), waitFor(log.getWindow().getDecorView(), "运单号为：SF1001"));
    }

    @Test
    public void cancelledPaidOrderShowsItsRefund() {
        String id = paidOrder("P1");
        HotelOrderDetailsTEActivity page = open(id);
        action(page, "取消订单");
        inDialog("确认取消").performClick();
        inDialog("订单已取消");
        Bundle b = new Bundle();
        b.putString("orderId", id);
        Activity refund = Robolectric.buildActivity(HotelRefundDetailActivity.class, route("refundDetail", b)).setup().get();
        android.widget.ListView lv = refund.findViewById(com.velralio.android.hotel.R.id.hotel_refund_listview);
        for (long end = System.currentTimeMillis() + 15000; lv.getAdapter() == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        String row = texts(lv.getAdapter().getView(0, null, lv), new StringBuilder()).toString();
        assertTrue(row, row.contains("退款¥668.0"));
    }

    /** At a phone's size: the order's visible row in the list of stays ahead opens it, its visible 取消订单 cancels it, and the refund page shows the refund. */
    @Test
    public void orderOpenedFromTheListIsCancelledByItsVisibleButtonAndShowsItsRefund() throws Exception {
        login();
        JSONObject o = JSONObject.parseObject("{cardNo:'240000000100000001',hotelId:'10101003',roomTypeId:'R1',ratePlanId:'P1',"
                + "checkInOffset:3,checkOutOffset:4,roomCount:1,status:'CONFIRMED',totalPrice:668.0}");
        String id = String.valueOf(server.store().addOrder(o).getLongValue("orderId"));
        Activity list = Robolectric.buildActivity(OrderHotelListByTypeActivity.class, new Intent().putExtra("HotelOrderListByType",
                OrderHotelListByTypeActivity.HOTELORDERLISTBYTYPE_NOTTRAVEL)).setup().get();
        android.widget.ListView lv = list.findViewById(com.velralio.android.hotel.R.id.hotel_order_list_bytype_myelong);
        View row = tapTarget(waitFor(lv, "北京王府井全季酒店"), lv);
        lv.performItemClick(row, lv.getPositionForView(row), lv.getItemIdAtPosition(lv.getPositionForView(row)));
        HotelOrderDetailsTEActivity page = show(shadowOf(list).getNextStartedActivity());
        assertEquals(id, String.valueOf(page.orderDetail.OrderNo));
        GridView actions = (GridView) ((ViewGroup) page.findViewById(com.velralio.android.hotel.R.id.hotel_order_detail_action)).getChildAt(0);
        View cancel = tapTarget(waitFor(actions, "取消订单"), actions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page drops clicks within 700 ms of the last
        actions.performItemClick(cancel, actions.getPositionForView(cancel), 0);
        visible(inDialog("确认取消")).performClick();
        visible(inDialog("订单已取消"));
        assertEquals("CANCELLED", server.store().order(Long.parseLong(id)).getString("status"));
        Activity refunds = Robolectric.buildActivity(MyElongRefundAndTransferActivity.class).setup().get();
        View refund = tapTarget(waitFor(refunds.getWindow().getDecorView(), "北京王府井全季酒店"), null);
        String shown = texts(refund, new StringBuilder()).toString();
        assertTrue(shown, shown.contains("退款成功") && shown.contains("¥668.00"));
        visible(find(refund, "¥668.00"));
    }

    /** A pull on the list of stays ahead that a parent takes over (ACTION_CANCEL) hides the pull-down header again. */
    @Test
    public void pullTakenOverByAParentHidesTheListHeaderAgain() {
        login();
        server.store().addOrder(JSONObject.parseObject("{cardNo:'240000000100000001',hotelId:'10101003',roomTypeId:'R1',ratePlanId:'P1',"
                + "checkInOffset:3,checkOutOffset:4,roomCount:1,status:'CONFIRMED',totalPrice:668.0}"));
        Activity list = Robolectric.buildActivity(OrderHotelListByTypeActivity.class, new Intent().putExtra("HotelOrderListByType",
                OrderHotelListByTypeActivity.HOTELORDERLISTBYTYPE_NOTTRAVEL)).setup().get();
        android.widget.ListView lv = list.findViewById(com.velralio.android.hotel.R.id.hotel_order_list_bytype_myelong);
        assertNotNull(waitFor(lv, "北京王府井全季酒店"));
        View header = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getView(0, null, lv);
        TextView tips = header.findViewById(com.velralio.android.hotel.R.id.head_tipsTextView);
        int hidden = header.getPaddingTop();
        lv.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 100, 0));
        lv.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 190, 0));
        assertEquals(hidden + 30, header.getPaddingTop());
        lv.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_CANCEL, 10, 190, 0));
        assertEquals(hidden, header.getPaddingTop());
        assertEquals("刷新完成", tips.getText().toString());
    }

    /** The view, shown at a phone's size with a size and a word. */
    static View visible(View v) {
        assertNotNull(v);
        idle();
        assertTrue(v + " not shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && v.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(texts(v, new StringBuilder()).toString().trim().length() > 0 || v.getContentDescription() != null);
        return v;
    }

    /** The row (child of the list, or of the given ancestor when null: the first parent that takes taps) showing this text, checked visible. */
    static View tapTarget(View text, ViewGroup list) {
        assertNotNull(text);
        View v = text;
        while (list != null ? v.getParent() != list : !v.isClickable() && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return visible(v);
    }

    @Test
    public void checkedOutStayOpensItsReview() {
        HotelOrderDetailsTEActivity page = open("900003");
        action(page, "写点评");
        Intent review = shadowOf(page).getNextStartedActivity();
        assertEquals(MyElongHotelCommentFillinActivity.class.getName(), review.getComponent().getClassName());
        JSONObject stay = JSONObject.parseObject(review.getStringExtra("commentData"));
        assertEquals(900003L, stay.getLongValue("OrderID"));
        assertEquals("10101002", stay.getString("HotelId"));
    }

    /** An order of the Tokyo hotel shows the check-in module of an overseas order: English name and local times. */
    @Test
    public void overseasOrderShowsTheHotelsEnglishNameAndLocalTime() {
        JSONObject o = JSONObject.parseObject("{cardNo:'240000000100000001',hotelId:'91011001',roomTypeId:'R1',ratePlanId:'P1',"
                + "checkInOffset:3,checkOutOffset:4,roomCount:1,status:'PAID',totalPrice:980.0}");
        HotelOrderDetailsTEActivity page = open(String.valueOf(server.store().addOrder(o).getLongValue("orderId")));
        assertTrue(page.orderDetail.internationalOrder);
        String shown = texts(page.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("Tokyo Ginza Hotel") && shown.contains("当地时间(UTC+9) 15:00以后"));
    }

    /** The activity the hotel route opens for the first seed user, logged in. */
    static Intent route(String module, Bundle extras) {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("hotel", module).withExtras(extras).start(host);
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /** A paid stay of the first user in 北京国贸桔子酒店 in three days, of this rate plan (P1 cancelable, P2 not). */
    static String paidOrder(String plan) {
        JSONObject o = JSONObject.parseObject("{cardNo:'240000000100000001',hotelId:'10101001',roomTypeId:'R1',"
                + "checkInOffset:3,checkOutOffset:4,roomCount:1,status:'PAID',totalPrice:668.0}");
        o.put("ratePlanId", plan);
        return String.valueOf(server.store().addOrder(o).getLongValue("orderId"));
    }

    /** Clicks the page's action button of this name. */
    static void action(HotelOrderDetailsTEActivity page, String name) {
        GridView grid = (GridView) ((ViewGroup) page.findViewById(com.velralio.android.hotel.R.id.hotel_order_detail_action)).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid), new StringBuilder()).toString().contains(name)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page drops clicks within 700 ms of the last
                grid.performItemClick(null, i, i);
                return;
            }
        }
        fail(name);
    }

    /** The view showing this text in the latest dialog, once it shows. */
    static View inDialog(String text) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            View v = d == null ? null : find(d.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        throw new AssertionError("no dialog shows " + text + (d == null ? "" : texts(d.getWindow().getDecorView(), new StringBuilder())));
    }

    static View waitFor(View root, String text) {
        long end = System.currentTimeMillis() + 15000;
        View v = null;
        while (v == null && System.currentTimeMillis() < end) {
            idle();
            v = find(root, text);
        }
        return v;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static HotelOrderDetailsTEActivity open(String orderId) {
        Bundle b = new Bundle();
        b.putString("OrderID", orderId);
        return show(route("teorderdetail", b));
    }

    private static void login() {
        JSONObject answer = new JSONObject();
        answer.put("enUid", "240000000100000001");
        answer.put("sessionToken", server.store().issueSession("240000000100000001"));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    private static HotelOrderDetailsTEActivity show(Intent next) {
        assertEquals(HotelOrderDetailsTEActivity.class.getName(), next.getComponent().getClassName());
        HotelOrderDetailsTEActivity page = Robolectric.buildActivity(HotelOrderDetailsTEActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (page.orderDetail == null && System.currentTimeMillis() < end) {
            idle();
        }
        return page;
    }

    static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
        // the rows of a list that is not laid out, as its adapter makes them
        android.widget.Adapter rows = v instanceof android.widget.AdapterView ? ((android.widget.AdapterView<?>) v).getAdapter() : null;
        for (int i = 0; rows != null && ((ViewGroup) v).getChildCount() == 0 && i < rows.getCount(); i++) {
            texts(rows.getView(i, null, (ViewGroup) v), sb);
        }
        return sb;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
