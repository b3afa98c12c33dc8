package com.dp.android.elong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.usermanager.User;
import com.velralio.zxing.activity.QrcodeWebLoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ReplacementServer;
import stubserver.Reply;

/**
 * The old request stack's error paths (JSONAsyncTask, JSONHelper, BaseActivity.checkResponse): the PC web login
 * confirmation answered IsError shows the server's ErrorMessage; answered with an HTTP error status it shows the server
 * error; with the server down it shows the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONAsyncTaskErrorTest {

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

    @Before
    public void login() {
        JSONObject user = server.store().user("13800000001");
        JSONObject answer = new JSONObject();
        answer.put("enUid", user.getString("cardNo"));
        answer.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    @Test
    public void anIsErrorAnswerShowsItsMessage() throws Exception {
        server.failNext("/user/loginWebByApp", "WEB_SESSION_EXPIRED", "二维码已失效，请重新扫描");
        assertEquals("二维码已失效，请重新扫描", confirmWebLogin());
    }

    @Test
    public void aServerThatIsDownShowsTheNetworkError() throws Exception {
        ReplacementServer gone = ReplacementServer.start(0);
        System.setProperty("server_url", gone.url());
        gone.stop();
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), confirmWebLogin());
        } finally {
            System.setProperty("server_url", server.url());
        }
    }

    @Test
    public void anHttpErrorStatusShowsTheServerError() throws Exception {
        ReplacementServer failing = ReplacementServer.start(0);
        failing.handle("/user/loginWebByApp", req -> Reply.raw(503, "text/plain;charset=utf-8", new byte[0]));
        System.setProperty("server_url", failing.url());
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_error), confirmWebLogin());
        } finally {
            System.setProperty("server_url", server.url());
            failing.stop();
        }
    }

    /** Opens the confirmation for a scanned web session and returns the toast it ends with. */
    private static String confirmWebLogin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeWebLoginActivity.class).putExtra("WebSessionId", "ws-1");
        Robolectric.buildActivity(QrcodeWebLoginActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null) {
            assertTrue("no toast; server got " + server.requests(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
