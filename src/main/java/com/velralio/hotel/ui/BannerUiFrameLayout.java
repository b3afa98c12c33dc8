/*
 * Shows hotel images in a ViewPager and turns a drag past the last real image into a banner click.
 * setDatasShow builds the fragment adapter and registers this view as the pager's page-change
 * listener. updateDatas then swaps in a list that, for more than one image, ends in an empty
 * placeholder page. onPageScrolled arms a release flag during that drag, and
 * onPageScrollStateChanged fires onBannerClick and posts scrollRunnable to move back to the last
 * real image until clearHandler drops the handler.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.adapter.HotelDetailBannnerPageAdapter;
import com.velralio.hotel.adapter.HotelDetailBannnerPageAdapter2;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.ui.banner.WeakHandler;
import com.velralio.android.home.ui.ChangeSpeedScroll;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * banner的控件
 */
@NBSInstrumented
public class BannerUiFrameLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * With more than one image the last element is the placeholder, so index size()-2 is the last
     * real image and size()-1 the placeholder.
     */
    private ArrayList<HotelImageSimple> images;
    private OnBannerListener bannerListener;
    private HotelDetailBannnerPageAdapter adapter;
    private HotelDetailBannnerPageAdapter2 adapter2;
    /**
     * Refreshed from the pager on every scroll state change and read later by scrollRunnable.
     */
    private int currentPosition;
    private int initialPosition = 0;
    private WeakHandler handler = new WeakHandler();
    /**
     * Moves back only if the pager still sits on the placeholder when this runs; with 5 images
     * plus placeholder (size 6), index 5 goes back to 4.
     */
    private Runnable scrollRunnable = new Runnable() {
        public void run() {
            if (images != null && currentPosition == images.size() - 1 && viewPager != null) {
                viewPager.setCurrentItem(images.size() - 2);
            }
        }

    };

    public BannerUiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BannerUiFrameLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private ViewPager viewPager;
    private Context context;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            // 在倒数第二张继续左滑时，根据偏移量切换提示文字并记录是否达到释放阈值
            if (images != null && images.size() > 1 && position == images.size() - 2) {
                TextView hint_tv = (TextView) findViewById(R.id.hotel_detail_banner_more_flag_tip);
                // positionOffset is the fraction of the page dragged: 0.2 shows the release text
                // and sets releaseOnScroll, 0.1 shows the view-all text and clears it; exactly 0
                // keeps the text but clears the flag.
                if (positionOffset >= 0.15f) {
                    if (hint_tv != null) {
                        hint_tv.setText("释放查看图片");
                    }
                } else if (positionOffset < 0.15f && positionOffset > 0) {
                    if (hint_tv != null) {
                        hint_tv.setText("查看全部图片");
                    }
                }
                if (positionOffset >= 0.15f) {
                    releaseOnScroll = true;
                } else {
                    releaseOnScroll = false;
                }
            } else {
                releaseOnScroll = false;
            }
        } catch (Exception e) {
            // A failure disarms the release, so SETTLING fires no click from stale state.
            releaseOnScroll = false;
            LogWriter.logException("BannerUiFrameLayout", "", e);
        }

    }

    private boolean releaseOnScroll;

    /**
     * Forwards the selected index as the pager reports it, placeholder included, between
     * instrumentation enter and exit hooks.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (bannerListener != null) {
            bannerListener.onItemSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Read before the switch so both branches and scrollRunnable see the pager's current item.
        currentPosition = viewPager.getCurrentItem();
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Recorded once when the user starts a drag.
                HotelProjecMarktTools.recordClickEvent(context, "hotelDetailPage", "slidehotelimage");
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Coming to rest on the placeholder snaps back to the last real image.
                if (currentPosition == images.size() - 1) {
                    viewPager.setCurrentItem(images.size() - 2);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                if (images != null && images.size() > 1) {
                    if (bannerListener != null) {
                        // The click fires either when the drag from the last real image passed 15%
                        // and was let go, or when the pager already reached the placeholder;
                        // posting scrollRunnable with zero delay defers the snap-back until after
                        // this callback.
                        if (currentPosition == images.size() - 2 && releaseOnScroll) {//判断是否滑到了最后一张
                            bannerListener.onBannerClick();
                            if (handler != null) {
                                handler.postDelayed(scrollRunnable, 0);
                            }
                        } else if (currentPosition == images.size() - 1) {
                            bannerListener.onBannerClick();
                            if (handler != null) {
                                handler.postDelayed(scrollRunnable, 0);
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Stores the list as given without adding a placeholder, builds a new adapter2 and resets to
     * initialPosition, which stays 0.
     */
    public void setDatasShow(ArrayList<HotelImageSimple> datas, boolean needInitPaper) {
        this.images = datas;

        FragmentActivity fgActivity = (FragmentActivity) HotelUtils.getActivityFromContext(context);
        // context must be a HotelDetailsActivity that resolves to a FragmentActivity, otherwise
        // these casts throw.
        adapter2 = new HotelDetailBannnerPageAdapter2((HotelDetailsActivity) context, fgActivity.getSupportFragmentManager());
        adapter2.updataPageData(this.images, false, needInitPaper);
        viewPager.setAdapter(adapter2);
        viewPager.setCurrentItem(initialPosition);
        // Listeners are additive, so any earlier registration is removed first.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Up to 10 pages on each side of the current one stay created.
        viewPager.setOffscreenPageLimit(10);

    }

    public void setVoiceClose(boolean voiceClose) {
        if (adapter2 != null) {
            adapter2.setVoiceClose(voiceClose);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.ih_banner_ui_layout, this);
        viewPager = (ViewPager) view.findViewById(R.id.hotel_header_fragment_view_pager);
        // 设置滑动速度
        try {
            // Replaces the pager's private scroller by reflection to change paging speed; if the
            // field cannot be found or set, the stack trace is printed and the default scroller
            // stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ChangeSpeedScroll mScroll = new ChangeSpeedScroll(viewPager.getContext());
            mField.set(viewPager, mScroll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null) {
            context.getResources().getDimension(R.dimen.ih_dimens_2_dp);
        }
        images = new ArrayList<HotelImageSimple>();
    }

    /**
     * Ignores null or empty input. The caller's own list gets the placeholder appended, e.g. 3
     * images become 4 entries with the placeholder at index 3; a single image gets none, so the
     * release gesture never arms. adapter2 must already exist from setDatasShow.
     */
    public void updateDatas(ArrayList<HotelImageSimple> datas, boolean isMoreData, boolean isRefresh) {
        if (datas != null && datas.size() > 0) {
            if (datas.size() > 1) {
                // 多于一张时在末尾追加一个空项
                datas.add(new HotelImageSimple());
            }
            this.images = datas;
            adapter2.updataPageData(this.images, isMoreData, isRefresh);
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * Returns this for chaining; only adapters existing at call time receive the listener, and
     * setDatasShow creates adapter2 without setting one.
     */
    public BannerUiFrameLayout setBannerListener(OnBannerListener bannerListener) {
        this.bannerListener = bannerListener;
        if (adapter != null) {
            adapter.setListener(bannerListener);
        }
        if (adapter2 != null) {
            adapter2.setListener(bannerListener);
        }
        return this;
    }

    /**
     * 清理handler
     */
    public void clearHandler() {
        if (handler != null) {
            handler.removeCallbacks(scrollRunnable);
            handler = null;
        }
        if (scrollRunnable != null) {
            scrollRunnable = null;
        }
    }

    public void destroy() {
        clearHandler();
        if (adapter2 != null) {
            adapter2.onDestroy();
        }
    }

}
