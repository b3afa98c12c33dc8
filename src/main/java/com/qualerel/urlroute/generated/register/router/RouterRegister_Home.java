/*
 * Registers two outer-visibility routes with different types: video.flow is an ACTIVITY route and
 * scenic.scenicList is an ACTION route, although both targets sit in the home package.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * RouterEvent 注册列表
 */
public class RouterRegister_Home {

    private RouterRegister_Home() {
    }

    public static void init(HashMap<String, GenRouterEvent> routers) {
        routers.put("video.flow", new GenRouterEvent("video", "flow", "com.velralio.android.home.activity.VideoFlowActivity", RouterType.ACTIVITY, Visibility.OUTER));
        // The key's group, scenic, differs from the package that holds its target class.
        routers.put("scenic.scenicList", new GenRouterEvent("scenic", "scenicList", "com.velralio.android.home.config.MpFlutterAction", RouterType.ACTION, Visibility.OUTER));
    }
}
