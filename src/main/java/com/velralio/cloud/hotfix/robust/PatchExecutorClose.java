/*
 * Replaces Robust's patch step with one that switches a patch off rather than on. After
 * verifyPatch copies the patch to its temp path, the file is loaded in a DexClassLoader and
 * deleted. The PatchesInfo class it names is then instantiated. For each listed patched class, the
 * ChangeQuickRedirect field that class declares is set to null, which sends calls back to the
 * unpatched code. It returns false when no patch info or classes are found, and true once the loop
 * has run, even if some classes failed.
 */
package com.velralio.cloud.hotfix.robust;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.velralio.lib.cloud.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchedClassInfo;
import com.meituan.robust.PatchesInfo;
import com.meituan.robust.RobustCallBack;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class PatchExecutorClose extends PatchExecutor {
    private static final String TAG = "PatchExecutorClose";
    private PatchManipulateImp patchManipulate;

    public PatchExecutorClose(Context context, PatchManipulateImp patchManipulate, RobustCallBack callBack) {
        super(context, patchManipulate, callBack);
        this.patchManipulate = patchManipulate;
    }

    protected boolean patch(Context context, Patch patch) {
        Field targetField;

        if (!this.patchManipulate.verifyPatch(context, patch)) {
            LogUtil.logDebug(TAG, "no patch");
            return false;
        }

        // Optimized output goes to the cache dir, and the parent is the loader that loaded
        // PatchExecutor, so by parent delegation the class names loaded below resolve to the app's
        // running classes, whose static fields are then changed.
        DexClassLoader dexClassLoader = new DexClassLoader(patch.getTempPath(), context.getCacheDir().getAbsolutePath(), null, PatchExecutor.class.getClassLoader());
        // The temp copy is removed as soon as the loader exists, so it does not stay in the cache.
        patch.delete(patch.getTempPath());

        PatchesInfo patchesInfo = null;
        try {
            LogUtil.logDebug(TAG, "PatchsInfoImpl name:" + patch.getPatchesInfoImplClassFullName());
            patchesInfo = ((PatchesInfo) dexClassLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance());
            LogUtil.logDebug(TAG, "PatchsInfoImpl ok");
        } catch (Throwable e) {
            LogUtil.logError(TAG, "PatchsInfoImpl failed,cause of" + e.toString());
        }

        // Load or instantiation failures are only logged above; a null here ends the run.
        if (patchesInfo == null) {
            return false;
        }

        List<PatchedClassInfo> patchedClass = patchesInfo.getPatchedClassesInfo();
        if (patchedClass == null || patchedClass.isEmpty()) {
            LogUtil.logDebug(TAG, "patchedClasses null");
            return false;
        }

        Iterator<PatchedClassInfo> iterator = patchedClass.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            PatchedClassInfo patchedClassInfo = iterator.next();
            String oldClassName = patchedClassInfo.patchedClassName;
            String newClassName = patchedClassInfo.patchClassName;

            if (TextUtils.isEmpty(oldClassName)) {
                continue;
            }

            LogUtil.logDebug(TAG, "current path:" + oldClassName);

            try {
                // Each class is handled in its own try, so a failure is reported and the loop
                // moves on to the next entry.
                Class<?> oldClass = dexClassLoader.loadClass(oldClassName.trim());
                Field[] fields = oldClass.getDeclaredFields();
                LogUtil.logDebug(TAG, "oldClass :" + oldClass + "     fields " + fields.length);

                targetField = null;
                for (Field field : fields) {
                    // Matches by canonical type name and takes the first field of that type
                    // declared by the class itself.
                    if (TextUtils.equals(field.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass().getCanonicalName(), oldClass.getCanonicalName())) {
                        targetField = field;
                        break;
                    }
                }

                if (targetField != null) {
                    LogUtil.logDebug(TAG, "current path:" + oldClassName + " find:ChangeQuickRedirect " + newClassName);

                    try {
                        targetField.setAccessible(true);
                        // A null receiver works only for a static field; an instance field would
                        // throw and be reported below.
                        targetField.set(null, null);
                        LogUtil.logDebug(TAG, "changeQuickRedirectField remove sucess " + newClassName);
                    } catch (Throwable e) {
                        LogUtil.logError(TAG, "remove failed! ");
                        RemoteService.logCrashException(TAG, new Exception(e));
                    }
                }
            } catch (Throwable tr) {
                RemoteService.logCrashException(TAG, new Exception(tr));
            }
        }

        return true;
    }
}
