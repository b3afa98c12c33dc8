/* Stand-in for Meituan Robust hot-fix (com.meituan.robust): the patch-run thread. It fetches the patch list and reports it, and applies no patch: every patch is reported as not applied. */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch p : patches) {
                robustCallBack.onPatchApplied(false, p);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    /** Would load the patch into the running classes; this stand-in never patches. */
    protected boolean patch(Context context, Patch patch) {
        return false;
    }
}
