package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelKeywordHistoryFlowAdapter extends CheckableFlowAdapter<HotelKeyword> {

    private final Activity activity;

    public HotelKeywordHistoryFlowAdapter(List<HotelKeyword> keywords, Activity activity) {
        super(keywords);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, HotelKeyword itemData) {
        TextView tag = new TextView(activity);
        tag.setText(itemData.getName());
        int padding = HotelUtils.dip2px(8);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        return tag;
    }
}
