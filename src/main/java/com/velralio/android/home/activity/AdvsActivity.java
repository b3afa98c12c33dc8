/*
 * Shows home-page pop-up promotions, passed in the intent as a JSON array, in a pager of at most
 * three pages with a dot indicator and a close button. The first time a page appears, showAdv
 * updates the preferences-backed push cache and logs a show event. A tap routes to the ad's jump
 * path. When the ad needs login, the tap goes through the login screen with request code 1 first.
 * The screen closes after a tap when only one ad exists.
 */
package com.velralio.android.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.home.R;
import com.velralio.android.home.adapter.HomeAdvsViewPagerAdapter;
import com.velralio.android.home.base.BaseVolleyActivity;
import com.velralio.android.home.entity.HomePagePushCacheInfo;
import com.velralio.android.home.entity.HomePagePushCacheInfoObject;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告
 */
@NBSInstrumented
public class AdvsActivity extends BaseVolleyActivity<IResponse<?>> {

    @BindView(R.id.advs_vp)
    ViewPager advsVp;

    @BindView(R.id.close_iv)
    ImageView closeIv;

    @BindView(R.id.ll_dot)
    LinearLayout dotLl;


    private HomeAdvsViewPagerAdapter adapter;

    /**
     * Parsed from the intent's "data" extra; indexes used by the click listener and pager refer to
     * this list.
     */
    List<HomePagePushCacheInfo> pushCacheInfos;

    /**
     * Page indexes already reported, so each page updates the cache and logs a show event at most
     * once per activity instance.
     */
    private ArrayList shownPositions;

    /**
     * Taken from the intent's "version" extra and written into the cache object only when
     * non-empty.
     */
    private String version;

    /**
     * Set in initViewPager; saveCacheInfo formats timestamps with it, so it must be created before
     * any page is shown.
     */
    SimpleDateFormat dateFormat;

    /**
     * Index of an ad waiting for login to finish, or -1 when none is waiting.
     */
    int pendingPosition = -1;


    HomeAdvsViewPagerAdapter.OnAdvsClickListener clickListener = new HomeAdvsViewPagerAdapter.OnAdvsClickListener() {
        @Override
        public void onAdvClick(int p) {
            // Taps that isFastClick reports as too quick are ignored.
            if (isFastClick())
                return;
            if (pushCacheInfos.isEmpty())
                return;
            // Login-gated ads remember the tapped index; onActivityResult resumes the jump once
            // login returns RESULT_OK for request code 1.
            if (pushCacheInfos.get(p).needLogin) {
                pendingPosition = p;
                RouteCenter.routeUrlWithCode(AdvsActivity.this, RouteConfig.LoginActivity.getRoutePath(), 1);
            } else {
                jumpToAdv(p);
            }
        }
    };

