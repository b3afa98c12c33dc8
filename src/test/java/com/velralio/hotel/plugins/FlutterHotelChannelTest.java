package com.velralio.hotel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.framework.net.okhttp.ELongOkHttp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubserver.ReplacementServer;

/**
 * The Flutter hotel pages' native side: the hotel plugin the Flutter module adds at start answers
 * the pages' calls on "com.velralio.app/hotel" (the test plays the page through the engine
 * stand-in's channel).
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHotelChannelTest {

    private static final String CHANNEL = "com.velralio.app/hotel";
    private static ReplacementServer server;

    static class Answer implements MethodChannel.Result {
        final List<Object> values = new ArrayList<>();
        String error;

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode;
        }

        @Override
        public void notImplemented() {
        }
    }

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
    public void openHotelPage() {
        ELongOkHttp.getInstance().resumeRetries();
        Intent intent = ELongBoostActivity.createIntentBuilder().url("hotel_detail").params(new HashMap<>())
                .build(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(ELongBoostActivity.class, intent).setup();
    }

    private static Answer call(String method, Object args) {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Answer answer = new Answer();
        assertTrue("the hotel plugin listens on " + CHANNEL,
                engine.dispatchMethodCall(CHANNEL, new MethodCall(method, args), answer));
        long end = System.currentTimeMillis() + 15000;
        while (answer.values.isEmpty() && answer.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return answer;
    }

    /** The details page's request goes through the native network stack and answers with the server's hotel. */
    @Test
    public void requestAnswersWithTheServersHotel() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("hotelId", "10101001");
        Map<String, Object> args = new HashMap<>();
        args.put("path", "hotel/getHotelDetailWithoutProduct");
        args.put("param", param);
        args.put("method", "GET");
        args.put("timeOut", 15);

        Answer answer = call("request", args);

        assertEquals(1, answer.values.size());
        Map<?, ?> success = (Map<?, ?>) ((Map<?, ?>) answer.values.get(0)).get("success");
        assertNotNull("the call failed: " + answer.values.get(0), success);
        Map<?, ?> body = (Map<?, ?>) success.get("body");
        assertEquals("北京国贸桔子酒店", body.get("name"));
    }

    /** compressPicture answers the compressed picture's bytes, and an error for a file that is not there. */
    @Test
    public void compressPictureAnswersBytesOrError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("path", file.getPath());
        Answer answer = call("compressPicture", args);
        assertEquals(1, answer.values.size());
        assertTrue(answer.values.get(0) instanceof byte[]);
        assertTrue(((byte[]) answer.values.get(0)).length > 0);

        args.put("path", new File(file.getParent(), "missing.jpg").getPath());
        assertEquals("0", call("compressPicture", args).error);
    }
}
