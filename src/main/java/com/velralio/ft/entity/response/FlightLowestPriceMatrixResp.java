package com.velralio.ft.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * Low-price calendar replies: one-way lowest prices, or the round-trip matrix.
 */
public class FlightLowestPriceMatrixResp extends BaseResponse {

    public List<LowestPrices> LowestPrices;
    public List<LowestPricesMatrix> lowestPricesMatrixs;
}
