package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelKeywordFlowAdapter extends CheckableFlowAdapter<FilterItemResult> {

    private final Activity activity;
    private final int backgroundRes;

    /** Tags of filter items under the section title (e.g. the search history) on the given background. */
    public HotelKeywordFlowAdapter(List<FilterItemResult> items, String title, Activity activity, int backgroundRes) {
        super(items);
        this.activity = activity;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterItemResult itemData) {
        TextView tag = new TextView(activity);
        tag.setText(itemData.getFilterName());
        tag.setBackgroundResource(backgroundRes);
        int padding = HotelUtils.dip2px(8);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        return tag;
    }
}
