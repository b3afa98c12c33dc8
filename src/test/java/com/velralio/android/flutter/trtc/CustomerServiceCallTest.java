package com.velralio.android.flutter.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.android.flutter.trtc.services.FloatingCallService;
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

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubserver.ReplacementServer;

import static com.dp.android.web.WebPagesTest.waitFor;

/**
 * Customer-service call: the customerservice/call route opens the video call screen for its
 * service line, which asks the server for the caller's IM user, sets up IM with it and waits (a failed IM
 * login ends the call); leaving the queue ends the call. (The video SDK's classes carry no stack map frames; Robolectric rewrites them.)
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
        // the IM SDK's native part does not run here, so its login fails and the call ends
        waitFor("the end of the call", call::isFinishing);

        // an answer without an IM user leaves the call waiting in the queue
        server.handle("/middleLayer/appCustomer/init", req -> stubserver.Reply.ok(new com.alibaba.fastjson.JSONObject()));
        CustomerServiceVideoImActivity waiting = Robolectric.buildActivity(CustomerServiceVideoImActivity.class, started)
                .setup().get();
        assertFalse(waiting.isFinishing());
        waiting.findViewById(R.id.rtv_waiting_btn).performClick();
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void minimisedVoiceCallFloatsAndItsWindowReturnsToTheCall() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(ELongBoostActivity.class, ELongBoostActivity.createIntentBuilder()
                .url("customerservice_call").params(new HashMap<>()).build(RuntimeEnvironment.getApplication())).setup();
        Map<String, Object> args = new HashMap<>();
        args.put("businessLine", "hotel");
        args.put("vdnCode", "hotel_voice");
        assertTrue(FlutterBoost.instance().getEngine().dispatchMethodCall("com.velralio.app/callservice",
                new MethodCall("miniSize", args), (MethodChannel.Result) null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("hotel_voice", started.getStringExtra("vdnCode"));

        FloatingCallService service = Robolectric.buildService(FloatingCallService.class, started).create()
                .startCommand(0, 1).get();
        android.view.View window = null;
        for (android.view.View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(service.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            window = v.findViewById(R.id.ll_audio) != null ? v : window;
        }
        assertEquals(android.view.View.VISIBLE, window.findViewById(R.id.ll_audio).getVisibility());
        window.performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // a voice call goes back to the Flutter call page
        assertEquals(com.velralio.android.flutter.ElongBoostSingleInstanceActivity.class.getName(), call.getComponent().getClassName());
        Map<?, ?> params = (Map<?, ?>) call.getSerializableExtra("url_param");
        assertEquals("hotel_voice", params.get("vdnCode"));
        assertEquals("customerservice_voicecall", call.getStringExtra("url"));
    }
}
