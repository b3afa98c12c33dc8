/*
 * Request options for fetching advertisement info, extending RequestOption with public fields for
 * channel type, dimension, city, country, member level and two flags.
 */
package com.velralio.hotel.tchotel.homepage.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class GetTcAdvInfoReqBody extends RequestOption {
	/**
	 * The int fields default to 0 and the boolean flags default to false when a caller leaves them
	 * unset.
	 */
	public int channelType;

	public String dimension;

	// 城市id
	public String cityID;

	// 城市
	public String city;

	// 国家
	public String country;

	// 是否需要城市头图
	public boolean needCityHeadPic;

	// 是否需要国际酒店广告
	public boolean needInternational;

	// 会员等级
	public int memberLevel;
}
