package com.velralio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.entity.CommentHotelInfo;

/**
 * What the order assistant window (and the WeChat share receiver) asks of the order list page.
 */
public interface OrderAssistantCallBack {
    void onEnterOrderDetail(String orderNo);

    void onSetOffRightNow(String hotelId);

    void onCommentNow(CommentHotelInfo info);

    void onShareOrderDetail(JSONObject jsonObject, String price);

    void onCallElongTel(String phone);

    void onCallHotelTel(String[] strHotelPhones);

    void onClosePopupWindow();

    void onReqForecast(String cityName, String date);

    void onMoreForecast(String url);

    void onShareWeiXinOrFriendCircleSuccess();
}
