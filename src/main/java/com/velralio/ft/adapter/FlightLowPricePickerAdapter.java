/*
 * Backs a calendar list in which each ListItem is either a month header or a week row:
 * getItemViewType gives 0 for headers and 1 for weeks, createViewHolder builds a header layout or
 * a horizontal LinearLayout, and bindViewHolder sends each item to renderHeader or renderDate.
 * Week rows are refilled with seven fresh day cells on every bind. Enabled days get a price looked
 * up by their yyyy-MM-dd key and a click listener that calls the abstract OnDatePickerClick with
 * the row position. setPriceData swaps in new price maps and triggers a redraw.
 */
package com.velralio.ft.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.ft.R;
import com.velralio.ft.activity.FlightDatePickerActivity;
import com.velralio.ft.base.adapter.ElongBaseAdapter;
import com.velralio.ft.entity.FlightDatePickerDayInfo;
import com.velralio.ft.widget.FlightDatePickerDayView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class FlightLowPricePickerAdapter
        extends ElongBaseAdapter<FlightDatePickerActivity.ListItem> {

    /**
     * Called only for taps on enabled days; rowIndex is the adapter position of the week row.
     */
    public abstract void OnDatePickerClick(FlightDatePickerDayView view,
                                           FlightDatePickerDayInfo dayInfo, int rowIndex);

    public FlightLowPricePickerAdapter(Context context,
                                       List<FlightDatePickerActivity.ListItem> items) {
        super(context);
        setItems(items);
    }

    /**
     * One formatter builds both the lookup keys and the output of dateFormat, so keys built
     * through dateFormat match the lookups here.
     */
    private SimpleDateFormat _simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Keyed by yyyy-MM-dd date strings; setPriceData replaces the whole map.
     */
    private Map<String, Boolean> _priceIsLowestMap = new HashMap<String, Boolean>();
    private Map<String, Double> _priceMap = new HashMap<String, Double>();

    private void renderHeader(int position, ViewHolder viewHolder) {
        DateHeaderViewHolder holder = (DateHeaderViewHolder) viewHolder;
        FlightDatePickerActivity.ListItem item = getItem(position);

        if (null != item.headDate) {
            holder.tvYearMonth.setText(
                    String.format(Locale.getDefault(), "%d月", item.headDate.get(Calendar.MONTH) + 1));
            holder.tvYear.setText(
                    String.format(Locale.getDefault(), "/ %d", item.headDate.get(Calendar.YEAR)));
        } else {
            // A header with no date clears both texts so a reused view shows no old month.
            holder.tvYear.setText("");
            holder.tvYearMonth.setText("");
        }
    }

    private void renderDate(final int position, ViewHolder viewHolder) {
        DateViewHolder holder = (DateViewHolder) viewHolder;
        final FlightDatePickerActivity.ListItem item = getItem(position);

        ((ViewGroup) holder.convertView).removeAllViews();

        // ----add Placeholder Count day------
        for (int iCount = 0; iCount < 7; iCount++) {
            FlightDatePickerDayView printDayView = new FlightDatePickerDayView(mContext);
            ((ViewGroup) holder.convertView).addView(printDayView, iCount);
        }
        // The entry index selects the cell at the same index, so dayInfoList is expected to hold
        // at most seven entries; a null entry leaves its cell blank.
        int dateCount = item.dayInfoList.size();
        for (int index = 0; index < dateCount; index++) {
            final FlightDatePickerDayInfo dayInfo = item.dayInfoList.get(index);
            if (null != dayInfo) {
                final FlightDatePickerDayView dayView =
                        (FlightDatePickerDayView) ((ViewGroup) holder.convertView).getChildAt(index);
                dayView.printWithOutPrice(dayInfo);

                // Disabled days show only the date, with no price and no listener; because the
                // cells are new on each bind, no listener from an earlier bind remains.
                if (dayInfo.isEnabled()) {
                    // A date missing from either map passes null for that value.
                    dayView.fillPrice(dayInfo,
                            _priceMap.get(_simpleDateFormat.format(dayInfo.getCalendar().getTime())),
                            _priceIsLowestMap
                                    .get(_simpleDateFormat.format(dayInfo.getCalendar().getTime())));

                    dayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            OnDatePickerClick(dayView, dayInfo, position);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    public String dateFormat(Calendar date) {
        return _simpleDateFormat.format(date.getTime());
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView,
                                  ViewGroup parent) {
        // createViewHolder uses the same type test, so the casts inside renderHeader and
        // renderDate match the holder that was built.
        if (getItemViewType(position) == 0) {
            renderHeader(position, viewHolder);
        } else {
            renderDate(position, viewHolder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isHeader) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list reuse header views and week rows separately.
        return 2;
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater,
                                          ViewGroup viewGroup) {
        if (getItemViewType(position) == 0) {
            View convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.ft_calendar_head, viewGroup, false);
            DateHeaderViewHolder viewHolder = new DateHeaderViewHolder(convertView);
            return viewHolder;
        } else {
            // Week rows have no layout file; their day cells are added in renderDate.
            LinearLayout weekItem = new LinearLayout(mContext);
            weekItem.setOrientation(LinearLayout.HORIZONTAL);
            weekItem.setGravity(Gravity.CENTER);

            DateViewHolder viewHolder = new DateViewHolder(weekItem);

            return viewHolder;
        }
    }

    static class DateHeaderViewHolder extends ViewHolder {
        @BindView(R.id.tvYearMonth)
        TextView tvYearMonth;

        @BindView(R.id.tvYear)
        TextView tvYear;

        DateHeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    static class DateViewHolder extends ViewHolder {

        DateViewHolder(View convertView) {
            super(convertView);
            // Nothing is bound here, since the row's content is built in code.
            ButterKnife.bind(this, convertView);
        }
    }

    public void setPriceData(Map<String, Double> priceData, Map<String, Boolean> isLoadest) {
        // If either map is null the call is ignored and the previous prices stay; otherwise both
        // maps are taken by reference and the list redraws.
        if (null == priceData || null == isLoadest) {
            return;
        }
        _priceMap = priceData;
        _priceIsLowestMap = isLoadest;
        notifyDataSetChanged();
    }
}
