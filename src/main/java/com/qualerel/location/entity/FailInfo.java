/*
 * Describes why a location request failed: a type from the int constants, a string code and a
 * LogInfo. The type starts as UNKNOWN and the code stays null until defaultCode or setCode runs.
 * Those two and setType return this so calls chain, e.g. new
 * FailInfo().setType(TIME_OUT).setCode(TIMEOUT_CODE).
 */
package com.qualerel.location.entity;

public class FailInfo {

    // 未知错误
    public static final int UNKNOWN = -1;
    // 网络错误
    public static final int NET_ERROR = 1;
    // 定位权限被关闭
    public static final int NO_PERMISSION = 2;
    // 定位耗时过长
    public static final int TIME_OUT = 3;
    // 定位错误
    public static final int LOCATION_ERROR = 4;
    // 本地配置错误
    public static final int CONFIG_ERROR = 5;
    // 业务逻辑层错误
    public static final int LOGIC_ERROR = 6;
    // 业务错误
    public static final int BIZ_ERROR = 7;
    // 错误类型
    private int mFailType = UNKNOWN;
    // 日志
    private LogInfo mLogInfo = new LogInfo();
    // 错误码
    private String mFailCode;
    // 默认错误码
    private static final String DEF_CODE = "-100";
    // 定位超时错误码
    public static final String TIMEOUT_CODE = "-101";
    // 未初始化错误码
    public static final String NOT_INIT_CODE = "-102";

    public FailInfo() {}

    public FailInfo defaultCode() {
        mFailCode = DEF_CODE;
        return this;
    }

    public int getType() {
        return mFailType;
    }

    public FailInfo setType(int type) {
        mFailType = type;
        return this;
    }

    public LogInfo getLogInfo() {
        return mLogInfo;
    }

    /**
     * Null is ignored, so getLogInfo never returns null; this is the only setter that returns void
     * and cannot be chained.
     */
    public void setLogInfo(LogInfo logInfo) {
        if (logInfo != null) {
            mLogInfo = logInfo;
        }
    }

    public String getCode() {
        return mFailCode;
    }

    public FailInfo setCode(String code) {
        this.mFailCode = code;
        return this;
    }
}
