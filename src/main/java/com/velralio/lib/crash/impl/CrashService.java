/*
 * Captures native crashes to a file and reports them on a later call, and also passes Java
 * exceptions and custom logs to the crash library. Class loading tries to load the native library;
 * init installs the native handler only if that succeeded. On a native crash, nativeCrashCallBack
 * builds the text and passes it to writeCrash. writeCrash saves page history and the stack as JSON
 * in one fixed file, then kills the process. getNativeCrashLog later reads that file, deletes it
 * and reports it. A preference value that persists across runs holds the last crash time, which
 * limits writes to one per five-second window.
 */
package com.velralio.lib.crash.impl;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.constants.AppConstants;
import com.dp.android.elong.crash.trace.PageTrackUtils;
import com.dp.android.elong.crash.utils.ElongActiveChecker;
import com.dp.android.elong.crash.utils.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.entity.KeepNotProguard;
import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.lib.crash.bean.NativeCrashBean;
import com.velralio.lib.crash.exception.NativeCrashException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@KeepNotProguard
public class CrashService implements ICrashService {

    private final static String TAG = "CrashService";

    /**
     * Computed when the class loads, so the application instance must already exist before
     * CrashService is first used; since there is one fixed path, each new record replaces the
     * previous one.
     */
    private static String crashPath = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/nativeCrash";

    /**
     * Implemented in the loaded native library; calling it when the library is missing throws
     * UnsatisfiedLinkError, which is why init checks nativeLoaded first.
     */
    private static native void crashInit();

    /** Whether the native crash library loaded (a host without it, such as Robolectric, runs without native crash capture). */
    private static boolean nativeLoaded;

    static {
        try {
            // The failure is caught here, so class loading still completes and nativeLoaded stays
            // false.
            System.loadLibrary("crash");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            LogUtil.logInfo("native crash library not available: " + e.getMessage());
        }
    }

    @KeepNotProguard
    public static ClassLoader getClassLoader() {
        return CrashService.class.getClassLoader();
    }

