package com.dp.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qualerel.urlroute.URLBridge;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.push.utils.PushUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer;

/**
 * A pass-through push message, broadcast the way the channel SDKs hand it over, is shown as a notification
 * with the payload's title and text, and a click on it opens the payload's page; a payload that is not JSON shows
 * nothing. Once the privacy policy is agreed, the push channels start: the Xiaomi SDK's registration reaches the
 * manifest's MiPushReceiver, and the token goes to the server under the Xiaomi app name.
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
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.putExtra("message_status", "transmission_msg_arrived");
        intent.putExtra("push_server_content", payload);
        PushUtil.sendPushBroadcast(app, intent, "channel_huawei");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void transmissionMessageShowsItsNotificationWhoseClickOpensItsPage() throws Exception {
        List<Notification> shown = sendTransmission("{\"title\":\"Flash sale\",\"content\":\"Rooms from 99\","
                + "\"url\":\"https://m.travel.example/sale\",\"msgType\":\"1\",\"ex_fields\":{\"msgId\":\"m1\",\"pushId\":\"p1\"}}");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Flash sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rooms from 99", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.travel.example/sale", page.getStringExtra("url"));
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
        long end = System.currentTimeMillis() + 15000;
        while (tokens.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("server got " + server.requests() + tokens, tokens.toString().contains("/com.velralio.hotel.xiaomi=xm-token-1"));
    }
}
