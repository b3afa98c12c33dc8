/*
 * Derives per-process settings from the current process name: database and preference file names
 * take the suffix after ":", and the upload interval and retry count differ between the main
 * process, whose name equals the package name, and other processes.
 */
package com.qualerel.walleapm.harvest.elongimpl;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.qualerel.walleapm.WalleContext;

/**
 * 配置类  进程独立
 */

public class ApmConfig {
    public static String cachedProcessName;

    public static String serverHost = "apm-server.example";

    public static String prefsName = "apm_prefs";

    public static String getDbName() {
        String processName = getProcessName(WalleContext.getAppContext());
        if (processName == null) {
            return "apm_db.db_none";
        }
        String[] processes = processName.split(":");
        // Example: "app:push" gives "apm_db.db_push", while a name with no colon gives
        // "apm_db.db".
        return processes.length > 1 ? "apm_db.db_" + processes[1] : "apm_db.db";
    }

    public static long getUploadInterval() {
        String processName = getProcessName(WalleContext.getAppContext());
        // A null process name never equals the package name, so it takes the 120 and 3 values.
        if (WalleContext.getAppContext().getPackageName().equals(processName)) {
            return 60;
        }
        return 120;
    }

    public static int getRetryTimes() {
        String processName = getProcessName(WalleContext.getAppContext());
        if (WalleContext.getAppContext().getPackageName().equals(processName)) {
            return 6;
        }
        return 3;
    }

    public static String getPrefsFileName() {
        String processName = getProcessName(WalleContext.getAppContext());
        if (processName == null) {
            return prefsName + "_none";
        }
        String[] processes = processName.split(":");
        if (processes.length > 1) {
            return prefsName + "_" + processes[1];
        }
        return prefsName;
    }

    public static String getProcessName(Context ctx) {
        // The name is cached only once it is non-empty, so a null or empty lookup is repeated on
        // the next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = BaseAppInfoUtil.getProcessName(ctx);
        return cachedProcessName;
    }
}
