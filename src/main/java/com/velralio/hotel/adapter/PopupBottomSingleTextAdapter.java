/*
 * Supplies the rows of a bottom popup offering a single choice from a list of strings. It
 * highlights the row at selectedPosition and shows a need-vouch tip on rows that reach the
 * room-count rule in vouchSet. Rows are PopupBottomSingleTextItemView instances, reused through
 * convertView.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.entity.hotel.VouchSet;

import java.util.ArrayList;

public class PopupBottomSingleTextAdapter extends BaseSelectionAdapter {

    private Activity activity;
    private ArrayList<String> items;
    private VouchSet vouchSet;
    /**
     * Added to a row position before comparing with vouchSet.RoomCount, so position 0 stands for
     * roomOffset.
     */
    private int roomOffset = 0;

    public PopupBottomSingleTextAdapter(Activity activity, ArrayList<String> items, VouchSet vouchSet, int roomOffset) {
        this.activity = activity;
        this.items = items;
        this.vouchSet = vouchSet;
        this.roomOffset = roomOffset;
    }

    @Override
    public void setSelectedPosition(int index) {
        // Only the field changes; the highlight moves once the list is redrawn, for example after
        // notifyDataSetChanged.
        this.selectedPosition = index;
    }

    @Override
    public int getCount() {
        // items must be non-null here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupBottomSingleTextItemView itemView = null;
        if (convertView == null) {
            itemView = new PopupBottomSingleTextItemView(activity);
        } else {
            // Assumes any recycled view is a PopupBottomSingleTextItemView created by this method.
            itemView = (PopupBottomSingleTextItemView) convertView;
        }
        itemView.setGravity(Gravity.CENTER);
        itemView.textView.setText(items.get(position));

        boolean needVouch = false;
        if (vouchSet != null && vouchSet.IsRoomCountVouch) {
            // With RoomCount 3 and roomOffset 1, positions 0 and 1 give 1 and 2 and show no tip,
            // while position 2 gives 3 ≥ 3 and shows it. If RoomCount is not above roomOffset, no
            // row is marked.
            if (vouchSet.RoomCount > roomOffset && roomOffset + position >= vouchSet.RoomCount) {
                needVouch = true;
            } else {
                needVouch = false;
            }
        } else {
            needVouch = false;
        }
        if (needVouch) {
            itemView.tipView.setText(activity.getString(R.string.ih_need_vouch));
            itemView.tipView.setVisibility(View.VISIBLE);

        } else {
            itemView.tipView.setVisibility(View.GONE);

        }
        // Both branches set the background and both text colors, so a reused view never keeps
        // another row's highlight.
        if (selectedPosition == position) {
            itemView.container.setBackgroundResource(R.drawable.ih_button_normal_stroke_bg);
            itemView.textView.setTextColor(parent.getResources().getColor(R.color.ih_main_color));
            itemView.tipView.setTextColor(parent.getResources().getColor(R.color.ih_main_color));
        } else {
            itemView.container.setBackgroundResource(R.drawable.ih_hotel_fillin_popup_bottom_graybg);
            itemView.textView.setTextColor(parent.getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black));
            itemView.tipView.setTextColor(parent.getResources().getColor(R.color.ih_hotel_list_text_gray));
        }
        return itemView;
    }

}
