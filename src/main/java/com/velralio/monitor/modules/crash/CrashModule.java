package com.velralio.monitor.modules.crash;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.lib.monitor.api.MonitorApi;
import com.velralio.monitor.BaseModule;

public class CrashModule extends BaseModule {

    @Override
    public IHusky getHusky() {
        return MonitorApi.uploadAppCloudStatus;
    }
}
