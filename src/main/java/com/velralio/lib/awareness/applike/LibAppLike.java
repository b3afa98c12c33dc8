/*
 * Registers a new awareness service implementation in the service center under the awareness key
 * when the library is created.
 */
package com.velralio.lib.awareness.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.awareness.AwarenessServiceImpl;

public class LibAppLike implements ILibAppLike {

    @Override
    public void onCreate() {
        ServiceCenter.registerService("TE_SDK_Awareness", new AwarenessServiceImpl());
    }
}
