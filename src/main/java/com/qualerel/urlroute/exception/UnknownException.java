/*
 * Wraps an unexpected Throwable as its cause, together with the invoker and BridgeData of the
 * failed call. Call forwards all three to onUnknownError.
 */
package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 未知Exception
 */
public class UnknownException extends RouterException {


    private final Invoker mInvoker;
    private final BridgeData mBridgeData;


    public UnknownException(Throwable cause, Invoker invoker, BridgeData bridgeData) {
        super(cause);
        this.mInvoker = invoker;
        this.mBridgeData = bridgeData;
    }

    /**
     * 数据
     */
    public final BridgeData data() {
        return mBridgeData;
    }

    /**
     * 调用者
     */
    public final Invoker invoker() {
        return mInvoker;
    }

}
