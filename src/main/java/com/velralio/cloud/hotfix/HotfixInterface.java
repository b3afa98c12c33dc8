package com.velralio.cloud.hotfix;

import android.content.Context;

import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.hotfix.entity.PatchInfo;

/**
 * A hot-fix engine: checks a cloud hot-fix command, applies a downloaded patch, reports a failed one.
 */
public interface HotfixInterface {
    void checkParam(Context context, CloudInfo info);

    void runPatch(Context context, PatchInfo patchInfo);

    void onPatchError(Context context, PatchInfo info, int errorCode, String id);
}
