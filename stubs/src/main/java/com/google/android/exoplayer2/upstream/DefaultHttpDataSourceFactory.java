/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): http data sources with a user agent. */
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
