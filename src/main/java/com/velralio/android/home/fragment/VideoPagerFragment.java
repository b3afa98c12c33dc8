/*
 * Shows one channel's video feed in a vertical list, fetches it from the server and decides which
 * single item may play. The channel id travels in the fragment arguments from newInstance to
 * initData, and onCreateView then builds the list and sends the first request. Each response
 * either replaces or extends the videoData list, depending on the isRefresh flag that refreshData
 * sets before a request. When scrolling stops, locPlayPosition marks one item as playable and
 * clears the rest; scrolling, pausing and destruction clear every item. isShow is true between
 * onResume and onPause and gates autoplay of the first item after a refresh.
 */
package com.velralio.android.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.VideoInfoAdapter;
import com.velralio.android.home.entity.VideoInfo;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VideoPagerFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private final static String TAG = VideoPagerFragment.class.getSimpleName();
    /**
     * The list handed to the adapter when it is built and again on each setVideoInfos call; the
     * canPlay flag of its items is what marks an item as playable.
     */
    private List<VideoInfo> videoData = new ArrayList<>();
    private VideoInfoAdapter infoAdapter;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rcy_video_list;
    private LinearLayoutManager linearLayoutManager;

    private String channelId;
    private View rootView;
    /**
     * Starts true, so the first request replaces the list; load-more sets it false, so its results
     * are appended.
     */
    private boolean isRefresh = true;
    private boolean isShow;

    private void initData(){
        Bundle bundle =  getArguments();
        if (bundle != null)
            channelId = bundle.getString("channelId");
    }

    private void initView(){
        refresh_layout = (SmartRefreshLayout)rootView.findViewById(R.id.refresh_layout);
        rcy_video_list = (RecyclerView)rootView.findViewById(R.id.rcy_video_list);

        // Needs channelId, so initData must run before this.
        infoAdapter = new VideoInfoAdapter(getActivity(),videoData,channelId);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        //滑动默认开启平滑滚动
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rcy_video_list.setLayoutManager(linearLayoutManager);
        rcy_video_list.setFocusableInTouchMode(false);
        rcy_video_list.setAdapter(infoAdapter);
        // Change animations are turned off so that rebinding an item after its canPlay flag
        // changes does not cross-fade it.
        if ((SimpleItemAnimator)rcy_video_list.getItemAnimator() != null) {
            ((SimpleItemAnimator)rcy_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rcy_video_list.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged()--->newState = " + newState);

                // Only an idle list picks an item to play; while dragging or settling, every item
                // is marked not playable.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                   locPlayPosition();
                }else{
                    //滑动的时候停止播放
                    for (int i = 0; i < videoData.size(); i++) {
                        videoData.get(i).setCanPlay(false);
                    }
                    infoAdapter.setVideoInfos(videoData);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refresh_layout.setEnableLoadMore(true);
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
    }

    public static VideoPagerFragment newInstance(String channelId){
        Bundle bundle = new Bundle();
        bundle.putString("channelId",channelId);
        // The id goes through the arguments because those survive the system recreating the
        // fragment, which a plain field would not.
        VideoPagerFragment pagerFragment = new VideoPagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    private void requestVideoList(){
        BaseRequest request = new BaseRequest();
        request.addParam("channel_id",channelId);
        request.addParam("is_refresh",isRefresh);

        // Logged-in users are identified by session token and others by device id; user_type tells
        // the server which of the two was sent.
        String userId =  User.getInstance().isLogin() ? User.getInstance().getSessionToken():DeviceInfoUtil.getDeviceIdFromApp();
        int userType = User.getInstance().isLogin() ? 1:5;
        request.addParam("user_id",userId);
        request.addParam("user_type",userType);

        request.setHusky(HomeApi.getVideoList);

         NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Both the pull and load-more indicators are stopped, whatever kind of request
                // this was.
                if(refresh_layout != null) {
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }
                String content = response.getRespContent();
                LogUtil.logInfo(TAG, HomeApi.getVideoList.getName() + "->response = " + content);
                try {
                    JSONObject respObjs = new JSONObject(content);
                    JSONArray jsonArray = respObjs.optJSONArray("data");
                    // With no data array the list and adapter stay as they were; a JSONException
                    // is only printed and also leaves them unchanged.
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        List<VideoInfo> videoInfos = (List<VideoInfo>) NBSGsonInstrumentation.fromJson(gson,
                                !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                                : NBSJSONArrayInstrumentation.toString(jsonArray),
                                new TypeToken<List<VideoInfo>>() {
                        }.getType());
                        LogUtil.logInfo(TAG, "videoInfos size = " + videoInfos.size() + ",isRefresh = " + isRefresh);
                        // A refresh clears the old items first: with 10 items shown, a refresh
                        // returning 5 leaves 5, while a load-more returning 5 leaves 15.
                        if (isRefresh)
                            videoData.clear();
                        videoData.addAll(videoInfos);
                        if (infoAdapter != null) {
                            // After a refresh the first item is made playable only while the
                            // fragment is resumed, so a feed that loads in the background does not
                            // start playing.
                            if (isRefresh && videoData.size() > 0 && isShow()) {
                                videoData.get(0).setCanPlay(true);
                            }
                            infoAdapter.setVideoInfos(videoData);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Picks the item to play from the first visible row's screen position. The value named
     * firstViewCenterY is the row's top edge, so top plus height gives its bottom. If the bottom
     * lies below the middle of the screen the first row plays, otherwise the next one. On a
     * 2000-pixel screen the half is 1000: a row with top -300 and height 800 ends at 500, so the
     * next row plays; top -100 with height 1200 ends at 1100, so the first row plays.
     */
    public void locPlayPosition(){
        int playPosition = 0;
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // An empty list reports -1, which becomes 0; findViewByPosition then returns null and the
        // method returns without touching any flag.
        if (firstVisibleItem == -1) {
            firstVisibleItem = 0;
        }
        View itemView = linearLayoutManager.findViewByPosition(firstVisibleItem);
        if (itemView == null)
            return;
        int[] itemLocs = new int[2];
        itemView.getLocationOnScreen(itemLocs);
        int firstViewCenterY = itemLocs[1];
        int height = itemView.getHeight();
        int screenHeight = DensityUtil.getScreenHeight(getActivity());
        int hHalf = screenHeight / 2;
        if ((firstViewCenterY + height) > hHalf) {
            //第一个item可以播放
            playPosition = firstVisibleItem;
            videoData.get(playPosition).setCanPlay(true);
        } else {
            //第一个item不可以播放
            playPosition = firstVisibleItem + 1;
            // When the first row is the last item there is no next one, so nothing is made
            // playable, and the loop below clears every item because none has index playPosition.
            if (playPosition < infoAdapter.getItemCount()) {
                videoData.get(playPosition).setCanPlay(true);
            }
        }
        Log.d(TAG, "onScrollStateChanged()--->firstVisibleItem = " + firstVisibleItem + ",playPosition = " + playPosition);
        // Clearing runs after the chosen item is set, so at most one item stays playable.
        for (int i = 0; i < videoData.size(); i++) {
            if(i != playPosition)
                videoData.get(i).setCanPlay(false);
        }
        infoAdapter.setVideoInfos(videoData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment", container);
        // The inflated view is reused when the view is created again, while initView and the
        // request still run each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hp_video_list_fragment,container,false);
        }
        initData();
        initView();
        Log.d(TAG, "onCreateView()------->channelId = " + channelId );
        requestVideoList();
        View createdView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment");
        return createdView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All items are switched off and pushed to the adapter, which relies on initView having
        // created it.
        isShow = false;
        for (int i = 0; i < videoData.size(); i++) {
            videoData.get(i).setCanPlay(false);
        }
        infoAdapter.setVideoInfos(videoData);
        Log.e(TAG, "onDestroy()----------channelId-->" + channelId );
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(VideoPagerFragment.class.getName(), this);
       super.onPause();
        isShow = false;
        // Reads the items back from the adapter rather than videoData and stops each one, so
        // nothing is marked playable while paused.
        List<VideoInfo> videoInfos = infoAdapter.getVideoInfos();
        for (int i = 0; i < videoInfos.size(); i++) {
            videoInfos.get(i).setCanPlay(false);
        }
        infoAdapter.setVideoInfos(videoInfos);
        Log.e(TAG, "onPause()----------channelId-->" + channelId );
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment");
       super.onResume();
        isShow = true;
        Log.d(TAG, "onResume()----------channelId-->" + channelId );
        NBSFragmentSession.fragmentSessionResumeEnd(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment");
    }

    public void refreshData(boolean isRefresh){
        // Stored in the field because the response callback reads it when the answer arrives.
        this.isRefresh = isRefresh;
        requestVideoList();
    }

    /**
     * Does nothing when the view was never built, since infoAdapter is null until initView runs.
     */
    public void release(){
        //释放所有
        if(infoAdapter != null)
            infoAdapter.releasePlayers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(VideoPagerFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(VideoPagerFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(VideoPagerFragment.class.getName(), "com.velralio.android.home.fragment.VideoPagerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, VideoPagerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
