/*
 * Lists the stay-preference filter groups. Each row shows a group name, a single-choice or
 * multi-choice hint, and a grid of that group's options. Every bind builds a new StaySelectAdapter
 * from the group's subHotelFilterInfos. Its selection callback writes the changed list back into
 * the group at this row's position and refreshes, which rebuilds the grids from the updated flags.
 * getFilterInfos exposes the live list, so it reflects every tap made so far.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.activity.preference.entity.HotelFilterInfo;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.List;

public class StaySettingAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. setFilterInfos refills it in place, and getFilterInfos returns it
     * directly rather than a copy.
     */
    private List<HotelFilterInfo> filterInfos;

    @Override
    public int getCount() {
        return filterInfos == null ? 0 : filterInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return filterInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StayViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_stay_setting, null, false);
            viewHolder = new StayViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StayViewHolder) convertView.getTag();
        }
        if (this.filterInfos != null && this.filterInfos.size() > 0) {
            HotelFilterInfo holder = this.filterInfos.get(position);
            bindStay(position, holder, viewHolder);
            // Padding is set on every bind because rows are recycled. The last row gets 32dp below
            // it and every other row 24dp, with 20dp on the left and right in both cases.
            if (position == this.filterInfos.size() - 1) {
                viewHolder.stayParent.setPadding(MyElongUtils.dipToPx(parent.getContext(), 20.0F)
                        , 0, MyElongUtils.dipToPx(parent.getContext(), 20.0F), MyElongUtils.dipToPx(parent.getContext(), 32.0F));
            } else {
                viewHolder.stayParent.setPadding(MyElongUtils.dipToPx(parent.getContext(), 20.0F)
                        , 0, MyElongUtils.dipToPx(parent.getContext(), 20.0F), MyElongUtils.dipToPx(parent.getContext(), 24.0F));
            }
        }
        return convertView;
    }

    /**
     * 填充数据
     *
     * @param position   position
     * @param holder     holder
     * @param viewHolder viewHolder
     */
    private void bindStay(final int position, final HotelFilterInfo holder, StayViewHolder viewHolder) {
        if (holder != null && viewHolder != null) {
            viewHolder.stayTitle.setText(holder.nameCn);
            // A true selectMode means single choice, so the grid adapter receives its negation as
            // its multiSelect flag.
            viewHolder.staySubTitle.setText(holder.selectMode ? "(单选)" : "(可多选)");

            // A new grid adapter is created on each bind, so after notifyDataSetChanged the grid's
            // state always comes from the current model.
            StaySelectAdapter selectAdapter = new StaySelectAdapter(!holder.selectMode);
            selectAdapter.setHotelFilterInfos(holder.subHotelFilterInfos);
            selectAdapter.setItemClickListener(new StaySelectAdapter.SelectItemClickListener() {
                @Override
                public void onSelectionChanged(List<HotelFilterInfo> hotelFilterInfos) {
                    if (StaySettingAdapter.this.filterInfos != null && StaySettingAdapter.this.filterInfos.size() > 0) {
                        HotelFilterInfo hotelFilterInfo = StaySettingAdapter.this.filterInfos.get(position);
                        // The incoming list is the grid adapter's own copy, not this list, so
                        // clearing the group's list first does not empty the data being added
                        // back.
                        hotelFilterInfo.subHotelFilterInfos.clear();
                        hotelFilterInfo.subHotelFilterInfos.addAll(hotelFilterInfos);

                        notifyDataSetChanged();
                    }
                }
            });

            viewHolder.staySelect.setAdapter(selectAdapter);
        }
    }

    class StayViewHolder {
        @BindView(R.id.tv_stay_title)
        TextView stayTitle;
        @BindView(R.id.tv_stay_sub_title)
        TextView staySubTitle;
        @BindView(R.id.gv_item_stay_type)
        GridView staySelect;
        @BindView(R.id.rl_stay_parent)
        RelativeLayout stayParent;

        StayViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public List<HotelFilterInfo> getFilterInfos() {
        return filterInfos;
    }

    /**
     * Copies the caller's list into the adapter's own list and redraws. Later taps change the
     * shared HotelFilterInfo objects, but not the caller's list.
     */
    public void setFilterInfos(List<HotelFilterInfo> filterInfos) {
        if (this.filterInfos == null) {
            this.filterInfos = new ArrayList<>();
        } else {
            this.filterInfos.clear();
        }
        this.filterInfos.addAll(filterInfos);
        notifyDataSetChanged();
    }
}
