/*
 * When the library is created, registers a new crash service under a fixed key; creating it also
 * runs CrashService's static native library load.
 */
package com.velralio.lib.crash.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.crash.impl.CrashService;

public class LibAppLike implements ILibAppLike {
    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Crash", new CrashService());
    }
}
