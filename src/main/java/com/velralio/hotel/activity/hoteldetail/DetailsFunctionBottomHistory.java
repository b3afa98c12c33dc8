package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.GetBrowseHistoryResp;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

/**
 * "Recently viewed" on the details page: the user's browse history (getMemBrowseHistory) less the
 * hotel on screen; a tap opens that hotel's details. Hidden when nothing else was viewed.
 */
public class DetailsFunctionBottomHistory extends HotelDetailsModel {

    private static final int MAX_SHOWN = 5;

    private LinearLayout historyLayout;
    private boolean initialized;

    public DetailsFunctionBottomHistory(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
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
        if (historyLayout == null) {
            historyLayout = new LinearLayout(activity);
            historyLayout.setOrientation(LinearLayout.VERTICAL);
            historyLayout.setVisibility(View.GONE);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(historyLayout);
            }
        }
    }

    public LinearLayout getHistoryLayout() {
        return historyLayout;
    }

    public void bindHistory(HotelDetailsResponseNew details, GetBrowseHistoryResp history) {
        this.response = details;
        if (historyLayout == null) {
            return;
        }
        historyLayout.removeAllViews();
        String current = details == null ? null : details.getId();
        int shown = 0;
        if (history != null && history.getHotels() != null) {
            for (final GetBrowseHistoryResp.Hotel hotel : history.getHotels()) {
                if (hotel == null || hotel.hotelId == null || hotel.hotelId.equals(current) || shown >= MAX_SHOWN) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setText(hotel.hotelName + (hotel.lowestPrice > 0 ? "  ¥" + Math.round(hotel.lowestPrice) + "起" : ""));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, HotelDetailsActivity.class);
                        intent.putExtra("HotelId", hotel.hotelId);
                        activity.startActivity(intent);
                    }
                });
                historyLayout.addView(row);
                shown++;
            }
        }
        historyLayout.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }
}
