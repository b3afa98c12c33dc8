package com.velralio.android.home.entity.resp;

import com.velralio.android.home.entity.ScenicTapConfig;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

/**
 * getTabConfig: the scenic card's theme icons and location entries for the selected city.
 */
public class TabConfigResp extends BaseResponse {

    public List<ScenicTapConfig> themeIconList;
    public List<ScenicTapConfig> locationList;
}
