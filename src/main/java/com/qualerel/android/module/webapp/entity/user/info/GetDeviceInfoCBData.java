/*
 * Callback payload extending BaseCBObject that bundles tracking, member, location and device data
 * with a share flag for the H5 page.
 */
package com.qualerel.android.module.webapp.entity.user.info;

import com.qualerel.android.module.webapp.entity.JSDeviceData;
import com.qualerel.android.module.webapp.entity.base.BaseCBObject;

public class GetDeviceInfoCBData extends BaseCBObject {

    // 跟踪信息
    public TrackInfo trackInfo;

    // 会员信息
    public MemberInfoObject memberInfo;

    // 城市信息
    public LocationInfoObject locationInfo;

    public JSDeviceData deviceInfo;//设备信息

    public String tcwvshare;//H5版分享标识

}
