/*
 * Lists breakfast upgrade choices for the booking bill, one row per Room, with a round check mark
 * showing the current choice. bindItem fills each row with a breakfast label from the first day's
 * price and an extra cost formatted as a bare number. It also wires the check mark and the whole
 * row to report the row's position to the UpgradeBreakfast listener. A click only reports the
 * position; the check mark moves only after setSelectedPosition is called and the row is bound
 * again.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 升级账单显示早餐选择的适配器
 *
 */
public class HotelFillinUpgradeSameMoreridAdapter extends BaseSelectionAdapter
{
    private List<Room> rooms;
    private BaseVolleyActivity activity;
    /**
     * Receives row taps; while it is null, taps do nothing.
     */
    private UpgradeBreakfast breakfastListener;

    public HotelFillinUpgradeSameMoreridAdapter(BaseVolleyActivity activity, List<Room> rooms)
    {
        this.activity = activity;
        this.rooms = rooms;
    }

    private double getIncreaseAmount(Room room)
    {
        // Returns 0 when the room, its group info or the amount is missing, so the row still gets
        // a formatted number.
        if (room == null || room.getRoomGroupInfo() == null || room.getIncreaseAmountString() == null)
        {
            return 0;
        }
        return room.getIncreaseAmountString().doubleValue();
    }

    @Override
    public int getCount()
    {
        return rooms != null ? rooms.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        RelativeLayout layout = null;
        if (convertView == null)
        {
            // The row is inflated without a parent, so layout attributes on the XML root are not
            // applied here.
            layout = (RelativeLayout) (LayoutInflater.from(activity).inflate(R.layout.ih_hotel_fillin_upgrade_samemore_rp_item_new, null));
        }
        else
        {
            layout = (RelativeLayout) convertView;
        }
        if (rooms != null && rooms.size() >= 1)
        {
            bindItem(layout, position);
        }
        return layout;
    }

    public void setBreakfastListener(UpgradeBreakfast listener)
    {
        this.breakfastListener = listener;
    }

    @Override
    public void setSelectedPosition(int position)
    {
        // Only stores the index and triggers no redraw.
        selectedPosition = position;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    protected void bindItem(RelativeLayout layout, final int position)
    {
        RelativeLayout container = layout.findViewById(R.id.container);
        TextView txtBreakFastNumber = layout.findViewById(R.id.text);
        TextView txtAdditionalCost = layout.findViewById(R.id.tip);
        TextView radioButton = layout.findViewById(R.id.checkBox);

        Room room = rooms.get(position);
        txtBreakFastNumber.setText(getBreakfastText(room));
        String strCost = "";
        // The cost stays blank when the room has no currency. Unlike the grid adapter above,
        // MathUtils.formatPrice receives only the number, so no currency appears in the text.
        if (!HotelUtils.isEmptyObject(room.getIncreaseAmountCurrency()))
        {
            double price = getIncreaseAmount(room);
            strCost = MathUtils.formatPrice(price);
        }
        txtAdditionalCost.setText(strCost);

        // Every bind sets one of the two backgrounds, so a recycled row never keeps the previous
        // row's check mark.
        if (selectedPosition == position)
        {
            radioButton.setBackgroundResource(R.drawable.ih_checkbox_circle_selected);
        }
        else
        {
            radioButton.setBackgroundResource(R.drawable.ih_checkbox_circle_normal);
        }

        // position is captured per bind, and a recycled row gets new listeners that replace the
        // old ones, so taps always report the row's current position.
        radioButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The enter and exit calls bracket the handler for click instrumentation; keep
                // them paired if the body changes.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (breakfastListener != null)
                {
                    breakfastListener.onUpgradeSelected(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Does the same as the check mark, so tapping anywhere in the row reports the selection.
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (breakfastListener != null)
                {
                    breakfastListener.onUpgradeSelected(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Uses only the first DayPrices entry and returns an empty string when breakfast is not
     * reported. For example, a count of 0 with breakfast flagged gives the no-breakfast label, and
     * a count of 3 gives the three-breakfast label.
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

    /**
     * Callback for row taps; it receives the tapped row's index into the rooms list.
     */
    public interface UpgradeBreakfast
    {
        void onUpgradeSelected(int position);
    }
}
