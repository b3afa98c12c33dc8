package com.qualerel.lib.core.encode.md5;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes of a text, as lower-case hex (com.velralio.myelong.utils.MD5's digest);
 * null for a null text.
 */
public class MD5 {

    public static String encrypt(String text) {
        return text == null ? null : com.velralio.myelong.utils.MD5.md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String fileMd5(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder(32);
            for (byte b : md.digest()) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    public static String hash(String text) {
        return encrypt(text);
    }
}
