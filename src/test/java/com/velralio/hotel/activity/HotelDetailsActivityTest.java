package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.android.hotel.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.entity.RoomTypeInfoV6;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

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
        HotelDetailsActivity details = openDetails();

        List<RoomTypeInfoV6> rooms = awaitRooms(details);
        assertEquals("北京国贸桔子酒店", details.getDetailsResponse().getName());
        assertEquals(2, rooms.size());
        assertEquals("高级大床房", rooms.get(0).getName());
        assertEquals("商务双床房", rooms.get(1).getName());
        // tonight is the device's date (the page's stay starts at its midnight)
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY;
        assertEquals(weekend ? 718 : 598, rooms.get(0).getPriceDouble(), 0.5);
        assertEquals(weekend ? 839 : 699, rooms.get(1).getPriceDouble(), 0.5);
    }

    /** Picking a weekend night (or a weekday one, when tonight is at the weekend) in the date picker re-asks the prices. */
    @Test
    public void dateChangeRepricesTheRooms() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        details.getHeaderOperation().view.findViewById(R.id.hotel_details_checkin_checkout_trigger).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(HotelDatePickerNewActivity.class.getName(), picker.intent.getComponent().getClassName());

        Calendar in = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        boolean weekend = in.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY || in.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        do {
            in.add(Calendar.DAY_OF_MONTH, 1);
        } while (weekend == (in.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY || in.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY));
        HotelDatepickerParam param = new HotelDatepickerParam();
        param.checkInDate = in;
        param.checkOutDate = (Calendar) in.clone();
        param.checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", param));

        double expected = weekend ? 598 : 718;
        await(() -> Math.abs(awaitRooms(details).get(0).getPriceDouble() - expected) < 0.5, "the rooms were not repriced");
    }

    /** A tap on the address opens the map on the hotel's coordinates. */
    @Test
    public void addressOpensTheHotelsMap() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        details.getHeaderName().view.findViewById(R.id.rl_address).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        NewHotelDetailsMapActivity map = Robolectric.buildActivity(NewHotelDetailsMapActivity.class, intent).setup().get();
        assertFalse("the map closed", map.isFinishing());
        assertEquals("北京国贸桔子酒店", map.getHotelDetails().getHotelName());
        assertEquals(39.9087, map.getHotelDetails().getBaiduLatitude(), 1e-6);
        assertEquals(116.4605, map.getHotelDetails().getBaiduLongitude(), 1e-6);
    }

    /** A tap on the review block opens the hotel's reviews, listed from the server's comments. */
    @Test
    public void reviewBlockOpensTheHotelsReviews() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        await(() -> details.getDpingLayout() != null, "no review block");
        details.getDpingLayout().performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        HotelRecomandNewActivity reviews = Robolectric.buildActivity(HotelRecomandNewActivity.class, intent).setup().get();
        ListView list = reviews.findViewById(R.id.hotel_detail_comments);
        await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3, "the reviews were not listed");
    }

    /** The nearby hotels come nearest first; a tap opens that hotel's details. */
    @Test
    public void nearbyHotelsNearestFirstAndOpenOnTap() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        await(() -> details.getBottomRecommendLayout() != null && details.getBottomRecommendLayout().getChildCount() > 0, "no nearby hotels");
        LinearLayout nearby = details.getBottomRecommendLayout();
        TextView nearest = (TextView) nearby.getChildAt(0);
        assertTrue(nearest.getText().toString(), nearest.getText().toString().startsWith("北京前门桔子酒店"));
        nearest.performClick();
        assertEquals("10101017", shadowOf(details).getNextStartedActivity().getStringExtra("hotelId"));
    }

    /** A tap on the hotel's photo opens the Flutter photo page for the hotel. */
    @Test
    public void photoOpensTheHotelsPhotoPage() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        View header = details.getHeaderImage().view;
        // the banner's pages are laid out on the next frames
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return header.findViewById(R.id.hotel_details_header_item_img) != null;
        }, "no photo shown");
        header.findViewById(R.id.hotel_details_header_item_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("hotel_photomanager", intent.getStringExtra("url"));
        assertEquals("10101001", ((Map<?, ?>) intent.getSerializableExtra("url_param")).get("hotelId"));
    }

    /** The facilities block lists the server's facilities; a tap opens the hotel's facilities page. */
    @Test
    public void facilitiesOpenTheHotelsFacilitiesPage() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        await(() -> details.getBottomSheShi() != null && details.getBottomSheShi().hasSheShi(), "no facilities block");
        View block = details.getBottomSheShi().view;
        assertEquals(3, ((GridView) block.findViewById(R.id.hotel_details_sheshi_gridview)).getAdapter().getCount());
        block.findViewById(R.id.hotel_details_header_sheshi_back).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        HotelFacilitiesActivity page = Robolectric.buildActivity(HotelFacilitiesActivity.class, intent).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("hotelid=10101001"));
    }

    /** A guest's browse history gets the opened hotel on top and keeps the others, also one whose id holds this one's. */
    @Test
    public void browsedHotelJoinsTheHistoryAndKeepsTheOthers() {
        User.getInstance().logout();
        SharedPreferences history = RuntimeEnvironment.getApplication().getSharedPreferences("ScanHistory", 0);
        history.edit().putString("HistoryHotelIds", "210101001/1600000000000/0/device/0201/116.4/39.9").commit();
        awaitRooms(openDetails());
        await(() -> history.getString("HistoryHotelIds", "").startsWith("10101001/"), "the hotel was not put in the history");
        String ids = history.getString("HistoryHotelIds", "");
        assertTrue(ids, ids.contains(",210101001/"));
    }

    /** Back from the facilities page through its book button (result 21), a hotel without hour rooms scrolls to its rooms on the booking tab. */
    @Test
    public void bookingFromFacilitiesGoesToTheRooms() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        await(() -> details.getBottomSheShi() != null && details.getBottomSheShi().hasSheShi(), "no facilities block");
        details.getBottomSheShi().view.findViewById(R.id.hotel_details_header_sheshi_back).performClick();
        ShadowActivity.IntentForResult facilities = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(facilities.intent, 21, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(details.getNavigationAbout().bookSelected);
    }

    /** A filter selection sent by another screen (the Flutter filter pop) reloads the details and answers with it selected. */
    @Test
    public void filterFromAnotherScreenReloadsTheDetails() {
        HotelDetailsActivity details = openDetails();
        awaitRooms(details);
        List<String> answers = new ArrayList<>();
        LocalBroadcastManager.getInstance(details).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent.getStringExtra("selectedFilterList"));
            }
        }, new IntentFilter("getFilterForRefreshWithDetailsForResult"));
        LocalBroadcastManager.getInstance(details).sendBroadcast(new Intent("getFilterForRefreshWithDetails")
                .putExtra("selectedFilterList", "[{\"typeId\":1,\"filterId\":1001,\"filterName\":\"含早\"}]"));
        await(() -> answers.stream().anyMatch(a -> a.contains("含早")), "the details were not reloaded with the filter: " + answers);
    }

    private static HotelDetailsActivity openDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("hotelId", "10101001")
                .putExtra("isFromHotelList", true)
                .putExtra("HotelPageType", "hotel");
        return Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the server answers on another thread). */
    public static void await(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(failure);
    }

    /** Runs the main looper until the adapter lists the room types (the server answers on another thread). */
    static List<RoomTypeInfoV6> awaitRooms(HotelDetailsActivity details) {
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
