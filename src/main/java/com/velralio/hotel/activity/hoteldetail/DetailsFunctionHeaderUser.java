package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.tchotel.redpackage.GetTCRedPackageInfoResp;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.myelong.usermanager.User;

public class DetailsFunctionHeaderUser extends HotelDetailsModel {

    public static final int TAG_RED_PACKAGE = 34;

    private LinearLayout userLayout;
    private TextView userView;
    private TextView redPackageView;
    private boolean needRefresh;
    private boolean login;
    private GetTCRedPackageInfoResp redPackageInfo;

    public DetailsFunctionHeaderUser(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setRootView(View rootView) {
        if (rootView != view) {
            release();
        }
        this.view = rootView;
    }

    public void initViews(boolean reset) {
        if (reset) {
            release();
        }
        if (userLayout != null || !(view instanceof ViewGroup)) {
            return;
        }
        userLayout = new LinearLayout(activity);
        userLayout.setOrientation(LinearLayout.VERTICAL);
        userView = new TextView(activity);
        redPackageView = new TextView(activity);
        userLayout.addView(userView);
        userLayout.addView(redPackageView);
        ((ViewGroup) view).addView(userLayout);
    }

    public void bindData() {
        loadUserInfo();
        bindRedPackage();
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        if (needRefresh) {
            refreshUserInfo(true);
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void loadUserInfo() {
        login = User.getInstance().isLogin();
        if (userView != null) {
            userView.setText(login ? User.getInstance().getNickName() : "登录享会员价");
        }
    }

    public void refreshLoginState(boolean reload) {
        boolean nowLogin = User.getInstance().isLogin();
        if (nowLogin != login) {
            clearRedPackageView();
        }
        loadUserInfo();
        if (reload) {
            refreshRedPacket(true);
        }
    }

    public void refreshUserInfo(boolean force) {
        if (!force && !needRefresh) {
            return;
        }
        needRefresh = false;
        loadUserInfo();
        refreshRedPacket(true);
    }

    public void refreshAfterVerify() {
        refreshUserInfo(true);
    }

    public void refreshCoupon() {
        refreshRedPacket(false);
    }

    public void refreshRedPacket(boolean showDialog) {
        if (!User.getInstance().isLogin()) {
            clearRedPackageView();
            return;
        }
        JSONObject json = new JSONObject();
        json.put("hotelId", response == null ? null : response.getId());
        json.put("cardNo", User.getInstance().getCardNo());
        HotelInfoRequestParam param = activity.getRequestParam();
        if (param != null && param.CheckInDate != null && param.CheckOutDate != null) {
            json.put("checkInDate", DateTimeUtils.toDateString(param.CheckInDate));
            json.put("checkOutDate", DateTimeUtils.toDateString(param.CheckOutDate));
        }
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        option.setTag(TAG_RED_PACKAGE);
        activity.requestHttp(option, HotelAPI.GetTcRedPackage3, StringResponse.class, showDialog);
    }

    public void bindTcRedPackage(JSONObject object, String requestJson, boolean firstLoad) {
        redPackageInfo = object == null ? null : JSON.toJavaObject(object, GetTCRedPackageInfoResp.class);
        bindRedPackage();
    }

    private void bindRedPackage() {
        if (redPackageView == null) {
            return;
        }
        if (redPackageInfo == null || redPackageInfo.getSharingPromotion() == null
                || redPackageInfo.getSharingPromotion().isEmpty()) {
            redPackageView.setVisibility(View.GONE);
            return;
        }
        redPackageView.setVisibility(View.VISIBLE);
        redPackageView.setText(redPackageInfo.getSharingPromotion().size() + "个红包可用");
    }

    public void clearRedPackageView() {
        redPackageInfo = null;
        bindRedPackage();
    }

    public void release() {
        if (userLayout != null && userLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) userLayout.getParent()).removeView(userLayout);
        }
        userLayout = null;
        userView = null;
        redPackageView = null;
    }

    private boolean popupShown;

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public void bindUserData(JSONObject object) {
        String name = object == null ? null : object.getString("nickName");
        if (userView != null && name != null) {
            userView.setText(name);
        }
    }

    public void bindUserStatistics(JSONObject object) {
        if (redPackageView == null || object == null || popupShown) {
            return;
        }
        int count = object.getIntValue("couponCount");
        redPackageView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        redPackageView.setText(count + "张券可用");
    }
}
