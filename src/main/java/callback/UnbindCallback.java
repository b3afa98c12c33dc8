package callback;

/** The answer of one quick-pay request: the body text, or the failure's message. */
public interface UnbindCallback {
    void onSuccess(String text);

    void onFailed(String text);
}
