package com.velralio.framework.net.driver;

import android.content.Context;

import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.net.request.IRequest;
import com.velralio.framework.net.request.callback.INetworkCallback;

/**
 * Makes the transport request for an option.
 */
public interface IRequestDriver {

    IRequest createRequest(BaseRequestOption requestOption, INetworkCallback callback, boolean releate);

    void initialize(Context cxt);
}
