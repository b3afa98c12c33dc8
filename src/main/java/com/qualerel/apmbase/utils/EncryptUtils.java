/*
 * Encrypts text with AES in CBC mode with padding through Bouncy Castle and returns the result as
 * Base64, or null when any step throws. The key string is cut or zero-padded to 16 characters
 * before use, and every call uses the same fixed IV.
 */
package com.qualerel.apmbase.utils;

import android.text.TextUtils;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

/**
 * 加密工具
 */
public class EncryptUtils {

    /**
     * Sixteen bytes, the AES block size that CBC mode needs for its IV.
     */
    static final byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public static final String encrypt(String in, String key) {
        try {
            // An empty key yields null here, so getBytes throws and encrypt returns null.
            String symmetricKey = normalizeKey(key);
            byte[] keyBytes = symmetricKey.getBytes();
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            CipherParameters ivAndKey = new ParametersWithIV(new KeyParameter(keyBytes), iv);
            cipher.init(true, ivAndKey);
            byte[] inputBytes = in.getBytes("utf-8");
            // Output is rounded up to whole 16-byte blocks, and padding is always added: 20 input
            // bytes give 32, and 16 bytes also give 32.
            byte[] out = new byte[cipher.getOutputSize(inputBytes.length)];
            int oLen = cipher.processBytes(inputBytes, 0, inputBytes.length, out, 0);
            int cLen = cipher.doFinal(out, oLen);
            int totalLen = oLen + cLen;
            byte[] resultBytes = new byte[totalLen];
            // Copies only the written length, since getOutputSize may reserve more than doFinal
            // used.
            System.arraycopy(out, 0, resultBytes, 0, resultBytes.length);
            return Base64.toBase64String(resultBytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 密钥补齐16位的工具方法
     *
     * @param content 原key
     * @return 规整后的key
     */
    private static String padTo16(String content) {
        StringBuffer sb = new StringBuffer(content);
        // The bound uses the original length: "abc" gains 13 zeros to reach 16 characters.
        for (int i = 0; i < 16 - content.length(); i++) {
            sb.append("0");
        }
        return sb.toString();
    }

    /**
     * key规整为16位，为空时返回null
     */
    static private String normalizeKey(String inputKey) {
        if (!TextUtils.isEmpty(inputKey)) {
            if (inputKey.length() == 16) {
                return inputKey;
            } else if (inputKey.length() > 16) {
                return inputKey.subSequence(0, 16).toString();
            } else {
                return padTo16(inputKey);
            }
        } else {
            return null;
        }
    }

}
