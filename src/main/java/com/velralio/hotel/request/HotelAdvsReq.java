/*
 * Request options asking for hotel ads by city and data type.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class HotelAdvsReq extends RequestOption {
    public static final String DATA_TYPE_SEARCH_BT = "searchBtnImage";
	public String city;
	public String dataType;
}
