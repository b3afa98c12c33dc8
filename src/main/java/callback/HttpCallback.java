package callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** What the quick-pay SDK's network layer reports a request's outcome to: the body text is read on the network thread, the outcome reaches the main thread. */
public abstract class HttpCallback {

    public String parseResponse(Response response) throws IOException {
        return response.body().string();
    }

    public abstract void onSuccess(String result);

    public abstract void onError(Call call, Exception e);
}
