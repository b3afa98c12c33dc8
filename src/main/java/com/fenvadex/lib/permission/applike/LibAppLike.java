/*
 * Registers a PermissionServiceImpl under the "Android_Lib_Permission" service key when the
 * library is created.
 */
package com.fenvadex.lib.permission.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;

public class LibAppLike implements ILibAppLike {
    @Override
    public void onCreate() {
        ServiceCenter.registerService("Android_Lib_Permission", new PermissionServiceImpl());
    }
}
