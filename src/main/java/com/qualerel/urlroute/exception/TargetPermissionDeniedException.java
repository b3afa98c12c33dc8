package com.qualerel.urlroute.exception;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * An outer route (a link from outside) asked for a target only the app itself may open.
 */
public class TargetPermissionDeniedException extends TargetException {

    public TargetPermissionDeniedException(Invoker invoker, BridgeData bridgeData) {
        super("Permission denied : " + bridgeData.getUri().toUriString(), invoker, bridgeData);
    }
}
