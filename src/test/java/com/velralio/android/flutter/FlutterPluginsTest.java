package com.velralio.android.flutter;

import static com.velralio.android.flutter.FlutterContainerTest.call;
import static com.velralio.android.flutter.FlutterContainerTest.openBoost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.BehaviourLogTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter plugin families FlutterContainerTest leaves out: the test plays the page's call through the engine
 * stand-in's channel and checks the answer or the effect the app's own code gives.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        FlutterContainerTest.startServer();
    }

    @Test
    public void behaviorTrackDataReachesTheTraceCollector() throws Exception {
        openBoost("hotel_detail", new HashMap<>());
        Map<String, String> data = new HashMap<>();
        data.put("type", "flutter-exception");
        data.put("level", "9");
        data.put("data", "hotel_detail: price is null");
        call("com.velralio.app/behaviorTrack", "addTrackData", data);
        JSONArray batch = BehaviourLogTest.batchWith(FlutterContainerTest.server, "traceLogs",
                log -> "hotel_detail: price is null".equals(log.getString("data")));
        assertEquals("flutter-exception", ((JSONObject) batch.get(batch.size() - 1)).getString("type"));
    }

    @Test
    public void trackedFlutterPageReachesTheTraceCollectorWhenTheAppLeaves() throws Exception {
        ActivityController<ELongBoostActivity> page = openBoost("hotel_orderdetail", new HashMap<>());
        Map<String, String> args = new HashMap<>();
        args.put("pageName", "hotel_orderdetail");
        call("com.velralio.app/track", "trackPageName", args);
        page.pause().stop(); // the app goes to the background: the kept entries are sent
        BehaviourLogTest.batchWith(FlutterContainerTest.server, "traceLogs",
                log -> "page-flutter".equals(log.getString("type")) && "hotel_orderdetail".equals(log.getString("pageName")));
    }

    @Test
    public void analyticsChannelSetsTheChannelTheAppsRecordsCarry() {
        openBoost("hotel_list", new HashMap<>());
        Map<String, String> args = new HashMap<>();
        args.put("ch", "flutterhotel");
        call("com.velralio.app/analytics", "setch", args);
        assertEquals("flutterhotel", com.velralio.utils.MVTTools.getCH());
    }

    @Test
    public void weixinAuthAnswersTheAccountTheEntryScreenBound() throws Exception {
        ELongBoostActivity page = openBoost("myelong_setting", new HashMap<>()).get();
        assertEquals(false, call("com.velralio.app/weixin", "isInstalled", null).values.get(0));
        android.content.ComponentName weixin = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(weixin);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(weixin, launcher);
        assertEquals(true, call("com.velralio.app/weixin", "isInstalled", null).values.get(0));
        FlutterContainerTest.Answer answer = call("com.velralio.app/weixin", "auth", true);
        Intent entry = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(com.velralio.hotel.ui.wxapi.WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra("isSetting", false));
        // what the entry screen keeps of WeChat's answer before it returns
        com.velralio.common.utils.CommonWXUtil.saveWxOpenId(page, "o-7001");
        com.velralio.common.utils.CommonWXUtil.saveWxUnionId(page, "u-7001");
        shadowOf(page).receiveResult(entry, Activity.RESULT_OK, new Intent());
        Map<?, ?> account = (Map<?, ?>) answer.values.get(0);
        assertEquals("o-7001", account.get("openId"));
        assertEquals("u-7001", account.get("unionId"));
    }

    @Test
    public void imageSaverWritesThePagesPictureAndFoldersAreTheApps() throws Exception {
        ELongBoostActivity page = openBoost("hotel_photos", new HashMap<>()).get();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        String path = (String) call("com.velralio.app/image_saver", "saveImage", picture).values.get(0);
        assertTrue(java.util.Arrays.equals(picture, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path))));
        // the engine lives on from the first test's Application: its folders are that one's
        assertEquals(page.getCacheDir().getName(), new java.io.File((String) call("plugins.flutter.io/path_provider",
                "getTemporaryDirectory", null).values.get(0)).getName());
        assertEquals(page.getDatabasePath("x.db").getParentFile().getName(), new java.io.File((String) call(
                "com.tekartik.sqflite", "getDatabasesPath", null).values.get(0)).getName());
    }

    @Test
    public void imagePickedFromTheGalleryComesBackScaledToThePagesSize() throws Exception {
        ELongBoostActivity page = openBoost("hotel_commentfill", new HashMap<>()).get();
        java.io.File photo = new java.io.File(page.getFilesDir(), "room.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.RGB_565)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("source", 1);
        args.put("maxWidth", 100.0);
        FlutterContainerTest.Answer answer = call("plugins.flutter.io/image_picker", "pickImage", args);
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile((String) answer.values.get(0), size);
        assertEquals(100, size.outWidth);
        assertEquals(75, size.outHeight);
    }

    @Test
    public void portraitPickedWithBothMaximaFitsInsideThem() throws Exception {
        ELongBoostActivity page = openBoost("hotel_commentfill", new HashMap<>()).get();
        java.io.File photo = new java.io.File(page.getFilesDir(), "portrait.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.RGB_565)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("source", 1);
        args.put("maxWidth", 100.0);
        args.put("maxHeight", 120.0);
        FlutterContainerTest.Answer answer = call("plugins.flutter.io/image_picker", "pickImage", args);
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile((String) answer.values.get(0), size);
        assertEquals(90, size.outWidth);
        assertEquals(120, size.outHeight);
    }
}
