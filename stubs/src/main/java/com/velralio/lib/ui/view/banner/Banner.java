/*
 * Stand-in for the banner widget library's Banner (not served by any registry): pages of its
 * adapter in a horizontal snapping list, an indicator at the bottom, and an automatic turn to the
 * next page (wrapping to the first) every 3 s while auto play runs.
 */
package com.velralio.lib.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.lib.ui.view.banner.adapter.BannerAdapter;
import com.velralio.lib.ui.view.banner.indicator.Indicator;
import com.velralio.lib.ui.view.banner.listener.OnBannerListener;

import java.util.List;

public class Banner extends FrameLayout {
    private static final long LOOP_TIME = 3000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private BannerAdapter adapter;
    private Indicator indicator;
    private boolean autoPlay;
    private int current;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                setCurrent((current + 1) % adapter.getItemCount());
                pager.smoothScrollToPosition(current);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int shown = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (shown != RecyclerView.NO_POSITION) {
                        setCurrent(shown);
                    }
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        setCurrent(0);
    }

    public void setDatas(List datas) {
        if (adapter != null) {
            adapter.setDatas(datas);
            setCurrent(0);
            pager.scrollToPosition(0);
        }
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (16 * getResources().getDisplayMetrics().density), Gravity.BOTTOM);
        addView(indicator.getIndicatorView(), lp);
        setCurrent(current);
    }

    /**
     * Gallery look: neighbouring pages show leftItemWidth / rightItemWidth (dp) at the sides and
     * the pages are scaled by scale.
     */
    public void setPageEffect(int leftItemWidth, int rightItemWidth, float scale) {
        float density = getResources().getDisplayMetrics().density;
        pager.setPadding((int) (leftItemWidth * density), 0, (int) (rightItemWidth * density), 0);
        pager.setClipToPadding(false);
        pager.setScaleY(scale);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(loop);
        postDelayed(loop, LOOP_TIME);
    }

    public void pauseAutoPlay() {
        autoPlay = false;
        removeCallbacks(loop);
    }

    public void stopAutoPlay() {
        pauseAutoPlay();
    }

    private void setCurrent(int position) {
        current = position;
        if (indicator != null) {
            indicator.onPageChanged(adapter == null ? 0 : adapter.getItemCount(), position);
        }
    }
}
