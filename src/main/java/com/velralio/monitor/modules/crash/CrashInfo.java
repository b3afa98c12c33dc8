/*
 * Serializes one reported exception as JSON. Log name, log type, business name and error id go at
 * the top level. Under "property" go the exception's class name and its printed stack trace.
 * toJson derives these error fields from the stored exception each time it runs, so setException
 * only keeps the reference.
 */
package com.velralio.monitor.modules.crash;

import com.velralio.monitor.IInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 应用运行期间异常数据收集模块
 * 通过ELMonitor报给后台
 */

@NBSInstrumented
public class CrashInfo implements IInfo {

    private String logName;
    private String logType;
    private String bizName;
    private String errorId;
    private String errorName;
    private String errorMsg;
    private Exception e;

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    private void fillErrorInfo() {
        if (e != null) {
            this.errorName = e.getClass().getName();
            // The message field holds the full printed stack trace, including the cause chain, not
            // just getMessage.
            this.errorMsg = stackTraceToString(e);
        }
    }

    public void setException(Exception e) {
        this.e = e;
    }

    @Override
    public String toJson() {
        try {
            fillErrorInfo();
            JSONObject object = new JSONObject();
            object.put("logName", this.logName);
            object.put("logType", this.logType);
            object.put("bizName", this.bizName);
            object.put("errorId", this.errorId);
            JSONObject propertyObject = new JSONObject();
            propertyObject.put("errorName", this.errorName);
            propertyObject.put("errorMsg", this.errorMsg);
            object.put("property", propertyObject);
            return NBSJSONObjectInstrumentation.toString(object);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Prints the stack trace of the throwable and of each of its causes into one string.
     */
    public static final String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable nested = throwable;
        // printStackTrace already includes the whole cause chain of the throwable passed in.
        if (nested != null) {
            nested.printStackTrace(printWriter);
        }
        // A null throwable prints nothing, so the result is then empty.
        String result = writer.toString();
        printWriter.close();
        return result;
    }

}
