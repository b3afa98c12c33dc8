package com.velralio.hotel.hotelcommon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.URLBridge;
import com.velralio.myelong.usermanager.User;

public class HotelLoginModule {

    private final Activity activity;
    private final int scene;
    private int loginTag;
    private int refreshTag;
    private String bannerText;
    private TextView bannerView;

    public HotelLoginModule(Activity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    public void setRequestTags(int loginTag, int refreshTag) {
        this.loginTag = loginTag;
        this.refreshTag = refreshTag;
    }

    public void setPromoteBanners(String banners) {
        bannerText = null;
        if (!TextUtils.isEmpty(banners) && banners.trim().startsWith("[")) {
            JSONArray array = JSON.parseArray(banners);
            if (!array.isEmpty() && array.get(0) instanceof JSONObject) {
                bannerText = ((JSONObject) array.get(0)).getString("title");
            }
        }
        refreshLoginState(false);
    }

    public void refreshLoginState(boolean animate) {
        boolean show = !User.getInstance().isLogin() && !TextUtils.isEmpty(bannerText);
        if (show && bannerView == null) {
            bannerView = new TextView(activity);
            bannerView.setOnClickListener(v -> URLBridge.createInnerRouter("account", "login").withJumpCode(loginTag).start(activity));
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(bannerView);
        }
        if (bannerView != null) {
            bannerView.setText(bannerText);
            bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onListScroll() {
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.setAlpha(0.5f);
            bannerView.postDelayed(() -> bannerView.setAlpha(1f), 300);
        }
    }
}
