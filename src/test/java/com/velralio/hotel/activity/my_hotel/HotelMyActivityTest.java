package com.velralio.hotel.activity.my_hotel;

import static com.velralio.hotel.activity.HotelDetailsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.myelong.usermanager.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.ReplacementServer;

/** My hotels (看过 / 收藏 tabs) of a logged-in user against the replacement server's per-user history and favourites. */
@RunWith(RobolectricTestRunner.class)
public class HotelMyActivityTest {

    private static ReplacementServer server;
    private String card;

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
    public void logIn() {
        ELongOkHttp.getInstance().resumeRetries();
        JSONObject user = server.store().user("13800000001");
        card = user.getString("cardNo");
        JSONObject login = new JSONObject();
        login.put("enUid", card);
        login.put("name", user.getString("name"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(card));
        User.getInstance().updateSecurityUserInfo(login);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The 看过 tab lists the hotels the user browsed; a tap opens that hotel. */
    @Test
    public void browseHistoryListsBrowsedHotelsAndOpensOne() {
        JSONObject browsed = new JSONObject();
        browsed.put("objectId", "10101002");
        browsed.put("createTime", System.currentTimeMillis());
        server.store().state("mine:history").put(card, new JSONArray(new ArrayList<>(Arrays.asList(browsed))));

        HotelMyActivity my = open(0);
        assertEquals("10101002", tapFirstHotel(my, R.id.lv_hotel_history));
    }

    /** Pulling up loads the history's next page (ten a page), so each of twelve browsed hotels is listed once. */
    @Test
    public void browseHistoryLoadsTheNextPage() {
        JSONArray history = new JSONArray();
        for (String id : "10101001 10101002 10201001 12011001 10101003 10101004 10101005 10101006 10101007 10101008 10101009 10101010".split(" ")) {
            history.add(JSON.parseObject("{\"objectId\":\"" + id + "\",\"createTime\":" + System.currentTimeMillis() + "}"));
        }
        server.store().state("mine:history").put(card, history);
        HotelMyActivity my = open(0);
        ListView list = my.findViewById(R.id.lv_hotel_history);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, "the first page did not show");
        ((BrowseHistoryFragment) my.getFragmentManager().findFragmentByTag("0")).onRefresh(2);
        await(() -> list.getAdapter().getCount() > 11, "the next page did not show");
        assertEquals(13, list.getAdapter().getCount()); // the date and twelve hotels
    }

    /** The details page of another hotel lists the browsed hotel under "recently viewed" (getMemBrowseHistory); a tap opens it. */
    @Test
    public void detailsListRecentlyViewedHotels() {
        JSONObject browsed = new JSONObject();
        browsed.put("objectId", "10101002");
        browsed.put("hotelBrowseHistory", JSON.parseObject("{\"HotelName\":\"北京前门四合院宾馆\",\"LowestPrice\":380}"));
        server.store().state("mine:history").put(card, new JSONArray(new ArrayList<>(Arrays.asList(browsed))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("hotelId", "10101001").putExtra("HotelPageType", "hotel");
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
        await(() -> details.getBottomHistoryLayout() != null && details.getBottomHistoryLayout().getChildCount() > 0, "nothing recently viewed");
        TextView row = (TextView) details.getBottomHistoryLayout().getChildAt(0);
        assertEquals("北京前门四合院宾馆  ¥380起", row.getText().toString());
        row.performClick();
        assertEquals("10101002", shadowOf(details).getNextStartedActivity().getStringExtra("HotelId"));
    }

    /** The 收藏 tab lists the user's favourites; a tap opens that hotel. */
    @Test
    public void favouritesListTheUsersHotelsAndOpenOne() {
        server.store().state("hotelFavorites").put(card, new ArrayList<>(Arrays.asList("10101003", "10101001")));

        HotelMyActivity my = open(1);
        assertEquals("10101003", tapFirstHotel(my, R.id.lv_hotel_collect));
    }

    private static HotelMyActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelMyActivity.class).putExtra("selectIndex", tab);
        return Robolectric.buildActivity(HotelMyActivity.class, intent).setup().get();
    }

    /** Waits for the list's first date header and hotel row, taps the row and answers the hotel id the details open with. */
    private static String tapFirstHotel(HotelMyActivity my, int listId) {
        ListView list = my.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2, "the list stayed empty");
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(my).getNextStartedActivity();
        return ((HotelInfoRequestParam) details.getSerializableExtra("HotelInfoRequestParam")).HotelId;
    }
}
