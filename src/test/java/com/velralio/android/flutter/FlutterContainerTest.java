package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.web.WebPagesTest;
import com.velralio.abtest.ABTUtils;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.abtest.net.ABTConfigResp;
import com.velralio.myelong.usermanager.User;
import com.dp.android.elong.RouteConfig;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.android.flutter.plugins.ExternalJumpPlugin;
import com.velralio.comp_service.router.Router;
import com.velralio.lib.common.support.service.flutter.IUCenterService;
import com.velralio.common.route.RouteCenter;
import com.velralio.payment.PaymentCounterActivity;
import com.velralio.hotel.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubserver.ReplacementServer;

/**
 * Flutter container: a Flutter route opens the boost activity with the page's url and parameters;
 * the plugins the Flutter module registers at start answer the page's calls (the test plays the
 * page through the engine stand-in's channels; the network plugin asks the replacement server); the page's result comes back when it closes; a tab
 * service's fragment shows its page and forwards the app's login to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterContainerTest {

    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    /** Collects a plugin's answer. */
    static class Answer implements MethodChannel.Result {
        final List<Object> values = new ArrayList<>();
        String error;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    private static FlutterEngine engine() {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        assertNotNull("the Flutter module sets up FlutterBoost at start", engine);
        return engine;
    }

    static Answer call(String channel, String method, Object args) {
        Answer answer = new Answer();
        assertTrue(channel + " has a handler", engine().dispatchMethodCall(channel, new MethodCall(method, args), answer));
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    static ActivityController<ELongBoostActivity> openBoost(String url, HashMap<String, Object> params) {
        Intent intent = ELongBoostActivity.createIntentBuilder().url(url).params(params)
                .build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(ELongBoostActivity.class, intent).setup();
    }

    @Test
    public void flutterRouteOpensTheBoostActivityWithItsPageAndParameters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "1234567");
        bundle.putString("EVENT_ROUTE_OUTER_PARAMS", "{\"from\":\"hotel\"}");

        assertTrue(RouteCenter.routeWithCode(host, RouteConfig.FlutterMyElongOrderList.getRoutePath(), bundle, 7));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("a Flutter route starts the container", started);
        assertEquals(ELongBoostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("myelong_orderlist", started.getStringExtra("url"));
        Map<?, ?> params = (Map<?, ?>) started.getSerializableExtra("url_param");
        assertEquals("1234567", params.get("orderId"));
        assertEquals("hotel", params.get("from"));

        ELongBoostActivity page = Robolectric.buildActivity(ELongBoostActivity.class, started).setup().get();
        assertEquals("myelong_orderlist", page.getUrl());
        assertEquals(engine(), page.getFlutterEngine());
    }

    @Test
    public void singleInstanceFlagOpensTheSingleInstanceContainer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("flutter_params_single_instance", true);
        params.put("hotelId", "90001");
        assertTrue(com.velralio.android.flutter.utils.PageRouter.openFlutterPage(host, "/hotel/detail?x=1", params, -1));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ElongBoostSingleInstanceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hotel_detail", started.getStringExtra("url"));
        Map<?, ?> sent = (Map<?, ?>) started.getSerializableExtra("url_param");
        assertEquals("90001", sent.get("hotelId"));
        assertTrue("control keys are not handed to the page", !sent.containsKey("flutter_params_single_instance"));
    }

    @Test
    public void tabServiceFragmentShowsItsPageAndForwardsLogin() {
        BaseV4Fragment tab = (BaseV4Fragment) ((IUCenterService) Router.getInstance()
                .getService("ucenterFlutterFragment")).getUCenterFragment();
        androidx.fragment.app.FragmentActivity host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(RouteConfig.FlutterMyelongMine.getAction().replace("/", "_"), tab.getUrl());
        assertNotNull(tab.getView());
        final List<Object> posted = new ArrayList<>();
        MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center",
                (call, result) -> posted.add(call.arguments));
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host)
                    .sendBroadcastSync(new Intent("com.dp.elong.broadcast.action.login"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center", null);
        }
        assertEquals("NOTI_LOGINSUCCESS", ((Map<?, ?>) posted.get(0)).get("name"));
        // the other tab services build the same fragment for their pages
        assertEquals("customerservice_service", ((BaseV4Fragment) ((com.velralio.lib.common.support.service.flutter.ICustomerService)
                Router.getInstance().getService("customerServiceFragment")).getCustomerFragment()).getUrl());
        assertEquals("discover_home", ((BaseV4Fragment) ((com.velralio.lib.common.support.service.flutter.IDiscoverService)
                Router.getInstance().getService("discoverFragment")).getDiscoverFragment()).getUrl());
    }

    @Test
    public void storageAndAppInfoPluginsAnswerThePage() {
        openBoost("settings_home", new HashMap<>());
        Map<String, Object> set = new HashMap<>();
        set.put("key", "lastCity");
        set.put("value", "北京");
        assertEquals(true, call("com.velralio.app/kv_store", "setString", set).values.get(0));
        Map<String, Object> get = new HashMap<>();
        get.put("key", "lastCity");
        assertEquals("北京", call("com.velralio.app/kv_store", "getString", get).values.get(0));

        Answer appType = call("com.velralio.app/app_info", "isEApp", null);
        assertEquals(true, appType.values.get(0));
    }

    @Test
    public void payCallOpensThePaymentCounterAndAnswersWithItsResult() {
        ELongBoostActivity page = openBoost("hotel_orderdetail", new HashMap<>()).get();
        Map<String, Object> args = new HashMap<>();
        args.put("businessType", 1001);
        args.put("orderNo", "88001");
        args.put("productName", "Test Hotel");
        args.put("totalPrice", 398.0);
        args.put("tradeToken", "tk-1");
        Answer answer = call("com.velralio.app/pay", "pay", args);

        Intent counter = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentCounterActivity.class.getName(), counter.getComponent().getClassName());
        assertEquals("88001", counter.getStringExtra("orderId"));
        assertEquals(398.0, counter.getDoubleExtra("totalPrice", 0), 0.001);

        shadowOf(page).receiveResult(counter, Activity.RESULT_OK, new Intent());
        assertEquals(0, answer.values.get(0));
    }

    @Test
    public void closingThePageHandsItsResultBackAndPostsFlutterCallback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flutter_params_callback_id", "1");
        ActivityController<ELongBoostActivity> controller = openBoost("myelong_choosecustomer", params);
        ELongBoostActivity page = controller.get();
        final List<Object> posted = new ArrayList<>();
        MethodChannel.setDartHandler(engine().getDartExecutor(), ExternalJumpPlugin.CHANNEL, (call, result) -> {
            Map<String, Object> chosen = new HashMap<>();
            chosen.put("name", "Zhang San");
            result.success(chosen);
        });
        MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center",
                (call, result) -> posted.add(call.arguments));
        try {
            page.finish();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MethodChannel.setDartHandler(engine().getDartExecutor(), ExternalJumpPlugin.CHANNEL, null);
            MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center", null);
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<?, ?> result = JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("result"), Map.class);
        assertEquals("Zhang San", result.get("name"));
        assertEquals(1, posted.size());
        assertEquals("FlutterCallback", ((Map<?, ?>) posted.get(0)).get("name"));
    }

    @Test
    public void loginAnswersWithItsOwnCallbackIdAfterOtherAccountCalls() {
        ELongBoostActivity page = openBoost("myelong_mine", new HashMap<>()).get();
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", "login-1");
        Answer answer = call("com.velralio.app/account", "login", args);
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        call("com.velralio.app/account", "isLogin", null); // the page keeps asking while the login screen shows
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals("login-1", ((Map<?, ?>) answer.values.get(0)).get("callbackId"));
        assertEquals(1, ((Map<?, ?>) answer.values.get(0)).get("result"));
    }

    @Test
    public void accountAndAbtestPluginsAnswerFromTheAppsState() {
        openBoost("myelong_mine", new HashMap<>());
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        assertEquals(true, call("com.velralio.app/account", "isLogin", null).values.get(0));
        assertEquals(login.getString("sessionToken"), call("com.velralio.app/account", "sessionToken", null).values.get(0));

        ABTConfigResp config = new ABTConfigResp();
        config.data = new ArrayList<>();
        config.data.add(new ABTConfigResp.ABTConfigItem());
        config.data.get(0).expNo = "hotel_list_v2";
        config.data.get(0).version = "B";
        ABTUtils.getConfig().updateConfig(config);
        assertEquals("B", call("com.velralio.app/abtest", "getABTest", "hotel_list_v2").values.get(0));
    }

    @Test
    public void networkPluginAnswersWithTheServersReply() throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        openBoost("hotel_detail", new HashMap<>());
        HashMap<String, Object> param = new HashMap<>();
        param.put("hotelId", "10101002");
        Map<String, Object> args = new HashMap<>();
        args.put("path", "hotel/getHotelDetailWithoutProduct");
        args.put("param", param);
        args.put("method", "GET");
        args.put("timeOut", 15);
        final Answer answer = call("com.velralio.app/network", "request", args);
        WebPagesTest.waitFor("the server's reply", () -> !answer.values.isEmpty());
        Map<?, ?> success = (Map<?, ?>) ((Map<?, ?>) answer.values.get(0)).get("success");
        assertNotNull("the call failed: " + answer.values, success);
        assertEquals(server.store().array("hotels").getJSONObject(1).getString("hotelName"),
                ((Map<?, ?>) success.get("body")).get("name"));
    }

    @Test
    public void sharePanelAnswersTheChosenPlatform() {
        ELongBoostActivity page = openBoost("hotel_detail", new HashMap<>()).get();
        Map<String, Object> args = new HashMap<>();
        args.put("callbackId", "s1");
        args.put("copyContent", "北京前门四合院宾馆 http://m.velralio.com/hotel/10101002");
        Answer answer = call("com.velralio.app/share", "shareNews", args);
        android.app.Fragment panel = page.getFragmentManager().getFragments().get(0);
        androidx.recyclerview.widget.RecyclerView items = panel.getView().findViewById(R.id.popup_multicheck_list);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 400);
        items.getChildAt(0).findViewById(R.id.share_list_item_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s1", ((Map<?, ?>) answer.values.get(0)).get("callbackId"));
        assertEquals(4, ((Map<?, ?>) answer.values.get(0)).get("platform"));
    }

    @Test
    public void jumpCenterOpensALinkForItsResultAndPostsItAsFlutterCallback() {
        ELongBoostActivity page = openBoost("hotel_orderfill", new HashMap<>()).get();
        Map<String, Object> args = new HashMap<>();
        args.put("jumpLink", "app://jump.app/myelong/choosecustomer?fluttercallbackid=5");
        call("com.velralio.app/jump_center", "jumpToURL", args);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(ELongBoostActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("myelong_choosecustomer", chooser.getStringExtra("url"));

        final List<Map<?, ?>> posted = new ArrayList<>();
        MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center",
                (c, r) -> posted.add((Map<?, ?>) c.arguments));
        try {
            shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", "{\"name\":\"Li Si\"}"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/notification_center", null);
        }
        Map<?, ?> value = (Map<?, ?>) posted.get(0).get("value");
        assertEquals("FlutterCallback", posted.get(0).get("name"));
        assertEquals(5L, value.get("callbackId"));
        assertEquals("Li Si", ((Map<?, ?>) value.get("callbackParams")).get("name"));
    }

    @Test
    public void baseFlutterServiceBuildsAPageFragmentWithItsParameters() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", "88001");
        com.idlefish.flutterboost.containers.FlutterBoostFragment tab = (com.idlefish.flutterboost.containers.FlutterBoostFragment)
                ((com.velralio.android.flutter.remoteimpl.BaseFlutterServiceImpl) Router.getInstance().getService("baseFlutter"))
                        .createFragment("hotel/orderdetail", params);
        androidx.fragment.app.FragmentActivity host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertTrue(tab instanceof BaseV4Fragment);
        assertEquals("hotel_orderdetail", tab.getUrl());
        assertEquals("88001", tab.getUrlParams().get("orderId"));
        assertNotNull(tab.getView());
    }

    @Test
    public void myElongPluginAnswersTheHotelsTheUserViewed() throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        User.getInstance().logout(); // the device keeps the history of a guest's visits
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.velralio.hotel.activity.HotelDetailsActivity.class)
                .putExtra("hotelId", "10101001").putExtra("isFromHotelList", true).putExtra("HotelPageType", "hotel");
        com.velralio.hotel.activity.HotelDetailsActivity details =
                Robolectric.buildActivity(com.velralio.hotel.activity.HotelDetailsActivity.class, intent).setup().get();
        WebPagesTest.waitFor("the hotel's details", () -> details.getDetailsResponse() != null);
        openBoost("myelong_browsehistory", new HashMap<>());
        String history = (String) call("com.velralio.app/myelong", "getHotelBrowsingHistory", null).values.get(0);
        assertTrue(history, JSON.parseArray(history).getString(0).startsWith("10101001/"));
        call("com.velralio.app/myelong", "deleteHotelBrowsingHistory", null);
        assertTrue(!String.valueOf(call("com.velralio.app/myelong", "getHotelBrowsingHistory", null).values.get(0)).contains("10101001"));
    }

    @Test
    public void microphoneRequestAnswersTheUsersChoice() {
        com.velralio.base.utils.BaseAppInfoUtil.setGuest(false);
        ELongBoostActivity page = openBoost("customerservice_service", new HashMap<>()).get();
        Answer answer = call("com.velralio.app/permissionmanager", "requestMicrophoneUsagePermission", null);
        assertEquals(100300, shadowOf(page).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(100300, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(true, answer.values.get(0));
    }

    @Test
    public void settingsPushSwitchIsTheMineSettingsOne() {
        ELongBoostActivity page = openBoost("myelong_setting", new HashMap<>()).get();
        assertEquals(true, call("com.velralio.app/settings", "setPushSwitch", false).values.get(0));
        assertEquals(false, call("com.velralio.app/settings", "getPushSwitch", null).values.get(0));
        assertTrue(!((com.velralio.lib.common.support.service.myelong.IUCenterSettingService) Router.getInstance()
                .getService("ucenterSetting")).isPushEnabled(page));
    }

    @Test
    public void flutterPageLinkOpensTheContainerWithTheLinksRouteAndParameters() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.qualerel.urlroute.URLBridge.createOuterRouter(
                "tctclient://flutter/page?route=hotel/orderdetail&orderId=88001").start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ELongBoostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hotel_orderdetail", started.getStringExtra("url"));
        assertEquals("88001", ((Map<?, ?>) started.getSerializableExtra("url_param")).get("orderId"));
    }

    @Test
    public void customPayOpensTheHotelPaymentAndAnswersACancel() {
        ELongBoostActivity page = openBoost("hotel_orderdetail", new HashMap<>()).get();
        Answer answer = call("com.velralio.app/custom_pay", "hotelPay", "88001");
        Intent payment = shadowOf(page).getNextStartedActivity();
        assertEquals(com.velralio.hotel.activity.payment.HotelGotoPayment.class.getName(), payment.getComponent().getClassName());
        assertEquals("88001", payment.getStringExtra("orderId"));
        shadowOf(page).receiveResult(payment, Activity.RESULT_CANCELED, null);
        assertEquals("1", answer.values.get(0));
    }

    @Test
    public void addressPickedOnTheMapAnswersThePage() {
        com.velralio.base.utils.BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ELongBoostActivity page = openBoost("myelong_addressedit", new HashMap<>()).get();
        Map<String, Object> args = new HashMap<>();
        args.put("city", "北京市");
        Answer answer = call("com.velralio.app/common_info", "selectAddressFromMap", args);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(com.velralio.myelong.activity.invoice.MyElongAddressMapLocationActivity.class.getName(),
                map.getComponent().getClassName());
        assertEquals("北京市", map.getStringExtra("city"));
        com.velralio.myelong.entity.MyElongAddressEntity picked = new com.velralio.myelong.entity.MyElongAddressEntity();
        picked.addressCity = "北京市";
        picked.addressDistrict = "朝阳区";
        picked.addressName = "国贸大厦";
        shadowOf(page).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("location_address_entity", picked));
        Map<?, ?> address = (Map<?, ?>) answer.values.get(0);
        assertEquals("朝阳区", address.get("area"));
        assertEquals("", address.get("province"));
        assertEquals("国贸大厦", address.get("addressDetail"));
    }

    @Test
    public void locationPluginAnswersTheDevicesFixWithItsAddress() throws Exception {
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
        openBoost("hotel_list", new HashMap<>());
        final Answer answer = call("com.velralio.app/location", "requestLocation", new HashMap<>());
        WebPagesTest.waitFor("the fix", () -> !answer.values.isEmpty());
        Map<?, ?> reGeocode = (Map<?, ?>) ((Map<?, ?>) answer.values.get(0)).get("reGeocode");
        assertNotNull("answered " + answer.values + ", server got " + server.requests(), reGeocode);
        assertEquals("王府井", reGeocode.get("district"));
        assertEquals("北京", call("com.velralio.app/location", "city", null).values.get(0));
    }

    @Test
    public void deviceInfoPluginAnswersTheAppsDeviceFacts() throws Exception {
        openBoost("hotel_orderfill", new HashMap<>());
        Map<?, ?> info = JSON.parseObject((String) call("com.velralio.app/device_info", "getDeviceInfo", null).values.get(0));
        assertEquals(com.velralio.base.utils.DeviceInfoUtil.getDeviceId(RuntimeEnvironment.getApplication()), info.get("deviceId"));
        assertEquals(android.os.Build.VERSION.RELEASE, call("com.velralio.app/device_info", "systemVersion", null).values.get(0));
        // the device channel: whether a headset is plugged in
        assertEquals(false, call("com.velralio.app/device", "isHeadsetConnected", null).values.get(0));
        java.lang.reflect.Field held = com.velralio.android.flutter.plugins.DevicePlugin.class.getDeclaredField("context");
        held.setAccessible(true); // the engine (and its plugins' context) outlives each test's application
        android.content.Context context = (android.content.Context) held.get(
                engine().getPlugins().get(com.velralio.android.flutter.plugins.DevicePlugin.class));
        shadowOf((android.media.AudioManager) context.getSystemService(android.content.Context.AUDIO_SERVICE))
                .addOutputDevice(org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder()
                        .setType(android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        assertEquals(true, call("com.velralio.app/device", "isHeadsetConnected", null).values.get(0));
    }

    @Test
    public void switchesPluginAnswersTheServicesSwitches() {
        openBoost("hotel_list", new HashMap<>());
        com.dp.android.elong.Utils.saveAppSwitch(RuntimeEnvironment.getApplication(),
                JSON.parseObject("{\"SwitchInfos\":[{\"Key\":\"fyfSwitch\",\"IsOpen\":1},{\"Key\":\"MAPIQA\",\"IsOpen\":0}]}"));
        assertEquals(true, call("com.velralio.app/switches", "isOpen", "fyfSwitch").values.get(0));
        assertEquals(false, call("com.velralio.app/switches", "isOpen", "MAPIQA").values.get(0));
    }

    @Test
    public void tcLocationAnswersTheLastFixWithItsCity() throws Exception {
        // the last fix of the location engine (a served map SDK that needs a device and its hosts: none here)
        java.lang.reflect.Field last = com.qualerel.location.LocationClient.class.getDeclaredField("cachedPlace");
        last.setAccessible(true);
        last.set(null, new com.qualerel.location.entity.PlaceInfo.Builder().cityId("0101").cityName("北京").isChina(true)
                .locationInfo(new com.qualerel.location.entity.LocationInfo.Builder().city("北京市").build()).isCache(true).build());
        openBoost("hotel_list", new HashMap<>());
        Map<?, ?> located = (Map<?, ?>) call("com.velralio.app/TCTLocation", "appLocate", new HashMap<String, String>()).values.get(0);
        assertEquals("1", located.get("isSuccess"));
        JSONObject place = JSON.parseObject((String) located.get("info")).getJSONObject("locationInfo");
        assertEquals("0101", place.getString("cityId"));
        assertEquals("北京", place.getString("cityName"));
    }

    @Test
    public void contactsPluginAnswersThePickedContact() {
        com.velralio.base.utils.BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ELongBoostActivity page = openBoost("myelong_choosecustomer", new HashMap<>()).get();
        Answer answer = call("com.velralio.app/contacts", "selectContact", null);
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        android.net.Uri picked = android.net.Uri.parse("content://com.android.contacts/data/phones/7");
        shadowOf(page.getContentResolver()).setCursor(picked, new org.robolectric.fakes.BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "138-0013 8000" : "Zhang San";
            }

            @Override
            public void close() {
            }
        });
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("13800138000", ((Map<?, ?>) answer.values.get(0)).get("phoneNumber"));
        assertEquals("Zhang San", ((Map<?, ?>) answer.values.get(0)).get("name"));
    }

    @Test
    public void adClientInfoAnswersThePagesScreenAndDevice() {
        ELongBoostActivity page = openBoost("hotel_detail", new HashMap<>()).get();
        JSONObject info = JSON.parseObject((String) call("com.velralio.app/ADClientInfo", "getADClientInfo", null).values.get(0))
                .getJSONObject("adClientInfo");
        assertEquals(String.valueOf(page.getResources().getDisplayMetrics().widthPixels), info.getString("screenWidth"));
        assertEquals(android.os.Build.MANUFACTURER, info.getString("make"));
    }

    @Test
    public void debugPluginAnswersTheBuildsEnvironment() {
        openBoost("settings_home", new HashMap<>());
        assertEquals(com.dp.android.elong.IConfig.isDebugMode(), call("com.velralio.app/debug", "isTestApp", null).values.get(0));
        assertEquals(!com.dp.android.elong.AppConstants.enableFlagJ1,
                call("com.velralio.app/debug", "isTrainUseTestEnvironment", null).values.get(0));
    }

    @Test
    public void appLifeCycleTellsThePageWhenTheAppComesBackAndLeaves() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        pagesShown(0); // the app is in the background
        final List<Object> told = new ArrayList<>();
        MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/app_life_cycle", (c, r) -> told.add(c.method));
        try {
            ActivityController<ELongBoostActivity> page = openBoost("hotel_list", new HashMap<>());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("foreground", told.get(told.size() - 1));
            page.pause().stop();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MethodChannel.setDartHandler(engine().getDartExecutor(), "com.velralio.app/app_life_cycle", null);
        }
        assertEquals("background", told.get(told.size() - 1));
    }

    /** How many of the app's pages the event recorder counts as shown (the earlier tests' pages are left open). */
    private static void pagesShown(int count) throws Exception {
        java.lang.reflect.Field callback = com.velralio.android.tracelessdot.Savior.class.getDeclaredField("lifecycleCallback");
        callback.setAccessible(true);
        java.lang.reflect.Field shown = callback.getType().getDeclaredField("resumedCount");
        shown.setAccessible(true);
        shown.setInt(callback.get(null), count);
    }

    @Test
    public void saviorEventFromThePageIsUploadedWhenTheAppLeaves() throws Exception {
        ActivityController<ELongBoostActivity> page = openBoost("hotel_detail", new HashMap<>());
        Map<String, Object> args = new HashMap<>();
        args.put("productId", "1");
        args.put("eventId", "flutter_book_901");
        args.put("pageName", "hotel_detail");
        call("com.velralio.app/savior", "click", args);
        pagesShown(1);
        page.pause().stop();
        WebPagesTest.waitFor("the upload", () -> server.store().state("mvtLogs").toString().contains("flutter_book_901"));
    }

    @Test
    public void hotelCalendarAnswersTheChosenStay() {
        ELongBoostActivity page = openBoost("hotel_detail", new HashMap<>()).get();
        HashMap<String, Object> args = new HashMap<>();
        long today = System.currentTimeMillis();
        args.put("checkInDate", String.valueOf(today));
        args.put("checkOutDate", String.valueOf(today + 86400000L));
        args.put("cityId", "0101");
        Answer answer = call("com.velralio.app/hotel", "popHotelSearchDate", args);
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(com.velralio.hotel.activity.HotelDatePickerNewActivity.class.getName(), picker.getComponent().getClassName());
        com.velralio.lib.ui.view.calendar.HotelDatepickerParam stay =
                (com.velralio.lib.ui.view.calendar.HotelDatepickerParam) picker.getSerializableExtra("HotelDatepickerParam");
        assertEquals("0101", stay.regionId);
        stay.checkOutDate.add(java.util.Calendar.DATE, 1); // the user stays a night longer
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", stay));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject chosen = JSON.parseObject((String) answer.values.get(0));
        assertEquals(today / 1000, chosen.getLongValue("checkInDate"));
        assertEquals((today + 2 * 86400000L) / 1000, chosen.getLongValue("checkOutDate"));
    }
}
