package com.velralio.advertisement.response;

import com.velralio.advertisement.entity.AdEntity;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * adgateway newad app / randomAd: the ads of a position.
 */
public class NewAdResponse extends BaseResponse {

    public List<AdEntity> ads;
}
