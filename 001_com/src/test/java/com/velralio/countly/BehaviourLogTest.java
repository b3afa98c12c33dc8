package com.velralio.countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.utils.MVTTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubserver.ReplacementServer;

/**
 * Background reporting: click events are kept until the configured number is reached, then go to the log
 * collector as one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest {

    @Test
    public void aFullBatchOfClicksReachesTheCollector() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            ELongOkHttp.getInstance().resumeRetries();
            int limit = MVTUtils.getConfig().getEventLimit();
            for (int i = 0; i < limit; i++) {
                MVTTools.recordClickEvent("homePage", "banner" + i);
            }
            Map<String, Object> batches = server.store().state("mvtLogs");
            long end = System.currentTimeMillis() + 15000;
            while (batches.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            assertTrue("server got " + server.requests(), !batches.isEmpty());
            JSONArray logs = (JSONArray) batches.get("1");
            assertEquals(limit, logs.size());
            assertEquals("banner0", ((JSONObject) logs.get(0)).getString("cspot"));
        } finally {
            server.stop();
        }
    }
}
