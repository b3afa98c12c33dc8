package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.invoke.Invoker;

/**
 * No registered route matches the URI's project and module.
 */
public class TargetNotFoundException extends RouterException {

    private final Invoker mInvoker;
    private final URI mUri;

    public TargetNotFoundException(Invoker invoker, URI uri) {
        super("Target not found : " + uri.toUriString());
        this.mInvoker = invoker;
        this.mUri = uri;
    }

    public Invoker invoker() {
        return mInvoker;
    }

    public URI uri() {
        return mUri;
    }
}
