/*
 * Controls the second-level quick-filter popup, which shows enabled FilterItemResult items as
 * checkable tags in a flow layout. Tag clicks edit the inherited selectedList directly and keep a
 * snapshot set of deselected items, so callers can tell what was removed; clearing copies the
 * whole selection into that snapshot. setFilterObject switches between single choice, where a tag
 * replaces any selected item of the same type, and unlimited multiple choice.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelFastFilterSecondAdapter;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.CheckableRelativeLayout;
import com.velralio.hotel.ui.FlowLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 快捷筛选2级菜单控制器
 */
public class HotelFastFilterSecondControl extends HotelFastFilterControl<FilterItemResult> implements
        CheckableFlowLayout.OnTagClickListener {

    private CheckableFlowLayout flowLayout;

    private HotelFastFilterSecondAdapter adapter;

    // 当前被选中的二级菜单
    private Object filterObject;

    // 被取消选中的项
    private Set<FilterItemResult> snapshot = new HashSet<FilterItemResult>();

    // 快捷筛选2级是否单选
    private boolean singleChoice;

    /**
     * Passed with each tag click to the click recording; it stays null until setSearchParam is
     * called.
     */
    private HotelSearchParam searchParam;

    public HotelFastFilterSecondControl(Context context)
    {
        super(context);
    }

    /**
     * A single-choice item caps the selection at 1, and every other case uses -1. In the null or
     * non-FilterItemResult branch, singleChoice is reset to false.
     */
    public void setFilterObject(Object filterObject) {
        this.filterObject = filterObject;
        // 快捷筛选2级配置单选还是多选
        if (this.filterObject == null || !(this.filterObject instanceof FilterItemResult)) {
            singleChoice = false;
            flowLayout.setMaxSelectCount(-1);
        } else {
            FilterItemResult item = (FilterItemResult) this.filterObject;
            singleChoice = item.isSingleChoiceMode();
            if (singleChoice) {
                flowLayout.setMaxSelectCount(1);
            } else {
                flowLayout.setMaxSelectCount(-1);
            }
        }
    }

    @Override
    public void setSelectedList(List<FilterItemResult> selectedList) {
        // Resetting the selection also empties the snapshot, since earlier removals no longer
        // apply.
        super.setSelectedList(selectedList);
        if (snapshot != null) {
            snapshot.clear();
        } else {
            snapshot = new HashSet<FilterItemResult>();
        }
    }

    @Override
    protected void chooseLayout() {
        if (ABTUtils.getHotelListAbResult()) {
            layoutResId = R.layout.ih_hotel_list_fastfilter_second_level_987;
        } else {
            layoutResId = R.layout.ih_hotel_list_fastfilter_second_level;
        }
    }

    @Override
    protected void initAdapter() {
        flowLayout = (CheckableFlowLayout) getContentView().findViewById(
                R.id.hotel_list_fastfilter_checkflow);
        adapter = new HotelFastFilterSecondAdapter(context, displayList);
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(this);

        // This runs from the base constructor before this class's fields are assigned, so
        // filterObject is still null and the limit starts at -1; setFilterObject applies the real
        // mode later.
        if (filterObject == null || !(filterObject instanceof FilterItemResult)) {
            flowLayout.setMaxSelectCount(-1);
        } else {
            FilterItemResult item = (FilterItemResult) filterObject;
            singleChoice = item.isSingleChoiceMode();
            if (singleChoice) {
                flowLayout.setMaxSelectCount(1);
            } else {
                flowLayout.setMaxSelectCount(-1);
            }
        }
        flowLayout.setMaxShowlines(100);
    }

    /**
     * 按已选列表勾选显示的项
     */
    public void restoreCheckedItems() {
        // Items match on type id and filter id rather than identity. With display A(1,5), B(1,6)
        // and selection [B], the set becomes {1}. An empty selection passes an empty set, which
        // unchecks every tag.
        Set<Integer> checkedIndex = new HashSet<Integer>();

        for (int index = 0; index < displayList.size(); index++) {
            if (getSelectedList2() == null || getSelectedList2().isEmpty()) {
                break;

            }
            FilterItemResult temp = displayList.get(index);
            for (int i = 0; i < getSelectedList2().size(); i++) {
                FilterItemResult filterItem = getSelectedList2().get(i);
                if (filterItem != null) {
                    if (filterItem.getTypeId() == temp.getTypeId()
                            && filterItem.getFilterId() == temp.getFilterId()) {

                        checkedIndex.add(index);
                        break;
                    }
                }
            }
        }
        adapter.checkPositions(checkedIndex);
    }

    @Override
    protected void snapshotSelection() {
        // Replaces the snapshot with every non-null selected item; the base clear click calls this
        // just before it empties the selection.
        snapshot.clear();
        List<FilterItemResult> list = getSelectedList2();
        for (FilterItemResult filterItem : list) {
            if (filterItem == null) {
                continue;
            }
            snapshot.add(filterItem);
        }
    }

    @Override
    protected void commitSelection() {

    }

    /**
     * Returns the live snapshot set, not a copy.
     */
    public HashSet<FilterItemResult> getSnapshotItems() {
        if (snapshot == null) {
            return new HashSet<FilterItemResult>();
        }
        return (HashSet<FilterItemResult>) snapshot;
    }

    @Override
    public void syncAdapter() {
        if (adapter != null) {
            // Unchecks all tags by passing an empty position set.
            adapter.checkPositions(new HashSet<Integer>());
        }
    }

    @Override
    public boolean onTagClick(View v, int position, FlowLayout parent) {
        CheckableRelativeLayout relativeLayout = (CheckableRelativeLayout) v;
        FilterItemResult selectedFilterItem = null;
        if (position < displayList.size()) {
            selectedFilterItem = displayList.get(position);
            // With single choice, every selected item of the clicked item's type is removed;
            // otherwise only the one with the same filter id is removed. Removed items go into the
            // snapshot. Example with single choice and (2,7) selected: clicking (2,9) removes
            // (2,7), then adds (2,9) if the tag is checked. In multiple choice an existing copy is
            // removed first, so re-adding never duplicates it.
            for (Iterator<FilterItemResult> filterItr = getSelectedList2().iterator(); filterItr.hasNext();) {
                FilterItemResult filter = filterItr.next();
                if (filter != null && selectedFilterItem != null
                        && (filter.getTypeId() == selectedFilterItem.getTypeId())
                        && (singleChoice || filter.getFilterId() == selectedFilterItem.getFilterId())) {
                    filterItr.remove();
                    // 添加取消的项到快照列表
                    snapshot.add(filter);

                }
            }
            // 选中项
            if (relativeLayout.isChecked()) {
                getSelectedList2().add(selectedFilterItem);
                // 从快照列表中移除添加到当前列表的项
                snapshot.remove(selectedFilterItem);
            }
            // 当此项红点显示时,点击此项,存储此项已点击的标记
            View redPointView = v.findViewById(R.id.hotel_list_fast_filter_red_point);
            // This changes only the in-memory record; saveRedPoints must run to keep it.
            if (redPointView != null && redPointView.getVisibility() == View.VISIBLE) {
                HotelFastFilterRedPointUtil.getInstance().setRedPointShown(selectedFilterItem.getTypeId(),
                        selectedFilterItem.getFilterId(), true);
            }
            HotelListInfoUtils.recordFilterClick(context, "erjikuaishai", selectedFilterItem, searchParam);
        }
        // Runs even when the position is out of range, so the clear button always reflects the
        // selection.
        updateClearButton();
        return false;
    }

    @Override
    protected void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void filterItems(List<FilterItemResult> sourceList, List<FilterItemResult> displayList,
                            List<FilterItemResult> selectedList) {
        // Keeps the non-disabled items in source order; the selection does not change what is
        // shown.
        if (sourceList != null && !sourceList.isEmpty()) {
            for (int i = 0; i < sourceList.size(); i++) {
                FilterItemResult itemResult = sourceList.get(i);
                if (!itemResult.isDisable()) {
                    displayList.add(itemResult);
                }
            }
        }
    }

    /**
     * @param searchParam 要设置的 searchParam
     */
    public void setSearchParam(HotelSearchParam searchParam) {
        this.searchParam = searchParam;
    }



}
