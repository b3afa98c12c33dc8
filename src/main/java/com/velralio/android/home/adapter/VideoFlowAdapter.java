/*
 * Binds a vertical feed of videos to RecyclerView rows, each row holding a video player, a time
 * bar, like, comment and share controls, and an auto-rotating pager of goods cards. Per-row state
 * lives in sparse arrays keyed by adapter position: the listener, time bar and player view of each
 * bound row, the Timer and TimerTask that refresh progress once a second, the Handler that turns
 * the goods pager every five seconds, and the Handler that hides the play controller after one
 * second. onBindViewHolder fills these arrays, and onPlaybackReady starts the progress timer.
 * cancelTimer, cancelTask, stopPlayer and release look entries up by position, and release walks
 * every array to stop timers and handlers and release the stored players.
 */
package com.velralio.android.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.abtest.ABTTools;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.dialog.VideoCommentPopDialog;
import com.velralio.android.home.entity.VideoInfo;
import com.velralio.android.home.fragment.GoodsPagerFragment;
import com.velralio.android.home.listener.VideoPlayListener;
import com.velralio.android.home.ui.GoodsPopWindow;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.JsonService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.lib.ui.view.CustomImageView;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.video.ElongCusVideoPlayerView;
import com.velralio.video.internal.ElongTimeBar;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every sparse array below is keyed by the adapter position a holder was bound to, not by the
 * holder. A recycled holder bound to a new position therefore leaves its older entries in place
 * until they are cancelled or overwritten.
 */
public class VideoFlowAdapter extends RecyclerView.Adapter<VideoFlowAdapter.ViewHolder> {

    /**
     * Holds the reference passed in by the constructor or setVideoList, not a copy. addVideos and
     * the like and share clicks change this list and its entries in place.
     */
    List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Cast to Activity for runOnUiThread and to FragmentActivity for the pager's fragment manager
     * and the comment dialog, so it must be a FragmentActivity.
     */
    Context context;
    static final String TAG = "VideoFlowAdapter";
    /**
     * The listener attached to each position's player and time bar, kept so release can hand it
     * back to them.
     */
    private SparseArray<VideoPlayListener> playListeners = new SparseArray<>();
    private SparseArray<ElongTimeBar> timeBars = new SparseArray<>();
    private SparseArray<ElongCusVideoPlayerView> playerViews = new SparseArray<>();
    /**
     * Goods pager rotate handlers, stored only when a pager view gets its first handler, that is,
     * while its tag is still null.
     */
    private SparseArray<MyHandler> pagerHandlers = new SparseArray<>();

    /**
     * The progress refresh timer of each position, created in onPlaybackReady and removed by
     * cancelTimer.
     */
    SparseArray<Timer> progressTimers = new SparseArray<>();
    SparseArray<TimerTask> progressTasks = new SparseArray<>();
    /**
     * One controller-hide handler per position. scheduleControllerHide clears the old handler's
     * pending callbacks before it stores a new one.
     */
    private SparseArray<ControllerHandler> controllerHandlers = new SparseArray<>();
    /**
     * Put into the in-app route that is URL-encoded into each share link.
     */
    private String channelId;

