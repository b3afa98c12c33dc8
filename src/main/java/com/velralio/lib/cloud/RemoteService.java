/*
 * Static bridges from this module to optional monitor, crash and packer services, looked up in
 * ServiceCenter by string key. Each method checks its lookup for null first, so a missing service
 * turns the call into a no-op. When no packer service is registered, getPackerChannel returns the
 * fixed "melong" string instead. The lookup is repeated for the call itself rather than cached, so
 * a service registered later is picked up on the next call.
 */
package com.velralio.lib.cloud;

import android.os.Bundle;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.interfaces.IMonitorService;
import com.velralio.base.interfaces.IPackerService;
import com.velralio.base.service.ServiceCenter;

public class RemoteService {
    public static String getPackerChannel() {
        return ServiceCenter.getService("ELong_SDK_Packer") != null
                ? ((IPackerService) ServiceCenter.getService("ELong_SDK_Packer")).getChannel()
                : "melong";
    }

    public static void sendMonitorData(Bundle bundle) {
        if (ServiceCenter.getService("ELong_SDK_Monitor") != null) {
            ((IMonitorService) ServiceCenter.getService("ELong_SDK_Monitor"))
                    .logBundle(bundle);
        }
    }

    public static void reportMonitorCode(int code) {
        if (ServiceCenter.getService("ELong_SDK_Monitor") != null) {
            ((IMonitorService) ServiceCenter.getService("ELong_SDK_Monitor"))
                    .setLogLevel(code);
        }
    }

    /**
     * An empty string is passed as the third logException argument, since this method takes no
     * value for it.
     */
    public static void reportMonitorError(String url, String msg, Exception ex) {
        if (ServiceCenter.getService("ELong_SDK_Monitor") != null) {
            ((IMonitorService) ServiceCenter.getService("ELong_SDK_Monitor")).logException(url, msg, "", ex);
        }
    }

    public static void logCrashException(String taskName, Exception ex) {
        if (ServiceCenter.getService("ELong_SDK_Crash") != null) {
            ((ICrashService) ServiceCenter.getService("ELong_SDK_Crash"))
                    .logErrorException(taskName, ex);
        }
    }

    public static void setRobustPatchVersion2(String version) {
        if (ServiceCenter.getService("ELong_SDK_Crash") != null) {
            ((ICrashService) ServiceCenter.getService("ELong_SDK_Crash"))
                    .setRobustPatchVersion(version);
        }
    }
}
