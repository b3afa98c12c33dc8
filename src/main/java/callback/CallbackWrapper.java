package callback;

import okhttp3.Call;

/** Hands a request's outcome to an UnbindCallback: the body on success, the error's message on failure. */
public class CallbackWrapper extends HttpCallback {
    private final UnbindCallback callback;

    public CallbackWrapper(UnbindCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(String result) {
        callback.onSuccess(result);
    }

    public void onError(Call call, Exception e) {
        callback.onFailed(e.getMessage());
    }
}
