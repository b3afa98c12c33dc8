/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): decides how much media to buffer (the stand-in buffers nothing). */
package com.google.android.exoplayer2;

public interface LoadControl {
}
