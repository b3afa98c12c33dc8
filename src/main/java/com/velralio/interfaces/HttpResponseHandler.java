package com.velralio.interfaces;

/**
 * Gets the result of a request made on a worker thread (JSONHttpJavaThread), on the main thread: the request's
 * thread id and the reply data.
 */
public interface HttpResponseHandler {

    void onNetworkComplate(Object... result);
}
