package com.velralio.android.auth.utils;

/**
 * MD5 of a text as lower-case hex (the binding tokens).
 */
public class MD5 {

    public static String encode(String text) {
        return com.qualerel.lib.core.encode.md5.MD5.encrypt(text);
    }

    public static String md5(String text) {
        return encode(text);
    }
}
