package com.velralio.framework.netmid.process;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.velralio.base.utils.encrypt.AESUtil;

import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Request body encryption and the process name.
 */
public class ProcessUtils {

    /**
     * The "r" field of an API request: with an API key, AES/CBC/PKCS5 where the 32 bytes of
     * SHA-256(key) are the AES-128 key (0..15) and the IV (16..31); without one, the plain text.
     * Either way Base64 (no line breaks) of the UTF-8 bytes.
     */
    public static String encrypt(String data, String key) {
        try {
            byte[] plain = data.getBytes("UTF-8");
            if (key == null || key.length() == 0) {
                return Base64.encodeToString(plain, Base64.NO_WRAP);
            }
            byte[] keyIv = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            byte[] encrypted = AESUtil.encrypt(keyIv, plain);
            return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String myProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
