/*
 * Registers a SaviorServiceImpl with ServiceCenter under a fixed key when the library's onCreate
 * hook runs.
 */
package com.velralio.lib.savior.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.savior.impl.SaviorServiceImpl;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Savior",new SaviorServiceImpl());
    }
}
