/*
 * Returns the security provider registered in ServiceCenter and caches it once found. Otherwise it
 * logs an error and returns a stub, retrying the lookup on later calls.
 */
package com.velralio.base.service;

import android.content.Context;

import com.velralio.base.interfaces.ISecurityService;
import com.velralio.base.utils.LogUtil;

public class SecurityService {

    private SecurityService() {

    }

    private static volatile boolean initialized = false;

    private static volatile ISecurityService securityService;

    public static ISecurityService getSecurityService() {
        if (!initialized || securityService == null) {
            securityService = (ISecurityService) ServiceCenter.getService("ELong_SDK_Security");
            if (securityService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find SecurityService, please check it  ===================");
                securityService = new ISecurityService() {

                    // The stub ignores the context, type and data and returns an empty string, so
                    // callers get no encrypted output without a provider.
                    @Override
                    public String encrypt(Context context, int type, String data) {
                        return "";
                    }
                };
            }
        }
        return securityService;
    }


}
