package com.velralio.ft.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * contextSearch: the city search result groups.
 */
public class CitySearchResp extends BaseResponse {

    public Body body;

    public static class Body implements Serializable {
        public List<CitySearchRL> rl;
    }
}
