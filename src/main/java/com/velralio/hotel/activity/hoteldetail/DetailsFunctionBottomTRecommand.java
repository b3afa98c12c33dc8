package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.GetHotelDetailsRecommendResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelAPIUtils;

public class DetailsFunctionBottomTRecommand extends HotelDetailsModel {

    private LinearLayout recommendLayout;
    private TextView nonMemberView;
    private boolean initialized;
    private String nonMemberContent;
    private GetHotelDetailsRecommendResponse recommendData;

    public DetailsFunctionBottomTRecommand(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void init() {
        if (initialized || !(view instanceof ViewGroup)) {
            return;
        }
        initialized = true;
        if (recommendLayout == null) {
            recommendLayout = new LinearLayout(activity);
            recommendLayout.setOrientation(LinearLayout.VERTICAL);
            recommendLayout.setVisibility(View.GONE);
            ((ViewGroup) view).addView(recommendLayout);
        }
    }

    public LinearLayout getRecommendLayout() {
        return recommendLayout;
    }

    public void setNonMemberContent(String nonMemberContent) {
        this.nonMemberContent = nonMemberContent;
        refresh();
    }

    public void requestRecommend(HotelInfoRequestParam param, int tag, String hotelId) {
        JSONObject json = new JSONObject();
        json.put("hotelId", hotelId != null ? hotelId : param != null ? param.HotelId : null);
        if (param != null && param.CheckInDate != null && param.CheckOutDate != null) {
            json.put("checkInDate", DateTimeUtils.toDateString(param.CheckInDate));
            json.put("checkOutDate", DateTimeUtils.toDateString(param.CheckOutDate));
            json.put("cityId", param.CityID);
        }
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        option.setTag(tag);
        activity.requestHttp(option, HotelAPIUtils.getTCDetailListApi(activity.isGlobalHotel()), StringResponse.class, false);
    }

    public void setRecommendData(GetHotelDetailsRecommendResponse recommendData) {
        this.recommendData = recommendData;
        refresh();
    }

    public void refresh() {
        if (recommendLayout == null) {
            return;
        }
        recommendLayout.removeAllViews();
        if (recommendData == null || recommendData.getHotelList() == null || recommendData.getHotelList().isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        if (nonMemberContent != null && nonMemberContent.length() > 0) {
            nonMemberView = new TextView(activity);
            nonMemberView.setText(nonMemberContent);
            recommendLayout.addView(nonMemberView);
        }
        for (final HotelListItem item : recommendData.getHotelList()) {
            TextView row = new TextView(activity);
            row.setText(item.getHotelName() + "  ¥" + Math.round(item.getLowestPrice()) + "起");
            row.setOnClickListener(v -> {
                Intent intent = new Intent(activity, HotelDetailsActivity.class);
                intent.putExtra("hotelId", item.getHotelId());
                activity.startActivity(intent);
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
