/*
 * Request option that carries a list of mapping items.
 */
package com.velralio.hotel.oldGlobal;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class IHotelMappingReq extends RequestOption {

    public List<MappingItem> mappingList;
}
