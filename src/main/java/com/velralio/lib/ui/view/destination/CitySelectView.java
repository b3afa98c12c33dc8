/*
 * A LinearLayout that fills itself with a CommonTabHost and turns a list of CitySelectTab objects
 * into one CitySelectFragment per styled tab. setTabs creates the fragments, attaches each to its
 * tab's style and hands the styles to the tab host. selectCity and setOnTabChangedListener pass
 * straight through to that host, which the constructor chain creates.
 */
package com.velralio.lib.ui.view.destination;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.velralio.lib.ui.view.tabhost.CommonTabHost;
import com.velralio.lib.ui.view.tabhost.TabStyleBean;

import java.util.List;

@SuppressWarnings("unchecked")
public class CitySelectView extends LinearLayout {
    private CommonTabHost tabHost;

    public CitySelectView(Context context) {
        this(context, null);
    }

    private void initTabHost(Context context) {
        tabHost = new CommonTabHost(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabHost.setLayoutParams(params);
        this.addView(tabHost);
    }

    private <T extends ICityInfo> void bindTabs(FragmentManager fragmentManager,List<CitySelectTab<T>> tabs) {
        if (tabs != null) {
            SparseArray<TabStyleBean> tabStyles = new SparseArray<>();
            if(tabs.size()>0){
                // Tabs without a style are skipped but keep their list index as key, so with
                // styles at 0 and 2 the host gets keys 0 and 2 and no key 1.
                for(int i = 0;i<tabs.size();i++){
                    CitySelectTab<T> citySelectTab = tabs.get(i);
                    if(citySelectTab.getTabStyle()!=null){
                        CitySelectFragment fragment = new CitySelectFragment();
                        // setTab here only stores the tab, because the fragment's adapter is built
                        // later in initView.
                        fragment.setTab(citySelectTab);
                        citySelectTab.getTabStyle().setFragment(fragment);
                        tabStyles.put(i,citySelectTab.getTabStyle());
                    }
                }
            }
            // With zero or one styled tab the tab strip is hidden, but setupTabs still runs, even
            // for an empty array.
            if(tabStyles.size() <= 1){
                tabHost.hideTabs();
            }
            tabHost.setupTabs(fragmentManager, tabStyles);
        }
    }

    public void setOnTabChangedListener(CommonTabHost.OnTabChangedListener listener){
        this.tabHost.setOnTabChangedListener(listener);
    }

    public CitySelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so tabHost exists before any setter can run.
     */
    public CitySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabHost(context);
    }

    public <T extends ICityInfo> void setTabs(FragmentManager fragmentManager,List<CitySelectTab<T>> tabs) {
        bindTabs(fragmentManager,tabs);
    }

    public void selectCity(ICityInfo info){
        tabHost.dispatchCityInfo(info);
    }
}
