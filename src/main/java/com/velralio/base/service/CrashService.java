/*
 * Supplies the crash-reporting provider registered in ServiceCenter under a fixed key. While none
 * exists it logs an error and substitutes a no-op stub. A provider that is found is cached in a
 * volatile field and reused without further lookups.
 */
package com.velralio.base.service;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.utils.LogUtil;

public class CrashService {
    private CrashService() {
    }

    /**
     * True only after a real provider was cached; it stays false while the stub is in use.
     */
    private static volatile boolean initialized = false;

    private static volatile ICrashService crashService;

    /**
     * Never returns null. While no crash provider is registered, each call retries the lookup and
     * falls back to a stub.
     */
    public static ICrashService getCrashService() {
        if (!initialized || crashService == null) {
            crashService = (ICrashService) ServiceCenter.getService("ELong_SDK_Crash");
            if (crashService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find CrashService, please check it  ===================");
                // Every stub method is empty, so exceptions, logs sent to the server and the patch
                // version set while no provider is registered are discarded.
                crashService = new ICrashService() {

                    @Override
                    public void logErrorException(String mClassName, Exception ex_) {

                    }

                    @Override
                    public void logRequestTypeException(String mClassName, Exception ex_) {

                    }

                    @Override
                    public void sendLog2Server(String throwable, String isJumpSafeMode, Object mApplicationContext, String secondsLamp) {

                    }

                    @Override
                    public void setRobustPatchVersion(String versionname) {
                    }

                };
            }
        }
        return crashService;
    }


}
