package com.velralio.activity.others;

import static com.dp.android.web.WebPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velralio.common.route.RouteCenter;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.t.route.TCTUrlConvert;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;
import stubserver.WebEndpoints;

/**
 * Deep links: an elong:// link that is not a jump link (no patha/mv) falls back to the start screen
 * with the link and its scheme; a link without data closes the screen; an app://jump.app link opens its
 * route's screen with the link's parameters; an elong:// QR link handed on to the home screen opens its hotel, a
 * short link the page the server resolves it to; a tctclient:// hotel link opens the hotel through the app's router;
 * a patha link opens the page that the app's route config names, with its typed params; one to an unknown page
 * is tried again once the route is ready and then closes the screen without opening anything.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlJumpTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    private static UrlJumpActivity open(Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        intent.setClass(RuntimeEnvironment.getApplication(), UrlJumpActivity.class);
        return Robolectric.buildActivity(UrlJumpActivity.class, intent).setup().get();
    }

    @After
    public void end() throws Exception {
        com.velralio.myelong.MineTabTest.settle();
    }

    @Test
    public void unknownLinkGoesToTheStartScreenWithTheLink() {
        Uri link = Uri.parse("elong://m.velralio.com/hotel?hotelid=10101001");
        UrlJumpActivity activity = open(link);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppGuidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertEquals("elong", next.getStringExtra("selfScheme"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appJumpLinkOpensItsScreenWithTheLinkParameters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteCenter.routeUrl(host, "app://jump.app/web/main?url="
                + Uri.encode("https://m.velralio.com/h5/a.html") + "&title=A"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.velralio.com/h5/a.html", next.getStringExtra("url"));
        assertEquals("A", next.getStringExtra("title"));
    }

    @Test
    public void legacyOpenUrlLinkWithATrackingParameterDoesNotCrash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = android.util.Base64.encodeToString("https://m.velralio.com/h5/a.html".getBytes(), android.util.Base64.NO_WRAP);
        assertTrue(RouteCenter.routeUrl(host, "app://jump.app/openURL?url=" + page + "&if=1001"));
    }

    @Test
    public void openUrlLinkGivesItsPageWhetherReqIsEncodedOnceOrTwice() {
        String page = "https://m.velralio.com/h5/a.html?from=~home"; // its Base64 holds a '+'
        String req = "{\"url\":\"" + android.util.Base64.encodeToString(page.getBytes(), android.util.Base64.NO_WRAP) + "\"}";
        TCTUrlConvert convert = new TCTUrlConvert();
        for (String link : new String[]{Uri.encode(req), Uri.encode(Uri.encode(req))}) {
            String web = convert.convertUrl("elong://jump.app/openurl?req=" + link);
            assertEquals(page, Uri.parse(web).getQueryParameter("url"));
        }
    }

    @Test
    public void openUrlPushLinkWithReqEncodedOnceOpensItsPage() {
        // a push's tap routes its link (PushReceiverRouter); the page's Base64 holds a '+'
        String page = "https://m.velralio.com/h5/a.html?from=~home";
        String req = "{\"url\":\"" + android.util.Base64.encodeToString(page.getBytes(), android.util.Base64.NO_WRAP) + "\"}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteCenter.routeUrl(host, "elong://jump.app/openurl?req=" + Uri.encode(req));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(page, next.getStringExtra("url"));
    }

    @Test
    public void elongQrLinkOpensItsHotelFromTheHomeScreen() {
        // AppGuidActivity hands the link and its scheme on to the home screen, which opens the link's hotel
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elong://m.velralio.com/qrcode?r=0101,10101001"))
                .setClass(RuntimeEnvironment.getApplication(), TabHomeActivity.class).putExtra("selfScheme", "elong");
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10101001", JSON.parseObject(next.getStringExtra("HotelInfoRequestParam")).getString("HotelId"));
    }

    @Test
    public void shortLinkOpensItsPageFromTheHomeScreen() throws Exception {
        // the short link a hotel's SMS share carries; the home screen asks the server for its page
        String page = server.url() + "/h5/bridge.html?hotelid=10101002";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(WebEndpoints.shortLink(server.store(), page)))
                .setClass(RuntimeEnvironment.getApplication(), TabHomeActivity.class).putExtra("selfScheme", "elong");
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        waitFor("the page opens", () -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && DiscoveryHotelWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertEquals(page, next[0].getStringExtra("url"));
    }

    @Test
    public void tctclientHotelLinkOpensTheHotel() throws Exception {
        // the app has started: requests go out (AppGuidActivity resumes them after the consent)
        com.velralio.framework.net.okhttp.ELongOkHttp.getInstance().resumeRetries();
        UrlJumpActivity activity = open(Uri.parse("tctclient://hotel/hoteldetail?hotelId=10101001"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, next).setup().get();
        waitFor("the hotel's details", () -> details.getDetailsResponse() != null);
        assertEquals("北京国贸桔子酒店", details.getDetailsResponse().getName());
    }

    @Test
    public void linkWithoutDataClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlJumpActivity.class);
        UrlJumpActivity activity = Robolectric.buildActivity(UrlJumpActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pathaLinkOpensItsPageWithItsParams() {
        String page = RuntimeEnvironment.getApplication().getPackageName() + "/WebViewActivity";
        UrlJumpActivity activity = open(Uri.parse("elong://m.velralio.com/jump?patha=" + page + "&mv=1&paramsa="
                + Uri.encode("{\"url\":\"https://m.velralio.com/h5/a.html\"}")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.velralio.com/h5/a.html", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathaLinkToAnUnknownPageClosesTheScreen() throws Exception {
        String page = RuntimeEnvironment.getApplication().getPackageName() + "/NoSuchActivity";
        UrlJumpActivity activity = open(Uri.parse("elong://m.velralio.com/jump?patha=" + page + "&mv=1&paramsa=%7B%7D"));
        waitFor("the screen closes", activity::isFinishing);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPluginsJsonRouteConfigNamesItsPages() throws Exception {
        java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.apk");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/com_config/config.xml"));
            zip.write("<plugin><page name=\"Map\"><action name=\"a.XmlMap\"/></page></plugin>".getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/com_config/config.json"));
            zip.write("{\"pages\":[{\"pageName\":\"Map\",\"actions\":[{\"name\":\"a.Map\"}]}]}".getBytes("UTF-8"));
        }
        assertEquals("a.Map", com.velralio.communication.ConfigReader.readConfigByApkJSON(apk.getPath()).getActionName("Map"));
    }
}
