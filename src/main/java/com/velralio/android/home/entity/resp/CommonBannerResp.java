package com.velralio.android.home.entity.resp;

import com.velralio.android.home.entity.CommonBannerInfo;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * getCommonBanner: the banners at the bottom of the home page; the first one decides the layout.
 */
public class CommonBannerResp extends BaseResponse {

    private List<CommonBannerInfo> bannerInfoList;

    public List<CommonBannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public void setBannerInfoList(List<CommonBannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }
}
