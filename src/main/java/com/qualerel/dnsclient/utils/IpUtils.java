package com.qualerel.dnsclient.utils;

/**
 * Dotted IPv4 text to its four bytes (null when it is not one).
 */
public class IpUtils {

    public static byte[] toAddressBytes(String ip) {
        if (ip == null) {
            return null;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return null;
        }
        byte[] bytes = new byte[4];
        try {
            for (int i = 0; i < 4; i++) {
                int v = Integer.parseInt(parts[i]);
                if (v < 0 || v > 255) {
                    return null;
                }
                bytes[i] = (byte) v;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return bytes;
    }

    public static byte[] toBytes(String ip) {
        return toAddressBytes(ip);
    }
}
