/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.source): a piece of media to play; the stand-in only keeps where it is. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    /* The media's address, or null. */
    Uri getUri();
}
