/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps whichever
 * handler was there before. On a crash it renders the throwable's stack trace to text. It then
 * passes the thread and exception to the saved handler, so the platform's normal crash handling
 * still runs.
 */
package com.velralio.mobile.plugin.app;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Bug收集工具类
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {

    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // Call once: a second call would read back this handler as the default, and
        // uncaughtException would then hand the exception to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        getCrashInfoToFile(ex);
        // 再交给系统默认的异常处理器来处理
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 收集错误堆栈信息
     * @return 包含异常及其所有cause的堆栈文本
     */
    private String getCrashInfoToFile(Throwable ex) {
        String crashInfo = null;
        // A null throwable returns null without creating any writers.
        if (ex == null) {
            return crashInfo;
        }
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;

        try {
            // Both writers live only in memory; closing them in the finally releases no outside
            // resource.
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // printStackTrace already includes the whole cause chain.
            ex.printStackTrace(printWriter);
            crashInfo = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (stringWriter != null) {
                    stringWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return crashInfo;
    }

}
