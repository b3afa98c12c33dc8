package com.dp.android.push;

import static com.dp.android.web.WebPagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.urlroute.URLBridge;
import com.velralio.activity.others.AddChannelActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.ui.R;
import com.velralio.push.utils.PushUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer;

/**
 * A pass-through push message, broadcast the way the channel SDKs hand it over, is shown as a notification
 * with the payload's title and text (its arrival fed back to the server), and a click on it opens the payload's page (the
 * opening fed back, the message marked read); a payload that is not JSON shows
 * nothing. A message linking "gotocustom" opens the my tools page even when the home tab never ran: it
 * lists the five tools, and those the user ticks are kept, with the tools' order, in the "homepage" settings. Once the
 * privacy policy is agreed, the push channels start: the Xiaomi SDK's registration reaches the manifest's
 * MiPushReceiver, and the token goes to the server under the Xiaomi app name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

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

    private static List<Notification> sendTransmission(String payload) {
        return sendTransmission(payload, "channel_huawei");
    }

    private static List<Notification> sendTransmission(String payload, String channel) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.putExtra("message_status", "transmission_msg_arrived");
        intent.putExtra("push_server_content", payload);
        PushUtil.sendPushBroadcast(app, intent, channel);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void transmissionMessageShowsItsNotificationWhoseClickOpensItsPage() throws Exception {
        ELongOkHttp.getInstance().resumeRetries(); // requests go out as after the privacy consent
        List<Notification> shown = sendTransmission("{\"title\":\"Flash sale\",\"content\":\"Rooms from 99\","
                + "\"url\":\"https://m.travel.example/sale\",\"msgType\":\"1\",\"ex_fields\":{\"activeid\":\"a1\",\"msgId\":\"m1\",\"pushId\":\"p1\"}}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Flash sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rooms from 99", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.travel.example/sale", page.getStringExtra("url"));
        // arrival and opening are fed back, and the message is marked read
        Map<String, Object> feedback = server.store().state("pushFeedback");
        waitFor("the message's feedback", () -> feedback.size() == 2 && !server.store().state("messageStates").isEmpty());
        assertEquals("m1", feedback.get("a1/5"));
        assertEquals("m1", feedback.get("a1/6"));
        assertEquals("read", server.store().state("messageStates").get("a1"));
    }

    @Test
    public void myToolsMessageOpensTheToolsPageWhoseTicksAreKept() throws Exception {
        List<Notification> shown = sendTransmission("{\"title\":\"New tools\",\"content\":\"Sort your tools\","
                + "\"url\":\"gotocustom\",\"msgType\":\"1\",\"ex_fields\":{\"activeid\":\"a1\",\"msgId\":\"m1\",\"pushId\":\"p1\"}}",
                "channel_getui");
        assertEquals(1, shown.size());
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddChannelActivity.class.getName(), page.getComponent().getClassName());

        TabHomeActivity.mPref = null; // the home tab never ran
        AddChannelActivity tools = Robolectric.buildActivity(AddChannelActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = tools.findViewById(R.id.draglistview);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(
                    ((TextView) list.getChildAt(i).findViewById(R.id.channel_title)).getText());
        }
        assertEquals("航班动态 | 旅行清单 | 汇率换算 | 打车 | 攻略", titles.toString());
        list.getChildAt(1).findViewById(R.id.check).performClick(); // 旅行清单
        list.getChildAt(2).findViewById(R.id.channel_content).performClick(); // 汇率换算
        tools.findViewById(R.id.myelong_personal_center_head_ok).performClick(); // 完成

        assertTrue(tools.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tools).getResultCode());
        assertEquals("1;2;", shadowOf(tools).getResultIntent().getStringExtra("id"));
        SharedPreferences homepage = tools.getSharedPreferences("homepage", Context.MODE_PRIVATE);
        assertEquals("1;2;", homepage.getString("channel_in_home", null));
        assertEquals("0;1;2;4;5;", homepage.getString("all_channel_order", null));
    }

    @Test
    public void theOlderOfTwoNotificationsOpensItsOwnPage() throws Exception {
        sendTransmission("{\"title\":\"Sale\",\"content\":\"First\",\"url\":\"https://m.travel.example/first\",\"msgType\":\"1\"}");
        List<Notification> shown = sendTransmission("{\"title\":\"Sale\",\"content\":\"Second\","
                + "\"url\":\"https://m.travel.example/second\",\"msgType\":\"1\"}");
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            if ("First".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                n.contentIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://m.travel.example/first", page.getStringExtra("url"));
    }

    @Test
    public void unreadablePayloadShowsNothing() {
        assertTrue(sendTransmission("not json").isEmpty());
    }

    @Test
    public void xiaomiRegistrationUploadsItsToken() throws Exception {
        MiPushClient.setTestRegId("xm-token-1");
        BaseAppInfoUtil.setGuest(false);
        BaseAppInfoUtil.recordPrivacyPolicyAgreed();
        URLBridge.createInnerRouter("initializer", "privacy").start(RuntimeEnvironment.getApplication());
        Map<String, Object> tokens = server.store().state("pushTokens");
        waitFor("the push token", () -> !tokens.isEmpty());
        assertTrue("server got " + server.requests() + tokens, tokens.toString().contains("/com.velralio.hotel.xiaomi=xm-token-1"));
    }

}
