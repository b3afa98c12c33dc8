/*
 * Shows one section of an order's cost breakdown: a name, a price and a list of entries supplied
 * by the caller's adapter. The constructors inflate the section once, and the three setters can
 * then fill it in any order.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;

public class HotelOrderCostModule extends LinearLayout {
    private TextView nameView;

    private SpecialListView listView;

    private TextView priceView;

    public HotelOrderCostModule(Context context) {
        this(context, null);
    }

    public HotelOrderCostModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelOrderCostModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without a parent and then added, so this layout gives it default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_detail_module, null, false);
        addView(view);

        nameView = (TextView) view.findViewById(R.id.hotel_order_cost_detail_module_name);
        priceView = (TextView) view.findViewById(R.id.hotel_order_cost_detail_module_price);
        // All three views are looked up in the inflated section; the setters skip any that are
        // missing.
        listView = (SpecialListView) view.findViewById(R.id.hotel_order_cost_detail_module_list);
    }

    public void setListAdapter(ListAdapter adapter) {
        if (listView != null) {
            // A null adapter is ignored, and any earlier adapter stays in place.
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }
    }

    public void setNameDesc(String nameDesc) {
        if (nameView != null) {
            nameView.setText(nameDesc);
        }
    }

    public void setPriceDesc(String priceDesc) {
        if (priceView != null) {
            priceView.setText(priceDesc);
        }
    }
}
