package com.velralio.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.android.ft.R;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.home.fragment.SearchFlightFragment;
import com.velralio.android.home.fragment.SearchScenicFragment;
import com.velralio.android.home.fragment.SearchTrainFragment;
import com.velralio.ft.activity.FlightCitySelectActivity;
import com.velralio.ft.activity.FlightDatePickerActivity;
import com.velralio.ft.entity.response.CitySearchRL;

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
 * The flight search card's pages: cities typed in the city picker and tapped make a domestic
 * search; the date picker shows the low-price calendar the server computes from its fares; the
 * flight and train cards' searches open their H5 result pages; the scenic card shows the city's
 * theme entries from getTabConfig and opens the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchPagesTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void appStarted() {
        // the app has started: requests go out (AppGuidActivity resumes them after the consent)
        ELongOkHttp.getInstance().resumeRetries();
    }

    @Test
    public void citiesTypedInThePickerMakeADomesticSearch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SearchFlightFragment()).commitNow();
        pickCity(host, R.id.ll_leave_city, "chengdu", "成都");
        pickCity(host, R.id.ll_arrive_city, "guangzhou", "广州");

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.findViewById(R.id.rtv_search).performClick();
        settleUntilServed();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(".*/kylin/nbook1/CTU/CAN/.*"));
    }

    /** Taps a city field of the card, types the keyword in the picker and taps the city it finds. */
    private static void pickCity(Activity host, int field, String keyword, String city) throws InterruptedException {
        // the card takes no click within 700 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.findViewById(field).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        FlightCitySelectActivity picker = Robolectric.buildActivity(FlightCitySelectActivity.class, open).setup().get();
        ((EditText) picker.findViewById(R.id.ft_search_input_keyword)).setText(keyword);
        ListView results = picker.findViewById(R.id.search_dropdown_list);
        long end = System.currentTimeMillis() + 10000;
        while ((results.getChildCount() == 0 || !city.equals(((CitySearchRL) results.getAdapter().getItem(0)).cityName))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        results.getChildAt(0).findViewById(R.id.city_item_holder).performClick();
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKeywordEndingInASpaceStillShowsItsCities() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SearchFlightFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.findViewById(R.id.ll_leave_city).performClick();
        FlightCitySelectActivity picker = Robolectric.buildActivity(FlightCitySelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) picker.findViewById(R.id.ft_search_input_keyword)).setText("chengdu ");
        ListView results = picker.findViewById(R.id.search_dropdown_list);
        long end = System.currentTimeMillis() + 10000;
        while (results.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("no city shown", results.getChildCount() > 0);
        assertEquals("成都", ((CitySearchRL) results.getAdapter().getItem(0)).cityName);
    }

    @Test
    public void datePickerShowsTheRoutesLowestFares() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar selected = (Calendar) today.clone();
        selected.add(Calendar.DAY_OF_MONTH, 10);
        JSONObject param = new JSONObject();
        param.put("startDate", today);
        param.put("selectedDay", selected);
        param.put("dateRange", 60);
        param.put("departCity", "BJS");
        param.put("arriveCity", "SHA");
        param.put("issueCityName", "BJS");
        param.put("flightReturn", false);
        param.put("flightGlobal", false);
        param.put("isRoundWay", false);
        param.put("type", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightDatePickerActivity.class)
                .putExtra("FlightDatepickerParam", param.toJSONString());
        FlightDatePickerActivity page = Robolectric.buildActivity(FlightDatePickerActivity.class, intent).setup().get();
        settleUntilServed("/flight/getFlightLowestPrices");

        // BJS-SHA costs 1240, less when booked 7/14/30 days ahead, more on weekends; fares end in 0
        assertTrue("no fare shown", showsText(page.getWindow().getDecorView(), "¥(1240|1430|990|1140|740|850|560|640)"));
    }

    @Test
    public void theSearchCardOpensTheFlightResultPage() throws Exception {
        // a one-way domestic search of the card's default route opens the H5 result page
        Intent page = searchFrom(new SearchFlightFragment());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(".*/kylin/nbook1/BJS/SHA/.*"));
    }

    @Test
    public void theTrainCardOpensTheTrainListPage() throws Exception {
        Intent page = searchFrom(new SearchTrainFragment());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(".*/train/app/#/list\\?.*&startname=北京.*&arrivename=上海.*"));
    }

    @Test
    public void theScenicCardShowsTheCitysThemesAndOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SearchScenicFragment()).commitNow();
        settleUntilServed("/mtools/scenery/getTabConfig");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // the two theme entries of the default city (苏州, 226); a tap on the first opens its ticket page
        AdapterView<?> themes = host.findViewById(R.id.hlv_icon_entry);
        assertEquals(2, themes.getAdapter().getCount());
        int[] at = new int[2];
        themes.getChildAt(0).getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.scenery.example/scenery/?cityId=226", page.getStringExtra("url"));
    }

    /** Shows a search card's fragment alone and taps its search button: the page it starts. */
    private static Intent searchFrom(android.app.Fragment card) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // the search button takes no click in the page's first 700 ms
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.findViewById(R.id.rtv_search).performClick();
        settleUntilServed();
        return shadowOf(host).getNextStartedActivity();
    }

    private static boolean showsText(View view, String regex) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), regex)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean served(String path) {
        for (String request : server.requests()) {
            // entries are "METHOD /path"
            if (request.endsWith(" " + path)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper while the replies come in, until every path was served (10 s at most). */
    private static void settleUntilServed(String... paths) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean all = false;
        while (!all && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            all = true;
            for (String path : paths) {
                all &= served(path);
            }
        }
        // the replies are sent: let the app's network threads hand them to the page
        while (com.velralio.base.utils.async.ThreadUtil.getActiveCount2() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
