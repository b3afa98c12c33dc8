/*
 * Describes one business bundle load as JSON. Log name, log type and business name go at the top
 * level. Under "property" go the elapsed times of the local and load timers and the memory used
 * for each phase. All four helpers must be set before toJson; otherwise the call fails and returns
 * null.
 */
package com.velralio.monitor.modules.businessline;

import com.velralio.monitor.IInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 业务信息加载
 */

@NBSInstrumented
public class BusinessLoadInfo implements IInfo {

    private String logName;
    /**
     * Defaults to 1 and is written as a number, while CrashInfo writes its log type as a string.
     */
    private int logType  = 1;
    private String bizName;
    private TimerInfo loadBizTimer;
    private TimerInfo localTimer;
    private MemoryInfo loadBizMemory;
    private MemoryInfo localMemory;

    public BusinessLoadInfo() {
    }

    public void setLoadBizTimer(TimerInfo loadBizTimer) {
        this.loadBizTimer = loadBizTimer;
    }

    public void setLocalTimer(TimerInfo localTimer) {
        this.localTimer = localTimer;
    }

    public void setLoadBizMemory(MemoryInfo loadBizMemory) {
        this.loadBizMemory = loadBizMemory;
    }

    public void setLocalMemory(MemoryInfo localMemory) {
        this.localMemory = localMemory;
    }

    @Override
    public String toJson() {
        try{
            JSONObject object = new JSONObject();
            object.put("logName", this.logName);
            object.put("logType", this.logType);
            object.put("bizName", this.bizName);
            JSONObject propertyObject = new JSONObject();
            propertyObject.put("localConsumingTime", localTimer.getElapsed());
            propertyObject.put("loadBizConsumingTime", loadBizTimer.getElapsed());
            propertyObject.put("localUsageMemory", localMemory.getUsedMemoryMb());
            propertyObject.put("loadBizUsageMemory", loadBizMemory.getUsedMemoryMb());
            object.put("property", propertyObject);
            // The instrumentation helper produces the string form of the assembled JSON object.
            return NBSJSONObjectInstrumentation.toString(object);
        } catch(Exception e){
            e.printStackTrace();
            // A null result is skipped by the sending task in BaseModule.
            return null;
        }
    }
}
