/*
 * Collects the details of one asynchronous bundle update and reports them through the bundle
 * module. fillFromBundle must run first: it copies seven string extras into a new record.
 * finishUpdate then adds the result code, logs the JSON, queues the record and flushes it at once,
 * so each finished update is sent immediately.
 */
package com.velralio.monitor.modules.bundle;

import android.os.Bundle;

import com.velralio.base.utils.LogUtil;
import com.velralio.monitor.ELMonitor;

/**
 * 业务方集成动态化框架后，可以通过调用此client的finishUpdate
 * 方法收集bundle异步更新的信息
 */

public class BundleUpdateClient {

    private BundleUpdateInfo info;

    public void fillFromBundle(Bundle bundle){
        if(bundle != null){
            try{
                String cloudId = bundle.getString("cloudid");
                String bizName = bundle.getString("bizname");
                String logName = bundle.getString("logname");
                String logType = bundle.getString("logtype");
                String startTime = bundle.getString("starttime");
                String endTime = bundle.getString("endtime");
                String stage = bundle.getString("stage");
                // A new record replaces any earlier one only when the bundle is non-null; a null
                // bundle leaves the previous record in place.
                info = new BundleUpdateInfo();
                info.setCloudId(cloudId);
                info.setBizName(bizName);
                info.setLogName(logName);
                info.setLogType(logType);
                info.setStartTime(startTime);
                info.setEndTime(endTime);
                info.setStage(stage);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录本次异步更新的结果并上报
     * @param errorCode 更新结果码
     */
    public void finishUpdate(int errorCode){
        try{
            // Without a prior fill, or when the cloudid extra was absent, nothing is reported.
            if(info != null && info.getCloudId() != null){
                info.setErrorCode(errorCode);
                LogUtil.logError("BundleUpdateClient", "onUpdateFinish : " + info.toJson());
                ELMonitor.getInstance().getModule(ELMonitor.MODULENAME.JSBUNDLE).addInfo(info);
                ELMonitor.getInstance().getModule(ELMonitor.MODULENAME.JSBUNDLE).flush();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
