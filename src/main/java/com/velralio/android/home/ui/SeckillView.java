/*
 * Home-page flash-sale block that combines the countdown widget, a looping hotel banner and a
 * "more" entry. After inflation and view binding, the banner height is fixed from the screen
 * width. setData either hides the whole block or starts the countdown and feeds the banner. The
 * host drives banner scrolling through startBanner and stopBanner.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.home.HotelItem;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.TimeInterval;
import com.velralio.android.home.entity.TimeSecKillInfo;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.utils.MVTTools;

import java.util.List;

public class SeckillView extends LinearLayout {
    @BindView(R.id.sec_kill_conut_down_frame_layout)
    SecKillCountDownFrameLayout secKillCountDownFrameLayout; //秒杀倒计时组件

    @BindView(R.id.banner_frame_layout)
    BannerUiFrameLayout bannerUiFrameLayout;

    @BindView(R.id.sec_kill_more_something_ll)
    LinearLayout secKillMoreSomeThingLl;

    public SeckillView(Context context) {
        super(context);
        initView(null, 0);
    }

    public SeckillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SeckillView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflation must come before binding, and binding before setupLayout, because the banner
        // height step reads the bound banner field.
        inflate(getContext(), R.layout.hp_view_seckill, this);
        ButterKnife.bind(this);
        setupLayout();
    }

    private void setupLayout() {
        adjustBannerHeight();
    }

    private void adjustBannerHeight() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;

        ViewGroup.LayoutParams bannerParam = bannerUiFrameLayout.getLayoutParams();
        // Height is half the screen width less 8 dp of margin on each side: 1080 px at density 3
        // gives (1080 - 24 * 2) / 2 = 516 px.
        bannerParam.height = (deviceWidth - HomeConUtils.dpToPx(this.getContext(), 8.0F) * 2) / 2;
        bannerUiFrameLayout.setLayoutParams(bannerParam);
    }

    public void startBanner() {
        bannerUiFrameLayout.startAutoScroll();
    }

    public void stopBanner() {
        bannerUiFrameLayout.stopAutoScroll();
    }

    public void setData(TimeSecKillInfo timeSecKillInfo, SecKillCountDownFrameLayout.SeckillListener listener) {
        // A null info leaves the block as it is, keeping whatever visibility it already had.
        if (timeSecKillInfo != null) {
            // The block is hidden when the switch flag is false, no time interval is given, or the
            // hotel list is empty.
            if (!timeSecKillInfo.isSwitchOf() || timeSecKillInfo.getInterval() == null || HomeConUtils.isListEmpty(timeSecKillInfo.getHotelItems())) {
                this.setVisibility(GONE);
            } else {
                List<HotelItem> hotelItems = timeSecKillInfo.getHotelItems();
                TimeInterval timeInterval = timeSecKillInfo.getInterval();
                // The countdown is configured and started in one chain; the listener is passed
                // straight through and fires when the countdown reaches zero.
                secKillCountDownFrameLayout.setCountDown(timeSecKillInfo.getCurrentTimeMillis(),
                        timeInterval.getStartTime(), timeInterval.getEndTime(), listener).startCountDown();
                bannerUiFrameLayout.setLoopEnabled(true).setDatasShow(hotelItems);
                this.setVisibility(VISIBLE);
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sec_kill_more_something_ll)
    void setOnClick(View view) {
        switch (view.getId()){
            case R.id.sec_kill_more_something_ll: //更多秒杀会场
                // Records the click for analytics, then opens the sale page in a web view with
                // session parameters appended to its address.
                MVTTools.setCH("secondKill");
                MVTTools.recordClickEvent("homePage", "secondKill");
                String titleStr = HomeConUtils.appendSessionParams("https://promo.example/a/secKill946");
                HomeConUtils.openWebView(getContext(), titleStr, "", false);
                break;
        }
    }
}
