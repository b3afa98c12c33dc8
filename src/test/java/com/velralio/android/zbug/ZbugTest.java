package com.velralio.android.zbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.zbug.activity.CreateBugActivity;
import com.velralio.android.zbug.activity.LoginActivity;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.imageselectors.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * The bug reporter (com.velralio.android.zbug) against the replacement server's bug tracker: logging in (the sid
 * and the pick lists saved), a wrong password, reporting a bug with two pictures picked in the
 * photo picker, the empty-title message, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbugTest {

    private static ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        synchronized (ZbugTest.class) {
            if (server == null) {
                server = ReplacementServer.start(0);
            }
        }
        System.setProperty("server_url", server.url());
        // the app has started and the user passed the privacy consent: requests go out
        ELongOkHttp.getInstance().resumeRetries();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what + "; server got " + server.requests() + ", last toast " + ShadowToast.getTextOfLatestToast());
    }

    private static boolean finished(Activity a) {
        return a.isFinishing() || a.isDestroyed();
    }

    /** One call to the tracker as a plain JSON post (to set up a logged-in state). */
    private static JSONObject call(String action, JSONObject params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "mtools/zbug/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(params.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return JSONObject.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Logged in as the tester, saved the way LoginActivity saves it (sid and getInfo answer). */
    private static String loggedIn() throws Exception {
        JSONObject login = new JSONObject();
        login.put("username", "tester");
        login.put("password", "zbug123");
        String sid = call("login", login).getString("sid");
        JSONObject info = new JSONObject();
        info.put("sid", sid);
        info.put("client", "20");
        prefs().edit().putString("login_sid", sid).putString("dataInfo", call("getInfo", info).toJSONString()).commit();
        return sid;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logIn_savesSidAndPickLists() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_logout).getVisibility());

        type(a, R.id.et_login_account, "tester");
        type(a, R.id.et_login_password, "zbug123");
        shadowOf(Looper.getMainLooper()).idle();
        TextView login = a.findViewById(R.id.et_login_sub);
        assertTrue("登录 shows with a size", login.isShown() && login.getWidth() > 0 && login.getHeight() > 0);
        assertEquals("登录", login.getText().toString());
        login.performClick();
        waitFor("login and lists", () -> finished(a));

        String sid = prefs().getString("login_sid", "");
        assertEquals("tester", server.store().state("zbugSessions").get(sid));
        JSONObject info = JSONObject.parseObject(prefs().getString("dataInfo", null));
        assertEquals("酒店App Android", info.getJSONArray("products").getJSONObject(0).getString("value"));
        assertEquals("数据拉取成功", toast());
    }

    @Test
    public void logIn_wrongPassword_showsServerMessage() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_account, "tester");
        type(a, R.id.et_login_password, "wrong");
        a.findViewById(R.id.et_login_sub).performClick();
        waitFor("the answer", () -> "账号或密码错误".equals(toast()));

        assertFalse(finished(a));
        assertEquals("", prefs().getString("login_sid", ""));
    }

    @Test
    public void reportBug_withTwoPictures() throws Exception {
        loggedIn();
        CreateBugActivity a = Robolectric.buildActivity(CreateBugActivity.class).setup().get();

        // the photo picker is asked for pictures; the user picks two
        a.findViewById(R.id.bt_create_bug_select_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("first.png", 120));
        picked.add(picture("second.png", 300));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        TextView count = a.findViewById(R.id.tv_create_bug_select_image);
        waitFor("both uploads", () -> count.getText().toString().equals("已选图片：2"));

        type(a, R.id.et_create_bug_title, "酒店列表价格不刷新");
        type(a, R.id.et_create_bug_steps, "切换日期后返回列表");
        type(a, R.id.et_create_bug_result, "价格仍是旧日期的");
        type(a, R.id.et_create_bug_expect, "价格按新日期显示");
        a.findViewById(R.id.bt_create_bug_sub).performClick();
        waitFor("the bug created", () -> finished(a));
        assertEquals("创建成功", toast());

        JSONObject bug = null;
        for (Object o : server.store().state("zbugBugs").values()) {
            if ("酒店列表价格不刷新".equals(((JSONObject) o).getString("title"))) {
                bug = (JSONObject) o;
            }
        }
        assertNotNull("bug stored", bug);
        assertEquals("tester", bug.getString("openedBy"));
        assertEquals("1", bug.getString("product"));
        assertEquals(2, bug.getJSONArray("images").size());
        assertTrue(bug.getString("steps").contains("价格按新日期显示"));
        byte[] stored = (byte[]) server.store().state("zbugImages").get(bug.getJSONArray("images").getString(1));
        assertEquals(300, stored.length);
    }

    @Test
    public void reportBug_onePictureRefused_theNextStillUploads() throws Exception {
        loggedIn();
        CreateBugActivity a = Robolectric.buildActivity(CreateBugActivity.class).setup().get();
        a.findViewById(R.id.bt_create_bug_select_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // the middle one is an empty file, which the tracker refuses (图片为空)
        File empty = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.png");
        new FileOutputStream(empty).close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("first.png", 120));
        picked.add(empty.getAbsolutePath());
        picked.add(picture("third.png", 300));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        TextView count = a.findViewById(R.id.tv_create_bug_select_image);
        waitFor("the third picture uploaded", () -> count.getText().toString().equals("已选图片：2"));
    }

    @Test
    public void reportBug_emptyTitle_showsMessage() throws Exception {
        loggedIn();
        CreateBugActivity a = Robolectric.buildActivity(CreateBugActivity.class).setup().get();
        type(a, R.id.et_create_bug_steps, "打开首页");
        type(a, R.id.et_create_bug_result, "白屏");
        type(a, R.id.et_create_bug_expect, "显示首页");
        a.findViewById(R.id.bt_create_bug_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("标题不能为空", toast());
        assertFalse(finished(a));
        assertFalse(server.requests().toString().contains("createBug"));
    }

    @Test
    public void logOut_endsTheSession() throws Exception {
        String sid = loggedIn();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_logout).getVisibility());

        a.findViewById(R.id.btn_logout).performClick();
        waitFor("logout", () -> finished(a));

        assertEquals("", prefs().getString("login_sid", null));
        assertNull(server.store().state("zbugSessions").get(sid));
    }

    /** A picture file of the given size in the app's files folder (PNG signature, then filler). */
    private static String picture(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] data = new byte[size];
        byte[] sig = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        System.arraycopy(sig, 0, data, 0, sig.length);
        for (int i = sig.length; i < size; i++) {
            data[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f.getAbsolutePath();
    }
}
