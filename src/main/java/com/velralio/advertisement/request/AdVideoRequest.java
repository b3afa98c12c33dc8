/*
 * Video-ad request body. The caller sets count and adId, while carrier is read from the device
 * when the request is constructed.
 */
package com.velralio.advertisement.request;

import android.content.Context;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.utils.DeviceInfoUtil;

/**
 * Ad请求
 */
public class AdVideoRequest extends BaseRequest {

    /**
     * 广告显示数量
     */
    public int count;

    /**
     * 安卓video表
     */
    public String adId;

    /**
     * 当前设备所属运营商名称
     */
    public String carrier = DeviceInfoUtil.getOperatorName();

    public AdVideoRequest(Context context) {
        super(context);
    }
}
