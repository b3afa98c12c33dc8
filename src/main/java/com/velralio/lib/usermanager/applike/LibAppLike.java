/*
 * When the module is created, it registers a new UserServiceImpl with ServiceCenter under a fixed
 * string key, so other code can look up the user manager by that key.
 */
package com.velralio.lib.usermanager.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.usermanager.impl.UserServiceImpl;

public class LibAppLike implements ILibAppLike {

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_User_Manager", new UserServiceImpl());
    }
}
