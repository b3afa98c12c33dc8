/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.trackselection): the default track choice (the stand-in has none to choose). */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {
    }
}
