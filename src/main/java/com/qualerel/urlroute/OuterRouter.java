/*
 * A router for URIs from outside. A null source is parsed as an empty string. Any target with
 * INNER visibility is rejected before dispatch.
 */
package com.qualerel.urlroute;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.urlroute.exception.TargetPermissionDeniedException;

/**
 * 外部路由，不允许跳转到仅内部可见的目标。
 *
 */
class OuterRouter extends UriRouter {

    OuterRouter(String source) {
        super(URI.create(source == null ? "" : source));
    }

    @Override
    protected void checkPermission(Invoker invoker, BridgeData info) throws
            TargetPermissionDeniedException {
        // Runs last in prepare, after the target is validated; the exception reaches the call's
        // failure delivery and not the caller of start.
        if (info.getVisibility() == Visibility.INNER) {
            throw new TargetPermissionDeniedException(invoker, info);
        }
    }

}
