/*
 * Runnable that HttpManager.postFailure posts to the main-thread handler; when run, it hands the
 * failed call and its error to the listener's onError on that thread.
 */
package pay.network;

import callback.HttpCallback;

import okhttp3.Call;

class ErrorDispatchTask implements Runnable {

    final HttpManager client;
    final HttpCallback listener;
    final Call call;
    final Exception error;

    ErrorDispatchTask(HttpManager client, HttpCallback listener,
                      Call call, Exception error) {
        this.client = client;
        this.listener = listener;
        this.call = call;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(call, error);
    }

}
