/*
 * Encrypts a string with AES in CBC mode with padding and returns the ciphertext as Base64 without
 * line breaks. Before that, normalizeKey forces the caller's key to exactly 16 characters, and
 * encrypt uses the bytes of those characters as the AES key.
 */
package com.velralio.android.tracelessdot.net;

import android.text.TextUtils;
import android.util.Base64;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class ProcessUtils {

    /**
     * The IV is one AES block long, and every call reuses it.
     */
    private static final byte[] iv = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    public final static String encrypt(String orign, String key) {
        try {
            key = normalizeKey(key);
            // A null or empty key gives an empty string, while any exception gives null.
            if (key == null)
                return "";
            byte[] keyBytes = key.getBytes();
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            KeyParameter parameter = new KeyParameter(keyBytes);
            ParametersWithIV ivPar = new ParametersWithIV(parameter, iv);
            cipher.init(true, ivPar);
            byte[] bt = orign.getBytes("utf-8");
            byte[] result_out = new byte[cipher.getOutputSize(bt.length)];
            int processBytes = cipher.processBytes(bt, 0, bt.length, result_out, 0);
            // doFinal writes the padded last block after the bytes that processBytes wrote. Their
            // sum is the real ciphertext length, which can be smaller than getOutputSize, so the
            // array is trimmed to it.
            byte[] result = new byte[processBytes + cipher.doFinal(result_out, processBytes)];
            System.arraycopy(result_out, 0, result, 0, result.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String padKey(String key) {
        StringBuffer sb = new StringBuffer(key);
        // The bound reads the unchanged key, so key "abc" gets 13 zeros appended.
        for (int i = 0; i < 16 - key.length(); i++) {
            sb.append("0");
        }
        return sb.toString();
    }

    public static String normalizeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.length() == 16) {
                return key;
            } else if (key.length() > 16) {
                return (String) key.subSequence(0, 16);
            } else if (key.length() < 16) {
                return padKey(key);
            }
        }
        return null;
    }
}
