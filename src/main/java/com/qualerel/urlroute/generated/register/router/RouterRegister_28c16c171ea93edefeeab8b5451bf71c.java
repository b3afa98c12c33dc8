/*
 * Writes five route entries into the map handed to the static init. Each key is the first two
 * constructor arguments joined by a dot, such as module flutter plus path boost giving
 * flutter.boost, and it maps to a target class name, a route type and OUTER visibility.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_28c16c171ea93edefeeab8b5451bf71c{

    private RouterRegister_28c16c171ea93edefeeab8b5451bf71c(){};

    /**
     * Fills the caller's map in place and returns nothing. HashMap.put replaces any value already
     * stored under an equal key, so whichever register runs later wins.
     */
    public static void init(HashMap<String, GenRouterEvent> routerBeans){
    routerBeans.put("flutter.singleInstanceFlutterActivity", new GenRouterEvent("flutter","singleInstanceFlutterActivity","com.velralio.android.flutter.ElongBoostSingleInstanceActivity", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("flutter.boost", new GenRouterEvent("flutter","boost","com.velralio.android.flutter.ELongBoostActivity", RouterType.ACTIVITY,Visibility.OUTER));
    routerBeans.put("flutter.page", new GenRouterEvent("flutter","page","com.velralio.android.flutter.route.FlutterRouteTarget", RouterType.ACTION,Visibility.OUTER));
    routerBeans.put("account.thirdManage", new GenRouterEvent("account","thirdManage","com.velralio.android.flutter.iaction.AccountThirdManageAction", RouterType.ACTION,Visibility.OUTER));
    routerBeans.put("flutter.main", new GenRouterEvent("flutter","main","com.velralio.android.flutter.FlutterMainActivity", RouterType.ACTIVITY,Visibility.OUTER));
    }
}
