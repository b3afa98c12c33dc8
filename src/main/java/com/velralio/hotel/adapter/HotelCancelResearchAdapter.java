package com.velralio.hotel.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.hotel.entity.OrderCancelInvestOption;

import java.util.List;

/** The cancel reasons as single-choice rows; the list view keeps the checked one. */
public class HotelCancelResearchAdapter extends HotelTextListAdapter<OrderCancelInvestOption> {

    public HotelCancelResearchAdapter(Context context, List<OrderCancelInvestOption> options) {
        super(context, options);
    }

    @Override
    protected CharSequence getText(OrderCancelInvestOption item) {
        return item.optionText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        view.setText(getText(items.get(position)));
        return view;
    }
}
