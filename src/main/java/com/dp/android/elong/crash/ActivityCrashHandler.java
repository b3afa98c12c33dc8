/*
 * Installs itself as the process-wide handler for uncaught exceptions, turns each crash into a
 * JSON report of device, location, user and stack details, saves it under the cache directory and
 * then kills the process. The next call to init uploads that saved report, copies it to a backup
 * file and deletes it. The static elongApp flag is set in init from the package name and decides
 * the run-mode gating, where location comes from and whether customId is added. appContext is set
 * by init or by saveCrashInfo and is used by killApp, so one of them has to run before a kill. A
 * separate path collects launch timing: setStartTime and addLaunchStep fill in state that
 * reportLaunch sends.
 */
package com.dp.android.elong.crash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.constants.AppConstants;
import com.dp.android.elong.crash.constants.ElongPkg;
import com.dp.android.elong.crash.constants.IConfig;
import com.dp.android.elong.crash.constants.SDKConstants;
import com.dp.android.elong.crash.entity.LaunchStep;
import com.dp.android.elong.crash.support.LogSupportImpl;
import com.dp.android.elong.crash.trace.PageTrackUtils;
import com.dp.android.elong.crash.utils.CrashHelper;
import com.dp.android.elong.crash.utils.ElongActiveChecker;
import com.dp.android.elong.crash.utils.FileUtil;
import com.dp.android.elong.crash.utils.NetUtils;
import com.dp.android.elong.crash.utils.SystemUtils;
import com.dp.android.elong.crash.utils.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.crash.impl.CrashService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ActivityCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Double-checked singleton; volatile makes sure another thread never sees a partly built
     * instance.
     */
    private static volatile ActivityCrashHandler instance;
    /**
     * Stays false until init runs, so isNotElongApp reports true before init.
     */
    private static boolean elongApp = false;

    /**
     * Kept by init only when still null. saveCrashInfo overwrites it when it is called without a
     * context.
     */
    private Context appContext;

    private ActivityCrashHandler() {
    }

    /**
     * 取ActivityCrashHandler单例
     *
     * @return instance ActivityCrashHandler对象
     */
    public static ActivityCrashHandler getInstance() {
        // The first check avoids locking on the common path, and the second check stops two
        // threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (ActivityCrashHandler.class) {
                if (instance == null) {
                    instance = new ActivityCrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 上报本地保存的崩溃日志，并转存为备份文件
     */
    private void reportSavedCrash(Context context) {

        // For the listed host apps, saved crashes are uploaded only in runMode 2. Any other host
        // always uploads.
        if (elongApp && IConfig.runMode != 2) {
            return;
        }

        // Reads the file written by saveCrashToFile outside runMode 1. A missing file gives null,
        // and nothing is done.
        Object crashContent = Utils.readObjectFromFile(AppConstants.cacheDir + "crash.log");
        if (crashContent == null) {
            return;
        }
        try {
            // The saved object is the JSON string from saveCrashInfo. Its three local-only fields
            // are stripped before upload.
            JSONObject crashJson = JSON.parseObject((String) crashContent);
            try {
                crashJson.remove("pageName");
                crashJson.remove("exceptionName");
                crashJson.remove("crashTime");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The order is upload, then back up, then delete. If anything throws first, crash.log
            // stays and is retried on the next init.
            LogWriter.uploadLog(crashJson, false);
            Utils.writeObjectToFile(AppConstants.cacheDir + "crash.bak", crashContent);
            FileUtil.deleteFile(AppConstants.cacheDir + "crash.log");
        } catch (Exception e) {
            LogWriter.reportException("CrashHandler", "", e);
        }

    }

    public static boolean isNotElongApp() {
        return !elongApp;
    }

    /**
     * CrashHandler初始化接口
     *
     * @param context context
     */
    public void init(Context context) {
        // A null context leaves the handler uninstalled and appContext unset.
        if (context == null) {
            return;
        }
        elongApp = ElongPkg.isElongApp(context.getPackageName());
        if (elongApp) {
            // The listed host apps skip crash handling entirely in runMode 3.
            if (IConfig.runMode == 3) {
                return;
            }
        } else {
            // Other hosts skip it for debuggable builds or when app info is missing. Otherwise
            // LogWriter is set up with LogSupportImpl and the code switches to SDK mode.
            if (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return;
            } else {
                LogWriter.init(context, new LogSupportImpl(context));
                IConfig.sdkMode = true;
            }
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

        if (context instanceof Application) {
            ElongActiveChecker.getInstance((Application) context);
        }
        // Replaces the default path in AppConstants. This must happen before reportSavedCrash
        // reads crash.log.
        AppConstants.cacheDir = context.getCacheDir().getAbsolutePath() + File.separator;

        // The previous default handler is replaced and is not called from uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 获取native异常
        CrashService.getNativeCrashLog();
        reportSavedCrash(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The class name serves as the exception name, for example
        // "java.lang.IllegalStateException".
        reportAndKill(appContext, ex.getClass().getName(), ex);
    }

    // desc 崩溃日志 UserName PhoneNO接口
    // begin
    private static String buildUserInfo(Context context) {

        // When logged in with a phone number, the result is "PhoneNo:<phone>,CardNo:<card>".
        // Otherwise it is "PhoneNo:" plus the "newaccount" preference, or empty. The trailing
        // newline and tab put the stack trace that follows on its own line.
        StringBuffer sb = new StringBuffer();
        if (LogWriter.logSupport.isLogin() && !TextUtils.isEmpty(LogWriter.logSupport.getPhoneNo())) {
            sb.append("PhoneNo:");
            sb.append(LogWriter.logSupport.getPhoneNo());
            sb.append(",CardNo:");
            sb.append(LogWriter.logSupport.getCardNo());
        } else {
            SharedPreferences shared = PreferenceManager
                    .getDefaultSharedPreferences(context);
            if (shared != null) {
                sb.append("PhoneNo:");
                sb.append(shared.getString("newaccount", ""));
            }
        }
        sb.append("\n\t");
        return sb.toString();
    }

    // end

    private static String getCurrentPageName() {
        String name = PageTrackUtils.getCurrentPageName();
        // Falls back to "UNKNOWN" so the report always has a page name.
        return name == null ? "UNKNOWN" : name;
    }

    public static String buildCrashReport(Context context, String exceptionName, Throwable ex) {

        // An empty trace makes buildCrashJson use the tracked page history.
        return buildCrashJson(context, "", exceptionName, ex);

    }

    /**
     * @param crashTrace    崩溃时的路由
     * @param exceptionName 捕获到的崩溃异常名称
     * @param ex            捕获到的异常
     */
    public void reportCrash(String crashTrace, String exceptionName, Throwable ex) {
        // A null context makes saveCrashInfo use BaseApplication's instance and store it in
        // appContext.
        saveCrashInfo(null, crashTrace, exceptionName, ex);
    }

    /**
     * 存储UI崩溃日志至本地
     *
     * @param crashWebViewTrace 崩溃时的路由
     * @param exceptionName     捕获到的崩溃异常名称
     * @param ex                捕获到的异常栈具体信息
     */
    public void saveCrashInfo(Context context, String crashWebViewTrace, String exceptionName, Throwable ex) {

        if (context == null) {
            context = BaseApplication.getInstance();
            appContext = context;
        }

        JSONObject json = Utils.createBaseLogJson();

        String log;
        try {
            // The nested report is stored as a string. If building fails, it holds the exception
            // text instead of JSON.
            log = buildCrashJson(context, crashWebViewTrace, exceptionName, ex);
            json.put("logType", "android_crash");
            json.put("logId", UUID.randomUUID().toString());
            json.put("log", log);// 上报后台的日志
            json.put("time", "0");
            // These three fields are for local use only; reportSavedCrash removes them before
            // upload.
            json.put("pageName", getCurrentPageName());
            json.put("exceptionName", exceptionName);
            json.put("crashTime", Utils.getCalendar().getTimeInMillis());

            String logString = json.toString();

            // The report is only saved here; it is uploaded on the next init.
            saveCrashToFile(logString);//存本地

            LogUtil.logInfo("--------- saveCrashInfo2File success \n" + logString + "\n");

        } catch (Exception e) {

            e.printStackTrace();
            // Failures are reported only in runMode 2 and are otherwise only printed.
            if (IConfig.runMode != 2) {
                return;
            }
            LogWriter.reportError("CrashHandler", -2, e);
        }


    }

    public static String buildCrashJson(Context context, String crashWebViewTrace, String exceptionName, Throwable ex) {

        try {
            JSONObject logJson = new JSONObject();
            // A null context throws here. The catch then returns that exception's text instead of
            // JSON.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String pageName = getCurrentPageName();

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);

            logJson.put("osVersion", "android_" + android.os.Build.VERSION.RELEASE);// 系统版本
            logJson.put("robustPatchVersion", AppConstants.robustPatchVersion); // robust补丁版本的tag
            logJson.put("launchTime", LogWriter.launchTime);
            logJson.put("crashTime", Utils.getCalendar().getTimeInMillis());
            logJson.put("deviceModel", android.os.Build.MODEL);// 设备型号
            logJson.put("netWorkCarrier", NetUtils.getCarrierName()); // 网络运营商
            logJson.put("netWorkType", NetUtils.getNetworkTypeName());
            // Bytes are divided by 1048576 with integer division, so 1,610,612,736 bytes gives
            // "1536M".
            logJson.put("availMemory", mi.availMem / (1024 * 1024) + "M"); // 剩余内存大小
            logJson.put("cpuRate", "1%"); // CPU占有率
            logJson.put("gpsEnable", SystemUtils.isGpsEnabled(context));// GPS是否开启
            logJson.put("root", SystemUtils.isRooted()); // 手机是否root,true是root了
            logJson.put("remainBattery", SystemUtils.getRemainBattery(context)); // 剩余电量
            logJson.put("cpuType", SystemUtils.getCpuType()); // CPU型号
            logJson.put("cpuArch", SystemUtils.getCpuArch()); // CPU架构
            logJson.put("romSpace", SystemUtils.getRomSpace(context)); // ROM空间
            logJson.put("romAvaliSpace", SystemUtils.getRomAvailableSpace(context)); //可用空间
            logJson.put("screenOrientation", SystemUtils.getScreenOrientation(context)); // 屏幕方向
            // customId is added only for hosts outside ElongPkg.
            if (!elongApp) {
                logJson.put("customId", SDKConstants.customId);
            }

            // These defaults remain when there is no location: zero coordinates and empty place
            // names.
            double latitude = 0.0;    // 纬度
            double longitude = 0.0;    // 经度
            String province = "";
            String city = "";
            String address = "";// 地址信息

            // Listed hosts take the full location from logSupport, but only when hasLocation is
            // true. Other hosts use the last known location, which fills only latitude and
            // longitude.
            if (elongApp) {
                if (LogWriter.logSupport.hasLocation()) {
                    province = LogWriter.logSupport.getProvince();// 省份
                    city = LogWriter.logSupport.getCity();// 城市
                    address = LogWriter.logSupport.getAddress();// 地址信息
                    latitude = LogWriter.logSupport.getLatitude();// 纬度
                    longitude = LogWriter.logSupport.getLongitude();// 经度
                }
            } else {
                Location location = Utils.getLastLocation(context);
                if (location != null) {
                    latitude = location.getLatitude(); // 纬度
                    longitude = location.getLongitude();  // 经度
                }
            }
            logJson.put("province", province); // 省份
            logJson.put("city", city); // 城市
            logJson.put("address", address);
            logJson.put("lat", latitude); // 纬度
            logJson.put("lng", longitude); // 经度

            // The helper built from the page name and throwable supplies the stack text, code
            // location, summary and activity name used below.
            CrashHelper helper = CrashHelper.create(pageName, ex);

            // A null or empty trace uses the page history. A given trace is parsed so it is stored
            // as JSON, and malformed text throws into the catch below.
            if (TextUtils.isEmpty(crashWebViewTrace)) {
                logJson.put("crashTrace", PageTrackUtils.getPageHistory());
            } else {
                logJson.put("crashTrace", JSON.parse(crashWebViewTrace));
            }

            // User info goes in front of the stack trace.
            logJson.put("callStack", buildUserInfo(context).concat(helper.getStackTrace()));

            logJson.put("stackCode", helper.getLocation());

            logJson.put("detail", helper.getReportSummary());

            logJson.put("_pagename", helper.getActivityName());

            logJson.put("_exceptionname", exceptionName);

            logJson.put("module", Utils.getModuleName(context));

            logJson.put("offset", 0);

            // This ID is separate from the logId that saveCrashInfo sets on the outer record.
            logJson.put("reportId", UUID.randomUUID().toString());

            return logJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Returns text instead of throwing, so saveCrashInfo still saves a record.
            return e.toString();
        }

    }

    /**
     * 报出崩溃并杀死当前进程
     *
     * @param exceptionName
     * @param ex
     */
    public void reportAndKill(Context context, String exceptionName, Throwable ex) {
        // The report is saved before the kill, because nothing runs after killApp.
        handleCrash(context, exceptionName, ex);
        killApp();
    }

    /**
     * 杀死App进程
     */
    public void killApp() {

        LogUtil.logInfo("-------- killApp " + PageTrackUtils.activityStack.size());

        // On API 21 and above, every app task is finished and removed. Earlier versions clear the
        // tracked activity stack instead. appContext must be non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> appTasks = am.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    task.finishAndRemoveTask();
                }
            }
        } else {
            PageTrackUtils.clearActivityStack();
        }
        Process.killProcess(Process.myPid());
    }

    private void saveCrashToFile(String ex) {
        // runMode 1 hands the log to Utils.saveCrashLog. Other modes write crash.log for
        // reportSavedCrash.
        if (IConfig.runMode == 1) {
            Utils.saveCrashLog(null, ex);
        } else {
            Utils.writeObjectToFile(AppConstants.cacheDir + "crash.log", (Object) ex);// 存入文件
        }
    }

    /**
     * Steps only accumulate and are not cleared here, so each reportLaunch sends every step added
     * so far.
     */
    private List<LaunchStep> launchSteps = new ArrayList<>();
    /**
     * Set by setStartTime and 0 if it was never called. reportLaunch sends it together with the
     * end time it is given.
     */
    private long startTime;

    public void reportLaunch(long startTime) {
        // The flag is false on the first run, so that launch is reported as a first launch and the
        // flag is then saved as true.
        boolean hasSignIn = BasePrefUtil.getTypedFromFile("fireEye", "firstLaunch", false);

        LogWriter.reportLaunch(this.startTime, startTime, !hasSignIn, launchSteps);
        if (!hasSignIn) {
            BasePrefUtil.putObjectToFile("fireEye", "firstLaunch", true);
        }
    }

    public void addLaunchStep(String stepName, long time) {
        LaunchStep launch = new LaunchStep();
        launch.setStepName(stepName);
        launch.setTime(time);
        launchSteps.add(launch);
    }

    public void handleCrash(Context context, String exceptionName, Throwable ex) {
        saveCrashInfo(context, "", exceptionName, ex);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
