/*
 * Turns Robust callbacks for one patch run into monitoring reports. exceptionNotify and logNotify
 * mark the run as failed and report monitor error "103". onPatchApplied stamps an end time into
 * the bundle and sends it; on success with no earlier error it records the applied version and
 * reports 300, otherwise 301. A closed patchInfo makes these three callbacks return at once.
 */
package com.velralio.cloud.hotfix.robust;

import android.content.Context;
import android.os.Bundle;

import com.velralio.base.utils.LogUtil;
import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.lib.cloud.RemoteService;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

public class PatchCallBack implements RobustCallBack {

    private PatchInfo patchInfo;
    private Bundle bundle;
    /**
     * Set by either notify method and read in onPatchApplied, so any earlier problem turns a
     * successful apply into a failure.
     */
    private boolean hasError = false;

    public PatchCallBack(Context context, PatchInfo patchInfo, Bundle bundle) {
        this.patchInfo = patchInfo;
        this.bundle = bundle;
    }

    @Override
    public void exceptionNotify(Throwable throwable, String targetSignature) {
        if (patchInfo != null && patchInfo.isClosed()) {
            return;
        }
        hasError = true;
        if (null != patchInfo) {
            RemoteService.reportMonitorError("103", "" + patchInfo.getId(), new Exception(patchInfo.toString(),throwable));
        }
    }

    @Override
    public void logNotify(String log, String where) {
        if (patchInfo != null && patchInfo.isClosed()) {
            return;
        }
        LogUtil.logInfo("PatchCallBack", "logNotify : " + log + where);
        // A plain log notice counts as an error too, so it alone can make the run report 301.
        hasError = true;
        if (null != patchInfo) {
            RemoteService.reportMonitorError("103", "" +  patchInfo.getId(), new Exception( log + where));
        }
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (patchInfo != null && patchInfo.isClosed()) {
            return;
        }
        LogUtil.logInfo("PatchCallBack", "onPatchApplied result : " + result);
        if (bundle != null) {
            bundle.putString("endtime", String.valueOf(System.currentTimeMillis()));
            RemoteService.sendMonitorData(bundle);
        }
        if (result && !hasError && patchInfo != null) {
            // Stored as appVersion_version: app version 5.1 with patch version 3 gives "5.1_3".
            RemoteService.setRobustPatchVersion2(patchInfo.getAppVersion() + "_" + patchInfo.getVersion());
            if (bundle != null) {
                RemoteService.reportMonitorCode(300);
            }
        } else {
            // Codes 300 and 301 go out only when a bundle was supplied; the version above is
            // recorded either way.
            if (bundle != null) {
                RemoteService.reportMonitorCode(301);
            }
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

    }
}
