package com.qualerel.crypto;

/**
 * The app's salt for derived ids (the client id is the MD5 of the device info plus this key).
 */
class Keystore {
    private static final String KEY = "com.qualerel.crypto.keystore";

    static String getKey() {
        return KEY;
    }
}
