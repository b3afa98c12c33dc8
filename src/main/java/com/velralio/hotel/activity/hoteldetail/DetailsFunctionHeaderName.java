package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.utils.LbsUtils;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.utils.BDLocationManager;

/**
 * The details header's name block: hotel name, address with the traffic hint, the distance from
 * the user's last known location (once location may be read), and a tap on the address that
 * opens the hotel's map.
 */
public class DetailsFunctionHeaderName extends HotelDetailsModel implements View.OnClickListener {

    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private View addressLayout;
    /** Extra name texts the name request answers (e.g. the hotel's other-language name). */
    private String extraName;

    public DetailsFunctionHeaderName(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void initViews(boolean needRefreshData) {
        if (view == null) {
            return;
        }
        nameView = (TextView) view.findViewById(R.id.tv_hotel_name);
        addressView = (TextView) view.findViewById(R.id.hotel_detail_address);
        distanceView = (TextView) view.findViewById(R.id.hotel_details_hotel_distance);
        addressLayout = view.findViewById(R.id.rl_address);
        if (addressLayout != null) {
            addressLayout.setOnClickListener(this);
        }
        if (needRefreshData) {
            bindData();
        }
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bindData();
    }

    public void bindData() {
        if (response == null || nameView == null) {
            return;
        }
        String name = response.getName();
        nameView.setText(TextUtils.isEmpty(extraName) ? name : name + " " + extraName);
        if (addressView != null) {
            String traffic = response.getTrafficInfo();
            addressView.setText(TextUtils.isEmpty(traffic) ? response.getAddress() : response.getAddress() + " · " + traffic);
        }
        refreshDistance();
    }

    /** The name request's answer: "nameEn" (or "hotelNameEn") is shown after the name. */
    public void bindNameData(JSONObject object) {
        if (object == null) {
            return;
        }
        String en = object.getString("nameEn");
        extraName = en != null ? en : object.getString("hotelNameEn");
        bindData();
    }

    public void refreshView() {
        bindData();
    }

    /** Location permission granted: the distance can now be shown. */
    public void handlePermissionGranted() {
        refreshDistance();
    }

    private void refreshDistance() {
        if (distanceView == null || response == null) {
            return;
        }
        double lat = BDLocationManager.getInstance().getCachedLatitude();
        double lng = BDLocationManager.getInstance().getCachedLongitude();
        double hotelLat = parse(response.getBaiduLatitude());
        double hotelLng = parse(response.getBaiduLongitude());
        if ((lat == 0 && lng == 0) || (hotelLat == 0 && hotelLng == 0)) {
            distanceView.setVisibility(View.GONE);
            return;
        }
        double km = LbsUtils.getDistance(lng, lat, hotelLng, hotelLat);
        distanceView.setVisibility(View.VISIBLE);
        distanceView.setText(km < 1 ? "距您" + Math.round(km * 1000) + "米" : String.format("距您%.1f公里", km));
    }

    private static double parse(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the name block is on screen (the custom guide's step waits for it). */
    public boolean isHeaderVisible() {
        if (nameView == null || !nameView.isShown()) {
            return false;
        }
        Rect r = new Rect();
        return nameView.getGlobalVisibleRect(r);
    }

    @Override
    public void onClick(View v) {
        if (response == null || activity == null || activity.isWindowLocked()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("hotelId", response.getId());
        intent.putExtra("isFromWhere", 1);
        // the map shows the hotel it is handed (as the detailMap route hands it)
        HotelDetailsResponse hotel = new HotelDetailsResponse();
        hotel.setHotelId(response.getId());
        hotel.setHotelName(response.getName());
        hotel.setAddress(response.getAddress());
        hotel.setCityId(response.getCityId());
        hotel.setCityName(response.getCityName());
        hotel.setBaiduLatitude(parse(response.getBaiduLatitude()));
        hotel.setBaiduLongitude(parse(response.getBaiduLongitude()));
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotel);
        MapUtils.startHotelDetailsMap(activity, intent, activity.isGlobalHotel());
    }

    public float getNameHeight() {
        return nameView != null && nameView.getVisibility() == View.VISIBLE ? nameView.getMeasuredHeight() : 0;
    }

    public float getInfoHeight() {
        return addressLayout != null && addressLayout.getVisibility() == View.VISIBLE ? addressLayout.getMeasuredHeight() : 0;
    }
}
