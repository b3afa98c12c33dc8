package com.velralio.monitor.modules.businessline;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.lib.monitor.api.MonitorApi;
import com.velralio.monitor.BaseModule;

public class BusinessLineModule extends BaseModule {

    @Override
    public IHusky getHusky() {
        return MonitorApi.pagePerformance;
    }
}
