package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelAPIUtils;
import com.velralio.hotel.utils.HotelUtils;

/**
 * Nearby hotels at the bottom of the details page: asks hotelDetailNearbyHotelList for the hotel
 * and dates on screen (answer tag 12, which the page hands back to setRecommendHotels) and lists
 * them nearest first with their lowest price; a tap opens that hotel.
 */
public class DetailsFunctionBottomERecommand extends HotelDetailsModel {

    /** Tag of the nearby request; the page's answer switch reads it. */
    public static final int TAG_NEARBY = 12;
    private static final int MAX_SHOWN = 10;

    private LinearLayout recommendLayout;
    private boolean initialized;
    private HotelListResponse hotels;

    public DetailsFunctionBottomERecommand(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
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
        if (recommendLayout == null) {
            recommendLayout = new LinearLayout(activity);
            recommendLayout.setOrientation(LinearLayout.VERTICAL);
            recommendLayout.setVisibility(View.GONE);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(recommendLayout);
            }
        }
    }

    public LinearLayout getRecommendLayout() {
        return recommendLayout;
    }

    public void requestRecommend() {
        HotelInfoRequestParam param = activity.getRequestParam();
        JSONObject json = new JSONObject();
        json.put("hotelId", param != null && param.HotelId != null ? param.HotelId : response == null ? null : response.getId());
        if (param != null && param.CheckInDate != null && param.CheckOutDate != null) {
            json.put("checkInDate", DateTimeUtils.toDateString(param.CheckInDate));
            json.put("checkOutDate", DateTimeUtils.toDateString(param.CheckOutDate));
        }
        json.put("pageSize", MAX_SHOWN);
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        option.setTag(TAG_NEARBY);
        activity.requestHttp(option, HotelAPIUtils.getNearbyHotelListApi(activity.isGlobalHotel()), StringResponse.class, false);
    }

    public void setRecommendHotels(HotelListResponse response) {
        this.hotels = response;
        refresh();
    }

    public void refresh() {
        if (recommendLayout == null) {
            return;
        }
        recommendLayout.removeAllViews();
        if (hotels == null || hotels.getHotelList() == null || hotels.getHotelList().isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        for (final HotelListItem item : hotels.getHotelList()) {
            TextView row = new TextView(activity);
            row.setText(item.getHotelName() + "  ¥" + Math.round(item.getLowestPrice()) + "起");
            row.setMinHeight(HotelUtils.dip2px(44));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(HotelUtils.dip2px(16), 0, HotelUtils.dip2px(16), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HotelDetailsActivity.class);
                    intent.putExtra("hotelId", item.getHotelId());
                    activity.startActivity(intent);
                }
            });
            recommendLayout.addView(row);
        }
        recommendLayout.setVisibility(View.VISIBLE);
    }

    public void hideRecommend() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }
}
