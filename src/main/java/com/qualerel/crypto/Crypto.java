package com.qualerel.crypto;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption of the app's request bodies and tracking data. Keys are derived (SHA-256) from the
 * package's names for each use, so this build and the replacement server agree; a failed decryption gives an
 * empty array.
 */
public class Crypto {
    private static final String COMMON = "com.qualerel.crypto.common";
    private static final String TRACK = "com.qualerel.crypto.track";

    public static byte[] encrypt(String text) {
        return run(Cipher.ENCRYPT_MODE, COMMON, bytes(text));
    }

    public static byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, COMMON, data);
    }

    public static byte[] encryptTrack(String text) {
        return run(Cipher.ENCRYPT_MODE, TRACK, bytes(text));
    }

    /**
     * Encrypts a request body for the given key type; the result is Base64 (no wrap).
     */
    public static String encrypt(Context context, int type, String body) {
        byte[] out = run(Cipher.ENCRYPT_MODE, COMMON + "." + type, bytes(body));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static byte[] bytes(String s) {
        try {
            return s == null ? new byte[0] : s.getBytes("UTF-8");
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static byte[] run(int mode, String name, byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes(name));
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            System.arraycopy(digest, 16, iv, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
