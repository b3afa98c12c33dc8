/*
 * Holds search-view settings and pushes them onto a DynamicSearchView in one applyTo call, which
 * clears the view's adapter first and binds the city list last.
 */
package com.velralio.lib.ui.view.destination;

import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;

import java.util.List;

public class DynamicSearchBuilder {

    private int searchContainerHeight;

    private BaseRecycleViewAdapter.CustomItemViewTypePolicy customItemViewTypePolicy;
    private List<BaseRecycleViewAdapter.ItemViewTemplate> itemViewTemplates;
    private BaseRecycleViewAdapter.OnItemClickListener onItemClickListener;

    private int searchHintTextColor, searchTextColor;
    private int searchTextSize;
    private String searchHintText;

    private List<ICityInfo> cityInfos;

    private DynamicSearchView.OnKeyWordChangeListener keyWordChangeListener;

    /**
     * A null view is ignored. Fields left at 0 or null keep the view's current look, because the
     * view's setters skip zero colours, non-positive sizes and empty hints. resetAdapter comes
     * first so old items are cleared before new templates are added, and setCityInfos comes last
     * so items are bound only after templates and the click listener are installed.
     */
    public void applyTo(DynamicSearchView dynamicSearchView) {
        if (dynamicSearchView != null) {
            dynamicSearchView.resetAdapter();
            dynamicSearchView.setCustomItemViewTypePolicy(customItemViewTypePolicy);
            dynamicSearchView.addItemViewTemplates(itemViewTemplates);
            dynamicSearchView.setSearchTextColor(searchTextColor);
            dynamicSearchView.setSearchHintTextColor(searchHintTextColor);
            dynamicSearchView.setSearchTextSize(searchTextSize);
            dynamicSearchView.setSearchHintText(searchHintText);
            dynamicSearchView.setOnKeyWordChangeListener(keyWordChangeListener);
            dynamicSearchView.setOnItemClickListener(onItemClickListener);
            dynamicSearchView.setCityInfos(cityInfos);
        }
    }

    public int getSearchContainerHeight() {
        return searchContainerHeight;
    }
}
