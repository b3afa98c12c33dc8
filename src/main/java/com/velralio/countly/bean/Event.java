/*
 * Base JSON event that fills a fixed set of default fields when it is constructed. These include
 * app version, screen size, device ids, a timestamp, a fresh uppercase UUID under "id", a login
 * flag, and values from CacheService such as session id, channel, token and state. Since
 * everything is read at construction, an event carries the cache and login state of that moment,
 * not of upload time. Subclasses call super first and then add keys or overwrite them.
 */
package com.velralio.countly.bean;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.CacheService;
import com.velralio.base.support.service.UserService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.StringUtil;

/**
 * 公用Event 打点数据 -- 默认数据
 * 
 * 
 */
public class Event extends JSONObject {

	private static final long serialVersionUID = 1L;

	public Event() {
		super();
		put("v", BaseAppInfoUtil.getVersionNameFromApp());
		put("bs", DensityUtil.getScreenSizeString(null, "x"));
		put("opens", 1);
		put("appv", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_APPV.getKey()));
		put("deviceId", DeviceInfoUtil.getDeviceIdFromApp());
		put("guestDeviceId", DeviceInfoUtil.getGuestDeviceId());
		// Milliseconds since the epoch at construction.
		put("st", System.currentTimeMillis());
		// Holds the same value as "deviceId".
		put("cid", DeviceInfoUtil.getDeviceIdFromApp());
		put("sid", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_CONFIG_SESSION_ID.getKey()));
		put("id", DeviceInfoUtil.generateUpperUuid());
		put("ch", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CH.getKey()));
		put("islogin", UserService.getInstance().isLogin() ? 1 : 0);
		String mvtList = CacheService.getCache(BaseConstants.CacheServiceKey.MVT_CONFIG_MVT_LIST.getKey());
		// "mvt" is left out when the cached list is empty. The other cached values are put
		// whatever they hold.
		if (StringUtil.isNotEmpty(mvtList)) {
			put("mvt", mvtList);
		}
		// 支持本地token和state
		put("token", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_TOKEN.getKey()));
		put("state", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_STATE.getKey()));
	}
}
