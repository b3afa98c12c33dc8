package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * An interceptor stopped the route.
 */
public class TargetInterruptException extends TargetException {

    public TargetInterruptException(Invoker invoker, BridgeData bridgeData) {
        super("Interrupted : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
