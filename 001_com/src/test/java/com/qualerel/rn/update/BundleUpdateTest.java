package com.qualerel.rn.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualerel.cache.io.FileUtils;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.updater.ProjectUpdater;
import com.qualerel.rn.update.utils.RNPathUtils;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * RN bundle update: an increment's Merge operation applies its diff-match-patch patch to the
 * project's current bundle into the other storage directory, checked by the MD5 the increment
 * lists; a wrong MD5 fails the update.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdateTest {

    private static final String PROJECT = "hotelorder";
    private static final String OLD = "var page='OrderDetail';function render(){return 'v1';}";
    private static final String NEW = "var page='OrderDetail';function render(){return 'v2 with coupon';}";

    @Before
    public void setUp() {
        RNConfig.getInstance().init(RuntimeEnvironment.getApplication(), 0, false, "test");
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
}
