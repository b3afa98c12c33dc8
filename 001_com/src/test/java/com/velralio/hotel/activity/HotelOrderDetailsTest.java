package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.velralio.myelong.usermanager.User;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.zxing.activity.QrcodeJumpHotelDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

/** The details of the seed order 900001 (北京国贸桔子酒店, unpaid) of the first seed user, opened by the route. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderDetailsTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void appStarted() {
        ELongOkHttp.getInstance().resumeRetries();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void routeShowsTheOrder() {
        HotelOrderDetailsTEActivity page = open("900001");
        String shown = texts(page.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
    }

    /** A scanned order code (QrCodeJump "01..04") opens the order through RouteConfig.HotelOrderDetailsActivity. */
    @Test
    public void orderQrCodeShowsTheOrder() {
        login();
        Activity scan = Robolectric.buildActivity(QrcodeJumpHotelDetailActivity.class,
                new Intent().putExtra("hotelorderid", "900001")).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = shadowOf(scan).getNextStartedActivity();
        }
        String shown = texts(show(next).getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
    }

    static HotelOrderDetailsTEActivity open(String orderId) {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString("OrderID", orderId);
        URLBridge.createInnerRouter("hotel", "teorderdetail").withExtras(b).start(host);
        idle();
        return show(shadowOf(host).getNextStartedActivity());
    }

    private static void login() {
        JSONObject answer = new JSONObject();
        answer.put("enUid", "240000000100000001");
        answer.put("sessionToken", server.store().issueSession("240000000100000001"));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    private static HotelOrderDetailsTEActivity show(Intent next) {
        assertEquals(HotelOrderDetailsTEActivity.class.getName(), next.getComponent().getClassName());
        HotelOrderDetailsTEActivity page = Robolectric.buildActivity(HotelOrderDetailsTEActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (page.orderDetail == null && System.currentTimeMillis() < end) {
            idle();
        }
        return page;
    }

    static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
