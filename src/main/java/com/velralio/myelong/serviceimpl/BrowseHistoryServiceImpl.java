package com.velralio.myelong.serviceimpl;

import com.alibaba.fastjson.JSON;
import com.velralio.lib.common.support.service.myelong.IBrowseHistoryService;
import com.velralio.myelong.utils.ScanHistroyUtils;

/**
 * The local browse history (ScanHistroyUtils' records) for the Flutter pages, as the Router service "browseHistory".
 */
public class BrowseHistoryServiceImpl implements IBrowseHistoryService {

    @Override
    public void clearHistory() {
        ScanHistroyUtils.clearHistory();
    }

    @Override
    public String getHistory() {
        return JSON.toJSONString(ScanHistroyUtils.getHistory());
    }
}
