package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * The target class could not be created or its activity started.
 */
public class TargetIllegalAccessException extends TargetException {

    public TargetIllegalAccessException(Invoker invoker, BridgeData bridgeData) {
        super("Illegal access : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
