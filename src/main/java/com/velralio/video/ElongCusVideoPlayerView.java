/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout. initView inflates the layout, builds the
 * player and attaches it to the SimpleElongPlayerView, and can install a touch listener where
 * horizontal swipes seek and vertical swipes change volume. playVideo or reloadVideo hands a URL
 * to openPlayer, which prepares a cached source for http(s) URLs and a plain, optionally looping
 * source for other URLs. The inner ComponentListener watches player state, sizes seekStep on the
 * first READY after each open, and reports ready, ended and error to a VideoPlayEventListener.
 * Orientation callbacks and the fullscreen buttons set the hosting Activity's requested
 * orientation and the resize mode; release() ends use of the player and leaves player null.
 */
package com.velralio.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velralio.lib.ui.videoplayer.R;
import com.velralio.video.internal.OrientationDetector;
import com.velralio.video.internal.SimpleElongPlayerView;
import com.velralio.video.internal.Utils;
import com.velralio.video.internal.VideoCache;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

@NBSInstrumented
public class ElongCusVideoPlayerView extends FrameLayout implements View.OnClickListener,
        OrientationDetector.OrientationChangeListener {
    /**
     * Inflated child that shows the video and controller; touch handling and resize mode both go
     * through it.
     */
    private SimpleElongPlayerView playerView;
    /**
     * Created once in initPlayer and set to null by release(); most public methods check for null
     * before using it.
     */
    private SimpleExoPlayer player;
    /**
     * Rebuilt on every http(s) open as the external cache directory plus /media_cache, then passed
     * to VideoCache.getCache.
     */
    private String cachePath;
    private ComponentListener componentListener;
    private String videoUrl;
    /**
     * Seed values for initPlayer, together with the next two fields; release() writes the player's
     * last state back into them.
     */
    private boolean playWhenReady;
    private int currentWindowIndex = 0;
    private long playbackPosition = 0;
    /**
     * Set only by mute() and unmute(); the sound button and setVoiceStatus leave it unchanged, so
     * isMuted reflects only those two calls.
     */
    private boolean muted;
    /**
     * Volume before the last mute. mute(), the sound button and setVoiceStatus all write it;
     * mute() skips the write when the volume is already zero.
     */
    private float savedVolume;
    /**
     * Does not call initView, so no layout is inflated and no player is created through this
     * constructor.
     */
    public ElongCusVideoPlayerView(Context context) {
        super(context);
    }

    public ElongCusVideoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ElongCusVideoPlayerView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private View rootView;

    /**
     * Order matters: the layout must be inflated before initPlayer attaches the player to
     * playerView, and setPlayStautus(1) also needs playerView. The touch listener is installed
     * only if the intercept_onTouch attribute, which defaults to true, is set.
     */
    public void initView(Context context, AttributeSet attrs) {
        rootView = inflate(getContext(), R.layout.elong_custom_videoplayer, this);
        playerView = (SimpleElongPlayerView) rootView.findViewById(R.id.videoplayer_view);

        initPlayer();
        setPlayStautus(1);

        // 获取属性设置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElongCusVideoPlayerView);
        interceptTouchEvent = typedArray.getBoolean(R.styleable.ElongCusVideoPlayerView_intercept_onTouch, true);
        if (interceptTouchEvent) {
            setupTouchControls();
        }

        // One pixel of vertical swipe maps to one screen-height fraction of full volume: on a 1920
        // px tall screen, a 960 px swipe changes the volume by 0.5.
        volumeStep = 1f / getContext().getResources().getDisplayMetrics().heightPixels;
        // Runs before any setOnlyOneOrientation call can happen, so onlyOneOrientation is still
        // false and a detector is created and started here.
        setupOrientationDetector();


        typedArray.recycle();
    }

    private boolean interceptTouchEvent = true;

    /**
     * The listener returns true for every event, so playerView's own touch handling never receives
     * them; ACTION_MOVE and other actions fall to default and do nothing.
     */
    private void setupTouchControls() {
        playerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The controller is toggled on press, before any swipe is known, so a
                        // swipe toggles it as well.
                        if (playerView.isControllerVisible()) {
                            playerView.hideController();
                        } else {
                            playerView.showController();
                        }
                        // Raw screen coordinates are used, so the measured distance does not
                        // depend on where the view sits.
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (player == null) {
                            break;
                        }
                        int upY = (int) event.getRawY();
                        int upX = (int) event.getRawX();
                        float deltaXd = upX - touchDownX;
                        float deltaYd = upY - touchDownY;
                        // The dominant axis picks the gesture. Equal deltas do nothing, and a
                        // movement of 10 px or less on that axis changes nothing.
                        if (Math.abs(deltaXd) > Math.abs(deltaYd)) {
                            if (Math.abs(deltaXd) > 10) {
                                // seekStep is milliseconds per pixel, set by the READY handler:
                                // for a 120000 ms video on a 1080 px wide screen it is 111, so a
                                // 200 px swipe right seeks 22200 ms forward and a swipe left seeks
                                // back.
                                long seek = (long) deltaXd * seekStep;
                                long seekTime = player.getCurrentPosition() + seek;
                                // An out-of-range target is dropped, not clamped. totalDuration is
                                // 0 until the opened video first reaches READY, so any forward
                                // swipe before then is ignored.
                                if (seekTime >= 0 && seekTime <= totalDuration) {
                                    player.seekTo(seekTime);
                                }
                            }
                        } else if (Math.abs(deltaYd) > Math.abs(deltaXd)) {
                            if (Math.abs(deltaYd) > 10) {
                                // The result is kept within 0..1; the sign follows deltaYd.
                                float volume = volumeStep * deltaYd;
                                float left = player.getVolume() + volume;
                                player.setVolume(Math.max(0.0f, Math.min(1.0f, left)));
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private int touchDownX;
    private int touchDownY;
    /**
     * Uses default track selection and load control. Play-when-ready and position come from the
     * seed fields, which are false, 0 and 0 for a new view, so nothing plays until play() or an
     * http(s) openPlayer starts it.
     */
    private void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(),
                new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindowIndex, playbackPosition);

        // One listener instance per player; release() removes this same instance before it frees
        // the player.
        componentListener = new ComponentListener(this);
        player.addListener(componentListener);
    }

    private OrientationDetector orientationDetector;
    private boolean onlyOneOrientation;
    public void setOnlyOneOrientation(boolean onlyOneOrientation) {
        this.onlyOneOrientation = onlyOneOrientation;
        setupOrientationDetector();
    }

    /**
     * Creates the detector at most once and only while onlyOneOrientation is false. Later calls
     * restart the existing detector with the current flag; with the flag true and no detector,
     * nothing happens.
     */
    private void setupOrientationDetector(){
        if (!onlyOneOrientation && orientationDetector == null) {
            orientationDetector = new OrientationDetector(getContext());
            orientationDetector.setOrientationChangeListener(this);
            orientationDetector.start(false);
        } else if (orientationDetector != null) {
            orientationDetector.start(onlyOneOrientation);
        }
    }

    public void setPlayerEditMode(){
    }

    /**
     * The view must sit in an Activity context, or the cast throws ClassCastException. The
     * orientation constant doubles as the resize status: LANDSCAPE is 0, giving resize mode 0, and
     * PORTRAIT is 1, giving mode 1.
     */
    private void setOrientationHide(int orientation) {
        ((Activity) getContext()).setRequestedOrientation(orientation);
        setPlayStautus(orientation);
    }

    /**
     * Returns 0 once release() has cleared the player, as getTotalVideoDuration does.
     */
    public long getCurrentPosition(){
        if(player != null){
            return player.getCurrentPosition();
        }
        return 0;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Reads the duration from the player each time, unlike totalDuration, which is captured once
     * per open.
     */
    public long getTotalVideoDuration(){
        if(player != null){
            return player.getDuration();
        }else {
            return 0;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Does nothing after release(). It does not call openPlayer, so a source must already be
     * prepared. It also restarts the orientation detector that pause() stops.
     */
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
            playing = true;
            if (this.orientationDetector != null) {
                this.orientationDetector.start(this.onlyOneOrientation);
            }
        }
    }

    /**
     * Prepares the stored URL again from position 0; the hint and replay buttons use this path.
     */
    public void reloadVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            openPlayer(videoUrl);
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }

    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket every branch, so any new branch must stay between
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.imgActivityFinish) {// 关闭页面
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.imgSoundStatus) {// 音量切换
            // soundEnabled tracks the button state separately from muted. The volume in force
            // before a muting press is kept in savedVolume and restored on the next press.
            if (soundEnabled) {
                soundEnabled = false;
                savedVolume = player.getVolume();;
                player.setVolume(0);
            } else {
                soundEnabled = true;
                player.setVolume(savedVolume);
            }
            // Reapplies the current playback parameters, so a speed from setPlaySpeed is kept.
            player.setPlaybackParameters(player.getPlaybackParameters());
        } else if (v.getId() == R.id.imgHintPlay || v.getId() == R.id.hintRl
                || v.getId() == R.id.imgHintRePlay) {
            reloadVideo();
        } else if (v.getId() == R.id.videoWaitFullscreen) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (v.getId() == R.id.video2SmallScreen) {
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(v.getId() == R.id.hor_exo_play || v.getId() == R.id.exo_play){
            play();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Any exception, such as a null URL failing startsWith, is caught, and its only effect is to
     * leave playing false.
     */
    private void openPlayer(String videoUrl) {
        Log.d("ElongCusVideoPlayerView",
                "openPlayer------>videoUrl = " + videoUrl);
        try {
            // Reset so the next READY state recomputes totalDuration and seekStep for the new
            // video.
            totalDuration = 0;
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                // http and https URLs are streamed through a disk cache obtained from
                // VideoCache.getCache.
                cachePath = getContext().getExternalCacheDir() + "/media_cache";

                DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(getContext(),
                        Util.getUserAgent(getContext(), getContext().getPackageName()),
                        new DefaultBandwidthMeter());
                SimpleCache cache = VideoCache.getCache(cachePath);
                // Cache files written while streaming are split at 10 * 1024 * 1024 bytes, 10 MiB
                // each.
                CacheDataSinkFactory cacheDataSinkFactory = new CacheDataSinkFactory(
                        cache, 10 * 1024 * 1024);

                // Cached data is read through a file data source; misses go to the network
                // upstream and are written back through the sink.
                CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache,
                        upstreamFactory, new FileDataSourceFactory(),
                        cacheDataSinkFactory, 3,
                        null);

                Uri uri = Uri.parse(videoUrl);
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                        cacheDataSourceFactory).createMediaSource(uri);

                if (mediaSource != null && player != null) {
                    // In ExoPlayer the second argument resets the position to the start, and the
                    // third leaves the player state unreset. This branch starts playback at once
                    // and ignores loopPlay.
                    player.prepare(mediaSource, true, false);
                    player.setPlayWhenReady(true);
                }
            } else {
                // Other URLs, such as local files, use a plain data source without a cache.
                // playWhenReady is not changed here, so playback needs play() or an earlier true
                // value.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                        Util.getUserAgent(getContext(),
                                getContext().getPackageName()));
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl),
                        dataSourceFactory, extractorsFactory, null,
                        new ExtractorMediaSource.EventListener() {
                            @Override
                            public void onLoadError(IOException error) {
                                // 加载错误不做处理
                            }
                        });
                // Built on every open but used only when loopPlay is set. A LoopingMediaSource
                // without a count repeats indefinitely, so STATE_ENDED and onPlaybackCompleted do
                // not occur in that mode.
                LoopingMediaSource transientVideo = new LoopingMediaSource(
                        mediaSource);
                if (loopPlay) {
                    player.prepare(transientVideo, true, false);
                } else {
                    player.prepare(mediaSource, true, false);
                }
            }
            // Set as soon as prepare returns, before any state callback confirms playback.
            playing = true;
        } catch (Exception e) {
            playing = false;
            e.printStackTrace();
        }

    }

    public void setPlayMode(int mode) {
        if (playerView != null) {
            playerView.setResizeMode(mode);
        }
    }

    /**
     * Only 0 gives resize mode 0; every other value gives resize mode 1.
     */
    public void setPlayStautus(int playstatus) {
        if (playstatus == 0) {
            playerView.setResizeMode(0);
        } else {
            playerView.setResizeMode(1);
        }

    }

    /**
     * 设置是否拦截View的onTouch事件
     *
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        // The field is read only in initView, so calling this after inflation neither adds nor
        // removes the touch listener.
        this.interceptTouchEvent = interceptTouchEvent;
    }

    /**
     * The URL is stored first, so reloadVideo can use it even if opening fails. Both branches open
     * a non-empty URL; only the Wi-Fi branch, as decided by Utils.isWifiConnected, shows a toast
     * for an empty one.
     */
    public void playVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        if (Utils.isWifiConnected(getContext())) {
            if (!TextUtils.isEmpty(videoUrl)) {
                openPlayer(videoUrl);
            } else {
                Toast.makeText(getContext(), "视频地址为Null播放异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(videoUrl)) {
                openPlayer(videoUrl);
            }
        }

    }

    /**
     * 隐藏播放控制器
     *
     */
    public void hideController() {
        if (playerView != null) {
            playerView.hideController();
        }
    }

    /**
     *
     * 设置播放控制器是否可用
     * @param visible
     */
    public void setControllerEnabled(boolean visible) {
        if (playerView != null) {
            playerView.setUseController(visible);
        }
    }

    private boolean loopPlay;
    /**
     * 设置是否循环播放
     *
     */
    public void setIsLoopPlay(boolean loopPlay) {
        // Takes effect only on the next openPlayer call for a non-http URL; the http(s) path
        // ignores it.
        this.loopPlay = loopPlay;
    }

    /**
     * Volume change per pixel of vertical swipe, set in initView.
     */
    private float volumeStep;
    /**
     * Duration in ms captured at the first READY after an open; 0 means not yet known, and swipe
     * seeks are checked against it.
     */
    private long totalDuration;
    /**
     * Milliseconds per pixel of horizontal swipe; 0 until the first READY.
     */
    private long seekStep;
    /**
     * Sound-button state; it starts true, so the first press mutes.
     */
    private boolean soundEnabled = true;
    /**
     * Ignored while onlyOneOrientation is set. Both portrait directions request plain portrait.
     * Reverse landscape is requested as it is, but the resize status still uses the landscape
     * constant, so the resize mode matches normal landscape.
     */
    @Override
    public void onOrientationChanged(int i, OrientationDetector.Direction direction) {
        if (onlyOneOrientation) {
            return;
        }

        if (direction == OrientationDetector.Direction.PORTRAIT) {// 竖向
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (direction == OrientationDetector.Direction.REVERSE_PORTRAIT) {// 反向竖向
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (direction == OrientationDetector.Direction.LANDSCAPE) {// 横向
            setOrientationHide(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == OrientationDetector.Direction.REVERSE_LANDSCAPE) {// 反向横向
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            setPlayStautus(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * The single-argument PlaybackParameters sets the speed with the default pitch; for example,
     * 2f plays at twice normal speed.
     */
    public void setPlaySpeed(float s) {
        PlaybackParameters playbackParams = new PlaybackParameters(s);
        player.setPlaybackParameters(playbackParams);
    }

    /**
     * Values 2 and 3 both silence the player and save the previous volume so the sound button can
     * restore it; 1 and any other value leave the sound as it is. muted is not touched.
     */
    public void setVoiceStatus(int voice) {
        switch (voice) {
            case 1:
                break;
            case 3:
                soundEnabled = false;
                savedVolume = player.getVolume();
                player.setVolume(0);
                break;
            case 2:
                soundEnabled = false;
                savedVolume = player.getVolume();
                player.setVolume(0);
                break;
            default:
                break;
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The volume is saved only when it is above zero, so a second mute() keeps the earlier level
     * instead of saving 0.
     */
    public void mute() {
        if (player.getVolume() > 0) {
            savedVolume = player.getVolume();
        }
        player.setVolume(0);
        this.muted = true;
    }

    /**
     * Restores savedVolume, which is still 0 if no volume was ever saved, leaving the player
     * silent.
     */
    public void unmute() {
        player.setVolume(savedVolume);
        this.muted = false;
    }

    /**
     * Saves position, window index and play-when-ready into the seed fields, detaches the
     * listener, frees the player and stops the detector. Afterwards player is null; the methods
     * that check for null then do nothing, and no method here creates a new player.
     */
    public void release() {
        if (player != null) {
            playing = false;
            playbackPosition = player.getCurrentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();

            player.removeListener(componentListener);
            player.release();
            player = null;
            if (this.orientationDetector != null) {
                this.orientationDetector.stop();
            }
        }

    }

    /**
     * Unlike release(), keeps the prepared source and position, so play() resumes from here.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playing = false;
            if (this.orientationDetector != null) {
                this.orientationDetector.stop();
            }
        }
    }

    /**
     * Set by play(), openPlayer, pause() and release(); it records what was requested, not the
     * state the player reports.
     */
    private boolean playing;

    /**
     * As an inner class it reads the outer player and totalDuration fields directly, besides
     * reaching the listener through owner.
     */
    private class ComponentListener extends Player.DefaultEventListener {
        private final ElongCusVideoPlayerView owner;

        public ComponentListener(ElongCusVideoPlayerView owner) {
            this.owner = owner;
        }

        /**
         * Every player error reaches the listener with the same fixed message; the
         * ExoPlaybackException itself is not passed on.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (owner.playEventListener != null) {
                owner.playEventListener.onPlaybackError("播放状态: 错误 STATE_ERROR");
            }
        }

        // Player.EventListener implementation
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                Log.d("ElongCusVideoPlayerView",
                        "onPlayerStateChanged: actually playing media");
            }

            // stateString goes into the log line at the end; branches that print to standard
            // output set it to null instead.
            String stateString = null;
            switch (playbackState) {
                case Player.STATE_IDLE:// Player.STATE_IDLE is 1：播放器停止或者播放失败的状态
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                // Cases given as bare numbers only print a message and leave stateString null; of
                // these, only 7 also calls onPlaybackError.
                case 6:
                    System.out.println("播放状态: 缓存完成 STATE_BUFFERING");
                    stateString = null;
                    break;
                case 8:
                    System.out.println("播放状态: 连接 CONNECTING");
                    stateString = null;
                    break;
                case 2:
                    System.out.println("播放状态: 连接 STATE_PAUSED");
                    stateString = null;
                    break;
                case 5:
                    System.out.println("播放状态: 倒回 REWINDING");
                    stateString = null;
                    break;
                case Player.STATE_ENDED:// Player.STATE_ENDED is 4：  播放器播放结束

                    if (owner.playEventListener != null) {
                        owner.playEventListener.onPlaybackCompleted();
                    }

                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                case Player.STATE_READY:// Player.STATE_READY is 3
                    // 获取进度条的相关参数，并设置
                    if (totalDuration == 0) {
                        totalDuration = player.getDuration();

                        int windowWidth = getContext().getResources()
                                .getDisplayMetrics().widthPixels;
                        // Integer division: a 500 ms clip on a 1080 px screen gets seekStep 1,
                        // while 120000 ms gives 111 and drops the remainder.
                        if (totalDuration < windowWidth) {
                            seekStep = 1;
                        }else {
                            seekStep = totalDuration/windowWidth;
                        }
                    }

                    System.out.println("播放状态: 连接 STATE_READY");

                    // Called on every READY, including after each seek or rebuffer, not only the
                    // first.
                    if (owner.playEventListener != null) {
                        owner.playEventListener.onPlaybackReady();
                    }
                    stateString = null;
                    break;
                case 10:
                    System.out.println("播放状态: 跳到下一个");
                    stateString = null;
                    break;
                case 9:
                    System.out.println("播放状态: 跳到上一个");
                    stateString = null;
                    break;
                case 11:
                    System.out.println("播放状态: 跳到指定的Item");
                    stateString = null;
                    break;
                case 7:
                    System.out.println("播放状态: 错误 STATE_ERROR");
                    if (owner.playEventListener != null) {
                        owner.playEventListener.onPlaybackError("播放状态: 错误 STATE_ERROR");
                    }
                    stateString = null;
                    break;
                case 0:
                    System.out.println("播放状态: 无 STATE_NONE");
                    stateString = null;
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }

            Log.d("ElongCusVideoPlayerView",
                    "changed state to " + stateString + " playWhenReady: "
                            + playWhenReady);
        }

    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only stores the value; nothing is loaded until reloadVideo or playVideo runs.
     */
    public void setVideoUrl(String videoId) {
        this.videoUrl = videoId;
    }

    /**
     * 视频监听
     */
    public VideoPlayEventListener playEventListener;

    /**
     * May be set at any time; ComponentListener checks for null before each callback.
     */
    public void setPlayEventListener(VideoPlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    /**
     * Ready fires on every READY state, completion on ENDED, and errors come both from
     * onPlayerError and from state 7.
     */
    public interface VideoPlayEventListener {
        /**
         * 播放完成
         */
        public void onPlaybackCompleted();

        /**
         * 播放出錯
         */
        public void onPlaybackError(String msg);

        /**
         * 播放准备完成
         */
        public void onPlaybackReady();
    }
}
