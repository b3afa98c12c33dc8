/*
 * Binds a list of VideoInfo records to rows that each hold an inline video player, a cover image,
 * a loading overlay and like, share and comment controls. onBindViewHolder reads one record, sizes
 * the player to the screen width, starts, resumes or pauses playback from the record's canPlay and
 * initReady flags, and wires listeners that update that same record and send tracking events
 * through EventRecorder. Like and share taps change the record and the on-screen count first, then
 * post the change through requestCollect or requestShare, whose replies are only logged. Each
 * bound player is kept in players by position so releasePlayers can pause and release them
 * together, and setCountText formats all three counts.
 */
package com.velralio.android.home.adapter;

import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.abtest.ABTTools;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.VideoInfo;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.JsonService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.lib.ui.view.CustomImageView;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.video.ElongCusVideoPlayerView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInfoAdapter extends RecyclerView.Adapter<VideoInfoAdapter.ViewHolder> {
    private static final String TAG = "VideoInfoAdapter";
    /**
     * Backing list read by position in every bind and listener. The constructor and setVideoInfos
     * replace it with the caller's list itself, so it must not be null, and outside edits only
     * show after a notify call.
     */
    List<VideoInfo> videoInfos = new ArrayList<>();
    private Context context;
    private String channelId;
    /**
     * Player views keyed by the layout position they were last bound at. A later bind at the same
     * position overwrites that entry, and nothing in this class removes entries.
     */
    private SparseArray<ElongCusVideoPlayerView> players = new SparseArray<>();

    /**
     * channelId is carried into every route Bundle and share link built by the row listeners.
     */
    public VideoInfoAdapter(Context context, List<VideoInfo> videoInfos, String channelId) {
        this.context = context;
        this.videoInfos = videoInfos;
        this.channelId = channelId;
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it change what rows show
     * once they are rebound.
     */
    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    @Override
    public int getItemCount() {
        // Row count follows the current backing list, so a null list passed in fails here on the
        // first layout.
        return videoInfos.size();
    }

    /**
     * Walks the map by index with keyAt so each stored view is paused before it is released; the
     * entries stay in the map afterwards.
     */
    public void releasePlayers() {
        for (int i = 0; i < players.size(); i++) {
            int key = players.keyAt(i);
            ElongCusVideoPlayerView videoPlayerView = players.get(key);
            if (videoPlayerView != null) {
                videoPlayerView.pause();
                videoPlayerView.release();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout's root parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_video_info_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Posts one share for the record at layoutPosition to HomeApi.addShare. A logged-in user is
     * sent as the session token with user_type 1, anyone else as the app's device id with
     * user_type 5. Errors and replies are only logged, so the count already raised on screen is
     * never rolled back.
     */
    private void requestShare(int layoutPosition) {
        BaseRequest req = new BaseRequest();
        req.addParam("video_id", videoInfos.get(layoutPosition).getId());
        String userId = User.getInstance().isLogin() ? User.getInstance().getSessionToken() : DeviceInfoUtil.getDeviceIdFromApp();
        int user_type = User.getInstance().isLogin() ? 1 : 5;
        req.addParam("user_id", userId);
        req.addParam("user_type", user_type);
        req.setHusky(HomeApi.addShare);
        NetService.getNetService().sendRequest(req, new ResponseCallBack() {
            @Override
            public void onError(String s) {
                Log.d(TAG, "onError = " + s);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A null response or empty body is skipped; a reply never changes the list or the
                // views.
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getRespContent())) {
                    String respContent = baseResponse.getRespContent();
                    Log.d(TAG, HomeApi.addShare.getName() + "->respContent = " + respContent);
                }
            }
        });
    }


    /**
     * Replaces the backing list and rebinds the whole list, so a list of another size shows as it
     * is.
     */
    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads the record through the holder's layout position rather than the position
        // parameter, and keeps it final so every listener below addresses the same record.
        final int layoutPosition = holder.getLayoutPosition();
        // Shown by default; the canPlay branch hides it again while a new load shows the loading
        // overlay.
        holder.controllerLayout.setVisibility(View.VISIBLE);
        holder.descText.setText(String.valueOf(videoInfos.get(layoutPosition).getName()));
        final String url = videoInfos.get(layoutPosition).getUrl();
        final String videoId = videoInfos.get(layoutPosition).getId();
        Log.i(TAG, "onBindViewHolder()---->position = " + layoutPosition + "，videoUrl = " + url);
        final ElongCusVideoPlayerView playerView = holder.videoView;
        final ImageView coverImage = holder.coverImage;
        int width = videoInfos.get(layoutPosition).getSt_width();
        int height = videoInfos.get(layoutPosition).getSt_height();
        // Keeps the video's aspect ratio at full screen width in integer arithmetic: a record of
        // width 1920 and height 1080 on a screen 1080 wide gives 1080 * 1080 / 1920 = 607. A
        // stored width of 0 gives a height of 0 instead of dividing by zero.
        int videoHeight = width == 0 ? 0 : DensityUtil.getScreenWidth(context) * height / width;
        ViewGroup.LayoutParams cusVideoLayoutParams = playerView.getLayoutParams();
        cusVideoLayoutParams.width = DensityUtil.getScreenWidth(context);
        cusVideoLayoutParams.height = videoHeight;
        playerView.setLayoutParams(cusVideoLayoutParams);
        // The cover is only sized and loaded while the player is idle; a player already running in
        // a reused holder gets the cover hidden so it does not hide the video.
        if (!playerView.isPlaying()) {
            ViewGroup.LayoutParams coverViewLayoutParams = coverImage.getLayoutParams();
            coverViewLayoutParams.width = DensityUtil.getScreenWidth(context);
            coverViewLayoutParams.height = videoHeight;
            coverImage.setLayoutParams(coverViewLayoutParams);
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.display(videoInfos.get(layoutPosition).getVimage(), coverImage);
        } else {
            coverImage.setVisibility(View.GONE);

        }
        //设置是否点击视频进行横竖屏播放
        playerView.setOnlyOneOrientation(true);
        // canPlay marks a row that should run. An idle player first gets the loading overlay with
        // its animation and the play control hidden, and a player already running is left alone.
        if (videoInfos.get(layoutPosition).isCanPlay()) {
            Log.d(TAG, "position = " + layoutPosition + "" + "-->isCanPlay");

            String videoUrl = playerView.getVideoUrl();
            if (!playerView.isPlaying()) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.loadingAnimation.setAnimation(R.raw.video_loading);
                holder.loadingAnimation.playAnimation();
                holder.controllerLayout.setVisibility(View.GONE);
                holder.loadingText.setText(R.string.hp_video_loading_text);

                // Resumes with play() only when the player already holds this exact URL and
                // onPlaybackReady has set initReady for the record; any other case loads the URL
                // from the start with playVideo.
                if (TextUtils.equals(url, videoUrl)) {
                    if (videoInfos.get(layoutPosition).isInitReady()) {
                        playerView.play();
                    } else {
                        playerView.playVideo(url);
                    }
                } else {
                    playerView.playVideo(url);
                }

            }
        } else if (playerView.isPlaying()) {
            playerView.pause();
            EventData eventDatacancel = new EventData();
            eventDatacancel.setProductid("0");
            eventDatacancel.setItemid("36");
            eventDatacancel.setEventId("100546");
            eventDatacancel.setEventname("penthouse_playinlist_over_info");
            eventDatacancel.setPageName("penthouse_home_page");
            Map map5 = new HashMap<>();
            map5.put("videoid", videoId);

            float durationPer = 0f;
            // A total duration of 0 leaves the rate at 0 instead of dividing by zero; otherwise
            // 15000 of 60000 gives 0.25, sent as the string "0.25".
            if (playerView.getTotalVideoDuration() != 0) {
                // 1.0f makes the division floating point even when both values are integers, which
                // would otherwise truncate any unfinished video to 0.
                durationPer = 1.0f * playerView.getCurrentPosition() / playerView.getTotalVideoDuration();
            }
            Log.d(TAG, "durationPer = " + durationPer + ",videoId = " + videoId);
            String durationPerStr = String.valueOf(durationPer);
            map5.put("videoplayrate", durationPerStr);
            String string56 = JsonService.toJson(map5);
            eventDatacancel.setValue(string56);
            EventRecorder.recordInfo(eventDatacancel);
        }
        // Fixed player settings reapplied on every bind, with the player's own controller turned
        // off because the row supplies its own play control.
        playerView.setPlayStautus(1);
        playerView.setPlayMode(0);
        playerView.setVoiceStatus(1);
        playerView.setControllerEnabled(false);

        playerView.isMuted();
        // The play icon and its background appear only while the player is idle, so they never sit
        // over a running video.
        if (!playerView.isPlaying()) {
            holder.controllerIcon.setVisibility(View.VISIBLE);
            holder.controllerIcon.setImageResource(R.drawable.hp_video_home_icon_play);
            holder.controllerBg.setVisibility(View.VISIBLE);
        } else {
            holder.controllerIcon.setVisibility(View.GONE);
            holder.controllerBg.setVisibility(View.GONE);
        }
        // The callbacks use the url, videoId, holder and layoutPosition captured in this bind.
        playerView.setPlayEventListener(new ElongCusVideoPlayerView.VideoPlayEventListener() {
            @Override
            public void onPlaybackError(String string) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.loadingText.setText(R.string.hp_video_loading_error_text);
                holder.loadingAnimation.setImageResource(R.drawable.hp_icon_video_replay);
                holder.loadingAnimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.loadingAnimation.setAnimation(R.raw.video_loading);
                        holder.loadingAnimation.playAnimation();
                        holder.controllerLayout.setVisibility(View.GONE);
                        holder.loadingText.setText(R.string.hp_video_loading_text);
                        playerView.playVideo(url);
                    }
                });
            }

            @Override
            public void onPlaybackReady() {
                // 开始播放以后清除动画，隐藏布局
                holder.loadingAnimation.clearAnimation();
                holder.loadingLayout.setVisibility(View.GONE);
                Log.d(TAG, layoutPosition + "_playerView is onVideoPlayerReady()------->");
                videoInfos.get(layoutPosition).setInitReady(true);
                holder.coverImage.setVisibility(View.GONE);
                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100529");
                eventData.setEventname("penthouse_playinlist_info");
                eventData.setPageName("penthouse_home_page");
                Map map = new HashMap<>();
                map.put("videoid", videoId);
                String string5 = JsonService.toJson(map);
                eventData.setValue(string5);
                EventRecorder.recordInfo(eventData);
            }

            @Override
            public void onPlaybackCompleted() {
                EventData eventDatacancel = new EventData();
                eventDatacancel.setProductid("0");
                eventDatacancel.setItemid("36");
                eventDatacancel.setEventId("100546");
                eventDatacancel.setEventname("penthouse_playinlist_over_info");
                eventDatacancel.setPageName("penthouse_home_page");
                Map map5 = new HashMap<>();
                map5.put("videoid", videoId);
                String durationPerStr = "100";
                map5.put("videoplayrate", durationPerStr);
                String string56 = JsonService.toJson(map5);
                eventDatacancel.setValue(string56);
                EventRecorder.recordInfo(eventDatacancel);
                playerView.reloadVideo();
            }
        });
        // Tapping the video pauses it, records a click event, and routes with channelId and
        // videoId in a Bundle.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.pause();

                EventData eventDatalistclick = new EventData();
                eventDatalistclick.setProductid("0");
                eventDatalistclick.setItemid("36");
                eventDatalistclick.setEventId("100528");
                eventDatalistclick.setEventname("penthouse_listvideo_click");
                eventDatalistclick.setEventType(EventType.click);
                eventDatalistclick.setPageName("penthouse_home_page");
                EventRecorder.recordClick(eventDatalistclick);

                // video.flow has no screen in this build: the route ends not found.
                Bundle extras = new Bundle();
                extras.putString("channelId", channelId);
                extras.putString("videoId", videoId);
                RouteCenter.routeUrlWithBundle(context, "app://jump.app/video/flow", extras);
            }
        });
        // Stores this view under the row's position, replacing whatever view was stored there
        // before.
        players.put(layoutPosition, playerView);
        // Starting from the play control resumes or loads just as the canPlay branch does, then
        // sets canPlay so a later rebind of this row keeps it running instead of pausing it.
        holder.controllerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.controllerIcon.setVisibility(View.GONE);
                holder.controllerBg.setVisibility(View.GONE);
                if (videoInfos.get(layoutPosition).isInitReady()) {
                    playerView.play();
                } else {
                    playerView.playVideo(url);
                }
                videoInfos.get(layoutPosition).setCanPlay(true);
            }
        });
        // Like count uses its label as the text for zero, and is_collect picks the filled or the
        // empty heart image.
        setCountText(videoInfos.get(layoutPosition).getCollect_count(), holder.likeCountText, "点赞");
        if (videoInfos.get(layoutPosition).isIs_collect()) {
            holder.likeAnimation.setImageResource(R.drawable.hp_icon_like_click);
        } else {
            holder.likeAnimation.setImageResource(R.drawable.hp_icon_like);
        }
        // Tapping the count toggles the like on the record before calling requestCollect, so the
        // request carries the new is_collect value. Unliking floors the count at 0 and sends no
        // event; liking adds 1, plays both animations and records a click event.
        holder.likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfos.get(layoutPosition).isIs_collect()) {
                    holder.likeAnimation.setAnimation(R.raw.cancel_zan);
                    holder.likeAnimation.playAnimation();
                    videoInfos.get(layoutPosition).setIs_collect(false);
                    int count = Math.max(videoInfos.get(layoutPosition).getCollect_count() - 1, 0);
                    videoInfos.get(layoutPosition).setCollect_count(count);
                    setCountText(count, holder.likeCountText, "点赞");
                } else {
                    holder.likeAnimation.setAnimation(R.raw.heart);
                    holder.likeAnimation.playAnimation();
                    holder.likeExpandAnimation.setAnimation(R.raw.spread);
                    holder.likeExpandAnimation.playAnimation();
                    videoInfos.get(layoutPosition).setIs_collect(true);
                    int count = videoInfos.get(layoutPosition).getCollect_count() + 1;
                    videoInfos.get(layoutPosition).setCollect_count(count);
                    setCountText(count, holder.likeCountText, "点赞");
                    EventData eventDatacancel = new EventData();
                    eventDatacancel.setProductid("0");
                    eventDatacancel.setItemid("36");
                    eventDatacancel.setEventId("100532");
                    eventDatacancel.setEventname("penthouse_praisedinlist_click");
                    eventDatacancel.setEventType(EventType.click);
                    eventDatacancel.setPageName("penthouse_home_page");
                    Map map5 = new HashMap<>();
                    map5.put("videoid", videoId);
                    String string56 = JsonService.toJson(map5);
                    eventDatacancel.setValue(string56);
                    EventRecorder.recordClick(eventDatacancel);
                }
                requestCollect(layoutPosition);

            }
        });
        // Same toggle as the like count text, so both views stay in step through the shared
        // record.
        holder.likeAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInfos.get(layoutPosition).isIs_collect()) {
                    holder.likeAnimation.setAnimation(R.raw.cancel_zan);
                    holder.likeAnimation.playAnimation();
                    videoInfos.get(layoutPosition).setIs_collect(false);
                    int count = Math.max(videoInfos.get(layoutPosition).getCollect_count() - 1, 0);
                    videoInfos.get(layoutPosition).setCollect_count(count);
                    setCountText(count, holder.likeCountText, "点赞");
                } else {
                    holder.likeAnimation.setAnimation(R.raw.heart);
                    holder.likeAnimation.playAnimation();
                    holder.likeExpandAnimation.setAnimation(R.raw.spread);
                    holder.likeExpandAnimation.playAnimation();
                    videoInfos.get(layoutPosition).setIs_collect(true);
                    int count = videoInfos.get(layoutPosition).getCollect_count() + 1;
                    videoInfos.get(layoutPosition).setCollect_count(count);
                    setCountText(count, holder.likeCountText, "点赞");
                    EventData eventDatacancel = new EventData();
                    eventDatacancel.setProductid("0");
                    eventDatacancel.setItemid("36");
                    eventDatacancel.setEventId("100532");
                    eventDatacancel.setEventname("penthouse_praisedinlist_click");
                    eventDatacancel.setEventType(EventType.click);
                    eventDatacancel.setPageName("penthouse_home_page");
                    Map map5 = new HashMap<>();
                    map5.put("videoid", videoId);
                    String string56 = JsonService.toJson(map5);
                    eventDatacancel.setValue(string56);
                    EventRecorder.recordClick(eventDatacancel);
                }
                requestCollect(layoutPosition);
            }
        });

        // Read once per bind; each share tap below shows and stores this value plus one, so a
        // count of 7 reads 8 after any number of taps until the row is bound again.
        int shareCount = videoInfos.get(layoutPosition).getShare_count();

        setCountText(shareCount, holder.shareCountText, "分享");
        // Records the share click, posts the share, raises the count, then opens sharing with a
        // link that carries the video id and an encoded in-app route.
        holder.shareCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventData eventDatalistclick = new EventData();
                eventDatalistclick.setProductid("0");
                eventDatalistclick.setItemid("36");
                eventDatalistclick.setEventId("100533");
                eventDatalistclick.setEventname("penthouse_relayinlist_click");
                eventDatalistclick.setEventType(EventType.click);
                eventDatalistclick.setPageName("penthouse_home_page");
                Map map5 = new HashMap<>();
                map5.put("videoid", videoId);
                String string56 = JsonService.toJson(map5);
                eventDatalistclick.setValue(string56);
                EventRecorder.recordClick(eventDatalistclick);

                // The request goes out before the count changes and the share sheet opens, and its
                // result never alters either of them.
                requestShare(layoutPosition);
                setCountText(shareCount + 1, holder.shareCountText, "分享");
                videoInfos.get(layoutPosition).setShare_count(shareCount + 1);
                String route = "demoapp://jump.example/video/flow?channelId=" + channelId;
                // Encoding keeps the route's own separators such as ? and = inside the single
                // route parameter of the share link.
                route = URLEncoder.encode(route);
                String shareUrl = "http://promotion.example/dinglou/qa/index.html?id=" + videoId + "&route=" + route;
                Log.d(TAG, "shareUrl = " + shareUrl);
                // Shares the link with a fixed title, the record's name as the description, and
                // the share icon drawable.
                ElongShareUtil.getInstance().shareImageResource(context, ElongShareWXType.SHARE_2_SESSION, shareUrl, "顶楼有你的专享精彩", videoInfos.get(layoutPosition).getName(), R.drawable.hp_share_icon);
            }
        });

        // Does the same as tapping the share count, except that the link points at a different
        // page path.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventData eventDatalistclick = new EventData();
                eventDatalistclick.setProductid("0");
                eventDatalistclick.setItemid("36");
                eventDatalistclick.setEventId("100533");
                eventDatalistclick.setEventname("penthouse_relayinlist_click");
                eventDatalistclick.setEventType(EventType.click);
                eventDatalistclick.setPageName("penthouse_home_page");
                Map map5 = new HashMap<>();
                map5.put("videoid", videoId);
                String string56 = JsonService.toJson(map5);
                eventDatalistclick.setValue(string56);
                EventRecorder.recordClick(eventDatalistclick);

                requestShare(layoutPosition);
                setCountText(shareCount + 1, holder.shareCountText, "分享");
                videoInfos.get(layoutPosition).setShare_count(shareCount + 1);
                String route = "demoapp://jump.example/video/flow?channelId=" + channelId;
                route = URLEncoder.encode(route);
                String shareUrl = "http://promotion.example/dinglou/product/index.html?id=" + videoId + "&route=" + route;
                Log.d(TAG, "shareUrl = " + shareUrl);
                ElongShareUtil.getInstance().shareImageResource(context, ElongShareWXType.SHARE_2_SESSION, shareUrl, "顶楼有你的专享精彩", videoInfos.get(layoutPosition).getName(), R.drawable.hp_share_icon);
            }
        });
        // Comment count and icon appear only when this experiment's result is A; any other result
        // hides both and sets no click listener in this bind.
        if (ABTTools.Result.A == ABTTools.getAbtResult("20210106_penthousecomments")) {
            setCountText(videoInfos.get(layoutPosition).getComment_count(), holder.commentCountText, "评论");
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a comment click, then routes like a video tap, with expand_comment
                    // set to true in the Bundle.
                    EventData eventDatalistclick = new EventData();
                    eventDatalistclick.setProductid("0");
                    eventDatalistclick.setItemid("36");
                    eventDatalistclick.setEventId("100549");
                    eventDatalistclick.setEventname("penthouse_commentinlist_click");
                    eventDatalistclick.setEventType(EventType.click);
                    eventDatalistclick.setPageName("penthouse_home_page");
                    EventRecorder.recordClick(eventDatalistclick);

                    // video.flow has no screen in this build: the route ends not found.
                    Bundle extras = new Bundle();
                    extras.putString("channelId", channelId);
                    extras.putString("videoId", videoId);
                    extras.putBoolean("expand_comment", true);
                    RouteCenter.routeUrlWithBundle(context, "app://jump.app/video/flow", extras);
                }
            });
        } else {
            holder.commentIcon.setVisibility(View.GONE);
            holder.commentCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the record's current is_collect, so it must run after a listener has toggled it; the
     * user id and user_type are chosen as in requestShare. Replies are only logged, so a failed
     * request leaves the on-screen like and count as they are.
     */
    private void requestCollect(int layoutPosition) {
        BaseRequest req = new BaseRequest();
        req.addParam("video_id", videoInfos.get(layoutPosition).getId());
        req.addParam("is_collect", videoInfos.get(layoutPosition).isIs_collect());
        String userId = User.getInstance().isLogin() ? User.getInstance().getSessionToken() : DeviceInfoUtil.getDeviceIdFromApp();
        int user_type = User.getInstance().isLogin() ? 1 : 5;
        req.addParam("user_id", userId);
        req.addParam("user_type", user_type);
        req.setHusky(HomeApi.addCollect);
        NetService.getNetService().sendRequest(req, new ResponseCallBack() {
            @Override
            public void onError(String s) {
                Log.d(TAG, "onError = " + s);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getRespContent())) {
                    String respContent = baseResponse.getRespContent();
                    Log.d(TAG, HomeApi.addCollect.getName() + "->respContent = " + respContent);
                }
            }
        });
    }

    /**
     * Formats a count in units of 万 (ten thousand): 100000 and up shows 10万+; 10000 to 99999
     * divides by 10000 and rounds half up to one decimal, so 12345 gives 1.2万, 20000 gives 2.0万
     * and 99960 gives 10.0万; 1 to 9999 shows the plain number; zero or below shows base, the label
     * passed in.
     */
    private void setCountText(int count, TextView textView, String base) {
        if (count >= 100000) {
            textView.setText("10万+");
        } else if (count >= 10000) {
            // The float quotient goes through BigDecimal only for rounding, and converting back to
            // float is why whole values print with a trailing .0.
            String s = new BigDecimal((float) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "万";
            textView.setText(s);
        } else if (count > 0) {
            textView.setText(String.valueOf(count));
        } else {
            textView.setText(base);
        }
    }

    /**
     * Holds references to each row view, looked up once when the row is inflated so every later
     * bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ElongCusVideoPlayerView videoView;
        TextView descText;
        ImageView controllerIcon;
        ImageView controllerBg;
        ImageView coverImage;
        RelativeLayout controllerLayout;
        RelativeLayout loadingLayout;
        LottieAnimationView loadingAnimation;
        TextView loadingText;
        LottieAnimationView likeAnimation;
        LottieAnimationView likeExpandAnimation;
        TextView likeCountText;
        ImageView shareIcon;
        TextView shareCountText;
        TextView commentCountText;
        ImageView commentIcon;

        /**
         * Each cast assumes the layout declares that id with the matching view type; a view of
         * another type throws ClassCastException when the holder is created.
         */
        public ViewHolder(View view) {
            super(view);
            videoView = (ElongCusVideoPlayerView) view.findViewById(R.id.video_view);
            descText = (TextView) view.findViewById(R.id.tv_video_desc);
            controllerIcon = (ImageView) view.findViewById(R.id.iv_controller);
            controllerBg = (ImageView) view.findViewById(R.id.iv_video_controller_bg);
            coverImage = (ImageView) view.findViewById(R.id.iv_video_cover);
            likeAnimation = (LottieAnimationView) view.findViewById(R.id.iv_zan);
            likeExpandAnimation = (LottieAnimationView) view.findViewById(R.id.iv_zan_expand);
            likeCountText = (TextView) view.findViewById(R.id.tv_zan);
            shareIcon = (ImageView) view.findViewById(R.id.iv_share);
            shareCountText = (TextView) view.findViewById(R.id.tv_share);
            controllerLayout = (RelativeLayout) view.findViewById(R.id.rl_controller);
            RelativeLayout videoContainerLayout = (RelativeLayout) view.findViewById(R.id.rl_video_container);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
            loadingAnimation = (LottieAnimationView) view.findViewById(R.id.iv_video_loading);
            loadingText = (TextView) view.findViewById(R.id.tv_loading_text);
            CustomImageView headSculpture = (CustomImageView) view.findViewById(R.id.civ_user_head);
            TextView users = (TextView) view.findViewById(R.id.tv_user_name);
            commentCountText = (TextView) view.findViewById(R.id.tv_home_comment_count);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        }
    }
}