    public VideoFlowAdapter(Context context,List<VideoInfo> videoList,String channelId) {
        this.context = context;
        this.videoList = videoList;
        this.channelId = channelId;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Only swaps the reference and notifies nothing, so the RecyclerView redraws only when the
     * caller signals a change.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void release() {
        // Walks from the last index down because cancelTimer deletes the entry it cancels, and
        // going backwards keeps the indices not yet visited valid. The task loop below does the
        // same with cancelTask.
        for (int i = progressTimers.size() - 1; i >= 0; i--) {
            int pos = progressTimers.keyAt(i);
            cancelTimer(pos);
        }

        for (int i = progressTasks.size() - 1; i >= 0; i--) {
            int pos = progressTasks.keyAt(i);
            cancelTask(pos);
        }

        // For each stored player, the stored listener goes to the player's a() and the time bar's
        // b() before the player is released. These are the same calls onBindViewHolder makes with
        // a holder's previous listener.
        for (int i = 0; i < playerViews.size(); i++) {
            int pos = playerViews.keyAt(i);
            ElongCusVideoPlayerView playerView = playerViews.get(pos);
            if (playerView != null) {
                if (playerView.getPlayer() != null) {
                    playerView.getPlayer().a(playListeners.get(pos));
                }
                timeBars.get(pos).b(playListeners.get(pos));
                playerView.release();
            }
        }
        
        // A rotate handler re-sends its own message after each page turn. Removing all of its
        // callbacks and messages is what stops that loop.
        for (int i = 0; i < pagerHandlers.size(); i++) {
            int pos = pagerHandlers.keyAt(i);
            MyHandler handler = pagerHandlers.get(pos);
            handler.removeCallbacksAndMessages(null);
        }

        // Drops pending one-second hide runnables, so none of them runs against a row after
        // release.
        for (int i = 0; i < controllerHandlers.size(); i++) {
            ControllerHandler handler = controllerHandlers.valueAt(i);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        // The ViewHolder constructor looks up the child views once. Everything that depends on the
        // position is set in onBindViewHolder.
        final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_video_flow_item, parent, false));
        return viewHolder;
    }
    
    /**
     * Hides the controller overlay one second after the latest call. The previous handler for this
     * position is cleared first, so repeated taps restart the countdown instead of queueing
     * several hides.
     */
    private void scheduleControllerHide(@NonNull ViewHolder holder,int position) {
        if (controllerHandlers.get(position) != null) {
            Handler handler = controllerHandlers.get(position);
            handler.removeCallbacksAndMessages(null);
        }

        // Bound to the main looper, so the visibility change always runs on the UI thread.
        ControllerHandler controllerHandler = new ControllerHandler(Looper.getMainLooper());
        controllerHandler.postDelayed(new Runnable(){
            public void run() {
                holder.controllerLayout.setVisibility(View.GONE);
            }
        }, 1000);

        controllerHandlers.put(position, controllerHandler);
    }

    /**
     * Appends to the shared list, then reports every position from 0 to the new size as changed,
     * so rows already on screen are bound again as well.
     */
    public void addVideos(List<VideoInfo> addList) {
        videoList.addAll(addList);
        notifyItemRangeChanged(0,videoList.size());
    }

