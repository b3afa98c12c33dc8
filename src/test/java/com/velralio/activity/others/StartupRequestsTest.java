package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.igexin.sdk.PushManager;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * The start's requests reach the replacement server and the app applies the answers: the launcher
 * saves the app switches the version info turns on for this version and the URL white list of the
 * app config; the home page shows the order badge from the order counts and binds the push id the Getui SDK hands to
 * the manifest's GeTuiPushReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupRequestsTest {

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

    @After
    public void end() throws Exception {
        com.velralio.myelong.MineTabTest.settle();
    }

    @Test
    public void launcherAppliesSwitchesAndWhiteList() throws Exception {
        // one switch this version (the manifest's 1.0) reaches, one it does not
        server.store().object("app").getJSONArray("switches").add(JSON.parseObject("{\"key\":\"netOld\",\"isOpen\":1,\"minVersion\":\"0.9\"}"));
        server.store().object("app").getJSONArray("switches").add(JSON.parseObject("{\"key\":\"netNew\",\"isOpen\":1,\"minVersion\":\"99.0\"}"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), AppGuidActivity.class.getName());
        ActivityController<AppGuidActivity> controller = Robolectric.buildActivity(AppGuidActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment consent = controller.get().getFragmentManager().findFragmentByTag("UserPrivacyPolicyDialogFragment");
        if (consent != null) {
            ((DialogFragment) consent).getDialog().findViewById(R.id.tv_btn_yes).performClick();
        }
        waitFor(() -> Utils.getAppSwitch("netOld", false) && BasePrefUtil.getEncrypted("URL_WHITE_LIST") != null);
        assertFalse(Utils.getAppSwitch("netNew", true));
        assertEquals(server.store().object("app").getJSONObject("appConfig").getString("daoliu_url"),
                BasePrefUtil.getEncrypted("URL_WHITE_LIST"));
        controller.pause().stop().destroy();
    }

    @Test
    public void homeShowsOrderBadgeAndBindsPush() throws Exception {
        JSONObject user = server.store().user("13800000001");
        JSONObject answer = new JSONObject();
        answer.put("enUid", user.getString("cardNo"));
        answer.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
        PushManager.getInstance().setTestClientId("push-net-1");
        AppConstants.isBindUserPush = false;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class).putExtra("isFromGuid", true);
        ActivityController<TabHomeActivity> controller = Robolectric.buildActivity(TabHomeActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle(); // the Getui SDK's client id arrives
        controller.start().postCreate(null).resume().visible();
        // user 1 has one order waiting for payment and one stay to comment on (orders.json)
        waitFor(() -> TabHomeActivity.hotelPendingPaymentOrderNum == 1 && AppConstants.isBindUserPush);
        assertEquals(1, TabHomeActivity.hotelCommentOrderNum);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tv_myelong_red_message_num).getVisibility());
        assertEquals("push-net-1", server.store().state("pushBindings").get(user.getString("cardNo")));
        // the version check goes out beside the order count: the server logs it once answered
        waitFor(() -> server.requests().toString().contains("/mtools/getVersionInfo"));
        assertTrue(server.requests().toString().contains("/mtools/getVersionInfo"));
        controller.pause().stop().destroy();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("not applied; server got " + server.requests(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }
}
