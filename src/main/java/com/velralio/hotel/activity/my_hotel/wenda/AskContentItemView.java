package com.velralio.hotel.activity.my_hotel.wenda;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AskContentItemView extends LinearLayout {

    private final TextView contentView;

    public AskContentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView);
    }

    public void setData(GetHotelQaSummaryInfoResBody.QAListItem item) {
        contentView.setText(item == null ? null : item.tabTitle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setVisibility(selected ? VISIBLE : GONE);
    }
}
