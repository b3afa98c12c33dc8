/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream.cache): a media cache. */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public interface Cache {
    File getCacheDir();

    void release();
}
