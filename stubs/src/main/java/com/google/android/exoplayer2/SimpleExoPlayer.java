/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2): a player without decoders or output. It keeps the player state machine on the
   main looper: prepare goes BUFFERING then READY; the position runs on the clock (times the speed)
   while READY and playWhenReady; at the media's end it goes ENDED, or back to 0 for a looping
   source or a repeat mode. The duration is read from the media's metadata for local files and
   content URIs; it stays C.TIME_UNSET where it cannot be read (then the position runs on). A local
   file that cannot be read ends the prepare in IDLE with an error, as a real player's source would. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters parameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private long durationMs = C.TIME_UNSET;
    private long basePositionMs;
    private long baseRealtimeMs;
    private int windowIndex;
    private int prepareToken;
    private boolean released;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            onReachedEnd();
        }
    };

    protected SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource source) {
        prepare(source, true, true);
    }

    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        if (released) return;
        mediaSource = source;
        if (resetPosition) {
            basePositionMs = 0;
            windowIndex = 0;
        }
        durationMs = C.TIME_UNSET;
        final int token = ++prepareToken;
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) l.onLoadingChanged(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token != prepareToken || released) return;
                Uri uri = mediaSource == null ? null : mediaSource.getUri();
                if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme())) && !new File(uri.getPath()).canRead()) {
                    setState(STATE_IDLE);
                    for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(new FileNotFoundException(uri.getPath())));
                    return;
                }
                durationMs = readDuration(mediaSource);
                final long duration = durationMs;
                Timeline timeline = new Timeline() {
                    @Override
                    public int getWindowCount() {
                        return 1;
                    }

                    @Override
                    public int getPeriodCount() {
                        return 1;
                    }
                };
                for (EventListener l : listeners) l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                for (EventListener l : listeners) l.onLoadingChanged(false);
                if (duration != C.TIME_UNSET && basePositionMs > duration) basePositionMs = duration;
                setState(STATE_READY);
            }
        });
    }

    private long readDuration(MediaSource source) {
        Uri uri = source == null ? null : source.getUri();
        if (uri == null) return C.TIME_UNSET;
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme) && !"content".equals(scheme)) return C.TIME_UNSET;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? C.TIME_UNSET : Long.parseLong(d);
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean isRunning() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private void setState(int state) {
        long pos = getCurrentPosition();
        playbackState = state;
        rebase(pos);
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    private void rebase(long positionMs) {
        basePositionMs = positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        handler.removeCallbacks(endCheck);
        if (isRunning() && durationMs != C.TIME_UNSET) {
            long left = (long) ((durationMs - basePositionMs) / Math.max(0.01f, parameters.speed));
            handler.postDelayed(endCheck, Math.max(0, left));
        }
    }

    private void onReachedEnd() {
        if (!isRunning()) return;
        boolean loop = mediaSource instanceof LoopingMediaSource || repeatMode != REPEAT_MODE_OFF;
        if (loop) {
            rebase(0);
            for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        } else {
            basePositionMs = durationMs;
            setState(STATE_ENDED);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        long pos = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        rebase(pos);
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        long p = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) p = Math.min(p, durationMs);
        rebase(p);
        if (playbackState == STATE_ENDED && (durationMs == C.TIME_UNSET || p < durationMs)) setState(STATE_READY);
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        for (EventListener l : listeners) l.onSeekProcessed();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        long pos = getCurrentPosition();
        parameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        rebase(pos);
        for (EventListener l : listeners) l.onPlaybackParametersChanged(parameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void stop() {
        prepareToken++;
        handler.removeCallbacks(endCheck);
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        released = true;
        listeners.clear();
        mediaSource = null;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long pos = basePositionMs;
        if (isRunning()) pos += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * parameters.speed);
        if (durationMs != C.TIME_UNSET) pos = Math.min(pos, durationMs);
        return pos;
    }

    @Override
    public long getBufferedPosition() {
        return durationMs != C.TIME_UNSET && playbackState != STATE_IDLE ? durationMs : getCurrentPosition();
    }
}
