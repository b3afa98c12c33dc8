/*
 * Wraps BasePrefUtil key-value storage behind an optional file name. Each method uses the default
 * store when no file name is passed or the first one is empty, and otherwise uses the file named
 * by the first argument. Any file names after the first are ignored. On a missing entry, reads
 * return false, an empty string or the caller's default.
 */
package com.velralio.android.hotelcontainer.utils;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;

public class HotelMemoryUtils {
    /**
     * 添加到内存 默认Share数据写到一个文件
     */
    public static void putValue(String key, Object value, String... fileName) {
        // Without a file name the value goes through putEncryptedObject. With one it goes through
        // putObjectToFile, so the two paths use different BasePrefUtil calls.
        if (fileName.length <= 0 || TextUtils.isEmpty(fileName[0])) {
            BasePrefUtil.putEncryptedObject(key, value);
        } else {
            BasePrefUtil.putObjectToFile(fileName[0], key, value);
        }
    }

    public static boolean getBoolean(String key, String... fileName) {
        if (fileName.length <= 0 || TextUtils.isEmpty(fileName[0])) {
            // Both branches check that the key exists before reading, so a missing key gives
            // false.
            return BasePrefUtil.contains2(key) ? BasePrefUtil.getValueOrDefault(key, false) : false;
        } else {
            return BasePrefUtil.containsInFile(BaseApplication.getInstance(), fileName[0], key) ? BasePrefUtil.getTypedFromFile(fileName[0], key, false) : false;
        }
    }

    public static String getString(String key, String... fileName) {
        if (fileName.length <= 0 || TextUtils.isEmpty(fileName[0])) {
            return BasePrefUtil
                    .getValueOrDefault(key, "");
        } else {
            return BasePrefUtil.getTypedFromFile(fileName[0], key, "");
        }
    }

    public static int getInt(String key, int defaultValue, String... fileName) {
        if (fileName.length <= 0 || TextUtils.isEmpty(fileName[0])) {
            Integer integer = BasePrefUtil.getValueOrDefault(key, defaultValue);
            return integer;
        } else {
            Integer integer = BasePrefUtil.getTypedFromFile(fileName[0], key, defaultValue);
            return integer;
        }
    }

    /**
     * 从内存中删除,默认是移除默认Share文件的数据
     */
    public static void removeValue(String key, String... fileName) {
        if (fileName.length <= 0 || TextUtils.isEmpty(fileName[0])) {
            BasePrefUtil.remove(key);
        } else {
            // Removes only from the named file, so a key with the same name in the default store
            // is kept.
            BasePrefUtil.remove(fileName[0], key);
        }
    }
}
