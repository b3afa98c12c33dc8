/*
 * Renders an order's action buttons as a three-column grid and reports them to analytics.
 * setButtons rebuilds the view: it clears old children, logs the list of action names, then builds
 * and adds the grid with 12 dp margins and spacing. It then attaches the adapter and click
 * handling and sets the grid's height from its measured rows. Taps go to the registered
 * OrderActionListen and are logged as clicks only when a listener is set.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.adapter.HotelOrderDetailActionViewAdapter;
import com.velralio.hotel.entity.OrderDetailButton;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.ui.SpecialGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelOrderDetailActionView extends LinearLayout {
    private static final int COLUMNS = 3;
    /**
     * Kept from the constructor to build the grid, the adapter and the analytics events later.
     */
    private Context context;

    public HotelOrderDetailActionView(Context context) {
        this(context, null, 0);
    }

    public HotelOrderDetailActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelOrderDetailActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sets the grid height to the sum of its row heights, each row as tall as its tallest child.
     */
    private void setGridViewHeightByChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        // Before its first layout the grid reports AUTO_FIT (-1) columns: the count set in setButtons applies.
        int numColum = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : COLUMNS;

        int index = 0;
        // Walks the grid row by row: row index covers adapter positions index*numColum up to
        // (index+1)*numColum-1. With 7 buttons and 3 columns the rows are 0-2, 3-5 and 6, and the
        // last row skips positions 7 and 8.
        while (index * numColum < count) {
            int colInRowIndex = index * numColum;
            int rowHeight = 0;
            while (colInRowIndex < (index + 1) * numColum) {
                if (colInRowIndex < count) {
                    // Each child is built fresh, without a recycled view, and measured
                    // unconstrained to get its natural height.
                    View childView = listAdapter.getView(colInRowIndex, null, gridView);
                    if (childView != null) {
                        childView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        if (childView.getMeasuredHeight() > rowHeight) {
                            rowHeight = childView.getMeasuredHeight();
                        }
                    }
                }
                colInRowIndex++;
            }
            // A row whose children all measure 0 adds neither height nor spacing, and spacing is
            // added above each row after the first. For example, three 40 px rows with 36 px
            // spacing give 40 + 76 + 76 = 192 px.
            if (rowHeight > 0) {
                totalHeight += rowHeight;
                if(index != 0){
                    totalHeight += gridView.getVerticalSpacing();
                }
            }
            index++;

        }

        // The grid was added to this LinearLayout in setButtons, so its params are LinearLayout
        // params and keep their margins; only the height changes.
        LayoutParams params = (LayoutParams) gridView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }


    public void setButtons(final List<OrderDetailButton> buttons) {
        // Clears any previous grid so repeated calls leave a single grid. A null or empty list
        // leaves the view empty and reports nothing.
        removeAllViews();
        if (buttons == null || buttons.isEmpty()) {
            return;
        } else {
            reportActionList(buttons.size(), buttons);
            SpecialGridView gridView = new SpecialGridView(context);
            gridView.setSelector(R.color.ih_transparent);
            // Fixed at COLUMNS so the height walk and the grid agree on where rows break.
            gridView.setNumColumns(COLUMNS);
            LayoutParams params = (LayoutParams) gridView.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.leftMargin = HotelUtils.dip2px(context, 12.0F);
            params.rightMargin = HotelUtils.dip2px(context, 12.0F);
            gridView.setLayoutParams(params);
            gridView.setVerticalSpacing(HotelUtils.dip2px(context, 12.0F));
            gridView.setHorizontalSpacing(HotelUtils.dip2px(context, 12.0F));
            addView(gridView);

            HotelOrderDetailActionViewAdapter adapter = new HotelOrderDetailActionViewAdapter(context, buttons);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (actionListener != null) {
                        // The button is looked up by the clicked position in the same list that
                        // was given to the adapter.
                        actionListener.onActionClick(buttons.get(position));
                        reportActionClick(buttons.get(position));
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
            // Runs after the adapter is set, because the height is computed from the adapter's
            // views.
            setGridViewHeightByChildren(gridView);
        }

    }

    private void reportActionList(int size, List<OrderDetailButton> buttons) {
        // Any exception while building or logging the event is caught and dropped, so reporting
        // cannot stop setButtons.
        try {
            String clientStatus = "";
            // Builds a comma-joined string with a trailing comma; for two actions named a and b it
            // gives "a,b,".
            for (int index = 0; index < size; index++) {
                clientStatus += buttons.get(index).getActionName() + ",";
            }
            InfoEvent infoEvent = new InfoEvent();
            JSONObject extral = new JSONObject();
            extral.put("clientStatus", clientStatus);
            infoEvent.put("etinf", extral);
            HotelAnalyticsEventTools.logAnalyticsEvent(context, "orderDetailPage", "orderdetai_actionlist", infoEvent);
        } catch (Exception e) {
        }
    }

    private void reportActionClick(OrderDetailButton button) {
        try {
            InfoEvent infoEvent = new InfoEvent();
            JSONObject extral = new JSONObject();
            extral.put("actionId", button.getActionId());
            extral.put("actionname", button.getActionName());
            infoEvent.put("etinf", extral);
            HotelAnalyticsEventTools.logAnalyticsEvent(context, "orderDetailPage", "orderdetai_action_click", infoEvent);
        } catch (Exception e) {
        }

    }

    /**
     * Set through setActionListen. While it is null, taps do nothing and are not reported.
     */
    private OrderActionListen actionListener;

    public void setActionListen(OrderActionListen actionListener) {
        this.actionListener = actionListener;
    }

    public interface OrderActionListen {
        void onActionClick(OrderDetailButton orderDetailButton);
    }

}
