/*
 * Event subclass that adds location and region values from CacheService and the default locale's
 * language code. Only when a user is logged in does it also add that user's uid and level under
 * "ecrd" and "elev". "ch" is read again from the same cache key that Event uses.
 */
package com.velralio.countly.bean;

import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.CacheService;
import com.velralio.base.support.service.UserService;

import java.util.Locale;

/**
 * 信息事件,是一种特殊的自定义事件。
 * 
 * 
 */
public class InfoEvent extends Event {

	private static final long serialVersionUID = 1L;

	public InfoEvent() {
		super();
		put("ch", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CH.getKey()));
		put("lng", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LONGITUDE.getKey()));
		put("lat", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_LATITUDE.getKey()));
		put("coy", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_COUNTRY.getKey()));
		put("cty", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_CITY.getKey()));
		put("poc", CacheService.getCache(BaseConstants.CacheServiceKey.MVT_SUPPORT_PROVINCE.getKey()));
		put("lg", Locale.getDefault().getLanguage());

		// When no user is logged in, "ecrd" and "elev" are absent rather than null.
		if (UserService.getInstance().isLogin()) {
			put("ecrd", UserService.getInstance().getEnUid());
			put("elev", UserService.getInstance().getUserLevel());
		}
	}
}
