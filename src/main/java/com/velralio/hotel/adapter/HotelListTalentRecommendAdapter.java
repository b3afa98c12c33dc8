package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;

public class HotelListTalentRecommendAdapter extends BaseAdapter {

    private final Activity activity;
    private final HotelListResponse response;
    private final int themeId;

    public HotelListTalentRecommendAdapter(Activity activity, HotelListResponse response, int themeId) {
        this.activity = activity;
        this.response = response;
        this.themeId = themeId;
    }

    @Override
    public int getCount() {
        return response.getHotelList() == null ? 0 : response.getHotelList().size();
    }

    @Override
    public HotelListItem getItem(int position) {
        return response.getHotelList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        HotelListItem item = getItem(position);
        double price = response.isShowSubCouponPrice() ? item.getLowestPriceSubCoupon() : item.getLowestPrice();
        view.setText(item.getHotelName() + "  ¥" + Math.round(price));
        view.setTag(themeId);
        return view;
    }
}
