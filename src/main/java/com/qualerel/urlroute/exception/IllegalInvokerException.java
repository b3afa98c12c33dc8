package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;

/**
 * The route was started without a context.
 */
public class IllegalInvokerException extends RouterException {

    private final Invoker mInvoker;

    public IllegalInvokerException(Invoker invoker) {
        super("Invalid invoker");
        this.mInvoker = invoker;
    }

    public Invoker invoker() {
        return mInvoker;
    }
}
