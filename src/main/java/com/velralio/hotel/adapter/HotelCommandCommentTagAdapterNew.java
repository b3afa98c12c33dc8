package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class HotelCommandCommentTagAdapterNew extends CheckableFlowAdapter<CommentTag> {

    private final Context context;
    private final String roomTypeName;
    private int selectedPosition = -1;

    public HotelCommandCommentTagAdapterNew(Context context, List<CommentTag> tags, String roomTypeName) {
        super(tags);
        this.context = context;
        this.roomTypeName = roomTypeName;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(FlowLayout parent, int position, CommentTag tag) {
        TextView view = new TextView(context);
        view.setText(tag.getCommentCount() > 0 ? tag.getName() + " " + tag.getCommentCount() : tag.getName());
        view.setSelected(position == selectedPosition);
        return view;
    }
}
