/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): the default buffering policy (the stand-in buffers nothing). */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
