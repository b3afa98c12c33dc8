package com.dp.android.elong.crash.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.constants.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.UUID;

/**
 * Files and common fields of the crash and event logs.
 */
public class Utils {

    /**
     * The object stored in the file, or null when there is none or it cannot be read.
     */
    public static Object readObjectFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    public static void writeObjectToFile(String path, Object object) {
        ObjectOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Appends one crash record (a line) to the cache directory's crash history.
     */
    public static void saveCrashLog(Context context, String log) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(AppConstants.cacheDir + "crash_history.log", true);
            writer.write(log);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(writer);
        }
    }

    /**
     * Fields every log record carries: app, version, channel, device and system.
     */
    public static JSONObject createBaseLogJson() {
        JSONObject json = new JSONObject();
        json.put("appName", LogWriter.appName);
        json.put("appVersion", HttpHeader.getAppVersion());
        json.put("channelId", HttpHeader.getChannelId());
        json.put("deviceId", LogWriter.appInfo != null ? LogWriter.appInfo.getDeviceId() : "");
        json.put("osVersion", "android_" + Build.VERSION.RELEASE);
        json.put("phoneModel", Build.MODEL);
        json.put("network", NetUtils.getNetworkTypeName());
        return json;
    }

    /**
     * A base record with its own id and time, for event logs.
     */
    public static JSONObject createLogJson() {
        JSONObject json = createBaseLogJson();
        json.put("logId", UUID.randomUUID().toString());
        json.put("time", getCalendar().getTimeInMillis());
        return json;
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * The newest fix any provider still holds, or null (also without location permission).
     */
    public static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The module a crash belongs to: the app package.
     */
    public static String getModuleName(Context context) {
        return context.getPackageName();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
