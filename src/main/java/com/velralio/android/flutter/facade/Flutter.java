/*
 * Builds a FlutterView for an activity and binds it to a Lifecycle. Lifecycle events then drive
 * it: ON_CREATE runs the Dart "main" entrypoint from the app bundle and registers the generated
 * plugins. Start, resume, pause, stop and destroy are forwarded to the view. The view starts fully
 * transparent and drawn above the window, and becomes opaque on its first frame. The caller only
 * adds the returned view to a layout; running it depends on the lifecycle reaching ON_CREATE.
 */
package com.velralio.android.flutter.facade;

import android.app.Activity;
import android.graphics.PixelFormat;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velralio.android.flutter.plugins.GeneratedPluginRegistrant;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterView;

public final class Flutter {

    private Flutter() {
    }

    @NonNull
    public static FlutterView createFlutterView(@NonNull Activity activity, @NonNull Lifecycle lifecycle, String initRoute) {

        // ensureInitializationComplete waits for the initialization started on the line above;
        // both must finish before a FlutterNativeView is made.
        FlutterMain.startInitialization(activity.getApplicationContext());
        FlutterMain.ensureInitializationComplete(activity.getApplicationContext(), null);

        final FlutterNativeView flutterNativeView = new FlutterNativeView(activity);

        final FlutterView flutterView = new FlutterView(activity, null, flutterNativeView) {

            // Carries lifecycle state strings to the Dart side over the "flutter/lifecycle"
            // channel.
            private final BasicMessageChannel<String> lifecycleChannel =
                    new BasicMessageChannel<>(this, "flutter/lifecycle", StringCodec.INSTANCE);

            @Override
            public void onFirstFrame() {
                super.onFirstFrame();
                setAlpha(1f);
            }

            // Replaces the superclass behaviour with a single "resumed" message on the lifecycle
            // channel.
            @Override
            public void onPostResume() {

                lifecycleChannel.send("AppLifecycleState.resumed");
            }
        };

        // With a null route the view keeps Flutter's default initial route.
        if (initRoute != null) {
            flutterView.setInitialRoute(initRoute);
        }


        // A LifecycleRegistry replays missed events to a newly added observer. If the owner is
        // already created, ON_CREATE, and later states such as ON_START, fire at once here.
        lifecycle.addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {

                FlutterRunArguments args = new FlutterRunArguments();
                args.bundlePath = FlutterMain.findAppBundlePath(activity.getApplicationContext());
                args.entrypoint = "main";

                // The bundle is started before plugins are registered on the view's registry.
                flutterView.runFromBundle(args);
                GeneratedPluginRegistrant.registerWith(flutterView.getPluginRegistry());
            }


            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {

                flutterView.destroy();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {

                flutterView.onPause();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {

                flutterView.onPostResume();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {

                flutterView.onStart();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {

                flutterView.onStop();
            }
        });

        // Hidden until the first frame is drawn
        flutterView.setAlpha(0f);
        // The surface is placed above the window and uses a translucent pixel format, so it is
        // blended with what lies beneath while its alpha is zero.
        flutterView.setZOrderOnTop(true);
        flutterView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        return flutterView;
    }
}
