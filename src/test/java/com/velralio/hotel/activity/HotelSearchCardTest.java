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
import android.widget.ListView;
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
import com.velralio.hotel.utils.CityUtils;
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

    /**
     * The whole search by hand at a phone's size, each control tapped seen with a size and a word: on the card a city
     * (typed on the city page, its suggestion tapped), a stay (two days tapped on the calendar), a keyword (a district
     * of the new city tapped among the hot ones), a price range, then 查询: the list holds that district's hotels in
     * that price range.
     */
    @Test
    public void wholeSearchByTappingVisibleControls() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        // the home tab shows its pages once its start screen has stood (up to 3 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        HotelHomeSearchFragment card = searchCard(home);
        HotelDetailsActivityTest.await(() -> PriceRangeDataUtil.getPriceRangeData() != null, "no price ranges");
        View cardView = card.getView();
        shown(cardView.findViewById(R.id.hotelsearch_general_city), "北京");

        // the city
        tap(cardView.findViewById(R.id.hotelsearch_general_city_layout));
        Intent cityStarted = shadowOf(home).getNextStartedActivity();
        CitySelectHotelActivity cityPage = Robolectric.buildActivity(CitySelectHotelActivity.class, cityStarted).setup().get();
        EditText input = cityPage.findViewById(R.id.train_search_input_keyword);
        tap(input);
        input.requestFocus();
        input.setText("上海");
        RecyclerView[] sug = new RecyclerView[1];
        HotelDetailsActivityTest.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            sug[0] = popup == null ? null : popup.getContentView().findViewById(R.id.search_dropdown_list);
            return sug[0] != null && sug[0].getAdapter() != null && sug[0].getAdapter().getItemCount() > 0;
        }, "no city suggestions");
        layOut(sug[0]);
        tap(((ViewGroup) sug[0].getChildAt(0)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).receiveResult(cityStarted, Activity.RESULT_OK, shadowOf(cityPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        shown(cardView.findViewById(R.id.hotelsearch_general_city), "上海");

        // the stay: the first day that takes, then the day a week later
        tap(cardView.findViewById(R.id.ll_in_out_time));
        Intent dateStarted = shadowOf(home).getNextStartedActivity();
        HotelDatePickerNewActivity datePage = Robolectric.buildActivity(HotelDatePickerNewActivity.class, dateStarted).setup().get();
        layOut(datePage.getWindow().getDecorView());
        List<View> weeks = new ArrayList<>();
        ArrayDeque<View> todo = new ArrayDeque<>(Collections.singleton(datePage.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.removeFirst();
            if (v instanceof WeekViewNew && v.isShown() && v.getHeight() > 0) {
                weeks.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.addLast(((ViewGroup) v).getChildAt(i));
            }
        }
        for (int i = 0; i < weeks.size() && shadowOf(datePage).getResultIntent() == null; i++) {
            View week = weeks.get(i);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                week.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, week.getWidth() / 2f, week.getHeight() / 2f, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no stay picked", shadowOf(datePage).getResultIntent());
        shadowOf(home).receiveResult(dateStarted, Activity.RESULT_OK, shadowOf(datePage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // the keyword: the district 陆家嘴 among the new city's hot ones
        tap(cardView.findViewById(R.id.hotelsearch_keyword_select_layout));
        shadowOf(Looper.getMainLooper()).idle();
        Intent keywordStarted = shadowOf(home).getNextStartedActivity();
        HotelSearchKeyWordSelectActivityNew keywordPage = Robolectric.buildActivity(HotelSearchKeyWordSelectActivityNew.class, keywordStarted).setup().get();
        HotelDetailsActivityTest.await(() -> withText(layOut(keywordPage.getWindow().getDecorView()), "陆家嘴") != null, "no hot district");
        tap(withText(keywordPage.getWindow().getDecorView(), "陆家嘴"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).receiveResult(keywordStarted, Activity.RESULT_OK, shadowOf(keywordPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        shown(cardView.findViewById(R.id.hotelsearch_general_hotelname), "陆家嘴");

        // the price: the top range the page offers (¥N以上)
        tap(cardView.findViewById(R.id.hotelsearch_star_price_layout));
        Intent priceStarted = shadowOf(home).getNextStartedActivity();
        HomeHotelStarPriceActivity pricePage = Robolectric.buildActivity(HomeHotelStarPriceActivity.class, priceStarted).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ranges = pricePage.findViewById(R.id.home_price_range);
        layOut(pricePage.getWindow().getDecorView());
        TextView range = (TextView) ranges.getChildAt(ranges.getChildCount() - 1);
        String title = range.getText().toString();
        String lowest = title.replace("¥", "").replace("以上", "");
        tap(range);
        tap(pricePage.findViewById(R.id.price_confirm));
        HotelDetailsActivityTest.await(() -> shadowOf(pricePage).getResultIntent() != null, "no price picked");
        shadowOf(home).receiveResult(priceStarted, Activity.RESULT_OK, shadowOf(pricePage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = cardView.findViewById(R.id.hotelsearch_general_price);
        shown(price, price.getText().toString());
        assertTrue(price.getText() + " for " + title, price.getText().toString().contains(lowest));

        // the search
        tap(cardView.findViewById(R.id.hotelsearch_general_submit));
        shadowOf(Looper.getMainLooper()).idle();
        Intent listStarted = shadowOf(home).getNextStartedActivity();
        JSONObject param = JSON.parseObject(listStarted.getStringExtra("HotelSearchParam"));
        assertEquals("0201", param.getString("CityID"));
        NewHotelListActivity list = Robolectric.buildActivity(NewHotelListActivity.class, listStarted).setup().get();
        HotelDetailsActivityTest.await(() -> list.getHotelListResponse() != null, "no list answer");
        List<HotelListItem> hotels = list.getHotelListResponse().HotelList;
        assertTrue("no hotels for " + title, !hotels.isEmpty());
        for (HotelListItem hotel : hotels) {
            assertTrue(hotel.getHotelName(), hotel.getHotelName().startsWith("上海陆家嘴"));
            assertTrue(hotel.getHotelName() + " " + hotel.getLowestPrice(), hotel.getLowestPrice() >= Double.parseDouble(lowest));
        }
        // the card's clears take the keyword and the price back off (the app's preferences outlive the test here)
        tap(cardView.findViewById(R.id.hotelsearch_general_hotelname_clear));
        tap(cardView.findViewById(R.id.hotelsearch_general_price_clear));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", price.getText().toString());
        HotelSearchUtils.saveCityState(false, RuntimeEnvironment.getApplication(), "北京", "0101", false, false);
    }

    /** Lays the view's window out at the phone's size (1080x2280 px): the view. */
    private static View layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        return view;
    }

    /** Taps the control once it is seen: shown, with a size and a word (its text, hint or description, or a text inside it). */
    private static void tap(View control) {
        layOut(control);
        assertTrue(path(control) + " not shown", control.isShown());
        assertTrue(control + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(control + " has no word", !word(control).isEmpty());
        control.performClick();
    }

    /** The words a view shows: its text or hint, its description, and those of the views inside it. */
    private static String word(View view) {
        StringBuilder words = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            words.append(text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : text.getHint());
        }
        if (view.getContentDescription() != null) {
            words.append(view.getContentDescription());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.append(word(((ViewGroup) view).getChildAt(i)));
        }
        return words.toString().trim();
    }

    /** Checks the card shows the text: shown, with a size. */
    private static void shown(View view, String text) {
        HotelDetailsActivityTest.await(() -> ((TextView) view).getText().toString().equals(text),
                "the card shows " + ((TextView) view).getText() + ", not " + text);
        layOut(view);
        assertTrue(path(view) + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** The view and its parents with their visibility and size, for a failure's message. */
    private static String path(View view) {
        StringBuilder path = new StringBuilder();
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            View at = (View) v;
            path.append(at.getClass().getSimpleName()).append('[').append(at.getVisibility()).append(' ')
                    .append(at.getWidth()).append('x').append(at.getHeight()).append("] < ");
        }
        return path.toString();
    }

    /** The shown view inside the root whose text is the given one, or null. */
    private static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /**
     * The city page by hand at a phone's size: its 海外 tab lists the overseas cities, its 国内 tab the hot cities and
     * the cities by letter; a city tapped in that list comes back to the card.
     */
    @Test
    public void cityTappedInTheListShowsOnTheCard() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        // the home tab shows its pages once its start screen has stood (up to 3 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        HotelHomeSearchFragment card = searchCard(home);
        // the home tab asks the city lists at its start
        HotelDetailsActivityTest.await(() -> CityUtils.loadCityData(home, true) != null && CityUtils.loadCityData(home, false) != null, "no city lists");
        tap(card.getView().findViewById(R.id.hotelsearch_general_city_layout));
        Intent started = shadowOf(home).getNextStartedActivity();
        CitySelectHotelActivity page = Robolectric.buildActivity(CitySelectHotelActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        HotelDetailsActivityTest.await(() -> withText(layOut(root), "杭州") != null, "no hot cities");

        tap((View) withText(root, "海外").getParent());
        HotelDetailsActivityTest.await(() -> withText(layOut(root), "东京") != null, "no overseas cities");
        tap((View) withText(root, "国内(含港澳台)").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        // 南京, not a hot city, stands only in the list by letter
        TextView row = withText(layOut(root), "南京");
        shown(row, "南京");
        ListView list = page.findViewById(R.id.city_select_list);
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        shown(card.getView().findViewById(R.id.hotelsearch_general_city), "南京");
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

    /** A star picked on the domestic tab shows on the card with the domestic (diamond) label. */
    @Test
    public void starPickedOnTheDomesticTabShowsTheDomesticLabel() {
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("五钻/豪华", ((TextView) card.getView().findViewById(R.id.hotelsearch_general_price)).getText().toString());
    }

    /** Without a network the search button only warns: no list is opened. */
    @Test
    public void searchWithoutNetworkOpensNoList() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        HotelHomeSearchFragment card = searchCard(home);
        shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        card.getView().findViewById(R.id.hotelsearch_general_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, shadowOf(home).getNextStartedActivity());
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
        HotelHomeSearchFragment card = (HotelHomeSearchFragment) tabs(home).getChildFragmentManager().findFragmentByTag("HotelSearchFragment");
        // the card reads its last search on a background thread; back on the main thread it shows the city, then restores the price and star
        TextView city = card.getView().findViewById(R.id.hotelsearch_general_city);
        HotelDetailsActivityTest.await(() -> city.getText().length() > 0, "the card did not restore its last search");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // pages the start opened
        }
        return card;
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