    /**
     * A position with no task is ignored. Otherwise the task is cancelled and its entry removed,
     * so a later cancelTask on the same position does nothing.
     */
    public void cancelTask(int position) {
        TimerTask holderTimerTask = progressTasks.get(position);
        if (holderTimerTask != null) {
            holderTimerTask.cancel();
            progressTasks.delete(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogUtil.logInfo(TAG, "onBindViewHolder()----->" + position);
        // The listeners created below capture this position and videoId, so when they run later
        // they act on the entry that was bound here.
        String name = videoList.get(position).getName();
        String videoId = videoList.get(position).getId();

        List<VideoInfo.GoodsBean> goodsList = videoList.get(position).getGoods();
        ViewPager goodsPager = holder.goodsPager;
        // The pager's id is set to position+1 and compared with its old id to tell whether this
        // holder was last bound to the same position. For example, a holder last bound to position
        // 3 has id 4: binding it to 3 again skips the rebuild, while binding it to 7 sets id 8 and
        // rebuilds the fragments.
        int temp = goodsPager.getId();
        goodsPager.setId(position+1);
        
        if (goodsList != null && goodsList.size() > 0) {
            if (temp != goodsPager.getId()) {
                // An off-screen limit equal to the number of goods keeps every goods page attached
                // while the pager rotates through them.
                goodsPager.setOffscreenPageLimit(goodsList.size());
                goodsPager.setVisibility(View.VISIBLE);
                List<GoodsPagerFragment> fragmentList = new ArrayList<>();

                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsPagerFragment fragment = GoodsPagerFragment.newInstance(goodsList.get(i),name,videoId);
                    fragmentList.add(fragment);
                }

                // Uses the activity's support fragment manager, which is why context has to be a
                // FragmentActivity.
                goodsPager.setAdapter(new GoodsPagerAdapter(((FragmentActivity)context).getSupportFragmentManager(),fragmentList));

                // The tag marks a pager that already has a rotate handler. A recycled pager keeps
                // its first handler and the page count that handler was created with.
                if (goodsPager.getTag() == null) {
                    MyHandler myHandler = new MyHandler(goodsPager,goodsList.size());
                    // The message's what field carries the position, and the first page turn comes
                    // after 5000 ms.
                    myHandler.sendEmptyMessageDelayed(position, 5000);
                    goodsPager.setTag(myHandler);
                    pagerHandlers.put(position,myHandler);
                }
            }
        } else {
            // With no goods the pager is hidden. Its id has still been updated above, so a later
            // bind with goods at another position rebuilds it.
            goodsPager.setVisibility(View.GONE);
        }

        final ElongCusVideoPlayerView playerView = holder.videoView;
        playerView.setOnlyOneOrientation(true);
        playerView.setPlayStautus(1);
        playerView.setPlayMode(0);

        // 设置声音状态
        playerView.setVoiceStatus(1);

        // 控制栏是否可用
        playerView.setControllerEnabled(false);
        playerView.isMuted();

        // These callbacks drive the loading overlay. An error turns it into a replay prompt, ready
        // hides it and starts the progress timer, and completion records an event and calls
        // reloadVideo.
        playerView.setPlayEventListener(new ElongCusVideoPlayerView.VideoPlayEventListener() {
            @Override
            public void onPlaybackError(String error) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.loadingText.setText(R.string.hp_video_loading_error_text);
                holder.loadingAnimation.setImageResource(R.drawable.hp_icon_video_replay);

                // Tapping the replay icon puts the loading animation and text back, hides the
                // controller and plays the captured position's URL again.
                holder.loadingAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.loadingAnimation.setAnimation(R.raw.video_loading);
                        holder.loadingAnimation.d();
                        holder.controllerLayout.setVisibility(View.GONE);
                        holder.loadingText.setText(R.string.hp_video_loading_text);
                        playerView.playVideo(videoList.get(position).getUrl());
                    }
                });
            }

