/*
 * Hands out the A/B-test provider registered in ServiceCenter under a fixed key and caches it once
 * found. While none is registered it returns a stub that answers "Z" for every group and value
 * query, and it retries the lookup on each call.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IAbtService;
import com.velralio.base.utils.LogUtil;

public class AbtService {


    private AbtService() {

    }


    /**
     * Set only when a real provider was found; the stub leaves it false, so the next call looks
     * again.
     */
    private static volatile boolean initialized = false;

    private static volatile IAbtService abtService;

    public static IAbtService getAbtService() {
        if (!initialized || abtService == null) {
            // The lookup and the assignment run under a lock on the interface class.
            synchronized (IAbtService.class) {
                abtService = (IAbtService) ServiceCenter.getService("ELong_SDK_Abt");
                if (abtService != null) {
                    initialized = true;
                } else {
                    initialized = false;
                    LogUtil.logError("====================== error : can not find AbtService, please check it  ===================");
                    abtService = new IAbtService() {
                        @Override
                        public String getAbtGroup(String groupcode) {
                            return "Z";
                        }
                        @Override
                        public String getAbtValue(String plankey) {
                            return "Z";
                        }
                    };
                }
            }
        }
        return abtService;
    }


}
