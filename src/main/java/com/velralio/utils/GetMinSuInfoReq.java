/*
 * Extends BaseRequest with one public int field, ElongCard.
 */
package com.velralio.utils;

import com.velralio.base.http.BaseRequest;

public class GetMinSuInfoReq extends BaseRequest {
	
	public int ElongCard;

}
