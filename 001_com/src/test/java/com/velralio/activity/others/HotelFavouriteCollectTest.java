package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.usermanager.User;
import com.dp.android.web.WebPagesTest;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.hotel.ui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ReplacementServer;

/**
 * The one native "add to favourites" of a hotel: the hotel page in the discovery web view, once its
 * script shows the collect button for a hotel, adds that hotel to the user's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelFavouriteCollectTest {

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

    @Test
    public void collectButtonAddsTheHotelToFavourites() throws Exception {
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryHotelWebViewActivity.class)
                .putExtra("url", server.url() + "/h5/bridge.html?hotelid=10101003").putExtra("isHideFavAndShareBtn", false);
        DiscoveryHotelWebViewActivity activity = Robolectric.buildActivity(DiscoveryHotelWebViewActivity.class, intent).setup().get();
        WebViewJsInteraction script = (WebViewJsInteraction) shadowOf((WebView) activity.findViewById(R.id.webview_view))
                .getJavascriptInterface("ElongApp");
        // shown for a hotel, the button asks the server whether the hotel is a favourite yet
        DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites = true;
        script.showCollectBtn("cb", "{\"showCollectBtn\":1,\"hotelId\":\"10101003\",\"cityId\":\"0101\"}");
        WebPagesTest.waitFor("not a favourite yet", () -> !DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites);
        activity.findViewById(R.id.discovery_hotel_webview_collect).performClick();
        WebPagesTest.waitFor("the favourite", () -> DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites);
        assertEquals("10101003", ((List<?>) server.store().state("hotelFavorites").get(user.getString("cardNo"))).get(0));
    }
}
