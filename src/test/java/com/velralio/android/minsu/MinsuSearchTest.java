package com.velralio.android.minsu;

import static com.dp.android.web.WebPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.abtest.UserActionManager;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.minsu.activity.HourRoomDatePickerActivity;
import com.velralio.android.minsu.activity.HourRoomKeywordActivity;
import com.velralio.android.minsu.activity.MinSuDatePickerActivity;
import com.velralio.android.minsu.base.DefaultAdapter;
import com.velralio.android.minsu.city.CitySelectHourRoomActivity;
import com.velralio.android.minsu.city.CitySwitchActivity;
import com.velralio.android.minsu.entity.SugInfo;
import com.velralio.android.minsu.entity.City;
import com.velralio.android.minsu.cache.CacheDispatcher;
import com.velralio.android.minsu.flutter.plugin.ElongFlutterHourRoomPlugin;
import com.velralio.android.minsu.flutter.plugin.ElongFlutterMinsuPlugin;
import com.velralio.android.minsu.hourroomsearch.HourRoomSearchActivity;
import com.velralio.android.minsu.interactor.repo.CityCloudDataStore;
import com.velralio.android.minsu.interactor.repo.ICityDataStore;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.response.SearchCityResp;
import com.velralio.android.minsu.search.SearchActivity;
import com.velralio.comp_service.router.Router;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.lib.ui.view.calendar.WeekViewNew;
import com.velralio.lib.common.support.service.hotel.IHomeSearchTabFragmentService;
import com.velralio.lib.common.support.service.minsu.IMinsuSearchService;
import com.velralio.myelong.usermanager.User;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.ReplacementServer;

/**
 * Homestay search box: the city page loads the city lists (kept on disk) and searches the typed city; the keyword
 * page loads the city's hot searches and suggests places by the typed text. Hour-room search box:
 * the city page shows the hot cities and suggests hotels by the typed text. Each search box, as the hotel search tab
 * embeds it from its Router service, opens the H5 result list for the city, keyword and dates picked on its pages
 * (the partner version of the homestay box: chosen on the partner's pages, handed back through its bridge methods).
 */
@RunWith(RobolectricTestRunner.class)
public class MinsuSearchTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; this test opens the search pages directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void cityPageSearchesTheTypedCity() throws Exception {
        CitySwitchActivity page = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
        settleUntilServed("/homestay/house/getCityList");

        ((EditText) page.findViewById(R.id.cet_search_city)).setText("hang");
        settleUntilServed("/homestay/suggest/destinationSuggest");

        ListAdapter results = page.searchResultList.getAdapter();
        assertEquals(1, results.getCount());
        assertEquals("杭州", ((SearchCityResp.SearchCityRespItem) results.getItem(0)).RegionNameCn);

