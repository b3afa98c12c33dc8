package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.hotelorder.HotelCustomerLinearLayout;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.ReplacementServer;

/**
 * Submitting the order fill-in page for 北京国贸桔子酒店 (10101001), room R2 at the pay-at-hotel plan P3 (699 a
 * night), booked from the details page for tomorrow night (an arrival today first asks to confirm the
 * date).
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
        // the app holds requests until its launcher starts; this test opens the page directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A filled form creates the order on the server for the guest, the phone and the night's price. */
    @Test
    public void submitCreatesOrder() {
        HotelOrderActivity page = open();
        int orders = server.store().orders(null).size();
        guestRow(page).setText("张三");
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (server.store().orders(null).size() == orders && System.currentTimeMillis() < end) {
            idle();
        }
        JSONArray all = server.store().orders(null);
        assertEquals(orders + 1, all.size());
        JSONObject order = all.getJSONObject(all.size() - 1);
        assertEquals("10101001", order.getString("hotelId"));
        assertEquals("P3", order.getString("ratePlanId"));
        assertEquals("13800138000", order.getString("connectorMobile"));
        assertTrue(order.getJSONArray("guestNames").contains("张三"));
    }

    private static EditText guestRow(HotelOrderActivity page) {
        LinearLayout guests = page.findViewById(R.id.hotel_order_fillin_customer_container);
        return ((HotelCustomerLinearLayout) guests.getChildAt(0)).getEditText();
    }

    private static HotelOrderActivity open() {
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 1);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 1);
        HotelOrderSubmitParam param = new HotelOrderSubmitParam();
        param.HotelId = "10101001";
        param.HotelName = "北京国贸桔子酒店";
        param.CityID = "0101";
        param.ArriveDate = in;
        param.LeaveDate = out;
        param.RoomCount = 1;
        param.productId = "P3";
        param.RoomTypeId = "R2";
        Room room = new Room();
        room.ProductId = "P3";
        param.RoomInfo = room;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelOrderActivity.class)
                .putExtra("HotelOrderSubmitParam", param)
                // the hotel pages' startActivity attaches the page type of the page that opens this one
                .putExtra("HotelPageType", "hotel");
        HotelOrderActivity page = Robolectric.buildActivity(HotelOrderActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // loaded: the room's nightly prices are in and the skeleton has given way to the page
        while (System.currentTimeMillis() < end && (page.submitParam.RoomInfo.getDayPrices() == null
                || page.findViewById(R.id.hotel_order_skeleton_back).getVisibility() == android.view.View.VISIBLE)) {
            idle();
        }
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
