/*
 * A URL-route action that, when the router invokes it, logs the user out by calling
 * LogoutUtils.logout2 with the invoker's context.
 */
package com.velralio.android.auth;

import com.velralio.android.auth.utils.LogoutUtils;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class AccountLogoutAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        LogoutUtils.logout2(invoker.getContext());
    }
}
