package request;

/** The quick-pay answer callback as the card list's unbind request names it. */
public interface UnbindCallback extends callback.UnbindCallback {
}
