/*
 * Holds the process-wide ABTConfig that all A/B code reads; getConfig throws until setConfig runs,
 * and setConfig also creates the UserActionManager singleton that schedules config fetches.
 */
package com.velralio.abtest;

import com.velralio.abtest.utils.ABTConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ABTUtils {

    private static ABTConfig config;

    public static ABTConfig getConfig() {
        if (config == null)
            throw new IllegalStateException("ABT has not init.");
        return config;
    }

    public static void setConfig(ABTConfig config) {
        ABTUtils.config = config;
        //创建ABtest中心
        UserActionManager.getInstance();
    }


}
