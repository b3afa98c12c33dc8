package com.velralio.hotel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.lib.ui.view.calendar.WeekViewNew;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stubserver.ReplacementServer;

/**
 * The date picker opened from hotel details asks getPriceCalendarInHotelDetail and draws each
 * day's price from the server under the day (北京国贸桔子酒店: 598 a weekday night, 718 Friday and Saturday).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelPriceCalendarTest {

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
    public void pickerFromDetailsDrawsTheServersPrices() {
        ELongOkHttp.getInstance().resumeRetries();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class)
                .putExtra("hotelId", "10101001").putExtra("isFromHotelList", true).putExtra("HotelPageType", "hotel");
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
        HotelDetailsActivityTest.await(() -> details.getDetailsResponse() != null, "no details");
        details.getHeaderOperation().view.findViewById(R.id.hotel_details_checkin_checkout_trigger).performClick();
        HotelDatePickerNewActivity picker = Robolectric.buildActivity(HotelDatePickerNewActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        int day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.DAY_OF_WEEK);
        String tonight = day == Calendar.FRIDAY || day == Calendar.SATURDAY ? "¥718" : "¥598";
        List<String> drawn = new ArrayList<>();
        HotelDetailsActivityTest.await(() -> drawnTexts(picker.getWindow().getDecorView(), drawn).contains(tonight),
                "tonight's price is not drawn: " + drawn);
    }

    /** The texts the week rows draw (the legacy canvas records them). */
    private static List<String> drawnTexts(View v, List<String> texts) {
        if (v == v.getRootView()) {
            texts.clear();
        }
        if (v instanceof WeekViewNew) {
            Canvas canvas = new Canvas();
            v.draw(canvas);
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                texts.add(String.valueOf(shadowOf(canvas).getDrawnTextEvent(i).text));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                drawnTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
