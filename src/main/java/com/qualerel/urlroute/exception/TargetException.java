/*
 * Base for routing failures on a resolved target. It holds the invoker and the BridgeData that
 * Call hands to the error listener.
 */
package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class TargetException extends RouterException {


    /**
     * 调用者
     */
    private final Invoker mInvoker;

    /**
     * 数据
     */
    private final BridgeData mBridgeData;

    /**
     * This constructor is package-private, so only classes in this exception package can build one
     * directly.
     */
    TargetException(String msg, Invoker invoker, BridgeData bridgeData) {
        super(msg);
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
