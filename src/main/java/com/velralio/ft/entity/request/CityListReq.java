package com.velralio.ft.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * getCityListDemostic / getCityListGlobal: the version of the cities the client has and the type (1 domestic, 2 international).
 */
public class CityListReq extends RequestOption {

    /** Version of the cities the client has. */
    public Long Version;
    /** 1 domestic, 2 international. */
    public int Type;
}
