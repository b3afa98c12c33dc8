/*
 * Turns a caught exception into a crash record and sends it right away through the crash module. A
 * report with an empty log type or a null exception is dropped silently. The log name is fixed to
 * "exception", and any failure while reporting is printed rather than thrown back to the caller.
 */
package com.velralio.monitor.modules.crash;

import android.text.TextUtils;

import com.velralio.monitor.ELMonitor;

/**
 * crash收集上报客户端
 */

public class CrashClient {

    /**
     * 捕获异常，上报给monitor
     * @param logType 日志类型
     * @param errorId 错误代码
     * @param bizName 业务名
     * @param exception 异常
     */
    public static void report(String logType, String errorId, String bizName, Exception exception){
       try{
           if(!TextUtils.isEmpty(logType) && exception != null){
               CrashInfo info = new CrashInfo();
               info.setLogType(logType);
               info.setLogName("exception");
               info.setBizName(bizName);
               info.setErrorId(errorId);
               info.setException(exception);
               ELMonitor.getInstance().getModule(ELMonitor.MODULENAME.CRASH).addInfo(info);
               ELMonitor.getInstance().getModule(ELMonitor.MODULENAME.CRASH).flush();
           }
       } catch(Exception e) {
           e.printStackTrace();
       }
    }
}
