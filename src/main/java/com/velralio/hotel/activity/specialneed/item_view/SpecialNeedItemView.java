/*
 * Binds one special-need section as a two-level nested list: each HotelSpecialNeed group gets an
 * optional sub-title and an inner list of options with checkboxes. Tapping an option flips it and
 * clears the other options of the same group, so each group holds at most one checked option. The
 * checked state lives on the option objects themselves, and the section's callback is told after
 * each change so its owner can react.
 */
package com.velralio.hotel.activity.specialneed.item_view;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedItem;
import com.velralio.hotel.entity.HotelSpecialNeed;
import com.velralio.hotel.recyclerview.MultiItemView;
import com.velralio.hotel.recyclerview.ViewHolder;
import com.velralio.hotel.recyclerview.nestListView.NestListView;
import com.velralio.hotel.recyclerview.nestListView.NestListViewAdapter;
import com.velralio.hotel.recyclerview.nestListView.NestListViewHolder;

public class SpecialNeedItemView extends MultiItemView<SpecialNeedItem> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.ih_activity_special_need_item;
    }

    @Override
    public void onBindView(@NonNull ViewHolder holder, @NonNull SpecialNeedItem item, int position) {
        // Title and description are hidden when empty, so no blank text rows take up space.
        if(TextUtils.isEmpty(item.title)){
            holder.setVisible(R.id.title,false);
        }else {
            holder.setVisible(R.id.title,true);
            holder.setText(R.id.title,item.title);
        }
        if(TextUtils.isEmpty(item.des)){
            holder.setVisible(R.id.desc,false);
        }else {
            holder.setVisible(R.id.desc,true);
            holder.setText(R.id.desc,item.des);
        }
        NestListView nestListView = holder.getView(R.id.specail_list);
        nestListView.setAdater(new NestListViewAdapter<HotelSpecialNeed>( R.layout.ih_specail_need_item_list,item.list){

            @Override
            public void convert(int groupPosition, HotelSpecialNeed hotelSpecialNeed, NestListViewHolder nestListViewHolder) {

                TextView textView = (TextView) nestListViewHolder.getView(R.id.sub_title);
                if(TextUtils.isEmpty(hotelSpecialNeed.title)){
                    textView.setVisibility(View.GONE);
                }else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(hotelSpecialNeed.title);
                }

                NestListView nestListView = (NestListView) nestListViewHolder.getView(R.id.son_list);
                nestListView.setAdater(new NestListViewAdapter<HotelSpecialNeed.HotelSpecailNeedSelect>(R.layout.ih_specailneed_son_list_item,hotelSpecialNeed.selects){

                    @Override
                    public void convert(int index, HotelSpecialNeed.HotelSpecailNeedSelect hotelSpecailNeedSelect, NestListViewHolder holder) {
                        TextView textView = holder.getView(R.id.tv_name);
                        textView.setText(hotelSpecailNeedSelect.cn);

                        View view = holder.getView(R.id.view_divider);
                        // The divider is hidden only under the last option of the last group; with
                        // 2 groups of 3 options, only groupPosition 1, index 2 loses it, so the
                        // section ends without a trailing line.
                        if(groupPosition == item.list.size()-1 && index == hotelSpecialNeed.selects.size()-1){
                            view.setVisibility(View.GONE);
                        }else {
                            view.setVisibility(View.VISIBLE);
                        }

                        CheckBox checkBox = holder.getView(R.id.cb_check);
                        // The checkbox mirrors isChecked from the model; the click handler below
                        // changes only the model, not this checkbox.
                        checkBox.setChecked(hotelSpecailNeedSelect.isChecked);

                        // The whole option row is the click target, not just the checkbox.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(hotelSpecialNeed.selects !=null){
                                    // With options A, B, C where A is checked, tapping C leaves A
                                    // false and C true; tapping C again sets all three false, so
                                    // an option can also be unselected.
                                    for (int i=0;i<hotelSpecialNeed.selects.size();i++){
                                        if(i==index){
                                            boolean isSelect = hotelSpecialNeed.selects.get(i).isChecked;
                                            hotelSpecialNeed.selects.get(i).isChecked = !isSelect;
                                        }else {
                                            hotelSpecialNeed.selects.get(i).isChecked = false;
                                        }
                                    }

                                    // The callback fires only when the group has an options list
                                    // and a callback is set.
                                    if(item.specailNeed!=null){
                                        item.specailNeed.onSelectionChanged();
                                    }
                                }
                            }
                        });

                    }
                });

            }
        });

    }
}
