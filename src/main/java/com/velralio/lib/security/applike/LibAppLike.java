/*
 * Registers a SecurityServiceImpl with ServiceCenter under a fixed key when the library's onCreate
 * hook runs.
 */
package com.velralio.lib.security.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.security.impl.SecurityServiceImpl;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Security",new SecurityServiceImpl());
    }
}
