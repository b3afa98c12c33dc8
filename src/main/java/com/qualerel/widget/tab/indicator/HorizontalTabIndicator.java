/*
 * Builds a horizontally scrolling row of tabs from an IndicatorTabAdapter and tracks which one is
 * selected, with no pager involved. Tab clicks ask the OnTabSelectedListener whether to proceed,
 * then go through setCurrentItem, which marks the selected tab and posts a scroll that centers it.
 * onMeasure sets a width cap that each TabView applies to itself. Separately, touch events and a
 * polling runnable classify the strip's scrolling as touch, fling or idle and report each result
 * to a ScrollViewListener.
 */
package com.qualerel.widget.tab.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.widget.R;

public class HorizontalTabIndicator extends HorizontalScrollView {
    public interface OnTabSelectedListener {
        /**
         * Tab被选中
         *
         * @param oldPosition 旧Tab位置
         * @param newPosition 新Tab位置
         */
        void onTabSelected(int oldPosition, int newPosition);

        /**
         * 当Tab点击时触发，返回值为true则允许触发对应View的Click事件，选中事件，否则拦截
         *
         * @param position 当前选中位置
         * @return true 则Tab切换事件正常触发 false则不触发
         */
        boolean onTabSelecting(int position);
    }

    private Runnable scrollRunnable;
    private final IcsLinearLayout tabContainer;
    /**
     * Widest a tab may measure, set in onMeasure; -1 disables the cap.
     */
    private int maxTabWidth;
    /**
     * Selected tab index, also the position passed to onTabSelecting.
     */
    private int currentItem;
    private IndicatorTabAdapter tabAdapter;

    private OnTabSelectedListener tabSelectedListener;

    private static final CharSequence emptyTitle = "";

    public HorizontalTabIndicator(Context context) {
        this(context, null);
    }

    public interface IndicatorTabAdapter {
        /**
         * 获取TabCount
         *
         * @return TabCount
         */
        int getCount();

        /**
         * 获取Tab标题
         *
         * @param position Tab当前位置
         * @return tab标题
         */
        String getTabTitle(int position);

        /**
         * 获取Tab对应的图标，一般会放在标题左边，没有图标则返回0
         *
         * @param position Tab当前位置
         * @return tab对应图标 res
         */
        int getTabIconRes(int position);
    }


