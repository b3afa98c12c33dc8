package com.qualerel.rn.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dp.android.web.WebPagesTest;
import com.qualerel.android.rn.RNActivity;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.rn.update.component.BaseReactNativeHost;
import com.qualerel.rn.update.component.PreDownManager;
import com.qualerel.rn.update.component.RNManager;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.updater.ProjectUpdater;
import com.qualerel.rn.update.utils.RNPathUtils;
import com.qualerel.urlroute.URLBridge;
import com.velralio.activity.others.AppGuidActivity;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * RN bundle update: an increment's Merge operation applies its diff-match-patch patch to the
 * project's current bundle into the other storage directory, checked by the MD5 the increment
 * lists; a wrong MD5 fails the update; opening an RN page checks its project with the server (through
 * the update module the app's start sets up), downloads and merges the newer version, which the React
 * host then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdateTest {

    private static final String PROJECT = "hotelorder";
    private static final String OLD = "var page='OrderDetail';function render(){return 'v1';}";
    private static final String NEW = "var page='OrderDetail';function render(){return 'v2 with coupon';}";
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

    @Before
    public void setUp() throws Exception {
        // the app's start sets the update module up
        Robolectric.buildActivity(AppGuidActivity.class).setup();
        // the start's pre-download (of this project too) ends before the test's version is installed
        WebPagesTest.waitFor("the pre-download", () -> !PreDownManager.getInstance().isDownloading());
        String current = RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(PROJECT), PROJECT + ".jsbundle");
        new File(current).getParentFile().mkdirs();
        FileUtils.writeFile(current, OLD);
    }

    private DownType seedIncrement(String dir, String md5) {
        DownType type = RNPathUtils.getDownloadType(PROJECT);
        type.setType("1");
        type.setProjectVersion("2");
        String patch = new DiffMatchPatch().patchToText(new DiffMatchPatch().patchMake(OLD, NEW));
        File patchFile = new File(RNPathUtils.buildPath(type, dir, PROJECT + ".jsbundle"));
        patchFile.getParentFile().mkdirs();
        FileUtils.writeFile(patchFile.getPath(), patch);
        FileUtils.writeFile(RNPathUtils.getIncrementInfoPath(type, dir),
                "<operations><operation type=\"Merge\" md5=\"" + md5 + "\" path=\"" + PROJECT + ".jsbundle\"/></operations>");
        return type;
    }

    @Test
    public void mergePatchesTheCurrentBundleIntoTheOtherStorage() {
        DownType type = seedIncrement("v2", MD5.encrypt(NEW));

        assertTrue(new ProjectUpdater().update("v2.zip", "v2", type, null, false, null));

        String updated = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(PROJECT), PROJECT + ".jsbundle");
        assertEquals(NEW, FileUtils.readString(updated));
        assertEquals(OLD, FileUtils.readString(RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(PROJECT), PROJECT + ".jsbundle")));
        assertTrue(FileUtils.readString(RNPathUtils.getConfigPath(RNPathUtils.getStorageDownType(PROJECT))).contains("\"projectVersion\":\"2\""));
    }

    @Test
    public void wrongMd5FailsTheUpdate() {
        DownType type = seedIncrement("v3", MD5.encrypt("something else"));

        assertFalse(new ProjectUpdater().update("v3.zip", "v3", type, null, false, null));
    }

    @Test
    public void openingAnRnPageDownloadsAndMergesItsProjectsUpdateForTheHost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        FileUtils.writeFile(RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(PROJECT)), "[{\"projectVersion\":\"1\"}]");
        final String merged = RNPathUtils.buildPath(RNPathUtils.getStorageDownType(PROJECT), PROJECT + ".jsbundle");
        int before = server.requests().size();

        openPage();
        WebPagesTest.waitFor("the merged bundle", () -> merged.equals(RNPathUtils.buildPath(RNPathUtils.getDirStorageDownType(PROJECT), PROJECT + ".jsbundle")));
        List<String> asked = server.requests().subList(before, server.requests().size());
        assertTrue(asked.toString(), asked.contains("POST /public/ReactNativeHandler.ashx#rnupdateprojectquery"));
        assertTrue(asked.toString(), asked.contains("GET /rn/package/hotelorder_1_2.zip"));
        assertEquals(NEW, FileUtils.readString(merged));

        // the page opened again: the host loads the merged bundle
        openPage();
        assertEquals(merged, ((BaseReactNativeHost) RNManager.getReactHost(RuntimeEnvironment.getApplication())).getJSBundleFile());
    }

    private static void openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://react/page?projectId=hotelorder&componentName=RefundApply&orderId=8802").start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(RNActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
