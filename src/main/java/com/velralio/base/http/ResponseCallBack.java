/*
 * Callback for a typed response. Subclasses must implement onSuccess and onError(String).
 * onSuccessPre can rewrite the raw bytes first, and onError(T) handles a response that arrived but
 * reports failure. A given context is held weakly, so getContext returns null once it is collected
 * or when none was passed; contextEnable tells these two cases apart.
 */
package com.velralio.base.http;

import android.content.Context;

import com.velralio.framework.netmid.response.BaseResponse;

import java.lang.ref.WeakReference;

public abstract class ResponseCallBack<T extends BaseResponse> {
    /**弱引用，防止内存泄漏*/
    private WeakReference<Context> weakContext;
    /**是否传入了Context*/
    private boolean contextEnable;

    public ResponseCallBack(){
    }

    public Context getContext(){

        if (weakContext != null){
            return weakContext.get();
        }
        return null;
    }

    public boolean isContextEnable(){
        return contextEnable;
    }

    public ResponseCallBack(Context context){
        contextEnable = true;
        weakContext = new WeakReference<Context>(context);
    }

    /**
     * 网络请求成功回调(对数据实体进行处理)
     */
    public abstract void onSuccess(T response);

    /**
     * 网络请求成功回调(在获取数据时进行处理)，默认原样返回byte数组
     */
    public byte[] onSuccessPre(byte[] response) {
        return response;
    }

    /**
     * 网络请求失败回调(这里回调错误信息)
     */
    public abstract void onError(String error);

    /**
     * 请求成功但是里面的内容是失败
     */
    public void onError(T response) {
    }
}
