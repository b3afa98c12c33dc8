/*
 * Returns one page of favorite hotels, the total count and a flag object. hasMore asks that flag
 * and yields false when it is null, so callers need no null check.
 */
package com.velralio.myelong.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.entity.others.HotelCollection;
import com.velralio.myelong.entity.others.MoreCityFavoritesFlag;

import java.util.List;

/**
 *获取收藏列表
 *
 */
public class GetCityFavoritesResp extends BaseResponse {

	public int totalCount; // the total favoriteInfos count will be returned to
							// client

	public MoreCityFavoritesFlag queryFlag;

	public List<HotelCollection> favoriteInfos;

	public boolean hasMore() {
		return queryFlag != null && queryFlag.hasMore();
	}
}
