package com.velralio.cloud.hotfix;

import com.velralio.cloud.hotfix.entity.PatchInfo;

/**
 * Where the current patch's description is kept.
 */
public interface PatchInfoInterface {
    PatchInfo getPatchInfo(int type);

    boolean savePatchInfo(PatchInfo patchInfo);

    void clearPatchInfo();
}
