package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.myelong.usermanager.User;
import com.qualerel.urlroute.URLBridge;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.entity.HotelFilterSortingItem;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.fragment.HotelHomeSearchFragment;
import com.velralio.hotel.ui.BottomRefreshProgressBarItemView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import stubserver.ReplacementServer;

/**
 * The hotel list (route hotel.hotellist) against the replacement server's Beijing hotels: 24
 * hotels, two of them sold out, three five-star; the cheapest room is 168 (北京前门如家酒店).
 */
@RunWith(RobolectricTestRunner.class)
public class NewHotelListActivityTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; this test opens the list directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Search Beijing for tonight: the first page holds 20 hotels, scrolling loads the rest, a tap opens the details. */
    @Test
    public void searchShowsPagedHotelsAndTapOpensDetails() {
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, searchIntent()).setup().get();
        awaitList(list, 20);
        TextView count = list.findViewById(R.id.ih_hotel_list_count);
        assertEquals("共22家酒店", count.getText().toString());

        ListView listView = list.findViewById(R.id.ih_hotel_list_listview);
        // the first row shows its hotel's name and price, drawn in a colour and with a size
        HotelListItem top = list.getHotelListResponse().HotelList.get(0);
        HotelDetailsActivityTest.await(() -> !listView.isLayoutRequested(), "the list was not laid out");
        View row = listView.getChildAt(listView.getHeaderViewsCount());
        TextView name = (TextView) ((ViewGroup) row.findViewById(R.id.hotel_list_item_hotelname_back)).getChildAt(0);
        TextView price = row.findViewById(R.id.tv_hotel_min_price);
        assertEquals(top.getHotelName(), name.getText().toString());
        assertTrue(price.getText().toString(), price.getText().toString().contains(String.valueOf(Math.round(top.getLowestPrice()))));
        for (TextView shown : new TextView[]{name, price}) {
            assertTrue(shown.getText() + " shown " + shown.isShown() + " width " + shown.getWidth() + " colour " + Integer.toHexString(shown.getCurrentTextColor()), shown.isShown() && shown.getWidth() > 0 && Color.alpha(shown.getCurrentTextColor()) > 0);
        }
        listView.smoothScrollToPosition(listView.getAdapter().getCount() - 1);
        listView.setSelection(listView.getAdapter().getCount() - 1);
        awaitList(list, 22);

        HotelListItem first = list.getHotelListResponse().HotelList.get(0);
        listView.performItemClick(listView.getChildAt(0), listView.getHeaderViewsCount(), 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertNotNull("the tap opened no page", details);
        assertEquals(first.getHotelId(), details.getStringExtra("hotelId"));
    }

    /** A hotel whose coupon price is below its price shows the struck-through original price, on the first row too. */
    @Test
    public void couponPricedHotelShowsItsOriginalPriceOnTheFirstRow() {
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, searchIntent()).setup().get();
        awaitList(list, 20);
        HotelListItem top = list.getHotelListResponse().HotelList.get(0);
        top.setLowestPriceSubCoupon(top.getLowestPrice() - 30);
        ListView listView = list.findViewById(R.id.ih_hotel_list_listview);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        HotelDetailsActivityTest.await(() -> !listView.isLayoutRequested(), "the list was not laid out");
        TextView original = listView.getChildAt(listView.getHeaderViewsCount()).findViewById(R.id.hotel_list_item_yuan_jia);
        assertTrue(original.isShown());
        assertEquals("¥" + Math.round(top.getLowestPrice()), original.getText().toString());
    }

    /** A row opens the details priced for the searched stay: a night that costs other than tonight (Friday and Saturday nights cost 20% more). */
    @Test
    public void rowOpensDetailsForTheSearchedStay() {
        Calendar in = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        boolean weekend = in.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY || in.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        do {
            in.add(Calendar.DAY_OF_MONTH, 1);
        } while (weekend == (in.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY || in.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY));
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, searchIntent(in)).setup().get();
        awaitList(list, 20);
        ListView listView = list.findViewById(R.id.ih_hotel_list_listview);
        for (int i = 0; i < list.getHotelListResponse().HotelList.size(); i++) {
            if ("北京国贸桔子酒店".equals(list.getHotelListResponse().HotelList.get(i).getHotelName())) {
                listView.performItemClick(null, listView.getHeaderViewsCount() + i, i);
            }
        }
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // 高级大床房: 598 a weekday night
        assertEquals(weekend ? 598 : 718, HotelDetailsActivityTest.awaitRooms(details).get(0).getPriceDouble(), 0.5);
    }

    /**
     * At a phone's size a row opens the details of its hotel (one of our own, in Chengdu): its room rows are laid out
     * with names and from-prices, the first room unfolds to its rate plans and their visible 预订 control opens the fill-in.
     */
    @Test
    public void detailsFromTheListShowRoomsAndBookAtPhoneSize() {
        JSONObject mine = JSON.parseObject(JSON.toJSONString(server.store().array("hotels").get(0)));
        mine.put("hotelId", "12301001");
        mine.put("cityId", "2301");
        mine.put("hotelName", "成都春熙路小熊酒店");
        mine.put("district", "春熙路");
        server.store().array("hotels").add(mine);
        // a member sees the prices (a guest sees them masked) and books (a guest is sent to the login first)
        HotelOrderSubmitTest.logIn(server);
        try {
            Intent search = searchIntent();
            JSONObject param = JSON.parseObject(search.getStringExtra("HotelSearchParam"));
            param.put("CityID", "2301");
            param.put("CityName", "成都");
            NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class,
                    search.putExtra("HotelSearchParam", param.toJSONString())).setup().get();
            awaitList(list, 1);
            ListView listView = list.findViewById(R.id.ih_hotel_list_listview);
            listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
            HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            HotelDetailsActivityTest.awaitRooms(details);
            androidx.recyclerview.widget.RecyclerView rooms = details.findViewById(R.id.hotel_detail_rooms_list);
            TextView[] room = new TextView[2];
            HotelDetailsActivityTest.await(() -> {
                for (int i = 0; i < rooms.getChildCount(); i++) {
                    View row = rooms.getChildAt(i);
                    if (row.findViewById(R.id.hotel_detail_group_title) != null) {
                        room[0] = row.findViewById(R.id.hotel_detail_group_title);
                        room[1] = row.findViewById(R.id.hotel_detail_room_startprice);
                        return room[0].isShown() && room[0].getWidth() > 0 && room[1].getWidth() > 0;
                    }
                }
                return false;
            }, "no room row laid out");
            assertEquals("高级大床房(不含早)", room[0].getText().toString());
            // tonight's price in the hotels' time zone, where the server reads the searched time (Friday and Saturday nights cost 20% more)
            int day = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00")).get(Calendar.DAY_OF_WEEK);
            String tonight = day == Calendar.FRIDAY || day == Calendar.SATURDAY ? "718" : "598";
            assertEquals(tonight, room[1].getText().toString());
            // a tap on the room opens the room pop (a Flutter page here); the page unfolds a room as its handlers do
            details.getAdapter().expand(details.getAdapter().getHeaderLayoutCount());
            View[] book = new View[1];
            HotelDetailsActivityTest.await(() -> {
                for (int i = 0; i < rooms.getChildCount(); i++) {
                    View b = rooms.getChildAt(i).findViewById(R.id.hotel_detail_yuding);
                    if (b != null && b.isShown() && b.getWidth() > 0 && b.getHeight() > 0) {
                        book[0] = b;
                        TextView price = rooms.getChildAt(i).findViewById(R.id.hotel_detail_room_price);
                        assertEquals(tonight, price.getText().toString());
                        return true;
                    }
                }
                return false;
            }, "no rate plan laid out");
            TextView word = book[0].findViewById(R.id.hotel_detail_yufu_or_danbao);
            assertTrue(word.getText().toString(), word.isShown() && word.getText().length() > 0);
            book[0].performClick();
            assertEquals(HotelOrderActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        } finally {
            User.getInstance().logout();
        }
    }

    /** The sort panel's 低价优先 puts the cheapest room first; the filter panel (getFilterItemSearch) keeps the three five-star hotels. */
    @Test
    public void sortAndFilterPanelsReloadTheList() {
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, searchIntent()).setup().get();
        awaitList(list, 20);
        View panel = list.findViewById(R.id.ih_hotel_list_panel);

        list.findViewById(R.id.ih_hotel_list_sort_tab).performClick();
        ListView[] sorts = new ListView[1];
        HotelDetailsActivityTest.await(() -> (sorts[0] = panel.findViewById(R.id.hotel_sort_list)) != null
                && sorts[0].getCount() > 1, "no sort items");
        for (int i = 0; i < sorts[0].getCount(); i++) {
            if ("低价优先".equals(((HotelFilterSortingItem) sorts[0].getItemAtPosition(i)).getSortingName())) {
                sorts[0].performItemClick(null, i, i);
            }
        }
        awaitFirst(list, "北京前门如家酒店");
        assertEquals(168.0, list.getHotelListResponse().HotelList.get(0).getLowestPrice(), 0.001);

        list.findViewById(R.id.ih_hotel_list_filter_tab).performClick();
        View fiveStar = HotelOrderDetailsTest.waitFor(panel, "五星/豪华");
        assertNotNull("the filter panel shows no star", fiveStar);
        // a tag's click listener sits on its item view, the text's parent
        ((View) fiveStar.getParent()).performClick();
        assertEquals("清空", ((TextView) list.findViewById(R.id.hotel_filter_clear)).getText().toString());
        assertEquals("确定", ((TextView) list.findViewById(R.id.hotel_filter_confirm)).getText().toString());
        list.findViewById(R.id.hotel_filter_confirm).performClick();
        awaitList(list, 3);
        assertEquals(3, list.getHotelListResponse().HotelCount);
        for (HotelListItem hotel : list.getHotelListResponse().HotelList) {
            assertTrue(hotel.getHotelName(), hotel.getHotelName().contains("希尔顿"));
        }
    }

    /** A search for the keyword 希尔顿 lists only Beijing's three Hilton hotels. */
    @Test
    public void keywordSearchListsOnlyTheMatchingHotels() {
        Intent intent = searchIntent();
        JSONObject param = JSON.parseObject(intent.getStringExtra("HotelSearchParam"));
        param.put("keywordPara", new JSONObject().fluentPut("name", "希尔顿"));
        intent.putExtra("HotelSearchParam", param.toJSONString());
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, intent).setup().get();
        awaitList(list, 3);
        for (HotelListItem hotel : list.getHotelListResponse().HotelList) {
            assertTrue(hotel.getHotelName(), hotel.getHotelName().contains("希尔顿"));
        }
    }

    /** The home search card's hotel search (the last city, tonight, its price range) opens the list of that city's hotels. */
    @Test
    public void homeSearchOpensTheListForCityAndDates() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotelHomeSearchFragment search = new HotelHomeSearchFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        // the card reads its last search on a background thread; back on the main thread it shows the city, then restores the price range
        TextView city = search.getView().findViewById(R.id.hotelsearch_general_city);
        HotelDetailsActivityTest.await(() -> city.getText().length() > 0, "the card did not restore its last search");
        search.getView().findViewById(R.id.hotelsearch_general_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        JSONObject param = JSON.parseObject(started.getStringExtra("HotelSearchParam"));
        assertEquals("0101", param.getString("CityID"));
        // the card's tonight: China's date, a night lasting until 6 am
        Calendar today = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        today.add(Calendar.HOUR_OF_DAY, -6);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), param.getJSONObject("CheckInDate").getIntValue("dayOfMonth"));

        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, started).setup().get();
        // the card's default price range is up to 1000: 19 of Beijing's 22 open hotels
        awaitList(list, 19);
        for (HotelListItem hotel : list.getHotelListResponse().HotelList) {
            assertTrue(hotel.getHotelName(), hotel.getLowestPrice() <= 1000);
        }
    }

    /** The popularity ranking (route hotel.popularranklist) lists the city's hotels, the best rated first. */
    @Test
    public void popularityRankingListsTheCitysBestRatedFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("cityId", "0101");
        extras.putString("cityName", "北京");
        URLBridge.createInnerRouter("hotel", "popularranklist").withExtras(extras).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        HotelRenQiRankingListActivity ranking = Robolectric.buildActivity(HotelRenQiRankingListActivity.class, started).setup().get();
        ListView list = ranking.findViewById(R.id.hotel_renqi_ranking_list);
        HotelDetailsActivityTest.await(() -> list.getCount() > list.getHeaderViewsCount()
                && list.getItemAtPosition(list.getHeaderViewsCount()) instanceof HotelListItem, "the ranking stayed empty");
        assertEquals("北京国贸希尔顿酒店", ((HotelListItem) list.getItemAtPosition(list.getHeaderViewsCount())).getHotelName());
    }

    /** Prices load longer than the ranking's bottom bar takes to run full: once loading ends, the bar still hides. */
    @Test
    public void rankingBottomBarHidesWhenLoadingEndsAfterItRanFull() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("cityId", "0101");
        extras.putString("cityName", "北京");
        URLBridge.createInnerRouter("hotel", "popularranklist").withExtras(extras).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        HotelRenQiRankingListActivity ranking = Robolectric.buildActivity(HotelRenQiRankingListActivity.class, started).setup().get();
        ListView list = ranking.findViewById(R.id.hotel_renqi_ranking_list);
        HotelDetailsActivityTest.await(() -> list.getCount() > list.getHeaderViewsCount(), "the ranking stayed empty");
        BottomRefreshProgressBarItemView bar = ranking.bottomProgressBar;
        bar.startLoading(ranking.progressEndListener);
        bar.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        bar.finishLoading(ranking.progressEndListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, bar.getVisibility());
    }

    private static Intent searchIntent() {
        return searchIntent(Calendar.getInstance());
    }

    private static Intent searchIntent(Calendar checkIn) {
        Calendar checkOut = (Calendar) checkIn.clone();
        checkOut.add(Calendar.DAY_OF_MONTH, 1);
        JSONObject param = new JSONObject();
        param.put("CityID", "0101");
        param.put("CityName", "北京");
        param.put("CheckInDate", checkIn.getTimeInMillis());
        param.put("CheckOutDate", checkOut.getTimeInMillis());
        return new Intent(RuntimeEnvironment.getApplication(), NewHotelListActivity.class)
                .putExtra("HotelSearchParam", param.toJSONString())
                .putExtra("isGlobal", false)
                .putExtra("isGat", false);
    }

    /** Runs the main looper until the list holds the number of hotels (the server answers on another thread). */
    private static void awaitList(NewHotelListActivity list, int hotels) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getHotelListResponse() != null && list.getHotelListResponse().HotelList != null
                    && list.getHotelListResponse().HotelList.size() == hotels) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the list did not reach " + hotels + " hotels: "
                + (list.getHotelListResponse() == null ? "no answer" : list.getHotelListResponse().HotelList.size()));
    }

    private static void awaitFirst(NewHotelListActivity list, String hotelName) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getHotelListResponse() != null && !list.getHotelListResponse().HotelList.isEmpty()
                    && hotelName.equals(list.getHotelListResponse().HotelList.get(0).getHotelName())) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the first hotel is not " + hotelName);
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
