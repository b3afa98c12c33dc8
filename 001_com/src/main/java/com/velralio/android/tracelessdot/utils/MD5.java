package com.velralio.android.tracelessdot.utils;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a text (UTF-8).
 */
public class MD5 {
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
