/*
 * Shows a three-column area filter: the left list picks a top-level group, the middle list shows
 * that group's children, and the right list shows the children of the chosen middle item. The
 * right list is hidden when that item has no children or when the middle items are leaves. setData
 * fills the columns from a tree of HotelSearchChildDataInfo and restores the selected path, and
 * markSelected rewrites the select flags under leftItems from a list of chosen filters. Left taps
 * rebuild the middle and right columns, while middle-leaf and right taps report the item through
 * OnHotelAreaViewListener. Selection is kept in each node's select flag plus selectedLeftPosition.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelAreaMidAdapter;
import com.velralio.hotel.adapter.HotelAreaRightAdapter;
import com.velralio.hotel.adapter.HotelFilterLeftAdapter;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterAreaView extends RelativeLayout {

    private Context context;
    private ListView leftListView;
    private HotelFilterLeftAdapter leftAdapter;
    private ArrayList<HotelSearchChildDataInfo> leftItems;
    /**
     * Index of the chosen left group; it is -1 until setData or the first left tap, so the first
     * tap on any row passes the left handler's position-changed check.
     */
    private int selectedLeftPosition = -1;
    private ListView midListView;
    private HotelAreaMidAdapter midAdapter;
    private ArrayList<HotelSearchChildDataInfo> midItems;
    private ListView rightListView;
    private HotelAreaRightAdapter rightAdapter;
    private ArrayList<HotelSearchChildDataInfo> rightItems;
    /**
     * Reports results to the host: onLeafSelected gets a tapped middle leaf, a tapped right item,
     * or null when the middle list reports id -1; onNoData fires when setData gets a null or empty
     * group.
     */
    public interface OnHotelAreaViewListener {
        public void onLeafSelected(HotelSearchChildDataInfo searchChildDataInfo);
        public void onNoData();
    }
    private OnHotelAreaViewListener viewListener;
    /**
     * 列表数据为空,默认选中"不限"假数据
     */
    private boolean isUnlimitedEmpty(HotelSearchChildDataInfo currentGroup, List<HotelSearchChildDataInfo> currentGroupChild) {
        // True only when no filter is chosen and the item is named "不限". For example, an empty or
        // null chosen list with an item named "不限" gives true, while any non-empty chosen list
        // gives false.
        return (currentGroupChild == null || currentGroupChild.isEmpty())
                && (currentGroup != null && "不限".equals(currentGroup.getName()));
    }

    private void setListviewMidPosition(final int position) {
        // Posted to the list's queue so the scroll runs after the layout triggered by the adapter
        // update; setSelectionFromTop(position, 0) puts the row at the top edge, and focus is
        // taken before and cleared after so the list is not left focused.
        midListView.post(new Runnable() {
            @Override
            public void run() {
                midListView.requestFocusFromTouch();
                midListView.setSelectionFromTop(position, 0);
                midListView.requestLayout();
                midListView.clearFocus();
            }
        });
    }

    private void setListviewRightPosition(final int position) {
        // Same posted scroll as setListviewMidPosition, applied to the right column.
        rightListView.post(new Runnable() {
            @Override
            public void run() {
                rightListView.requestFocusFromTouch();
                rightListView.setSelectionFromTop(position, 0);
                rightListView.requestLayout();
                rightListView.clearFocus();
            }
        });
    }

    public void setOnSelectLeafListener(OnHotelAreaViewListener listener) {
        viewListener = listener;
    }

    private OnHotelAreaTabChangeListener tabChangeListener;

    public void setTabChangeListener(OnHotelAreaTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Must run after the layout is inflated, since findViewById looks up the three lists among
     * this view's children; the adapters are created here but attached only in setData.
     */
    private void initViews() {
        leftListView = (ListView) findViewById(R.id.listview_left);
        midListView = (ListView) findViewById(R.id.listview_mid);
        rightListView = (ListView) findViewById(R.id.listview_right);

        leftItems = new ArrayList<HotelSearchChildDataInfo>();
        midItems = new ArrayList<HotelSearchChildDataInfo>();
        rightItems = new ArrayList<HotelSearchChildDataInfo>();

        leftAdapter = new HotelFilterLeftAdapter(context, leftItems);
        midAdapter = new HotelAreaMidAdapter(context, midItems);
        rightAdapter = new HotelAreaRightAdapter(context, rightItems);
    }

    public HotelFilterAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as root, so the layout is attached before initViews looks up the
        // list ids.
        LayoutInflater.from(context).inflate(R.layout.ih_hotelarea_view, this);
        this.context = context;
        initViews();
        bindListeners();
    }

    public HotelFilterAreaView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ih_hotelarea_view, this);
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * Returns the index of the first item whose select flag is set, or 0 when none is set or the
     * group is null or empty; null entries are skipped. For example, flags [false, true, true]
     * give 1.
     */
    private int findSelectedIndex(Group<HotelSearchChildDataInfo> items) {
        if (items == null) return 0;
        //find selected item
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).isSelect()) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setData(Group<HotelSearchChildDataInfo> infos) {
        // Adapters are attached here rather than in initViews, so the lists show no rows and take
        // no taps until setData has run.
        leftListView.setAdapter(leftAdapter);


        midListView.setAdapter(midAdapter);

        rightListView.setAdapter(rightAdapter);

        if (infos != null && infos.size() > 0) {
            selectedLeftPosition = 0;
            List<Integer> listSelect = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).isSelect()) {
                    listSelect.add(i);
                }
            }

            // The first left group flagged as selected wins, and with none flagged group 0 is
            // used; flags [false, true, true] give position 1.
            selectedLeftPosition = listSelect.size() > 0 ? listSelect.get(0) : 0;

            // The flag is forced on so that group 0 shows as selected when nothing was flagged.
            infos.get(selectedLeftPosition).setSelect(true);
            this.leftAdapter.setSelectedPosition(selectedLeftPosition);
            this.leftAdapter.updateItems(infos, false);
            ArrayList<HotelSearchChildDataInfo> midInfos = infos.get(selectedLeftPosition).getChildDataInfos();
            if (midInfos != null && midInfos.size() > 0) {
                // hasLeaf ends true as soon as any middle item is a leaf, because the loop breaks
                // there, and false only when none is; [branch, leaf] sets false and then true.
                for (int s = 0; s < midInfos.size(); s++) {
                    if (midInfos.get(s).isLeaf()) {
                        midAdapter.setHasLeaf(true);
                        break;
                    } else {
                        midAdapter.setHasLeaf(false);
                    }
                }
                midAdapter.updateItems(midInfos, false);

                // The middle row to show follows its select flag, with findSelectedIndex falling
                // back to row 0, and the right column below is built from that same row.
                int midPositionSelect = findSelectedIndex(infos.get(selectedLeftPosition).getChildDataInfos());
                midListView.setSelectionFromTop(midPositionSelect, 0);

                // The right column holds the grandchildren under the chosen middle row and is
                // shown only when that row has any.
                ArrayList<HotelSearchChildDataInfo> rightInfos = infos.get(selectedLeftPosition).getChildDataInfos().get(midPositionSelect).getChildDataInfos();
                if (rightInfos != null && rightInfos.size() > 0) {
                    rightAdapter.updateItems(rightInfos, false);
                    rightListView.setVisibility(View.VISIBLE);
                    int rightPositionSelect = findSelectedIndex(infos.get(selectedLeftPosition).getChildDataInfos().get(midPositionSelect).getChildDataInfos());
                    rightListView.setSelectionFromTop(rightPositionSelect, 0);
                } else {
                    rightListView.setVisibility(View.GONE);
                }
            }
        } else {
            // With nothing to show, the host is told instead of the columns being filled.
            if (viewListener != null) {
                viewListener.onNoData();
            }
        }
    }


    private void bindListeners() {
        // 左列表事件 不多说，tab选中事件
        leftListView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                HotelSearchChildDataInfo leftGroup = leftItems.get(position);
                // Tapping the already selected left group does nothing, so its middle and right
                // columns keep their state.
                if (selectedLeftPosition != position) {
                    if (tabChangeListener != null) {
                        // The left group's tag is cast to FilterItemResult; its type id and the
                        // group name go to the tab listener before any column changes.
                        tabChangeListener.onTabChanged(((FilterItemResult) leftGroup.getTag()).getTypeId(), leftGroup.getName());
                    }
                    // 记录左tabSel位置
                    selectedLeftPosition = position;

                    // 更新左列
                    leftAdapter.setSelectedPosition(position);
                    // Clears every left group's flag and sets only the tapped one, so the tree
                    // agrees with the adapter's highlighted row.
                    setSingleSelection(leftItems, position);

                    if (leftGroup != null
                            && leftGroup.getChildDataInfos() != null && leftGroup.getChildDataInfos().size() >= 1) {
                        // 有数据的，才显示中列和右列
                        ArrayList<HotelSearchChildDataInfo> midChilds = leftGroup.getChildDataInfos();
                        // Finds the first middle child named "不限", or 0 if there is none. If that
                        // child is not a leaf, three columns are shown; if it is a leaf, the
                        // middle list ends the path and the right column is hidden.
                        int unlimitedIndex = 0;
                        for (int i = 0; i < midChilds.size(); i++) {
                            if ("不限".equals(midChilds.get(i).getName())) {
                                unlimitedIndex = i;
                                break;
                            }
                        }
                        if(!leftGroup.getChildDataInfos().get(unlimitedIndex).isLeaf()) {
                            midAdapter.setHasLeaf(false);
                            // 更新中列
                            midAdapter.updateItems(leftGroup.getChildDataInfos(), false);
                            int midIndex = findSelectedIndex(leftGroup.getChildDataInfos());
                            // Scrolls the middle list to its flagged row after layout; the right
                            // column is then built from that same row.
                            setListviewMidPosition(midIndex);

                            // 有数据才显示右列
                            HotelSearchChildDataInfo rightChilds = leftGroup.getChildDataInfos().get(midIndex);
                            if (rightChilds.getChildDataInfos().size() > 0) {
                                rightListView.setVisibility(RelativeLayout.VISIBLE);

                                // 右列默认选不限
                                if (!rightChilds.hasChildSelected()) {
                                    // Marks the first right item named "不限", or item 0 when the
                                    // right column has no "不限".
                                    int rightUnlimitedIndex = 0;
                                    for (int i = 0; i < rightChilds.getChildDataInfos().size(); i++) {
                                        if ("不限".equals(rightChilds.getChildDataInfos().get(i).getName())) {
                                            rightUnlimitedIndex = i;
                                            break;
                                        }
                                    }
                                    rightChilds.getChildDataInfos().get(rightUnlimitedIndex).setSelect(true);
                                }

                                rightAdapter.updateItems(leftGroup.getChildDataInfos().get(midIndex).getChildDataInfos(), false);
                                // The right list scrolls to its flagged row, which after the
                                // default above is the "不限" item, or row 0 when no child had been
                                // flagged.
                                int rightIndex = findSelectedIndex(leftGroup.getChildDataInfos().get(midIndex).getChildDataInfos());
                                setListviewRightPosition(rightIndex);
                            } else {
                                rightListView.setVisibility(RelativeLayout.GONE);
                            }
                        }else{
                            // 隐藏右列
                            rightListView.setVisibility(RelativeLayout.GONE);
                            // Middle items are shown as leaves here, so tapping one reports it
                            // straight to viewListener instead of opening a right column.
                            midAdapter.setHasLeaf(true);
                            // 更新中列
                            midAdapter.updateItems(leftGroup.getChildDataInfos(), false);
                            int midIndex = findSelectedIndex(leftGroup.getChildDataInfos());
                            setListviewMidPosition(midIndex);
                        }
                    } else {
                        // 没有子数据，只刷新左列
                        leftAdapter.notifyDataSetChanged();
                        // Leaves early: a group without children gets no click event recorded,
                        // although the tab listener was already notified above.
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    leftAdapter.notifyDataSetChanged();
                    // 项目的标签
                    if(!HotelUtils.isEmptyObject(leftGroup.getNameEN())){
                        // The English name with all whitespace removed and lower-cased becomes the
                        // event label, so "Metro Line" gives "metroline". Without an English name,
                        // only the "演出场馆" group records a fixed label.
                        HotelProjecMarktTools.recordClickEvent(context,"hotelListPage",leftGroup.getNameEN().replaceAll("\\s*", "").toLowerCase());
                    } else if("演出场馆".equals(leftGroup.getName())) {
                        HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "stages");
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // 中列表事件 不多说，位置选中事件
        midListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // An id of -1 is reported as a null leaf and returns before the header adjustment
                // below.
                if (id == -1) {//不限的位置
                    viewListener.onLeafSelected(null);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Converts the list position to an index into midItems by removing header rows;
                // the result is clamped at 0, so a header tap maps to row 0.
                int newPosition = position - midListView.getHeaderViewsCount();
                if (newPosition < 0) {
                    newPosition = 0;
                }
                HotelSearchChildDataInfo midGroup = midItems.get(newPosition);
                if (midGroup.isLeaf()) {// 如果是叶子点击了
                    if (viewListener != null) {
                        viewListener.onLeafSelected(midGroup);
                    }
                } else {
                    // 若数据大于0条，则设置中位置选中，更新右列表
                    if (midGroup.getChildDataInfos().size() > 0) {
                        setSingleSelection(midItems, newPosition);
                        midAdapter.notifyDataSetChanged();
                        //显示右侧
                        rightListView.setVisibility(RelativeLayout.VISIBLE);
                        //是否存在选中的右侧列表
                        if (!midGroup.hasChildSelected()) {//不存在，默认选中不限
                            // Unlike the left handler, this flags every child named "不限", not just
                            // the first, and flags none when no child has that name.
                            for (int i=0;i<midGroup.getChildDataInfos().size();i++) {
                                if ("不限".equals(midGroup.getChildDataInfos().get(i).getName())) {
                                    midGroup.getChildDataInfos().get(i).setSelect(true);
                                }
                            }
                        }

                        rightAdapter.updateItems(midGroup.getChildDataInfos(), false);
                        int rightIndex = findSelectedIndex(midGroup.getChildDataInfos());
                        setListviewRightPosition(rightIndex);
                    } else {//隐藏右侧
                        rightListView.setVisibility(RelativeLayout.GONE);
                        rightAdapter.updateItems(midGroup.getChildDataInfos(), false);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // 右列表事件，位置选中事件
        rightListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Right positions index rightItems directly, with no header offset as in the
                // middle handler, and each tapped right row is reported as it is.
                int newPosition = position;
                if (newPosition < 0) {
                    newPosition = 0;
                }
                HotelSearchChildDataInfo rightGroup = rightItems.get(newPosition);
                if (viewListener != null) {
                    viewListener.onLeafSelected(rightGroup);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    /**
     * 将middleItems的所有子元素还原，并设置那个位置被选中
     */
    private void setSingleSelection(ArrayList<HotelSearchChildDataInfo> middleItems,
                                    int position) {
        // After the loop exactly one item is flagged when position is in range; a position outside
        // 0..size-1 clears them all.
        for (int i = 0; i < middleItems.size(); i++) {
            if (position == i) {
                middleItems.get(i).setSelect(true);
            } else {
                middleItems.get(i).setSelect(false);
            }
        }
    }

    /**
     * Fired from the left handler only when the tapped group differs from the current one.
     */
    public interface OnHotelAreaTabChangeListener {
        void onTabChanged(int typeId, String name);
    }

    /**
     * @param oFilterItems 已选中list
     * @description 选中刷选items，并刷新数据
     **/
    public void markSelected(List<HotelSearchChildDataInfo> oFilterItems) {
        // Walks at most two levels under each left group: leaf children are matched themselves,
        // and a non-leaf child has its own children matched instead, so deeper nodes are
        // untouched. Each visited node is cleared first, then set if a chosen filter matches, or
        // if no filters are chosen and it is named "不限".
        for (HotelSearchChildDataInfo oFilterItem : leftItems) {
            if (oFilterItem == null || oFilterItem.getChildDataInfos() == null)
                continue;

            for (HotelSearchChildDataInfo childOFilterItem : oFilterItem.getChildDataInfos()) {
                if (childOFilterItem == null)
                    continue;
                if (childOFilterItem.isLeaf()) {
                    childOFilterItem.setSelect(false);
                    if (hasMatchingFilter(childOFilterItem, oFilterItems))
                        childOFilterItem.setSelect(true);
                    else if (isUnlimitedEmpty(childOFilterItem, oFilterItems))
                        childOFilterItem.setSelect(true);
                } else {
                    for (HotelSearchChildDataInfo cChildFilterItem : childOFilterItem.getChildDataInfos()) {
                        if (cChildFilterItem == null)
                            continue;

                        cChildFilterItem.setSelect(false);

                        if (hasMatchingFilter(cChildFilterItem, oFilterItems))
                            cChildFilterItem.setSelect(true);
                        else if (isUnlimitedEmpty(cChildFilterItem, oFilterItems))
                            cChildFilterItem.setSelect(true);
                    }
                }
            }
        }

        // All three adapters are refreshed because flags changed in place across the whole tree.
        leftAdapter.notifyDataSetChanged();
        midAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * A match needs equal type id and filter id in the two FilterItemResult tags; an item with no
     * tag never matches, and chosen entries without a tag are skipped. For example, tag (type 3,
     * filter 12) matches a chosen item tagged (3, 12) but not (3, 13).
     */
    private boolean hasMatchingFilter(HotelSearchChildDataInfo fItem, List<HotelSearchChildDataInfo> oFilterItems) {
        if (oFilterItems == null || fItem == null)
            return false;
        FilterItemResult fData = (FilterItemResult) fItem.getTag();
        for (HotelSearchChildDataInfo oFilterItem : oFilterItems) {
            if (oFilterItem == null || oFilterItem.getTag() == null)
                continue;
            FilterItemResult oData = (FilterItemResult) oFilterItem.getTag();
            if (fData == null || fData.getTypeId() != oData.getTypeId() || fData.getFilterId() != oData.getFilterId())
                continue;
            else
                return true;
        }
        return false;
    }
}
