/*
 * Encrypts strings to Base64 text and back, using AES in CBC mode with BouncyCastle's padded
 * buffered cipher, always with the class's fixed key and IV. encrypt turns UTF-8 bytes into
 * ciphertext and then into Base64 without line breaks, and decrypt reverses these steps. Failures
 * are reported through RemoteService.logCrashException: encrypt then returns null, and decrypt
 * returns null for bad Base64 or an empty string when decryption fails.
 */
package com.velralio.common.utils;

import android.util.Base64;

import com.velralio.lib.common.RemoteService;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * 常用的加密和编码工具方法,如base64加解密等
 */
public class EncryptAndEncodingUtils {

    private static final byte[] aesKey = "REPLACE_WITH_KEY".getBytes();

    private static final byte[] aesIv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final String decrypt(String s) {
        try {
            // NO_WRAP matches the encoding used by encryptString, so text produced by encrypt
            // decodes here byte for byte.
            byte[] bytes = Base64.decode(s, Base64.NO_WRAP);
            return decryptBytes(bytes, aesKey, aesIv);
        } catch (Exception e) {
            RemoteService.logCrashException("MyElongUtils", e);
        }
        return null;
    }

    public static final String encrypt(String s) {
        return encryptString(s, aesKey, aesIv);
    }

    private static final String decryptBytes(byte[] msg, byte[] key, byte[] iv) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
            // getOutputSize is only an upper bound. For example, 32 ciphertext bytes holding 20
            // plaintext bytes give 16 bytes from processBytes, because the last block is held
            // back, and 4 from doFinal, so result is 20 bytes long.
            byte[] t = new byte[cipher.getOutputSize(msg.length)];
            int l = cipher.processBytes(msg, 0, msg.length, t, 0);
            // doFinal must run after processBytes and writes at offset l; it checks and strips the
            // padding and throws on a wrong key or corrupt data.
            byte[] result = new byte[l + cipher.doFinal(t, l)];
            System.arraycopy(t, 0, result, 0, result.length);
            return new String(result, "utf-8");
        } catch (Exception e) {
            RemoteService.logCrashException("MyElongUtils", e);
        }
        return "";

    }

    private static final String encryptString(String plainText, byte[] key, byte[] iv) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
            cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
            // A null plainText throws here and is caught below, giving null.
            byte[] plainBytes = plainText.getBytes("utf-8");
            byte[] t = new byte[cipher.getOutputSize(plainBytes.length)];
            int l = cipher.processBytes(plainBytes, 0, plainBytes.length, t, 0);
            // With the cipher's default PKCS7 padding, 20 plaintext bytes give 16 bytes from
            // processBytes and 16 from doFinal, so 32 bytes are Base64-encoded.
            byte[] result = new byte[l + cipher.doFinal(t, l)];
            System.arraycopy(t, 0, result, 0, result.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            RemoteService.logCrashException("MyElongUtils", e);
        }
        return null;
    }
}
