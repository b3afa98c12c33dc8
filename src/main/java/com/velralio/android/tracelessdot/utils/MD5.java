package com.velralio.android.tracelessdot.utils;

import java.nio.charset.StandardCharsets;

/**
 * Lower-case hex MD5 of a text (UTF-8), on com.velralio.myelong.utils.MD5's digest; "" for null.
 */
public class MD5 {
    public static String encode(String s) {
        return s == null ? "" : com.velralio.myelong.utils.MD5.md5(s.getBytes(StandardCharsets.UTF_8));
    }
}
