/*
 * Static entry point that passes a network record to the shared NetMessageManager, creating it
 * with the application context on first use.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import com.qualerel.walleapm.WalleContext;
import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

public class MessageRecorder {
    public static void record(ElongNetMesInfo info) {
        NetMessageManager.getInstance(WalleContext.getAppContext()).recordNetInfo(info);
    }
}
