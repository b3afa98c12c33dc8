/*
 * Gives access to the packer provider from ServiceCenter and caches a real one. Without it, it
 * logs an error and returns a stub whose channel is the fixed string "melong", retrying the lookup
 * on each call.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IPackerService;
import com.velralio.base.utils.LogUtil;

public class PackerService {
    private PackerService() {
    }

    private static volatile IPackerService packerService;
    private static volatile boolean initialized = false;

    public static IPackerService getPackerService() {
        // A cached stub keeps initialized false, which forces a fresh lookup here.
        if (!initialized || packerService == null) {
            packerService = (IPackerService) ServiceCenter.getService("ELong_SDK_Packer");
            if (packerService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find PackerService, please check it  ===================");
                packerService = new IPackerService() {
                    @Override
                    public String getChannel() {
                        return "melong";
                    }
                };
            }
        }
        return packerService;
    }
}
