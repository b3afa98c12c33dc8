/*
 * Snapshot of app and device state taken when a block is recorded. newInstance fills the app,
 * page, version, process, network, memory and launch fields from helper utilities at call time.
 * The timing fields and cpuBusy are left at their defaults for the caller to set. The core count
 * is static, so it is read once when the class loads and shared by all snapshots.
 */
package com.dp.android.elong.blockmonitor.mainthread.internal;

import android.os.Build;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.qualerel.apmbase.TCApmBase;
import com.qualerel.apmbase.pagetrace.PageTrackUtils;

class SystemInfo {
    public String timeStart;
    public String timeEnd;
    public long timeCost;
    public long threadTimeCost;
    public String appName;
    public String page;
    public int versionCode; // app version code
    public String localTime;
    public int apiLevel;
    public String launchTime;
    public String processName; // 进程名
    public String network; // 网络状态
    public String freeMemory; // 剩余内存
    public String totalMemory; // 总内存
    public static int cpuCoreNum = PerformanceUtils.getNumCores();
    public boolean cpuBusy;


    public static SystemInfo newInstance() {
        SystemInfo systemInfo = new SystemInfo();
        systemInfo.appName = BaseAppInfoUtil.getPackageNameFromApp();
        // Local time and launch time are stored as millisecond counts in string form.
        systemInfo.localTime = System.currentTimeMillis() + "";
        systemInfo.versionCode = BaseAppInfoUtil.getVersionCode();
        systemInfo.page = PageTrackUtils.getCurrentPageClass();
        systemInfo.apiLevel = Build.VERSION.SDK_INT;
        systemInfo.launchTime = TCApmBase.getInstance().getStartTimeMillis() + "";
        systemInfo.processName = ProcessUtils.myProcessName();
        systemInfo.network = DeviceInfoUtil.getNetworkOperatorAndType();
        // Memory figures are kept as strings of whatever units the helpers return.
        systemInfo.freeMemory = String.valueOf(PerformanceUtils.getFreeMemory());
        systemInfo.totalMemory = String.valueOf(PerformanceUtils.getTotalMemory());
        return systemInfo;
    }
}
