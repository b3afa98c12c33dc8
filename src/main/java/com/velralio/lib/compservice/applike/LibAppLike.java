/*
 * When the library is created, builds a component service and registers it with the service center
 * under a fixed key, which lookups must match exactly.
 */
package com.velralio.lib.compservice.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.compservice.impl.CompServiceImpl;

public class LibAppLike implements ILibAppLike {
    @Override
    public void onCreate() {
        CompServiceImpl compService = new CompServiceImpl();
        ServiceCenter.registerService("ELong_SDK_Comp_Service", compService);
    }
}
