package xman;

import android.content.Context;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.model.bean.RequestBuilder;

import callback.UnbindCallback;
import pay.network.PayRequestQueue;

/** Sends the face and ID-card images of a payment, with the order's signed fields, to the quick-pay server. */
public class XmanSecurityApi {
    private static XmanSecurityApi instance;

    public static synchronized XmanSecurityApi getInstance(Context context) {
        if (instance == null) {
            instance = new XmanSecurityApi();
        }
        return instance;
    }

    /** The answer (or the failure's message) comes to callback on the main thread. */
    public void requestWithImage(PayMethod method, ReqBody body, UnbindCallback callback, byte[] image) {
        try {
            PayRequestQueue.getInstance().addFileRequest(callback, method, RequestBuilder.buildListParams(body), image);
        } catch (Exception e) {
            callback.onFailed(e.getMessage());
        }
    }

    public void close() {
        synchronized (XmanSecurityApi.class) {
            instance = null;
        }
    }
}
