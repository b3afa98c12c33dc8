package com.velralio.android.minsu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.minsu.base.DefaultAdapter;
import com.velralio.android.minsu.city.CitySelectHourRoomActivity;
import com.velralio.android.minsu.city.CitySwitchActivity;
import com.velralio.android.minsu.entity.SugInfo;
import com.velralio.android.minsu.entity.City;
import com.velralio.android.minsu.repo.search.entity.SuggestListItem;
import com.velralio.android.minsu.response.SearchCityResp;
import com.velralio.android.minsu.search.SearchActivity;
import com.velralio.framework.net.okhttp.ELongOkHttp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * Homestay search box: the city page loads the city lists and searches the typed city; the keyword
 * page loads the city's hot searches and suggests places by the typed text. Hour-room search box:
 * the city page shows the hot cities and suggests hotels by the typed text.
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
    }

    @Test
    public void keywordPageSuggestsPlacesOfTheCity() throws Exception {
        City city = new City();
        city.ItemId = "1201";
        city.Name = "杭州";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("extra_key_city_info", city);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settleUntilServed("/homestay/suggest/searchSuggest");

        ((EditText) page.findViewById(R.id.cet_search)).setText("西");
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

    private static boolean served(String path) {
        for (String request : server.requests()) {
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
            Thread.sleep(20);
            all = true;
            for (String p : paths) {
                all &= served(p);
            }
        }
        assertTrue("not served: " + String.join(", ", paths), all);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
