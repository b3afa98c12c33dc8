/*
 * Turns one project's update events into shared download state in DownStateMap, queue-level
 * callbacks via RNConfig and, when a live RNManager is still held, a reload or a posted error
 * report. The state code stored per projectId is 1 on a state change, 2 on a finished download and
 * -1 on an error. The manager is held weakly, and each use re-reads it and checks it for null and
 * destruction. Error reports are dropped when silent is set or when a usable local bundle already
 * exists.
 */
package com.qualerel.rn.update.component.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IQueueResultCallBack;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.DownStateMap;
import com.qualerel.rn.update.component.RNManager;
import com.qualerel.rn.update.core.Verifier;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ErrInfoWrap;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.utils.RNConfigUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.StringConversionUtil;

import java.lang.ref.WeakReference;

/**
 * 更新回调
 *
 */

public class UpdateCallBack implements IUpdateCallBack {

    private final String projectId;
    /**
     * Weak reference so this callback does not keep the manager alive; a cleared reference simply
     * skips the manager-side work.
     */
    private WeakReference<RNManager> managerRef;

    /**
     * Only read in onError; state updates and queue callbacks happen whether or not it is set.
     */
    private boolean silent; // 是否静默处理异常

    public UpdateCallBack(RNManager manager, String projectId) {
        managerRef = new WeakReference<>(manager);
        this.projectId = projectId;
    }

    /**
     * 不做自动异常处理的开关
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void notifyQueueResult(DownType type) {
        // 回调结果
        IQueueResultCallBack queueResultCallBack = RNConfig.getInstance().getQueueResultCallBack();
        if (queueResultCallBack != null) {
            queueResultCallBack.onComplete(type, projectId);
        }
    }

    @Override
    public void onDownloaded(DownType type) {
        LogCat.i("Updater", String.format("onState:%s ,time:%s，projectId:%s",
                "onSuccess", SystemClock.elapsedRealtime() + "", projectId));
        // The state code is keyed by this callback's projectId, while the finish notice uses the
        // id carried by the DownType.
        DownStateMap.getInstance().setStateCode(projectId, 2);
        DownStateMap.getInstance().notifyFinished(type.getProjectId());

        RNManager manager = managerRef.get();
        if (manager != null && !manager.isDestroyed()) {
            // Reload only for a non-empty project id on an active manager; otherwise the finished
            // download is just recorded.
            if (!TextUtils.isEmpty(projectId) && manager.isActive()) {
                manager.reloadInstance();
            }
        }

    }

    @Override
    public void onStateChanged(StateType stateType, DownType type) {
        LogCat.i("Updater", String.format("onState:%s ,time:%s，projectId:%s",
                stateType.name(), SystemClock.elapsedRealtime() + "", type.getProjectId()));

        DownStateMap.getInstance().setStateCode(projectId, 1);
        // 开始更新
        DownStateMap.getInstance().startUpdate(type.getProjectId());
    }

    @Override
    public void onError(ErrType errType, DownType type, Exception e, Object obj) {
        LogCat.e("Updater", String.format("onError:%s %s,time:%s,errDesc:%s，projectId:%s",
                errType.name(), e.getClass().getName(), SystemClock.elapsedRealtime() + "",
                e.getMessage(), type.getProjectId()));

        DownStateMap.getInstance().setStateCode(projectId, -1);
        String errDesc;
        ErrorInfo errorInfo = null;
        // An ErrorInfo becomes a NETWORK_ERR result with its description, and a String becomes a
        // NETWORK_BIZ result. Any other value, null included, only signals finish and uses a fixed
        // fallback text. The wrapped type comes from obj, not from errType.
        if (obj != null && (obj instanceof ErrorInfo)) {
            errorInfo = (ErrorInfo)obj;
            errDesc = errorInfo.getDesc();
            DownStateMap.getInstance().notifyResult(projectId, new ErrInfoWrap(ErrType.NETWORK_ERR, errDesc, errorInfo));
        } else if (obj instanceof String) {
            errDesc = (String)obj;
            DownStateMap.getInstance().notifyResult(projectId, new ErrInfoWrap(ErrType.NETWORK_BIZ, errDesc, null));
        } else {
            DownStateMap.getInstance().notifyFinished(projectId);
            errDesc = "加载失败";
        }


        // 回调结果
        IQueueResultCallBack queueResultCallBack = RNConfig.getInstance().getQueueResultCallBack();
        // The queue listener receives the original errType whatever kind obj was.
        if (queueResultCallBack != null) {
            queueResultCallBack.onError(errType, type, e, projectId);
        }

        RNManager manager = managerRef.get();
        // With no live manager or no error listener, nothing is shown beyond the state and queue
        // updates above.
        if (manager == null || manager.isDestroyed() || manager.getErrorListener() == null) {
            return;
        }

        // 本地包可用时不做提示
        if (isUsable(projectId)) {
            return;
        }

        if (!silent) {
            // Posted through the manager rather than called here; errorInfo is non-null only when
            // obj was an ErrorInfo.
            manager.post(createErrorTask(errType, errorInfo, errDesc, manager));
        }
    }


    @NonNull
    private Runnable createErrorTask(final ErrType errType, final ErrorInfo errorInfo, final String errDesc, final RNManager manager) {
        return new Runnable() {
            @Override
            public void run() {
                // 回调异常
                manager.getErrorListener().reportError(errType, errDesc, errorInfo);
            }
        };
    }


    /**
     * True only when both reference records and the project bundle exist, and the project's parsed
     * commonVersion is not above the common one. For example, 3 against 4 is usable, while 5
     * against 4 is not.
     */
    private boolean isUsable(String projectId) {
        ReferenceInfo projectReference = RNConfigUtils.getReferenceInfo(projectId);
        boolean exists = Verifier.isBundleExisting(projectId, projectReference);

        // A null id reads the shared common reference.
        ReferenceInfo commonReference = RNConfigUtils.getReferenceInfo(null);
        if (commonReference == null || projectReference == null || !exists) {
            return false;
        }

        int project = StringConversionUtil.parseDoubleToInt(projectReference.commonVersion);
        int common = StringConversionUtil.parseDoubleToInt(commonReference.commonVersion);

        return project <= common;
    }



}
