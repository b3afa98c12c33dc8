/*
 * RecyclerView adapter for the hotel-detail quick-filter chips. It keeps its own list of
 * FilterItemResult and a separate list of selected positions, and binding reads only that position
 * list to choose the selected look. markSelectedItems matches incoming results against the items
 * by typeId and filterId, sets each item's isSelected flag, and rebuilds the position list from
 * those flags. It also sets the static HotelDetailsActivity.sIsForeground flag and reports
 * tracking for filter id 10024. View holders send clicks back here, and this adapter forwards them
 * with the clicked item to the registered listener.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.utils.HotelTrackAboutFreeInterestUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFastFilterAdapter extends RecyclerView.Adapter<HotelFastFilterViewHolder>
        implements HotelFastFilterViewHolder.OnFastFilterItemClickListener {
    /**
     * Used for inflating views and reading resources, and cast to Activity in markSelectedItems
     * and the image callback, so it must be an Activity when those paths run.
     */
    private Context context;
    private OnHotelDetailsFastFilterItemClickListener itemClickListener;
    private List<FilterItemResult> filterItems;
    /**
     * Holds adapter indexes, not items, so each entry means whatever item currently sits at that
     * index.
     */
    private List<Integer> selectedPositions;

    public HotelDetailsFastFilterAdapter(Context context, List<FilterItemResult> list) {
        this.selectedPositions = new ArrayList<>();
        this.context = context;
        // Copies the caller's elements into a new internal list, so later changes to the caller's
        // list are not seen here.
        setFilterItems(list);
    }

    /**
     * 更新过滤选项的内容
     * 在这个方法被调用后，必须调用notifyDataSetChanged方法重新刷新列表
     */
    public void updateFilterItems(List<FilterItemResult> filterItems) {
        // A null or empty argument leaves the current items unchanged; otherwise the contents are
        // replaced in place.
        if (filterItems != null && filterItems.size() > 0) {
            if (this.filterItems == null) {
                this.filterItems = filterItems;
            } else {
                this.filterItems.clear();
                this.filterItems.addAll(filterItems);
            }
        }
    }

    /**
     * 标记已经过的过滤选项
     */
    public void markSelectedItems(List<FilterItemResult> list) {
        // Null returns without any change; an empty list clears every selection and refreshes the
        // view.
        if (list == null) {
            return;
        }
        resetSelection();
        if (list != null && list.size() > 0) {
            resetSelection();
            for (int i = 0; i < list.size(); i++) {
                FilterItemResult fi = list.get(i);
                for (int j = 0; j < filterItems.size(); j++) {
                    FilterItemResult fi2 = filterItems.get(j);
                    // Matches on both typeId and filterId. For example, an input with typeId 3 and
                    // filterId 7 marks every item carrying those two ids.
                    if (fi.getTypeId() == fi2.getTypeId() && fi.getFilterId() == fi2.getFilterId()) {
                        fi2.isSelected = true;
                    }
                }
            }
            // Positions are rebuilt from the isSelected flags just set, and the static flag starts
            // false so that it ends true only if an item with filter id 10024 is selected.
            clearSelectedPositions();
            HotelDetailsActivity.sIsForeground = false;
            for (int j = 0; j < filterItems.size(); j++) {
                if (filterItems.get(j).isSelected) {
                    selectedPositions.add(j);
                    if (filterItems.get(j).getFilterId() == 10024) {
                        HotelDetailsActivity.sIsForeground = true;
                    }
                }
                // Runs for every item with id 10024, whether it is selected or not, and reports
                // its current state; this call needs an Activity context.
                if (filterItems.get(j).getFilterId() == 10024) {
                    HotelTrackAboutFreeInterestUtils.trackDetailFreeInterest((Activity) context, filterItems.get(j).isSelected);
                }
            }

            notifyDataSetChanged();
        } else if (list != null && list.size() == 0) {
            notifyDataSetChanged();
        }
    }

    public void resetSelection() {
        clearSelectedPositions();
        if (filterItems != null) {
            for (int i = 0; i < filterItems.size(); i++) {
                filterItems.get(i).isSelected = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return filterItems == null ? 0 : filterItems.size();
    }

    /**
     * Unlike updateFilterItems, this method refreshes the list right away, and a null argument
     * empties it.
     */
    public void setFilterItems(List<FilterItemResult> list) {
        if (filterItems == null) {
            filterItems = new ArrayList<>();
        }
        filterItems.clear();
        if (list != null)
            filterItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HotelFastFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params, but with attachToRoot false, because the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_item_ht_detail_fastfilter, viewGroup, false);
        HotelFastFilterViewHolder vh = HotelFastFilterViewHolder.create(view);
        TextView item_filter_name = (TextView) view.findViewById(R.id.hotel_detail_fast_filter_name);
        ColorStateList defaultColorStateList = context.getResources().getColorStateList(R.color.ih_hotel_detail_fasterfilter_item_color);
        item_filter_name.setTextColor(defaultColorStateList);
        vh.setTextColorStateList(R.id.hotel_detail_fast_filter_name, defaultColorStateList);
        vh.setOnItemClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(HotelFastFilterViewHolder vh, int i) {
        FilterItemResult fi = filterItems.get(i);
        // Reset on every bind because holders are recycled: the image view is hidden and the name
        // is shown until the checks below say otherwise.
        vh.setVisibility(R.id.hotel_list_fast_filter_iv, View.GONE);
        vh.setVisibility(R.id.hotel_detail_fast_filter_name, View.VISIBLE);
        if (fi != null) {
            vh.setText(R.id.hotel_detail_fast_filter_name, fi.getFilterName());
            // The selected state comes from selectedPositions, not from the item's isSelected
            // flag.
            vh.setSelected(selectedPositions.contains(i));
            if (context != null && context.getResources() != null) {
                // The state list is reapplied on every bind, which replaces any grey text color
                // that a recycled holder kept from an earlier item.
                ColorStateList defaultColorStateList = context.getResources().getColorStateList(R.color.ih_hotel_detail_fasterfilter_item_color);
                if (defaultColorStateList != null) {
                    vh.setTextColorStateList(R.id.hotel_detail_fast_filter_name, defaultColorStateList);
                }
            }
            if (selectedPositions.contains(i)) {
                vh.setBackgroundResource(R.drawable.ih_bg_ffffff_stroke_4499ff_8px);
            } else {
                vh.setBackgroundResource(R.drawable.ih_bg_f8f8f8_8px);
                // Grey text is used only for an unselected position whose item is grey and not
                // flagged as selected.
                if (fi.isGrey() && !fi.isSelected) {
                    vh.setTextColor(R.id.hotel_detail_fast_filter_name, Color.parseColor("#b2b2b2"));
                }
            }
            // Switches to image mode only when the red point type is "2", describe is empty and an
            // image URL exists. For example, type "2" with describe "new" keeps the text chip.
            if ("2".equals(fi.getRedPointType()) && TextUtils.isEmpty(fi.describe) && !TextUtils.isEmpty(fi.getImageUrl())) {
                vh.setVisibility(R.id.hotel_list_fast_filter_iv, View.VISIBLE);
                vh.setVisibility(R.id.hotel_detail_fast_filter_name, View.GONE);
                ImageLoader.displayWithListener(fi.getImageUrl(), (ImageView) vh.getView(R.id.hotel_list_fast_filter_iv),
                        new ImageLoadingCallBack() {
                            @Override
                            public void onLoadingStart(String imgUrl) {
                            }

                            @Override
                            public void onLoadingSuccess(Object imgUrl) {
                                // Returns early when the hosting Activity is finishing; the cast
                                // requires an Activity context.
                                if (context != null && ((Activity) context).isFinishing()) {
                                    return;
                                }
                            }

                            @Override
                            public void onLoadingError(String error) {
                            }
                        });
            }
        }
    }

    public void clearSelectedPositions() {
        selectedPositions.clear();
    }

    @Override
    public void onItemClick(View view, int i) {
        // With no listener set, clicks are ignored; otherwise the listener gets the view, the
        // position and the item at that position.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, i, filterItems.get(i));
        }
    }

    public void setOnItemClickListener(OnHotelDetailsFastFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the position list changes here, not the item's isSelected flag. Selecting the same
     * position twice stores it twice, and each deselect removes one copy by value.
     */
    public void setItemSelected(int position, boolean isSelected) {
        if (filterItems != null) {
            filterItems.size();
        }
        if (isSelected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(Integer.valueOf(position));
        }
        notifyDataSetChanged();
    }

    public interface OnHotelDetailsFastFilterItemClickListener {
        public void onItemClick(View view, int position, FilterItemResult item);
    }
}
