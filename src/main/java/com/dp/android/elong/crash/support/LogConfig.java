/*
 * Mutable switches for logging: Logcat output, upload, writing log files, encryption, and the
 * minimum level, which defaults to android.util.Log.DEBUG.
 */
package com.dp.android.elong.crash.support;

import android.util.Log;

public class LogConfig {
    /**
     * 本地调试模式，日志直接打印到Logcat，打开此功能，可以省去取日志、解密步骤
     */
    public boolean enableLogcat = false;
    /**
     * 上传功能开关
     */
    public boolean enableUpload = false;
    /**
     * 写日志文件开关，默认打开
     */
    public boolean enableConsole = true;
    /**
     * 开启加密，上传时会对日志加密，默认关闭
     */
    public boolean enableEncrypt = false;
    /**
     * 日志级别配置
     */
    public int logLevel = Log.DEBUG;
}
