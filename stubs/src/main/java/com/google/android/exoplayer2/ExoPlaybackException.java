/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): the error a player reports to its listeners. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
