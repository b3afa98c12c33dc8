/*
 * Full-screen promotion dialog for the hotel home page that pages through up to three ad entries
 * in a ViewPager with a dot indicator. The first time a page is seen, its entry in a show counter
 * cached as JSON under homeAdvsInfoNew is bumped and a show event is sent. Tapping a page either
 * starts the login route and remembers the page index, or opens the ad's target and sends a click
 * event. onAdvClicked repeats the open-and-report step for currentIndex, the page that last asked
 * for login. The close button records tracking and dismisses the dialog.
 */
package com.velralio.hotel.tchotel.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.common.route.ExtRouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.tchotel.homepage.adapter.HomeAdvsViewPagerAdapter;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.tchotel.utils.SpUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvDialog extends Dialog implements View.OnClickListener {

    private Bitmap bitmap;
    private ViewPager viewPager;
    private ImageView closeView;
    private LinearLayout dotLayout;
    private Activity activity;
    /**
     * Created in initData, so updatePushCache needs onCreate to have run first.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Never null: the constructor keeps the empty default when advs is null, and initData may cut
     * the list to three entries.
     */
    private List<HomePagePushCacheInfo> advList = new ArrayList<>();
    private IPageSelectListener pageSelectListener;

    /**
     * Index of the page that last required login; onAdvClicked reads it.
     */
    private int currentIndex = 0;
    private HomeAdvsViewPagerAdapter adapter;
    private String trackName;
    /**
     * Request code given to the login route in onAdvsClick.
     */
    public static int loginRequestCode = 30000;

    public void setPageSelectListener(IPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Sets CH to redlayer only around the close-click record, then sets it back to home.
        if (view.getId() == R.id.close_iv) {
            MVTTools.setCH("redlayer");
            HotelProjecMarktTools.recordClickEvent(activity, "redlayer", "redlayerclose");
            MVTTools.setCH("home");
            HotelTCTrackTools.trackClick(activity, null, null, null, null, null,
                    "国内酒店-首页", null, "关闭按钮", null, "运营活动弹层", null, null, null, "hotel_tanceng", false, null);
            HotelTCTrackTools.applyInnerFrom(trackName);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public AdvDialog(@NonNull Context context, int themeResId, String trackName, Bitmap bitmap, List<HomePagePushCacheInfo> advs) {
        super(context, themeResId);

        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        activity = (Activity) context;
        this.bitmap = bitmap;

        if (advs != null) {
            this.advList = advs;
        }
        this.trackName = trackName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ih_tc_hotel_home_activity_advs);
        // Touches outside are ignored, so closing takes the close button or an ad click.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Below KitKat the window goes full screen; from KitKat on, the status and navigation bars
        // become translucent instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 布局
        initViews();
        // initViews must run before initData and bindCloseListener, since both use the views it
        // finds.
        initData();
        bindCloseListener();
    }

    private void bindCloseListener() {
        closeView.setOnClickListener(this);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.advs_vp);
        closeView = (ImageView) findViewById(R.id.close_iv);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The pager is 80% of the screen width, and its height keeps a 640:840 ratio; on a 1080px
        // screen that is 864 by 1134.
        layoutParams.width = (int) (HotelUtils.getScreenWidth() * 0.8);
        layoutParams.height = layoutParams.width * 840 / 640;
        viewPager.setLayoutParams(layoutParams);
    }

    HomeAdvsViewPagerAdapter.OnAdvsClickListener clickListener = new HomeAdvsViewPagerAdapter.OnAdvsClickListener() {
        @Override
        public void onAdvsClick(int position) {
            // A page that needs login only records its index and starts the login route with
            // loginRequestCode; its target is not opened here.
            if (advList.get(position).isNeedLogin()) {
                currentIndex = position;
                URLBridge.createInnerRouter("account", "login").withJumpCode(loginRequestCode).start(activity);
        } else {
                // Clicks are ignored once the dialog is no longer showing.
                if (isShowing()) {
                    if (activity == null)
                        return;
                    if (advList.isEmpty())
                        return;
                    // Jump type 1 opens the path as a web page and type 2 through ExtRouteCenter;
                    // other types open nothing but still report the click. A dialog with a single
                    // ad closes after the click; with more ads it stays open.
                    if (1 == advList.get(position).getJumpType()) {
                        HotelUtils.openWebCallPage(activity, advList.get(position).getJumpPath(), false, false);
                    } else if (2 == advList.get(position).getJumpType()) {
                        ExtRouteCenter.open(activity, advList.get(position).getJumpPath());
                    }
                    reportClickEvent(position);
                    if (advList.size() <= 1) {
                        dismiss();
                    }
                }
            }
        }
    };

    /**
     * Positions already counted as shown, so each page is recorded at most once per onCreate.
     */
    private ArrayList shownPages;

    private void initData() {
        dateFormat = HotelUtils.createGmt8DateFormat("yyyy-MM-dd HH:mm:ss");
        shownPages = new ArrayList();
        // The adapter is built only once. Past three entries, only the first three are kept, and
        // advList is replaced so its indexes match the pager's.
        if (adapter == null) {
            if (advList.size() > 3) {
                List<HomePagePushCacheInfo> newAdvs = new ArrayList<>();
                for (int i = 0; i< 3 ; i++) {
                    newAdvs.add(advList.get(i));
                }
                advList = newAdvs;
                adapter = new HomeAdvsViewPagerAdapter(activity, newAdvs, clickListener, bitmap);
            } else {
                adapter = new HomeAdvsViewPagerAdapter(activity, advList, clickListener, bitmap);
            }
        }
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        initDots();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager does not call onPageSelected for the initial page, so page 0 is
                // counted from its scroll callback instead; shownPages stops repeats.
                if (position == 0) {
                    if (shownPages.indexOf(position) < 0) {
                        shownPages.add(position);
                        onPageShown(position);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Counts a page the first time it is selected, then moves the selected dot and
                // notifies pageSelectListener.
                if (shownPages.indexOf(position) < 0) {
                    shownPages.add(position);
                    onPageShown(position);
                }
                updateDots(position);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public interface IPageSelectListener {
        void onPageSelected(int position);
    }

    private void updateDots(int selectItem) {
        int childCont = getAdvCount();
        for (int i = 0; i < childCont; i++) {
            ImageView dotChild = (ImageView) dotLayout.getChildAt(i);
            // The selected position gets the filled dot, and every other position gets the normal
            // dot.
            if (selectItem == i) {
                dotChild.setImageResource(R.drawable.ih_banner_dot_selected);
            } else {
                dotChild.setImageResource(R.drawable.ih_banner_dot_normal);
            }
        }
    }

    private void initDots() {
        int dotNum = getAdvCount();
        // A single ad hides the indicator and adds no dots; zero ads leave the indicator visible
        // and empty.
        if (dotNum == 1) {
            dotLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < dotNum; i++) {
            ImageView view = new ImageView(activity);
            // 12 pixels of left padding space the dots apart.
            view.setPadding(12, 0, 0, 0);
            dotLayout.addView(view);
        }
        dotLayout.setVisibility(View.VISIBLE);
        updateDots(0);
    }

    public void onAdvClicked() {
        if (activity == null)
            return;
        if (advList.isEmpty())
            return;
        // Uses currentIndex, which the login branch of onAdvsClick sets; without such a click it
        // is 0, the first ad.
        if (1 == advList.get(currentIndex).getJumpType()) {
            HotelUtils.openWebCallPage(activity, advList.get(currentIndex).getJumpPath(), false, false);
        } else if (2 == advList.get(currentIndex).getJumpType()) {
            ExtRouteCenter.open(activity, advList.get(currentIndex).getJumpPath());
        }
        reportClickEvent(currentIndex);
        if (advList.size() <= 1) {
            dismiss();
        }
    }

    public int getAdvCount() {
        return (advList == null || advList.size() == 0) ? 0 : advList.size();
    }

    public List<HomePagePushCacheInfo> readCachedAdvs() {
        // Returns null when nothing is cached or when the stored JSON fails to parse; the parse
        // error is logged.
        String cachedBody = SpUtils.getString("homeAdvsInfoNew", null);

        if (!TextUtils.isEmpty(cachedBody)) {
            try {
                return JSON.parseArray(cachedBody, HomePagePushCacheInfo.class);
            } catch (Exception e) {
                Log.e("HomeAdvsInfo", "", e);
            }
        }
        return null;
    }

    /**
     * Finds the cached entry with the same activity id and adds one to its push count. If the ad
     * asks for a cache time update, the count resets to 1 instead and the latest time becomes now.
     * Unknown ids, and an empty or missing cache, get a new entry with count 1 and the current
     * time. The whole list is written back on each call. Example: a cached count of 3 with no time
     * update becomes 4.
     */
    public void updatePushCache(HomePagePushCacheInfo advDetail) {
        List<HomePagePushCacheInfo> advContents = readCachedAdvs();
        boolean exist = false;
        if (advContents != null && !advContents.isEmpty()) {
            for (HomePagePushCacheInfo item : advContents) {
                // advDetail's activity id must be non-null, or equals throws.
                if (advDetail.getActivityId().equals(item.getActivityId())) {
                    item.setActivityPushTimes(item.getActivityPushTimes() + 1);
                    if (advDetail.isUpdateCacheTime()) {
                        item.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                        item.setActivityPushTimes(1);
                    }
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                HomePagePushCacheInfo newItem = new HomePagePushCacheInfo();
                newItem.setActivityId(advDetail.getActivityId());
                newItem.setActivityPushTimes(1);
                newItem.setFrequencyType(advDetail.getFrequencyType());
                newItem.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
                advContents.add(newItem);
            }
        } else {
            if (advContents == null) {
                advContents = new ArrayList<>();
            }
            HomePagePushCacheInfo newItem = new HomePagePushCacheInfo();
            newItem.setActivityId(advDetail.getActivityId());
            newItem.setActivityPushTimes(1);
            newItem.setFrequencyType(advDetail.getFrequencyType());
            newItem.setActivityLatestTime(dateFormat.format(System.currentTimeMillis()));
            advContents.add(newItem);
        }
        SpUtils.putString("homeAdvsInfoNew", JSON.toJSONString(advContents));
    }

    /**
     * From the pager listener this runs once per page, because shownPages blocks repeats.
     */
    public void onPageShown(int position) {
        // 记录广告展示次数
        updatePushCache(advList.get(position));
        // 上报广告展示
        reportShowEvent(position);
    }

    private void reportClickEvent(int position) {
        JSONObject etinf = new JSONObject();
        etinf.put("tcid", advList.get(position).getActivityId());
        // Position is reported 1-based, so the first page sends 1.
        etinf.put("position", position + 1);

        InfoEvent event = new InfoEvent();
        event.put("etinf", etinf.toJSONString());
        HotelProjecMarktTools.recordInfoEvent(activity, "homepage", "click-tanceng", event);
    }

    private void reportShowEvent(int position) {
        JSONObject etinf = new JSONObject();
        etinf.put("tcid", advList.get(position).getActivityId());
        // Show events always send tctype pic.
        etinf.put("tctype", "pic");

        InfoEvent event = new InfoEvent();
        event.put("etinf", etinf.toJSONString());
        HotelProjecMarktTools.recordInfoEvent(activity, "homepage", "show-tanceng", event);
    }

}
