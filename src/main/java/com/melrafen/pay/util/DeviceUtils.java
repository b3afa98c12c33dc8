/*
 * Device and network helpers. Static methods check connectivity and find a local IPv4 address
 * without needing an instance. Instance methods use the stored Context to build a persisted device
 * id, a hardware signature string and a bank logo lookup. The device id is computed once and
 * cached in SharedPreferences, so later calls on the same install return the same value, even when
 * that value came from a random UUID.
 */
package com.melrafen.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceUtils {

    private static final Pattern ipv4Pattern = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");

    private Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if(connectivityManager != null) {
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and reports both isConnected and state
            // CONNECTED; with no active network the result stays false.
            if(networkinfo != null && networkinfo.isConnected() && networkinfo.getState() == android.net.NetworkInfo.State.CONNECTED) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isIpAddress(String value) {
        return ipv4Pattern.matcher(value).matches();
    }
    /**
     * Returns the first non-loopback address whose text passes the IPv4 pattern, so IPv6 addresses
     * are skipped. Interfaces, then their addresses, are scanned in enumeration order. Returns
     * null when nothing matches or the interface list cannot be read.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en;
            en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && isIpAddress(inetAddress.getHostAddress())){
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {

        }

        return null;
    }

    public String getDeviceId2() {
        // The id is cached under key "device_id" in a private preferences file of the same name,
        // so it is derived only when no saved value exists.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String device_id = sharedPreferences.getString("device_id", null);
        if (device_id == null) {
            final String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // ANDROID_ID is used unless it is null or equals the one fixed value excluded
                // here; in those cases the IMEI is tried instead.
                if (android_id==null||"9774d56d682e549c".equals(android_id)){
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = tm.getDeviceId();
                    // With no usable IMEI the id is a random UUID, which stays stable only because
                    // it is saved below.
                    if (imei==null||"Unknown".equals(imei)){
                        device_id = UUID.randomUUID().toString();
                    }else{
                        // nameUUIDFromBytes gives a name-based (MD5, version 3) UUID, so the same
                        // input bytes always map to the same id.
                        device_id = UUID.nameUUIDFromBytes(imei.getBytes("utf8")).toString();
                    }
                }
                else {
                    device_id = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"))
                            .toString();

                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new RuntimeException(e);
            }

            // 将此id保存到SharedPreference中
            sharedPreferences.edit().putString("device_id", device_id).apply();
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later call in the same process already sees the saved id.
        return device_id;
    }
    /**
     * Joins IMEI, Wi-Fi MAC and IMSI as IMEI_MAC_IMSI; string concatenation turns any null part
     * into the text "null", so a missing IMSI ends the result with "_null".
     */
    public String getDeviceSignature() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();
        String IMSI = tm.getSubscriberId();
        WifiManager wifi=(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAddress = info.getMacAddress();
        return IMEI + "_" + macAddress + "_" + IMSI;
    }
    /**
     * Matches the exact bank name (a String switch uses equals) and returns the id ResourceUtil
     * gives for the matching melrafen_bank_* drawable; null or any unlisted name returns 0.
     */
    public int getBankResId(String bankName){
        int resId = 0;
        if (bankName!=null) {
            switch (bankName){
                case "中国银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_zg");
                    break;
                case "农业银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_ny");
                    break;
                case "工商银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_gs");
                    break;
                case "浦发银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_pf");
                    break;
                case "邮政储蓄":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_yz");
                    break;
                // Two bank names share the melrafen_bank_yz drawable.
                case "邮储银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_yz");
                    break;
                case "光大银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_gd");
                    break;
                case "民生银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_ms");
                    break;
                case "华夏银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_hx");
                    break;
                case "兴业银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_xy");
                    break;
                case "平安银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_pa");
                    break;
                case "广发银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_gf");
                    break;
                case "中信银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_zx");
                    break;
                case "招商银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_zs");
                    break;
                case "交通银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_jt");
                    break;
                case "建设银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_js");
                    break;
                case "北京银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_bj");
                    break;
                case "上海银行":
                    resId = ResourceUtil.getDrawableId(context,"melrafen_bank_sh");
                    break;
            }
        }
        return resId;
    }
}
