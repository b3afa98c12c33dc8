/*
 * Static hub that forwards screenshot events to every non-null IScreenShootListener stored in a
 * shared SparseArray. startObserving installs one callback on the ScreenShotListener singleton and
 * starts it, and stopObserving stops it. The observing flag keeps repeated calls to either method
 * harmless. The column and keyword arrays are shared constants for image queries and filename
 * matching.
 */
package com.velralio.base.screenobserver;

import android.provider.MediaStore.Images;
import android.util.Log;
import android.util.SparseArray;

/**
 * 截屏监听器
 *
 */
public class ScreenShotHelper {

    private static boolean observing = false;

    private static SparseArray<IScreenShootListener> listeners = new SparseArray<>();

    public static void startObserving() {
        // With no listeners nothing starts and observing stays false, so a later call can still
        // start observation.
        if (listeners.size() <= 0) {
            return;
        }
        //防止连续开启
        if (observing) {
            return;
        }

        // The loop reads listeners when each event fires, not when observation starts, and the
        // string argument is ignored.
        ScreenShotListener.getInstance().setListener(s -> {
            for (int i = 0; i < listeners.size(); i++) {
                IScreenShootListener listener = listeners.valueAt(i);
                if (listener != null) {
                    listener.onScreenShot();
                }
            }
        });
        ScreenShotListener.getInstance().startListening();
        observing = true;
    }

    public static void stopObserving() {
        if (observing) {
            ScreenShotListener.getInstance().stopListening();
            observing = false;
        }
    }

    public static String[] imageColumns = {
            Images.Media.DATA,
            Images.Media.DATE_TAKEN,
    };
    public static String[] imageColumnsWithSize = {
            Images.Media.DATA,
            Images.Media.DATE_TAKEN,
            Images.Media.WIDTH,
            Images.Media.HEIGHT
    };
    /**
     * Lowercase variants of both terms written with no separator, an underscore, a hyphen or a
     * space.
     */
    public static String[] screenshotKeywords = {
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap"
    };

    public static void logDebug(String message) {
        Log.d("ScreenShotLog", message);
    }

}
