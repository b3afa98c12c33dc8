/*
 * Wraps an optional Callback together with a RouteErrorListener and delivers the outcome of a
 * routing call. A success goes only to the callback. A failure is offered to the callback first
 * and reaches the listener only when there is no callback or its onFailed returns false.
 */
package com.qualerel.urlroute.core.action.call;

import com.qualerel.urlroute.RouteErrorListener;
import com.qualerel.urlroute.exception.IllegalInvokerException;
import com.qualerel.urlroute.exception.IllegalSchemeException;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetException;
import com.qualerel.urlroute.exception.TargetIllegalAccessException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.qualerel.urlroute.exception.TargetNotFoundException;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;
import com.qualerel.urlroute.exception.UnknownException;

/**
 * 调用过程回调
 * 将错误信息分类
 */
public final class Call<R> {


    /**
     * May be null; deliverSuccess and deliverFailure both check for that before using it.
     */
    private final Callback<R> callback;
    private final RouteErrorListener errorListener;

    public Call(Callback<R> callback, RouteErrorListener errorListener) {
        this.callback = callback;
        this.errorListener = errorListener;
    }

    /**
     * 调用失败，按错误类型分发
     */
    private void dispatchError(RouterException e) {

        // Checks the exception against a chain of concrete types and unwraps the invoker, URI,
        // bundle or BridgeData each one carries. A RouterException of none of these types falls
        // through and is dropped without any notice.
        if (e instanceof IllegalInvokerException) {
            errorListener.onIllegalInvoker(((IllegalInvokerException) e).invoker());
        } else if (e instanceof IllegalSchemeException) {
            IllegalSchemeException exception = ((IllegalSchemeException) e);
            errorListener.onIllegalScheme(exception.invoker(), exception.getBundle(), exception.uri());

        } else if (e instanceof TargetNotFoundException) {
            TargetNotFoundException exception = ((TargetNotFoundException) e);
            errorListener.onIllegalUri(exception.invoker(), exception.uri());

        } else if (e instanceof TargetPermissionDeniedException) {
            TargetException exception = ((TargetPermissionDeniedException) e);
            errorListener.onInterrupted(exception.invoker(), exception.data());

        } else if (e instanceof TargetInterruptException) {
            TargetException exception = ((TargetInterruptException) e);
            errorListener.onPermissionDenied(exception.invoker(), exception.data());

        } else if (e instanceof TargetIllegalAccessException) {
            TargetException exception = ((TargetIllegalAccessException) e);
            errorListener.onTargetNotFound(exception.invoker(), exception.data());

        } else if (e instanceof UnknownException) {
            UnknownException exception = ((UnknownException) e);
            // The listener receives the Throwable the UnknownException was built from, not the
            // wrapper itself.
            errorListener.onUnknownError(exception.invoker(), exception.data(), e.getCause());
        }

    }

    /**
     * 调用成功
     */
    public void deliverSuccess(R r) {
        // With no callback a success has nowhere to go and is ignored, unlike a failure, which
        // still reaches the listener.
        if (callback == null) {
            return;
        }
        this.callback.onSuccess(r);
    }

    /**
     * 调用失败
     */
    public void deliverFailure(RouterException e) {
        // Short-circuit order matters: onFailed runs only when a callback exists, and a true
        // return stops the default dispatch. Callback's default onFailed returns false, so a
        // subclass that doesn't override it gets listener handling.
        if (callback == null || !callback.onFailed(e)) {
            dispatchError(e);
        }
    }


}
