/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.upstream): told about transfers (the stand-in transfers nothing). */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
