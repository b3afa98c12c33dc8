package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/** The located city (type 1), then, when shown, the city's hot keywords (type 2) and a "more" entry (type 3). */
public class HotelCityLocationHotSearchAdapter extends RecyclerView.Adapter<HotelCityLocationHotSearchAdapter.ItemHolder> {

    public interface LocationHotSearchListener {
        void onHotSearchItemClick(int type, FilterItemResult result);
    }

    private final Activity activity;
    private final String locationCityName;
    private final List<FilterItemResult> keywords;
    private final boolean showHotSearch;
    private boolean currentCitySelected;
    private LocationHotSearchListener locationHotSearchListener;

    public HotelCityLocationHotSearchAdapter(Activity activity, String locationCityName, List<FilterItemResult> keywords, boolean showHotSearch) {
        this.activity = activity;
        this.locationCityName = locationCityName;
        this.keywords = keywords;
        this.showHotSearch = showHotSearch;
    }

    public void setCurrentCitySelected(boolean currentCitySelected) {
        this.currentCitySelected = currentCitySelected;
    }

    public void setLocationHotSearchListener(LocationHotSearchListener locationHotSearchListener) {
        this.locationHotSearchListener = locationHotSearchListener;
    }

    private boolean hasKeywords() {
        return showHotSearch && keywords != null && !keywords.isEmpty();
    }

    @Override
    public int getItemCount() {
        return 1 + (hasKeywords() ? keywords.size() + 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return position == getItemCount() - 1 ? 3 : 2;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(activity);
        int padding = HotelUtils.dip2px(8);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final int type = getItemViewType(position);
        final FilterItemResult result = type == 2 ? keywords.get(position - 1) : null;
        if (type == 1) {
            holder.text.setText(locationCityName);
            holder.text.setTypeface(currentCitySelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else if (type == 2) {
            holder.text.setText(result.getFilterName());
            holder.text.setTypeface(Typeface.DEFAULT);
        } else {
            holder.text.setText("更多");
            holder.text.setTypeface(Typeface.DEFAULT);
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationHotSearchListener != null) {
                    locationHotSearchListener.onHotSearchItemClick(type, result);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
