package com.velralio.hotel.activity.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.entity.CommentScore;
import com.velralio.hotel.entity.HotelCommentDraftEntity;
import com.velralio.hotel.utils.HotelCommentDraftUtils;
import com.velralio.hotel.ui.ScrollableEditText;
import com.velralio.hotel.ui.SimpleRatingBar;
import com.velralio.myelong.usermanager.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.math.BigDecimal;
import java.time.Duration;

import stubserver.ReplacementServer;

/**
 * Comment fill-in (route hotel.hotelsubmitcomment): a logged-in guest rates a checked-out stay,
 * picks the trip type, writes the comment and submits; the server keeps the comment and the page
 * goes on to the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelCommentFillinTest {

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

    @Test
    public void ratedCommentIsSubmittedAndSuccessPageOpens() throws Exception {
        MyElongHotelCommentFillinActivity page = submit(ConnectivityManager.TYPE_WIFI, 4, "旅行的李雷", "房间干净，早餐丰富，服务周到");

        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(page).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("no page after submitting; server got " + server.requests(), next);
        assertEquals(MyElongHotelCommentSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("900003", next.getStringExtra("orderId"));
        assertTrue("the server keeps the comment", server.store().order(900003L).getBooleanValue("commented"));
    }

    /** Over mobile data (no Wi-Fi) the comment is submitted as well. */
    @Test
    public void commentIsSubmittedOverMobileData() throws Exception {
        server.store().order(900003L).put("commented", false);
        submit(ConnectivityManager.TYPE_MOBILE, 5, "旅行的韩梅梅", "位置方便，房间安静，前台热情");

        long end = System.currentTimeMillis() + 15000;
        while (!server.store().order(900003L).getBooleanValue("commented") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        boolean sent = server.store().order(900003L).getBooleanValue("commented");
        // the stay can be commented once; the other case comments it again
        server.store().order(900003L).put("commented", false);
        assertTrue("the comment was not sent; server got " + server.requests(), sent);
    }

    /** A restored draft whose rating is then changed asks to save instead of closing. */
    @Test
    public void changedRatingOfARestoredDraftAsksToSave() {
        HotelCommentDraftEntity draft = new HotelCommentDraftEntity();
        draft.setHotelComment(new HotelCommentDraftEntity.HotelComment());
        draft.getHotelComment().OrderId = "900099";
        draft.getHotelComment().NickName = "";
        draft.getHotelComment().Content = "";
        draft.getHotelComment().travelType = -1;
        CommentScore score = new CommentScore();
        score.setFacilityScore(BigDecimal.valueOf(3));
        score.setServiceScore(BigDecimal.valueOf(3));
        score.setSanitationScore(BigDecimal.valueOf(3));
        score.setPositionScore(BigDecimal.valueOf(3));
        draft.getHotelComment().commentScore = score;
        HotelCommentDraftUtils.getInstance(RuntimeEnvironment.getApplication()).add(draft);
        JSONObject stay = new JSONObject();
        stay.put("OrderID", "900099");
        stay.put("HotelName", "北京前门四合院宾馆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyElongHotelCommentFillinActivity.class)
                .putExtra("commentData", stay.toJSONString());
        try {
            MyElongHotelCommentFillinActivity page = Robolectric.buildActivity(MyElongHotelCommentFillinActivity.class, intent)
                    .setup().get();
            ((SimpleRatingBar) page.findViewById(R.id.ratingBar_amenities)).setRating(5);
            page.back();
            assertFalse("the changed rating was dropped without asking", page.isFinishing());
        } finally {
            HotelCommentDraftUtils.getInstance(RuntimeEnvironment.getApplication()).remove("900099");
        }
    }

    /** A stay's first draft is kept when the guest goes back and confirms saving it. */
    @Test
    public void firstDraftIsSavedFromTheBackDialog() {
        // a user with a phone number, so the page asks for no binding
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("name", user.getString("name"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        JSONObject stay = new JSONObject();
        stay.put("OrderID", "900098");
        stay.put("HotelName", "北京前门四合院宾馆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyElongHotelCommentFillinActivity.class)
                .putExtra("commentData", stay.toJSONString());
        try {
            MyElongHotelCommentFillinActivity page = Robolectric.buildActivity(MyElongHotelCommentFillinActivity.class, intent)
                    .setup().get();
            ((SimpleRatingBar) page.findViewById(R.id.ratingBar_service)).setRating(4);
            ((ScrollableEditText) page.findViewById(R.id.hotelcomment_publish_content)).setText("房间安静，床很软");
            page.back();
            // the dialog takes one tap per 700 ms; the guest reads it first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog asked = ShadowDialog.getLatestDialog();
            assertNotNull("going back did not ask to save the draft", asked);
            // 确定 saves the draft
            asked.findViewById(R.id.tv_btn_second).performClick();
            assertTrue(page.isFinishing());
            HotelCommentDraftEntity saved = HotelCommentDraftUtils.getInstance(RuntimeEnvironment.getApplication()).get("900098");
            assertNotNull("the draft was not kept", saved);
            assertEquals("房间安静，床很软", saved.getHotelComment().Content);
        } finally {
            HotelCommentDraftUtils.getInstance(RuntimeEnvironment.getApplication()).remove("900098");
        }
    }

    /** Logs the first user in on the given network, rates the stay 900003, fills the page in and submits. */
    private static MyElongHotelCommentFillinActivity submit(int networkType, int rating, String name, String comment) {
        ELongOkHttp.getInstance().resumeRetries();
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("name", user.getString("name"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));

        JSONObject stay = new JSONObject();
        stay.put("OrderID", "900003");
        stay.put("HotelId", "10101002");
        stay.put("HotelName", "北京前门四合院宾馆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyElongHotelCommentFillinActivity.class)
                .putExtra("commentData", stay.toJSONString());
        MyElongHotelCommentFillinActivity page = Robolectric.buildActivity(MyElongHotelCommentFillinActivity.class, intent)
                .setup().get();

        for (int bar : new int[]{R.id.ratingBar_amenities, R.id.ratingBar_service, R.id.ratingBar_healthy, R.id.ratingBar_location}) {
            ((SimpleRatingBar) page.findViewById(bar)).setRating(rating);
        }
        // the page takes one tap per 700 ms; the guest taps at a reading pace
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.cfl_radiobutton_business).performClick();
        ((EditText) page.findViewById(R.id.et_comment_username)).setText(name);
        ((ScrollableEditText) page.findViewById(R.id.hotelcomment_publish_content)).setText(comment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.hotelcomment_publish_submit).performClick();
        return page;
    }
}
