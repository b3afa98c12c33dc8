/*
 * Failure for a URI whose scheme isn't registered. It carries the invoker, the parameter Bundle
 * and the URI, which Call passes to the listener's onIllegalScheme.
 */
package com.qualerel.urlroute.exception;

import android.os.Bundle;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;

/**
 * 注册的Scheme不存在
 */
public class IllegalSchemeException extends RouterException {

    /**
     * 调用者
     */
    private final Invoker mInvoker;
    private final Bundle mBundle;
    private final URI mUri;

    public IllegalSchemeException(Invoker invoker, Bundle bundle, URI uri) {
        // uri must be non-null, since its string form goes into the message.
        super("Invalid scheme : " + uri.toUriString());
        this.mInvoker = invoker;
        this.mBundle = bundle;
        this.mUri = uri;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * 调用者
     */
    public Invoker invoker() {
        return mInvoker;
    }

    public URI uri() {
        return mUri;
    }
}
