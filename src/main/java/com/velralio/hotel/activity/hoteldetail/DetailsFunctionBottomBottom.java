package com.velralio.hotel.activity.hoteldetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

/**
 * The foot of the details page: the hotel's notes from the foot request (its "tips" text, else
 * the details' booking tip) and the price explanation from the content resource. A failed foot
 * request hides the notes; the price explanation stays.
 */
public class DetailsFunctionBottomBottom extends HotelDetailsModel {

    private LinearLayout footLayout;
    private TextView tipsView;
    private TextView priceDetailView;
    private View headerView;
    private boolean initialized;
    private String footTips;

    public DetailsFunctionBottomBottom(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** The page's header part; the foot is built in the bottom part after it. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        if (footLayout == null) {
            footLayout = new LinearLayout(activity);
            footLayout.setOrientation(LinearLayout.VERTICAL);
            tipsView = new TextView(activity);
            priceDetailView = new TextView(activity);
            priceDetailView.setVisibility(View.GONE);
            footLayout.addView(tipsView);
            footLayout.addView(priceDetailView);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(footLayout);
            }
        }
        bindTips(null);
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bindTips(footTips);
    }

    public void bindBottomData(JSONObject object) {
        footTips = object == null ? null : object.getString("tips");
        bindTips(footTips);
    }

    private void bindTips(String tips) {
        if (tipsView == null) {
            return;
        }
        String text = !TextUtils.isEmpty(tips) ? tips : response == null ? null : response.getBookingTip();
        tipsView.setText(text);
        tipsView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setPriceDetailContent(String content) {
        if (priceDetailView == null) {
            return;
        }
        priceDetailView.setText(content);
        priceDetailView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void onRequestFailed() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    public void onLoadFailed() {
        onRequestFailed();
    }

    public float getBottomViewHeight() {
        return footLayout != null && footLayout.getVisibility() == View.VISIBLE ? footLayout.getMeasuredHeight() : 0;
    }
}
