/*
 * Runnable that HttpManager.postSuccess posts to the main-thread handler; it delivers the parsed
 * response text to the listener's onSuccess there.
 */
package pay.network;

import callback.HttpCallback;

class SuccessDispatchTask implements Runnable {

    final HttpManager client;
    final HttpCallback listener;
    final String body;

    SuccessDispatchTask(HttpManager client, HttpCallback listener, String body) {
        this.client = client;
        this.listener = listener;
        this.body = body;
    }

    @Override
    public void run() {
        listener.onSuccess(body);
    }

}
