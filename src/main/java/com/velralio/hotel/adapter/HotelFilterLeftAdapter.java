/*
 * Feeds the left column of a filter panel, one row per HotelSearchChildDataInfo. Each row shows
 * the item's name, a red dot when something beneath it is picked, and a highlighted background for
 * the current category. Each getView first reads the new-filter switch, then builds or reuses an
 * ItemView whose layout depends on that switch. It then styles the row from the item's selection
 * state and the adapter's selectedPosition. updateItems replaces or extends the backing list in
 * place and refreshes the view.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterLeftAdapter extends BaseAdapter
{
    private ArrayList<HotelSearchChildDataInfo> items;

    private Context context;

    private int selectedPosition;
    private boolean isNewStyle;

    public HotelFilterLeftAdapter(Context context,
            ArrayList<HotelSearchChildDataInfo> items)
    {
        this.context = context;
        // The list is kept by reference, so updateItems changes the caller's list as well.
        this.items = items;
    }

    class ItemView extends RelativeLayout
    {
        public TextView titleView;

        public ImageView redPointView;

        public RelativeLayout itemLayout;

        public ItemView(Context context)
        {
            super(context);
            // isNewStyle must already be set by getView before this constructor runs. The layout
            // is chosen only once, so a reused row keeps the layout it was built with even if the
            // switch later changes.
            if (isNewStyle && HotelUtils.isGlobalEnvironment(HotelFilterLeftAdapter.this.context))
            {
                LayoutInflater.from(context).inflate(R.layout.ih_hotelfilterleft_view_987, this);
            }
            else
            {
                LayoutInflater.from(context).inflate(R.layout.ih_hotelfilterleft_view, this);
            }
            initViews();
        }

        private void initViews()
        {
            titleView = (TextView) findViewById(R.id.value_tv);
            redPointView = (ImageView) findViewById(R.id.hotel_filter_redpoint);
            itemLayout = (RelativeLayout) findViewById(R.id.itemlayout);
        }

    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // This must be set before any ItemView is created, because the ItemView constructor reads
        // it to pick the layout.
        isNewStyle = ABTUtils.isNewFilterEnabled();
        ItemView itemView;
        if (convertView == null)
        {
            itemView = new ItemView(context);
        }
        else
        {
            itemView = (ItemView) convertView;
        }

        HotelSearchChildDataInfo info = items.get(position);
        itemView.titleView.setText(info.getName());
        if (position == selectedPosition)
        {
            itemView.titleView.setSelected(true);
        }
        else
        {
            itemView.titleView.setSelected(false);
        }
        // The dot shows only for a non-leaf entry that has a selected leaf beneath it; leaves
        // never show it.
        itemView.redPointView
                .setVisibility(info.isLeaf() || !info.hasSelectedLeaf() ? View.INVISIBLE
                        : View.VISIBLE);
        if (isNewStyle)
        {
            // The background is white only when the item is selected and is also the current row;
            // otherwise it uses the style's background colour.
            itemView.itemLayout
                    .setBackgroundResource(info.isSelect() && position == selectedPosition ? R.color.ih_common_white
                            : R.color.ih_hotel_F3F5F8);
        }
        else
        {
            itemView.itemLayout
                    .setBackgroundResource(info.isSelect() && position == selectedPosition ? R.color.ih_common_white
                            : R.color.ih_color_efefef);
        }

        // When a tag is present it must be a FilterItemResult for this cast to work. The event is
        // recorded on each bind of a selected row with type id 1033, so redrawing that row records
        // it again.
        if (info.isSelect() && info.getTag() != null && ((FilterItemResult) info.getTag()).getTypeId() == 1033)
        {
            HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "aroundme");
        }

        return itemView;
    }

    public void updateItems(List<HotelSearchChildDataInfo> list, boolean isClean)
    {
        // When isClean is false, the list is cleared first, so the call replaces its contents;
        // when true, the new items are appended. For example, with items [A,B] and list [C], false
        // gives [C] and true gives [A,B,C].
        if (!isClean)
            items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position)
    {
        // Triggers no refresh; the rows restyle only when getView runs again.
        selectedPosition = position;
    }
}
