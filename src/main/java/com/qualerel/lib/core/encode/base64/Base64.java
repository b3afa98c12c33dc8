package com.qualerel.lib.core.encode.base64;

/**
 * Base64 of byte arrays (no line breaks), as the RN encryption bridge uses it.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
