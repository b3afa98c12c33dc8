package com.qualerel.rn.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.android.rn.entity.webservice.RNParameter;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.rn.update.core.Fetcher;
import com.qualerel.rn.update.core.RNUpdate;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.reqbody.RNUpdateQueryReqBody;
import com.qualerel.rn.update.updater.ProjectUpdater;
import com.qualerel.rn.update.utils.RNPathUtils;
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
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * RN bundle update: an increment's Merge operation applies its diff-match-patch patch to the
 * project's current bundle into the other storage directory, checked by the MD5 the increment
 * lists; a wrong MD5 fails the update; the server's answer to the project query (through the update
 * module the app's start sets up) is downloaded and applied the same way.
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
    public void setUp() {
        // the app's start sets the update module up
        Robolectric.buildActivity(AppGuidActivity.class).setup();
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
    public void queriedIncrementIsDownloadedAndMerged() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        FileUtils.writeFile(RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(PROJECT)), "[{\"projectVersion\":\"1\"}]");
        final Requester requester = Fetcher.createProjectRequester(
                RNConfig.getInstance().getServiceFactory().createService(RNParameter.RN_UPDATE_PROJECT_QUERY), PROJECT, false);
        final RNUpdate update = new RNUpdate();
        final List<Object> outcome = new ArrayList<>();
        WrapperFactory.create().submit(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                update.startUpdate(update.getFetcher().fetchItems(response.getPreParseResponseBody(),
                        (RNUpdateQueryReqBody) requester.getData(), false), new IUpdateCallBack() {
                    public void onStateChanged(StateType stateType, DownType downType) {
                    }

                    public void onDownloaded(DownType downType) {
                        outcome.add(downType.getType());
                    }

                    public void onError(ErrType errType, DownType downType, Exception e, Object result) {
                        outcome.add(errType);
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                outcome.add(errorInfo.getDesc());
            }
        });
        for (int i = 0; i < 400 && outcome.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("1", outcome.get(0));
        assertEquals(NEW, FileUtils.readString(RNPathUtils.buildPath(RNPathUtils.getStorageDownType(PROJECT), PROJECT + ".jsbundle")));
    }
}
