/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream.cache): decides what a cache drops. */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
