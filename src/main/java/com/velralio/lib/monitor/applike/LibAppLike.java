/*
 * Registers a new MonitorServiceImpl with ServiceCenter under the "ELong_SDK_Monitor" key each
 * time onCreate runs.
 */
package com.velralio.lib.monitor.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.monitor.impl.MonitorServiceImpl;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Monitor", new MonitorServiceImpl());
    }
}
