package com.dp.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.webapp.jsinterface.WebappMap;
import com.dp.android.webapp.jsinterface.WebappNavBar;
import com.dp.android.webapp.jsinterface.WebappPay;
import com.dp.android.webapp.jsinterface.WebappUser;
import com.dp.android.webapp.jsinterface.WebappWeb;
import com.dp.android.webview.ElongAdWebview;
import com.velralio.activity.others.DiscoveryHotelWebViewActivity;
import com.velralio.activity.others.UrgentPageActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.payment.NewPaymentCounterActivity;
import com.velralio.entity.LocalGrouponEntity;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.ft.paymentimpl.FlightsPaymentCounterImpl;
import com.velralio.hotel.jsbridge.web.TEHotelContainerWebActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * H5 pages: WebViewActivity loads the page the server serves and attaches both bridge families;
 * the page's calls of each family are answered (javascript:cb(...), ntvCB from the user, bar and map
 * families; the pay family opens the payment counter), as are the hybrid bridge's messages in the
 * preloaded pages (with its page script injected from the assets); appPage opens the order details; its
 * links go native (hotel detail, tel:, a pay app's link, app=hotelorder opening the order page with the
 * room the server's room groups name, app=tuanorder asking a logged-out user to log in with the deal); the discovery
 * page's collect button adds and deletes its favourite.
 * The ElongApp page methods: navbar, share (the send apps, desc and short link to the chosen one), close,
 * takeMeTo (the hotel map without the map app), head, session and login, photo album, the device's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    private static ActivityController<WebViewActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "H5");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static String page() {
        return server.url() + "/h5/bridge.html?hotelid=10101001";
    }

    private static ShadowWebView webView(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview_view));
    }

    private static String text(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append(' ');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Logs the server's first user in; returns the user. */
    private static JSONObject login() {
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        return user;
    }

    /** The page's ntvCB answer, decoded. */
    private static JSONObject ntvAnswer(final ShadowWebView web, final String before) throws Exception {
        waitFor("the ntvCB answer", () -> web.getLastEvaluatedJavascript() != null && !web.getLastEvaluatedJavascript().equals(before));
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("window._tc_bridge_public.ntvCB"));
        return JSON.parseObject(URLDecoder.decode(js.substring(js.indexOf("(\"") + 2, js.lastIndexOf("\")")), "UTF-8"));
    }

    @Test
    public void opensThePageWithBothBridgeFamilies() {
        WebViewActivity activity = open(page()).get();
        ShadowWebView web = webView(activity);
        assertEquals(page(), web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("ElongApp") instanceof WebViewJsInteraction);
        assertTrue(web.getJavascriptInterface("_tc_ntv_user") instanceof WebappUser);
        assertTrue(web.getJavascriptInterface("_tc_ntv_web") instanceof WebappWeb);
    }

    @Test
    public void elongAppBridgeAnswersTheNamedCallback() {
        WebViewActivity activity = open(page()).get();
        ShadowWebView web = webView(activity);
        ((WebViewJsInteraction) web.getJavascriptInterface("ElongApp")).getPublicAttris("cb");
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:cb('"));
        JSONObject answer = JSON.parseObject(js.substring("javascript:cb('".length(), js.length() - 2));
        assertNotNull(answer.getJSONObject("publicAttris"));
    }

    @Test
    public void ntvBridgeAnswersThroughNtvCB() throws Exception {
        WebViewActivity activity = open(page()).get();
        final ShadowWebView web = webView(activity);
        ((WebappUser) web.getJavascriptInterface("_tc_ntv_user")).get_device_info(
                "{\"CBPluginName\":\"page\",\"CBTagName\":\"device\",\"param\":{\"tagname\":\"t7\"}}");
        JSONObject cb = ntvAnswer(web, null);
        assertEquals("page", cb.getString("pluginname"));
        assertEquals("device", cb.getString("tagname"));
        assertEquals("t7", cb.getJSONObject("param").getString("tagname"));
        assertNotNull(JSON.parseObject(cb.getJSONObject("param").getString("CBData")).get("deviceInfo"));
    }

    @Test
    public void ntvBarAndMapFamiliesAnswerWithTheirData() throws Exception {
        WebViewActivity activity = open(page()).get();
        ShadowWebView web = webView(activity);
        ((WebappNavBar) web.getJavascriptInterface("_tc_ntv_bar")).set_navbar_hidden(
                "{\"CBPluginName\":\"page\",\"CBTagName\":\"bar\",\"param\":{\"isNavbarHidden\":true,\"tagname\":\"t1\"}}");
        JSONObject bar = ntvAnswer(web, null).getJSONObject("param");
        assertEquals("t1", bar.getString("tagname"));
        assertTrue(JSON.parseObject(bar.getString("CBData")).getBooleanValue("isNavbarHidden"));
        String before = web.getLastEvaluatedJavascript();
        ((WebappMap) web.getJavascriptInterface("_tc_ntv_map")).app_locate(
                "{\"CBPluginName\":\"page\",\"CBTagName\":\"map\",\"param\":{\"tagname\":\"t2\"}}");
        JSONObject map = ntvAnswer(web, before);
        assertEquals("map", map.getString("tagname"));
        assertNotNull(JSON.parseObject(map.getJSONObject("param").getString("CBData")).get("locationInfo"));
    }

    @Test
    public void ntvPayOpensThePaymentCounterWithTheOrderKey() throws Exception {
        final WebViewActivity activity = open(page()).get();
        ((WebappPay) webView(activity).getJavascriptInterface("_tc_ntv_pay")).flight_pay_platform(
                "{\"CBPluginName\":\"page\",\"CBTagName\":\"pay\",\"param\":{\"tagname\":\"t3\",\"key\":\"K900001\"}}");
        waitFor("the payment counter", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPaymentCounterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K900001", JSON.parseObject(next.getStringExtra("key")).getString("key"));
    }

    /** Without a key the bridge asks the server for the order's pay info, then opens the flight counter with it. */
    @Test
    public void ntvPayWithoutKeyOpensTheCounterWithTheServersTrade() throws Exception {
        login();
        ELongOkHttp.getInstance().resumeRetries(); // requests go out as after the privacy consent
        final WebViewActivity activity = open(page()).get();
        ((WebappPay) webView(activity).getJavascriptInterface("_tc_ntv_pay")).flight_pay_platform(
                "{\"CBPluginName\":\"page\",\"CBTagName\":\"pay\",\"param\":{\"tagname\":\"t4\",\"orderSerialId\":\"900001\"}}");
        waitFor("the payment counter", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightsPaymentCounterImpl.class.getName(), next.getComponent().getClassName());
        assertEquals(1196.0, next.getDoubleExtra("totalPrice", 0), 0.001);
        assertTrue(next.getStringExtra("tradeToken").startsWith("900001"));
        // the counter asks the same pay info again (getPayInfo), then offers the pay products for the trade's amount
        final android.view.View counter = Robolectric.buildActivity(FlightsPaymentCounterImpl.class, next).setup().get()
                .getWindow().getDecorView();
        waitFor("the counter's pay button", () -> text(counter).contains("¥1196)"));
    }

    @Test
    public void payLinkGoesToThePaymentApp() {
        WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx01"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx01", next.getDataString());
    }

    @Test
    public void appPageOpensTheHotelOrderDetails() {
        WebViewActivity activity = open(page()).get();
        ((WebViewJsInteraction) webView(activity).getJavascriptInterface("ElongApp"))
                .appPage("cb", "{\"type\":\"hotelOrderDetail\",\"id\":\"900001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelOrderDetailsTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("900001", next.getStringExtra("OrderID"));
    }

    @Test
    public void hybridBridgeHandlerAnswersTheCallingMessage() {
        WebView view = ElongAdWebview.getInstance().getWebview();
        ShadowWebView web = shadowOf(view);
        web.getWebChromeClient().onReceivedTitle(view, "H5");
        String injected = web.getLastEvaluatedJavascript();
        assertTrue(injected, injected.contains("_handleMessageFromNative") && injected.contains("yy://return/_fetchQueue/"));
        web.getWebViewClient().shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
        web.getWebViewClient().shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/"
                + "[{\"handlerName\":\"getPublicAttris\",\"data\":\"{}\",\"callbackId\":\"cb_7\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(js, js.contains("cb_7") && js.contains("publicAttris"));
    }

    @Test
    public void ntvWebBridgeOpensTheUrlInANewPage() throws Exception {
        final WebViewActivity activity = open(page()).get();
        ((WebappWeb) webView(activity).getJavascriptInterface("_tc_ntv_web")).open_newurl(
                "{\"CBPluginName\":\"page\",\"param\":{\"jumpUrl\":\"" + server.url() + "/h5/bridge.html?hotelid=10101002\"}}");
        waitFor("the new page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/h5/bridge.html?hotelid=10101002", next.getStringExtra("url"));
    }

    @Test
    public void hotelDetailLinkOpensTheNativeHotelPage() {
        WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://m.velralio.com/hotel/detail/?hotelid=10101001&checkindate=20261220&checkoutdate=20261222");
        assertTrue(handled);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no hotel page started", next);
        JSONObject param = JSON.parseObject(next.getStringExtra("HotelInfoRequestParam"));
        assertEquals("10101001", param.getString("HotelId"));
        assertEquals(1006, next.getIntExtra("orderEntrance", 0));
    }

    @Test
    public void discoveryPageCollectButtonAddsAndDeletesTheFavourite() throws Exception {
        JSONObject user = login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryHotelWebViewActivity.class)
                .putExtra("url", page()).putExtra("findId", "F88").putExtra("isHideFavAndShareBtn", false);
        DiscoveryHotelWebViewActivity activity = Robolectric.buildActivity(DiscoveryHotelWebViewActivity.class, intent)
                .setup().get();
        android.view.View collect = activity.findViewById(R.id.discovery_hotel_webview_collect);
        collect.performClick();
        waitFor("the favourite", () -> DiscoveryHotelWebViewActivity.isMyDiscoveryHotelFavorites);
        collect.performClick();
        waitFor("the deletion", () -> !DiscoveryHotelWebViewActivity.isMyDiscoveryHotelFavorites);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("deleteFindHotelFavorite")));
    }

    @Test
    public void hotelPageCollectButtonAddsTheHotelToFavourites() throws Exception {
        JSONObject user = login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryHotelWebViewActivity.class)
                .putExtra("url", server.url() + "/h5/bridge.html?hotelid=10101003").putExtra("isHideFavAndShareBtn", false);
        DiscoveryHotelWebViewActivity activity = Robolectric.buildActivity(DiscoveryHotelWebViewActivity.class, intent).setup().get();
        WebViewJsInteraction script = (WebViewJsInteraction) shadowOf((WebView) activity.findViewById(R.id.webview_view))
                .getJavascriptInterface("ElongApp");
        // shown for a hotel, the button asks the server whether the hotel is a favourite yet
        DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites = true;
        script.showCollectBtn("cb", "{\"showCollectBtn\":1,\"hotelId\":\"10101003\",\"cityId\":\"0101\"}");
        waitFor("not a favourite yet", () -> !DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites);
        activity.findViewById(R.id.discovery_hotel_webview_collect).performClick();
        waitFor("the favourite", () -> DiscoveryHotelWebViewActivity.isMyHotelDetailFavorites);
        assertEquals("10101003", ((List<?>) server.store().state("hotelFavorites").get(user.getString("cardNo"))).get(0));
    }

    @Test
    public void telLinkAsksBeforeCalling() {
        WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:010-65550001"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains("010-65550001"));
    }

    @Test
    public void hotelOrderLinkOpensTheOrderForTheServersRoom() throws Exception {
        login();
        final WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://m.velralio.com/hotel/order/?app=hotelorder&hotelid=10101001&roomid=R1"
                        + "&checkindate=2026-12-20&checkoutdate=2026-12-22"));
        // the room groups come from the server (getHotelDetailByRoomGroup); the order page gets the chosen room
        waitFor("the order page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject order = JSON.parseObject(shadowOf(activity).getNextStartedActivity().getStringExtra("HotelOrderSubmitParam"));
        assertEquals("R1", order.getJSONObject("RoomInfo").getString("RoomId"));
        assertEquals("北京国贸桔子酒店", order.getString("HotelName"));
    }

    /** A link naming a rate plan of the room opens the order for that rate plan, not the room's first. */
    @Test
    public void hotelOrderLinkOpensTheOrderForTheLinksRatePlan() throws Exception {
        login();
        final WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.velralio.com/hotel/order/?app=hotelorder"
                + "&hotelid=10101001&roomid=R1&rateplanid=2&checkindate=2026-12-20&checkoutdate=2026-12-22");
        waitFor("the order page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject order = JSON.parseObject(shadowOf(activity).getNextStartedActivity().getStringExtra("HotelOrderSubmitParam"));
        assertEquals(2, order.getJSONObject("RoomInfo").getIntValue("RatePlanId"));
    }

    /** The share callback hands the page the open id, the session and the callback string. */
    @Test
    public void wxCallBackGetsTheCallbackAsItsThirdValue() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        new WebViewClientImpl(RuntimeEnvironment.getApplication(), null, view).setParamsToJs("o1", "t1", "cb1");
        assertEquals("javascript:WxCallBack(\"o1\",\"t1\",\"cb1\")", shadowOf(view).getLastLoadedUrl());
    }

    private static WebView screen(Class<? extends android.app.Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", page()).putExtra("title", "H5");
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webview_view);
    }

    /** Logged in, a page's login jump reloads it with the session on the app's own pages (its page list) only. */
    @Test
    public void loginJumpGivesTheSessionOnlyToTheAppsOwnPages() {
        login();
        BaseAppInfoUtil.setUrlWhiteList("m.velralio.com");
        try {
            for (WebView view : new WebView[]{screen(UrgentPageActivity.class), screen(WebViewActivity.class)}) {
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://m.velralio.com/h5/a.html?x=1&app=login");
                String own = shadowOf(view).getLastLoadedUrl();
                assertTrue(own, own.contains("&sessiontoken=" + User.getInstance().getSessionToken()));
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://pages.example/a.html?x=1&app=login");
                String other = shadowOf(view).getLastLoadedUrl();
                assertTrue(other, other.startsWith("https://pages.example/a.html?x=1&ref="));
                assertFalse(other, other.contains("sessiontoken"));
            }
        } finally {
            BaseAppInfoUtil.setUrlWhiteList("");
        }
    }

    /** A page asking for the device's location gets it on the app's own pages (its page list) only. */
    @Test
    public void geolocationIsGrantedOnlyToTheAppsOwnPages() {
        BaseAppInfoUtil.setUrlWhiteList("m.velralio.com");
        try {
            for (WebView view : new WebView[]{screen(WebViewActivity.class), screen(UrgentPageActivity.class),
                    screen(DiscoveryHotelWebViewActivity.class), ElongAdWebview.getInstance().getWebview()}) {
                final boolean[] allowed = new boolean[2];
                shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.velralio.com",
                        (origin, allow, retain) -> allowed[0] = allow);
                shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://pages.example",
                        (origin, allow, retain) -> allowed[1] = allow);
                assertTrue(allowed[0]);
                assertFalse(allowed[1]);
            }
        } finally {
            BaseAppInfoUtil.setUrlWhiteList("");
        }
    }

    /** The urgent page's hotel link (.../hotel/detail/<id>?app=hoteldetail) opens that hotel. */
    @Test
    public void urgentPageHotelLinkOpensThatHotel() {
        WebView view = screen(UrgentPageActivity.class);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "https://m.velralio.com/hotel/detail/10101001?app=hoteldetail&checkindate=20261220&checkoutdate=20261222");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10101001", JSON.parseObject(next.getStringExtra("HotelInfoRequestParam")).getString("HotelId"));
    }

    /** Logged out, the same link counts the login event (the analytics SDK) and opens the login page first. */
    @Test
    public void hotelOrderLinkLoggedOutOpensTheLoginPage() throws Exception {
        User.getInstance().logout();
        final WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://m.velralio.com/hotel/order/?app=hotelorder&hotelid=10101001&roomid=R1"
                        + "&checkindate=2026-12-20&checkoutdate=2026-12-22");
        waitFor("the login page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged out, a group-deal order link fetches the deal (productDetail) and opens the login page with it first. */
    @Test
    public void grouponOrderLinkLoggedOutOpensTheLoginPageWithTheDeal() throws Exception {
        User.getInstance().logout();
        final WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "http://m.velralio.com/tuan/order/?app=tuanorder&prodid=5001"));
        waitFor("the login page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LocalGrouponEntity deal = (LocalGrouponEntity) next.getSerializableExtra("LocalGrouponEntity");
        assertEquals("北京市朝阳区建国门外大街12号", deal.getAddress());
    }

    /** A deal whose sale has ended opens nothing: the page says it is over. */
    @Test
    public void grouponOrderLinkOfAnEndedDealSaysItIsOver() throws Exception {
        final WebViewActivity activity = open(page()).get();
        WebView view = activity.findViewById(R.id.webview_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.velralio.com/tuan/order/?app=tuanorder&prodid=5002");
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains(activity.getString(R.string.groupon_product_overdue)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hotelContainerCallOpensThePopPageAndItsBridgeClosesIt() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.qualerel.urlroute.URLBridge.createOuterRouter("tctclient://hotel/hotelcontainerwebcall?isPop=1&isBottom=1&url="
                + java.net.URLEncoder.encode(page())).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        TEHotelContainerWebActivity pop = Robolectric.buildActivity(TEHotelContainerWebActivity.class, next).setup().get();
        WebView view = (WebView) pop.findViewById(com.qualerel.elong.webview.R.id.te_webview);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(page() + "&refid="));
        android.os.Bundle call = new android.os.Bundle();
        call.putString("params", "{\"method\":\"hotelHomePopWindowClickType\"}");
        com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter.handleRequest(pop, call, null);
        assertTrue(pop.isFinishing());
    }

    @Test
    public void closedPopPageNoLongerHoldsItsBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TEHotelContainerWebActivity.class).putExtra("url", page()).putExtra("isPop", true);
        Robolectric.buildActivity(TEHotelContainerWebActivity.class, intent).setup().pause().stop().destroy();
        assertEquals(null, com.velralio.android.hotelcontainer.jsbridge.manager.HContainerJsBridgePlugin.getInstance().findMethod("hotelHomePopWindowClickType"));
    }

    @Test
    public void popPageCallOfAnUnregisteredMethodLeavesThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TEHotelContainerWebActivity.class).putExtra("url", page()).putExtra("isPop", true);
        TEHotelContainerWebActivity pop = Robolectric.buildActivity(TEHotelContainerWebActivity.class, intent).setup().get();
        android.os.Bundle call = new android.os.Bundle();
        call.putString("params", "{\"method\":\"hotelNoSuchMethod\"}");
        com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter.handleRequest(pop, call, null);
        assertFalse(pop.isFinishing());
    }

    @Test
    public void hotelContainerIsNotInDebugModeWhileItsPageIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TEHotelContainerWebActivity.class).putExtra("url", page()).putExtra("isPop", true);
        Robolectric.buildActivity(TEHotelContainerWebActivity.class, intent).setup();
        assertFalse(com.velralio.android.hotelcontainer.utils.CommonUtils.isDebugMode());
    }

    /** The page's javascript:cb(...) answer. */
    private static JSONObject cbAnswer(ShadowWebView web) throws Exception {
        waitFor("the cb answer", () -> web.getLastLoadedUrl().startsWith("javascript:cb('"));
        String js = web.getLastLoadedUrl();
        return JSON.parseObject(js.substring("javascript:cb('".length(), js.length() - 2));
    }

    private static WebViewJsInteraction elongApp(android.app.Activity activity) {
        return (WebViewJsInteraction) shadowOf((WebView) activity.findViewById(R.id.webview_view)).getJavascriptInterface("ElongApp");
    }

    @Test
    public void setNavbarSetsTheTitleAndShowsTheShareButton() {
        WebViewActivity activity = open(page()).get();
        elongApp(activity).setNavbar("cb", "{\"data\":[{\"key\":\"title\",\"content\":\"酒店专题\"},{\"key\":\"share\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("酒店专题", ((android.widget.TextView) activity.findViewById(R.id.common_head_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ordermanager_hotel_detail_share).getVisibility());
    }

    @Test
    public void shareOffersTheSendAppsAndSendsTheDescriptionWithTheShortLink() throws Exception {
        android.content.pm.ResolveInfo sms = new android.content.pm.ResolveInfo();
        sms.activityInfo = new android.content.pm.ActivityInfo();
        sms.activityInfo.packageName = "com.android.mms";
        sms.activityInfo.name = "com.android.mms.Compose";
        sms.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        sms.activityInfo.applicationInfo.packageName = "com.android.mms";
        sms.activityInfo.applicationInfo.nonLocalizedLabel = "信息";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), sms);
        final WebViewActivity activity = open(page()).get();
        elongApp(activity).share("cb", "{\"title\":\"国贸\",\"desc\":\"桔子酒店\",\"shortlink\":\"http://s.example/1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.bottom_popup_list);
        // the two WeChat entries, then the SMS app
        assertEquals("短信", text(list.getAdapter().getView(2, null, list)).trim());
        list.performItemClick(null, 2, 2);
        waitFor("the SMS app", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.mms.Compose", next.getComponent().getClassName());
        assertEquals("桔子酒店 http://s.example/1", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeH5PageClosesThePage() {
        WebViewActivity activity = open(page()).get();
        elongApp(activity).closeH5Page("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeMeToOpensTheHotelMapWithoutTheMapApp() {
        WebViewActivity activity = open(page()).get();
        elongApp(activity).takeMeTo("cb", "{\"lat\":\"39.9087\",\"lng\":\"116.4605\",\"hotelName\":\"北京国贸桔子酒店\",\"hotelId\":\"10101001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("HotelDetailsMapActivity"));
        JSONObject hotel = JSON.parseObject(next.getStringExtra("m_hotelDetailsInfoWithoutRoomGroup"));
        assertEquals("10101001", hotel.getString("HotelId"));
        assertEquals(39.9087, hotel.getDoubleValue("Latitude"), 0);
    }

    @Test
    public void takeMeToWithoutCoordinatesAnswersTheError() throws Exception {
        WebViewActivity activity = open(page()).get();
        elongApp(activity).takeMeTo("cb", "{\"hotelName\":\"北京国贸桔子酒店\",\"hotelId\":\"10101001\"}");
        assertEquals(1, cbAnswer(webView(activity)).getIntValue("error"));
    }

    @Test
    public void preloadedPageGetsTheLoggedInUsersSessionCookie() {
        login();
        User.getInstance().setTCTicket("tc-1");
        User.getInstance().setTCTicketExpirationTime(System.currentTimeMillis() + 86400000L);
        WebView view = ElongAdWebview.getInstance().getWebview();
        shadowOf(view).getWebViewClient().onPageFinished(view, page());
        String cookies = android.webkit.CookieManager.getInstance().getCookie(page());
        assertTrue(cookies, cookies.contains("SessionToken=" + User.getInstance().getSessionToken()));
    }

    @Test
    public void hideHeadAndShowHeadToggleTheDiscoveryPagesHead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryHotelWebViewActivity.class).putExtra("url", page());
        DiscoveryHotelWebViewActivity activity = Robolectric.buildActivity(DiscoveryHotelWebViewActivity.class, intent).setup().get();
        elongApp(activity).hideHead("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.discovery_webview_head).getVisibility());
        elongApp(activity).showHead("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.discovery_webview_head).getVisibility());
    }

    @Test
    public void accountGetAnswersTheUsersSession() throws Exception {
        JSONObject user = login();
        WebViewActivity activity = open(page()).get();
        elongApp(activity).accountGet("cb");
        JSONObject data = cbAnswer(webView(activity)).getJSONObject("data");
        assertEquals(user.getString("cardNo"), data.getString("cardno"));
        assertEquals(User.getInstance().getSessionToken(), data.getString("session_token"));
    }

    @Test
    public void accountLoginLoggedOutOpensTheLoginPageAndAnswersTheSessionAfterIt() throws Exception {
        User.getInstance().logout();
        WebViewActivity activity = open(page()).get();
        elongApp(activity).accountLogin("cb");
        shadowOf(Looper.getMainLooper()).idle();
        Intent loginPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());
        JSONObject user = login();
        shadowOf(activity).receiveResult(loginPage, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(user.getString("cardNo"), cbAnswer(webView(activity)).getJSONObject("data").getString("cardno"));
    }

    @Test
    public void showPhotoAlbumButtonOpensTheAlbumWithThePagesLimit() {
        WebViewActivity activity = open(page()).get();
        elongApp(activity).showPhoto("cb", "{\"maxNum\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.velralio.activity.others.PhotoAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("MaxPictureCount", 0));
    }

    @Test
    public void locationGetAnswersTheDevicesFix() throws Exception {
        com.velralio.base.utils.BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.dp.android.elong.AppInitializer.initCommonBaiduMap(RuntimeEnvironment.getApplication()); // as the privacy consent does
        android.location.LocationManager system = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(system).setLocationEnabled(true);
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(fix);
        final com.velralio.utils.BDLocationManager manager = com.velralio.utils.BDLocationManager.getInstance();
        manager.locate();
        // the fix, in the map's (BD-09) coordinates, once the server named its address
        waitFor("the fix", () -> manager.lastLocation != null && Math.abs(manager.lastLocation.getLatitude() - 39.91) < 0.02);
        WebViewActivity activity = open(page()).get();
        elongApp(activity).locationGet("cb");
        JSONObject answer = cbAnswer(webView(activity));
        assertEquals(0, answer.getIntValue("error"));
        assertEquals(manager.lastLocation.getLatitude(), answer.getJSONObject("data").getJSONObject("coords").getDoubleValue("latitude"), 0);
    }
}
