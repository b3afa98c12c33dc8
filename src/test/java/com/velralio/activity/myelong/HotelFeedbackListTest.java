package com.velralio.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.ReplacementServer;

/**
 * Hotel check-in feedback (push "gotohotelfeedback"): the logged-in user's list holds the stays of the last six
 * months that can take a feedback, or already have one; stays still to come and cancelled orders stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelFeedbackListTest {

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
    public void loggedIn() {
        // the app holds requests until its launcher starts; this test opens the list directly
        ELongOkHttp.getInstance().resumeRetries();
        JSONObject u = server.store().user("13800000001");
        JSONObject answer = new JSONObject();
        answer.put("enUid", u.getString("cardNo"));
        answer.put("name", u.getString("name"));
        answer.put("phoneNo", u.getString("mobile"));
        answer.put("sessionToken", server.store().issueSession(u.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    @Test
    public void listShowsStaysOpenForFeedbackAndGivenOnes() throws Exception {
        server.store().state("core:feedback").put("900004", true);
        MyElongUserFeedBackHotelListActivity page = Robolectric.buildActivity(MyElongUserFeedBackHotelListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.myelong_hotel_feedback_list);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("list shown; server got " + server.requests(), list.getAdapter() != null);

        // 900001/900002 are still to come, 900005 is cancelled
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("去反馈", text(rows.getView(0, null, list), R.id.feed_back_status_desc));
        assertEquals("已反馈", text(rows.getView(1, null, list), R.id.feed_back_status_desc));
    }

    @Test
    public void aFailedStatusReplyClosesTheLoadingDialog() throws Exception {
        server.failNext("/myelong/getFeedbackStatusList", "SYSTEM_BUSY", "系统繁忙，请稍后再试");
        Robolectric.buildActivity(MyElongUserFeedBackHotelListActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("loading shown", loading != null && loading.isShowing());
        long end = System.currentTimeMillis() + 15000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertFalse("loading closed; server got " + server.requests(), loading.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