        // the city list is kept on disk: the next visit shows it without asking the server again
        CitySwitchActivity again = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
        settleUntilServed("/homestay/house/getCityList");
        ListView kept = again.findViewById(R.id.olv_city);
        waitFor("kept cities", () -> kept.getAdapter() != null && kept.getAdapter().getCount() > 0);
        assertTrue(((ListView) again.findViewById(R.id.olv_city)).getAdapter().getCount() > 0);
        assertEquals(1, count("/homestay/house/getCityList"));
    }

    @Test
    public void cityListFailureReachesTheCaller() throws Exception {
        // the city page waits for this answer to stop its loading dialog
        server.failNext("/homestay/house/getCityList", "SYS_ERROR", "系统繁忙");
        Exception[] failure = new Exception[1];
        new CityCloudDataStore(CacheDispatcher.getInstance(RuntimeEnvironment.getApplication()))
                .getCityList(new NewGetCityListReq(), new ICityDataStore.OnGetCityListCallback() {
                    @Override
                    public void onSuccess(GetCityListResp result) {
                    }

                    @Override
                    public void onError(Exception e) {
                        failure[0] = e;
                    }
                });
        waitFor("the failure", () -> failure[0] != null);
    }

    @Test
    public void flutterSearchBoxesAnswerEveryCallOnce() {
        List<String> minsuStore = new ArrayList<>(), minsuUnknown = new ArrayList<>();
        List<String> hourRoomStore = new ArrayList<>(), hourRoomUnknown = new ArrayList<>();
        new ElongFlutterMinsuPlugin().onMethodCall(new MethodCall("getMinsuStoreData", null), answers(minsuStore));
        new ElongFlutterMinsuPlugin().onMethodCall(new MethodCall("getMinsuCoupons", null), answers(minsuUnknown));
        new ElongFlutterHourRoomPlugin().onMethodCall(new MethodCall("getHourRoomStoreData", null), answers(hourRoomStore));
        new ElongFlutterHourRoomPlugin().onMethodCall(new MethodCall("getHourRoomCoupons", null), answers(hourRoomUnknown));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", minsuStore.toString());
        assertEquals("[notImplemented]", minsuUnknown.toString());
        assertEquals("[success]", hourRoomStore.toString());
        assertEquals("[notImplemented]", hourRoomUnknown.toString());
    }

    /** A Dart caller's result: records the kind of each answer. */
    private static MethodChannel.Result answers(List<String> kinds) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                kinds.add("success");
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                kinds.add("error");
            }

            @Override
            public void notImplemented() {
                kinds.add("notImplemented");
            }
        };
    }

    @Test
    public void keywordPageSuggestsPlacesOfTheCity() throws Exception {
        City city = new City();
        city.ItemId = "1201";
        city.Name = "杭州";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("extra_key_city_info", city);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settleUntilServed("/homestay/suggest/searchSuggest");

        int asked = count("/homestay/suggest/houseSuggestNew");
        ((EditText) page.findViewById(R.id.cet_search)).setText("西");
        waitFor("suggestions asked", () -> count("/homestay/suggest/houseSuggestNew") > asked);
        settleUntilServed("/homestay/suggest/houseSuggestNew");

        RecyclerView list = page.findViewById(R.id.lv_search_result);
        DefaultAdapter<?, ?> adapter = (DefaultAdapter<?, ?>) list.getAdapter();
        boolean westLake = false;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            westLake |= item instanceof SuggestListItem && ((SuggestListItem) item).ableClick && ((SuggestListItem) item).Name.startsWith("西湖");
        }
        assertTrue("西湖 suggested", westLake);
    }

    @Test
    public void hourRoomSearchPageShowsTheCitysHotWords() throws Exception {
        City city = new City();
        city.ItemId = "0101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HourRoomSearchActivity.class).putExtra("extra_key_city_info", city);
        HourRoomSearchActivity page = Robolectric.buildActivity(HourRoomSearchActivity.class, intent).setup().get();
        settleUntilServed("/homestay/suggest/searchSuggest");
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_hot_words).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.tagly_hot_words)).getChildCount());
    }

    @Test
    public void hourRoomCityPageSuggestsHotelsOfTheTypedText() throws Exception {
        CitySelectHourRoomActivity page = Robolectric.buildActivity(CitySelectHourRoomActivity.class).setup().get();
        settleUntilServed("/mtools/clockHotel/getHotCity");
        GridView hotCities = page.findViewById(R.id.gv_hot_city);
        assertTrue(hotCities.getAdapter().getCount() > 0);

        ((EditText) page.findViewById(R.id.et_keyWordSearch)).setText("国贸");
        settleUntilServed("/mtools/clockHotel/getHotelSugInfo");

        ListAdapter sug = ((ListView) page.findViewById(R.id.lv_sug)).getAdapter();
        boolean hotel = false;
        for (int i = 0; i < sug.getCount(); i++) {
            hotel |= "90001".equals(((SugInfo) sug.getItem(i)).hotelId);
        }
        assertTrue("国贸 hotel suggested", hotel);
    }

    @Test
    public void homestayBoxOpensTheListForCityKeywordAndDates() throws Exception {
        loginUser();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment box = searchCardTab(host, R.id.fl_tab_minsu, "MinsuSearchFragment");
        settleUntilServed("/hotel/getHomestayIndexData");
        assertEquals(server.store().object("minsu").getJSONObject("licenseInfo").getString("text"),
                ((android.widget.TextView) box.getView().findViewById(R.id.tv_bottom_tips)).getText().toString());

        box.getView().findViewById(R.id.tujia_ll_target_city).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        CitySwitchActivity cityPage = Robolectric.buildActivity(CitySwitchActivity.class, started).setup().get();
        ((EditText) cityPage.findViewById(R.id.cet_search_city)).setText("hang");
        settleUntilServed("/homestay/suggest/destinationSuggest");
        waitFor("suggestions", () -> cityPage.searchResultList.getAdapter() != null && cityPage.searchResultList.getAdapter().getCount() > 0);
        cityPage.searchResultList.getAdapter().getView(0, null, cityPage.searchResultList).performClick();
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(cityPage).getResultIntent());

        box.getView().findViewById(R.id.tujia_tv_search_content).performClick();
        started = shadowOf(host).getNextStartedActivity();
        SearchActivity keywordPage = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText input = keywordPage.findViewById(R.id.cet_search);
        input.setText("西湖");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(keywordPage).getResultIntent());

        box.getView().findViewById(R.id.tujia_ll_date).performClick();
        started = shadowOf(host).getNextStartedActivity();
        MinSuDatePickerActivity datePage = Robolectric.buildActivity(MinSuDatePickerActivity.class, started).setup().get();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 3);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 2);
        datePage.canPickRange(in, out);
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(datePage).getResultIntent());

        box.getView().findViewById(R.id.tujia_ll_submmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "minsu/list?"));
        for (String part : new String[] {"cityid=1201", "keyword=西湖", "checkInDate=" + day(in), "checkOutDate=" + day(out)}) {
            assertTrue(url + " lacks " + part, url.contains(part));
        }
    }

    @Test
    public void partnerHomestayBoxTakesTheContainersSelections() throws Exception {
        // the server's A/B answer for the app's area puts this user in the partner-page version of the box
        JSONObject versions = server.store().object("minsu").getJSONObject("abtests").getJSONObject("android");
        versions.put("20210413_Tandroidtujia2", "A");
        versions.put("20210413_Eandroidtujia2", "A");
        try {
            int asked = count("/abtest/all");
            UserActionManager.getInstance().triggerFetch();
            for (int i = 0; i < 10 && count("/abtest/all") == asked; i++) {
                settleUntilServed();
            }
            loginUser();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Fragment box = ((IMinsuSearchService) Router.getInstance().getServiceNew("minSuSearchFragment")).getFragment();
            host.getFragmentManager().beginTransaction().add(android.R.id.content, box).commitNow();
            Calendar in = Calendar.getInstance();
            Calendar out = (Calendar) in.clone();
            out.add(Calendar.DATE, 1);
            String city = "\"cityId\":1201,\"cityName\":\"杭州\",\"pinYin\":\"hangzhou\",\"checkInDate\":\"" + day(in) + "\",\"checkOutDate\":\"" + day(out) + "\"";
            bridge(host, "{\"method\":\"minsu_tujiaCitySuggestSelected\",\"arguments\":{" + city + ",\"enumSuggestionConditionType\":\"1\"}}");
            assertEquals("杭州", ((TextView) box.getView().findViewById(R.id.tujia_tv_target_city)).getText().toString());
            bridge(host, "{\"method\":\"minsu_tujiaKeywordSuggestSelected\",\"arguments\":{" + city
                    + ",\"enumSuggestionConditionType\":\"5\",\"suggestionConditionValue\":\"xihu\",\"standardName\":\"西湖\"}}");
            bridge(host, "{\"method\":\"minsu_tujiaCdsFilterSelected\",\"arguments\":{\"conditions\":[{\"type\":3,\"label\":\"舒适型\",\"value\":\"2\"}]}}");
            assertEquals("西湖", ((TextView) box.getView().findViewById(R.id.tujia_tv_search_content)).getText().toString());
            assertEquals("舒适型", ((TextView) box.getView().findViewById(R.id.tujia_tv_search_general_price)).getText().toString());

            box.getView().findViewById(R.id.tujia_ll_submmit).performClick();
            String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.startsWith(server.url() + "hotel_hangzhou_5-xihu/3-2/?checkInDate=" + day(in) + "&checkOutDate=" + day(out)));
        } finally {
            versions.put("20210413_Tandroidtujia2", "B");
            versions.put("20210413_Eandroidtujia2", "B");
        }
    }

    /** The home tab's hotel search card (its Router service) on the given tab: the tab's search box. */
    private static Fragment searchCardTab(Activity host, int tab, String tag) {
        Fragment card = ((IHomeSearchTabFragmentService) Router.getInstance().getServiceNew("hotelTabSearchFragment")).getFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        card.getView().findViewById(tab).performClick();
        card.getChildFragmentManager().executePendingTransactions();
        Fragment box = card.getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shown", box.isVisible());
        return box;
    }

    /** A call of the hotel container's H5 page to a registered bridge method. */
    private static void bridge(Activity page, String params) {
        Bundle call = new Bundle();
        call.putString("params", params);
        HContainerJsBridgeCenter.handleRequest(page, call, null);
    }

    @Test
    public void hourRoomBoxOpensTheListForCityKeywordAndDate() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment box = searchCardTab(host, R.id.fl_tab_hour_room, "HourRoomSearchFragment");

        box.getView().findViewById(R.id.ll_target_city).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        CitySelectHourRoomActivity cityPage = Robolectric.buildActivity(CitySelectHourRoomActivity.class, started).setup().get();
        settleUntilServed("/mtools/clockHotel/getHotCity");
        GridView hotCities = cityPage.findViewById(R.id.gv_hot_city);
        waitFor("hot cities", () -> hotCities.getAdapter() != null && hotCities.getAdapter().getCount() > 0);
        hotCities.performItemClick(null, 0, 0);
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(cityPage).getResultIntent());
        String cityId = ((com.velralio.android.minsu.entity.CachedCity) shadowOf(cityPage).getResultIntent().getSerializableExtra("keySelectedCity")).ItemId;

        box.getView().findViewById(R.id.tv_search_content).performClick();
        Intent keywordIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(cityId, keywordIntent.getStringExtra("cityId"));
        HourRoomKeywordActivity keywordPage = Robolectric.buildActivity(HourRoomKeywordActivity.class, keywordIntent).setup().get();
        settleUntilServed("/hotelapi/getclockhotelfilterinfo");
        EditText input = keywordPage.findViewById(R.id.clear_edit_text);
        input.setText("国贸");
        settleUntilServed("/hotelapi/gethotelsugkeywords");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(host).receiveResult(keywordIntent, Activity.RESULT_OK, shadowOf(keywordPage).getResultIntent());

        box.getView().findViewById(R.id.ll_indate).performClick();
        started = shadowOf(host).getNextStartedActivity();
        HourRoomDatePickerActivity datePage = Robolectric.buildActivity(HourRoomDatePickerActivity.class, started).setup().get();
        Calendar picked = tapADay(datePage.getWindow().getDecorView(), datePage);
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(datePage).getResultIntent());

        box.getView().findViewById(R.id.ll_submmit).performClick();
        String url = shadowOf(host).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "clockhotel/"));
        for (String part : new String[] {"city=" + cityId, "keywords=国贸", "indate=" + day(picked)}) {
            assertTrue(url + " lacks " + part, url.contains(part));
        }
    }

    @Test
    public void hourRoomDateLimitCountsDaysAcrossAMonthEnd() {
        // The hour-room box compares this count with its 31-day limit.
        assertEquals(1L, com.velralio.lib.ui.view.calendar.CalendarUtils.getDaysBetweenStrings("2027-02-28", "2027-03-01"));
    }

    /** Taps the middle of the calendar's weeks, the last first, until the picker takes a day other than today; returns it. */
    private static Calendar tapADay(android.view.View root, Activity page) {
        java.util.List<android.view.View> weeks = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>(java.util.Collections.singleton(root));
        while (!todo.isEmpty()) {
            android.view.View v = todo.pop();
            if (v instanceof WeekViewNew) {
                weeks.add(0, v);
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.push(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        for (android.view.View week : weeks) {
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                week.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, week.getWidth() / 2f, week.getHeight() / 2f, 0));
            }
            Intent result = shadowOf(page).getResultIntent();
            Calendar picked = result == null ? null : (Calendar) result.getSerializableExtra("result");
            if (picked != null && !day(picked).equals(day(Calendar.getInstance(picked.getTimeZone())))) {
                return picked;
            }
        }
        throw new AssertionError("no day to pick among " + weeks.size() + " weeks");
    }

    private static String day(Calendar c) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(c.getTimeZone());
        return format.format(c.getTime());
    }

    private static void loginUser() {
        JSONObject user = server.store().user("13800000001");
        JSONObject answer = new JSONObject();
        answer.put("enUid", user.getString("cardNo"));
        answer.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    private static int count(String path) {
        int n = 0;
        for (String request : server.requests()) {
            n += request.endsWith(" " + path) ? 1 : 0;
        }
        return n;
    }

    private static boolean served(String path) {
        return count(path) > 0;
    }

    /** Runs the main looper while the replies come in, until every path was served (10 s at most). */
    private static void settleUntilServed(String... paths) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean all = false;
        while (!all && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            all = true;
            for (String p : paths) {
                all &= served(p);
            }
        }
        assertTrue("not served: " + String.join(", ", paths), all);
        // the replies are sent: let the app's network threads hand them to the page
        while (com.velralio.base.utils.async.ThreadUtil.getActiveCount2() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
