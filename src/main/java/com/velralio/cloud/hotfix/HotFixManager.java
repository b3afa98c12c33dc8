/*
 * Routes hot-fix calls through one lazily created instance to a HotfixInterface, which the
 * constructor sets to a RobustManager. init runs a patch with no cloud info, applyCloudInfo passes
 * server data to checkParam, and reportPatchStatus forwards a failure's code and md5 to
 * onPatchError.
 */
package com.velralio.cloud.hotfix;

import android.content.Context;

import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.cloud.hotfix.robust.RobustManager;

public class HotFixManager {
    private HotfixInterface hotfixImpl;

    public static HotFixManager getInstance() {
        return HotfixManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class.
     */
    private static class HotfixManagerHolder {
        private static final HotFixManager INSTANCE = new HotFixManager();
    }

    private HotFixManager() {
        hotfixImpl = new RobustManager();
    }

    public void init(Context base) {
        hotfixImpl.runPatch(base, null);
    }

    public void applyCloudInfo(Context context, CloudInfo cloudInfo) {
        hotfixImpl.checkParam(context,cloudInfo);
    }

    public void reportPatchStatus(Context context, PatchInfo patchInfo, int errorCode, String md5) {
        hotfixImpl.onPatchError(context, patchInfo, errorCode, md5);
    }
}
