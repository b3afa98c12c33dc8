package com.velralio.framework.netmid.response;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;

/**
 * Events of one ElongRequest, in order: onTaskReady, onTaskDoing, then one of onTaskPost (parsed
 * reply), onTaskError, onTaskTimeoutMessage (error code 102) or onTaskCancel.
 */
public interface IResponseCallback {

    void onTaskReady(ElongRequest request);

    void onTaskDoing(ElongRequest request);

    void onTaskPost(ElongRequest request, IResponse<?> response);

    void onTaskError(ElongRequest request, NetFrameworkError error);

    void onTaskTimeoutMessage(ElongRequest request);

    void onTaskCancel(ElongRequest request);
}
