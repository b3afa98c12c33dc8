/*
 * Lists saved hotel collections newest first, grouped under relative time labels, with an edit
 * mode for multi-selection. updateCollections merges new items, sorts them, assigns each a label
 * in updateTimeDescriptions and refreshes; getView then marks the first row of each label group so
 * the row can show a header. Global hotels and other hotels are drawn by two view holder classes,
 * each of which is itself the row view. Checked state lives on the HotelCollection objects, and
 * the CollectionClickListener is told whether all items are checked.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.myelong.entity.others.HotelCollection;
import com.velralio.myelong.enumerations.CollectionBusType;
import com.velralio.myelong.ui.viewholder.CollectionGlobalHotelViewHolder;
import com.velralio.myelong.ui.viewholder.CollectionHotelViewHolder;
import com.velralio.myelong.utils.CalendarUtils;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    private Context context;
    private List<HotelCollection> collections;
    private CollectionClickListener clickListener;
    private boolean editMode;

    public CollectionAdapter(Context context, CollectionClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        collections = new ArrayList<>();
    }

    /**
     * Null or empty input is swapped for an empty list; isClear decides whether the items replace
     * or extend the current ones. Sorting must run before labelling, since isNewTimeGroup compares
     * each row's label with the row above.
     */
    public void updateCollections(List<HotelCollection> collections, boolean isClear) {
        if (MyElongUtils.isListEmpty(collections)) {
            collections = new ArrayList<>();
        }
        if (isClear) {
            this.collections.clear();
        }
        this.collections.addAll(collections);
        Collections.sort(this.collections, new SortByCollectionTime());
        updateTimeDescriptions();
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode unchecks everything, which also refreshes the list; entering it only
     * refreshes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!this.editMode) {
            setAllChecked(false);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllChecked() {
        for (HotelCollection collection : collections) {
            if (!collection.isChecked) {
                return false;
            }
        }
        return true;
    }

    public boolean isAnyChecked() {
        for (HotelCollection collection : collections) {
            if (collection.isChecked) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int i) {
        return collections.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotelCollection collection = (HotelCollection) getItem(i);
        // Relies on timeDesc having been set by updateTimeDescriptions for this row and the one
        // above.
        boolean created = isNewTimeGroup(i, collection);
        if (CollectionBusType.BUS_TYPE_GLOBAL_HOTEL.getValue().equals(collection.busiLine)) {
            // No view, or a recycled view of the other holder type, is replaced with a new holder,
            // because global and other hotels share one list.
            if (view == null || !(view instanceof CollectionGlobalHotelViewHolder)) {
                view = new CollectionGlobalHotelViewHolder(context, this, clickListener, editMode);
            }
            CollectionGlobalHotelViewHolder viewHolder = (CollectionGlobalHotelViewHolder) view;
            viewHolder.setEditType(editMode);
            viewHolder.bindData(collection, i, created);
        } else {
            if (view == null || !(view instanceof CollectionHotelViewHolder)) {
                view = new CollectionHotelViewHolder(context, this, clickListener, editMode);
            }
            CollectionHotelViewHolder viewHolder = (CollectionHotelViewHolder) view;
            viewHolder.setEditType(editMode);
            viewHolder.bindData(collection, i, created);
        }
        return view;
    }

    /**
     * Labels use strict comparisons against the start of each day: later than today's midnight is
     * today, later than yesterday's is yesterday, then thresholds at 7, 30, 90 and 365 days back.
     * For example, an item saved 10 days ago is not after the start of the day 7 days back but is
     * after the one 30 days back, so it gets 一周前.
     */
    public void updateTimeDescriptions() {
        if (!MyElongUtils.isListEmpty(collections)) {
            boolean allChecked = true;
            for (HotelCollection hotelCollection : collections) {
                if (hotelCollection.collectionTime > getDayStartMillis(0)) {
                    hotelCollection.timeDesc = "今天";
                } else if (hotelCollection.collectionTime > getDayStartMillis(-1)) {
                    hotelCollection.timeDesc = "昨天";
                } else if (hotelCollection.collectionTime > getDayStartMillis(-7)) {
                    hotelCollection.timeDesc = "近一周";
                } else if (hotelCollection.collectionTime > getDayStartMillis(-30)) {
                    hotelCollection.timeDesc = "一周前";
                } else if (hotelCollection.collectionTime > getDayStartMillis(-30 * 3)) {
                    hotelCollection.timeDesc = "一个月前";
                } else if (hotelCollection.collectionTime > getDayStartMillis(-365)) {
                    hotelCollection.timeDesc = "三个月前";
                } else {
                    hotelCollection.timeDesc = "一年前";
                }
                if (!hotelCollection.isChecked) {
                    allChecked = false;
                }
            }
            // Reports the combined checked state once labels are refreshed; it is skipped for an
            // empty list, and clickListener must be non-null.
            clickListener.onAllCheckedChanged(allChecked);
        }
    }

    /**
     * The first row always starts a group; any other row starts one only when its label differs
     * from the previous row's.
     */
    private boolean isNewTimeGroup(int position, HotelCollection collection) {
        if (position == 0) {
            return true;
        }
        HotelCollection collectionBefore = collections.get(position - 1);
        return !collection.timeDesc.equals(collectionBefore.timeDesc);
    }

    /**
     * Midnight of the day offset from today by days; -1 gives yesterday at 00:00:00.000 in the
     * calendar returned by CalendarUtils.
     */
    private long getDayStartMillis(int days) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void setAllChecked(boolean checked) {
        for (HotelCollection collection : collections) {
            collection.isChecked = checked;
        }
        notifyDataSetChanged();
    }

    class SortByCollectionTime implements Comparator<HotelCollection> {
        @Override
        public int compare(HotelCollection o1, HotelCollection o2) {
            if (o1.collectionTime == o2.collectionTime) {
                return 0;
            }
            // Descending by time; comparing instead of subtracting the longs avoids overflow when
            // the difference exceeds the int range.
            return o1.collectionTime > o2.collectionTime ? -1 : 1;
        }
    }

    public interface CollectionClickListener {
        void onItemClick(HotelCollection collection);

        void onItemLongClick(HotelCollection collection);

        void onEditModeChanged(boolean editMode);

        void onAllCheckedChanged(boolean allChecked);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the rows shown but trigger
     * no refresh.
     */
    public List<HotelCollection> getCollections() {
        return collections;
    }
}
