package com.qualerel.android.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.qualerel.android.rn.module.TCComponentModule;
import com.qualerel.android.rn.module.TCNetworkModule;
import com.qualerel.android.rn.module.TCRouterModule;
import com.qualerel.android.rn.module.TRNBAppCacheModule;
import com.qualerel.android.rn.module.TRNBMemberModule;
import com.velralio.myelong.usermanager.User;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.PreDownManager;
import com.qualerel.android.rn.entity.webservice.RNParameter;
import com.qualerel.rn.bridge.TRNBCommonEncryptModule;
import com.qualerel.urlroute.URLBridge;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * React Native container: the react.page route opens RNActivity with the page's project and
 * component; a bridge module called as the JS side would answers through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeContainerTest {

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

    /** What the launcher does for the RN modules. */
    @Before
    public void setUpRnModules() throws Exception {
        RNConfig.getInstance().init(RuntimeEnvironment.getApplication(), 0, true, "1");
        PreDownManager.getInstance().start("hotelorder", RNParameter.RN_UPDATE_COMMON_QUERY, RNParameter.RN_UPDATE_PROJECT_QUERY,
                RNParameter.RN_PROJECT_MIN_VERSION_LIST);
        com.dp.android.web.WebPagesTest.waitFor("the pre-download", () -> !PreDownManager.getInstance().isDownloading());
    }

    @Test
    public void rnRouteOpensRNActivityWithItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://react/page?projectId=hotelorder&componentName=OrderDetail&orderId=7001")
                .start(host);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RNActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OrderDetail", started.getStringExtra("componentName"));
        assertEquals("7001", started.getStringExtra("orderId"));

        // React Native's native libraries are 32-bit only and do not load here: the page shows
        // its load error instead of the JS page.
        RNActivity page = Robolectric.buildActivity(RNActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hotelorder", page.getRNManager().getProjectId());
        TextView error = (TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(error.getText().toString().startsWith("加载失败"));
    }

    @Test
    public void encryptModuleAnswersThroughItsCallback() {
        TRNBCommonEncryptModule module = new TRNBCommonEncryptModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        final List<Object> answers = new ArrayList<>();
        module.base64Encode(JavaOnlyMap.of("commonString", "hello"), args -> answers.add(args[0]));
        assertEquals("aGVsbG8=", JSON.parseObject((String) answers.get(0)).getString("encryptString"));

        module.aesEncryptAndBase64Encode(JavaOnlyMap.of("commonString", "13800000000"), args -> answers.add(args[0]));
        String encrypted = JSON.parseObject((String) answers.get(1)).getString("encryptString");
        assertNotEquals("13800000000", encrypted);
        module.aesDecryptAndBase64Decode(JavaOnlyMap.of("commonString", encrypted), args -> answers.add(args[0]));
        assertEquals("13800000000", JSON.parseObject((String) answers.get(2)).getString("decryptString"));
    }

    /** An RN page with the module context the page's JS runs in. */
    private static ReactApplicationContext pageContext(RNActivity[] page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RNActivity.class)
                .putExtra("projectId", "hotelorder").putExtra("componentName", "CitySelect");
        page[0] = Robolectric.buildActivity(RNActivity.class, intent).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(page[0]);
        return context;
    }

    @Test
    public void routerDataBackHandsTheMapBackAndClosesThePage() {
        RNActivity[] page = new RNActivity[1];
        new TCRouterModule(pageContext(page)).dataBack(JavaOnlyMap.of("cityName", "北京", "cityId", "0101"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page[0]).getResultCode());
        assertEquals("0101", shadowOf(page[0]).getResultIntent().getStringExtra("cityId"));
    }

    @Test
    public void componentAlertAnswersTheTappedButtonAndToastShows() {
        RNActivity[] page = new RNActivity[1];
        final List<String> tapped = new ArrayList<>();
        new TCComponentModule(pageContext(page)).showAlert(
                JavaOnlyMap.of("title", "确认取消订单？", "leftText", "再想想", "rightText", "取消订单"),
                args -> tapped.add("left"), args -> tapped.add("right"));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.tcw__dialog_button_right).performClick();
        assertEquals("right", tapped.get(0));
        assertFalse(alert.isShowing());

        new TCComponentModule(pageContext(page)).showToast(JavaOnlyMap.of("showInfo", "订单已取消"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void componentLoginOpensTheLoginPageAndAnswersTheLoginState() {
        RNActivity[] page = new RNActivity[1];
        ReactApplicationContext context = pageContext(page);
        final List<Object[]> answers = new ArrayList<>();
        new TCComponentModule(context).login(JavaOnlyMap.of(), answers::add);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(page[0]).getNextStartedActivityForResult();
        assertTrue(login.intent.getComponent().getClassName().endsWith("LoginActivity"));
        // the page hands its activity results to the React instance, which passes them to the modules
        context.onActivityResult(page[0], login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(false, answers.get(0)[0]);
        assertEquals(false, JSON.parseObject((String) answers.get(0)[1]).getBoolean("isLogin"));
    }

    @Test
    public void componentLoginHandsTheForcedLoginOptionToTheLoginPage() {
        RNActivity[] page = new RNActivity[1];
        new TCComponentModule(pageContext(page)).login(JavaOnlyMap.of("forcedlogin", "1"), args -> { });
        Intent login = shadowOf(page[0]).getNextStartedActivityForResult().intent;
        assertEquals("1", login.getStringExtra("forcedlogin"));
    }

    @Test
    public void trackResourceAnswersThePage() {
        RNActivity[] page = new RNActivity[1];
        final List<Object> answers = new ArrayList<>();
        new com.qualerel.android.rn.module.TCTrackModule(pageContext(page)).trackResource(JavaOnlyMap.of("category", "hotelorder",
                "type", "click", "resourceId", "refundApply", "desc", "退款申请"), args -> answers.add(args[0]));
        assertEquals("0", JSON.parseObject((String) answers.get(0)).getString("status"));
    }

    @Test
    public void appCacheReadsBackWhatThePageWrote() {
        TRNBAppCacheModule cache = new TRNBAppCacheModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        JavaOnlyMap options = JavaOnlyMap.of("type", "0", "dataType", "String", "path", "rn_hotel");
        cache.write(JavaOnlyMap.of("lastCity", "上海"), options, args -> { });
        final List<Object> read = new ArrayList<>();
        cache.read("lastCity", options, args -> read.add(args[0]));
        assertEquals("上海", read.get(0));
    }

    @Test
    public void appCacheReadsBackWhatThePageWroteWithAValidity() {
        TRNBAppCacheModule cache = new TRNBAppCacheModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        JavaOnlyMap options = JavaOnlyMap.of("type", "1", "enableClean", true, "spaceName", "hotel", "path", "rn_hotel",
                "pathType", "1", "validity", 3600000.0);
        cache.write(JavaOnlyMap.of("lastCity", "上海"), options, args -> { });
        final List<Object> read = new ArrayList<>();
        cache.read("lastCity", options, args -> read.add(args[0]));
        assertEquals("上海", JSON.parseObject((String) read.get(0)).getString("lastCity"));
    }

    @Test
    public void appCacheKeepsTheNumbersThePageWrote() {
        TRNBAppCacheModule cache = new TRNBAppCacheModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // JS numbers reach the module as doubles
        JavaOnlyMap asInt = JavaOnlyMap.of("type", "0", "dataType", "int", "path", "rn_hotel");
        cache.write(JavaOnlyMap.of("adults", 2.0), asInt, args -> { });
        JavaOnlyMap asFloat = JavaOnlyMap.of("type", "0", "dataType", "float", "path", "rn_hotel");
        cache.write(JavaOnlyMap.of("minScore", 4.5), asFloat, args -> { });
        final List<Object> read = new ArrayList<>();
        cache.read("adults", asInt, args -> read.add(args[0]));
        cache.read("minScore", asFloat, args -> read.add(args[0]));
        assertEquals(2, read.get(0));
        assertEquals(4.5f, read.get(1));
    }

    @Test
    public void networkModuleAnswersWithTheGatewaysReply() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        TCNetworkModule network = new TCNetworkModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        HashMap<String, Object> param = new HashMap<>();
        param.put("deviceProfile", "rn-profile");
        final List<Object> answers = new ArrayList<>();
        network.create(JavaOnlyMap.of("url", "foundation/foundationHandler.ashx", "serviceName", "getclientid",
                "needCache", false, "param", param), args -> answers.add(args[0]));
        network.post((String) answers.get(0), args -> answers.add(args[0]), args -> answers.add("error " + args[0]));
        com.dp.android.web.WebPagesTest.waitFor("the gateway's reply", () -> answers.size() > 1);
        String clientId = (String) server.store().state("clientIds").get("rn-profile");
        assertNotNull("server got " + server.requests(), clientId);
        assertTrue(answers.get(1).toString(), answers.get(1).toString().contains(clientId));
    }

    @Test
    public void memberModuleAnswersTheUsersWeChatBindingFromTheServer() throws Exception {
        com.alibaba.fastjson.JSONObject user = server.store().user("13800000001");
        com.alibaba.fastjson.JSONObject login = new com.alibaba.fastjson.JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        com.alibaba.fastjson.JSONObject bound = new com.alibaba.fastjson.JSONObject();
        bound.put("wx", "wx-openid-1");
        server.store().state("bindings").put(user.getString("cardNo"), bound);
        com.velralio.framework.net.okhttp.ELongOkHttp.getInstance().resumeRetries();
        final List<Object[]> answers = new ArrayList<>();
        try {
            new TRNBMemberModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                    .isBindingWeChat(JavaOnlyMap.of(), answers::add);
            com.dp.android.web.WebPagesTest.waitFor("the server's answer " + server.requests(), () -> !answers.isEmpty());
            assertEquals(true, answers.get(0)[0]);
        } finally {
            User.getInstance().logout();
        }
    }

    @Test
    public void routerBridgeOpensTheNativeHotelDetails() {
        RNActivity[] page = new RNActivity[1];
        new TCRouterModule(pageContext(page)).bridge("tctclient://hotel/details?hotelId=10101001");
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(com.velralio.hotel.activity.HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("10101001", details.getStringExtra("hotelId"));
    }

    @Test
    public void localAlarmIsSetOnceAndCancelled() {
        RNActivity[] page = new RNActivity[1];
        com.qualerel.android.rn.module.TRNBLocalNotificationModule alarms =
                new com.qualerel.android.rn.module.TRNBLocalNotificationModule(pageContext(page));
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        JavaOnlyMap alarm = JavaOnlyMap.of("alarmUrl", "tctclient://react/page?projectId=flashsale", "alarmStartTime", start,
                "alarmTitle", "秒杀提醒", "alarmContent", "您关注的酒店秒杀即将开始");
        final List<String> results = new ArrayList<>();
        com.facebook.react.bridge.Callback answer = args -> results.add(JSON.parseObject((String) args[0]).getString("result"));
        alarms.setLocalAlarm(alarm, answer);
        alarms.setLocalAlarm(alarm, answer);
        alarms.cancelLocalAlarm(alarm, answer);
        alarms.getLocalAlarm(alarm, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("0", "2", "0", "1"), results);
    }

    public static class LocateHost extends com.qualerel.android.component.activity.BaseActivity { }

    @Test
    public void appLocateAnswersAfterTheCallbackIsLeftToTheModule() {
        com.velralio.base.utils.BaseAppInfoUtil.setGuest(false); // the privacy policy is agreed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(Robolectric.buildActivity(LocateHost.class).setup().get());
        final List<Object[]> answers = new ArrayList<>();
        new com.qualerel.android.rn.module.TRNBAPPLocationModule(context).appLocate(JavaOnlyMap.of("noCache", "1"), answers::add);
        // the bridge keeps no hold on the JS callback while the fix is awaited
        java.lang.ref.WeakReference<Object> probe = new java.lang.ref.WeakReference<>(new Object());
        while (probe.get() != null) {
            System.gc();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(1, answers.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
