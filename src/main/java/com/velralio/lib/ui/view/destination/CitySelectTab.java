/*
 * Abstract per-tab settings for the city selector: tab name, city list, search builder, tab style,
 * listeners, and the class used to build a located city. CitySelectFragment sorts and edits the
 * city list in place and keys stored history by getHistoryKey.
 */
package com.velralio.lib.ui.view.destination;

import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;
import com.velralio.lib.ui.view.tabhost.TabStyleBean;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class CitySelectTab<T extends ICityInfo> {

    private Class<T> cityClass;

    private BaseRecycleViewAdapter.OnItemClickListener<T> itemClickListener;
    private BaseRecycleViewAdapter.OnItemClickListener<T> cityClickListener;
    private OnTabShowListener showListener;

    private TabStyleBean tabStyle;
    private DynamicSearchBuilder searchBuilder;
    private List<ICityInfo> cityList;

    /**
     * Package-private; CitySelectFragment instantiates this class by reflection to build the
     * located city.
     */
    Class<T> getCityClass() {
        return cityClass;
    }

    public abstract String getTabName();

    public List<ICityInfo> getCityList() {
        return cityList;
    }

    public DynamicSearchBuilder getSearchBuilder() {
        return searchBuilder;
    }

    public String getHistoryKey(){
        // Example: a tab named "Hot" stores history under "CITY_SELECT_HISTORY/Hot"; tabs with
        // equal names share one history.
        return "CITY_SELECT_HISTORY/"+getTabName();
    }

    public BaseRecycleViewAdapter.OnItemClickListener<T> getItemClickListener() {
        return itemClickListener;
    }

    public BaseRecycleViewAdapter.OnItemClickListener<T> getCityClickListener() {
        return cityClickListener;
    }

    public OnTabShowListener getShowListener() {
        return showListener;
    }

    public TabStyleBean getTabStyle() {
        return tabStyle;
    }
}
