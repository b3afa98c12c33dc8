/*
 * Looks up the DNS provider in ServiceCenter and caches it once found. Otherwise it logs an error
 * and returns a stub, repeating the lookup on every call until a provider appears.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.IDnsService;
import com.velralio.base.utils.LogUtil;

public class DnsService {

    private DnsService() {

    }


    private static volatile boolean initialized = false;

    private static volatile IDnsService dnsService;

    public static IDnsService getDnsService() {
        if (!initialized || dnsService == null) {
            dnsService = (IDnsService) ServiceCenter.getService("Android_Lib_Dns");
            if (dnsService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find DnsService, please check it  ===================");
                dnsService = new IDnsService() {

                    // The stub resolves nothing: it returns an empty string rather than null, so
                    // callers get a non-null value even without a provider.
                    @Override
                    public String resolveHost(String host) {
                        return "";
                    }

                    // In the stub, eviction and cache clearing do nothing.
                    @Override
                    public void evictHost(String host) {
                    }

                    @Override
                    public void clearCache() {

                    }
                };
            }
        }
        return dnsService;
    }


}
