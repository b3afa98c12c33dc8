/*
 * Serves as the FlutterBoost delegate for page navigation: a Flutter route push becomes an
 * ELongBoostActivity intent carrying the page name, unique id, arguments and background mode.
 */
package com.velralio.android.flutter.facade;

import android.content.Intent;

import com.velralio.android.flutter.ELongBoostActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class ELongFlutterBoostDelegate implements FlutterBoostDelegate {

    @Override
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
    }

    /**
     * The intent keeps the engine alive when the started activity finishes, because
     * destroyEngineWithActivity is false.
     */
    @Override
    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        // Starts an ELongBoostActivity from the FlutterBoost context; the page background is
        // opaque when options.b() is true, otherwise transparent.
        Intent intent = ELongBoostActivity.createIntentBuilder()
                .destroyEngineWithActivity(false)
                .url(options.pageName())
                .backgroundMode(options.opaque() ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .uniqueId(options.uniqueId())
                .urlParams(options.arguments()).build(FlutterBoost.instance().currentActivity());
        // The same current activity both builds the intent and starts it, so the new page opens
        // above that activity.
        FlutterBoost.instance().currentActivity().startActivity(intent);
    }
}
