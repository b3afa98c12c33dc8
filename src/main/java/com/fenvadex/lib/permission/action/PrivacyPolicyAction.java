/*
 * Handles the routed privacy-policy result. "true" initialises permissions; "false" switches the
 * app to guest mode, clears the stored privacy state and routes to the account logout page.
 */
package com.fenvadex.lib.permission.action;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class PrivacyPolicyAction implements IAction {
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        String agree = bridgeData.getString("agree");
        if("true".equals(agree)) {
            ElongPermissions.initPermissions(invoker.getContext());
        }else if("false".equals(agree)){
            BaseAppInfoUtil.setGuest(true);
            BaseAppInfoUtil.clearPrivacyState();
            URLBridge.createInnerRouter("account", "logout").start(invoker.getContext());
        }
    }
}
