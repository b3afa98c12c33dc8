/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): where media bytes are written; the stand-in writes none. */
package com.google.android.exoplayer2.upstream;

public interface DataSink {
    interface Factory {
    }
}
