/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.source): plays another source over and over. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;
    private final int loopCount;

    public LoopingMediaSource(MediaSource childSource) {
        this(childSource, Integer.MAX_VALUE);
    }

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        this.childSource = childSource;
        this.loopCount = loopCount;
    }

    @Override
    public Uri getUri() {
        return childSource == null ? null : childSource.getUri();
    }
}
