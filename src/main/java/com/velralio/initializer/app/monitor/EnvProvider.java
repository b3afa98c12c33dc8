/*
 * Answers each trace-logging query on demand from process-wide sources (MemoryCache, the
 * application singletons, global shared preferences, Build and Runtime) and keeps no fields of its
 * own, so every call reads the current value. firstLaunchTime and isFirstLaunch share one
 * preference key: the first writes it when empty and the second only reads it. rootStatus is the
 * slowest query, as it may start up to two child processes through isRooted and hasSuPermission.
 */
package com.velralio.initializer.app.monitor;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dp.android.elong.Utils;
import com.velralio.base.BaseApplication;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.logsender.trace.IEnvProvider;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Supplies device, app and user fields to trace logging.
 */
public class EnvProvider implements IEnvProvider {

    @Override
    public String memberId() {
        return MemoryCache.Instance.getMemberId();
    }

    @Override
    public String deviceId() {
        // Passes BaseApplication's instance as the context, while the other methods go through
        // TongChengApplication.
        return Utils.getDeviceID(BaseApplication.getInstance());
    }

    @Override
    public String mobilePlatform() {
        return "Android";
    }

    @Override
    public String extraInfo() {
        return "";
    }

    @Override
    public String simOperator() {
        TelephonyManager tm = (TelephonyManager) TongChengApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager maps to -1, so the switch falls to default and tm is never
        // dereferenced.
        int state = tm == null ? -1 : tm.getSimState();

        switch(state) {
            case TelephonyManager.SIM_STATE_READY:
                // Reached only in the ready state, so the operator code is read only when the SIM
                // can report one; every other state, including -1, returns an empty string.
                return tm.getSimOperator();
            default:
                return "";
        }
    }

    @Override
    public String osVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String appVersion() {
        return AppUtils.getVersionName(TongChengApplication.getInstance().getApplicationContext());
    }

    @Override
    public String firstLaunchTime() {
        SharedPreferencesHelper instance = GlobalSharedPrefsUtils.getInstance(TongChengApplication.getInstance().getApplicationContext());
        String firstLaunchTime = instance.getString("app_first_launch_time", "");
        // A missing key and a stored empty string both count as unset. The first call writes a
        // value, and later calls return that same stored string.
        if (TextUtils.isEmpty(firstLaunchTime)) {
            // The timestamp comes from DateGetter's server date rather than the device clock.
            Date currentDate = DateGetter.getInstance().getServerDate();
            // Hours use the 24-hour field, and SimpleDateFormat formats in the default time zone,
            // so the stored text depends on the device's zone when it is first written.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            firstLaunchTime = simpleDateFormat.format(currentDate);
            instance.putString("app_first_launch_time", firstLaunchTime);
            instance.commit();
        }
        return firstLaunchTime;
    }

    @Override
    public String rootStatus() {
        // Encodes the boolean as "1" or "0" to match the other string flags in this class.
        return isRooted() ? "1" : "0";
    }

    @Override
    public String configVersion() {
        return Config.version;
    }

    @Override
    public String appCode() {
        return "el";
    }

    @Override
    public String mobile() {
        return MemoryCache.Instance.getMobile();
    }

    @Override
    public String maxMemory() {
        Runtime rt = Runtime.getRuntime();
        // 268435456 bytes gives 262144 KB, then 256 MB, formatted as "256MB". The "0" pattern
        // rounds to a whole number.
        double kb = rt.maxMemory() / 1024.0;
        double mb = kb / 1024.0;
        return new DecimalFormat("0").format(mb) + "MB";
    }

    @Override
    public String deviceModel() {
        return Build.MODEL;
    }

    @Override
    public String buildType() {
        // Any build that isProduction does not accept is reported as "debug".
        if (BuildConfigHelper.isProduction()) {
            return "release";
        } else {
            return "debug";
        }
    }

    @Override
    public String isFirstLaunch() {
        // Reads the key firstLaunchTime writes. The result is "1" only until firstLaunchTime has
        // run once, so call order changes the answer.
        Context context = TongChengApplication.getInstance().getApplicationContext();
        SharedPreferencesHelper sharedPreferencesHelper = GlobalSharedPrefsUtils.getInstance(context);
        String lastVersion = sharedPreferencesHelper.getString("app_first_launch_time", "");
        String isFirstLanuch = TextUtils.isEmpty(lastVersion) ? "1" : "0";
        return isFirstLanuch;
    }

    @Override
    public String appId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String pushEnabled() {
        // Uses the application object itself as the context, not getApplicationContext as the
        // other preference readers do.
        Context context = TongChengApplication.getInstance();
        SharedPreferencesHelper sharedPreferencesHelper = GlobalSharedPrefsUtils.getInstance(context);
        // Treated as enabled when the preference was never written.
        boolean isOpen = sharedPreferencesHelper.getBoolean("com.qualerel.android.common.local_push_toggle", true);
        return isOpen ? "1" : "0";
    }

    @Override
    public Map locationInfo() {
        // Empty when no location is cached. Otherwise it holds cityName, lon and lat.
        Map map = new HashMap();
        PlaceInfo locationPlace = MemoryCache.Instance.getLocationPlace();
        if (locationPlace != null) {
            map.put("cityName", locationPlace.getCityName());
            // The raw Map stores the PlaceInfo getters' values without converting them to strings.
            map.put("lon", locationPlace.getLongitude());
            map.put("lat", locationPlace.getLatitude());
        }
        return map;
    }

    /**
     * Checks /system/bin/su first and falls back to /system/xbin/su. Either one must exist and
     * pass hasSuPermission.
     */
    private static boolean isRooted() {
        boolean isRooted = false;
        File suFile = new File("/system/bin/su");
        if (suFile.exists() && hasSuPermission("/system/bin/su")) {
            isRooted = true;
        } else {
            suFile = new File("/system/xbin/su");
            if (suFile.exists() && hasSuPermission("/system/xbin/su")) {
                isRooted = true;
            }
        }
        return isRooted;
    }

    private static boolean hasSuPermission(String filePath) {
        Process process = null;

        try {
            // Runtime.exec with a single string splits it on whitespace, so this runs ls with the
            // arguments -l and the path.
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // Only the first output line is read; for a single file that is its listing.
            String str = in.readLine();
            // In an ls -l line such as "-rwsr-xr-x", index 3 is the owner-execute column. Lines
            // shorter than 4 characters give false.
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                // A plain 'x' also counts, so "-rwxr-xr-x" passes just as "-rwsr-xr-x" does, while
                // "-rw-r--r--" has '-' at index 3 and fails.
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed on every path. An IOException ends in false.
            if (process != null) {
                process.destroy();
            }
        }

        return false;
    }
}
