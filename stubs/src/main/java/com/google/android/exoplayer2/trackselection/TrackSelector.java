/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.trackselection): chooses tracks (the stand-in has none to choose). */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
