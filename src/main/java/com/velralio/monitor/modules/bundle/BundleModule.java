package com.velralio.monitor.modules.bundle;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.lib.monitor.api.MonitorApi;
import com.velralio.monitor.BaseModule;

public class BundleModule extends BaseModule {

    @Override
    public IHusky getHusky() {
        return MonitorApi.uploadAppCloudStatus;
    }
}
