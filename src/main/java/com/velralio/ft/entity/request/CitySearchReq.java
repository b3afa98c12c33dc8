package com.velralio.ft.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * contextSearch: the typed keyword.
 */
public class CitySearchReq extends RequestOption {

    public String keyword;
}
