package com.velralio.countly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.utils.MVTTools;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.ReplacementServer;

/**
 * Background reporting: click events are kept until the configured number is reached, then go to the log
 * collector as one batch; a tracking event recorded to go at once goes to the collector alone.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the click first: a batch the collector missed goes before later ones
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
            JSONArray logs = batchWith(server, log -> "banner0".equals(log.getString("cspot")));
            assertEquals(limit, logs.size());
            assertEquals("banner0", ((JSONObject) logs.get(0)).getString("cspot"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aClickRecordedToGoNowReachesTheCollector() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            EventData click = new EventData();
            click.setPageName("pushPage");
            click.setEventId("100001");
            EventRecorder.recordClick(click, true);
            JSONArray logs = batchWith(server, log -> log.getJSONObject("page") != null
                    && "pushPage".equals(log.getJSONObject("page").getString("pagename")));
            assertEquals(1, logs.size());
        } finally {
            server.stop();
        }
    }

    /** The first uploaded batch holding a log the test accepts. */
    private static JSONArray batchWith(ReplacementServer server, Predicate<JSONObject> wanted) throws Exception {
        Map<String, Object> batches = server.store().state("mvtLogs");
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Object batch : batches.values().toArray()) {
                for (Object log : (JSONArray) batch) {
                    if (wanted.test((JSONObject) log)) {
                        return (JSONArray) batch;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        throw new AssertionError("no such log; server got " + server.requests());
    }
}
