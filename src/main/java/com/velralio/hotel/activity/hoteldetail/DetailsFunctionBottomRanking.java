package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelRenQiRankingListActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.utils.HotelUtils;

public class DetailsFunctionBottomRanking extends HotelDetailsModel implements View.OnClickListener {

    public static final int REQUEST_CODE_RANKING = 86;

    private TextView rankingView;
    private boolean initialized;

    public DetailsFunctionBottomRanking(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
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
        if (rankingView == null) {
            rankingView = new TextView(activity);
            rankingView.setMinHeight(HotelUtils.dip2px(44));
            rankingView.setGravity(Gravity.CENTER_VERTICAL);
            rankingView.setPadding(HotelUtils.dip2px(16), 0, HotelUtils.dip2px(16), 0);
            rankingView.setOnClickListener(this);
            ((ViewGroup) view).addView(rankingView);
        }
        bind();
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bind();
    }

    public int getRankingHeight() {
        return rankingView != null && rankingView.getVisibility() == View.VISIBLE ? rankingView.getHeight() : 0;
    }

    private void bind() {
        if (rankingView == null) {
            return;
        }
        if (response == null || response.getCityName() == null) {
            rankingView.setVisibility(View.GONE);
            return;
        }
        rankingView.setVisibility(View.VISIBLE);
        rankingView.setText(response.getCityName() + "人气榜");
    }

    @Override
    public void onClick(View v) {
        if (response == null) {
            return;
        }
        Intent intent = new Intent(activity, HotelRenQiRankingListActivity.class);
        intent.putExtra("cityId", response.getCityId());
        intent.putExtra("cityName", response.getCityName());
        activity.startActivityForResult(intent, REQUEST_CODE_RANKING);
    }
}
