/*
 * Displays a payment summary list and a detail list inside a LinearLayout, both filled from one
 * payment detail response through two adapters.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelOrderCostDetailsAdapter;
import com.velralio.hotel.adapter.HotelOrderCostSummaryAdapter;
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.hotel.ui.SpecialListView;

public class HotelOrderCostView extends LinearLayout {
    private Context context;
    private View contentView;
    private SpecialListView summaryList;
    private SpecialListView detailsList;

    public HotelOrderCostView(Context context) {
        this(context, null);
    }

    /**
     * Must run after contentView is inflated, as the constructor does.
     */
    private void initViews() {
        summaryList = contentView.findViewById(R.id.hotel_order_cost_pop_details_summary);
        detailsList = contentView.findViewById(R.id.hotel_order_cost_pop_details_list);
    }

    public HotelOrderCostView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here. The container layout is inflated without a parent and added
     * as the only child, and then the two lists are looked up inside it.
     */
    public HotelOrderCostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop_container, null);
        addView(contentView);
        initViews();
    }

    /**
     * Builds new adapters on each call, replacing any earlier content. data must be non-null;
     * HotelOrderCostPop checks for null before calling.
     */
    public void bindData(GetPaymentDetailTextResp data){
        HotelOrderCostSummaryAdapter summaryAdapter = new HotelOrderCostSummaryAdapter(context, data.getSumary());
        summaryList.setAdapter(summaryAdapter);

        HotelOrderCostDetailsAdapter detailsAdapter = new HotelOrderCostDetailsAdapter(context, data.getDetails());
        detailsList.setAdapter(detailsAdapter);
    }
}
