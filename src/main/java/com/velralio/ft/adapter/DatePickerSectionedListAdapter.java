/*
 * Wraps FlightLowPricePickerAdapter in a sectioned date list: header slots get a blank View, and
 * other positions are mapped back before being passed to the wrapped adapter. Date formatting,
 * items and price data all pass straight through to that adapter.
 */
package com.velralio.ft.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.ft.activity.FlightDatePickerActivity;
import com.velralio.ft.base.adapter.BaseSectionedListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DatePickerSectionedListAdapter extends BaseSectionedListAdapter {


    /**
     * The same adapter handed to super, kept with its concrete type so dateFormat and setItems
     * need no cast.
     */
    private FlightLowPricePickerAdapter adapter;

    public DatePickerSectionedListAdapter(Context context, FlightLowPricePickerAdapter mAdapter) {
        super(context, mAdapter, 0, 0);
        this.adapter = mAdapter;
    }

    public String dateFormat(Calendar date) {
        return adapter.dateFormat(date);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeaderPosition(position)) {
            if (null == convertView) {
                convertView = new View(parent.getContext());
            }
            return convertView;
        }
        return mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
    }

    /**
     * Goes through mBaseAdapter with a cast; the wrapped adapter ignores the call when either map
     * is null and otherwise redraws.
     */
    public void setPriceData(Map<String, Double> priceMap, Map<String, Boolean> priceIsLowestMap) {
        ((FlightLowPricePickerAdapter) mBaseAdapter).setPriceData(priceMap, priceIsLowestMap);
    }

    public void setItems(List<FlightDatePickerActivity.ListItem> items) {
        adapter.setItems(items);
    }

    /**
     * Each position becomes a section with an empty title, in the order given.
     */
    public void setPinnedPosition(Integer... sectioPositions) {
        List<Section> sections = new ArrayList<Section>();
        for (Integer sectoinposition : sectioPositions) {
            sections.add(new Section(sectoinposition, ""));
        }
        setSections(sections.toArray(new Section[sections.size()]));
    }
}
