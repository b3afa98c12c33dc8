/*
 * Backs a grid of same-room rate options for a breakfast upgrade, with one cell per Room in the
 * list passed at construction. getView reuses or inflates a cell and hands it to bindItem.
 * bindItem fills a breakfast label from the first day's price entry and an extra-cost tip, which
 * the activity formats with the room's currency. The highlighted cell follows the inherited
 * selectedPosition, which callers set through setSelectedPosition and read back through
 * getSelectedPosition.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelFillinUpgradeSameMoreRPGridAdapter extends BaseSelectionAdapter
{

    private List<Room> rooms;

    private BaseVolleyActivity activity;

    public HotelFillinUpgradeSameMoreRPGridAdapter(BaseVolleyActivity activity, List<Room> rooms)
    {
        this.activity = activity;
        this.rooms = rooms;
    }

    /**
     * Returns 0 when the room, its group info or the amount is missing, so a cell without pricing
     * data formats a zero price instead of failing.
     */
    private double getIncreaseAmount(Room room)
    {
        if (room == null || room.getRoomGroupInfo() == null
                || room.getIncreaseAmountString() == null)
        {
            return 0;
        }
        return room.getIncreaseAmountString().doubleValue();
    }

    @Override
    public void setSelectedPosition(int position)
    {
        // Only stores the index; cells keep their old background and triangle until the grid binds
        // them again.
        selectedPosition = position;
    }

    @Override
    public int getCount()
    {
        if (rooms != null)
        {
            return rooms.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        // A position at or past the end gives null rather than an exception.
        if (null != rooms && rooms.size() > position)
        {
            return rooms.get(position);
        }
        else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        RelativeLayout layout = null;
        if (convertView == null)
        {
            // The cell is inflated without a parent, so layout attributes on the XML root are not
            // applied here.
            layout = (RelativeLayout) (LayoutInflater.from(activity).inflate(
                    R.layout.ih_hotel_fillin_upgrade_samemore_rp_item, null));
        }
        else
        {
            layout = (RelativeLayout) convertView;
        }
        // Guards against a null or empty list before bindItem indexes into it.
        if (rooms != null && rooms.size() >= 1)
        {
            bindItem(layout, position);
        }
        return layout;

    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    protected void bindItem(RelativeLayout layout, final int index)
    {
        RelativeLayout layout_gro = (RelativeLayout) layout.findViewById(R.id.container);
        TextView text = (TextView) layout.findViewById(R.id.text);
        TextView tip = (TextView) layout.findViewById(R.id.tip);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        Room room = rooms.get(index);
        text.setText(getBreakfastText(room));
        String tip_info = "";
        // The tip stays empty when the room has no currency; the amount is only formatted when a
        // currency is present.
        if (!HotelUtils.isEmptyObject(room.getIncreaseAmountCurrency()))
        {
            double price = getIncreaseAmount(room);
            tip_info = activity.formatPrice2(price,
                    room.getIncreaseAmountCurrency());
        }
        tip.setText(tip_info);
        image.setVisibility(View.VISIBLE);
        // The selected cell gets the blue background and the selected triangle, and every other
        // cell gets the gray background and the normal triangle, so each bind resets both images
        // on a recycled cell.
        if (selectedPosition == index)
        {
            layout_gro
                    .setBackgroundResource(R.drawable.ih_hotel_fillin_upgrade_samemore_rp_bluebg_new);
            image.setImageResource(R.drawable.ih_hotel_fillin_triangle_select);
        }
        else
        {
            layout_gro
                    .setBackgroundResource(R.drawable.ih_hotel_fillin_upgrade_samemore_rp_gray_f8f8f8);
            image.setImageResource(R.drawable.ih_hotel_fillin_triangle_nomal);
        }
    }

    /**
     * Reads only the first entry of DayPrices. Returns an empty string when there are no day
     * prices, the entry is null or it reports no breakfast. Otherwise the count maps to a label:
     * for example, 0 gives the no-breakfast label, 2 the double-breakfast label and 5 falls into
     * the more-than-three label.
     */
    private String getBreakfastText(Room room)
    {
        String breakText = "";
        if (room.DayPrices != null && room.DayPrices.size() > 0)
        {
            ProductDayPriceInfo dayPriceInfo = room.DayPrices.get(0);
            if (dayPriceInfo != null && dayPriceInfo.isHasBreakFast())
            {
                if (dayPriceInfo.getBreakFastNumber() < 1)
                {
                    breakText = "不含早";
                }
                else if (dayPriceInfo.getBreakFastNumber() == 1)
                {
                    breakText = "升级单早";
                }
                else if (dayPriceInfo.getBreakFastNumber() == 2)
                {
                    breakText = "升级双早";
                }
                else if (dayPriceInfo.getBreakFastNumber() == 3)
                {
                    breakText = "升级三早";
                }
                else if (dayPriceInfo.getBreakFastNumber() > 3)
                {
                    breakText = "升级多早";
                }
            }
        }
        return breakText;
    }

}
