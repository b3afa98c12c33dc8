/*
 * Shows a list of integer promotion types as a grid of selectable cells inside this LinearLayout,
 * rebuilding the grid from scratch on every showPromotionTypes call. That call picks the column
 * count and spacing and works out which cell starts selected. It then hands the list and that
 * index to the adapter and sets the grid's height to the summed height of its rows, measured from
 * the adapter's item views. A tap reports the tapped type to the ActionListener and then moves the
 * adapter's highlight to that cell.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelPromotionTypeActionViewAdapter;
import com.velralio.ui.SpecialGridView;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class HotelPromotionTypeActionView extends LinearLayout {

    private Context context;
    /**
     * Replaced on each showPromotionTypes call; the click handler reads this field, so taps always
     * reach the newest adapter.
     */
    private HotelPromotionTypeActionViewAdapter adapter;
    /**
     * May be null; it is read at tap time, so it can be set before or after showPromotionTypes.
     */
    private ActionListener actionListener;

    public HotelPromotionTypeActionView(Context context) {
        this(context, null);
    }

    public HotelPromotionTypeActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPromotionTypeActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void showPromotionTypes(final ArrayList<Integer> types, Integer selectedType) {
        // Clears any grid from an earlier call, so a null or empty list leaves the view with no
        // children.
        removeAllViews();
        if (types == null || types.isEmpty()) {
            return;
        }

        int typeCount = types.size();
        SpecialGridView gridView = new SpecialGridView(context);
        gridView.setSelector(R.color.ih_transparent);

        LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
        // Falls back to MATCH_PARENT width and WRAP_CONTENT height when the new grid has no params
        // yet.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Fewer than three types get one column each and a centred grid, e.g. 2 types give 2
        // columns; 5 types give 3 columns over 2 rows.
        if (typeCount < 3) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            gridView.setNumColumns(typeCount);
        } else {
            gridView.setNumColumns(3);
        }
        gridView.setLayoutParams(layoutParams);
        gridView.setVerticalSpacing(HotelUtils.dpToPxWithContext(context, 12.0f));
        // Screens wider than 640, as getScreenWidth reports it, get 8dp gaps between columns;
        // others get 4dp.
        if (HotelUtils.getScreenWidth() > 640) {
            gridView.setHorizontalSpacing(HotelUtils.dpToPxWithContext(context, 8.0f));
        } else {
            gridView.setHorizontalSpacing(HotelUtils.dpToPxWithContext(context, 4.0f));
        }
        gridView.setFocusable(false);
        addView(gridView);

        // Defaults to 0, so the first cell is selected when selectedType is null or not in the
        // list; null entries are skipped, and if the type appears twice the last match wins.
        int selectedIndex = 0;
        if (null != types && types.size() > 0 && selectedType != null) {
            for (int i = 0; i < types.size(); i++) {
                Integer promotionType = types.get(i);
                if (promotionType != null && promotionType.intValue() == selectedType.intValue()) {
                    selectedIndex = i;
                }
            }
        }

        adapter = new HotelPromotionTypeActionViewAdapter(context, types, selectedIndex);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The adapter was built from this same list, so the grid position indexes it
                // directly; the value passed on may be null if the list holds null.
                Integer selectedType = types.get(position);
                if (actionListener != null) {
                    // The listener is told before the highlight moves.
                    actionListener.onPromotionTypeSelected(selectedType);
                }
                adapter.setSelectedPosition(position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Must run after setAdapter, because the height is computed from the adapter's views.
        setGridViewHeightByChildren(gridView);
    }

    /**
     * Walks the items one row at a time, stepping by the column count, and adds each row's tallest
     * measured item, plus the vertical spacing before every row but the first. Example: 5 items in
     * 3 columns with rows of 40 and 50 px and 12 px spacing give 40 + 12 + 50 = 102 px.
     */
    private void setGridViewHeightByChildren(GridView listView) {
        // 1. 获取GridView对应的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 2. 遍历每一行条目View,累加高度
        int totalHeight = 0;

        // 2.1 提前测量一下View
        int columnCount = listView.getNumColumns();
        int childCount = listAdapter.getCount();
        // If the grid reports no positive column count (for example before it has been measured),
        // this uses the same rule as showPromotionTypes, at most 3. With zero items the count is
        // 0, the loop never runs and the height becomes 0.
        if (columnCount <= 0) {
            columnCount = Math.min(childCount, 3);
        }

        for (int i = 0; i < childCount; i = i + columnCount) {// 步长
            View itemView = null;
            int itemHeight = 0;
            for (int j = i; j < i + columnCount; j++) {
                if (j < childCount) {
                    // Each item is built fresh with no recycled view and measured with no width or
                    // height limit, so its natural height is used.
                    itemView = listAdapter.getView(j, null, listView);
                    if (null != itemView) {
                        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        int tempHeight = itemView.getMeasuredHeight();
                        if (tempHeight > itemHeight) {
                            // The measured height already includes the item's padding, so a row
                            // counts the padding of its tallest item once.
                            itemHeight = tempHeight;
                        }
                    }
                }
            }
            // A row where every item measures 0 adds neither height nor spacing.
            if (itemHeight > 0) {
                totalHeight += itemHeight;
                if (i != 0) {
                    // 加上item之间的分割线高度
                    totalHeight += listView.getVerticalSpacing();
                }
            }
        }
        // 3. 给GridView设置高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A fixed pixel height replaces WRAP_CONTENT, so the grid is sized to its measured rows.
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives the type from the list at the tapped position.
     */
    public interface ActionListener {

        public void onPromotionTypeSelected(Integer type);
    }

}
