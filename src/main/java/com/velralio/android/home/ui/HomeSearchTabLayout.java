/*
 * A row of equal-width tabs built from a list of CommonTabEntity. setTabData copies the list, and
 * populateTabs inflates one item per entity into the container that ButterKnife binds, tagging
 * each item with its index. An accepted click calls setCurrentTab, which recolors and resizes
 * every title, swaps every background, then notifies the listener. Tab styling is applied only by
 * setCurrentTab, so it should be called after setTabData. Until then tabCount is 0, and
 * setCurrentTab only stores the index and notifies.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.home.R;
import com.velralio.android.home.listener.CommonTabEntity;
import com.velralio.android.home.listener.OnTabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class HomeSearchTabLayout extends FrameLayout {

    private OnTabSelectListener tabSelectListener;

    /**
     * A copy owned by this view. setTabData clears and refills it, so later changes to the
     * caller's list do not reach it.
     */
    private ArrayList<CommonTabEntity> tabEntities = new ArrayList<>();

    /**
     * Set by populateTabs to the number of inflated tabs. updateTabStates reads only this many
     * children of the container.
     */
    private int tabCount;

    /**
     * 当前tab index
     */
    private int currentTab;

    /**
     * 文本选中颜色
     */
    private int textSelectColor;

    /**
     * 文本未选中颜色
     */
    private int textUnSelectColor;

    /**
     * 文本字体大小
     */
    private float textSize;

    @BindView(R.id.ll_tab)
    LinearLayout mTabsContainer;

    public HomeSearchTabLayout(Context context) {
        super(context);
        initView(null);
    }

    public HomeSearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HomeSearchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    /**
     * The index is not range-checked. An index outside 0..tabCount-1 leaves every tab styled as
     * unselected but is still passed to the listener. Selecting the current tab again notifies the
     * listener again.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStates(currentTab);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(currentTab);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * Throws on a null or empty list. Otherwise the previous tabs are discarded and rebuilt.
     */
    public void setTabData(ArrayList<CommonTabEntity> tabEntityList) {
        if (tabEntityList == null || tabEntityList.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntityList);
        populateTabs();
    }

    /**
     * A single timestamp shared by every tab, so a click on any tab within 500 ms of the last
     * accepted click on any tab is dropped.
     */
    private long lastClickTime = 0;

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.hp_layout_tab_bar, this);
        // Must follow the inflate so that the ll_tab view exists when mTabsContainer is bound.
        ButterKnife.bind(this);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HpCommonTabLayout);
        // Each value falls back to the default given here when the attribute is not set. The size
        // is read in pixels.
        textSize = ta.getDimension(R.styleable.HpCommonTabLayout_hp_ctl_textSize, dp2px(16));
        textSelectColor = ta.getColor(R.styleable.HpCommonTabLayout_hp_ctl_textSelectColor, Color.parseColor("#4499FF"));
        textUnSelectColor = ta.getColor(R.styleable.HpCommonTabLayout_hp_ctl_textUnSelectColor, Color.parseColor("#888888"));
        ta.recycle();
    }

    private boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Only accepted clicks move lastClickTime. Example: with an accepted click at 1000 ms, a
        // tap at 1400 is ignored and a tap at 1600 (600 > 500) is accepted.
        if (time - lastClickTime > 500) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    private void addTab(final int position, View tabView) {
        TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
        tab_title.setText(tabEntities.get(position).getTabTitle());
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The index comes from the tag set in populateTabs. It shadows the captured
                // position but holds the same value.
                int position = (Integer) v.getTag();
                if (currentTab != position) {
                    setCurrentTab(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A width of 0 with weight 1 shares the container's width equally among all tabs.
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        mTabsContainer.addView(tabView, position, lp_tab);
    }

    private void updateTabStates(int currentTab) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSelect = i == currentTab;
            TextView tab_title = tabView.findViewById(R.id.tv_tab_title);
            tab_title.setTextColor(isSelect ? textSelectColor : textUnSelectColor);
            // COMPLEX_UNIT_PX because textSize was stored as a pixel dimension.
            tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            CommonTabEntity tabEntity = tabEntities.get(i);
            tabView.setBackgroundResource(isSelect ? tabEntity.getTabSelectedIcon() : tabEntity.getTabUnSelectedIcon());
        }
    }

    public void populateTabs() {
        mTabsContainer.removeAllViews();
        this.tabCount = tabEntities.size();
        for (int i = 0; i < tabCount; i++) {
            // Inflated without a parent, so the item's layout params come from the ones addTab
            // supplies.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.hp_layout_search_tab_item, null);
            tabView.setTag(i);
            addTab(i, tabView);
        }
    }

    protected int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font scale is included. Example: 16 at a scale of 3.0
        // gives 48.5, which truncates to 48.
        return (int) (dp * scale + 0.5f);
    }

}
