/*
 * Payload object for the JS device-info callback. It groups device, member, location and track
 * data plus one extra string, and has no logic of its own.
 */
package com.dp.android.webapp.entity.user.cbdata;

import com.qualerel.android.module.webapp.entity.user.info.MemberInfoObject;
import com.dp.android.webapp.entity.base.cbdata.BaseCBObject;
import com.velralio.entity.JSDeviceData;

/**
 * 欲调用js回调函数当中的$data对象 1.获取基本设备信息
 */
public class GetDeviceInfoCBData extends BaseCBObject {
	public JSDeviceData deviceInfo;
	public MemberInfoObject memberInfo;
	public LocationInfoObject locationInfo;
	public TrackInfoObject trackInfo;
	public String tcwvshare;

}
