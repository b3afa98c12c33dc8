/*
 * Builds a screen with a square banner carousel above a tab strip and a ViewPager of video
 * fragments, all from one channel list fetched over the network. initContentView sets the layout
 * and calls initViews, which sizes the pager and starts the request; it then records a show event
 * and registers a connectivity receiver. When the response arrives, onSuccess parses the "data"
 * array into channels and gives every channel to the banner. setupTabs then keeps only type "0"
 * channels and builds one fragment and one styled tab for each, so videoChannels, fragments and
 * tab positions share the same index. Lifecycle callbacks start, pause and stop the banner's auto
 * play, and onDestroy releases the fragments and unregisters the receiver.
 */
package com.velralio.android.home.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dp.android.elong.BaseActivity;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.ChannelInfo;
import com.velralio.android.home.entity.SecondFloorBannerBean;
import com.velralio.android.home.fragment.VideoPagerFragment;
import com.velralio.android.home.receiver.NetStatusChangedReceiver;
import com.velralio.android.home.ui.SecondFloorBannerView;
import com.velralio.android.home.utils.NetUtils;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.JsonService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.lib.ui.view.utils.StatusBarUtil;
import com.velralio.video.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SecondFloorActivity extends BaseActivity implements NetStatusChangedReceiver.NetChangedListener
{
    private static final String TAG = SecondFloorActivity.class.getSimpleName();

    /**
     * Replaced as a whole by setupTabs; it starts empty, so releaseFragments does nothing if the
     * channel request never succeeds.
     */
    private List<VideoPagerFragment> fragments = new ArrayList<>();

    /**
     * Every channel from the last successful response, banner-only entries included; onSuccess
     * overwrites it with the parsed list.
     */
    private List<ChannelInfo> channels = new ArrayList<>();

    /**
     * The type "0" subset of channels, in response order; entry i matches fragment i and tab i. It
     * stays null until setupTabs runs.
     */
    private List<ChannelInfo> videoChannels;

    private VideoPagerAdapter pagerAdapter;

    private SecondFloorBannerView bannerView;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private RelativeLayout titleBar;

    private NetStatusChangedReceiver netReceiver;

    /**
     * Binds the views and starts the asynchronous channel request, so the banner and tabs stay
     * empty until the response arrives.
     */
    private void initViews()
    {
        titleBar = findViewById(R.id.rl_title_bar);
        StatusBarUtil.fitStatusBar(this, titleBar);
        tabLayout = findViewById(R.id.tab_bar);
        viewPager = findViewById(R.id.view_pager);
        bannerView = findViewById(R.id.banner_container);

        // Sets the pager height to the full screen height in pixels (for example 2340 on a
        // 2340-pixel-tall screen) instead of the height the layout would give it.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = DensityUtil.getScreenHeight(this);
        viewPager.setLayoutParams(params);

        // 加载Tab以及Fragment
        requestChannels();

        // The click event is recorded before finish(), so it is logged even though the activity
        // then closes.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100526");
                eventData.setEventname("penthouse_back_click");
                eventData.setPageName("penthouse_home_page");
                eventData.setEventType(EventType.click);
                EventRecorder.recordClick(eventData);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister it, and this activity gets
     * connectivity changes through onNetTypeChanged via setListener.
     */
    private void registerNetReceiver()
    {
        netReceiver = new NetStatusChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter);
        netReceiver.setListener(this);
    }

    /**
     * Called from onDestroy; it walks whichever fragments list setupTabs last built.
     */
    private void releaseFragments()
    {
        for (int i = 0; i < fragments.size(); i++)
        {
            fragments.get(i).release();
        }
    }

    /**
     * Errors are only logged, which leaves the screen without banner or tabs. Everything else on
     * the screen is built inside onSuccess.
     */
    private void requestChannels()
    {
        BaseRequest request = new BaseRequest();
        request.setHusky(HomeApi.getDLChannel);
        NetService.getNetService().sendRequest(request, new ResponseCallBack()
        {
            @Override
            public void onError(String msg)
            {
                Log.d(TAG, "onError = " + msg);
            }

            @Override
            public void onSuccess(BaseResponse response)
            {
                // A null response or empty content ends here with nothing built.
                if (response != null)
                {
                    if (!TextUtils.isEmpty(response.getRespContent()))
                    {
                        String respContent = response.getRespContent();
                        Log.d(TAG, "respContent = " + respContent);
                        if (!TextUtils.isEmpty(respContent))
                        {
                            try
                            {
                                JSONObject jsonObj = new JSONObject(respContent);
                                // optJSONArray gives null when "data" is missing or is not an
                                // array, and then neither banner nor tabs are set up.
                                JSONArray data = jsonObj.optJSONArray("data");
                                if (data != null)
                                {
                                    Gson gson = new Gson();
                                    // Gson turns the array into ChannelInfo objects and replaces
                                    // the channels field with the result.
                                    channels = (List<ChannelInfo>) NBSGsonInstrumentation.fromJson(gson,
                                            !(data instanceof JSONArray) ? data.toString()
                                                    : NBSJSONArrayInstrumentation.toString(data),
                                            new TypeToken<List<ChannelInfo>>()
                                            {
                                            }.getType());

                                    // 填充banner数据
                                    List<SecondFloorBannerBean> bannerData = new ArrayList<>();
                                    // One banner item per channel whatever its type. For example,
                                    // channels [video A, link B, video C] give three banner items
                                    // but only two tabs.
                                    for (int i = 0; i < channels.size(); i++)
                                    {
                                        SecondFloorBannerBean bean = new SecondFloorBannerBean();
                                        bean.setActivityUrl(channels.get(i).getActivity_url());
                                        bean.setChannelId(channels.get(i).getId());
                                        bean.setImgUrl(channels.get(i).getImage());
                                        bean.setType(channels.get(i).getType());
                                        bannerData.add(bean);
                                    }
                                    // The banner is square with the screen width as its side, e.g.
                                    // 1080 by 1080 on a 1080-pixel-wide screen.
                                    int screenWidth = DensityUtil.getScreenWidth(SecondFloorActivity.this);
                                    bannerView.setWidthAndHeight(screenWidth, screenWidth);
                                    bannerView.setData(bannerData);
                                    bannerView.setOnBannerItemClickListener(new SecondFloorBannerView.ItemCLickListener()
                                    {
                                        @Override
                                        public void onItemClick(SecondFloorBannerBean bean, int index)
                                        {
                                            // Type "0" opens the video flow route with the channel
                                            // id, and type "1" routes to the channel's activity
                                            // URL. Any other type navigates nowhere, but the click
                                            // event below is still recorded.
                                            if ("0".equals(bean.getType()))
                                            {
                                                // The video flow screen's route (video.flow) has no
                                                // screen in this build: the route ends not found.
                                                Bundle extras = new Bundle();
                                                extras.putString("channelId", bean.getChannelId());
                                                RouteCenter.routeUrlWithBundle(SecondFloorActivity.this, "app://jump.app/video/flow", extras);
                                            } else if ("1".equals(bean.type))
                                            {
                                                String actUrl = bean.getActivityUrl();
                                                Log.d(TAG, "adUrl = " + actUrl);
                                                RouteCenter.routeUrl(SecondFloorActivity.this, actUrl);
                                            }

                                            EventData eventData = new EventData();
                                            eventData.setProductid("0");
                                            eventData.setItemid("36");
                                            eventData.setEventId("100525");
                                            eventData.setEventname("penthouse_card_click");
                                            eventData.setEventType(EventType.click);
                                            eventData.setPageName("penthouse_home_page");
                                            // The clicked banner index is sent as "positionid",
                                            // serialized into the event value as a JSON string.
                                            Map<String, String> tempMap = new HashMap<>();
                                            tempMap.put("positionid", String.valueOf(index));
                                            eventData.setValue(JsonService.toJson(tempMap));
                                            EventRecorder.recordClick(eventData);
                                        }
                                    });
                                    // Tabs are built only on this success path, after the banner,
                                    // because setupTabs reads the freshly parsed channels.
                                    setupTabs();
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after channels is parsed. Each call builds new videoChannels and fragments lists
     * and a new adapter, so the three always stay the same length.
     */
    private void setupTabs()
    {
        videoChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++)
        {
            if ("0".equals(channels.get(i).getType()))
            {
                videoChannels.add(channels.get(i));
            }
        }

        fragments = new ArrayList<>();
        for (int i = 0; i < videoChannels.size(); i++)
        {
            VideoPagerFragment fragment = VideoPagerFragment.newInstance(videoChannels.get(i).getId());
            fragments.add(fragment);
        }
        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), videoChannels, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the video channel count, so every fragment stays attached
        // instead of being destroyed when scrolled away; with three video channels the limit is 3.
        viewPager.setOffscreenPageLimit(videoChannels.size());
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and pager
        // swipes in step.
        tabLayout.setupWithViewPager(viewPager);

        // Tab 0 starts with the selected style (20sp bold white) and the others with the
        // unselected one (16sp normal grey), matching what the listener below applies when
        // selection changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
            {
                TextView tabTextView = new TextView(SecondFloorActivity.this);
                if (i == 0)
                {
                    tabTextView.setTextSize(20);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabTextView.setTextColor(getResources().getColor(R.color.hp_white));
                } else
                {
                    tabTextView.setTextSize(16);
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tabTextView.setTextColor(Color.parseColor("#8C8C8C"));
                }
                // Tab i takes its label from videoChannels i; this relies on the tab count
                // equalling the adapter count, which is videoChannels.size().
                tabTextView.setText(videoChannels.get(i).getName());
                tab.setCustomView(tabTextView);
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(final TabLayout.Tab tab)
            {
                final int position = tab.getPosition();
                // Moves the pager when a tab is tapped, so the page and the highlighted tab agree.
                viewPager.setCurrentItem(position);
                View view = tab.getCustomView();
                if (view instanceof TextView)
                {
                    TextView tv = (TextView) view;
                    tv.setTextSize(20);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextColor(getResources().getColor(R.color.hp_white));
                }

                EventData eventData = new EventData();
                eventData.setProductid("0");
                eventData.setItemid("36");
                eventData.setEventId("100527");
                eventData.setEventname("penthouse_tab_click");
                eventData.setEventType(EventType.click);
                eventData.setPageName("penthouse_home_page");
                HashMap<String, String> tempMap = new HashMap<>();
                // position indexes videoChannels because the tabs were created in that same order.
                tempMap.put("tabid", videoChannels.get(position).getId());
                tempMap.put("tabname", videoChannels.get(position).getName());
                eventData.setValue(JsonService.toJson(tempMap));
                EventRecorder.recordClick(eventData);

                // The fragment is captured now, so the delayed check acts on the page selected at
                // this moment even if the user switches tabs again within the delay.
                final VideoPagerFragment fragment = fragments.get(position);
                // The check runs 300 ms later on the main thread, after setCurrentItem has started
                // the page change, and calls locPlayPosition only if the fragment reports itself
                // shown.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.d(TAG, "onTabSelected--->" + position + ",isShow = " + fragment.isShow());
                        if (fragment.isShow())
                        {
                            fragment.locPlayPosition();
                        }
                    }
                }, 300);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

                // Restores the unselected 16sp normal grey style, undoing what onTabSelected
                // applied.
                View view = tab.getCustomView();
                if (view instanceof TextView)
                {
                    TextView tv = (TextView) view;
                    tv.setTextSize(16);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv.setTextColor(Color.parseColor("#8C8C8C"));
                }
            }

            // Tapping the current tab again records no event and does not relocate playback.
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Each banner control checks for null because bannerView is bound only in initViews;
     * stopBanner is called from onDestroy.
     */
    public void stopBanner()
    {
        if (bannerView != null)
        {
            bannerView.stopAutoPlay();
        }
    }

    /**
     * Called on every onResume, so auto play restarts each time the activity returns to the
     * foreground.
     */
    public void startBanner()
    {
        if (bannerView != null)
        {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Called from onPause and paired with startBanner in onResume.
     */
    public void pauseBanner()
    {
        if (bannerView != null)
        {
            bannerView.pauseAutoPlay();
        }
    }

    @Override
    protected void initContentView()
    {
        // The layout is set before initViews because every findViewById there depends on it.
        setContentView(R.layout.hp_second_floor_layout);
        initFullScreen(true,0);
        initViews();

        EventData eventData = new EventData();
        eventData.setProductid("0");
        eventData.setItemid("36");
        eventData.setEventId("100523");
        eventData.setEventname("penthouse_home_page_show");
        eventData.setPageName("penthouse_home_page");
        EventRecorder.recordShow(eventData);

        // 有网络但不是wifi时弹出吐司提示
        if (NetUtils.isNetworkConnected(this) && !Utils.isWifiConnected(SecondFloorActivity.this))
        {
            ToastUtil.showWithGravity(this, getString(R.string.hp_no_wifi_tips), Gravity.CENTER, 3000);
        }
        // The receiver is registered last, after the startup toast has been decided.
        registerNetReceiver();
    }

    @Override
    protected void onDestroy()
    {
        // After super.onDestroy the banner is stopped and the fragments are released. The null
        // check on netReceiver covers an activity destroyed before initContentView registered it.
        super.onDestroy();
        stopBanner();
        releaseFragments();
        if (netReceiver != null)
        {
            unregisterReceiver(netReceiver);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        pauseBanner();
    }

    @Override
    protected void onResume()
    {
        // The resume work sits between the begin and end tracing hooks, so its time is counted in
        // the resume trace.
        NBSAppInstrumentation.activityResumeBeginIns(SecondFloorActivity.class.getName());
        super.onResume();
        startBanner();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Tracing starts before super.onCreate, so the work done in the base class's create is
        // inside the trace.
        NBSTraceEngine.startTracing(SecondFloorActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(SecondFloorActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(SecondFloorActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(SecondFloorActivity.class.getName());
        super.onStop();
    }

    /**
     * Wraps a ready-made fragment list: getItem returns the existing instance for a position
     * instead of creating one. The count comes from channels, which setupTabs passes as the same
     * videoChannels list used to build fragments.
     */
    static class VideoPagerAdapter extends FragmentStatePagerAdapter
    {

        private List<ChannelInfo> channels = new ArrayList<>();

        private List<VideoPagerFragment> fragments = new ArrayList<>();

        public VideoPagerAdapter(FragmentManager fm, List<ChannelInfo> channels, List<VideoPagerFragment> fragments)
        {
            // With this behavior, only the current page's fragment reaches RESUMED; the other
            // pages are capped at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.channels = channels;
            this.fragments = fragments;
        }

        /**
         * Because nothing is restored, after recreation the pages come only from the fragments
         * list passed to the constructor.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
            // 不恢复已保存的Fragment状态
        }

        @Override
        public int getCount()
        {
            // Must equal fragments.size(), otherwise getItem would index past the end of the
            // fragment list.
            return channels.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int i)
        {
            return fragments.get(i);
        }
    }

    /**
     * Called through the receiver's listener. A netType of 0 shows the same centered three-second
     * tip as at startup; any other value is only logged.
     */
    @Override
    public void onNetTypeChanged(int netType)
    {
        Log.d(TAG, "------->onNetChange = " + netType);
        if (netType == 0)
        {
            ToastUtil.showWithGravity(this, getString(R.string.hp_no_wifi_tips), Gravity.CENTER, 3000);
        }
    }
}
