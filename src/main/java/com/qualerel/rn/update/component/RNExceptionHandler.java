/*
 * Acts as React Native's native-module exception handler. It posts each exception to the main
 * thread and reports it to a weakly held RNManager.CallBack as a JS_BUNDLE error. bindCallBack
 * must be called before anything is reported, and release stops further reports.
 */
package com.qualerel.rn.update.component;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.JSException;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;

import java.lang.ref.WeakReference;

public class RNExceptionHandler implements NativeModuleCallExceptionHandler
{
    /**
     * A weak reference, so this handler does not keep the callback from being collected; once it
     * is collected, exceptions are dropped.
     */
    private WeakReference<RNManager.CallBack> callBackRef;
    private Handler handler;

    @Override
    public void handleException(final Exception exception)
    {
        // Without bindCallBack, or after release, handler is null and the exception is dropped.
        if (handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // 回调给外部业务层
                    if (callBackRef != null && callBackRef.get() != null)
                    {
                        int code;
                        Exception e = exception;
                        // The three JavaScript-side exception types get code -1 and all others get
                        // -2. The code goes into the load-failure message and into the ErrorInfo,
                        // whose description joins the exception's simple class name and its
                        // message.
                        if (e instanceof JSApplicationCausedNativeException || e instanceof JavascriptException || e instanceof JSException)
                        {
                            code = -1;
                        } else
                        {
                            code = -2;
                        }
                        callBackRef.get().onError(IUpdateCallBack.ErrType.JS_BUNDLE, String.format("加载失败（%s）", code + ""), new ErrorInfo(code, exception.getClass().getSimpleName() + "，" + exception.getMessage()));
                    }
                }
            });
        }
    }

    public RNExceptionHandler bindCallBack(RNManager.CallBack callBack)
    {
        // A new main-looper handler on each bind, so onError always runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        callBackRef = new WeakReference<>(callBack);
        return this;
    }

    public void release()
    {
        if (handler != null)
        {
            // Pending posts are removed, so no report reaches the callback after release.
            handler.removeCallbacksAndMessages(null);
        }
        callBackRef = null;
        handler = null;
    }
}
