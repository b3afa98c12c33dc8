/*
 * Shows one video page of a hotel-detail banner. onCreate reads the page index, item list and two
 * autoplay flags from the arguments, and onCreateView hands the inflated layout to
 * initVideoPlayer. initVideoPlayer loads a cover frame, wires the play, replay, click-through and
 * voice controls, and decides whether to start playback at once. After that, visibility drives
 * playback: setUserVisibleHint and onResume start the player, onPause and onStop pause it, and
 * onDestroy releases it. A Handler polls the playback position to fill a progress bar once the
 * player reports it is ready.
 */
package com.velralio.hotel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.track.HotelDetailTrackModule;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.video.ElongCusVideoPlayerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class HotelDetailBannerVideoFragment extends Fragment {
    ArrayList<HotelImageSimple> pageDatas;
    private int position;
    private OnBannerListener bannerListener;
    /**
     * Assigned only in initVideoPlayer. It stays null if that method returns at its guard.
     */
    private ProgressBar progressBar;
    /**
     * Null until initVideoPlayer gets past its guard. Each lifecycle method checks for null before
     * touching it.
     */
    ElongCusVideoPlayerView videoPlayer;
    /**
     * Keeps the last visibility hint so that onResume restarts playback only on the page that was
     * showing.
     */
    private boolean visibleToUser;

    // 每 500ms 刷新一次播放进度，直到播放结束
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. The max is reset to the duration on each tick, so
            // progress and max stay in the player's own units.
            if (msg.what == 1) {
                int currentPosition = (int) videoPlayer.getCurrentPosition();
                int duration = (int) videoPlayer.getTotalVideoDuration();
                progressBar.setMax(duration);
                progressBar.setProgress(currentPosition);
                // Reposts itself every 500 ms until the position equals the duration. For example,
                // with a duration of 10000 and a position of 10000 the loop stops. onDestroy
                // clears any pending tick.
                if (currentPosition != duration) {
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        }
    };

    // 是否高端酒店
    boolean isHighStar;
    /**
     * Defaults to true when the argument is missing. High-star pages can therefore autoplay unless
     * the caller turns it off.
     */
    boolean autoPlay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelDetailBannerVideoFragment.class.getName());
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position", 0);
        pageDatas = (ArrayList<HotelImageSimple>) getArguments().getSerializable("pageDatas");
        isHighStar = getArguments().getBoolean("isHighStar", false);
        autoPlay = getArguments().getBoolean("autoPlay", true);
        NBSFragmentSession.fragmentOnCreateEnd(HotelDetailBannerVideoFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment", container);
        View view = inflater.inflate(R.layout.ih_banner_ui_layout_item_video, null);
        ImageView videoCover = (ImageView) view.findViewById(R.id.hotel_details_header_item_video_img);
        // If the guard in initVideoPlayer fails, the inflated view is still returned, but no
        // player is wired and videoPlayer stays null.
        initVideoPlayer(videoCover, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first, and then pending progress ticks are removed so none of
        // them reads a released player.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelDetailBannerVideoFragment.class.getName(), this);
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment");
        super.onResume();
        // Resumes only if the last hint said this page is visible. Other pages in the pager stay
        // paused.
        if (visibleToUser && videoPlayer != null) {
            videoPlayer.play();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelDetailBannerVideoFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the null check, so a hint that arrives before the view exists still takes
        // effect in onResume.
        this.visibleToUser = isVisibleToUser;
        if (videoPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            videoPlayer.play();
        } else {
            videoPlayer.pause();
        }
    }

    /**
     * 工厂方法
     */
    public static HotelDetailBannerVideoFragment newInstance(int position, ArrayList<HotelImageSimple> pageDatas, boolean isHighStar, boolean autoplay) {
        // Same argument scheme as the picture page, plus the high-star and autoplay flags that
        // initVideoPlayer uses for its autoplay decision.
        HotelDetailBannerVideoFragment imageFragment = new HotelDetailBannerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("pageDatas", pageDatas);
        bundle.putBoolean("isHighStar", isHighStar);
        bundle.putBoolean("autoPlay", autoplay);// 是否可自动播放视频
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    public void setBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    private void initVideoPlayer(final ImageView videoCover, final View layout) {
        // With no list, an empty list or an out-of-range position, nothing is wired. Every later
        // use of videoPlayer then depends on its null checks.
        if (pageDatas == null || pageDatas.isEmpty() || position >= pageDatas.size()) {
            return;
        }
        HotelImageSimple item = pageDatas.get(position);
        ImageLoader.displayWithSize(item.videoFirstFrameUrl,
                R.drawable.ih_img_top_hotel_details,
                R.drawable.ih_img_top_hotel_details,
                videoCover);
        videoPlayer = layout.findViewById(R.id.ih_banner_ui_item_video_player);
        final View replayButton = layout.findViewById(R.id.ih_banner_ui_item_video_replay);
        final View playButton = layout.findViewById(R.id.hotel_details_header_item_video_play);
        progressBar = (ProgressBar) layout.findViewById(R.id.ih_banner_ui_item_video_progressBar);
        // Replay reloads the video and hides the cover with INVISIBLE, which keeps its layout
        // space. The cast requires the host to be HotelDetailsActivity, or the tap throws
        // ClassCastException.
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                videoPlayer.reloadVideo();
                replayButton.setVisibility(View.GONE);
                videoCover.setVisibility(View.INVISIBLE);
                HotelDetailTrackModule.trackVideoPlayClick((HotelDetailsActivity) getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Play reloads the video and resets the bar to 0, because a new loop starts when the next
        // ready event arrives.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                videoPlayer.reloadVideo();
                videoCover.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.GONE);
                progressBar.setProgress(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View transparentLayer = layout.findViewById(R.id.hotel_details_header_item_layer_transparent);
        // This transparent layer, not the video, receives taps. It uses the same index rule as the
        // picture page: 0 for a one-item list, this index otherwise, and nothing on the last page.
        transparentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (bannerListener != null) {
                    if (pageDatas.size() == 1) {
                        bannerListener.onBannerClick(0);
                    } else if (pageDatas.size() > 1 && position != pageDatas.size() - 1) {
                        bannerListener.onBannerClick(position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 设置视频控制器
        videoPlayer.setOnlyOneOrientation(true);
        videoPlayer.setVideoUrl(item.videoUrl);
        videoPlayer.setPlayStautus(1);
        videoPlayer.setPlayMode(3);
        videoPlayer.mute();
        videoPlayer.setControllerEnabled(false);
        // Divides twice by 1024 with integer truncation. 3,000,000 becomes 2 and passes the
        // under-3 test, while 3,500,000 becomes 3 and fails it.
        long size = item.size / 1024 / 1024;
        boolean noAutoPlay = SharedPreferencesUtils.isAutoPlayDisabled();
        // 非 wifi 只有是高星 & 第一条视频才自动播放
        // wifi 满足高星、小于3M、第一条视频时才自动播放
        if ((!HotelUtils.isWifiConnected(getContext()) && isHighStar && autoPlay)
                || (autoPlay && isHighStar && size < 3 && HotelUtils.isWifiConnected(getContext())
                && !noAutoPlay)) {
            videoPlayer.playVideo(item.videoUrl);
        } else {
            playButton.setVisibility(View.VISIBLE);
            videoCover.setVisibility(View.VISIBLE);
        }
        // Ready hides the cover and starts the progress loop. An error shows the replay button
        // over the cover, and completion shows the play button over the cover.
        videoPlayer.setPlayEventListener(new ElongCusVideoPlayerView.VideoPlayEventListener() {

            @Override
            public void onPlaybackReady() {
                videoCover.setVisibility(View.INVISIBLE);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPlaybackError(String error) {
                replayButton.setVisibility(View.VISIBLE);
                videoCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackCompleted() {
                playButton.setVisibility(View.VISIBLE);
                videoCover.setVisibility(View.VISIBLE);
            }
        });
        setupVoiceButton(layout);
    }

    /**
     * Sets the icon from the current mute state: closed while muted, open otherwise. The click
     * toggles mute and then calls this method again, which refreshes the icon and reinstalls the
     * listener.
     */
    private void setupVoiceButton(final View layout) {
        ImageView voiceButton = layout.findViewById(R.id.hotel_details_header_item_video_voice);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (videoPlayer.isMuted()) {
                    videoPlayer.unmute();
                } else {
                    videoPlayer.mute();
                }
                setupVoiceButton(layout);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (videoPlayer.isMuted()) {
            voiceButton.setImageResource(R.drawable.ih_icon_voice_close);
        } else {
            voiceButton.setImageResource(R.drawable.ih_icon_voice_open);
        }
    }

    /**
     * true unmutes and false mutes. videoPlayer is used without a null check, so call this only
     * after onCreateView has wired the player.
     */
    public void setMuted(boolean canMute) {
        if (canMute) {
            videoPlayer.unmute();
        } else {
            videoPlayer.mute();
        }
    }

    /**
     * As in the other lifecycle overrides, the instrumentation start call comes before super and
     * the end call after it.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotelDetailBannerVideoFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerVideoFragment");
    }
}
