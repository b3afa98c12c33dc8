/*
 * Counts frames through Choreographer. Once an FPSFrameCallback is posted, it records the first
 * frame's time, then adds one on every later frame and reposts itself so it keeps running. The
 * counters are static, so all callback instances share them.
 */
package com.velralio.android.hotelcontainer.performance.statistics;

import android.view.Choreographer;

public class FpsInfo {
    private static long firstFrameNanos = 0;
    private static boolean awaitingFirstFrame = true;
    private static int frameCount = 0;

    public static class FPSFrameCallback implements Choreographer.FrameCallback {

        @Override
        public void doFrame(long frameTimeNanos) {
            //initialise the first frame
            if (awaitingFirstFrame &&  firstFrameNanos == 0) {
                firstFrameNanos = frameTimeNanos;
                awaitingFirstFrame = false;
            } else {
                frameCount++;
            }
            // Reposting is needed because a frame callback runs only once per post.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
