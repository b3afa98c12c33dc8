package pay.network;

import java.io.IOException;

import callback.HttpCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    final HttpManager client;
    final HttpCallback listener;

    ResponseCallback(HttpManager client, HttpCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.postFailure(call, e, listener);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any 4xx/5xx status is reported as a failure carrying the body text. If reading the body
        // fails, that error is reported as the failure instead.
        if (response.code() >= 400 && response.code() <= 599) {
            try {
                client.postFailure(call, new RuntimeException(response.body().string()), listener);
            } catch (IOException e) {
                e.printStackTrace();
                client.postFailure(call, e, listener);
            }
            return;
        }

        try {
            // Parsing runs on the network thread. Any exception from it, including a null
            // listener, goes to the failure path.
            String result = listener.parseResponse(response);
            client.postSuccess(result, listener);
        } catch (Exception e) {
            client.postFailure(call, e, listener);
        }

    }

}
