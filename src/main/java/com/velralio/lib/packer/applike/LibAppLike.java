/*
 * Registers the single shared PackerService instance, not a new object, with ServiceCenter under
 * "ELong_SDK_Packer" when onCreate runs.
 */
package com.velralio.lib.packer.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.packer.impl.PackerService;

public class LibAppLike implements ILibAppLike{

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Packer", PackerService.getInstance());
    }
}
