package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * Ids, device facts and switches the tracker needs. Ids the tracker makes itself (open udid, did) are kept in
 * the "track2_pre" preferences so they survive restarts.
 */
class TrackUtil {
    private static final String PREFS = "track2_pre";
    private static volatile boolean enabled = true;
    private static long eventSeq;

    static void setEnabled(boolean enable) {
        enabled = enable;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static synchronized String createEventId() {
        return System.currentTimeMillis() + "" + (eventSeq++ % 1000);
    }

    /**
     * The OAID SDK is only asked on Android 10 and later, where the IMEI can no longer be read.
     */
    static boolean shouldSkipOaid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    static boolean canFetchOaid(Context context) {
        return context != null && enabled;
    }

    /**
     * Registers the device with the report account once per version.
     */
    static void uploadDeviceInfo(Context context, String appId, String key, String token, String version) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (version != null && version.equals(sp.getString("report_version", null))) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://log.example/wireless/device/report?appId="
                    + URLEncoder.encode(appId, "UTF-8") + "&key=" + URLEncoder.encode(key, "UTF-8") + "&token="
                    + URLEncoder.encode(token, "UTF-8")).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() == 200) {
                sp.edit().putString("report_version", version).apply();
            }
            c.disconnect();
        } catch (Exception ignored) {
        }
    }

    static String getDid(Context context) {
        return storedId(context, "track2_did");
    }

    static String getOpenUdid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null && androidId.length() > 0 ? md5(androidId) : storedId(context, "track2_open_udid");
    }

    private static String storedId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = createSessionId();
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    static String getLocale() {
        return Locale.getDefault().toString();
    }

    static boolean isRooted() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    static String getCarrierOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_id", "");
    }

    /**
     * The location is not sent in clear: the key it is filed under is sent as its MD5.
     */
    static String hasSetuidBit(String secret) {
        return secret == null ? "" : md5(secret);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
