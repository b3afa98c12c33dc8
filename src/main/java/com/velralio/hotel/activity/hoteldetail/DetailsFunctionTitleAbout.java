package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.myelong.usermanager.User;

public class DetailsFunctionTitleAbout extends HotelDetailsModel {

    private static final int FADE_DISTANCE = 300;

    private LinearLayout titleLayout;
    private TextView titleView;
    private TextView tagsView;
    private int decorateType;
    private int scrolledY;
    private float titleAlpha;
    private boolean scrolling;
    private boolean login;
    private String titleInfo;

    public DetailsFunctionTitleAbout(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void initViews() {
        initViews(false);
    }

    public void initViews(boolean reset) {
        if (reset) {
            resetViews();
        }
        if (titleLayout != null || !(view instanceof ViewGroup)) {
            return;
        }
        titleLayout = new LinearLayout(activity);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        tagsView = new TextView(activity);
        titleLayout.addView(titleView);
        titleLayout.addView(tagsView);
        ((ViewGroup) view).addView(titleLayout);
        login = User.getInstance().isLogin();
    }

    public void bindData() {
        refreshTitle();
    }

    public void bindHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        refreshTitle();
    }

    public void bindTitleInfo(JSONObject object) {
        titleInfo = object == null ? null : object.getString("title");
        refreshTitle();
    }

    public void bindTitleTags(JSONObject object) {
        if (tagsView == null) {
            return;
        }
        JSONArray tags = object == null ? null : object.getJSONArray("tags");
        StringBuilder text = new StringBuilder();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            Object tag = tags.get(i);
            String name = tag instanceof JSONObject ? ((JSONObject) tag).getString("name") : String.valueOf(tag);
            if (name != null) {
                text.append(text.length() > 0 ? " · " : "").append(name);
            }
        }
        tagsView.setText(text);
        tagsView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void onListScrolled(RecyclerView recyclerView) {
        scrolledY = recyclerView.computeVerticalScrollOffset();
        setTitleAlpha(Math.min(1f, scrolledY / (float) FADE_DISTANCE));
    }

    public void setTitleAlpha(float alpha) {
        titleAlpha = alpha;
        if (titleLayout != null) {
            titleLayout.setAlpha(alpha);
        }
    }

    public boolean isTitleVisible() {
        return titleLayout != null && titleLayout.getVisibility() == View.VISIBLE && titleAlpha > 0f;
    }

    public void refreshTitle() {
        if (titleView == null) {
            return;
        }
        String name = response == null ? null : response.getName();
        titleView.setText(titleInfo != null ? titleInfo : name == null ? "" : name);
    }

    public void updateTitleBar() {
        if (!scrolling) {
            setTitleAlpha(Math.min(1f, scrolledY / (float) FADE_DISTANCE));
        }
    }

    public void resetTitle() {
        titleInfo = null;
        scrolledY = 0;
        setTitleAlpha(0f);
        refreshTitle();
    }

    public void onLoginResult() {
        refreshAfterLogin();
    }

    public void refreshAfterLogin() {
        login = User.getInstance().isLogin();
        refreshTitle();
    }

    public void onRankingResult() {
        refreshTitle();
    }

    public void onPageResume() {
        if (login != User.getInstance().isLogin()) {
            refreshAfterLogin();
        }
    }

    public void resetViews() {
        release();
        decorateType = 0;
    }

    public void release() {
        if (titleLayout != null && titleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleLayout.getParent()).removeView(titleLayout);
        }
        titleLayout = null;
        titleView = null;
        tagsView = null;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            onListScrolled(recyclerView);
        }
    }
}
