/*
 * Feeds one grid of hotel filter options, each shown as a selectable text cell, in either
 * multi-select or single-select mode. Taps change the selected flag on the HotelFilterInfo objects
 * in the adapter's list and update the cell's selected state. The adapter then refreshes and
 * passes the whole list to the listener. setHotelFilterInfos must fill the list before the grid
 * draws. StaySettingAdapter builds one of these per row and copies the callback's list back into
 * its own data.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.activity.preference.entity.HotelFilterInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class StaySelectAdapter extends BaseAdapter {

    /**
     * Fixed at construction: true lets any number of options be on at once, false allows at most
     * one.
     */
    private boolean multiSelect;
    private List<HotelFilterInfo> hotelFilterInfos;
    private SelectItemClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param multiSelect 单选、多选标识
     */
    public StaySelectAdapter(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getCount() {
        // Reads the list filled by setHotelFilterInfos, so that call must come before the adapter
        // is attached.
        return hotelFilterInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return hotelFilterInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uc_item_for_home_preference_stay_setting, null, false);
            holder = new SelectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }

        if (this.hotelFilterInfos != null && this.hotelFilterInfos.size() > 0) {
            bindItem(position, this.hotelFilterInfos.get(position), holder);
        }

        return convertView;
    }

    /**
     * 多选，单选切换点击事件
     *
     * @param itemClickListener 回调
     */
    public void setItemClickListener(SelectItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置数据
     *
     * @param hotelFilterInfos 数据
     */
    public void setHotelFilterInfos(List<HotelFilterInfo> hotelFilterInfos) {
        if (this.hotelFilterInfos == null) {
            this.hotelFilterInfos = new ArrayList<>();
        } else {
            this.hotelFilterInfos.clear();
        }
        // Copies references into the adapter's own list: the HotelFilterInfo objects are shared
        // with the caller, but the list is not. No refresh is sent here; StaySettingAdapter calls
        // this before setting the adapter on its grid.
        this.hotelFilterInfos.addAll(hotelFilterInfos);
    }

    /**
     * 填充数据
     *
     * @param position   position
     * @param holder     holder
     * @param viewHolder viewHolder
     */
    private void bindItem(final int position, HotelFilterInfo holder, final SelectViewHolder viewHolder) {
        if (holder != null && viewHolder != null) {
            String nameCn = holder.nameCn;
            // Names of four or more characters are split over two lines. Since length / 2 is then
            // at least 2, the first line gets (length + 1) / 2 characters. For example, "ABCDE"
            // becomes "ABC", a newline, then "DE", and "ABCD" becomes "AB", a newline, then "CD".
            if (!TextUtils.isEmpty(nameCn) && nameCn.length() >= 4) {
                String subNameStr;
                if (nameCn.length() / 2 != 0) {
                    subNameStr = nameCn.substring(0, (nameCn.length() + 1) / 2);
                } else {
                    subNameStr = nameCn.substring(nameCn.length() / 2);
                }
                nameCn = subNameStr + "\n" + nameCn.substring(subNameStr.length());
            }

            viewHolder.selectItem.setText(nameCn);

            // Restores the stored flag on every bind, because recycled cells would otherwise show
            // another option's state.
            viewHolder.selectItem.setSelected(holder.selected);

            viewHolder.selectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // In multi-select mode only the tapped option flips, both on screen and in its
                    // HotelFilterInfo.
                    if (multiSelect) {
                        //多选
                        boolean selected = viewHolder.selectItem.isSelected();
                        viewHolder.selectItem.setSelected(!selected);

                        if (StaySelectAdapter.this.hotelFilterInfos != null && StaySelectAdapter.this.hotelFilterInfos.size() > 0) {
                            //多选，记录
                            StaySelectAdapter.this.hotelFilterInfos.get(position).selected = !selected;
                        }
                    } else {
                        //单选
                        boolean selected = viewHolder.selectItem.isSelected();
                        // In single-select mode, turning an option on clears every flag and then
                        // sets just this position. Turning it off clears all flags, so the result
                        // is either one selected option or none.
                        viewHolder.selectItem.setSelected(!selected);

                        if (viewHolder.selectItem.isSelected()) {
                            if (StaySelectAdapter.this.hotelFilterInfos != null && StaySelectAdapter.this.hotelFilterInfos.size() > 0) {
                                for (HotelFilterInfo hotelFilterInfo : StaySelectAdapter.this.hotelFilterInfos) {
                                    hotelFilterInfo.selected = false;
                                }

                                StaySelectAdapter.this.hotelFilterInfos.get(position).selected = true;
                            }
                        } else {
                            //取消选中
                            for (HotelFilterInfo hotelFilterInfo : StaySelectAdapter.this.hotelFilterInfos) {
                                hotelFilterInfo.selected = false;
                            }
                        }
                    }

                    // Redraws every cell from the model flags, so cells that were cleared by a
                    // single-select tap lose their highlight.
                    notifyDataSetChanged();

                    if (itemClickListener != null) {
                        // Hands over this adapter's own list, which holds the same HotelFilterInfo
                        // objects whose flags were just changed.
                        itemClickListener.onSelectionChanged(StaySelectAdapter.this.hotelFilterInfos);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    class SelectViewHolder {
        @BindView(R.id.tv_stay_setting_item)
        TextView selectItem;

        SelectViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * item click listener
     */
    public interface SelectItemClickListener {
        /**
         * 单选，多选改变后回调
         *
         * @param hotelFilterInfos data
         */
        void onSelectionChanged(List<HotelFilterInfo> hotelFilterInfos);
    }
}
