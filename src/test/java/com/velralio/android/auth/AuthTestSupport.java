package com.velralio.android.auth;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.myelong.usermanager.User;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.ReplacementServer;

/**
 * What the login part's tests share: the replacement server (started once, the app's server
 * setting pointed at it), waiting for its answers, reading the codes it issued as a user reads an
 * SMS, logging a user in on the server's side.
 */
final class AuthTestSupport {
    static ReplacementServer server;

    private AuthTestSupport() {
    }

    static synchronized ReplacementServer server() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("server_url", server.url());
        }
        return server;
    }

    /** Each test starts logged out, with no countdown running. */
    static void reset() throws Exception {
        // the app has started: requests go out (AppGuidActivity resumes them after the consent)
        ELongOkHttp.getInstance().resumeRetries();
        // taps are let through again (a tap's re-enable post dies with the previous test's looper)
        Field tapsEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsEnabled.setAccessible(true);
        tapsEnabled.setBoolean(null, true);
        // the device has been up a while (the screens ignore taps in their first 700 ms of uptime)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        User.getInstance().logout();
        AppConstants.lastSyncTimeA = 0;
        AppConstants.lastSyncTimeE = 0;
        AppConstants.LOGIN_FORGET_PASSWORD_TIMES_REMAIN = 0;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                // the user reads the answer before the next tap
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what + "; server got " + server().requests() + ", last toast " + ShadowToast.getTextOfLatestToast());
    }

    /** A second passes, as between a user's taps (the screens ignore a tap within 700 ms of the last). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The SMS code the server sent to the number for the purpose (login, resetPwd, bindOld, bindNew). */
    static String smsCode(String mobile, String purpose) throws Exception {
        Object code = server().store().state("smsCodes").get(purpose + ":" + mobile);
        return code == null ? null : code.toString();
    }

    /** The image code the server drew last (its picture shows these digits). */
    static String imageCode() throws Exception {
        Map<String, Object> codes = server().store().state("imageCodes");
        return codes.isEmpty() ? null : codes.values().iterator().next().toString();
    }

    /** A user of the test's own (so tests that change a user do not touch the seed users). */
    static JSONObject newUser(String mobile, String password) throws Exception {
        JSONObject u = new JSONObject(true);
        u.put("cardNo", "2400000009" + server().store().randomDigits(8));
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("name", "测试用户");
        u.put("userLevel", 1);
        server().store().array("users").add(u);
        return u;
    }

    /** Logs the user with this mobile in: a session from the server, stored the way a login answer is. */
    static void loginAs(String mobile) throws Exception {
        JSONObject u = server().store().user(mobile);
        JSONObject answer = new JSONObject();
        answer.put("enUid", u.getString("cardNo"));
        answer.put("name", u.getString("name"));
        answer.put("phoneNo", u.getString("mobile"));
        answer.put("sessionToken", server().store().issueSession(u.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    /** Texts of the latest dialog shown, or "" when none. */
    static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (TextView t : texts(d.getWindow().getDecorView())) {
            sb.append(t.getText()).append('\n');
        }
        return sb.toString();
    }

    static List<TextView> texts(View root) {
        List<TextView> r = new ArrayList<>();
        collect(root, r);
        return r;
    }

    private static void collect(View v, List<TextView> r) {
        if (v instanceof TextView) {
            r.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), r);
            }
        }
    }

    static boolean finished(Activity a) {
        return a.isFinishing() || a.isDestroyed();
    }
}
