/*
 * Shows a paged popup of promotional entries that arrive in the launching intent as a JSON array,
 * with an optional image for the first page. At most the first three entries are paged through
 * HomeAdvsViewPagerAdapter, with one dot per entry. The first time a page appears, a show event is
 * recorded and a per-activity show record is updated in preferences under HOTEL_HOMEADV_RECORD. A
 * click opens the entry's jump path by URL or route. Entries that need login go through the login
 * route first and resume in onActivityResult. The close button records an event and finishes.
 */
package com.velralio.hotel.tchotel.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.tchotel.homepage.adapter.HomeAdvsViewPagerAdapter;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvsActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener {

    /**
     * Preferences key holding the JSON array of per-activity show records; initLoadingDialog reads
     * it and recordPush rewrites it.
     */
    private static final String HOTEL_HOMEADV_RECORD = "homeAdvsInfoNew";
    private ViewPager viewPager;
    private ImageView closeView;
    private LinearLayout dotLayout;
    /**
     * Parsed from the intent. After initCtripPromotion it holds the same list of at most three
     * entries that the adapter shows, so page positions index it directly.
     */
    List<HomePagePushCacheInfo> infoList;
    /**
     * Request code given to the login route; onActivityResult acts only on results carrying this
     * value.
     */
    public int requestCode = 0;

    /**
     * Position of the entry whose click waits on login, read back in onActivityResult.
     */
    private int selectedIndex;
    private HomeAdvsViewPagerAdapter adapter;
    private android.graphics.Bitmap bitmap;
    SimpleDateFormat dateFormat;
    /**
     * Positions already reported as shown, so each page's show is recorded once per
     * initCtripPromotion call.
     */
    private ArrayList shownPositions;

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_tc_hotel_home_activity_advs);
        viewPager = (ViewPager) findViewById(R.id.advs_vp);
        closeView = (ImageView) findViewById(R.id.close_iv);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        closeView.setOnClickListener(this);
    }

    @Override
    protected void initViewByLocalData() {
        parseIntentData();
        // When parsing gives no list, parseIntentData has already called back(), and setup stops
        // before anything reads infoList.
        if (infoList == null) {
            return;
        }
        initCtripPromotion();
    }


    private void initDots() {
        int size = getInfoCount();
        // One entry gets no dots. With zero entries the loop adds nothing and selectDot(0) touches
        // nothing. With three entries, three dot views are added and the first is marked.
        if (size == 1) {
            dotLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setPadding(12, 0, 0, 0);
                dotLayout.addView(imageView);
            }
            dotLayout.setVisibility(View.VISIBLE);
            selectDot(0);
        }
    }

    private void parseIntentData() {
        String data = getIntent().getStringExtra("data");
        // Optional image bytes for the first page; without them page 0 is left without a picture.
        byte[] image = getIntent().getByteArrayExtra("image");
        if (image != null) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(image, 0, image.length);
        }
        infoList = JSON.parseArray(data, HomePagePushCacheInfo.class);
        if (infoList == null) {
            back();
        }
    }

    HomeAdvsViewPagerAdapter.OnAdvsClickListener clickListener = new HomeAdvsViewPagerAdapter.OnAdvsClickListener() {
        @Override
        public void onAdvsClick(int position) {
            // A login-gated entry only saves its position and starts login; the jump itself
            // happens in onActivityResult once login returns success.
            if (infoList.get(position).isNeedLogin()) {
                selectedIndex = position;
                URLBridge.createInnerRouter("account", "login").withJumpCode(requestCode).start(AdvsActivity.this);
            } else {
                if (isWindowLocked()) {
                    return;
                }
                if (infoList.isEmpty()) {
                    return;
                }
                // Jump type 1 opens the path as a URL and type 2 through ExtRouteCenter; any other
                // type only records the click.
                if (1 == infoList.get(position).getJumpType()) {
                    HotelUtils.openUrl(AdvsActivity.this, infoList.get(position).getJumpPath(), false, false, new boolean[0]);
                } else if (2 == infoList.get(position).getJumpType()) {
                    ExtRouteCenter.open(AdvsActivity.this, infoList.get(position).getJumpPath());
                }
                trackClick(position);
                // With one entry the popup closes after the jump; with more it stays open so the
                // rest can still be paged.
                if (infoList.size() <= 1) {
                    back();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Repeats the non-login click path, using the position saved in selectedIndex instead of
        // the clicked one.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            if (isWindowLocked()) {
                return;
            }
            if (infoList.isEmpty()) {
                return;
            }
            if (1 == infoList.get(selectedIndex).getJumpType()) {
                HotelUtils.openUrl(AdvsActivity.this, infoList.get(selectedIndex).getJumpPath(), false, false, new boolean[0]);
            } else if (2 == infoList.get(selectedIndex).getJumpType()) {
                ExtRouteCenter.open(AdvsActivity.this, infoList.get(selectedIndex).getJumpPath());
            }
            trackClick(selectedIndex);
            if (infoList.size() <= 1) {
                back();
            }
        }
    }

    private void trackClick(int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tcid", infoList.get(position).getActivityId());
        // Position is reported 1-based, so the second page sends 2.
        jsonObject.put("position", position + 1);
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", jsonObject.toJSONString());
        HotelProjecMarktTools.recordInfoEvent(AdvsActivity.this, "homepage", "click-tanceng", infoEvent);
    }

    private void trackShow(int position) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tcid", infoList.get(position).getActivityId());
        jsonObject.put("tctype", "pic");
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", jsonObject.toJSONString());
        HotelProjecMarktTools.recordInfoEvent(AdvsActivity.this, "homepage", "show-tanceng", infoEvent);
    }

    private void selectDot(int index) {
        int size = getInfoCount();
        for (int i = 0; i < size; i++) {
            ImageView img = (ImageView) dotLayout.getChildAt(i);
            if (index == i) {
                img.setImageResource(R.drawable.ih_banner_dot_selected);
            } else {
                img.setImageResource(R.drawable.ih_banner_dot_normal);
            }
        }
    }

    public int getInfoCount() {
        // Treats a null list like an empty one, returning 0.
        if (infoList == null || infoList.size() == 0) {
            return 0;
        } else {
            return infoList.size();
        }
    }

    public List<HomePagePushCacheInfo> initLoadingDialog() {
        // Returns null when nothing is stored or when parsing throws (the exception is logged);
        // recordPush treats null as no history.
        String python = SpUtils.getString(HOTEL_HOMEADV_RECORD, null);
        if (!TextUtils.isEmpty(python)) {
            try {
                return JSON.parseArray(python, HomePagePushCacheInfo.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
                return null;
            }
        } else {
            return null;
        }
    }

    public void initCtripPromotion() {
        dateFormat = HotelUtils.getDateFormat("yyyy-MM-dd HH:mm:ss");
        shownPositions = new ArrayList();
        if (adapter == null) {
            // Keeps only the first three entries. With five, infoList becomes entries 0 to 2, so
            // dots, clicks and show records all use the trimmed list.
            if (infoList.size() > 3) {
                List<HomePagePushCacheInfo> infoListBecoming = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    infoListBecoming.add(infoList.get(i));
                }
                infoList = infoListBecoming;
                adapter = new HomeAdvsViewPagerAdapter(this, infoListBecoming, clickListener, bitmap);
            } else {
                adapter = new HomeAdvsViewPagerAdapter(this, infoList, clickListener, bitmap);
            }
        }
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initDots();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 is caught from the scroll callback because the page shown at start is
                // not reached through a selection change.
                if (position == 0 && shownPositions.indexOf(position) < 0) {
                    shownPositions.add(position);
                    onPageShown(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (shownPositions.indexOf(position) < 0) {
                    shownPositions.add(position);
                    onPageShown(position);
                }
                selectDot(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void back() {
        // Finishes with the transition animation set to none.
        overridePendingTransition(0, 0);
        finish();
    }

    public void onPageShown(int position) {
        // recordPush formats times with dateFormat, which initCtripPromotion sets before any page
        // can be shown.
        recordPush(infoList.get(position));
        trackShow(position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each return path calls onClickEventExit to pair with the enter call above.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.close_iv) {
            // The value given to MVTTools.setCH is "redlayer" only while the close event is
            // recorded, then set to "home".
            MVTTools.setCH("redlayer");
            HotelProjecMarktTools.recordClickEvent(this, "redlayer", "redlayerclose");
            MVTTools.setCH("home");
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void recordPush(HomePagePushCacheInfo info) {
        List<HomePagePushCacheInfo> infos = initLoadingDialog();
        if (infos != null && !infos.isEmpty()) {
            boolean isNew = true;
            for (HomePagePushCacheInfo cacheInfo : infos) {
                // Records match by activity id. A stored count of 2 becomes 3. If the incoming
                // entry asks to update the cache time, the count resets to 1 and the latest time
                // becomes now.
                if (info.getActivityId().equals(cacheInfo.getActivityId())) {
                    cacheInfo.setActivityPushTimes(cacheInfo.getActivityPushTimes() + 1);
                    if (info.isUpdateCacheTime()) {
                        cacheInfo.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                        cacheInfo.setActivityPushTimes(1);
                    }
                    isNew = false;
                    break;
                }
            }
            // An id not yet stored gets a new record with count 1, its frequency type and the
            // current time.
            if (isNew) {
                HomePagePushCacheInfo cacheInfo = new HomePagePushCacheInfo();
                cacheInfo.setActivityId(info.getActivityId());
                cacheInfo.setActivityPushTimes(1);
                cacheInfo.setFrequencyType(info.getFrequencyType());
                cacheInfo.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                infos.add(cacheInfo);
            }
        } else {
            // A null result (nothing stored or unreadable) is replaced by a new list, so the saved
            // list holds at least this entry.
            if (infos == null) {
                infos = new ArrayList<>();
            }
            HomePagePushCacheInfo cacheInfo = new HomePagePushCacheInfo();
            cacheInfo.setActivityId(info.getActivityId());
            cacheInfo.setActivityPushTimes(1);
            cacheInfo.setFrequencyType(info.getFrequencyType());
            cacheInfo.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
            infos.add(cacheInfo);
        }
        // The whole list is written back, replacing the previous stored value.
        SpUtils.putString(HOTEL_HOMEADV_RECORD, JSON.toJSONString(infos));

    }
}
