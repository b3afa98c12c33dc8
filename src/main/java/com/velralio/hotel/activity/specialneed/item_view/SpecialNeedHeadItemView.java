/*
 * Shows the static header row of the special-need list; onBindView does nothing because the header
 * layout shows no per-item data, so the SpecialNeedHeadItem is never read.
 */
package com.velralio.hotel.activity.specialneed.item_view;

import androidx.annotation.NonNull;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.specialneed.item.SpecialNeedHeadItem;
import com.velralio.hotel.recyclerview.MultiItemView;
import com.velralio.hotel.recyclerview.ViewHolder;

public class SpecialNeedHeadItemView extends MultiItemView<SpecialNeedHeadItem> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.ih_activity_special_need_header_item;
    }

    @Override
    public void onBindView(@NonNull ViewHolder holder, @NonNull SpecialNeedHeadItem item, int position) {

    }
}
