package com.velralio.lib.tedownload;

import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.service.ServiceCenter;

/**
 * The file-download module's way to the app's services: a failed download is reported to the crash service.
 */
public class RemoteService {
    public static void reportException(String taskName, Exception ex) {
        if (ServiceCenter.getService("ELong_SDK_Crash") != null) {
            ((ICrashService) ServiceCenter.getService("ELong_SDK_Crash"))
                    .logErrorException(taskName, ex);
        }
    }
}
