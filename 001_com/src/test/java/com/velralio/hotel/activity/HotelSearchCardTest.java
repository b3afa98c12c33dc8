package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.fragment.HotelHomeSearchFragment;
import com.velralio.hotel.utils.HotelInitUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.calendar.WeekViewNew;
import com.velralio.utils.PriceRangeDataUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The hotel search card on the home tab (TabHomeActivity's search card, the hotel part's TabSearchFragment): each of
 * its pages (city, dates, keyword, star and price) hands its pick back to the card through the home tab, and the
 * card's search button opens the list with it in the HotelSearchParam.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchCardTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; the home tab is opened directly
        ELongOkHttp.getInstance().resumeRetries();
        // each test starts the app anew (fresh preferences): the tabs ask their start-up data (merge white list ...) again
        HotelInitUtils.setInited(false);
    }

    @After
    public void end() throws Exception {
        com.velralio.myelong.MineTabTest.settle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The city page of the home tab's search card: the city found by its typed name comes back to the card and into the list's search. */
    @Test
    public void cityPickedByNameGoesIntoTheSearch() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        pickCity(home, card, "上海");

        assertEquals("0201", submit(home, card).getString("CityID"));
        // the app's preferences outlive the test here: the other tests' cards start from Beijing again
        HotelSearchUtils.saveCityState(false, RuntimeEnvironment.getApplication(), "北京", "0101", false, false);
    }

    /** Opens the card's city page, types the name and takes its first suggestion back to the card. */
    private static void pickCity(TabHomeActivity home, HotelHomeSearchFragment card, String name) {
        card.getView().findViewById(R.id.hotelsearch_general_city_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        CitySelectHotelActivity page = Robolectric.buildActivity(CitySelectHotelActivity.class, started).setup().get();
        EditText input = page.findViewById(R.id.train_search_input_keyword);
        input.requestFocus();
        input.setText(name);
        RecyclerView[] sug = new RecyclerView[1];
        HotelDetailsActivityTest.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            sug[0] = popup == null ? null : popup.getContentView().findViewById(R.id.search_dropdown_list);
            return sug[0] != null && sug[0].getAdapter() != null;
        }, "no suggestions");
        tapRow(sug[0], 0);
        // the page takes the pick once the keyboard is down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // the result comes to the card through the home tab's local broadcast
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The card's overseas tab: an overseas city found by its name (getHotelDestinationSugInter), then a hotel suggested
     * there opens its details once its id is mapped (getSugMapping).
     */
    @Test
    public void overseasTabFindsTheCityAndOpensAMappedHotel() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = overseasCard(home);
        pickCity(home, card, "东京");
        pickKeyword(home, card, "银座酒店");
        HotelDetailsActivityTest.await(() -> shadowOf(home).peekNextStartedActivity() != null, "no hotel opened");
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("91011001", details.getStringExtra("hotelId"));
    }

    /** The overseas tab's search button opens the list of the city's hotels (hotelListInterV6). */
    @Test
    public void overseasSearchListsTheCitysHotels() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = overseasCard(home);
        pickCity(home, card, "东京");
        card.getView().findViewById(R.id.hotelsearch_general_submit).performClick();
        HotelDetailsActivityTest.await(() -> shadowOf(home).peekNextStartedActivity() != null, "no list opened");
        Intent dbg = shadowOf(home).getNextStartedActivity();
        System.out.println("DBG extras=" + dbg.getExtras());
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, dbg).setup().get();
        HotelDetailsActivityTest.await(() -> list.getHotelListResponse() != null, "no list answer");
        assertEquals("东京银座酒店", list.getHotelListResponse().HotelList.get(0).getHotelName());
        assertTrue(server.requests().toString().contains("/hotel/hotelListInterV6"));
    }

    /** The card's overseas tab (the home tab opened first). */
    private static HotelHomeSearchFragment overseasCard(TabHomeActivity home) {
        searchCard(home);
        android.app.Fragment tabs = tabs(home);
        tabs.getView().findViewById(R.id.fl_tab_ihotel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (HotelHomeSearchFragment) tabs.getChildFragmentManager().findFragmentByTag("IHotelSearchFragment");
    }

    /** The card's date page: the stay picked on the calendar comes back to the card and into the list's search. */
    @Test
    public void datesPickedOnTheCalendarGoIntoTheSearch() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        card.getView().findViewById(R.id.ll_in_out_time).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        HotelDatePickerNewActivity page = Robolectric.buildActivity(HotelDatePickerNewActivity.class, started).setup().get();
        List<View> weeks = new ArrayList<>();
        ArrayDeque<View> todo = new ArrayDeque<>(Collections.singleton(page.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.removeFirst();
            if (v instanceof WeekViewNew) {
                weeks.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.addLast(((ViewGroup) v).getChildAt(i));
            }
        }
        // the middle day of each week, the first weeks first: a check-in day, then the check-out day a week later
        for (int i = 0; i < weeks.size() && shadowOf(page).getResultIntent() == null; i++) {
            View week = weeks.get(i);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                week.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, week.getWidth() / 2f, week.getHeight() / 2f, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(page).getResultIntent();
        assertNotNull("no stay picked among " + weeks.size() + " weeks", result);
        HotelDatepickerParam stay = new Gson().fromJson(result.getStringExtra("HotelDatepickerParam"), HotelDatepickerParam.class);
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, result);

        JSONObject param = submit(home, card);
        for (String day : new String[] {"CheckInDate", "CheckOutDate"}) {
            Calendar picked = day.equals("CheckInDate") ? stay.checkInDate : stay.checkOutDate;
            assertEquals(picked.get(Calendar.MONTH) * 100 + picked.get(Calendar.DAY_OF_MONTH),
                    param.getJSONObject(day).getIntValue("month") * 100 + param.getJSONObject(day).getIntValue("dayOfMonth"));
        }
    }

    /** The card's keyword page: a suggestion for the typed text comes back to the card and into the list's search. */
    @Test
    public void keywordSuggestedForTheTypedTextGoesIntoTheSearch() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        pickKeyword(home, card, "国贸");

        assertTrue(submit(home, card).toJSONString().contains("国贸"));
    }

    /** An area (district) keyword shows on the card, and the list it opens holds only that area's hotels. */
    @Test
    public void areaKeywordShowsOnTheCardAndKeepsTheListToTheArea() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        pickKeyword(home, card, "国贸");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("国贸", ((TextView) card.getView().findViewById(R.id.hotelsearch_general_hotelname)).getText().toString());

        // Beijing's 国贸 has five hotels, one of them sold out
        card.getView().findViewById(R.id.hotelsearch_general_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<HotelListItem> hotels = list(shadowOf(home).getNextStartedActivity(), 4);
        for (HotelListItem hotel : hotels) {
            assertTrue(hotel.getHotelName(), hotel.getHotelName().contains("国贸"));
        }
    }

    /** A price range the star/price page offers (getPriceRangeList), then a brand keyword: its list holds the brand's hotels in that range. */
    @Test
    public void priceRangeAndBrandKeywordNarrowTheList() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        // the home tab asks the price ranges at its start
        HotelDetailsActivityTest.await(() -> PriceRangeDataUtil.getPriceRangeData() != null, "no price ranges");
        card.getView().findViewById(R.id.hotelsearch_star_price_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        HomeHotelStarPriceActivity page = Robolectric.buildActivity(HomeHotelStarPriceActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ranges = page.findViewById(R.id.home_price_range);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ranges.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder cell = ranges.getAdapter().createViewHolder(ranges, 0);
            ranges.getAdapter().bindViewHolder(cell, i);
            titles.add(((TextView) cell.itemView).getText().toString());
            if (titles.get(i).equals("¥550-700")) {
                cell.itemView.performClick();
            }
        }
        // cut at the quartiles of Beijing's room prices
        assertEquals(Arrays.asList("不限", "¥350以下", "¥350-550", "¥550-700", "¥700以上"), titles);
        page.findViewById(R.id.price_confirm).performClick();
        HotelDetailsActivityTest.await(() -> shadowOf(page).getResultIntent() != null, "nothing picked");
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // a brand at the top of the suggestions opens its list at once
        card.getView().findViewById(R.id.hotelsearch_keyword_select_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HotelSearchKeyWordSelectActivityNew keywords = tapFirstSuggestion(shadowOf(home).getNextStartedActivity(), "桔子");
        // Beijing's 桔子 hotels at 598, 566, 536 and 445 (and one sold out)
        List<HotelListItem> hotels = list(shadowOf(keywords).getNextStartedActivity(), 2);
        assertEquals("北京国贸桔子酒店", hotels.get(0).getHotelName());
        assertEquals("北京王府井桔子酒店", hotels.get(1).getHotelName());
    }

    /** Opens the list (its intent) and waits for its answer to count the hotels: the listed hotels. */
    private static List<HotelListItem> list(Intent started, int count) {
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, started).setup().get();
        HotelDetailsActivityTest.await(() -> list.getHotelListResponse() != null, "no list answer");
        assertEquals(count, list.getHotelListResponse().HotelCount);
        return list.getHotelListResponse().HotelList;
    }

    /** The keyword page's history: a keyword picked there stands in its history when the page is opened again. */
    @Test
    public void keywordPickedShowsInTheHistoryOnReopening() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        Intent started = pickKeyword(home, card, "国贸");
        HotelSearchKeyWordSelectActivityNew page = Robolectric.buildActivity(HotelSearchKeyWordSelectActivityNew.class, started).setup().get();
        HotelDetailsActivityTest.await(() -> page.findViewById(R.id.hotel_keyword_select_history_layout).isShown(), "no history");
        ViewGroup flow = page.findViewById(R.id.hotel_keyword_select_history_flow);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flow.getChildCount() > 0 && shadowOf(flow.getChildAt(0)).innerText().contains("国贸"));
    }

    /** Opens the card's keyword page, types the text and takes its first suggestion back to the card: the page's intent. */
    private static Intent pickKeyword(TabHomeActivity home, HotelHomeSearchFragment card, String text) {
        card.getView().findViewById(R.id.hotelsearch_keyword_select_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        HotelSearchKeyWordSelectActivityNew page = tapFirstSuggestion(started, text);
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        return started;
    }

    /** Opens the keyword page (its intent), types the text and taps its first suggestion: the page. */
    private static HotelSearchKeyWordSelectActivityNew tapFirstSuggestion(Intent started, String text) {
        HotelSearchKeyWordSelectActivityNew page = Robolectric.buildActivity(HotelSearchKeyWordSelectActivityNew.class, started).setup().get();
        ((EditText) page.findViewById(R.id.hotel_keyword_head_search_edit)).setText(text);
        // the page asks for suggestions once the text rests half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView sug = page.findViewById(R.id.recy_sug_search_list);
        HotelDetailsActivityTest.await(() -> sug.getAdapter() != null && sug.getAdapter().getItemCount() > 0, "no suggestions");
        tapRow(sug, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    /** The card's star and price page: the five-star choice comes back to the card and into the list's search. */
    @Test
    public void starPickedOnTheStarPricePageGoesIntoTheSearch() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        card.getView().findViewById(R.id.hotelsearch_star_price_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        HomeHotelStarPriceActivity page = Robolectric.buildActivity(HomeHotelStarPriceActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.hotel_starselect_five).performClick();
        page.findViewById(R.id.price_confirm).performClick();
        HotelDetailsActivityTest.await(() -> shadowOf(page).getResultIntent() != null, "nothing picked");
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        assertEquals("5", submit(home, card).getString("StarCode"));
    }

    /** Taps the row of a suggestion list (its rows: a title and its children). */
    private static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        ((ViewGroup) row.itemView).getChildAt(0).performClick();
    }

    /** The hotel tab of the search card on the home tab. */
    private static HotelHomeSearchFragment searchCard(TabHomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // pages the start opened
        }
        return (HotelHomeSearchFragment) tabs(home).getChildFragmentManager().findFragmentByTag("HotelSearchFragment");
    }

    /** The hotel part's tabs (TabSearchFragment) in the home tab's search card. */
    private static android.app.Fragment tabs(TabHomeActivity home) {
        return home.getFragmentManager().findFragmentById(com.velralio.android.home.R.id.search_module)
                .getChildFragmentManager().findFragmentById(com.velralio.android.home.R.id.fl_search_fragment_layout);
    }

    /** Taps the card's search button: the HotelSearchParam the list is opened with. */
    private static JSONObject submit(TabHomeActivity home, HotelHomeSearchFragment card) {
        // the result comes to the card through the home tab's local broadcast
        shadowOf(Looper.getMainLooper()).idle();
        card.getView().findViewById(R.id.hotelsearch_general_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return JSON.parseObject(shadowOf(home).getNextStartedActivity().getStringExtra("HotelSearchParam"));
    }
}
