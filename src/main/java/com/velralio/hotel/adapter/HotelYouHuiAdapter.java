package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/**
 * The offers of a rate plan on the room details pop: rebate name on the left, amount description
 * on the right.
 */
public class HotelYouHuiAdapter extends BaseAdapter {

    private final Context context;
    private final List<PromotionSummaryShow> promotions;

    public HotelYouHuiAdapter(Context context, List<PromotionSummaryShow> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ih_item_hotel_youhui_optimize, parent, false);
        }
        PromotionSummaryShow promotion = promotions.get(position);
        ((TextView) convertView.findViewById(R.id.item_hotel_youhui_title))
                .setText(StringUtils.isNotEmpty(promotion.getRebateName()) ? promotion.getRebateName() : "");
        ((TextView) convertView.findViewById(R.id.item_hotel_youhui_value))
                .setText(StringUtils.isNotEmpty(promotion.getRebateAmountDesc()) ? promotion.getRebateAmountDesc() : "");
        return convertView;
    }
}
