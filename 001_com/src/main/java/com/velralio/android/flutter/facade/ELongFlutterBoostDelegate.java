package com.velralio.android.flutter.facade;

import android.content.Intent;

import com.velralio.android.flutter.ELongBoostActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class ELongFlutterBoostDelegate implements FlutterBoostDelegate {

    @Override
    public void a(FlutterBoostRouteOptions options) {
    }

    @Override
    public void b(FlutterBoostRouteOptions options) {
        // Starts an ELongBoostActivity from the FlutterBoost context; the page background is
        // opaque when options.b() is true, otherwise transparent.
        Intent intent = ELongBoostActivity.createIntentBuilder()
                .a(false)
                .a(options.d())
                .a(options.b() ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                .b(options.c())
                .a(options.a()).a(FlutterBoost.e().a());
        FlutterBoost.e().a().startActivity(intent);
    }
}
