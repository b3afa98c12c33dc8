package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.hotel.utils.HotelUtils;

import java.util.HashMap;
import java.util.List;

/** The orders looked up without login: hotel, stay dates, state and amount per row. */
public class HotelOrderListUnLoginAdapter extends HotelTextListAdapter<HashMap<String, Object>> {

    public interface FilterTypeListen {
        int getFilterType();
    }

    private FilterTypeListen filterTypeListener;
    /** The page's own list: the page changes it, then notifies. */
    private final List<HashMap<String, Object>> orders;

    public HotelOrderListUnLoginAdapter(Context context, List<HashMap<String, Object>> orders) {
        super(context, orders);
        this.orders = orders;
    }

    @Override
    public void notifyDataSetChanged() {
        if (orders != null) {
            items.clear();
            items.addAll(orders);
        }
        super.notifyDataSetChanged();
    }

    public void setFilterTypeListener(FilterTypeListen listener) {
        this.filterTypeListener = listener;
    }

    @Override
    protected CharSequence getText(HashMap<String, Object> order) {
        StringBuilder text = new StringBuilder(String.valueOf(order.get("HotelName")));
        // the kept dates are in the services' form ("/Date(millis+0800)/")
        text.append('\n').append(HotelUtils.formatDate("yyyy-MM-dd", String.valueOf(order.get("ArriveDate"))))
                .append(" - ").append(HotelUtils.formatDate("yyyy-MM-dd", String.valueOf(order.get("LeaveDate"))));
        // The state is named only while the list shows all states; a filtered list is all one state.
        if (filterTypeListener == null || filterTypeListener.getFilterType() == 0) {
            text.append("  ").append(order.get("StateName"));
        }
        text.append("  \u00a5").append(order.get("SumPrice"));
        return text;
    }
}
