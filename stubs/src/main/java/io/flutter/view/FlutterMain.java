/* Stand-in for the Flutter embedding (io.flutter.view): engine start-up. There is no native engine or
   Dart bundle: initialisation only records that it ran, and the bundle path is where a Flutter build
   would put its assets. */
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    private static boolean initialized;

    public static void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String findAppBundlePath(Context applicationContext) {
        return "flutter_assets";
    }

    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
