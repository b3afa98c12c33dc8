package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.SeasonCardDetail;

import java.util.List;

/** The season card's rights in the order details window, one name (and its description) a row. */
public class HotelOrderDetailSeasonCardRightAdapter extends BaseAdapter {
    private final Context context;
    private final List<SeasonCardDetail.ScRightDetail> rights;

    public HotelOrderDetailSeasonCardRightAdapter(Context context, List<SeasonCardDetail.ScRightDetail> rights) {
        this.context = context;
        this.rights = rights;
    }

    @Override
    public int getCount() {
        return rights.size();
    }

    @Override
    public SeasonCardDetail.ScRightDetail getItem(int position) {
        return rights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SeasonCardDetail.ScRightDetail right = getItem(position);
        view.setText(right.rightDesc == null ? right.rightName : right.rightName + "\n" + right.rightDesc);
        return view;
    }
}
