/*
 * Signals that cached data has expired while still carrying that stale BaseResponse, so a handler
 * catching it can read the old data through getExpiredData.
 */
package com.velralio.android.minsu.exception;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * 缓存数据已过期异常
 * <p>
 */
public class CacheExpiredException extends CacheException {

	/** 过期数据 */
	private BaseResponse expiredData;

	/**
	 * 缓存数据已过期异常
	 * 
	 * @param expiredData 
	 *            过期数据
	 */
	public CacheExpiredException(BaseResponse expiredData) {
		// The reference is stored as given; null is accepted and returned unchanged.
		this.expiredData = expiredData;
	}

	/**
	 * 获取过期数据
	 */
	public BaseResponse getExpiredData() {
		return this.expiredData;
	}

}
