/*
 * Measures frames per second with a Choreographer callback that reposts itself on every frame. The
 * first frame after a start records the start time, provided no earlier start time is kept; every
 * later frame increments the count and becomes the last frame time. getFps divides the count by
 * the span between the first and last frames, and resetFps zeroes the counters for a new round.
 */
package com.velralio.hotel.performance.statistics;

import android.os.Build;
import android.view.Choreographer;

import androidx.annotation.RequiresApi;

public class FpsInfo {

    /**
     * Set by startFpsMonitor so that the next frame can be taken as the first frame.
     */
    private static boolean firstFrame = true;

    private static long firstFrameTimeNs = 0L;
    private static long lastFrameTimeNs;
    private static int frameCount;

    private static FPSFrameCallback frameCallback;

    public static void resetFps(){
        firstFrameTimeNs = 0L;
        lastFrameTimeNs = 0L;
        frameCount = 0;
    }

    public static int getFps() {
        float totalTimeSpan = (lastFrameTimeNs - firstFrameTimeNs) * 1e-6f;  // ns to ms（纳秒单位转毫秒单位）
        // Returns 0 when no frames have been counted; for example, 60 frames over 1000 ms gives
        // 60.
        return frameCount == 0 ? 0 : (int) (1000 * frameCount / totalTimeSpan);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void startFpsMonitor() {
        firstFrame = true;
        // The callback is created only if stopFpsMonitor has not left one behind.
        if (frameCallback == null){
            frameCallback = new FPSFrameCallback();
        }
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void stopFpsMonitor() {
        firstFrame = false;
        if (frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            // Nulled so that the next start creates a new callback.
            frameCallback = null;
        }
    }

    public static class FPSFrameCallback implements Choreographer.FrameCallback {

        @Override
        public void doFrame(long frameTimeNanos) {
            // The start time is taken only when none is kept, so without resetFps a restart keeps
            // the earlier start time and keeps adding to the count.
            if (firstFrame && firstFrameTimeNs == 0L) {
                // 记录首帧的时刻
                firstFrameTimeNs = frameTimeNanos;
                firstFrame = false;
            } else {
                frameCount++;
                lastFrameTimeNs = frameTimeNanos;
            }
            // Reposting keeps the callback running every frame until stopFpsMonitor removes it.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
