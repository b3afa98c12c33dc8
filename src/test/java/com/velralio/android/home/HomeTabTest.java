package com.velralio.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.common.route.RouteCenter;
import com.velralio.hotel.fragment.TabSearchFragment;
import com.velralio.android.home.activity.AdvsActivity;
import com.velralio.android.home.fragment.HomeOrderFastOperateFragment;
import com.velralio.android.home.fragment.HomeSearchFragment;
import com.velralio.android.home.fragment.dialog.AppUpdateFragment;
import com.velralio.android.home.ui.FunctionEntryView;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CityDataUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;

import stubserver.ReplacementServer;

/**
 * The home tab as the app joins it: TabHomeActivity's first tab is the "homeFragment" service
 * registered by the home module; the page asks the replacement server for its ads, icon grid and
 * the logged-in user's orders of the day, and shows what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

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
    public void loggedOut() {
        // the app has started: requests go out (AppGuidActivity resumes them after the consent)
        ELongOkHttp.getInstance().resumeRetries();
        User.getInstance().setSessionToken(null);
    }

    @Test
    public void homeTabShowsTheIconGridAndTheUsersOrdersOfTheDay() throws Exception {
        // 李雷 has an unpaid order in five days and a confirmed one: both are on the card
        User.getInstance().setSessionToken(server.store().issueSession("240000000100000001"));
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        settleUntilServed("/myelong/getTodayOrderListV2", "/mtools/getBusLineSubNav");

        HomeFragment homeFragment = homeFragment(home);
        assertTrue(count("/adgateway/newad/app") > 0);
        // the middle slot (hidden until its ad is shown) shows the server's ad of its position
        assertEquals(View.VISIBLE, homeFragment.getView().findViewById(R.id.fl_middle_adv_banner).getVisibility());
        FunctionEntryView grid = homeFragment.getView().findViewById(R.id.hshv_function_entry);
        assertNotNull("the icon grid was not inflated", grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // six entries of three business lines fit on one page of ten
        assertEquals(1, ((ViewPager) grid.getChildAt(0)).getAdapter().getCount());

        Fragment orders = home.getFragmentManager().findFragmentByTag("order_fast_operate");
        assertTrue(orders instanceof HomeOrderFastOperateFragment);
        AdapterView<?> cards = orders.getView().findViewById(R.id.home_order_fast_operate_hview);
        assertEquals(2, cards.getCount());
        // the unpaid order's card counts down the half hour it has left to be paid
        StringBuilder tips = new StringBuilder();
        for (int i = 0; i < cards.getCount(); i++) {
            View card = cards.getAdapter().getView(i, null, cards);
            shadowOf(Looper.getMainLooper()).idle();
            tips.append(((android.widget.TextView) card.findViewById(R.id.home_fast_operate_order_state_tip)).getText()).append('|');
        }
        assertTrue(tips.toString(), tips.toString().matches("(?s).*请在(29分[0-5][0-9]|30分00)秒内完成支付.*"));
    }

    @Test
    public void loggedOutHomeTabAsksForNoOrders() throws Exception {
        int before = count("/myelong/getTodayOrderListV2");
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        settleUntilServed("/mtools/getBusLineSubNav");

        assertNotNull(homeFragment(home));
        assertEquals(before, count("/myelong/getTodayOrderListV2"));
        assertNull(home.getFragmentManager().findFragmentByTag("order_fast_operate"));
    }

    @Test
    public void aFailedSubNavigationIsAskedAgainAfterTheMemberAds() throws Exception {
        // the page asks on start and again once the member ads (advInfos2) are in: the second reply fills the grid
        server.failNext("/mtools/getBusLineSubNav", "SYS_ERROR", "系统繁忙");
        int before = count("/mtools/getBusLineSubNav");
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        for (int i = 0; i < 20 && count("/mtools/getBusLineSubNav") < before + 2; i++) {
            settleUntilServed();
        }

        assertEquals(before + 2, count("/mtools/getBusLineSubNav"));
        assertTrue(homeFragment(home).getView().findViewById(R.id.hshv_function_entry) instanceof FunctionEntryView);
    }

    @Test
    public void anUnsupportedAppVersionGetsTheForcedUpdateAndNoPushPopUp() throws Exception {
        // the app (1.0) is older than the server's latest 10.2.0 and below its minimal 9.0.0
        int pushes = count("/hotel/getHomePagePushInfo");
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        DialogFragment update = null;
        for (int i = 0; i < 20 && update == null; i++) {
            settleUntilServed();
            update = (DialogFragment) homeFragment(home).getChildFragmentManager().findFragmentByTag("dialog_app_update");
        }

        assertTrue("no update dialog", update instanceof AppUpdateFragment);
        assertFalse(update.isCancelable());
        assertTrue(update.getView().findViewById(R.id.rtv_update).isShown() && !update.getView().findViewById(R.id.rtv_not_upgrade).isShown());
        assertEquals(pushes, count("/hotel/getHomePagePushInfo"));
    }

    @Test
    public void aDeclinedUpdateGivesWayToThePushPopUp() throws Exception {
        // the version the update dialog's "not now" stores: the check passes on to the push pop-ups
        PreferencesUtil.putInt(AppUpdateFragment.VERSION_CURRENT, 1020);
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        Intent popUp = null;
        for (int i = 0; i < 20 && popUp == null; i++) {
            settleUntilServed();
            for (Intent next; popUp == null && (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                popUp = AdvsActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
        }

        assertNotNull("no push pop-up", popUp);
        // logged out, searching Beijing: only the city's festival is pushed
        assertTrue(popUp.getStringExtra("data").contains("\"activityId\":\"P02\""));
        assertFalse(popUp.getStringExtra("data").contains("P01"));
    }

    @Test
    public void thePushPopUpShowsAtMostThreeOfTheActivities() throws Exception {
        StringBuilder data = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            data.append(i > 1 ? "," : "").append("{\"activityId\":\"P0").append(i)
                    .append("\",\"activityTemplateType\":1,\"activityTemplate\":\"/img/push/bj.png\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvsActivity.class)
                .putExtra("data", data.append("]").toString()).putExtra("version", "1");
        AdvsActivity popUp = Robolectric.buildActivity(AdvsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((ViewPager) popUp.findViewById(R.id.advs_vp)).getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) popUp.findViewById(R.id.ll_dot)).getChildCount());
    }

    @Test
    public void theSearchCardShowsTheHotelPartsSearch() throws Exception {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        settleUntilServed();

        // the search card's one line in this package: the hotel part's "hotelTabSearchFragment" service
        Fragment card = home.getFragmentManager().findFragmentById(R.id.search_module);
        Fragment shown = card.getChildFragmentManager().findFragmentById(R.id.fl_search_fragment_layout);
        assertTrue(card instanceof HomeSearchFragment);
        assertTrue(shown instanceof TabSearchFragment);
        assertTrue(shown.isVisible());
    }

    @Test
    public void aFlightSearchRouteBringsBackTheHomeTabOnTheHotelCard() throws Exception {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        settleUntilServed();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // pages the start opened
        }
        RouteCenter.routeUrl(home, "app://jump.app/iflight/search");
        settleUntilServed();

        // this package's search card holds the hotel line only: the flight route falls back to it
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(TabHomeActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(0, tab.getIntExtra("currentItem", -1));
    }

    @Test
    public void theSeckillAskedAgainAtTheCountDownsEndShowsOneDotPerHotel() throws Exception {
        // a session that runs at this hour, so the flash sale is on whenever the test runs
        JSONArray sessions = server.store().object("home").getJSONObject("seckill").getJSONArray("sessions");
        JSONArray seeded = (JSONArray) sessions.clone();
        sessions.clear();
        sessions.add(LocalDateTime.now(ZoneId.of("Asia/Shanghai")).getHour());
        try {
            TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
            settleUntilServed("/promotion/activityBanner");
            HomeFragment homeFragment = homeFragment(home);
            int asked = count("/promotion/activityBanner");

            // the count-down's end asks for the sale again and shows the reply in the same view
            homeFragment.seckillListener.onCountDownFinish();
            settleUntilServed();

            assertTrue(count("/promotion/activityBanner") > asked);
            ViewGroup dots = homeFragment.getView().findViewById(R.id.sec_kill_fragment_linear_layout);
            assertEquals(3, dots.getChildCount());
        } finally {
            sessions.clear();
            sessions.addAll(seeded);
        }
    }

    @Test
    public void aCityWithNoShortSpellingLeavesTheOthersOfTheSavedHotelCityList() {
        // the "cities" reply the home page stores; one city comes with an empty jianPin
        CityDataUtil.saveHotelCities(JSON.parseObject("{\"hotCities\":[" + CITY + "],\"allCities\":[" + CITY
                + ",{\"cityId\":\"9902\",\"cityName\":\"无名\",\"pinYin\":\"\",\"jianPin\":\"\"}]}"), RuntimeEnvironment.getApplication());
        assertEquals("9901", CityDataUtil.getCityId(RuntimeEnvironment.getApplication(), "试城"));
    }

    private static final String CITY = "{\"cityId\":\"9901\",\"cityName\":\"试城\",\"pinYin\":\"shicheng\",\"jianPin\":\"sc\"}";

    private static HomeFragment homeFragment(TabHomeActivity home) {
        for (Fragment fragment : home.getFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("the home tab has no HomeFragment");
    }

    private static int count(String path) {
        int n = 0;
        for (String served : server.requests()) {
            // entries are "METHOD /path"
            n += served.endsWith(" " + path) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper while the replies come in, until every path was served (10 s at most). */
    private static void settleUntilServed(String... paths) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean all = false;
        while (!all && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            all = true;
            for (String path : paths) {
                all &= count(path) > 0;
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
