/*
 * Answers a route call by delivering, as a success result, the id that DuhuAgent returns for the
 * application instance with an empty second argument.
 */
package com.dp.android.elong;

import com.velralio.base.BaseApplication;
import com.ly.sec.cell.DuhuAgent;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 通过路由回调返回 Duhu token
 */
public class DuhuTokenImpl implements ICall<String> {
    @Override
    public void actCall(Invoker invoker, BridgeData request, Call<String> callBack) {
        callBack.deliverSuccess(DuhuAgent.getDuhuId(BaseApplication.getInstance(), ""));
    }
}
