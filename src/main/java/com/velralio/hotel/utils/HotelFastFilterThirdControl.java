/*
 * Controls the third-level quick-filter popup, a vertical list of parent filter items that each
 * hold child options. Here the adapter keeps its own selected and deselected sets. User changes
 * flow from the adapter into selectedList through a listener, and syncAdapter and
 * refreshSelectedItems push selectedList back. Confirming copies the adapter's selection in, and
 * clearing fills the adapter's deselected set.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelThirdFastFilterAdapter;
import com.velralio.hotel.entity.FilterItemResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 快捷筛选3级菜单控制器
 */
public class HotelFastFilterThirdControl extends HotelFastFilterControl<FilterItemResult> {

    private HotelThirdFastFilterAdapter adapter;

    private RecyclerView recyclerView;

    public HotelFastFilterThirdControl(Context context)
    {
        super(context);
    }

    @Override
    public void setSelectedList(List<FilterItemResult> selectedList) {
        super.setSelectedList(selectedList);
        // Resetting the selection empties the adapter's deselected set; before the adapter exists,
        // a fresh empty set is cleared instead.
        HashSet<FilterItemResult> snapshot = getDeselectedSnapshot();
        if (snapshot != null) {
            snapshot.clear();
        }
    }

    @Override
    protected void chooseLayout() {
        if (ABTUtils.getHotelListAbResult()) {
            layoutResId = R.layout.ih_hotel_list_fast_filter_third_level_987;
        } else {
            layoutResId = R.layout.ih_hotel_list_fast_filter_third_level;
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new HotelThirdFastFilterAdapter(context, displayList);

        recyclerView = (RecyclerView) getContentView().findViewById(
                R.id.hotel_fastfilter_third_level_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectedChangeListener(new HotelThirdFastFilterAdapter.OnHotelFilterSelectedChangeListener() {
            @Override
            public void onSelectedChanged(List<FilterItemResult> changedItems) {
                // Each report replaces the whole selection, so changedItems is treated as the
                // complete current selection rather than a change.
                getSelectedList2().clear();
                if (changedItems != null && !changedItems.isEmpty()) {
                    getSelectedList2().addAll(changedItems);
                }
                updateClearButton();
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 按已选列表刷新适配器
     */
    public void refreshSelectedItems() {
        if (adapter != null) {
            // Passes the live selectedList to the adapter.
            adapter.setSelectedItems(getSelectedList2());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void snapshotSelection() {
        if (adapter != null) {
            // Fills the adapter's own deselected set with every non-null selected item, before the
            // base clear click empties the selection.
            adapter.getDeselectedItems().clear();
            List<FilterItemResult> list = getSelectedList2();
            for (FilterItemResult filterItem : list) {
                if (filterItem == null) {
                    continue;
                }
                adapter.getDeselectedItems().add(filterItem);
            }
        }
    }

    public HashSet<FilterItemResult> getDeselectedSnapshot() {
        if (adapter != null) {
            // Returns the adapter's set itself, so clearing or reading it acts on the adapter.
            return (HashSet<FilterItemResult>) adapter.getDeselectedItems();
        }
        return new HashSet<FilterItemResult>();
    }

    @Override
    public void syncAdapter() {
        if (adapter != null) {
            adapter.setSelectedItems(getSelectedList2());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void filterItems(List<FilterItemResult> sourceList, List<FilterItemResult> displayList,
                            List<FilterItemResult> selectedList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            for (int i = 0; i < sourceList.size(); i++) {
                FilterItemResult itemResult = sourceList.get(i);
                // A parent is kept only if it is enabled and has sub-filters. Disabled children
                // are removed from the parent's own child list, which changes the item object
                // itself, and a parent left with no children is dropped. Example: children [x
                // disabled, y] keep the parent with [y], while all-disabled children drop it.
                if (itemResult != null && !itemResult.isSubFilterInfosEmpty()
                        && !itemResult.isDisable()) {
                    displayList.add(itemResult);
                    List<FilterItemResult> removeDisables = itemResult.getFilterList();
                    for (Iterator<FilterItemResult> it = removeDisables.iterator(); it.hasNext(); ) {
                        FilterItemResult disable = it.next();
                        if (disable != null && disable.isDisable()) {
                            it.remove();
                        }
                    }
                    if (itemResult.getFilterList().isEmpty()) {
                        displayList.remove(itemResult);
                    }
                }
            }
        }
    }

    @Override
    protected void commitSelection() {
        if (adapter != null) {
            // The adapter's selection replaces selectedList, so confirming reflects the adapter's
            // state even if no change report arrived.
            getSelectedList2().clear();
            if (adapter.getSelectedItems() != null) {
                getSelectedList2().addAll(adapter.getSelectedItems());
            }
        }
    }

    @Override
    protected void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
