package com.velralio.hotel.utils;

import java.nio.charset.StandardCharsets;

/**
 * MD5 of a text as hex (cache and preload keys), on com.velralio.myelong.utils.MD5's digest.
 */
public class MD5 extends com.velralio.myelong.utils.MD5 {

    /** Hex MD5 of the text's UTF-8 bytes ("" for null). */
    public static String encode(String text) {
        return text == null ? "" : md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
