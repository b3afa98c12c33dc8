package com.velralio.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.framework.net.okhttp.ELongOkHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * The home tabs ask the server for cloud commands at start; a go-H5 command for the hotel line is kept on the hotel
 * plugin's record, which the home entries read to open the H5 page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCommandTest {

    @Test
    public void goH5CommandIsKeptForItsBusinessLine() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            server.store().object("app").getJSONArray("cloudInfos").add(JSON.parseObject("{\"id\":201,\"bizType\":1,"
                    + "\"commandType\":5,\"appMinVersion\":\"1.0\",\"appMaxVersion\":\"1.9\","
                    + "\"actionParam\":{\"commandInfo\":\"https://m.velralio.com/hotel/\"}}"));
            ELongOkHttp.getInstance().resumeRetries();
            Robolectric.buildActivity(TabHomeActivity.class).setup();
            ElongCloudManager cloud = ElongCloudManager.getInstance(RuntimeEnvironment.getApplication());
            PluginInfo hotel = null;
            long end = System.currentTimeMillis() + 15000;
            while ((hotel == null || !Boolean.TRUE.equals(hotel.getIsGoH5())) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                hotel = cloud.findPluginInfoByPackageName("com.velralio.android.hotel");
            }
            assertNotNull("server got " + server.requests(), hotel);
            assertEquals("https://m.velralio.com/hotel/", hotel.getGoH5Url());
        } finally {
            server.stop();
        }
    }
}
