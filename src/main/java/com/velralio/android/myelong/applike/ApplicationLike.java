/*
 * Serves as the component entry point. On create it registers four service objects with the Router
 * singleton under string keys. It then registers each MyELongRoute constant with RouteCenter and
 * dispatches remote routes for this package name. On stop it removes the service registered under
 * ucenterFragment.
 */
package com.velralio.android.myelong.applike;

import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.applike.IApplicationLike;
import com.velralio.comp_service.router.Router;
import com.velralio.myelong.config.MyELongRoute;
import com.velralio.myelong.serviceimpl.BrowseHistoryServiceImpl;
import com.velralio.myelong.serviceimpl.MileageShoppingFragmentServiceImpl;
import com.velralio.myelong.serviceimpl.UCenterFragmentServiceImpl;
import com.velralio.myelong.serviceimpl.UCenterSettingServiceImpl;

/**
 * Description: app组件入口
 */
public class ApplicationLike implements IApplicationLike {
    @Override
    public void onCreate() {
        Router.getInstance().addService("ucenterFragment", new UCenterFragmentServiceImpl());
        Router.getInstance().addService("mileageShoppingFragment", new MileageShoppingFragmentServiceImpl());
        Router.getInstance().addService("ucenterSetting", new UCenterSettingServiceImpl());
        Router.getInstance().addService("browseHistory", new BrowseHistoryServiceImpl());

        // values() yields the constants in declaration order, and all of them are registered
        // before the dispatch call.
        for (MyELongRoute myELongRoute : MyELongRoute.values()) {
            RouteCenter.registerRoute(myELongRoute);
        }
        RouteCenter.dispatchRemoteRoute("com.velralio.android.myelong");
    }

    @Override
    public void onStop() {
        Router.getInstance().removeService("ucenterFragment");
    }
}
