package com.velralio.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.ui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubserver.ReplacementServer;

/**
 * The hotel photo page uploads a picked photo (over Wi-Fi, after the agreement) to hotelCommentImg and closes
 * when the server has taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelPhotoUploadTest {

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
    public void aPickedPhotoReachesTheServer() throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        File photo = new File(app.getCacheDir(), "lobby.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> images = new ArrayList<>();
        images.add(photo.getPath());
        Intent intent = new Intent(app, HotelUploadImageActivity.class).putExtra("images", images)
                .putExtra("hotelId", "10101001").putExtra("hotelName", "北京国贸桔子酒店");
        HotelUploadImageActivity page = Robolectric.buildActivity(HotelUploadImageActivity.class, intent).setup().get();
        // a page takes clicks once its window is unlocked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.checktv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.upload).performClick();

        Map<String, Object> photos = server.store().state("hotelPhotos");
        long end = System.currentTimeMillis() + 15000;
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("server got " + server.requests(), page.isFinishing());
        assertEquals(1, photos.size());
        assertEquals("10101001", ((JSONObject) photos.values().iterator().next()).getString("hotelId"));
    }
}
