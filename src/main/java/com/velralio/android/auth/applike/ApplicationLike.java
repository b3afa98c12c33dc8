/*
 * Sets up the auth module when the app starts. It hands the module's package name to
 * RouteCenter.dispatchRemoteRoute, registers the two AuthRoute binding routes, adds an
 * AuthServiceImpl under the name "authService", and gives the network layer a session source.
 * onStop does nothing.
 */
package com.velralio.android.auth.applike;

import com.velralio.android.auth.config.AuthRoute;
import com.velralio.android.auth.serviceimpl.AuthServiceImpl;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.process.ISessionClient;
import com.velralio.myelong.usermanager.User;

public class ApplicationLike implements IApplicationLike {
    @Override
    public void onCreate() {
        RouteCenter.dispatchRemoteRoute("com.velralio.android.auth");
        ExtRouteCenter.register(AuthRoute.AUTH_BIND_WEIXIN);
        ExtRouteCenter.register(AuthRoute.AUTH_BIND_TCACCOUNT);
        Router.getInstance().addService("authService", new AuthServiceImpl());
        // Every request of the network layer carries the logged-in user's session token.
        NetConfig.setSessionClient(new ISessionClient() {
            @Override
            public String getSessionToken() {
                // The token is read from the User singleton on every call rather than captured
                // once, so a later login or logout takes effect on the next request.
                return User.getInstance().getSessionToken();
            }
        });
    }

    @Override
    public void onStop() {

    }
}
