package com.velralio.framework.net.request.callback;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.request.IRequest;

/**
 * Transport events of one IRequest: onReady and onDoing when the call is sent, then onSuccess with
 * the body, onError or onCanceled.
 */
public interface INetworkCallback {

    void onReady(IRequest request);

    void onDoing(IRequest request);

    void onSuccess(IRequest request, byte[] data);

    void onError(IRequest request, NetFrameworkError error);

    void onCanceled(IRequest request);
}