    @Override
    protected void initViews() {
        readIntentData();
        // An empty or unparsable list leaves the pager unset; readIntentData has already asked to
        // close the screen.
        if (HomeConUtils.isListEmpty(pushCacheInfos)) {
            return;
        }
        initViewPager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hp_activity_advs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // pendingPosition is not cleared afterwards, so a later successful result with request
            // code 1 would jump to the same ad again.
            if (pendingPosition >= 0) {
                jumpToAdv(pendingPosition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(AdvsActivity.class.getName());
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick(R.id.close_iv)
    public void onViewClick(View view) {
        if (isFastClick())
            return;
        if (view.getId() == R.id.close_iv) {
            // The channel is switched to "redlayer" only for this click record and then set back
            // to "home".
            MVTTools.setCH("redlayer");
            MVTTools.recordClickEvent("redlayer", "redlayerclose");
            MVTTools.setCH("home");
            goBack();
        }
    }

    @Override
    public void goBack() {
        // Passing 0, 0 suppresses the exit animation.
        overridePendingTransition(0, 0);
        finish();
    }

    private void jumpToAdv(int p) {
        // An ad with a blank jump path does not route anywhere; it closes the screen only when it
        // is the sole ad.
        if (StringUtils.isBlank(pushCacheInfos.get(p).getJumpPath())) {
            if (pushCacheInfos.size() <= 1) {
                // Closing after the jump is limited to single-ad cases, so with several ads the
                // user stays on the pager and can tap another.
                goBack();
            }
            return;
        }
        RouteCenter.routeUrl(this, pushCacheInfos.get(p).getJumpPath());
        trackClick(p);
        if (pushCacheInfos.size() <= 1) {
            goBack();
        }
    }

    /**
     * Child i of the dot strip stands for page i; only the page p gets the selected drawable.
     */
    private void updateDots(int p) {
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = (ImageView) dotLl.getChildAt(i);
            if (p == i) {
                imageView.setImageResource(R.drawable.hp_banner_dot_selected);
            } else {
                imageView.setImageResource(R.drawable.hp_banner_dot_normal);
            }
        }
    }

    private void setupDots() {
        int pageCount = getPageCount();
        // A single page hides the indicator and adds no dots.
        if (pageCount == 1) {
            dotLl.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            // The 12-pixel left padding spaces the dots; no image is set here because
            // updateDots(0) assigns them right after.
            imageView.setPadding(12, 0, 0, 0);
            dotLl.addView(imageView);
        }
        dotLl.setVisibility(View.VISIBLE);
        updateDots(0);
    }

    private void readIntentData() {
        String data = getIntent().getStringExtra("data");
        version = getIntent().getStringExtra("version");
        // fastjson yields a null or empty list for missing or empty data, and
        // HomeConUtils.isListEmpty treats both as empty.
        pushCacheInfos = JSON.parseArray(data, HomePagePushCacheInfo.class);
        if (HomeConUtils.isListEmpty(pushCacheInfos)) {
            goBack();
        }
    }


    /**
     * Returns 0 for a null or empty list, and at most the three pages the pager shows.
     */
    public int getPageCount() {
        // Returns 0 for a null or empty list, and otherwise the list size capped at three, which
        // matches the pages initViewPager gives the adapter.
        if (pushCacheInfos == null || pushCacheInfos.size() == 0) {
            return 0;
        }
        return Math.min(pushCacheInfos.size(), 3);
    }

    public HomePagePushCacheInfoObject loadCacheInfo() {
        // The cached object is stored as JSON under "homeAdvsInfoListNew"; a parse failure is
        // logged and treated like no cache.
        String string = PreferencesUtil.getString2("homeAdvsInfoListNew", (String) null);
        if (!TextUtils.isEmpty(string)) {
            try {
                return JSON.parseObject(string, HomePagePushCacheInfoObject.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
                return null;
            }
        }
        return null;
    }

    public void initViewPager() {
        dateFormat = HomeConUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
        shownPositions = new ArrayList();
        if (adapter == null) {
            // Only the first three ads become pages: with five ads, the adapter gets items 0, 1
            // and 2. Clicks still index pushCacheInfos, which agrees for those three.
            if (pushCacheInfos.size() > 3) {
                List list = new ArrayList();
                for (int i = 0; i < 3; i++) {
                    list.add(pushCacheInfos.get(i));
                }
                adapter = new HomeAdvsViewPagerAdapter(list, clickListener);
            } else {
                adapter = new HomeAdvsViewPagerAdapter(pushCacheInfos, clickListener);
            }
        }
        advsVp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setupDots();

        advsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

                // ViewPager does not call onPageSelected for the page shown at start, so the first
                // scroll callback for page 0 records that page instead.
                if (position == 0) {
                    if (shownPositions.indexOf(position) < 0) {
                        shownPositions.add(position);
                        showAdv(position);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Boxed indexOf checks whether this page index was already recorded; only the
                // first visit saves and logs.
                if (shownPositions.indexOf(position) < 0) {
                    shownPositions.add(position);
                    showAdv(position);
                }
                updateDots(position);
                NBSActionInstrumentation.onPageSelectedExit();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Merges one shown ad into the cached list and writes the whole object back. Example: with
     * cached A at push count 2, showing A gives 3, or, if isUpdateCacheTime is set, count 1 and
     * the current time. Showing a new B appends B with count 1 and the current time.
     */
    public void saveCacheInfo(HomePagePushCacheInfo pagePushCacheInfo) {
        HomePagePushCacheInfoObject pagePushCacheInfoObject = loadCacheInfo();
        List<HomePagePushCacheInfo> homePagePushCacheInfoList = new ArrayList<>();
        if (pagePushCacheInfoObject != null) {
            homePagePushCacheInfoList = pagePushCacheInfoObject.homePagePushCacheInfoList;
        }
        if (!HomeConUtils.isListEmpty(homePagePushCacheInfoList)) {
            boolean contains = false;
            for (HomePagePushCacheInfo home : homePagePushCacheInfoList) {
                if (pagePushCacheInfo.getActivityId().equals(home.getActivityId())) {
                    home.setActivityPushTimes(home.getActivityPushTimes() + 1);
                    if (pagePushCacheInfo.isUpdateCacheTime()) {
                        home.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                        // The count is reset after the increment above, so an update of the cache
                        // time always leaves the count at 1.
                        home.setActivityPushTimes(1);
                    }
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                HomePagePushCacheInfo cache = new HomePagePushCacheInfo();
                cache.setActivityId(pagePushCacheInfo.getActivityId());
                cache.setActivityPushTimes(1);
                cache.setFrequencyType(pagePushCacheInfo.getFrequencyType());
                cache.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                homePagePushCacheInfoList.add(cache);
            }
        } else {
            // Reached when the cached object exists but its list is null or empty; a null list is
            // replaced before the entry is added.
            if (homePagePushCacheInfoList == null) {
                homePagePushCacheInfoList = new ArrayList<>();
            }
            HomePagePushCacheInfo pagePushCacheInfo2 = new HomePagePushCacheInfo();
            pagePushCacheInfo2.setActivityId(pagePushCacheInfo.getActivityId());
            pagePushCacheInfo2.setActivityPushTimes(1);
            pagePushCacheInfo2.setFrequencyType(pagePushCacheInfo.getFrequencyType());
            pagePushCacheInfo2.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
            homePagePushCacheInfoList.add(pagePushCacheInfo2);

        }

        if (pagePushCacheInfoObject == null) {
            pagePushCacheInfoObject = new HomePagePushCacheInfoObject();
        }

        // When the intent carried no version, any version already in the cache is kept.
        if (!TextUtils.isEmpty(version)) {
            pagePushCacheInfoObject.homePageActivityVersion = version;
        }
        pagePushCacheInfoObject.homePagePushCacheInfoList = homePagePushCacheInfoList;
        PreferencesUtil.putString("homeAdvsInfoListNew", JSON.toJSONString(pagePushCacheInfoObject));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void showAdv(int p) {
        // The cache is updated before the show event is logged; both use the ad's activity id.
        saveCacheInfo(pushCacheInfos.get(p));
        trackShow(p);
    }

    /**
     * 埋点
     */
    private void trackShow(int p) {
        JSONObject object = new JSONObject();
        // The show event carries the ad's activity id and the fixed type "pic", serialized into
        // the "etinf" field.
        object.put("tcid", pushCacheInfos.get(p).getActivityId());
        object.put("tctype", "pic");
        InfoEvent event = new InfoEvent();
        event.put("etinf", object.toJSONString());
        MVTTools.recordInfoEvent("homePage", "show-tanceng", event);
    }

    /**
     * 埋点
     */
    private void trackClick(int p) {
        JSONObject object = new JSONObject();
        object.put("tcid", pushCacheInfos.get(p).getActivityId());
        // The click position is reported one-based: page index 0 is sent as 1.
        object.put("position", p + 1);
        InfoEvent event = new InfoEvent();
        event.put("etinf", object.toJSONString());
        MVTTools.recordInfoEvent("homePage", "click-tanceng", event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the framework call with the monitoring agent's begin
        // and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(AdvsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AdvsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AdvsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AdvsActivity.class.getName());
        super.onStop();
    }
}
