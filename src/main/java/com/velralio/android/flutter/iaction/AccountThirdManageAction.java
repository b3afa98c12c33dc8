/*
 * Handles a routed event by opening the route that RouteConfig.FlutterMyelongBindwechat points to,
 * using the given context and ignoring the bridge data.
 */
package com.velralio.android.flutter.iaction;

import android.content.Context;

import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.RouteCenter;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class AccountThirdManageAction extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        RouteCenter.routeUrl(context, RouteConfig.FlutterMyelongBindwechat.getRoutePath());
    }
}
