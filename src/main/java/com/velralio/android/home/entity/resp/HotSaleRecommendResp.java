package com.velralio.android.home.entity.resp;

import com.velralio.android.home.entity.HotSaleRecommend;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * getHotSaleRecommend: the selected city's best-selling scenic spots.
 */
public class HotSaleRecommendResp extends BaseResponse {

    public List<HotSaleRecommend> hotSaleRecommendList;
}
