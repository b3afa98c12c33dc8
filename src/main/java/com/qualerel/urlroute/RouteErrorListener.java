/*
 * A callback set for routing failures, with one method per failure kind. Each method carries the
 * invoker and, where known, the URI or the resolved bridge data. UriRouter takes the listener from
 * the shared registry and passes it to every Call it creates.
 */
package com.qualerel.urlroute;

import android.os.Bundle;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 跳转过程中发生错误的时候的处理类。
 *
 */
public interface RouteErrorListener {

    /**
     * 用于路由的 Uri 格式错误。或者说不能通过自身完成转换。
     */
    void onIllegalUri(Invoker invoker, URI uri);

    /**
     * Uri 非法。Uri 的 scheme 不存在。
     */
    void onIllegalScheme(Invoker invoker, Bundle source, URI uri);

    /**
     * 跳转者非法。
     */
    void onIllegalInvoker(Invoker invoker);


    /**
     * 找不到跳转意图。
     */
    void onTargetNotFound(Invoker invoker, BridgeData info);

    /**
     * 被拦截了。
     *
     */
    void onInterrupted(Invoker invoker, BridgeData info);

    /**
     * 跳转权限错误
     */
    void onPermissionDenied(Invoker invoker, BridgeData info);

    /**
     * 未知的错误。
     */
    void onUnknownError(Invoker invoker, BridgeData info, Throwable t);

    /**
     * The default listener, which ignores every failure; the registry starts with it, so failures
     * reach no listener until one is set.
     */
    RouteErrorListener NO_OP = new RouteErrorListener() {
        @Override
        public void onIllegalUri(Invoker invoker, URI uri) {

        }

        @Override
        public void onIllegalScheme(Invoker invoker, Bundle source, URI uri) {

        }

        @Override
        public void onIllegalInvoker(Invoker invoker) {

        }

        @Override
        public void onTargetNotFound(Invoker invoker, BridgeData info) {

        }

        @Override
        public void onInterrupted(Invoker invoker, BridgeData info) {

        }

        @Override
        public void onPermissionDenied(Invoker invoker, BridgeData info) {

        }

        @Override
        public void onUnknownError(Invoker invoker, BridgeData info, Throwable t) {

        }

    };
}
