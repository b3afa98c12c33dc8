package com.qualerel.android.rn.module.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.rn.R;
import com.qualerel.calendar.view.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.ReplacementServer;

/**
 * The RN date picker shows the given range with the server's holiday names on their days and returns the tapped day;
 * the RN price calendar shows its tips and the caller's marks on their days.
 */
@RunWith(RobolectricTestRunner.class)
public class RnCalendarTest {

    private static TextView cell(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = cell(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void holidayDayIsLabelledAndReturned() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle range = new Bundle();
            range.putString("startDate", "2027-01-01");
            range.putString("endDate", "2027-01-20");
            range.putString("selectedDate", "2027-01-05");
            RNCalendarActivity.start(host, range, 7);
            Intent started = shadowOf(host).getNextStartedActivity();
            RNCalendarActivity page = Robolectric.buildActivity(RNCalendarActivity.class, started).setup().get();
            CalendarPickerView calendar = page.findViewById(R.id.calendar_view);
            TextView newYear = null;
            long end = System.currentTimeMillis() + 15000;
            while (newYear == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                newYear = cell(calendar.getAdapter().getView(0, null, calendar), "元旦");
            }
            assertNotNull("server got " + server.requests(), newYear);
            newYear.performClick();
            assertEquals("2027-01-01", shadowOf(page).getResultIntent().getStringExtra("selectedDate"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void priceCalendarShowsMarksAndTips() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            Bundle mark = new Bundle();
            mark.putString("date", "2027-01-08");
            mark.putString("text", "满房");
            ArrayList<Bundle> marks = new ArrayList<>();
            marks.add(mark);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RNPriceCalendarActivity.class)
                    .putExtra("startDate", "2027-01-01").putExtra("endDate", "2027-01-20")
                    .putExtra("selectedDate", "2027-01-05").putExtra("tips", "价格以下单页为准").putExtra("markDate", marks)
                    .putExtra("title", "入住日期").putExtra("subTitle", "当地时间");
            RNPriceCalendarActivity page = Robolectric.buildActivity(RNPriceCalendarActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("入住日期  当地时间", page.getTitleView().getText().toString());
            assertEquals("价格以下单页为准", ((TextView) page.findViewById(R.id.tv_start_date)).getText().toString());
            CalendarPickerView calendar = page.findViewById(R.id.calendar_view);
            TextView full = cell(calendar.getAdapter().getView(0, null, calendar), "8\n满房");
            assertNotNull(full);
            full.performClick();
            assertEquals("2027-01-08", shadowOf(page).getResultIntent().getStringExtra("selectedDate"));
        } finally {
            server.stop();
        }
    }
}
