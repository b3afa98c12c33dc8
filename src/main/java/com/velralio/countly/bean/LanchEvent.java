/*
 * Event subclass used by MVTUtils.reportLaunch and reportSaveActivity. It adds device details: OS
 * version, manufacturer, model, network type, IP and a root check. It also adds location and
 * region from CacheService, a formatted client time, and the user's uid and level when someone is
 * logged in. appv, bs, sid and ch are written again from the same sources Event uses, so they are
 * read a second time and keep the same meaning.
 */
package com.velralio.countly.bean;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.CacheService;
import com.velralio.base.support.service.UserService;
import com.velralio.base.utils.DateTimeUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.DeviceInfoUtil;

import java.util.Locale;

/**
 * 启动Event 在Event数据基础上添加了少量的字段
 * 
 * 
 */
public class LanchEvent extends Event {

	private static final long serialVersionUID = 1L;

	public LanchEvent() {

		super();
		// 基本数据
		put("appv", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_APPV.getKey())); // app版本
		// A fixed value written to every launch event.
		put("dt", 3);
		put("osv", DeviceInfoUtil.getOsVersion()); // 系统版本
		put("deviceFacturer", DeviceInfoUtil.getManufacturer()); // 厂商
		put("md", DeviceInfoUtil.getDeviceModel());// 型号
		put("bs", DensityUtil.getScreenSizeString(null, "x")); // 分辨率
		put("nt", DeviceInfoUtil.getNetworkTypeLabel()); // 网络类型
		put("cip", DeviceInfoUtil.getDefaultIpAddress()); // IP地址
		put("lng", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LONGITUDE.getKey()));// 经度
		put("lat", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LATITUDE.getKey())); // 纬度
		put("sid", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_CONFIG_SESSION_ID.getKey()));
		put("coy", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_COUNTRY.getKey())); // 国家
		put("cty", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CITY.getKey())); // 城市
		// A local formatted string that sits alongside Event's numeric "st" and does not replace
		// it.
		put("clientTime", DateTimeUtil.formatNow("yyyy年MM月dd日 HH:mm:ss")); // 客户端时间
		put("company", "Acme");
		// The "mac" key holds the result of DeviceInfoUtil.isRooted().
		put("mac", DeviceInfoUtil.isRooted()); // 是否越狱

		/** 渠道号,省份,语言 字段 **/
		put("ch", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CH.getKey())); // 渠道号
		put("poc", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_PROVINCE.getKey())); // 省份
		put("lg", Locale.getDefault().getLanguage());

		// As in InfoEvent, "ecrd" and "elev" are added only while a user is logged in.
		if (UserService.getInstance().isLogin()) {
			put("ecrd", UserService.getInstance().getEnUid());
			put("elev", UserService.getInstance().getUserLevel());
		}
	}
}