            @Override
            public void onPlaybackReady() {
                holder.loadingAnimation.clearAnimation();
                holder.loadingLayout.setVisibility(View.GONE);
                
                //视屏播放事件
                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100530");
                eventData.setEventname("penthouse_playindetail_info");
                eventData.setPageName("penthouse_detail_page");
                Map value = new HashMap();
                value.put("videoid",videoId);
                eventData.setValue(JsonService.toJson(value));
                EventRecorder.recordInfo(eventData);

                // 视频初始化完毕
                Log.d(TAG, position + "_playerView is " + "onVideoPlayerReady()-->curPosition = " + playerView.getCurrentPosition() + ",bufferPosition = " + playerView.getPlayer().u() + ",totalDuration = " + playerView.getTotalVideoDuration());
                videoList.get(position).setInitReady(true);

                // Any timer and task left from an earlier ready on this position are cancelled
                // first. Without this, each replay would add another timer updating the same bar.
                cancelTimer(position);
                cancelTask(position);
                Timer holderTimer = new Timer();
                TimerTask holderTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the bar is updated through
                        // runOnUiThread, and only while the player is playing, so a paused bar
                        // stays still.
                        if (playerView.isPlaying()) {
                            final Activity activity = (Activity)context;
                            activity.runOnUiThread(() -> {
                                updateProgress(holder, playerView);
                            });
                        }
                    }
                };

                progressTimers.put(position, holderTimer);
                progressTasks.put(position, holderTimerTask);
                // The first run is immediate, then one every 1000 ms, until cancelTimer or release
                // cancels the timer.
                holderTimer.schedule(holderTimerTask, 0, 1000);
            }

            @Override
            public void onPlaybackCompleted() {
                //视频播放完毕事件
                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100547");
                eventData.setEventname("penthouse_playindetail_over_info");
                eventData.setPageName("penthouse_detail_page");
                Map value = new HashMap();
                value.put("videoid",videoId);
                value.put("videoplayrate","100");//都是100%
                eventData.setValue(JsonService.toJson(value));
                EventRecorder.recordInfo(eventData);

                
                // reloadVideo is called right after the completed event is recorded, so the event
                // is recorded on each completion.
                playerView.reloadVideo();
            }
        });

        // Each override first calls its superclass method. Four overrides then act on the row: the
        // one with fromUser calls seekTo with the given position, and f and the overloads taking
        // (boolean, int) and (Timeline, Object, int) call updateProgress.
        VideoPlayListener videoPlayListener = new VideoPlayListener() {
            @Override
            public void a(TimeBar timeBar, long position) {
                super.a(timeBar, position);
            }

            @Override
            public void b(TimeBar timeBar, long position) {
                super.b(timeBar, position);
            }

            @Override
            public void f(int repeatMode) {
                super.f(repeatMode);
                updateProgress(holder, playerView);
            }

            @Override
            public void a(TimeBar timeBar, long position, boolean fromUser) {
                super.a(timeBar, position, fromUser);
                seekTo(holder, playerView, position);
            }

            @Override
            public void a(boolean playWhenReady, int playbackState) {
                super.a(playWhenReady, playbackState);
                updateProgress(holder, playerView);
            }

            @Override
            public void a(Timeline timeline, Object manifest, int reason) {
                super.a(timeline, manifest, reason);
                updateProgress(holder, playerView);
            }
        };

        // A recycled holder still has the listener from its previous bind. It goes to the player's
        // a() and the time bar's b() before the new one goes to b() and a() below, and
        // boundListener records which listener to hand over on the next bind.
        if (holder.boundListener != null) {
            playerView.getPlayer().a(holder.boundListener);
            holder.timeBar.b(holder.boundListener);
        }
        holder.boundListener = videoPlayListener;
        playerView.getPlayer().b(videoPlayListener);
        holder.timeBar.a(videoPlayListener);
        // Stored by position so release can later reach the listener, time bar and player of this
        // row.
        playListeners.put(position, videoPlayListener);
        timeBars.put(position, holder.timeBar);
        playerViews.put(position, playerView);
        
        // The controller overlay is hidden one second after each bind.
        scheduleControllerHide(holder,position);

        // Tapping the video shows the controller, toggles playback and restarts the one-second
        // hide.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.controllerLayout.setVisibility(View.VISIBLE);
                togglePlay(playerView, holder,position);
                scheduleControllerHide(holder,position);
            }
        });

        // Tapping the controller only toggles playback. It does not restart the hide countdown.
        holder.controllerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(playerView, holder,position);
            }
        });

        //点赞
        if (videoList.get(position).isIs_collect()) {
            // The icon is set from the stored like flag on every bind, so a recycled row shows
            // this entry's state.
            holder.zanIcon.setImageResource(R.drawable.hp_detail_zan_click_two);
        } else {
            holder.zanIcon.setImageResource(R.drawable.hp_icon_like_two);
        }

        // Counts of zero or less show the passed label instead of a number.
        setCountText(videoList.get(position).getCollect_count(),holder.zanCountText,"点赞");
        
        // The flag, count and icon change at once, before the request is sent, so the screen does
        // not wait for the server.
        holder.zanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoList.get(position).isIs_collect()) {
                    // Unliking plays the cancel animation and takes one off the stored count, for
                    // example 12 becomes 11.
                    holder.zanIcon.setAnimation(R.raw.detail_cancel_zan);
                    
                    holder.zanIcon.d();
                    videoList.get(position).setIs_collect(false);
                    int collects = videoList.get(position).getCollect_count() - 1;
                    videoList.get(position).setCollect_count(collects);

                    setCountText(collects,holder.zanCountText,"点赞");
                } else {
                    holder.zanIcon.setAnimation(R.raw.heart_two);
                    holder.zanIcon.d();
                    
                    holder.zanExpandIcon.setAnimation(R.raw.spread_two);
                    holder.zanExpandIcon.d();
                    
                    videoList.get(position).setIs_collect(true);
                    int collects = videoList.get(position).getCollect_count() + 1;
                    videoList.get(position).setCollect_count(collects);

                    setCountText(collects,holder.zanCountText,"点赞");
                    
                    // A click event is recorded only for a like, not for an unlike.
                    EventData clickedEventData = new EventData();
                    clickedEventData.setProductid("0");
                    clickedEventData.setItemid("36");
                    clickedEventData.setEventId("100534");
                    clickedEventData.setEventname("penthouse_praisedindetail_click");
                    clickedEventData.setEventType(EventType.click);
                    clickedEventData.setPageName("penthouse_detail_page");
                    Map value = new HashMap();
                    value.put("videoid",videoId);
                    clickedEventData.setValue(JsonService.toJson(value));
                    EventRecorder.recordClick(clickedEventData);
                }

                // The request is built after the flag has flipped, so is_collect carries the state
                // the user just chose.
                BaseRequest baseRequest = new BaseRequest<>();
                baseRequest.addParam("video_id", videoId);
                baseRequest.addParam("is_collect", videoList.get(position).isIs_collect());

                String userId;
                int usertype;
                // Logged-in users are sent with their session token and user type 1, everyone else
                // with the device id and user type 5.
                if (User.getInstance().isLogin()) {
                    userId = User.getInstance().getSessionToken();
                    usertype = 1;
                } else {
                    userId = DeviceInfoUtil.getDeviceIdFromApp();
                    usertype = 5;
                }

                baseRequest.addParam("user_id", userId);
                baseRequest.addParam("user_type", usertype);
                
                baseRequest.setHusky(HomeApi.addCollect);
                NetService.getNetService().sendRequest(baseRequest, new ResponseCallBack() {
                    @Override
                    public void onError(String errorCode) {
                        // Errors are only logged. The like flag and count already changed locally
                        // keep their new values.
                        Log.d(VideoFlowAdapter.TAG, "onError = " + errorCode);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getRespContent())) {
                            String respContent = baseResponse.getRespContent();
                            Log.d(VideoFlowAdapter.TAG, HomeApi.addCollect.getName() + "->respContent = " + respContent);
                        }
                    }
                });
            }
        });

        // 评论
        if (ABTTools.Result.A == ABTTools.getAbtResult("20210106_penthousecomments")) {
            // The comment icon and count are shown only when the experiment returns variant A.
            // Otherwise both views are hidden.
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentCountText.setVisibility(View.VISIBLE);
            
            setCountText(videoList.get(position).getComment_count(),holder.commentCountText,"评论");
            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventData clickedEventData = new EventData();
                    clickedEventData.setProductid("0");
                    clickedEventData.setItemid("36");
                    clickedEventData.setEventId("100550");
                    clickedEventData.setEventname("penthouse_commentindetail_click");
                    clickedEventData.setEventType(EventType.click);
                    clickedEventData.setPageName("penthouse_detail_page");
                    EventRecorder.recordClick(clickedEventData);

                    // Opens a comment dialog for this video on the activity.
                    VideoCommentPopDialog.newInstance(videoId)
                            .showDialog((FragmentActivity) context);
                }
            });
        } else {
            holder.commentIcon.setVisibility(View.GONE);
            holder.commentCountText.setVisibility(View.GONE);
        }

        // 分享
        int shares = videoList.get(position).getShare_count();
        // The share count's layout params are read before its text is set and set back afterwards.
        // The share click does the same after each tap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.shareCountText.getLayoutParams();
        setCountText(shares,holder.shareCountText,"分享");
        holder.shareCountText.setLayoutParams(layoutParams);

        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击分享事件
                EventData clickedEventData = new EventData();
                clickedEventData.setProductid("0");
                clickedEventData.setItemid("36");
                clickedEventData.setEventId("100535");
                clickedEventData.setEventname("penthouse_relayindetail_click");
                clickedEventData.setEventType(EventType.click);
                clickedEventData.setPageName("penthouse_detail_page");
                Map value = new HashMap();
                value.put("videoid",videoId);
                clickedEventData.setValue(JsonService.toJson(value));
                EventRecorder.recordClick(clickedEventData);

                // The share count goes up by one on every tap, before the share sheet opens, and
                // nothing here lowers it again if sharing does not finish.
                int share_count = videoList.get(position).getShare_count() + 1;
                videoList.get(position).setShare_count(share_count);

                setCountText(share_count,holder.shareCountText,"分享");
                holder.shareCountText.setLayoutParams(layoutParams);

                String route = "shareapp://jump.example/video/flow?channelId=" + channelId;
                // The route is URL-encoded so its own query characters stay inside the single
                // route parameter of the share link.
                String encode = URLEncoder.encode(route);
                String shareUrl = "http://promotion.example/dinglou/product/index.html?id=" + videoId + "&route=" + encode;
                Log.d(TAG, "shareUrl = " + shareUrl);

                ElongShareUtil.getInstance().shareImageResource(context, ElongShareWXType.SHARE_2_SESSION, shareUrl, "顶楼有你的专享精彩", videoList.get(position).getName(), R.drawable.hp_share_icon);
            }
        });

        //商品
        if (goodsList != null && goodsList.size() > 0) {
            // The badge shows how many goods the video has.
            holder.redDotText.setText(String.valueOf(goodsList.size()));
            holder.goodsButton.setVisibility(View.VISIBLE);
            // A new pop-up is made on each bind. Opening it hides the pager, and dismissing it
            // shows the pager again.
            GoodsPopWindow window = new GoodsPopWindow(context,goodsList,videoId);
            holder.goodsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsPager.setVisibility(View.GONE);
                    window.show();
                }
            });

            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    goodsPager.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            holder.goodsButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pauses only a player that is currently playing. A position with no stored player is ignored.
     */
    public void stopPlayer(final int pos) {
        ElongCusVideoPlayerView elongCusVideoPlayerView = playerViews.get(pos);
        if (elongCusVideoPlayerView != null && elongCusVideoPlayerView.isPlaying()) {
            elongCusVideoPlayerView.pause();
        }
    }

    /**
     * The outcome depends on the player's current state. The icon shows play while paused and
     * pause while playing, and the entry's canPlay flag records the choice.
     */
    private void togglePlay(ElongCusVideoPlayerView elongCusVideoPlayerView, @NonNull final ViewHolder holder,int position) {
        if (elongCusVideoPlayerView.isPlaying()) {
            holder.controllerIcon.setImageResource(R.drawable.hp_icon_play);
            elongCusVideoPlayerView.pause();
            videoList.get(position).setCanPlay(false);
            Log.d(TAG, "" + position + "-->isPlaying = " + elongCusVideoPlayerView.isPlaying() + ",PlayWhenReady = " + elongCusVideoPlayerView.getPlayer().q());
        } else {
            holder.controllerIcon.setImageResource(R.drawable.hp_icon_pause);
            elongCusVideoPlayerView.play();
            videoList.get(position).setCanPlay(true);
        }
    }


    /**
     * A position with no timer is ignored. Otherwise the Timer is cancelled, which stops its
     * thread and any further runs, and its entry is removed.
     */
    public void cancelTimer(final int position) {
        Timer holderTimer = progressTimers.get(position);
        if (holderTimer != null) {
            holderTimer.cancel();
            progressTimers.delete(position);
        }
    }


    /**
     * Copies the player's current position, the value from u() and the duration onto the row's
     * time bar. It does nothing while the view has no player.
     */
    final void updateProgress(@NonNull final ViewHolder holder, ElongCusVideoPlayerView elongCusVideoPlayerView) {
        SimpleExoPlayer player = elongCusVideoPlayerView.getPlayer();
        if (player != null) {
            holder.timeBar.setPosition(player.getCurrentPosition());
            holder.timeBar.setBufferedPosition(player.u());
            holder.timeBar.setDuration(player.getDuration());
        }
    }


    /**
     * Sets the bar's position right away instead of waiting up to a second for the next timer
     * refresh.
     */
    private void seekTo(@NonNull final ViewHolder holder, ElongCusVideoPlayerView elongCusVideoPlayerView, long s) {
        elongCusVideoPlayerView.seekTo(s);
        holder.timeBar.setPosition(s);
        holder.timeBar.setBufferedPosition(elongCusVideoPlayerView.getPlayer().u());
    }

    /**
     * Looks up every child view once per holder. boundListener is the only binding state it
     * carries, and it lets the next bind hand over the listener from the previous one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ElongCusVideoPlayerView videoView;
        ImageView controllerIcon;
        
        LottieAnimationView zanIcon;
        TextView zanCountText;
        LottieAnimationView zanExpandIcon;
        
        ImageView shareIcon;
        TextView shareCountText;

        RelativeLayout controllerLayout;

        RelativeLayout  goodsButton;
        TextView redDotText;
        ViewPager goodsPager;
        
        ElongTimeBar timeBar;
        VideoPlayListener boundListener;

        RelativeLayout loadingLayout;
        LottieAnimationView loadingAnimation;
        TextView loadingText;
        
        ImageView commentIcon;
        TextView commentCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            controllerIcon = itemView.findViewById(R.id.iv_controller);
            
            zanIcon = itemView.findViewById(R.id.iv_zan);
            
            zanCountText = itemView.findViewById(R.id.tv_zan);
            zanExpandIcon = itemView.findViewById(R.id.iv_zan_expand);
            
            shareIcon = itemView.findViewById(R.id.iv_share);
            shareCountText = itemView.findViewById(R.id.tv_share_count);
            
            ImageView controllerBgView = itemView.findViewById(R.id.iv_video_controller_bg);
            controllerLayout = itemView.findViewById(R.id.rl_controller);

            goodsButton = itemView.findViewById(R.id.btn_goods);
            redDotText = itemView.findViewById(R.id.tv_red_dot);
            goodsPager = itemView.findViewById(R.id.viewpager_goods);
            
            timeBar = itemView.findViewById(R.id.timeBar);

            loadingLayout = itemView.findViewById(R.id.rl_loading);
            loadingAnimation = itemView.findViewById(R.id.iv_video_loading);
            loadingText = itemView.findViewById(R.id.tv_loading_text);
            
            CustomImageView headView = itemView.findViewById(R.id.iv_head);
            commentIcon = itemView.findViewById(R.id.iv_comment);
            commentCountText = itemView.findViewById(R.id.tv_comment_count);
        }
    }

    /**
     * Examples of the rules: 100,000 and above show the fixed text with the plus sign. 12,345
     * becomes 1.2345, is rounded half up to one decimal as 1.2 and is shown with the ten-thousand
     * unit. 99,999 rounds up to 10.0 with that unit. 1 to 9,999 show as plain numbers, and zero or
     * negative show the label.
     */
    private void setCountText(int count,TextView countText,String defaultValue) {
        if (count >= 10*10000) {
            countText.setText("10万+");
        } else if (count >= 10000) {
            float c = count * 1.0f / 10000;
            BigDecimal bg = new BigDecimal(c);
            bg = bg.setScale(1, BigDecimal.ROUND_HALF_UP);
            float c1 = bg.floatValue();
            countText.setText(c1 + "万");
        } else {
            if (count > 0) {
                countText.setText(String.valueOf(count));
            } else {
                countText.setText(defaultValue);
            }
        }
    }

    /**
     * Serves a fixed list of fragments that were built before the adapter. Page count and order
     * come straight from that list, and restoreState has an empty body that does not call the
     * superclass.
     */
    static class GoodsPagerAdapter extends FragmentPagerAdapter {
        private List<GoodsPagerFragment> fragments = new ArrayList<>();

        public GoodsPagerAdapter(@NonNull FragmentManager fm,List<GoodsPagerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }
    
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds it,
     * which is the binding thread. Each message turns the pager one page and wraps after the last
     * one: with pageCount 3 the pages go 0, 1, 2, 0. It then sends itself the same what value 5000
     * ms later, so it keeps going until its messages are removed.
     */
    public static class MyHandler extends Handler {
        private ViewPager pager;
        private int pageCount;

        public MyHandler(ViewPager pager,int pageCount) {
            this.pager = pager;
            this.pageCount = pageCount;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            int startPage =  pager.getCurrentItem();
            if (startPage == pageCount-1) {
                startPage = 0;
            } else {
                startPage += 1;
            }
            
            pager.setCurrentItem(startPage);
            sendEmptyMessageDelayed(position,5000);
        }
    }

    /**
     * Used only to post Runnables and to clear them again. handleMessage adds nothing to the base
     * Handler.
     */
    public static class ControllerHandler extends Handler {
        public ControllerHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }
}
