/*
 * Abstract base that combines player event callbacks with time-bar scrub callbacks. Each callback
 * it overrides only writes a debug line under the class's simple name. Subclasses can therefore
 * override just the events they act on, and the rest still leave a trace in the log.
 */
package com.velralio.android.home.listener;

import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;

public abstract class VideoPlayListener extends Player.DefaultEventListener implements TimeBar.OnScrubListener {

    private static final String TAG = VideoPlayListener.class.getSimpleName();

    @Override
    public void a(TimeBar timeBar, long position) {
        Log.d(TAG, "onScrubMove()----->");
    }

    @Override
    public void b(TimeBar timeBar, long position) {
        Log.d(TAG, "onScrubStart()----->");
    }

    @Override
    public void c(boolean isPlaying) {
        Log.d(TAG, "onIsPlayingChanged()----->");
    }

    @Override
    public void f(int reason) {
        Log.d(TAG, "onPositionDiscontinuity()----->");
    }

    @Override
    public void a(TimeBar timeBar, long position, boolean canceled) {
        // Of these overrides, only this three-argument one logs the position. The canceled flag is
        // ignored.
        Log.d(TAG, "onScrubStop()----->position = " + position);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "onPlayerStateChanged()----->");
    }

    @Override
    public void a(Timeline timeline, Object manifest, int reason) {
        Log.d(TAG, "onTimelineChanged()----->");
    }

    @Override
    public void a() {
        Log.d(TAG, "onSeekProcessed()----->");
    }

    @Override
    public void a(boolean isLoading) {
        Log.d(TAG, "onLoadingChanged()----->");
    }

}