    /**
     * Runs on a ThreadUtil worker and only logs each live thread's name and id, the given
     * timestamp and the worker's id; it collects no stack frames, and timeStamp is used only in
     * the log.
     */
    public static void getJavaStacktrace(final long timeStamp) {
        LogUtil.logInfo("------------1 getJavaStacktrace");
        ThreadUtil.execute(new Action() {
            @Override
            public void run() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    LogUtil.logInfo("------------1 " + thread.getName() + " " + thread.getId() + " " + timeStamp + " " + Thread.currentThread().getId());
                    if (thread.getId() == 0) {
                        LogUtil.logInfo("------ " + thread.getName());
                    }
                }
            }
        });
    }

    /**
     * Reads the record left by writeCrash, deletes the file, then reports it, so each record is read
     * once. If reading throws, the delete is skipped and the file stays in place.
     */
    public static void getNativeCrashLog() {
        try {
            File nativeCrashFile = new File(crashPath);

            // If the file is absent there is no pending record, and the method returns without
            // reporting anything.
            if (nativeCrashFile.exists()) {
                LogUtil.logInfo("---------- saveCrashInfo -----------");
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                FileInputStream fis = new FileInputStream(nativeCrashFile);
                // Copies the file in 1024-byte chunks into memory; the bytes are decoded with the
                // platform default charset, the same one getBytes uses when writing.
                byte[] bytes = new byte[1024];
                int len = -1;
                while ((len = fis.read(bytes)) != -1) {
                    sb.write(bytes, 0, len);
                }
                fis.close();
                // The file is deleted before the JSON is parsed, so a record that fails to parse
                // is dropped rather than retried on every later call.
                nativeCrashFile.delete();

                NativeCrashBean bean = JsonService.fromJson(sb.toString(), NativeCrashBean.class);
                LogUtil.logInfo(bean.getPageInfo() + "\n-------------\n" + bean.getStacktrace());

                String stacktrace = bean.getStacktrace();
                if (!TextUtils.isEmpty(stacktrace)) {
                    // The first line becomes the exception message, for example "abc\ndef" gives
                    // "abc"; text without a newline is used whole. Empty or null stacktraces are
                    // not reported at all.
                    int lineEnd = stacktrace.indexOf("\n");
                    String msg = lineEnd < 0 ? stacktrace : stacktrace.substring(0, lineEnd);
                    NativeCrashException exception = new NativeCrashException(msg);
                    // The full native text is kept in the stacktrace field; the exception's own
                    // Java stack shows only this reporting call, not the crash.
                    exception.setStacktrace("native crash : " + stacktrace);
                    ActivityCrashHandler.getInstance().reportCrash(bean.getPageInfo(), exception.getClass().getName(), exception);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseRemoteService.logError(TAG, e);
        }
    }

    /**
     * Does nothing when the native library failed to load; otherwise installs the native handler
     * and logs the id of the calling thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static void init() {
        if (!nativeLoaded) {
            return;
        }
        crashInit();
        LogUtil.logInfo("---------- crashInit success ----------- " + Thread.currentThread().getId());
    }

    /**
     * native层发生crash时回调，拼接当前线程堆栈并存储到本地
     */
    @KeepNotProguard
    public static void nativeCrashCallBack(String message) {
        LogUtil.logInfo("---------- nativeCrashCallBack start -----------");
        Thread thread = Thread.currentThread();
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            StackTraceElement[] traces = thread.getStackTrace();
            int foundException = 0;
            int first = 0;
            for (StackTraceElement traceElement : traces) {
                String methodName = traceElement.getMethodName();
                if ("nativeCrashCallBack".equals(methodName)) {
                    foundException = 1;
                    first = 1;
                    continue;
                }

                if (foundException != 0) {
                    int lineNumber = traceElement.getLineNumber();
                    // Negative values, such as the one reported for native frames, are turned into
                    // -1, so every frame shows the same marker.
                    if (lineNumber < 0) {
                        lineNumber = -1;
                    }
                    String prefix = "at";
                    if (first != 0) {
                        prefix = "Caused by:";
                        first = 0;
                    }
                    String format = prefix + " " + traceElement.getClassName() + "." +
                            traceElement.getMethodName() + "(" +
                            traceElement.getFileName() + ":" +
                            lineNumber + ")";
                    // Each frame is followed by a newline and a tab, so the next frame appears
                    // indented beneath it.
                    builder.append(format).append("\n").append("\t");
                }
            }
        }
        // writeCrash ends by killing the process, so control does not come back here.
        writeCrash(builder.toString());
    }

    /**
     * 存储奔溃信息到本地
     */
    @KeepNotProguard
    private static void writeCrash(String stackTrace) {
        try {
            long curTime = System.currentTimeMillis();
            long lastCrashTime = BasePrefUtil.getValueOrDefault("LAST_NATIVE_CRASH_TIME", 0L);
            if (curTime - lastCrashTime > 5000) {//距上次奔溃超过5秒才写入本地

                File nativeCrashFile = new File(crashPath);
                String pageHistory = PageTrackUtils.getPageHistoryString();
                NativeCrashBean bean = new NativeCrashBean();
                bean.setPageInfo(pageHistory);
                bean.setStacktrace(stackTrace);

                String beanString = JsonService.toJson(bean);
                // FileOutputStream truncates the file, so an existing record is overwritten, not
                // appended to.
                if (!nativeCrashFile.exists()) {
                    nativeCrashFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(nativeCrashFile);
                fos.write(beanString.getBytes());
                fos.close();
                LogUtil.logInfo("---------- writeCrash to local success -----------" + curTime + " " + lastCrashTime);
            }
            // The time is stored even when the write was skipped, so the five-second window always
            // counts from the most recent crash.
            BasePrefUtil.putEncryptedObject("LAST_NATIVE_CRASH_TIME", curTime);//缓存最后一次奔溃时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the process is killed even if saving the record threw.
        ActivityCrashHandler.getInstance().killApp();
    }

    /**
     * Reports the throwable and kills the process. For a named thread whose name does not contain
     * "main" (case-insensitive), sequence -1 sends the report through ThreadUtil.postResult and
     * any other sequence reports directly. An empty or null name, or a name containing "main",
     * such as "Main" or "domain-io", always reports directly on the calling thread.
     */
    private static void writeCrash(int sequence, String threadName, final Throwable e) {
        LogUtil.logInfo("---------- writeCrash start -----------" + threadName + " type " + sequence);
        if (!TextUtils.isEmpty(threadName) && !threadName.toLowerCase().contains("main")) {
            if (sequence == -1) {
                ThreadUtil.postResult(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        ActivityCrashHandler.getInstance().reportAndKill(null, e.getClass().getName(), e);
                    }
                });
            } else {
                ActivityCrashHandler.getInstance().reportAndKill(null, e.getClass().getName(), e);
            }
        } else {
            ActivityCrashHandler.getInstance().reportAndKill(null, e.getClass().getName(), e);
        }
    }

    /**
     * Both timestamps come from the crash library's activity checker; this class holds no timing
     * state of its own.
     */
    public long getAppBackgroudTimeStamp() {
        return ElongActiveChecker.getLastBackgroundTime();
    }

    public long getAppStartTimeStamp() {
        return ElongActiveChecker.getLaunchTime();
    }

    @Override
    public void logErrorException(String tag, Exception e) {
        // The three logging methods differ only in the level they pass: 0 here, 3 for request
        // errors and -2 for normal exceptions.
        LogWriter.logException(tag, -0, e);
    }

    @Override
    public void logRequestTypeException(String tag, Exception e) {
        LogWriter.logException(tag, 3, e);
    }

    public void logNormalException(String tag, Exception e) {
        LogWriter.logException(tag, -2, e);
    }

    /**
     * Skips silently when logType is empty or property is null; logName and bizName are stored as
     * given, null included. The JSON starts from the crash library's base log object, and any
     * failure is only printed.
     */
    @Override
    public void sendLog2Server(String logType, String logName, Object property, String bizName) {
        try {
            if (!TextUtils.isEmpty(logType) && property != null) {
                JSONObject obj = Utils.createLogJson();
                obj.put("property", property);
                obj.put("logName", logName);
                obj.put("logType", logType);
                obj.put("bizName", bizName);
                LogWriter.sendLog(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 Robust Patch 版本号
     */
    @Override
    public void setRobustPatchVersion(String version) {
        // Stored in a static field, so the value applies to the whole process and the last call
        // wins.
        AppConstants.robustPatchVersion = version;
    }
}
