package com.velralio.communication;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.common.route.AppPageRouter;
import com.velralio.communication.exception.COMM_Exception;
import com.qualerel.urlroute.core.BridgeManager;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;

/**
 * Resolves a jump between plugins before it is started: an intent carrying the route extras gets
 * the component that the target plugin's route config names for the page, or else the class of
 * this build that the host's route tables (URL router "package.page", module page routes) name.
 */
public class BeforeRequest {

    /**
     * True when the intent now names its target class. False for an intent without route extras,
     * or when neither table knows the package and page (the caller then tries its own tables).
     */
    public static Boolean loader(Intent intent) {
        try {
            if (Route.connect(intent) != Route.THIS_IS_PLUGIN_TO_PLUGIN_REQUEST) {
                return false;
            }
            Route.chooseABTestPage();
            Route.authConnect(intent);
            Route.setActionName(intent);
            return true;
        } catch (COMM_Exception e) {
            LogWriter.logException("comm", 0, e);
        }
        return hostRoute(intent);
    }

    private static boolean hostRoute(Intent intent) {
        String toPackage = intent.getStringExtra(Route.TO_PACKAGE_KEY);
        String toPage = intent.getStringExtra(Route.TO_PAGE_KEY);
        if (toPackage == null || toPage == null) {
            return false;
        }
        GenRouterEvent event = BridgeManager.getInstance().getRouterEvent(toPackage, toPage);
        if (event != null) {
            intent.setComponent(new ComponentName(toPackage, event.getTarget()));
            return true;
        }
        // The modules' page routes ("app://package/page", see AppPageRouter and UIRouter).
        try {
            ComponentName page = AppPageRouter.routeIntent(toPackage, toPage).getComponent();
            if (page != null) {
                intent.setComponent(new ComponentName(toPackage, page.getClassName()));
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not a page of this build either
        }
        return false;
    }
}
