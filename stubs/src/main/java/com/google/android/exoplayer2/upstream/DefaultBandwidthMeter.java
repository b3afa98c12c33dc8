/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): estimates bandwidth (the stand-in measures nothing). */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements TransferListener<Object> {
    public DefaultBandwidthMeter() {
    }

    public long getBitrateEstimate() {
        return -1;
    }
}
