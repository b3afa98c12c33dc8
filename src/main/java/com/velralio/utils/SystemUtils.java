/*
 * Converts hex strings to bytes with a bitwise inversion step and looks up the running app's
 * package name; decodeHexString chains hexStringToBytes and invertBytes, then builds a String with
 * the platform default charset.
 */
package com.velralio.utils;

import android.content.Context;

import com.velralio.base.BaseApplication;

public class SystemUtils {

	public SystemUtils(){}

    public static byte[] invertBytes(byte[] bytes) {
        byte[] bytesOut = new byte[bytes.length];
        for (int idx = 0; idx < bytes.length; idx++) {
            // XOR with 0xff flips every bit, e.g. 0x0f becomes 0xf0, so applying the method twice
            // restores the input.
            bytesOut[idx] = (byte)(bytes[idx] ^ 0xff);
        }
        return bytesOut;
    }

    public static byte[] hexStringToBytes(String hexString) throws Exception {
        byte[] result;
        byte[] srcBytes = hexString.getBytes();
        result = new byte[srcBytes.length / 2];
        int idx = 0;
        int j = 0;
        while (idx < srcBytes.length) {
            // Reads two characters per output byte, so an odd-length string fails on its last
            // pair, and a non-hex pair makes parseInt throw NumberFormatException.
            String tmp = new String(srcBytes, idx, 2);
            result[j++] = (byte)Integer.parseInt(tmp, 16);
            idx += 2;
        }
        return result;
    }

    public static String decodeHexString(String hexString) throws Exception {

        return new String(invertBytes((hexStringToBytes(hexString))));
    }

    public static synchronized String getAppPackageName(Context context) {
        String pkName = "";
        try {
            // Any lookup failure is printed, and the empty string is returned in its place.
            pkName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkName;
    }

    // 当前应用包名是否为宿主旅行应用之一
    public static boolean isHostApp() {
        return "com.qualerel.android".equals(SystemUtils.getAppPackageName(BaseApplication.getInstance())) || "com.qualerel.travel".equals(SystemUtils.getAppPackageName(BaseApplication.getInstance()));
    }
}
