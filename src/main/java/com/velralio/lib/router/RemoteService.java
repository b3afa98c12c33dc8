/*
 * Forwards an error message and exception to the service registered as "ELong_SDK_Crash". It does
 * nothing when no such service is registered.
 */
package com.velralio.lib.router;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.service.ServiceCenter;

public class RemoteService {
    public static void logError(String message, Exception e){
        if (ServiceCenter.getService("ELong_SDK_Crash") != null){
            ICrashService crashService = (ICrashService) ServiceCenter.getService("ELong_SDK_Crash");
            crashService.logErrorException(message, e);
        }
    }
}
