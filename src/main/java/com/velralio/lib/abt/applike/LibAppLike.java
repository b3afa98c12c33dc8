/*
 * Registers an AbtServiceImpl with ServiceCenter, under the key that RemoteService.getAbTestValue
 * looks up, when the library's onCreate hook runs.
 */
package com.velralio.lib.abt.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.abt.impl.AbtServiceImpl;

public class LibAppLike implements ILibAppLike {

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Abt",new AbtServiceImpl());
    }
}
