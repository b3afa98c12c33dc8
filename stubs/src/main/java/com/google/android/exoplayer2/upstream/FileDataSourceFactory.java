/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): local file data sources. */
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {
    public FileDataSourceFactory() {
    }
}
