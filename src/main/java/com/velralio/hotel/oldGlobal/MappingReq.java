/*
 * Request option that carries one region ID and one hotel ID.
 */
package com.velralio.hotel.oldGlobal;

import com.velralio.framework.netmid.request.RequestOption;

public class MappingReq extends RequestOption{
     public String regionId;
     public String hotelId;
}
