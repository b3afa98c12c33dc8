package com.velralio.base.utils.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * MD5 digests as 32 lower-case hex characters, on com.velralio.myelong.utils.MD5's digest.
 */
public class MD5 {

    public static String encrypt(String text) {
        return text == null ? null : com.velralio.myelong.utils.MD5.md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
