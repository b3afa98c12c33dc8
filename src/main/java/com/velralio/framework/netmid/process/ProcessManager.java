package com.velralio.framework.netmid.process;

import com.velralio.framework.netmid.api.ReqType;

/**
 * Picks the process for a request type.
 */
public class ProcessManager {

    public static IProcess createProcess(ReqType type, String url) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case JAVA_GET:
            case JAVA_POST_URL:
                return new GetProcess();
            default:
                return new PostBodyProcess();
        }
    }
}
