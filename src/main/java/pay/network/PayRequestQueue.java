/*
 * Starts payment API calls and records them in one shared list. Each add builds the URL from the
 * configured API base plus the method's name and attaches the given parameters. It then sets
 * connect, read and write timeouts of 10000 each and executes at once through a CallbackWrapper
 * around the caller's callback; only after that is the call appended. addFileRequest does the same
 * but may first add an image part, depending on the method.
 */
package pay.network;

import builder.RequestBuilder;
import callback.CallbackWrapper;
import callback.UnbindCallback;
import request.RequestCall;

import com.melrafen.pay.core.PayConfig;
import com.melrafen.pay.core.PayMethod;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PayRequestQueue {

    /**
     * Holds the requests started through this queue, in start order.
     */
    private List<RequestCall> requests;

    private static PayRequestQueue instance;

    private PayRequestQueue() {
        this.requests = new LinkedList<RequestCall>();
    }

    public static PayRequestQueue getInstance() {
        if (instance == null){
            instance = new PayRequestQueue();
        }
        return instance;
    }

    public void addRequest(UnbindCallback callback, PayMethod method, Map<String, String> params) {
        RequestCall request = HttpManager.newRequestBuilder()
                .url(PayConfig.apiUrl + method.getMethod().toString())
                .params(params).build();
        request.connTimeout(10000L).readTimeout(10000L).writeTimeout(10000L).execute(new CallbackWrapper(callback));
        this.requests.add(request);
    }

    public void addFileRequest(UnbindCallback callback, PayMethod method, Map<String, String> params, byte[] bytes) {
        RequestBuilder builder = HttpManager.newRequestBuilder();
        RequestCall request = null;
        // A file part is added only for FAST_FACE and FAST_IDENTIFYIDCARD, and bytes must be
        // non-null for them. Content-Length is left to the HTTP client, which sizes the multipart body.
        if(method.getMethod().equals(PayMethod.FAST_FACE.getMethod())) {
            // For the face method, the part is named image_best with file name verify; the ID-card
            // method uses the same part name with idcard. Any other method gets no file part, and
            // bytes is not used.
            builder.addFile("image_best", "verify", bytes);
        }
        if(method.getMethod().equals(PayMethod.FAST_IDENTIFYIDCARD.getMethod())) {
            builder.addFile("image_best", "idcard", bytes);
        }
        request = builder.url(PayConfig.apiUrl + method.getMethod().toString())
                .params(params)
                .build();
        request.connTimeout(10000L).readTimeout(10000L).writeTimeout(10000L).execute(new CallbackWrapper(callback));
        this.requests.add(request);
    }

    /**
     * Returns the field itself, so callers see later additions and can modify the list.
     */
    public List<RequestCall> getRequests() {
        return requests;
    }

}
