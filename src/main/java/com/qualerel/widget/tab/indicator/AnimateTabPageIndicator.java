/*
 * Shows one text tab per ViewPager page in a horizontally scrolling strip, with a line below the
 * tabs that slides as the pager scrolls. Once setViewPager runs, this view registers itself as the
 * pager's page-change listener. onPageScrolled stores the position and offset that
 * SlideLineIndicator reads when it redraws. Page selections and tab clicks both go through
 * setCurrentItem, which marks the selected tab and posts a scroll that centers it. onMeasure
 * computes one shared tab width that each TabView and the line painter use, and any listener set
 * with setOnPageChangeListener gets every pager callback forwarded.
 */
package com.qualerel.widget.tab.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.R;
import com.qualerel.widget.viewpager.PageIndicator;

/**
 * ViewPager 的动画效果 Tab Indicator
 */

@NBSInstrumented
public class AnimateTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Used in place of a null page title so every page still gets a tab.
     */
    private static final CharSequence emptyTitle = "";

    /**
     * Outside listener that receives each pager callback after this view has recorded it, since
     * the pager's own listener slot is taken by this view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Vertical column holding the tab row above the slide line; it is the only direct child of the
     * scroll view.
     */
    private final LinearLayout rootLayout;
    private final LinearLayout tabContainer;
    private SlideLineIndicator slideIndicator;

    private Context context;


    /**
     * Width given to every tab and used as the slide line's width; -1 when onMeasure sees fewer
     * than two tabs or an unbounded width mode, letting tabs size themselves.
     */
    private int tabWidth;
    /**
     * Space trimmed from each end of the selected line, computed by getIndicatorMargin when a
     * pager is attached.
     */
    private float lineInset;
    /**
     * Page index and fractional offset from the latest scroll callback; the line's left edge is
     * the tab width times their sum.
     */
    private int scrollPosition;
    private float positionOffset;

    /**
     * Last pager scroll state, checked by onPageSelected to decide whether to move the line
     * itself.
     */
    private int scrollState;

    /**
     * Pending centering scroll, kept so it can be cancelled, re-posted on attach and removed on
     * detach; it clears itself once it has run.
     */
    private Runnable scrollRunnable;
    private int selectedPosition;
    private ViewPager viewPager;

    private OnTabReselectedListener tabReselectedListener;

    //tab indicator attr
    private int textColorResId;
    private int selectedLineColor;
    private int unselectedLineColor;
    private float textSize;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private float selectedHeight;
    private float unselectedHeight;


    /**
     * Derives the line inset as a tenth of an equal share of the display width, using integer
     * division: for a 1080 px display and 4 pages, 1080/4 = 270 and 270/10 = 27. Returns 0 without
     * a pager, an adapter or any pages, which also keeps the division away from zero.
     */
    private float getIndicatorMargin() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels / count;
        return width / 10;
    }

    /**
     * Switches the pager to the clicked tab; the current item is read first so a click on the tab
     * already showing can be reported as a reselection.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            TabView tabView = (TabView) view;
            final int oldSelected = viewPager.getCurrentItem();
            final int newSelected = tabView.getPosition();
            viewPager.setCurrentItem(newSelected);
            if (oldSelected == newSelected && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSelected);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Re-posts a centering scroll that was still waiting, since onDetachedFromWindow removes it
     * from the queue.
     */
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
     * Splits the width evenly before children are measured: 1080 px with 4 tabs gives 270 each,
     * while exactly 2 tabs get half, 540. With one tab or an unspecified width mode tabWidth
     * becomes -1. An exact width makes the content fill the viewport, and when that width changes
     * the selected tab is selected again so it is re-centered.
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
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
            } else {
                tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            setCurrentItem(selectedPosition);
        }
    }

    /****************************
     * 以下方法用以实现 ViewPager interface ********************************/

    @Override
    public void onPageScrollStateChanged(int i) {
        scrollState = i;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    /**
     * Stores position and offset before invalidating so the next onDraw of the line uses them; the
     * outside listener is told in between.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        scrollPosition = i;
        positionOffset = v;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(i, v, i2);
        }
        slideIndicator.invalidate();

    }

    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        // Only when the pager is idle are the line values set here, putting the line squarely on
        // the new page with zero offset; during a drag or settle onPageScrolled keeps moving it
        // instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = i;
            positionOffset = 0;
        }
        setCurrentItem(i);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(i);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * Does nothing until a pager is attached. Records the index, moves the pager, marks only the
     * matching tab selected so its color state changes, and centers that tab; an index outside the
     * tab range leaves every tab unselected and scrolls nowhere.
     */
    public void setCurrentItem(int i) {
        if (viewPager == null) {
            return;
        }
        selectedPosition = i;
        viewPager.setCurrentItem(i);
        final int tabCount = tabContainer.getChildCount();
        for (int j = 0; j < tabCount; j++) {
            View child = tabContainer.getChildAt(j);
            final boolean isSelected = (j == i);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(i);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        pageChangeListener = onPageChangeListener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener tabReselectedListener) {
        this.tabReselectedListener = tabReselectedListener;
    }

    /**
     * Takes a pixel size, stores it for tabs created later and applies it to every existing tab.
     */
    public void setTabTextSizePX(float textSize) {
        this.textSize = textSize;
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TabView tabView = (TabView) tabContainer.getChildAt(i);
            tabView.applyTextSize(textSize);
        }
    }

    /**
     * Converts sp to pixels once, then follows the pixel path.
     */
    public void setTabTextSizeSP(float spTextSize) {
        this.textSize = DimenUtils.spToPx(context, spTextSize);
        setTabTextSizePX(this.textSize);
    }

    /**
     * Posts the scroll instead of running it so the tab's layout position is read after layout. A
     * pending earlier scroll is cancelled first so only the latest selection wins. The target
     * centers the tab: left 540 and width 270 in a 1080 px view give 540 - (1080 - 270) / 2 = 135.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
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

    public AnimateTabPageIndicator(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Each style attribute falls back to a value from the widget's own resources. The tab row gets
     * zero height with weight 1 so it takes the column height left after the slide line, which is
     * fixed at the selected line height; the column wraps its width so the strip can scroll
     * sideways.
     */
    public AnimateTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        Resources resources = getResources();

        int tabIndicatorSelectedColorResId = resources.getColor(R.color.tcw__green);
        int tabIndicatorUnSelectedColorResId = resources.getColor(R.color.tcw__line);

        float textSizeResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_text_size);
        float paddingLeftResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_padding_left);
        float paddingRightResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_padding_right);
        float paddingTopResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_padding_top);
        float paddingBottomResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_padding_bottom);
        float selectedHeightResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_selected_height);
        float unSelectedHeightResId = resources.getDimension(R.dimen.tcw__animate_tab_indicator_unselected_height);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimateTabPageIndicator);

        textColorResId = typedArray.getResourceId(R.styleable.AnimateTabPageIndicator_textColor,
                R.drawable.tcw__animate_tab_indicator_text_selector);
        selectedLineColor = typedArray.getColor(R.styleable.AnimateTabPageIndicator_tabIndicatorSelectedColor,
                tabIndicatorSelectedColorResId);
        unselectedLineColor = typedArray.getColor(R.styleable.AnimateTabPageIndicator_tabIndicatorUnSelectedColor,
                tabIndicatorUnSelectedColorResId);
        textSize = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_textSize, textSizeResId);

        paddingLeft = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingLeft, paddingLeftResId);
        paddingRight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingRight, paddingRightResId);
        paddingTop = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingTop, paddingTopResId);
        paddingBottom = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_paddingBottom, paddingBottomResId);

        selectedHeight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_selectedHeight, selectedHeightResId);
        unselectedHeight = typedArray.getDimension(R.styleable.AnimateTabPageIndicator_unSelectedHeight, unSelectedHeightResId);

        setHorizontalScrollBarEnabled(false);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0F);
        rootLayout.addView(tabContainer, layoutParams);

        slideIndicator = new SlideLineIndicator(context);
        LinearLayout.LayoutParams slideLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) selectedHeight, 0.0F);
        rootLayout.addView(slideIndicator, slideLineParams);

        addView(rootLayout, new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        typedArray.recycle();
    }

    /**
     * Stores the page index on the tab for the click listener; width 0 with weight 1 shares spare
     * row width equally among tabs.
     */
    private void addTab(int index, CharSequence text) {
        TabView tab = new TabView(getContext());
        tab.position = index;
        tab.setFocusable(true);
        tab.setOnClickListener(tabClickListener);
        tab.setText(text);
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The pager is attached and tabs built before the initial page is selected.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Returns early for the pager already attached. Otherwise unhooks the previous pager, throws
     * if the new one has no adapter, hooks this view in as its page-change listener, and computes
     * the line inset before building tabs, since both depend on the adapter's page count.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;

        viewPager.setOnPageChangeListener(this);
        lineInset = getIndicatorMargin();
        populateTabs();
    }


    /**
     * Rebuilds every tab from the attached pager's adapter, so setViewPager must have run first. A
     * kept selection past the new end is pulled back to the last tab: selection 5 with 3 pages
     * becomes 2. With zero pages the index is kept and no tab is selected.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence tabTitle = adapter.getPageTitle(i);
            if (tabTitle == null) {
                tabTitle = emptyTitle;
            }
            addTab(i, tabTitle);
        }
        if (selectedPosition >= count && count > 0) {
            selectedPosition = count - 1;
        }
        setCurrentItem(selectedPosition);
        requestLayout();
    }

    /**
     * Takes its text color list, padding and text size from the enclosing indicator's fields, so
     * those must be set before tabs are created.
     */
    private class TabView extends TextView {
        private int position;

        public TabView(Context context) {
            super(context);
            ColorStateList bgStateList = this.getResources().getColorStateList(textColorResId);
            setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            setTextColor(bgStateList);
            setGravity(Gravity.CENTER);
            setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
            applyTextSize(textSize);
        }

        /**
         * When a shared width is set every tab is forced to exactly that width; otherwise it
         * measures normally.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (tabWidth < 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        public int getPosition() {
            return position;
        }

        /**
         * Passes the pixel value through DimenUtils.pxToSp and sets the result in sp units.
         */
        public void applyTextSize(float textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, DimenUtils.pxToSp(context, textSize));
        }
    }

    /**
     * 底部动画线条
     */
    private class SlideLineIndicator extends View {
        private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SlideLineIndicator(Context context) {
            super(context);
            selectedPaint.setColor(selectedLineColor);
            unselectedPaint.setColor(unselectedLineColor);

        }


        /**
         * The track spans from |selected - unselected| down to the selected height: with heights 4
         * and 1 it covers y 3 to 4, a thin band at the bottom. The selected line uses the shared
         * tab width, or the first tab's width when none is set, and starts at that width times
         * position plus offset; width 270, page 1 and offset 0.5 give 405, then lineInset is
         * trimmed from both ends.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            //绘制灰色线条,将其设置到图层最底层
            int unselectBottom = Math.abs((int) selectedHeight - (int) unselectedHeight);

            canvas.drawRect(0, unselectBottom, getWidth(), (int) selectedHeight, unselectedPaint);

            int lineWidth = tabWidth >= 0 ? tabWidth
                    : (tabContainer.getChildCount() > 0 ? tabContainer.getChildAt(0).getWidth() : 0);
            float offsetPx = lineWidth * (scrollPosition + positionOffset);

            //绘制绿色线条
            canvas.drawRect(offsetPx + lineInset, 0, offsetPx + lineWidth - lineInset, selectedHeight, selectedPaint);
        }
    }

    /**
     * Notified when the user taps the tab whose page is already showing.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }
}
