package com.qualerel.urlroute.core.action;

import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * The target of a CALL route: answers through the call (deliverSuccess / deliverFailure).
 */
public interface ICall<R> {

    void actCall(Invoker from, BridgeData data, Call<R> call);
}