    /**
     * The selecting hook receives currentItem, the position still selected before the click, and a
     * false result ends the click with no change. Otherwise the old position is read before
     * setCurrentItem so the listener gets both ends of the switch, even when they are equal.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (tabSelectedListener != null && !tabSelectedListener.onTabSelecting(currentItem)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            TabView tabView = (TabView) view;
            final int oldSelected = currentItem;
            final int newSelected = tabView.getPosition();
            setCurrentItem(newSelected);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(oldSelected, newSelected);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sums each tab's natural width: measure(0, 0) passes unspecified specs, so each TabView
     * measures its full text and icon, capped only if maxTabWidth is positive. Only TabViews
     * inside the IcsLinearLayout child are counted.
     */
    public int getTabTotalWidth() {
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IcsLinearLayout) {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    View linearChildAt = ((ViewGroup) child).getChildAt(j);
                    if (linearChildAt instanceof TabView) {
                        linearChildAt.measure(0, 0);
                        int width = linearChildAt.getMeasuredWidth();
                        totalWidth += width;
                    }

                }
            }
        }
        return totalWidth;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Caps tabs at 40 percent of the available width when there are more than two, so 1000 px
     * gives 400, or at half for exactly two; with one tab or an unspecified width mode the cap is
     * -1 and tabs keep their natural width. An exact width fills the viewport and, when it
     * changes, re-selects the current tab to re-center it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabContainer.getChildCount();
        if (childCount > 1 &&
                (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ||
                        MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4F);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(currentItem);
        }
    }


    /**
     * Stores the index even when it matches no tab, marks only the matching tab selected and
     * centers it; unlike a click, it calls no listener.
     */
    public void setCurrentItem(int i) {
        currentItem = i;
        final int tabCount = tabContainer.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            View child = tabContainer.getChildAt(j);
            final boolean isSelected = (j == i);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToChild(i);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }


    /**
     * 滚动状态监听
     */
    public interface ScrollViewListener {
        /**
         * 滚动事件回调，
         *
         * @param oldScrollType 旧的滚动类型
         * @param newScrollType 新的滚动类型
         */
        void onScrollTypeChanged(ScrollType oldScrollType, ScrollType newScrollType);
    }

    /**
     * 滚动的状态
     */
    public enum ScrollType {
        /**
         * 空闲状态，即未滚动
         */
        IDLE,
        /**
         * 滑动初状态，由用户手动滚动
         */
        TOUCH_SCROLL,
        /**
         * 滑动松手后的滚动过程，由系统接管
         */
        FLING
    }

    /**
     * Receives scroll type changes; when null, the type is still tracked.
     */
    private ScrollViewListener scrollViewListener;
    // 上次检测时的X位置
    private int lastScrollX = -9999999;
    // 当前滚动状态
    private ScrollType scrollType = ScrollType.IDLE;
    // 滚动状态检测时间间隔（毫秒）
    private int scrollPollIntervalMs = 50;
    /**
     * 判断滚动状态
     */
    private Runnable idleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares the scroll position with the one saved at the last check. Unchanged means
            // scrolling stopped, so IDLE is reported and polling ends; changed means the view is
            // still moving, so FLING is reported, the position saved, and the check repeats after
            // scrollPollIntervalMs. The listener is called on every check, even when the type
            // stays the same.
            ScrollType oldScrollType = scrollType;
            if (getScrollX() == lastScrollX) {
                // 回调标识滚动停止
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollTypeChanged(oldScrollType, scrollType);
                }
                // Also drops any extra queued copy, such as one posted by a second finger lift.
                removeCallbacks(this);
            } else {
                // 回调标识滑动中
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollTypeChanged(oldScrollType, scrollType);
                }
                lastScrollX = getScrollX();
                postDelayed(this, scrollPollIntervalMs);
            }

        }
    };

    /**
     * Each move event reports TOUCH_SCROLL, even when the type was already TOUCH_SCROLL, and a
     * lift starts the polling that ends in IDLE. The event is always passed on to the scroll view
     * afterwards so normal scrolling still happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // 手指抬起监听滚动
            post(idleCheckRunnable);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // 用户滚动
            ScrollType oldScrollType = scrollType;
            scrollType = ScrollType.TOUCH_SCROLL;
            if (scrollViewListener != null) {
                scrollViewListener.onScrollTypeChanged(oldScrollType, scrollType);
            }
            // 不监听滚动Idle超时时间，因为手指抬起会再次监听
            removeCallbacks(idleCheckRunnable);
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * The container is styled through tcwTabPageIndicatorStyle and wraps its width, so a tab row
     * wider than this view scrolls inside it.
     */
    public HorizontalTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new IcsLinearLayout(context, R.attr.tcwTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * The initial position replaces whatever populateTabs selected and is not clamped to the tab
     * count.
     */
    public void setTabAdapter(IndicatorTabAdapter adapter, int initialPosition) {
        setTabAdapter(adapter);
        setCurrentItem(initialPosition);
    }

    /**
     * Posted so the tab's left edge is read after layout; an earlier pending scroll is cancelled,
     * and the target centers the tab: left 400 and width 200 in an 800 px view give 400 - (800 -
     * 200) / 2 = 100.
     */
    private void scrollToChild(int position) {
        final View tabView = tabContainer.getChildAt(position);

        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };

        post(scrollRunnable);
    }

    /**
     * A nonzero icon goes left of the title at its intrinsic size; 0 leaves the tab without an
     * icon.
     */
    private void addTab(int index, CharSequence text, int iconResId) {
        TabView tab = new TabView(getContext());
        tab.position = index;
        tab.setFocusable(true);
        tab.setOnClickListener(tabClickListener);
        tab.setText(text);
        if (iconResId != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }


    public void setTabAdapter(IndicatorTabAdapter adapter) {
        tabAdapter = adapter;
        populateTabs();
    }

    /**
     * Needs an adapter set first. Rebuilds every tab, turning a null title into an empty one, then
     * re-selects the kept position, which also re-centers it.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();

        IndicatorTabAdapter adapter = tabAdapter;
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence tabTitle = adapter.getTabTitle(i);
            if (tabTitle == null) {
                tabTitle = emptyTitle;
            }

            addTab(i, tabTitle, adapter.getTabIconRes(i));
        }
        // A stored position not below the new count is pulled back to the last tab.
        if (currentItem >= count && count > 0) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    private class TabView extends TextView {
        private int position;

        public TabView(Context context) {
            super(context, null, R.attr.tcwTabPageIndicatorStyle);
        }

        /**
         * Measures once at natural size and, only if that exceeds a positive cap, again at exactly
         * the cap: with a cap of 400 a 520 px tab is squeezed to 400 while a 300 px tab stays 300.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        public int getPosition() {
            return position;
        }

    }
}
