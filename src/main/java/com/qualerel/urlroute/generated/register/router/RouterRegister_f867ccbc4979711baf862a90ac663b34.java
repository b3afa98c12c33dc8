/*
 * Registers one LoginActivity target under two OUTER ACTIVITY keys: account.login and a key whose
 * group is a dotted package name.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_f867ccbc4979711baf862a90ac663b34 {
  private RouterRegister_f867ccbc4979711baf862a90ac663b34() {
  }

  public static void init(HashMap<String, GenRouterEvent> routes) {
    // The key is group and path joined by a dot, so this one looks like a full class name but
    // differs from the target's, which has an extra activity segment.
    routes.put("com.velralio.android.auth.LoginActivity", new GenRouterEvent("com.velralio.android.auth", "LoginActivity", "com.velralio.android.auth.activity.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
    routes.put("account.login", new GenRouterEvent("account", "login", "com.velralio.android.auth.activity.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
  }
}
