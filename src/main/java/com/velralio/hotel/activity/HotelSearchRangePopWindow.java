/*
 * Full-screen popup that slides a list of range filter options up from the bottom, using
 * HotelSearchRangeAdapter for selection. showFilters fills and shows it, and closing it runs
 * dismissWithAnimation. Tapping outside or on the close button closes it without confirming. The
 * adapter's close callback sets confirmOnDismiss, so that after the slide-out finishes the
 * CheckedChangeListener gets the selected item. mergeSelectedFilters separately syncs the
 * adapter's selections into a caller's list of chosen filters.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelSearchRangeAdapter;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店搜索中范围的筛选
 */
public class HotelSearchRangePopWindow extends PopupWindow {

    /**
     * Must be an Activity: show, dismiss and the animated hide all cast it to check isFinishing.
     */
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private HotelSearchRangeAdapter adapter;
    private List<FilterItemResult> filterItems;
    private LinearLayout spaceLayout, contentLayout;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * Decides whether the listener is notified once the slide-out ends; true only when the
     * adapter's close callback closes the popup.
     */
    private boolean confirmOnDismiss;
    private CheckedChangeListener checkedChangeListener;

    public HotelSearchRangePopWindow(Context ctx) {
        super(ctx);
        context = ctx;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.ih_hotel_list_map_search_range, null);
        // 设置弹出提示框的布局
        setContentView(contentView);
        // A transparent background with match-parent size makes the popup cover the whole window;
        // the clickable space area acts as the outside-tap target.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setFocusable(true); // 设置内容视图可获得焦点
        initViews();
        bindListeners();
    }

    private void initViews() {
        recyclerView = (RecyclerView) contentView
                .findViewById(R.id.hotel_list_map_search_range_recy);
        contentLayout = (LinearLayout) contentView
                .findViewById(R.id.hotel_list_map_search_range_content);
        spaceLayout = (LinearLayout) contentView
                .findViewById(R.id.hotel_list_map_search_range_space);
        closeButton = (ImageView) contentView
                .findViewById(R.id.hotel_list_map_search_range_close);
        titleView = (TextView) contentView
                .findViewById(R.id.hotel_list_map_search_range_title);
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the host activity is finishing or the context is null.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    private void bindListeners() {
        spaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing by an outside tap or the close button discards the choice, so no
                // listener call follows.
                confirmOnDismiss = false;
                dismissWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmOnDismiss = false;
                dismissWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 带动画的显示
     */
    public void showWithAnimation() {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(context,
                R.anim.ih_activity_down_in);
        contentLayout.setAnimation(loadAnimation);
        // Anchored to the bottom of the decor view, with the y offset set to the navigation bar
        // height so the panel sits just above it.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight(((Activity) context)));
    }

    /**
     * 显示过滤项
     */
    public void showFilters(List<FilterItemResult> filterItemResultList,
                            String parentDemoName, String selectedItemDemoName) {
        // Reuses the filterItems list, clearing it before copying so old options never mix with
        // new ones; a null argument leaves it empty.
        if (this.filterItems != null) {
            this.filterItems.clear();
        } else {
            this.filterItems = new ArrayList<>();
        }
        if (filterItemResultList != null) {
            this.filterItems.addAll(filterItemResultList);
        }
        // With no options the popup is not shown at all, and the old adapter stays in place.
        if (this.filterItems.isEmpty()) {
            return;
        }
        // Reset on every show, so a confirm from an earlier session cannot carry over.
        confirmOnDismiss = false;
        if (HotelUtils.isNotEmpty(parentDemoName)) {
            titleView.setText(parentDemoName);
        } else {
            titleView.setText("");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the caller's list, not the copy in filterItems.
        adapter = new HotelSearchRangeAdapter(context, filterItemResultList);
        adapter.setSelectedName(selectedItemDemoName);
        recyclerView.setAdapter(adapter);
        adapter.setCloseListener(new HotelSearchRangeAdapter.OnCloseListener() {
            @Override
            public void onClose() {
                // An adapter-driven close is treated as a confirmed choice, so the listener fires
                // after the animation.
                confirmOnDismiss = true;
                dismissWithAnimation();
            }
        });
        showWithAnimation();
    }

    /**
     * 合并筛选项
     */
    public void mergeSelectedFilters(List<HotelSearchChildDataInfo> filterItemList) {
        // Edits the given list in place: each selected adapter item missing from it is added, and
        // each unselected item found in it is removed, matching on typeId and filterId from each
        // entry's tag. Example: adapter items X (3, 10, selected) and Y (3, 11, not selected) with
        // a list holding only Y give a list holding only X.
        if (filterItemList == null)
            filterItemList = new ArrayList<>();
        // Without an adapter, that is before showFilters has bound one, there is nothing to merge.
        List<FilterItemResult> currentSelections = adapter != null ? adapter.getItems() : new ArrayList<>();
        for (FilterItemResult selection : currentSelections) {
            if (selection == null) continue;
            if (selection.isSelected()) {
                boolean isFound = false;
                for (HotelSearchChildDataInfo item : filterItemList) {
                    if (item == null) continue;
                    FilterItemResult rangeItem = (FilterItemResult) item.getTag();
                    if (rangeItem != null && selection.getTypeId() == rangeItem.getTypeId()
                            && selection.getFilterId() == rangeItem.getFilterId()) {
                        isFound = true;
                        break;
                    }
                }
                // The "不限" option means no limit, so it is never added as a chosen filter.
                if (!isFound && !"不限".equals(selection.getFilterName()))
                    filterItemList.add(HotelFilterUtils.toSearchChildDataInfo(selection));
            } else {
                for (HotelSearchChildDataInfo item : filterItemList) {
                    if (item == null) continue;
                    FilterItemResult rangeItem = (FilterItemResult) item.getTag();
                    if (rangeItem != null && selection.getTypeId() == rangeItem.getTypeId()
                            && selection.getFilterId() == rangeItem.getFilterId()) {
                        filterItemList.remove(item);
                        // The loop stops right after the removal, so iteration does not go on over
                        // the list it just changed.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 带动画的隐藏
     */
    public void dismissWithAnimation() {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(context,
                R.anim.ih_activity_down_out);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is dismissed only after the slide-out animation ends, so the animation
                // stays visible.
                dismiss();
                if (confirmOnDismiss && checkedChangeListener != null && adapter != null) {
                    // The same selected item is passed first as unchecked and then as checked, in
                    // that order.
                    checkedChangeListener.onItemUnchecked(adapter.getSelectedItem());
                    checkedChangeListener.onItemChecked(adapter.getSelectedItem());
                }
            }
        });
        contentLayout.startAnimation(loadAnimation);
    }

    public void setCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Callback for a confirmed close, receiving the adapter's selected item.
     */
    public interface CheckedChangeListener {

        void onItemChecked(FilterItemResult filterItem);

        void onItemUnchecked(FilterItemResult filterItem);

    }


}
