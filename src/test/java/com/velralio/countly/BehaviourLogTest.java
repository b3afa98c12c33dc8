package com.velralio.countly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.track.Track;
import com.qualerel.track.data.PageExtra;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.countly.util.ExecutorServiceHandler;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.utils.MVTTools;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.ReplacementServer;

/**
 * Background reporting: click events are kept until the configured number is reached, then go to the log
 * collector as one batch; a tracking event recorded to go at once goes to the collector alone; an urgent trace
 * monitor entry goes to the trace collector at once; a page view goes to the track collector.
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
            // the flush that creating the manager starts runs first on the one-thread scheduler; a batch it cut would be short
            UserActionManager.getInstance();
            ExecutorServiceHandler.getScheduler().submit(() -> null).get();
            // twice the limit: events an earlier test left in the queue count toward the first batch
            for (int i = 0; i < 2 * limit; i++) {
                MVTTools.recordClickEvent("homePage", "banner" + i);
            }
            JSONArray logs = batchWith(server, "mvtLogs", log -> ("banner" + limit).equals(log.getString("cspot")));
            assertEquals(limit, logs.size());
            assertTrue(((JSONObject) logs.get(0)).getString("cspot").startsWith("banner"));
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
            JSONArray logs = batchWith(server, "mvtLogs", log -> log.getJSONObject("page") != null
                    && "pushPage".equals(log.getJSONObject("page").getString("pagename")));
            assertEquals(1, logs.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUrgentTraceEntryReachesTheTraceCollector() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            TraceClient.getMonitor(ExceptionMonitor.class).setLevel("9").setModuleName("push").setData("no token").report();
            JSONArray entries = batchWith(server, "traceLogs", log -> "no token".equals(log.getString("data")));
            assertEquals("exception", ((JSONObject) entries.get(entries.size() - 1)).getString("type"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPageViewReachesTheTrackCollector() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            PageExtra extra = new PageExtra();
            extra.rcid = "h42";
            Track.getInstance(RuntimeEnvironment.getApplication()).trackPageExtra("hotelDetail", extra);
            assertEquals(1, batchWith(server, "trackLogs", log -> "h42".equals(log.getString("rcid"))).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRequestFailureReportReachesTheAppsLog() throws Exception {
        com.velralio.lib.net.RemoteService.logRequestException("RsaSupportService", new java.io.IOException("session lost"));
        java.io.File log = new java.io.File(com.dp.android.elong.crash.LogWriter.appContext.getCacheDir(), "elong_log.txt");
        assertTrue(log.exists() && new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").contains("session lost"));
    }

    /** The first batch the server kept under state (a log list, or a trace batch's dataList) holding a log the test accepts. */
    public static JSONArray batchWith(ReplacementServer server, String state, Predicate<JSONObject> wanted) throws Exception {
        Map<String, Object> batches = server.store().state(state);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Object kept : batches.values().toArray()) {
                JSONArray batch = kept instanceof JSONObject ? ((JSONObject) kept).getJSONArray("dataList") : (JSONArray) kept;
                for (Object log : batch) {
                    if (wanted.test((JSONObject) log)) {
                        return batch;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        throw new AssertionError("no such log; server got " + server.requests());
    }
}
