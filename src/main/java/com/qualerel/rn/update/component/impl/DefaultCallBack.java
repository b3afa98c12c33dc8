/*
 * Updates the shared DownStateMap for a project as the updater reports start, download and
 * failure, and wakes whatever waits on that project id. Each handler logs, writes the state code,
 * then signals waiters. Download completion and errors are then forwarded to the queue callback
 * from RNConfig when one is configured, so the queue only runs after the state has been written.
 */
package com.qualerel.rn.update.component.impl;

import android.os.SystemClock;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IQueueResultCallBack;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.DownStateMap;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ErrInfoWrap;
import com.qualerel.utils.LogCat;

/**
 * 默认的更新回调
 *
 */

public class DefaultCallBack implements IUpdateCallBack {

    // 任务Id
    private String projectId;

    /**
     * Marks this project's state as 2 (downloaded), then wakes anyone waiting on the project id
     * carried by the download.
     */
    @Override
    public void onDownloaded(DownType type) {
        String projectId = type.getProjectId();
        LogCat.i("Updater", String.format("onState:%s ,time:%s，projectId:%s",
                "onSuccess", SystemClock.elapsedRealtime() + "", type.getProjectId()));
        // State codes written by this class: 1 when an update starts, 2 when downloaded, -1 on
        // error.
        DownStateMap.getInstance().setStateCode(projectId, 2);
        DownStateMap.getInstance().notifyFinished(type.getProjectId());

        // The queue callback is optional and runs only after the state map has been updated.
        IQueueResultCallBack queueResultCallBack = RNConfig.getInstance().getQueueResultCallBack();
        if (queueResultCallBack != null) {
            queueResultCallBack.onComplete(type, projectId);
        }
    }

    /**
     * Writes state 1 whatever stateType is; the state type only appears in the log. The code is
     * set before startUpdate, so readers of the map already see the update as running.
     */
    @Override
    public void onStateChanged(StateType stateType, DownType type) {
        String projectId = type.getProjectId();
        LogCat.i("Updater", String.format("onState:%s ,time:%s，projectId:%s",
                stateType.name(), SystemClock.elapsedRealtime() + "", type.getProjectId()));
        DownStateMap.getInstance().setStateCode(projectId, 1);
        // 开始更新
        DownStateMap.getInstance().startUpdate(type.getProjectId());

    }

    @Override
    public void onError(ErrType errType, DownType type, Exception e, Object obj) {
        String projectId = type.getProjectId();
        // A null exception throws here, before any state is written.
        LogCat.e("Updater", String.format("onError:%s %s,time:%s, errDesc:%s，projectId:%s",
                errType.name(), e.getClass().getName(), SystemClock.elapsedRealtime() + "",
                e.getMessage(), type.getProjectId()));
        DownStateMap.getInstance().setStateCode(projectId, -1);

        // 以此来区分网络错误是否由接口返回错误   网络成功但接口返回错误
        if (obj != null && (obj instanceof ErrorInfo)) {
            // The wrapped error type depends on the payload, not on errType: an ErrorInfo becomes
            // NETWORK_ERR with its description and the object itself.
            ErrorInfo errorInfo = (ErrorInfo)obj;
            String errDesc = errorInfo.getDesc();
            DownStateMap.getInstance().notifyResult(projectId, new ErrInfoWrap(ErrType.NETWORK_ERR, errDesc, errorInfo));
        } else if (obj instanceof String) {
            String errMsg = (String)obj;
            // A String payload becomes NETWORK_BIZ, using the string as the message with no
            // ErrorInfo.
            DownStateMap.getInstance().notifyResult(projectId, new ErrInfoWrap(ErrType.NETWORK_BIZ, errMsg, null));
        } else {
            // Any other payload, including null, releases waiters without error details.
            DownStateMap.getInstance().notifyFinished(projectId);
        }

        IQueueResultCallBack queueResultCallBack = RNConfig.getInstance().getQueueResultCallBack();
        if (queueResultCallBack != null) {
            // The queue gets the original errType and exception whichever branch ran above.
            queueResultCallBack.onError(errType, type, e, projectId);
        }

    }

}
