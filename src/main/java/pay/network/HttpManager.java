/*
 * Process-wide HTTP helper: one lazily created instance owns a single OkHttpClient and a Handler
 * bound to the main looper. enqueue2 starts a request asynchronously with a ResponseCallback,
 * which calls postSuccess or postFailure from the network thread. Those methods wrap the outcome
 * in a task posted to the main thread, so listener callbacks run there.
 */
package pay.network;

import android.os.Handler;
import android.os.Looper;

import builder.RequestBuilder;
import callback.HttpCallback;
import request.RequestCall;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求工具类
 */
public class HttpManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpManager instance;

    //主线程异步处理
    private Handler mainHandler;

    private OkHttpClient client;

    private HttpManager(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mainHandler = new Handler(Looper.getMainLooper());
        client = builder.build();
    }

    public static HttpManager getInstance(){
        if (instance == null){
            synchronized (HttpManager.class){
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public static RequestBuilder newRequestBuilder(){
        return new RequestBuilder();
    }

    /**
     * 异步请求 并回调数据
     */
    public void enqueue2(RequestCall request, HttpCallback listener){
        Call call = request.buildCall();
        call.enqueue(new ResponseCallback(this, listener));
    }

    /**
     * 主线程异步回调
     */
    public void postSuccess(String result, HttpCallback listener){
        // A null listener means the outcome is dropped and nothing is posted.
        if (listener != null){
            mainHandler.post(new SuccessDispatchTask(this, listener, result));
        }
    }

    public void postFailure(Call call, Exception error, HttpCallback listener){
        if (listener != null){
            mainHandler.post(new ErrorDispatchTask(this, listener, call, error));
        }
    }

    public OkHttpClient getClient(){
        return client;
    }

}
