/*
 * When the library is created, registers a new location service with the service center under a
 * fixed key that callers must use to look it up.
 */
package com.velralio.lib.location.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.LocationServiceImpl;
import com.velralio.base.service.ServiceCenter;

public class LibAppLike implements ILibAppLike {
    @Override
    public void onCreate() {
        LocationServiceImpl impl = new LocationServiceImpl();
        ServiceCenter.registerService("ELong_SDK_Location", impl);
    }
}
