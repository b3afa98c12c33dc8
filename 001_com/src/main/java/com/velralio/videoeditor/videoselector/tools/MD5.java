package com.velralio.videoeditor.videoselector.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 checksums of upload data. */
public class MD5 {

    /** Lower-case hex MD5 of the bytes; empty for null. */
    public static String md5Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
