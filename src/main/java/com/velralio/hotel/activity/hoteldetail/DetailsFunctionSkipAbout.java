package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelShareInfoEntity;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.utils.HotelUtils;

public class DetailsFunctionSkipAbout extends HotelDetailsModel {

    public static final int TAG_SHARE_TEMPLATES = 28;
    private static final int TARGET_NONE = 0;
    private static final int TARGET_SHARE = 1;
    private static final int TARGET_PROMOTION = 2;

    private TextView shareView;
    private HotelResponseShareInfo shareInfo;
    private int pendingTarget = TARGET_NONE;
    private boolean withOffer;
    private boolean resumePending;
    private int photoPosition = -1;

    public DetailsFunctionSkipAbout(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void initViews(boolean reset) {
        if (reset) {
            release();
        }
        if (shareView == null && view instanceof ViewGroup) {
            shareView = new TextView(activity);
            shareView.setText("分享");
            shareView.setMinHeight(HotelUtils.dip2px(44));
            shareView.setGravity(Gravity.CENTER_VERTICAL);
            shareView.setPadding(HotelUtils.dip2px(16), 0, HotelUtils.dip2px(16), 0);
            shareView.setOnClickListener(v -> skipToShare());
            ((ViewGroup) view).addView(shareView);
        }
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        refreshShareInfo();
    }

    public void refresh() {
        if (shareView != null) {
            shareView.setVisibility(response == null ? View.GONE : View.VISIBLE);
        }
    }

    public void refreshShareInfo() {
        if (response == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("hotelId", response.getId());
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        option.setTag(TAG_SHARE_TEMPLATES);
        activity.requestHttp(option, HotelAPI.getShareTemplates, StringResponse.class, false);
    }

    public void bindSkipInfo(JSONObject object) {
        shareInfo = object == null ? null : JSON.toJavaObject(object, HotelResponseShareInfo.class);
    }

    public HotelResponseShareInfo getSkipInfo() {
        return shareInfo;
    }

    public HotelResponseShareInfo getShareInfo() {
        return shareInfo;
    }

    public void skipToShare() {
        pendingTarget = TARGET_SHARE;
        skipToTarget();
    }

    public void skipToPromotion(boolean withOffer) {
        this.withOffer = withOffer;
        pendingTarget = TARGET_PROMOTION;
        skipToTarget();
    }

    public void skipToTarget() {
        if (pendingTarget == TARGET_NONE || response == null) {
            return;
        }
        String title = response.getName();
        String link = null;
        if (shareInfo != null && shareInfo.getShareTemplates() != null && !shareInfo.getShareTemplates().isEmpty()) {
            HotelShareInfoEntity template = shareInfo.getShareTemplates().values().iterator().next();
            link = template == null ? null : template.getLinkUrl();
        }
        if (link == null) {
            link = "http://m.travel-site.example/hotel/detail?hotelid=" + response.getId() + "&ref=jdxq";
        }
        if (pendingTarget == TARGET_PROMOTION && withOffer) {
            link = link + "&of=1302117";
        }
        pendingTarget = TARGET_NONE;
        resumePending = true;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void onShareResult() {
        resumePending = false;
        refreshShareInfo();
    }

    public boolean needResume() {
        return resumePending;
    }

    public void handleResume() {
        onShareResult();
    }

    public void onPhotoPositionResult(int position, String photoUrl) {
        photoPosition = position;
    }

    public int getPhotoPosition() {
        return photoPosition;
    }

    public void hideSkipViews() {
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
    }

    public void dismissPopup() {
        pendingTarget = TARGET_NONE;
    }

    public void release() {
        if (shareView != null && shareView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shareView.getParent()).removeView(shareView);
        }
        shareView = null;
    }

    public void bindSkipData(JSONObject object) {
        bindSkipInfo(object);
    }
}
