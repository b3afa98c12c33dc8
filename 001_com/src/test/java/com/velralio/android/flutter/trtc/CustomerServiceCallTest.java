package com.velralio.android.flutter.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.ui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServer;

import static com.dp.android.web.WebPagesTest.waitFor;

/**
 * Customer-service call: the customerservice/call route opens the video call screen for its
 * service line, which asks the server for the caller's IM user, sets up IM with it and waits; leaving the
 * queue ends the call. (The video SDK's classes carry no stack map frames; Robolectric rewrites them.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.tencent.rtmp", "com.tencent.trtc", "com.tencent.liteav"})
public class CustomerServiceCallTest {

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
    public void videoCallAsksTheServerForTheCallerAndLeavesTheQueue() throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_NETWORK_STATE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("callType", "video");
        bundle.putString("businessLine", "hotel");
        bundle.putString("vdnCode", "hotel_video");
        assertTrue(RouteCenter.routeUrlWithBundle(host, "customerservice/call", bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomerServiceVideoImActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("hotel_video", started.getStringExtra("vdnCode"));

        CustomerServiceVideoImActivity call = Robolectric.buildActivity(CustomerServiceVideoImActivity.class, started)
                .setup().get();
        waitFor("the IM set-up with the server's app id", () -> TUIKit.getSdkAppId() == 1400000001);
        assertFalse(call.isFinishing());
        call.findViewById(R.id.rtv_waiting_btn).performClick();
        assertTrue(call.isFinishing());
    }
}
