package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.hotellist.components.CustomHotelTextView;
import com.velralio.hotel.activity.hotellist.components.TCSpannable;
import com.velralio.hotel.activity.hotelorder.HotelFillinRoomWindow;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The order fill-in page for 北京国贸桔子酒店 (10101001), opened as the details page opens it (HotelOrderSubmitTest.open).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderActivityTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        // the app holds requests until its launcher starts; this test opens the pages directly
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The page shows one guest row for the one room and the stay of one night. */
    @Test
    public void fillInShowsGuestRowAndStay() {
        HotelOrderActivity page = open();
        LinearLayout guests = page.findViewById(R.id.hotel_order_fillin_customer_container);
        assertEquals(1, guests.getChildCount());
        assertEquals(page.getString(R.string.ih_hotel_fillin_stay_days, 1L),
                ((android.widget.TextView) page.findViewById(R.id.hotel_order_fillin_stay_days)).getText().toString());
    }

    /** Submitting with the guest name empty shows the app's message and creates no order. */
    @Test
    public void emptyGuestNameShowsMessage() {
        HotelOrderActivity page = open();
        int orders = server.store().orders(null).size();
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText("13800138000");
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        idle();
        assertEquals(page.getString(R.string.ih_nonempty_one_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store().orders(null).size());
    }

    /** A name with a digit, an empty phone and a bad phone number each stop the submit with the app's message. */
    @Test
    public void nameAndPhoneChecksShowMessages() {
        HotelOrderActivity page = open();
        int orders = server.store().orders(null).size();
        assertEquals("姓名只能输入英文和汉字", submitWith(page, "张三3", "13800138000"));
        assertEquals(page.getString(R.string.ih_input_contactphone), submitWith(page, "张三", ""));
        assertEquals("请输入正确的电话号码", submitWith(page, "张三", "1380013"));
        assertEquals(orders, server.store().orders(null).size());
    }

    /** The header's text view takes a text whose width has a fraction: its layout is that width rounded up. */
    @Test
    public void headerTextTakesAFractionalWidth() {
        CustomHotelTextView header = new CustomHotelTextView(RuntimeEnvironment.getApplication());
        TCSpannable text = new TCSpannable();
        text.append("含早");
        text.setWidth(57.2f);
        header.setText(text);
        assertEquals(58, header.getTextWidth());
    }

    /** The room details popup on the page closes when dismissed. */
    @Test
    public void roomDetailsPopupCloses() {
        HotelOrderActivity page = open();
        HotelFillinRoomWindow window = new HotelFillinRoomWindow(page);
        window.setContentView(new View(page));
        window.showAtLocation(page.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.dismiss();
        assertFalse(window.isShowing());
    }

    /** Submits the form with the guest name and the phone; the message it shows. */
    private static String submitWith(HotelOrderActivity page, String name, String phone) {
        guestRow(page).setText(name);
        ((EditText) page.findViewById(R.id.hotel_order_fillin_contact_phone)).setText(phone);
        // the page takes no second tap within 700 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.hotelorder_fillin_next).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static EditText guestRow(HotelOrderActivity page) {
        return HotelOrderSubmitTest.guestRow(page);
    }

    private static HotelOrderActivity open() {
        return HotelOrderSubmitTest.open(server, "P1", 598);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
