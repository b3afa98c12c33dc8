/* Stand-in for flutter_boost (com.idlefish.flutterboost): the app's router for pages Flutter asks to
   open - native pages and Flutter pages. */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
