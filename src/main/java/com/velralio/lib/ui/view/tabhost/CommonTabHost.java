/*
 * Builds a tab strip above a ViewPager from a SparseArray of TabStyleBean entries. setupTabs must
 * run before any other call, because it inflates the container and pager. Tab clicks and page
 * swipes both go through setCurrentPage, which keeps the tab selection, the pager position and the
 * listener in step. Each tab's fragment comes from its bean and is served by the inner adapter.
 * City info is forwarded only to the fragment of the current page.
 */
package com.velralio.lib.ui.view.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.destination.ICityInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * desc   : 通用TabHost
 */
public class CommonTabHost extends LinearLayout {

    /**
     * Index of the selected tab; it is set to 0 when the first tab view is built.
     */
    private int currentPage;
    /**
     * Looked up with get(i) for i from 0 to size-1, so keys are expected to run from 0 without
     * gaps.
     */
    private SparseArray<TabStyleBean> tabBeans;
    private ViewPager viewPager;
    private OnTabChangedListener tabChangedListener;
    private LinearLayout tabContainer;

    public CommonTabHost(Context context) {
        this(context, null);
    }

    /**
     * currentPage is updated before the pager moves, so the onPageSelected callback this triggers
     * sees no change and does not call back in. Child indexes equal page numbers only when every
     * bean produced a tab view.
     */
    public void setCurrentPage(int page) {
        if (page != currentPage) {
            tabContainer.getChildAt(page).setSelected(true);
            tabContainer.getChildAt(currentPage).setSelected(false);
            currentPage = page;
            viewPager.setCurrentItem(page, false);
            if (tabChangedListener != null) {
                tabChangedListener.onTabChanged(page);
            }
        }
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        tabChangedListener = listener;
    }

    public CommonTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Builds one equal-width tab per entry, attaches the pager and adds the container. It then
     * selects the tab flagged as default. A red dot is shown only on tabs that are not the
     * default.
     */
    public void setupTabs(FragmentManager fragmentManager, SparseArray<TabStyleBean> tabs) {
        setOrientation(VERTICAL);
        this.tabBeans = tabs;

        Context context = getContext();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View containerLayout = layoutInflater.inflate(R.layout.view_tabhost, null);
        tabContainer = containerLayout.findViewById(R.id.view_tabhost_tab_container);
        viewPager = containerLayout.findViewById(R.id.view_tabhost_view_pager);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabContainer.setLayoutParams(layoutParams);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                View tabView = createTabView(context, i);
                if (tabView != null) {
                    // A width of 0 with weight 1 splits the strip evenly among all tabs.
                    LayoutParams tabParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    tabParams.weight = 1;
                    tabView.setLayoutParams(tabParams);
                    tabContainer.addView(tabView);
                }
            }
            // The pager is set up only when tabs exist, so a null list leaves it without an
            // adapter.
            setupPager(fragmentManager, context);
        }
        addView(containerLayout);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).isDefaultSelected()) {
                    setCurrentPage(i);
                } else {
                    if (tabs.get(i).hasRedDot()) {
                        View redDotView = tabContainer.getChildAt(i).findViewById(R.id.view_tabhost_red_dot);
                        redDotView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public CommonTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideTabs() {
        if (tabContainer != null) {
            tabContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns null when the index has no bean. A layoutRes of 0 selects the built-in item layout
     * with a title and baseline. Any other value inflates that layout as-is.
     */
    private View createTabView(Context context, int index) {
        View view = null;
        TabStyleBean styleBean = tabBeans.get(index);
        if (styleBean != null) {
            if (styleBean.getLayoutRes() == 0) {
                view = View.inflate(context, R.layout.view_item_tabhost, null);
                TextView nameView = view.findViewById(R.id.view_tabhost_name);
                nameView.setText(styleBean.getTitle());
                View lineView = view.findViewById(R.id.view_tabhost_baseline);
                ViewGroup.LayoutParams lineParams = lineView.getLayoutParams();
                if (lineParams == null) {
                    lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The baseline size comes from the bean in dp, by default 90 by 2, converted to
                // pixels.
                lineParams.width = DensityUtil.dpToPx(context, styleBean.getWidth());
                lineParams.height = DensityUtil.dpToPx(context, styleBean.getHeight());
                lineView.setLayoutParams(lineParams);
            } else {
                view = View.inflate(context, styleBean.getLayoutRes(), null);
            }
            if (index == 0) {
                view.setSelected(true);
                currentPage = index;
            }
            View redDot = view.findViewById(R.id.view_tabhost_red_dot);
            // The index is stored as the tag so the click handler can read the page back from the
            // clicked view.
            view.setTag(index);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int index = (int) v.getTag();
                    setCurrentPage(index);
                    // 点击后消除红点
                    redDot.setVisibility(GONE);
                    if (styleBean.getClickListener() != null) {
                        styleBean.getClickListener().onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
        return view;
    }

    // 处理viewPager
    private void setupPager(FragmentManager fragmentManager, Context context) {
        // Keeps up to two pages on each side of the current one alive, so nearby tab fragments are
        // not rebuilt when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.requestDisallowInterceptTouchEvent(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // This guard stops the call from repeating when setCurrentPage itself moved the
                // pager.
                if (currentPage != position) {
                    setCurrentPage(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter is attached only when the context resolves to a FragmentActivity.
        if (BaseAppInfoUtil.getActivity(context) instanceof FragmentActivity) {
            TabHostAdapter mAdapter = new TabHostAdapter(fragmentManager);
            viewPager.setAdapter(mAdapter);
        }
    }

    // 将城市信息传给当前tab的fragment
    public void dispatchCityInfo(ICityInfo cityInfo) {
        if (tabBeans.get(currentPage) != null && tabBeans.get(currentPage).getFragment() != null) {
            tabBeans.get(currentPage).getFragment().updateCityInfo(cityInfo);
        }
    }

    /**
     * Serves each tab bean's stored fragment by position, so page n shows the fragment of the bean
     * with key n.
     */
    public class TabHostAdapter extends FragmentPagerAdapter {

        public TabHostAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabBeans == null ? 0 : tabBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabBeans.get(position).getFragment();
        }
    }

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }
}
