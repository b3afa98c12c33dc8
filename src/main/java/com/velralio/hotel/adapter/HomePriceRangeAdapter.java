package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/** The price ranges of the star/price page as checkable cells; the selected range is checked. */
public class HomePriceRangeAdapter extends RecyclerView.Adapter<HomePriceRangeAdapter.RangeHolder> {

    public interface OnHotelListPirceRangeItemClickListener {
        void onPriceRangeItemClick(View view, int position, PriceRangeData rangeData);
    }

    private final Activity activity;
    private final List<PriceRangeData> ranges;
    private PriceRangeData selectedPriceRange;
    private OnHotelListPirceRangeItemClickListener onItemClickListener;

    public HomePriceRangeAdapter(Activity activity, List<PriceRangeData> ranges, PriceRangeData selectedPriceRange) {
        this.activity = activity;
        this.ranges = ranges;
        this.selectedPriceRange = selectedPriceRange;
    }

    public void setOnItemClickListener(OnHotelListPirceRangeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPriceRange(PriceRangeData selectedPriceRange) {
        this.selectedPriceRange = selectedPriceRange;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ranges == null ? 0 : ranges.size();
    }

    @Override
    public RangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView cell = new CheckedTextView(activity);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotelUtils.dip2px(40)));
        return new RangeHolder(cell);
    }

    @Override
    public void onBindViewHolder(RangeHolder holder, final int position) {
        final PriceRangeData range = ranges.get(position);
        holder.cell.setText(range.getPriceRangeTitle());
        holder.cell.setChecked(selectedPriceRange != null && range.getPriceRangeTitle() != null
                && range.getPriceRangeTitle().equals(selectedPriceRange.getPriceRangeTitle()));
        holder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPriceRangeItemClick(v, position, range);
                }
            }
        });
    }

    static class RangeHolder extends RecyclerView.ViewHolder {
        final CheckedTextView cell;

        RangeHolder(CheckedTextView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
