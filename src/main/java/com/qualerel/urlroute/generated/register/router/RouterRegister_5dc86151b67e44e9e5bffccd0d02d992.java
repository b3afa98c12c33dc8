/*
 * Adds two OUTER entries to the caller's route map: scenic.scenicList resolves to an ACTION
 * handler class and video.flow to an ACTIVITY, neither with an interceptor.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_5dc86151b67e44e9e5bffccd0d02d992 {
  private RouterRegister_5dc86151b67e44e9e5bffccd0d02d992() {
  }

  /**
   * Keys are the group and path joined by a dot, matching the first two GenRouterEvent arguments.
   */
  public static void init(HashMap<String, GenRouterEvent> routes) {
    routes.put("scenic.scenicList", new GenRouterEvent("scenic", "scenicList", "com.velralio.android.home.config.MpFlutterAction", RouterType.ACTION, Visibility.OUTER));
    routes.put("video.flow", new GenRouterEvent("video", "flow", "com.velralio.android.home.activity.VideoFlowActivity", RouterType.ACTIVITY, Visibility.OUTER));
  }
}
