/*
 * Wraps an ExoPlayer SimpleExoPlayer in a view that plays a local file or a network video through
 * a disk cache. It adds portrait and landscape control bars, a mute toggle, a hint overlay for
 * mobile networks and for the end of playback, and swipe gestures for seeking and volume. The
 * attribute constructors run initViews, which inflates the layout and creates the player. The host
 * then calls the setters and setVideoUrl, which either plays at once or shows the hint and waits
 * for a tap. releasePlayer stores the resume state that play() reads when it recreates the player.
 * Orientation changes from the buttons and from OrientationDetector pass through
 * setOrientationHide to setPlayStautus, and several paths cast the context to Activity, so the
 * view must be created with an Activity.
 */
package com.velralio.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.velralio.lib.ui.videoplayer.R;
import com.velralio.video.internal.OrientationDetector;
import com.velralio.video.internal.SimpleElongPlayerView;
import com.velralio.video.internal.Utils;
import com.velralio.video.internal.VideoCache;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Handles its own clicks and orientation callbacks, so it registers itself as the listener for
 * each button and for the detector.
 */
@NBSInstrumented
public class ElongVideoPlayerView extends FrameLayout implements View.OnClickListener,
        OrientationDetector.OrientationChangeListener {
    private String logTag = "-----ElongVideoPlayer---";

    /**
     * Returns the player position in milliseconds, or 0 once releasePlayer has set the player to
     * null.
     */
    public long getCurrentPosition() {
        if(player!=null){
           return player.getCurrentPosition();
        }else{
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.imgActivityFinish) {
            // The cast throws if the view was built with a Context that is not an Activity.
            Activity activity = (Activity) getContext();
            activity.finish();
        } else if (view.getId() == R.id.imgSoundStatus) {
            if (soundOn) {
                soundOn = false;
                soundIcon.setBackgroundResource(R.drawable.video_sound_closed);
                // The volume is saved before muting, so unmuting restores the level, including one
                // set by a vertical swipe.
                savedVolume = player.getVolume();
                player.setVolume(0.0f);
            } else {
                soundOn = true;
                player.setVolume(savedVolume);
                soundIcon.setBackgroundResource(R.drawable.video_sound_opened);
            }
            // Reapplies the current playback parameters, so a speed from setPlaySpeed is kept.
            player.setPlaybackParameters(player.getPlaybackParameters());
        } else if (view.getId() == R.id.imgHintPlay
                || view.getId() == R.id.hintRl || view.getId() == R.id.imgHintRePlay) {
            // Re-prepares from videoUrl after the network or end hint, and hides the overlay at
            // once instead of waiting for the READY state, which hides it too.
            replay();
            hintView.setVisibility(GONE);
            thumbnail.setVisibility(GONE);
        } else if (view.getId() == R.id.videoWaitFullscreen) {
            // Both screen buttons request the orientation and switch the control bar to match.
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (view.getId() == R.id.video2SmallScreen) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(view.getId() == R.id.hor_exo_play || view.getId() == R.id.exo_play){
            // play() also recreates a released player, so these buttons resume playback after
            // releasePlayer.
            play();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * setPlayStautus treats only SCREEN_ORIENTATION_LANDSCAPE as landscape, so callers pass the
     * plain constants.
     */
    private void setOrientationHide(int orientation) {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(orientation);
        setPlayStautus(orientation);
    }

    /**
     * Unlike the other two constructors, this one does not call initViews, so the views and the
     * player stay null.
     */
    public ElongVideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Cache directory, recomputed by each network call of playUrl.
     */
    private String cachePath;
    private SimpleExoPlayer player;
    /*控制面板控件*/
    private ImageView soundIcon;
    private boolean soundOn = true;
    /**
     * Level saved before a mute and restored by the unmute click.
     */
    private float savedVolume;
    private ImageView replayIcon;
    private ImageView playIcon;
    private View hintView;
    private ImageView thumbnail;
    private TextView hintText;
    private TextView topHint;
    private TextView flowHint;
    private TextView totalFlowHint;
    private FrameLayout topFrame;
    private ConstraintLayout verticalControls;
    private LinearLayout horizontalControls;

    private SimpleElongPlayerView playerView;
    private View rootView;

    private String videoUrl;
    private String thumbnailUrl;
    private boolean orientationLocked;

    /**
     * Resume state written by releasePlayer and applied by initPlayer and play.
     */
    private boolean playWhenReady;
    private int currentWindow;
    private long resumePosition;
    /**
     * Value from setVoiceStatus; 3 keeps the sound icon hidden, and setTopVisibility also checks
     * it.
     */
    private int voiceStatus;
    private boolean topBarPinned;//为true时顶部按钮常驻
    /**
     * Milliseconds of seek per pixel of horizontal swipe, computed at the first READY state.
     */
    private long seekStep;
    /**
     * Media length in milliseconds cached at the first READY state; until then it and seekStep are
     * 0, so swipes leave the position unchanged.
     */
    private long duration;
    private OrientationDetector orientationDetector;

    private CountDownHandler countDownHandler;
    private ComponentListener playerListener;

    /**
     * Set by setPlayerEditMode; afterwards the end of playback no longer shows the overlay.
     */
    private boolean playerEditMode;
    private boolean loopPlay;
    private int playTimeLength; //视频播放时长
    /**
     * Size in bytes, shown as whole megabytes by showMobileNetworkHint.
     */
    private long totalFlow; //视频总流量

    /**
     * Raw screen coordinates taken at ACTION_DOWN and compared at ACTION_UP.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Volume change per pixel of vertical swipe, equal to 1 divided by the screen height in
     * pixels.
     */
    private float touchScale;


    public ElongVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The first call made while unlocked creates the detector and registers this view as its
     * listener. Later calls only forward the lock flag to the existing detector.
     */
    private void setupOrientationDetector() {
        /* 开启方向感应器 */
        if (!orientationLocked && orientationDetector == null) {
            orientationDetector = new OrientationDetector(getContext());
            orientationDetector.setOrientationChangeListener(this);
            orientationDetector.setLocked(false);
        } else {
            orientationDetector.setLocked(orientationLocked);
        }
    }

    private void initPlayer() {
        // Needs playerView to be found first; the saved resume fields are at their defaults on
        // the first call, and hold releasePlayer's values when play() recreates the player.
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(), new DefaultLoadControl());
        playerView.setPlayer(player);

        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow, resumePosition);

        // Kept in a field so releasePlayer can remove this exact listener instance.
        playerListener = new ComponentListener();
        player.addListener(playerListener);
    }

    private void showMobileNetworkHint() {
        hintView.setVisibility(VISIBLE);
        thumbnail.setVisibility(VISIBLE);
        // Loaded again here because setThumbnailPictureURL leaves the image invisible.
        Glide.with(getContext()).load(thumbnailUrl).into(thumbnail);
        hintText.setText("当前网络环境为移动网络，继续播放会消耗流量");
        topHint.setVisibility(GONE);
        flowHint.setVisibility(VISIBLE);
        totalFlowHint.setVisibility(VISIBLE);
        playIcon.setVisibility(VISIBLE);
        replayIcon.setVisibility(GONE);
        // Converts bytes to megabytes, with a floor of 1 and truncation by the int cast. For
        // example, 5,242,880 bytes shows "5M", 300,000 bytes (about 0.29) is raised to "1M", and
        // 3,000,000 bytes (about 2.86) shows "2M".
        float t = (float) totalFlow / 1024.0f;
        t /= 1024.0f;
        if (t < 1.0f)
            t = 1.0f;
        totalFlowHint.setText((int) t + "M");

        ((TextView) rootView.findViewById(R.id.hor_exo_duration)).setText(Utils.formatTime(playTimeLength + ""));
        ((TextView) rootView.findViewById(R.id.exo_duration)).setText(Utils.formatTime(playTimeLength + ""));

    }


    private void showPlaybackEndHint() {
        // In edit mode the overlay's visibility is left alone, but its contents still switch to
        // the replay variant, which a later setHintViewVisibility would show.
        if (!playerEditMode) {
            hintView.setVisibility(VISIBLE);
        }
        thumbnail.setVisibility(GONE);
        topHint.setVisibility(VISIBLE);
        flowHint.setVisibility(GONE);
        totalFlowHint.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        hintText.setText("当前视频已播放完");
        replayIcon.setVisibility(VISIBLE);
    }

    private void scheduleHideControls() {
        // The controller's own timeout and message 1002 use the same 5000 ms, so the bar and the
        // top buttons are hidden on one schedule.
        playerView.setControllerShowTimeoutMs(5000);
        if (countDownHandler != null) {
            countDownHandler.sendEmptyMessageDelayed(1002, 5000);
        }
    }

    /**
     * initPlayer attaches a fresh instance to each player. It fills duration and seekStep, and
     * switches the overlays on READY and ENDED.
     */
    private class ComponentListener extends Player.DefaultEventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                Log.d(logTag, "onPlayerStateChanged: actually playing media");
            }

            String stateString;
            switch (playbackState) {
                // Values other than the four Player states only print to standard output and leave
                // stateString null, which is logged as "null".
                case 0:
                    System.out.println("播放状态: 无 STATE_NONE");
                    stateString = null;
                    break;
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    System.out.println("播放状态: 连接 STATE_PAUSED");
                    stateString = null;
                    break;
                case Player.STATE_READY:
                    // Runs only once, at the first READY state. seekStep spreads the duration over
                    // the screen width, so a swipe across the full width spans the whole video.
                    // For example, 120,000 ms on a 1080 px screen gives 111 ms per pixel by
                    // integer division, while a 500 ms clip is shorter than the width and gets 1.
                    if (duration == 0) {
                        duration = player.getDuration();
                        int width = getContext().getResources().getDisplayMetrics().widthPixels;
                        if (duration < width) {
                            seekStep = 1;
                        } else {
                            seekStep = duration / width;
                        }
                    }
                    // Clears the overlay even when playback started without a tap on it, for
                    // example from play().
                    hintView.setVisibility(GONE);
                    thumbnail.setVisibility(GONE);
                    System.out.println("播放状态: 连接 STATE_PAUSED");
                    stateString = null;
                    break;
                case Player.STATE_ENDED:
                    showPlaybackEndHint();
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                case 5:
                    System.out.println("播放状态: 倒回 REWINDING");
                    stateString = null;
                    break;
                case 6:
                    System.out.println("播放状态: 缓存完成 playing");
                    stateString = null;
                    break;
                case 7:
                    System.out.println("播放状态: 错误 STATE_ERROR");
                    stateString = null;
                    break;
                case 8:
                    System.out.println("播放状态: 连接 CONNECTING");
                    stateString = null;
                    break;
                case 9:
                    System.out.println("播放状态: 跳到上一个");
                    stateString = null;
                    break;
                case 10:
                    System.out.println("播放状态: 跳到下一个");
                    stateString = null;
                    break;
                case 11:
                    System.out.println("播放状态: 跳到指定的Item");
                    stateString = null;
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(logTag, "changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Must run before the other methods touch any view or the player. The layout is inflated first
     * so the lookups work, and the player is created only after playerView is found. The bars then
     * start in portrait.
     */
    public void initViews() {
        countDownHandler = new CountDownHandler(getContext());
        // With this view as the root, the layout is attached here and the call returns this view,
        // so rootView is this.
        rootView = FrameLayout.inflate(getContext(), R.layout.elong_videoplayer, this);
        playerView = rootView.findViewById(R.id.videoplayer_view);
        horizontalControls = rootView.findViewById(R.id.exo_content_horizontal_ll);
        verticalControls = rootView.findViewById(R.id.exo_content_vertical_constraint);
        thumbnail = rootView.findViewById(R.id.thumbnailPicture);
        rootView.findViewById(R.id.imgActivityFinish).setOnClickListener(this);
        rootView.findViewById(R.id.hintRl).setOnClickListener(this);
        rootView.findViewById(R.id.video2SmallScreen).setOnClickListener(this);
        rootView.findViewById(R.id.videoWaitFullscreen).setOnClickListener(this);
        rootView.findViewById(R.id.exo_play).setOnClickListener(this);
        rootView.findViewById(R.id.hor_exo_play).setOnClickListener(this);

        soundIcon = rootView.findViewById(R.id.imgSoundStatus);
        soundIcon.setOnClickListener(this);

        hintView = rootView.findViewById(R.id.hintView);
        hintText = rootView.findViewById(R.id.tvHint);
        totalFlowHint = rootView.findViewById(R.id.tvHintTotalFlow);
        topHint = rootView.findViewById(R.id.tvHintTop);
        flowHint = rootView.findViewById(R.id.tvHintFlow);
        replayIcon = rootView.findViewById(R.id.imgHintRePlay);
        playIcon = rootView.findViewById(R.id.imgHintPlay);
        topFrame = rootView.findViewById(R.id.top_FrameLayout);


        initPlayer();
        // Starts the first countdown so the top buttons hide five seconds after creation unless
        // they are pinned.
        scheduleHideControls();
        setPlayStautus(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupTouchListener();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // On a 2000 px tall screen, a 500 px vertical swipe changes the volume by 0.25.
        touchScale = 1.0f / dm.heightPixels;
        setupOrientationDetector();
    }

    public ElongVideoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Saves position, window and playWhenReady into the fields that initPlayer applies when it
     * creates a player. After this call player is null, and only the methods that check for null
     * stay usable; play() creates a new player and resumes there.
     */
    public void releasePlayer() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    @Override
    public void onOrientationChanged(int degrees, OrientationDetector.Direction direction) {
        // setOnlyOneOrientation sets this flag and also locks the detector.
        if (orientationLocked) {
            return;
        }

        // Reverse portrait maps to plain portrait, so the screen does not flip upside down. Reverse
        // landscape is kept, with the landscape controls.
        if (direction == OrientationDetector.Direction.PORTRAIT) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (direction == OrientationDetector.Direction.REVERSE_PORTRAIT) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (direction == OrientationDetector.Direction.LANDSCAPE) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == OrientationDetector.Direction.REVERSE_LANDSCAPE) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            setPlayStautus(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


    }

    /**
     * Stores the URL for replay and play, then branches on Utils.isWifiConnected. On Wi-Fi, a
     * non-empty URL plays at once and an empty one raises a toast. Otherwise, a URL without an
     * http or https prefix plays, an http(s) URL shows the mobile-network hint and waits for a
     * tap, and an empty URL does nothing. Call setTotalFlow, setPlayTimeLength,
     * setThumbnailPictureURL and setIsLoopPlay first, because the hint and playUrl read them here.
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        if (Utils.isWifiConnected(getContext())) {
            if (!TextUtils.isEmpty(url)) {
                playUrl(url);
                hintView.setVisibility(GONE);
            } else {
                Toast.makeText(getContext(), "视频地址为Null播放异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
                    playUrl(url);
                    hintView.setVisibility(GONE);
                } else {
                    showMobileNetworkHint();
                }
            }
        }
    }

    /**
     * Builds a media source and prepares the current player with resetPosition true and resetState
     * false, so playback starts from the default position and any seek must follow the call. Any
     * exception is printed and swallowed, which leaves the player as it was.
     */
    private void playUrl(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // URIs without an http or https prefix are read directly, without the cache, and
                // playWhenReady is left unchanged, so the saved flag or play() decides whether
                // playback starts.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()));
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(url),
                        dataSourceFactory, extractorsFactory, null, new ExtractorMediaSource.EventListener() {
                    @Override
                    public void onLoadError(IOException error) {
                    }

                });

                // The looping source repeats the same source; only one of the two is prepared,
                // depending on loopPlay.
                LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
                if (loopPlay) {
                    player.prepare(loopingSource, true, false);
                } else
                    player.prepare(videoSource, true, false);
            } else {
                cachePath = getContext().getExternalCacheDir() + "/media_cache";
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                        Util.getUserAgent(getContext(), getContext().getPackageName()), new DefaultBandwidthMeter());
                SimpleCache cache = VideoCache.getCache(cachePath);
                // Cache files are split at 10 * 1024 * 1024 = 10,485,760 bytes each.
                CacheDataSinkFactory sinkFactory = new CacheDataSinkFactory(cache, 10 * 1024 * 1024);
                // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds a cache region,
                // and FLAG_IGNORE_CACHE_ON_ERROR reads from the network after a cache error.
                // FileDataSourceFactory reads data that is already cached.
                CacheDataSourceFactory cacheDataSourceFactory =
                        new CacheDataSourceFactory(cache, dataSourceFactory, new FileDataSourceFactory(), sinkFactory,
                                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
                // This is the MediaSource representing the media to be played.
                Uri mp4VideoUri = Uri.parse(url);
                ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mp4VideoUri);
                // Prepare the player with the source.
                if (videoSource != null && player != null) {
                    player.prepare(videoSource, true, false);
                    // Network playback always starts at once, unlike the branch above.
                    player.setPlayWhenReady(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * The listener reaches only the current player instance. Nothing is added while player is
     * null, and a player recreated by play() does not have it.
     */
    public void setAddLister(Player.DefaultEventListener listener) {
        if (player != null) {
            player.addListener(listener);
        }
    }

    /**
     * setPlayStautus overwrites both bars again on the next orientation switch.
     */
    public void setControlviewVisibility(int visibility) {
        horizontalControls.setVisibility(visibility);
        verticalControls.setVisibility(visibility);
    }

    public void setExoDurationVisibility(int vis) {
        rootView.findViewById(R.id.hor_exo_duration).setVisibility(vis);
        rootView.findViewById(R.id.exo_duration).setVisibility(vis);
    }

    public void setExoPositionVisibility(int vis) {
        rootView.findViewById(R.id.exo_position).setVisibility(vis);
        rootView.findViewById(R.id.hor_exo_position).setVisibility(vis);

    }

    /**
     * Locking hides the two screen-switch buttons; unlocking later does not show them again.
     */
    public void setOnlyOneOrientation(boolean orientationLock) {
        this.orientationLocked = orientationLock;

        setupOrientationDetector();

        if (orientationLocked) {
            if (rootView.findViewById(R.id.video2SmallScreen) != null
                    && rootView.findViewById(R.id.videoWaitFullscreen) != null) {
                rootView.findViewById(R.id.video2SmallScreen).setVisibility(GONE);
                rootView.findViewById(R.id.videoWaitFullscreen).setVisibility(GONE);
            }
        }
    }

    public void setPlayerEditMode() {
        playerEditMode = true;
    }

    /**
     * Status 3 mutes and hides the icon, 2 shows the icon in its muted state, and 1 only shows it.
     * Other values are stored with no effect. Statuses 2 and 3 need a live player.
     */
    public void setVoiceStatus(int status) {
        this.voiceStatus = status;
        switch (status) {
            case 3:
                soundOn = false;
                // Saved first, so a later unmute click restores this level.
                savedVolume = player.getVolume();
                player.setVolume(0.0f);
                soundIcon.setVisibility(GONE);
                break;
            case 1:
                soundIcon.setVisibility(VISIBLE);
                break;
            case 2:
                soundIcon.setVisibility(VISIBLE);
                soundOn = false;
                soundIcon.setBackgroundResource(R.drawable.video_sound_closed);
                savedVolume = player.getVolume();
                player.setVolume(0.0f);
                break;
        }
    }

    public void pause() {
        if (null != player)
            player.setPlayWhenReady(false);
    }

    /**
     * After releasePlayer, builds a new player, re-prepares from videoUrl and seeks to the saved
     * window and position. The seek follows replay because playUrl prepares with resetPosition
     * true. If videoUrl is empty, the new player gets no source.
     */
    public void play() {
        if (null == player) {
            initPlayer();
            replay();
            player.seekTo(currentWindow, resumePosition);
        }
        if (null != player)
            player.setPlayWhenReady(true);
    }

    public void replay() {
        if (!TextUtils.isEmpty(videoUrl))
            playUrl(videoUrl);
    }

    /**
     * INVISIBLE keeps the layout space reserved; showMobileNetworkHint later makes the image
     * visible.
     */
    public void setThumbnailPictureURL(String url) {
        this.thumbnailUrl = url;
        if (null != thumbnail) {
            thumbnail.setVisibility(INVISIBLE);
            Glide.with(getContext()).load(url).into(thumbnail);
        }
    }

    public void setIsLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setPlayTimeLength(int time) {
        this.playTimeLength = time;
    }

    public void setHintViewVisibility(int visibility) {
        if (hintView != null) {
            hintView.setVisibility(visibility);
        }
    }

    /**
     * @param show     顶部按钮的可见性
     * @param permenant 是否常驻
     */
    public void setTopVisibility(int show, boolean permenant) {
        // A pinned bar is skipped by both the touch handler and message 1002, so the top buttons
        // stay shown.
        this.topBarPinned = permenant;
        rootView.findViewById(R.id.imgActivityFinish).setVisibility(show);
        if (voiceStatus == 3)  //无声状态下
            rootView.findViewById(R.id.imgSoundStatus).setVisibility(GONE);
        else
            rootView.findViewById(R.id.imgSoundStatus).setVisibility(show);
    }

    public void setHideView() {
        hintView.setVisibility(GONE);
        topFrame.setVisibility(GONE);
        verticalControls.setVisibility(GONE);
        horizontalControls.setVisibility(GONE);
    }

    public void setTotalFlow(long flow) {
        this.totalFlow = flow;
    }

    /**
     * @param orientation 0表示横屏 其他表示竖屏
     */
    public void setPlayStautus(int orientation) {
        // Returns early while the views are unset, as happens after the single-argument
        // constructor.
        if (horizontalControls == null || verticalControls == null || playerView == null) {
            return;
        }
        // Only SCREEN_ORIENTATION_LANDSCAPE (value 0, as the note above says) picks the horizontal
        // bar with fit scaling. Every other value, reverse landscape included, gets the vertical
        // bar with fixed-width scaling.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            horizontalControls.setVisibility(VISIBLE);
            verticalControls.setVisibility(GONE);
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);//竖直播放方式
            horizontalControls.setVisibility(GONE);
            verticalControls.setVisibility(VISIBLE);
        }
    }

    /**
     * @param angleID 直接作为播放器的缩放模式
     */
    public void setPlayMode(int angleID) {
        // Expects an AspectRatioFrameLayout RESIZE_MODE constant; setPlayStautus replaces it on
        // the next orientation switch.
        if (playerView != null) {
            playerView.setResizeMode(angleID);
        }
    }


    /**
     * The listener returns true, so it consumes every event and the player view's own tap handling
     * never runs; this code toggles the controller itself. ACTION_DOWN toggles the controls.
     * ACTION_UP seeks or changes the volume along whichever axis moved further, once that axis
     * passes 10 px; equal movement on both axes does nothing.
     */
    private void setupTouchListener() {
        playerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (playerView.isControllerVisible()) {
                            playerView.hideController();
                            if (!topBarPinned) {
                                setTopVisibility(GONE, false);
                            }
                        } else {
                            playerView.showController();
                            if (!topBarPinned) {
                                setTopVisibility(VISIBLE, false);
                            }
                            // Pending 1002 messages are removed first, so the five-second
                            // countdown restarts from this tap.
                            if (countDownHandler != null) {
                                countDownHandler.removeMessages(1002);
                                countDownHandler.sendEmptyMessageDelayed(1002, 5000);
                            }
                        }
                        touchStartX = (int) motionEvent.getRawX();
                        touchStartY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // After releasePlayer there is no player to seek or to change the volume
                        // on.
                        if (player == null) {
                            break;
                        }
                        int upX = (int) motionEvent.getRawX();
                        int upY = (int) motionEvent.getRawY();
                        int dX = upX - touchStartX;
                        int dY = upY - touchStartY;
                        if (Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > 10) { //横向滑动调整进度
                            // With seekStep 111, a 300 px swipe to the right moves 33,300 ms
                            // ahead. The same swipe to the left from 20,000 ms gives -13,300,
                            // which fails the bound check and is dropped.
                            long seekLong = seekStep * dX;
                            long seekPosition = player.getCurrentPosition() + seekLong;
                            if (seekPosition >= 0 && seekPosition <= duration) {
                                player.seekTo(seekPosition);
                            }
                        } else if (Math.abs(dY) > Math.abs(dX) && Math.abs(dY) > 10) { //竖向滑动改变声音
                            // dY is positive when the finger moves down the screen, and that adds
                            // volume; the sum is clamped to the range 0 to 1.
                            float seekFloat = touchScale * dY;
                            float seekVolume = player.getVolume() + seekFloat;
                            player.setVolume(Math.max(0.0f, Math.min(1.0f, seekVolume)));
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Requires a live player.
     */
    public void setPlaySpeed(float speed) {
        PlaybackParameters params = new PlaybackParameters(speed);
        player.setPlaybackParameters(params);
    }

    /**
     * Built without a Looper, so it runs on the thread that created the view. Message 1002 hides
     * the top buttons unless they are pinned, and 1001 sets the Activity's requested orientation
     * back to SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public class CountDownHandler extends Handler {
        public CountDownHandler(Context context) {
            new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1001:
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case 1002:
                    if (!topBarPinned) {
                        setTopVisibility(GONE, false);
                    }
                    break;

            }
        }
    }
}
