/*
 * A dialog that stacks a DynamicSearchView over a CitySelectView and keeps the search bar matched
 * to the selected tab. createContentView applies tab 0's search builder, and each tab change
 * applies that tab's builder, which may resize the search area and push the city list below it.
 * Cancel first clears typed search text and dismisses only when the field is already empty. Two
 * listener classes let a pick either close the dialog or push the city into the city list. Both
 * forward the pick to the tab's item listener.
 */
package com.velralio.lib.ui.view.destination;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velralio.lib.ui.view.R;
import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;
import com.velralio.lib.ui.view.base.ElongBaseDialog;
import com.velralio.lib.ui.view.tabhost.CommonTabHost;

import java.util.List;

public class DestinationView<T extends ICityInfo> extends ElongBaseDialog {
    private DynamicSearchView searchView;
    /**
     * Package-private so SelectCityItemClickListener can reach it through its dialog reference.
     */
    CitySelectView citySelectView;

    private List<CitySelectTab<T>> tabs;

    private void updateSearchForTab(int tabIndex){
        // A null or empty tab list does nothing; tabIndex must lie within the list.
        if(tabs!=null && tabs.size() != 0 && tabs.get(tabIndex)!=null){
            DynamicSearchBuilder builder = tabs.get(tabIndex).getSearchBuilder();
            if(builder!=null){
                if(builder.getSearchContainerHeight() > 0){
                    searchView.setSearchContainerHeight(builder.getSearchContainerHeight());
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) citySelectView.getLayoutParams();
                    if(layoutParams==null){
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                    // The top margin is one pixel more than the search height; for example, a
                    // height of 120 gives a margin of 121.
                    layoutParams.setMargins(0,builder.getSearchContainerHeight()+1,0,0);
                    citySelectView.setLayoutParams(layoutParams);
                }
                builder.applyTo(searchView);
            }
        }
    }

    @Override
    public void cancel() {
        if(!TextUtils.isEmpty(searchView.getEditorText())){
            searchView.clearText();
        }else{
            dismiss();
        }
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        //背景透明
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A dim amount of zero leaves the content behind the dialog undimmed; it is set before
        // super.onStart.
        layoutParams.dimAmount=0.f;
        window.setAttributes(layoutParams);
        super.onStart();
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_destination,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        searchView = view.findViewById(R.id.view_destination_search);
        citySelectView = view.findViewById(R.id.view_destination_city_select);
        // Runs before setTabs, so tab 0's search settings are in place when the tabs appear; with
        // no tabs it does nothing.
        updateSearchForTab(0);
        searchView.setOnSearchCloseListener(new DynamicSearchView.OnSearchCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        citySelectView.setOnTabChangedListener(new CommonTabHost.OnTabChangedListener() {
            @Override
            public void onTabChanged(int position) {
                updateSearchForTab(position);
            }
        });
        citySelectView.setTabs(getChildFragmentManager(),tabs);
        return view;
    }

    /**
     * 内部定义实现类，回调隐藏DestinationView及传递选择结果
     */
    static class DismissingItemClickListener implements BaseRecycleViewAdapter.OnItemClickListener {
        /**
         * Both fields must be set before any click, because onItemSelected uses them without null
         * checks.
         */
        CitySelectTab tab;
        DestinationView destinationView;

        @Override
        public void onItemClick(Object t) {
            // The clicked object must be an ICityInfo, or the cast fails.
            onItemSelected((ICityInfo) t);
        }

        public void onItemSelected(ICityInfo info) {
            // Closes the dialog before the tab's item listener receives the pick.
            destinationView.dismiss();
            if(tab.getItemClickListener()!=null){
                tab.getItemClickListener().onItemClick(info);
            }
        }
    }

    /**
     * 内部定义实现类，选择城市之后通知CitySelectView及传递选择结果
     */
    static class SelectCityItemClickListener implements BaseRecycleViewAdapter.OnItemClickListener {
        CitySelectTab tab;
        DestinationView destinationView;

        @Override
        public void onItemClick(Object t) {
            // Same cast rule as the dismissing listener: the clicked object must be an ICityInfo.
            onItemSelected((ICityInfo) t);
        }

        public void onItemSelected(ICityInfo info) {
            // Keeps the dialog open and hands the city to the tab host through selectCity, then
            // forwards it to the tab's item listener.
            destinationView.citySelectView.selectCity(info);
            if(tab.getItemClickListener()!=null){
                tab.getItemClickListener().onItemClick(info);
            }
        }
    }
}
