/*
 * Network callback for one preload request that hands the outcome back to the task's manager. A
 * completed response goes to broadcastPreLoadResult as its toString() text, while error, cancel
 * and timeout all go to markPreLoadFailed. Ready and doing events are ignored. task must be
 * assigned before the request runs, as every reporting method dereferences it.
 */
package com.velralio.android.home.hotel.glentity.preload;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

class PreLoadTaskCallback implements IResponseCallback {
    PreLoadListDataManager.PreLoadTask task;

    @Override
    public void onTaskReady(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        task.manager.broadcastPreLoadResult(task.type, task.request, iResponse.toString());
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        task.manager.markPreLoadFailed(task.type, task.request);
    }

    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        task.manager.markPreLoadFailed(task.type, task.request);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        task.manager.markPreLoadFailed(task.type, task.request);
    }
}
