/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): where media bytes come from; the stand-in reads none, so a factory only
   names its kind. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
