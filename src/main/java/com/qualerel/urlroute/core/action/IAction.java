package com.qualerel.urlroute.core.action;

import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * A route of type ACTION: IDispatcher creates the class named by the route and calls actEvent.
 */
public interface IAction {
    void actEvent(Invoker invoker, BridgeData data);
}
