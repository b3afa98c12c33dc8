package com.velralio.myelong.ui.viewholder;

import android.content.Context;

import com.velralio.myelong.adapter.CollectionAdapter;
import com.velralio.myelong.entity.others.HotelCollection;

/**
 * A favourite international hotel row: the hotel row with the English name beside the name.
 */
public class CollectionGlobalHotelViewHolder extends CollectionHotelViewHolder {

    public CollectionGlobalHotelViewHolder(Context context, CollectionAdapter adapter,
                                           CollectionAdapter.CollectionClickListener clickListener, boolean editMode) {
        super(context, adapter, clickListener, editMode);
    }

    @Override
    public void bindData(HotelCollection collection, int position, boolean groupStart) {
        super.bindData(collection, position, groupStart);
        if (collection.hotelNameEn != null && collection.hotelNameEn.length() > 0) {
            hotelNameTv.setText(collection.hotelName + " " + collection.hotelNameEn);
        }
    }
}
