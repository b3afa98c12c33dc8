package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class FilterTagAdapter extends CheckableFlowAdapter<FilterItemResult> {

    private final Context context;

    public FilterTagAdapter(List<FilterItemResult> filters, Context context) {
        super(filters);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterItemResult item) {
        TextView tag = new TextView(context);
        tag.setText(item.showName != null ? item.showName : item.filterName);
        return tag;
    }

    public void refreshTags() {
        notifyDataChanged();
    }
}
