package com.dp.android.elong.crash;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.constants.AppConstants;
import com.dp.android.elong.crash.entity.LaunchStep;
import com.dp.android.elong.crash.support.ILogSupport;
import com.dp.android.elong.crash.support.LogConfig;
import com.dp.android.elong.crash.support.LogSupportImpl;
import com.dp.android.elong.crash.trace.PageTrackUtils;
import com.dp.android.elong.crash.utils.CrashHelper;
import com.dp.android.elong.crash.utils.HttpHeader;
import com.velralio.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log writer. Every record goes to Logcat when {@link LogConfig#enableLogcat} is on, is appended to the log
 * file in the cache directory when {@link LogConfig#enableConsole} is on, and is posted to the report server
 * ({@link AppConstants#fireEyeUrl}) when {@link LogConfig#enableUpload} is on.
 * <p>
 * Levels as the callers use them: -2 a normal (handled) exception, 0 an error, 1 a warning, 3 a request failure.
 */
public class LogWriter {

    public static final int LEVEL_NORMAL = -2;
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARN = 1;
    public static final int LEVEL_REQUEST = 3;

    /** Log file in the cache directory; it starts again when it grows past this size. */
    private static final String LOG_FILE = "elong_log.txt";
    private static final long MAX_LOG_FILE = 512 * 1024;

    public static Context appContext;
    /** Where crash reports read login and location from. */
    public static ILogSupport logSupport = new LogSupportImpl(null);
    /** Where request headers read channel, device, location and session from. */
    public static ILogSupport appInfo = logSupport;
    public static String appName;
    /** When this process was launched (class load until {@link #reportLaunch} gives the application's start). */
    public static long launchTime = System.currentTimeMillis();
    public static LogConfig config = new LogConfig();

    private static String sessionId = UUID.randomUUID().toString();
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();

    public static void init(Context context, ILogSupport support) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            appName = appContext.getPackageName();
        }
        if (support != null) {
            logSupport = support;
            appInfo = support;
        }
        resetSession();
    }

    /** A new session starts after the app has been in the background for long (see ElongActiveChecker). */
    public static void resetSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return sessionId;
    }

    private static Context context() {
        if (appContext == null) {
            appContext = BaseApplication.getInstance();
        }
        return appContext;
    }

    // ---- exceptions -----------------------------------------------------------------------------------------

    public static void logException(String tag, String msg, Throwable e) {
        record("android_exception", tag, LEVEL_NORMAL, msg, null, e);
    }

    public static void logException(String tag, int level, Throwable e) {
        record("android_exception", tag, level, null, null, e);
    }

    public static void logException(String tag, int level, String url, Throwable e) {
        record("android_exception", tag, level, null, url, e);
    }

    public static void logException(Throwable e, int level) {
        record("android_exception", null, level, null, null, e);
    }

    public static void logExceptionWithLevel(String tag, int level, Throwable e) {
        logException(tag, level, e);
    }

    public static void logExceptionWithCode(String tag, int code, Throwable e) {
        logException(tag, code, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        record("android_error", tag, LEVEL_ERROR, msg, null, e);
    }

    public static void logError(String tag, int level, Throwable e) {
        record("android_error", tag, level, null, null, e);
    }

    public static void logError(Throwable e, int level) {
        record("android_error", null, level, null, null, e);
    }

    /** An error given as text: (message, tag, level). */
    public static void logError(String msg, String tag, int level) {
        record("android_error", tag, level, msg, null, null);
    }

    public static void logErrorWithCode(String tag, int code, Throwable e) {
        logError(tag, code, e);
    }

    public static void logThrowable(Throwable e, int level) {
        logException(e, level);
    }

    public static void logThrowable(String tag, int level, Throwable e) {
        logException(tag, level, e);
    }

    public static void write(String tag, int level, Throwable e) {
        logException(tag, level, e);
    }

    public static void write(String tag, String msg, Throwable e) {
        logException(tag, msg, e);
    }

    public static void writeLog(String tag, String msg, Throwable e) {
        logException(tag, msg, e);
    }

    public static void writeLog(String tag, int level, Throwable e) {
        logException(tag, level, e);
    }

    public static void writeLog(Throwable e, int level) {
        logException(e, level);
    }

    public static void writeException(Throwable e, int level) {
        logException(e, level);
    }

    public static void reportException(String tag, String msg, Throwable e) {
        logException(tag, msg, e);
    }

    public static void reportError(String tag, int level, Throwable e) {
        logError(tag, level, e);
    }

    /** (message, tag, level) */
    public static void logMessage(String msg, String tag, int level) {
        record("android_message", tag, level, msg, null, null);
    }

    public static void logMessage(String tag, String msg, Throwable e) {
        record("android_message", tag, LEVEL_NORMAL, msg, null, e);
    }

    /** (message, tag, level) */
    public static void logInfo(String msg, String tag, int level) {
        record("android_info", tag, level, msg, null, null);
    }

    /** A caught exception that is reported as a crash (the app goes on). */
    public static void sendCrashLogToServer(Throwable e, int level) {
        sendCrashLog(e, level);
    }

    public static void sendCrashLog(Throwable e, int level) {
        if (e == null) {
            return;
        }
        String page = PageTrackUtils.getCurrentPageName();
        CrashHelper crash = CrashHelper.create(page, e);
        JSONObject json = baseJson("android_crash");
        json.put("level", level);
        json.put("pageName", page);
        json.put("exceptionName", e.getClass().getName());
        json.put("stackCode", crash.getLocation());
        json.put("detail", crash.getReportSummary());
        json.put("callStack", crash.getStackTrace());
        deliver(json, "E", "Crash", crash.getReportSummary() + "\n" + crash.getStackTrace());
    }

    // ---- requests and pages --------------------------------------------------------------------------------

    public static void sendHttpStatus2Server(String postData, String url, int statusCode) {
        JSONObject json = baseJson("android_http_status");
        json.put("url", url);
        json.put("request", postData);
        json.put("statusCode", statusCode);
        deliver(json, "W", "Http", url + " -> HTTP " + statusCode);
    }

    public static void sendHttpException2MonitorServer(String postData, String url, Throwable e) {
        JSONObject json = baseJson("android_http_exception");
        json.put("url", url);
        json.put("request", postData);
        json.put("exception", getStackTrace(e));
        deliver(json, "W", "Http", url + " -> " + e);
    }

    /**
     * @param failed 1 when the request failed (e.g. timed out), 0 when it was answered
     */
    public static void logRequest(String traceId, String url, String message, long startTime, long costTime,
                                  int statusCode, int failed) {
        JSONObject json = baseJson("android_request");
        json.put("traceId", traceId);
        json.put("url", url);
        json.put("message", message);
        json.put("startTime", startTime);
        json.put("costTime", costTime);
        json.put("statusCode", statusCode);
        json.put("failed", failed);
        deliver(json, failed != 0 ? "W" : "D", "Request", url + " " + statusCode + " " + costTime + "ms " + message);
    }

    public static void logResponse(String traceId, String url, Object response, long startTime, long costTime) {
        JSONObject json = baseJson("android_response");
        json.put("traceId", traceId);
        json.put("url", url);
        json.put("response", response == null ? null : response.toString());
        json.put("startTime", startTime);
        json.put("costTime", costTime);
        deliver(json, "D", "Response", url + " " + costTime + "ms");
    }

    public static void logPageLoad(String page, long startTime, long endTime) {
        pageTime("android_page_load", page, startTime, endTime);
    }

    public static void logPageLoadTime(String page, long startTime, long endTime) {
        pageTime("android_page_load", page, startTime, endTime);
    }

    public static void logRenderTime(String page, long startTime, long endTime) {
        pageTime("android_page_render", page, startTime, endTime);
    }

    private static void pageTime(String type, String page, long startTime, long endTime) {
        JSONObject json = baseJson(type);
        json.put("pageName", page);
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("time", endTime - startTime);
        deliver(json, "D", "Page", page + " " + (endTime - startTime) + "ms");
    }

    /**
     * @param appStartTime when the application began to start
     * @param endTime      when the first page was shown
     * @param firstLaunch  the first launch after install
     * @param steps        the start-up steps with their times
     */
    public static void reportLaunch(long appStartTime, long endTime, boolean firstLaunch, List<LaunchStep> steps) {
        if (appStartTime > 0) {
            launchTime = appStartTime;
        }
        JSONObject json = baseJson("android_launch");
        json.put("startTime", appStartTime);
        json.put("endTime", endTime);
        json.put("time", endTime - appStartTime);
        json.put("firstLaunch", firstLaunch);
        JSONArray array = new JSONArray();
        if (steps != null) {
            for (LaunchStep step : steps) {
                JSONObject item = new JSONObject();
                item.put("stepName", step.getStepName());
                item.put("time", step.getTime());
                array.add(item);
            }
        }
        json.put("steps", array);
        deliver(json, "D", "Launch", (endTime - appStartTime) + "ms, " + array.size() + " steps");
    }

    /** A ready log record (see Utils.createLogJson). */
    public static void sendLog(JSONObject log) {
        if (log != null) {
            deliver(log, "D", "Log", log.getString("logType"));
        }
    }

    /**
     * Posts a log record to the report server.
     *
     * @param now true to post on the calling thread, false to post in the background
     */
    public static void uploadLog(final JSONObject log, boolean now) {
        if (log == null) {
            return;
        }
        if (now) {
            post(log);
        } else {
            uploader.execute(new Runnable() {
                @Override
                public void run() {
                    post(log);
                }
            });
        }
    }

    // ---- stack traces ----------------------------------------------------------------------------------------

    public static String getStackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    public static String getStackTraceString(Throwable e) {
        return getStackTrace(e);
    }

    // ---- the writer ------------------------------------------------------------------------------------------

    private static JSONObject baseJson(String logType) {
        JSONObject json = new JSONObject();
        json.put("logType", logType);
        json.put("logId", UUID.randomUUID().toString());
        json.put("sessionId", sessionId);
        json.put("time", System.currentTimeMillis());
        json.put("appName", appName);
        return json;
    }

    private static void record(String logType, String tag, int level, String msg, String url, Throwable e) {
        JSONObject json = baseJson(logType);
        json.put("tag", tag);
        json.put("level", level);
        json.put("message", msg);
        if (url != null) {
            json.put("url", url);
        }
        if (e != null) {
            json.put("exceptionName", e.getClass().getName());
            json.put("stackTrace", getStackTrace(e));
        }
        String text = (msg == null ? "" : msg) + (url == null ? "" : " url=" + url)
                + (e == null ? "" : "\n" + getStackTrace(e));
        deliver(json, level == LEVEL_ERROR ? "E" : "W", tag == null ? "LogWriter" : tag, text);
    }

    private static void deliver(JSONObject json, String priority, String tag, String text) {
        if (config.enableLogcat) {
            Log.println("E".equals(priority) ? Log.ERROR : "W".equals(priority) ? Log.WARN : Log.DEBUG,
                    tag == null || tag.length() == 0 ? "LogWriter" : tag, text == null ? "" : text);
        }
        if (config.enableConsole) {
            appendToFile(priority + "/" + tag + ": " + text);
        }
        if (config.enableUpload) {
            uploadLog(json, false);
        }
    }

    private static synchronized void appendToFile(String line) {
        try {
            Context context = context();
            File dir = context != null ? context.getCacheDir() : new File(AppConstants.cacheDir);
            if (dir == null) {
                return;
            }
            File file = new File(dir, LOG_FILE);
            boolean append = !file.exists() || file.length() < MAX_LOG_FILE;
            FileWriter writer = new FileWriter(file, append);
            try {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
                writer.write(' ');
                writer.write(line);
                writer.write('\n');
            } finally {
                writer.close();
            }
        } catch (Exception ignored) {
            // the log must never break its caller
        }
    }

    private static void post(JSONObject log) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppConstants.fireEyeUrl + "log").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (appInfo != null && context() != null) {
                for (Map.Entry<String, String> header : HttpHeader.getHeaders().entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(log.toJSONString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            connection.getResponseCode();
        } catch (Exception e) {
            if (config.enableLogcat) {
                Log.w("LogWriter", "log upload failed: " + e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
