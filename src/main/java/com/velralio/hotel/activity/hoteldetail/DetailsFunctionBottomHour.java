package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6Rp;

import java.util.List;

/**
 * Hour rooms in the details page's bottom part: the hour-room products of the room products
 * answer (room type mode 1), one row each with its name and price; hidden when there are none.
 */
public class DetailsFunctionBottomHour extends HotelDetailsModel {

    /** Room type mode of hour rooms in the room products request. */
    public static final int MODE_HOUR_ROOM = 1;

    private LinearLayout hourLayout;
    private boolean initialized;

    public DetailsFunctionBottomHour(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        if (hourLayout == null) {
            hourLayout = new LinearLayout(activity);
            hourLayout.setOrientation(LinearLayout.VERTICAL);
            hourLayout.setVisibility(View.GONE);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(hourLayout);
            }
        }
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        if (response != null && (response.getHourRoomTypes() == null || response.getHourRoomTypes().isEmpty())) {
            hideHourRooms();
        }
    }

    public void updateRoomList(List<HotelProductInfoV6Rp> products, int roomTypeMode) {
        if (hourLayout == null) {
            return;
        }
        if (roomTypeMode != MODE_HOUR_ROOM || products == null || products.isEmpty()) {
            hideHourRooms();
            return;
        }
        hourLayout.removeAllViews();
        for (HotelProductInfoV6Rp product : products) {
            TextView row = new TextView(activity);
            double price = product.getPrice() == null ? 0 : product.getPrice().getPriceDouble();
            row.setText(product.getName() + "  ¥" + Math.round(price));
            hourLayout.addView(row);
        }
        hourLayout.setVisibility(View.VISIBLE);
    }

    public void hideHourRooms() {
        if (hourLayout != null) {
            hourLayout.removeAllViews();
            hourLayout.setVisibility(View.GONE);
        }
    }

    public float getBottomHourHeight() {
        return hourLayout != null && hourLayout.getVisibility() == View.VISIBLE ? hourLayout.getMeasuredHeight() : 0;
    }

    public float getBottomHourFullHeight() {
        return getBottomHourHeight();
    }
}
