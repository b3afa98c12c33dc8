/*
 * Shows search-range filter options as a single-choice list. The choice is kept in each
 * FilterItemResult's selected flag, not in the adapter. setSelectedName and row clicks both
 * rewrite every flag, and onBindViewHolder draws the name colour and check mark from it. A click
 * redraws the list, sends the stored keyword and the clicked item to HotelListMvtModule, and then
 * calls the optional close listener. The new layout and palette are used only when
 * ABTUtils.isNewFilterEnabled and HotelUtils.isNewUi both return true.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.hotellist.HotelListMvtModule;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelSearchRangeAdapter extends RecyclerView.Adapter<HotelSearchRangeAdapter.RangeHolder> {

    private List<FilterItemResult> items;
    private Context context;
    /**
     * Starts empty, so tracking gets an empty keyword if setCurrentKeyword is never called.
     */
    private String currentKeyword = "";

    public HotelSearchRangeAdapter(Context context, List<FilterItemResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setCurrentKeyword(String currentKeyword) {
        this.currentKeyword = currentKeyword;
    }

    /** Marks the item of that name as the selected one. */
    public void setSelectedName(String name) {
        if (items == null) {
            return;
        }
        for (FilterItemResult item : items) {
            if (item != null) {
                // Each item is set or cleared, so a null or unmatched name leaves nothing
                // selected, and two items with the same name both end up selected. No notify is
                // sent, so visible rows update only on their next bind.
                item.setSelected(name != null && name.equals(item.getFilterName()));
            }
        }
    }

    /**
     * Returns the adapter's own list, so the caller's edits change what is shown.
     */
    public List<FilterItemResult> getItems() {
        return items;
    }

    public FilterItemResult getSelectedItem() {
        // Returns the first selected item in list order, or null when none is selected.
        for (FilterItemResult item : items) {
            if (item != null && item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public RangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // onBindViewHolder evaluates the same two checks to choose colours that match the layout
        // picked here.
        if (ABTUtils.isNewFilterEnabled() && HotelUtils.isNewUi(context)) {
            rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_map_search_range_item_new, parent, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_map_search_range_item, parent, false);
        }
        return new RangeHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RangeHolder holder, final int position) {
        final FilterItemResult item = items.get(position);
        holder.nameView.setText(item.getFilterName());
        if (ABTUtils.isNewFilterEnabled() && HotelUtils.isNewUi(context)) {
            holder.nameView.setTextColor(item.isSelected() ? context.getResources().getColor(R.color.ih_main_color_light_purple) : context.getResources().getColor(R.color.ih_hotel_19293f));
        } else {
            holder.nameView.setTextColor(item.isSelected() ? context.getResources().getColor(R.color.ih_main_color) : context.getResources().getColor(R.color.ih_common_black));
        }
        // Unselected rows hide the check with GONE, so it takes no space.
        holder.checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // Only the last row hides its divider; with 4 items, position 3 has none and positions 0
        // to 2 show it.
        if (position == items.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind and captures this bind's position and item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Selects the clicked index and clears every other index, skipping null entries,
                // which keeps the choice to one item.
                for (int i = 0; i < items.size(); i++) {
                    FilterItemResult current = items.get(i);
                    if (current != null) {
                        if (i == position) {
                            current.setSelected(true);
                        } else {
                            current.setSelected(false);
                        }
                    }
                }
                // Every row is redrawn because the previously selected row may be anywhere in the
                // list and must lose its check.
                notifyDataSetChanged();
                HotelListMvtModule.trackSearchRangeClick(context, currentKeyword, item);
                if (closeListener != null) {
                    closeListener.onClose();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Optional; when unset, a click still selects, redraws and tracks.
     */
    private OnCloseListener closeListener;

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    public class RangeHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private CheckedTextView nameView;
        private ImageView checkView;
        private View dividerView;

        /**
         * Both layout variants are searched with the same three ids, and each view is cached once
         * per inflated row.
         */
        public RangeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (CheckedTextView) itemView.findViewById(R.id.ih_hotel_list_map_search_range_item_name);
            checkView = (ImageView) itemView.findViewById(R.id.ih_hotel_list_map_search_range_item_check);
            dividerView = itemView.findViewById(R.id.ih_hotel_list_map_search_range_item_divider);
        }
    }

}
