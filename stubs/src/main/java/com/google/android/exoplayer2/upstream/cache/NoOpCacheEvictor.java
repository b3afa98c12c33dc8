/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream.cache): a cache evictor that drops nothing. */
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}
