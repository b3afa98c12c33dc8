/*
 * Registers a new MvtServiceImpl with ServiceCenter under the "ELong_SDK_Mvt" key when onCreate
 * runs.
 */
package com.velralio.lib.mvt.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.mvt.impl.MvtServiceImpl;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Mvt", new MvtServiceImpl());
    }
}
