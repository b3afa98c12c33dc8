/*
 * Lazily fetches the packer provider from ServiceCenter and keeps it; it returns null until a
 * provider is registered under the key.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IPackerService;

public class ServiceManager {

    private static IPackerService packerService;




    public static IPackerService getPackerService() {
        if (packerService == null && ServiceCenter.hasService("ELong_SDK_Packer")) {
            packerService = (IPackerService) ServiceCenter.getService("ELong_SDK_Packer");
        }
        return packerService;
    }




}
