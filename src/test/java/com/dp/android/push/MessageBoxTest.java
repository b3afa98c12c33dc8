package com.dp.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.activity.myelong.GeTuiJumpToHotelOrderDetailsActivity;
import com.velralio.activity.others.MessageBoxActivity;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.entity.MessageBoxItem;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A notice pushed through the Getui channel is kept for the message box: the box lists it as new with its title and
 * text; tapping it opens its page (here a hotel's details) and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    /** Where the app keeps the pushed notices (its data directory on a device). */
    private static final File BOX = new File("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");

    @Before
    @After
    public void emptyTheBox() {
        BOX.delete();
    }

    @Test
    public void aPushedNoticeIsListedInTheBoxAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        String notice = "{\"title\":\"Flash sale\",\"content\":\"Rooms from 99\",\"url\":\"gotohoteldetail:10101001\"}";
        app.sendBroadcast(new Intent("com.igexin.sdk.action.hotelapp").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", notice.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.messagebox_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Flash sale", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Rooms from 99", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_arrow).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the box takes no tap in its first 0.7 s
        View shown = list.getChildAt(0);
        assertTrue("the row shows with a size", shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        assertEquals("Flash sale", ((TextView) shown.findViewById(R.id.message_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent page = shadowOf(box).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("HotelInfoRequestParam").contains("10101001"));
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.iv_arrow).getVisibility());
    }

    @Test
    public void aPushedSecureLinkOpensItsWebPageFromTheBox() {
        Application app = RuntimeEnvironment.getApplication();
        String notice = "{\"title\":\"Flash sale\",\"content\":\"Rooms from 99\",\"url\":\"https://m.travel.example/sale\"}";
        app.sendBroadcast(new Intent("com.igexin.sdk.action.hotelapp").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", notice.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.messagebox_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the box takes no tap in its first 0.7 s
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(box).getNextStartedActivity();
        assertEquals("https://m.travel.example/sale", page.getStringExtra("pushurl"));
    }

    @Test
    public void openingANoticeKeepsTheNoticesOfOtherAccountsInTheBox() {
        ArrayList<MessageBoxItem> kept = new ArrayList<MessageBoxItem>();
        kept.add(notice("Your refund", "Sent back to your card", "gotoorderlist:1", 987654321L));
        kept.add(notice("Flash sale", "Rooms from 99", "gotohoteldetail:10101001", 0L));
        Utils.saveObject(BOX.getPath(), kept);

        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.messagebox_list);
        assertEquals(1, list.getAdapter().getCount()); // the other account's notice is not shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the box takes no tap in its first 0.7 s
        list.performItemClick(list.getChildAt(0), 0, 0);

        List<?> stored = (List<?>) Utils.restoreObject(BOX.getPath());
        assertEquals(2, stored.size());
        assertEquals("Your refund", ((MessageBoxItem) stored.get(0)).getTitle());
        assertFalse("the opened notice is kept as read", ((MessageBoxItem) stored.get(1)).isNewMessage());
    }

    @Test
    public void theOlderOfTwoPushedNoticesOpensItsOwnPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String url : new String[] {"https://m.travel.example/first", "https://m.travel.example/second"}) {
            String notice = "{\"title\":\"Sale\",\"content\":\"" + url + "\",\"url\":\"" + url + "\"}";
            app.sendBroadcast(new Intent("com.igexin.sdk.action.hotelapp").setPackage(app.getPackageName())
                    .putExtra("action", 10001).putExtra("payload", notice.getBytes(StandardCharsets.UTF_8)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("first")) {
                n.contentIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://m.travel.example/first", page.getStringExtra("url"));
    }

    @Test
    public void cancellingTheLoginForAPushedOrderLeavesWithoutAskingAgain() {
        ActivityController<GeTuiJumpToHotelOrderDetailsActivity> c = Robolectric.buildActivity(
                GeTuiJumpToHotelOrderDetailsActivity.class, new Intent().putExtra("OrderNo", 123456L)).setup();
        GeTuiJumpToHotelOrderDetailsActivity page = c.get();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        c.pause().stop().restart();
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null); // the user backs out of the login
        c.resume();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void updatingStoredMessagesByTypeKeepsEachMessage() {
        MessageDao dao = new MessageDao(RuntimeEnvironment.getApplication());
        dao.insertMessageList(Arrays.asList(message("First", 1L, 1), message("Second", 2L, 1)));
        dao.updateMessageListByType(Arrays.asList(message("First read", 1L, 2), message("Second read", 2L, 2)), 1);
        List<String> titles = new ArrayList<String>();
        for (Message m : dao.getMessagesByType(2)) {
            titles.add(m.title);
        }
        assertEquals(Arrays.asList("First read", "Second read"), titles);
    }

    private static Message message(String title, long time, int type) {
        Message message = new Message();
        message.title = title;
        message.time = time;
        message.type = type;
        return message;
    }

    private static MessageBoxItem notice(String title, String content, String url, long cardNo) {
        MessageBoxItem item = new MessageBoxItem();
        item.setTitle(title);
        item.setContent(content);
        item.seturlstr(url);
        item.setmDate("2026-12-01 10:00:00");
        item.setElongCardNo(cardNo);
        return item;
    }
}
