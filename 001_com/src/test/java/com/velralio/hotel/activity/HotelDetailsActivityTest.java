package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.entity.RoomTypeInfoV6;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubserver.ReplacementServer;

/**
 * Hotel details (route hotel.hoteldetail) against the replacement server: 北京国贸桔子酒店 has two room
 * types, 高级大床房 from 598 a weekday night and 商务双床房 at 699 (Friday and Saturday nights cost 20% more).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsActivityTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; this test opens the details directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opened with a hotel id as the list opens it (its startActivity attaches the page type), the page shows the hotel's room types priced for tonight. */
    @Test
    public void opensHotelAndShowsRoomsWithPrices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("hotelId", "10101001")
                .putExtra("isFromHotelList", true)
                .putExtra("HotelPageType", "hotel");
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();

        List<RoomTypeInfoV6> rooms = awaitRooms(details);
        assertEquals("北京国贸桔子酒店", details.getDetailsResponse().getName());
        assertEquals(2, rooms.size());
        assertEquals("高级大床房", rooms.get(0).getName());
        assertEquals("商务双床房", rooms.get(1).getName());
        int day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY;
        assertEquals(weekend ? 718 : 598, rooms.get(0).getPriceDouble(), 0.5);
        assertEquals(weekend ? 839 : 699, rooms.get(1).getPriceDouble(), 0.5);
    }

    /** Runs the main looper until the adapter lists the room types (the server answers on another thread). */
    private static List<RoomTypeInfoV6> awaitRooms(HotelDetailsActivity details) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<RoomTypeInfoV6> rooms = new ArrayList<>();
            if (details.getAdapter() != null) {
                for (MultiItemEntity item : details.getAdapter().getData()) {
                    if (item instanceof RoomTypeInfoV6) {
                        rooms.add((RoomTypeInfoV6) item);
                    }
                }
            }
            if (!rooms.isEmpty()) {
                return rooms;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the details page showed no rooms");
    }
}
