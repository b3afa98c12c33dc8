/*
 * Wraps FlightCustomCitySelectAdapter in a sectioned list whose section positions come from
 * setPinnedPosition. Section-header slots are filled with an empty View, and every other position
 * is mapped back to the wrapped adapter's own position before the call is passed on.
 */
package com.velralio.ft.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.ft.base.adapter.BaseSectionedListAdapter;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CitySectionedListAdapter extends BaseSectionedListAdapter implements LetterSelectedListener {


    public CitySectionedListAdapter(Context context, FlightCustomCitySelectAdapter mAdapter) {
        super(context, mAdapter, 0, 0);
    }

    @Override
    public int getPositionForSection(String key) {
        // Letter lookup is answered by the wrapped adapter, cast back to the type the constructor
        // takes.
        return ((FlightCustomCitySelectAdapter) mBaseAdapter).getPositionForSection(key);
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

    public void setPinnedPosition(Integer... sectioPositions) {
        List<Section> sections = new ArrayList<Section>();
        for (Integer sectoinposition : sectioPositions) {
            // Each position becomes a section with an empty title; passing no positions sets an
            // empty section array.
            sections.add(new Section(sectoinposition, ""));
        }
        setSections(sections.toArray(new Section[sections.size()]));
    }
}
