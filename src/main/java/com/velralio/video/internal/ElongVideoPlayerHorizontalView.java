/*
 * Video player view that inflates the horizontal layout, owns one ExoPlayer bound to the embedded
 * PlayerView and drives an overlay of hints. The player is built in the constructors, released on
 * detach and rebuilt on the next attach, so the player field is null in between. After setUrl, a
 * tap on the overlay prepares an HTTP media source. When the listener sees playback end, it shows
 * the overlay again with a replay button. Other taps close the hosting Activity or toggle mute.
 */
package com.velralio.video.internal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.lib.ui.videoplayer.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ElongVideoPlayerHorizontalView extends FrameLayout implements View.OnClickListener {

    /**
     * Null between onDetachedFromWindow and the next onAttachedToWindow.
     */
    private SimpleExoPlayer player;
    private String tag = "-----ElongVideoPlayer---";
    private PlayerView playerView;
    private ImageView soundStatusView;
    private boolean soundOn = true;//true表示打开
    /**
     * Volume read just before muting, so unmuting returns to that level.
     */
    private float savedVolume;

    private View hintView;//播放遮罩
    private ImageView playView;
    private ImageView rePlayView;
    private TextView hintText;
    private TextView hintTopText;
    private TextView flowText;
    private TextView totalFlowText;

    private String url;

    /**
     * Applied to each new player in initPlayer; nothing in this class assigns them, so they stay
     * false, 0 and 0.
     */
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private ComponentListener listener;

    public ElongVideoPlayerHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ElongVideoPlayerHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Inflates into this view, caches the overlay widgets that showPlaybackEnded changes and
     * registers click handling before creating the first player.
     */
    public void initView() {
        View view = inflate(getContext(), R.layout.elong_videoplayer_horizontal, this);
        playerView = view.findViewById(R.id.videoplayer_view);
        view.findViewById(R.id.imgActivityFinish).setOnClickListener(this);
        view.findViewById(R.id.hintRl).setOnClickListener(this);
        soundStatusView = view.findViewById(R.id.imgSoundStatus);
        soundStatusView.setOnClickListener(this);
        hintView = view.findViewById(R.id.hintView);
        hintText = view.findViewById(R.id.tvHint);
        totalFlowText = view.findViewById(R.id.tvHintTotalFlow);
        hintTopText = view.findViewById(R.id.tvHintTop);
        flowText = view.findViewById(R.id.tvHintFlow);
        rePlayView = view.findViewById(R.id.imgHintRePlay);
        playView = view.findViewById(R.id.imgHintPlay);

        initPlayer();
    }


    /**
     * The listener reference is kept so detach can remove this exact instance.
     */
    private void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(windowIndex, positionMs);
        listener = new ComponentListener();
        player.addListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player == null) {
            initPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            player.removeListener(listener);
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDetachedFromWindow();
    }

    private class ComponentListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // media actually playing
                Log.d(tag, "onPlayerStateChanged: actually playing media");
            }
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;

                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    // End of media: show the overlay in its replay form.
                    showPlaybackEnded();
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(tag, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Sets the video that play, replay and a tap on the overlay prepare.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Does nothing for a null or empty URL or while no player exists. The true argument resets to
     * the default position, so a replay starts from the beginning.
     */
    public void preparePlayback() {
        if (!TextUtils.isEmpty(url)) {
            MediaSource mediaSource = buildMediaSource(Uri.parse(url));
            if (player != null)
                player.prepare(mediaSource, true, false);
        }
    }


    /**
     * The factory's string argument is the HTTP user agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).createMediaSource(uri);
    }

    private void showPlaybackEnded() {
        hintView.setVisibility(VISIBLE);
        hintText.setText("当前视频已播放完");
        hintTopText.setVisibility(VISIBLE);
        flowText.setVisibility(GONE);
        totalFlowText.setVisibility(GONE);
        playView.setVisibility(GONE);
        rePlayView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Closing assumes the context is an Activity; otherwise the cast throws
        // ClassCastException.
        if (i == R.id.imgActivityFinish) {
            ((Activity) getContext()).finish();

        } else if (i == R.id.imgSoundStatus) {
            // Example: at volume 1.0 a tap saves 1.0 and sets 0; the next tap sets 1.0 back.
            if (soundOn) {
                soundOn = false;
                soundStatusView.setBackgroundResource(R.drawable.video_sound_closed);

                savedVolume = player.getVolume();
                player.setVolume(0);
            } else {
                soundOn = true;
                player.setVolume(savedVolume);
                soundStatusView.setBackgroundResource(R.drawable.video_sound_opened);
            }
            // Null restores the player's default speed and pitch.
            player.setPlaybackParameters((PlaybackParameters) null);
        } else if (i == R.id.imgHintPlay) {
            // Play, replay and overlay taps all prepare from the start and hide the overlay.
            preparePlayback();
            hintView.setVisibility(GONE);
        } else if (i == R.id.imgHintRePlay) {
            preparePlayback();
            hintView.setVisibility(GONE);
        } else if (i == R.id.hintRl) {
            preparePlayback();
            hintView.setVisibility(GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
