/*
 * Registers a new NetServiceImpl with ServiceCenter under the "ELong_SDK_Net" key when onCreate
 * runs.
 */
package com.velralio.lib.net.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.net.impl.NetServiceImpl;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Net", new NetServiceImpl());
    }
}
