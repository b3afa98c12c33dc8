/*
 * Serializable ad record whose public fields hold the ad data as given. Two of its getters add
 * defaulting or parsing on top of the raw values.
 */
package com.velralio.advertisement.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * description: 广告实体类
 */
public class AdEntity implements Serializable {

	/**
	 * 广告Id
	 */
	public String advertisementId;
	/**
	 * 广告名
	 */
	public String advertisementName;
	/**
	 * 广告主
	 */
	public String advertiserId;
	/**
	 * 广告类型
	 */
	public String type;

	/**
	 * 图片地址
	 */
	public String url;

	/**
	 * 是否含有广告渠道标识
	 */
	public String ind;

	public String impressionUrl;

	public String thumbnail;

	public String deepLinkUrl;

	public String clickUrl;

	public String event;

	public String desc;

	public String backgroundColor;

	public String schema;
	public String androidDownloadUrl;

	public int showOrder;

	public long showTime;

	public int times;

	public int width;

	public int height;

	public String[] monitorUrls;

	public String adUrl;

	public int dspCode;

	public String endDate;//到期时间

	public int positionSeq;

	public int showCounts;

	public String transparent;

	public int downloadAd;

	/**
	 * A showCounts of 0, which includes the unset default, is reported as 3; any other value is
	 * returned unchanged.
	 */
	public int getShowCounts() {
		return showCounts == 0 ? 3 : showCounts;
	}

	public long getShowTime() {
		return showTime;
	}

	/**
	 * Parses endDate and multiplies it by 1000, so "120" gives 120000. A null or empty string
	 * returns 0; an unparseable one prints its stack trace and also returns 0.
	 */
	public long getEndDate() {
		long lDate = 0;
		try {
			if (!TextUtils.isEmpty(endDate))
				lDate = Long.parseLong(endDate) * 1000;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lDate;
	}
}
