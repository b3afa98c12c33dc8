package com.dp.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message box lists the activity notice as unread; opening it marks it read and shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    @Test
    public void openingTheNoticeMarksItReadAndShowsItsPage() {
        MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.push_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("活动公告", ((TextView) row.findViewById(R.id.push_box_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.push_box_item_new).getVisibility());

        row.findViewById(R.id.push_box_item_con).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").contains("device="));
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.push_box_item_new).getVisibility());
    }
}
