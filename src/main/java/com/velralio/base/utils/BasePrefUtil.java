/*
 * Stores string values in SharedPreferences, encrypting them with AES when isElongApp is true and
 * keeping decrypted copies in one in-memory map. Default-file values are cached under their bare
 * key and named-file values under "file:key", so the two families never collide in the map. init
 * must run first: it settles cryptoSalt, which builds the AES key and is also appended to each
 * plaintext so that decryption can confirm the right key by checking that suffix. Typed reads go
 * through parseValue, which turns stored text into the type of the caller's default or falls back
 * to that default.
 */
package com.velralio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.encrypt.AESUtil;
import com.velralio.base.utils.encrypt.Hex;
import com.velralio.base.utils.encrypt.MD5;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class BasePrefUtil {
    /**
     * Holds plaintext, not ciphertext, so a cache hit skips decryption. Entries are only replaced
     * or removed, never expired.
     */
    private static Map<String, String> memoryCache = new HashMap<>();
    private static boolean isOldVersion = false;
    /**
     * Must be set before any encrypted read or write, since both the key and the checked suffix
     * come from it.
     */
    private static volatile String cryptoSalt;
    private static volatile boolean initialized = false;

    private static final String IS_OLD = "IS_OLD";

    public static class PrefFileName {
    }

    public static class PrefKey {
    }

    public static synchronized void init() {
        // Runs once per process; the synchronized flag stops a second caller from redoing
        // device-id setup.
        if (initialized) return;
        initialized = true;
        initDeviceId();
    }

    public static void initDeviceId() {
        try {
            // The salt entry itself is stored unencrypted, because it is needed to decrypt
            // everything else.
            cryptoSalt = getString3("NEW_PREF_ID", false);
            if (TextUtils.isEmpty(cryptoSalt)) {
                // On first run, a fresh random salt is saved before checkOldVersion, because that
                // check and putEncrypted already encrypt with whatever cryptoSalt holds.
                cryptoSalt = DeviceInfoUtil.randomUuidMd5();
                putString("NEW_PREF_ID", cryptoSalt, false);
                if (checkOldVersion()) {
                    String deviceId = DeviceInfoUtil.getDeviceIdFromApp();
                    putEncrypted("device_id", deviceId);
                    // Installs judged old end up with a salt that is the MD5 of the device id, so
                    // their key depends on that id rather than on the random value.
                    cryptoSalt = MD5.encrypt(deviceId);
                }
            } else {
                if (checkOldVersion()) {
                    // With an existing salt on an old install, the stored device id is reused, or
                    // fetched and stored if absent, and the salt is then derived from its MD5.
                    String deviceId = getEncrypted("device_id");
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfoUtil.getDeviceIdFromApp();
                        putEncrypted("device_id", deviceId);
                    }
                    cryptoSalt = MD5.encrypt(deviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkOldVersion() {
        // Decided once and saved under IS_OLD; later calls read that flag instead of recomputing.
        if (contains2(IS_OLD)) {
            return getValueOrDefault(IS_OLD, false);
        }
        // Old means the separate "appVersion" file holds an int other than 720. With no entry, the
        // default 720 makes it not old.
        isOldVersion = getPrefs("appVersion").getInt("appVersion", 720) != 720;
        putEncryptedObject(IS_OLD, isOldVersion);
        return isOldVersion;
    }

    private static byte[] buildKeyBytes(String key) {
        // The salt is placed in front of a fixed hex filler and the result is cut to 64 characters
        // before hex decoding, so the filler only fills what a short salt leaves. A null salt
        // gives the filler alone.
        if (key == null) key = "";
        String keyString = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        keyString = key + keyString;
        keyString = keyString.substring(0, 64);
        byte[] keyBytes = Hex.hexToBytes(keyString);
        return keyBytes;
    }

    public static void putEncrypted(String key, String value) {
        putString(key, value, true);
    }

    public static String getEncrypted(String key) {
        String value = getString3(key, true);
        return value;
    }

    private static boolean hasNoLowerCase(String str) {
        try {
            // 全不是小写
            for (int i = 0; i < str.length(); i++) {
                if (Character.isLowerCase(str.charAt(i)))
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void remove(String key) {
        remove(null, key);
    }

    private static SharedPreferences getPrefs(String prefName) {
        return BaseApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    private static void removeFromMemory(String prefName, String key) {
        String fullKey = prefName + ":" + key;
        memoryCache.remove(fullKey);
    }

    public static String getString3(String key, boolean needDecrypt) {
        // A cache hit returns the plain value whatever needDecrypt says; only misses touch the
        // default pref file.
        if (!TextUtils.isEmpty(memoryCache.get(key))) {
            String value = memoryCache.get(key);
            return value;
        }
        SharedPreferences preferences = getPrefs("elong_prefs");
        String value = preferences.getString(key, "");
        if (needDecrypt && !TextUtils.isEmpty(value)) {
            value = decryptValue(value);
            // An empty decrypt result causes the entry to be deleted from disk and cache.
            if (TextUtils.isEmpty(value)) {
                BasePrefUtil.remove(key);
            }
        }
        // Empty values are not cached, so a missing key is read from disk on each call.
        if (!TextUtils.isEmpty(value)) {
            memoryCache.put(key, value);
        }
        return value;
    }

    private static String encryptValue(String value) {
        String encryptValue = value;
        try {
            // Outside isElongApp, values are written as given, and decryptValue reads them back
            // unchanged.
            if (!BaseAppInfoUtil.isElongApp()) {
                return encryptValue;
            }
            byte[] key = buildKeyBytes(cryptoSalt);
            // The salt is appended before encryption so decryptValue can check the suffix.
            // Example: value "abc" with salt S is encrypted as "abcS".
            String str = value + cryptoSalt;
            byte[] data = str.getBytes("utf-8");
            byte[] out = AESUtil.encrypt(key, data);
            String outstr = Hex.bytesToHex(out);
            // If encryption fails or yields nothing, the plain value is stored instead.
            if (!TextUtils.isEmpty(outstr)) {
                encryptValue = outstr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptValue;
    }

    /**
     * 清除缓存 && 清除本地数据
     * 未传 preferenceName 时使用默认文件 elong_prefs
     *
     * @param preferenceName PrefFileName
     * @param srcKey         PrefKey or others
     */
    public static void remove(String preferenceName, String srcKey) {
        // No file name means the default file, cached under the bare key. A named file uses the
        // "file:key" cache entry.
        if (TextUtils.isEmpty(preferenceName)) {
            memoryCache.remove(srcKey);
            preferenceName = "elong_prefs";
        } else {
            removeFromMemory(preferenceName, srcKey);
        }
        SharedPreferences preferences = getPrefs(preferenceName);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(srcKey);
        // commit writes synchronously, so the entry is gone from disk when this returns.
        edit.commit();
    }

    public static void putString(String key, String value, boolean needEncrypt) {
        if (key.equals("permission_Location_perm_req_time")) {
            LogUtil.info("===");
        }
        // Null is stored as an empty string, so readers never see null from this path.
        if (value == null) {
            value = "";
        }
        String encryptValue = value;
        if (needEncrypt) {
            encryptValue = encryptValue(value);
        }
        SharedPreferences preferences = getPrefs("elong_prefs");
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, encryptValue);
        // The cache gets the plaintext while disk gets the encrypted form.
        memoryCache.put(key, value);
        edit.commit();
    }

    private static String decryptValue(String cipherValue) {
        String value = cipherValue;
        try {
            if (!BaseAppInfoUtil.isElongApp()) {
                return value;
            }
            byte[] key = buildKeyBytes(cryptoSalt);
            byte[] data = Hex.hexToBytes(cipherValue);
            byte[] out = AESUtil.decrypt(key, data);
            String outstr = new String(out, "utf-8");
            // Only decrypted text ending with the current salt counts as a successful decrypt.
            // Output from a different key falls through to the check below.
            if (!TextUtils.isEmpty(outstr) && outstr.endsWith(cryptoSalt)) {
                value = outstr.substring(0, outstr.length() - cryptoSalt.length());
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 解密失败：不含小写字母时返回空串，否则原样返回
        if (hasNoLowerCase(cipherValue)) {
            return "";
        }
        return value;
    }

    public static void putEncryptedObject(String key, Object value) {
        // Values are stored as String.valueOf text, for example true becomes "true" and 3 becomes
        // "3", which parseValue turns back into the typed value.
        if (value != null) {
            BasePrefUtil.putEncrypted(key, String.valueOf(value));
        } else {
            BasePrefUtil.putEncrypted(key, null);
        }
    }

    public static boolean contains2(String key) {
        // Looks at the bare-key cache and the default file only; named files need containsInFile.
        if (memoryCache.containsKey(key)) {
            return true;
        }
        return getPrefs("elong_prefs").contains(key);
    }

    public static String getStringFromFile(String prefFileName, String key) {
        // Named-file values always pass through decryptValue, which leaves text outside isElongApp
        // as stored.
        String value = getMemory(prefFileName, key);
        if (TextUtils.isEmpty(value)) {
            SharedPreferences preferences = getPrefs(prefFileName);
            value = preferences.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                value = decryptValue(value);
                // A value that decrypts to empty is removed from the file so later reads skip it,
                // and it is not cached.
                if (TextUtils.isEmpty(value)) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.remove(key);
                    edit.commit();
                } else {
                    putMemory(prefFileName, key, value);
                }
            }
        }
        return value;
    }

    public static boolean containsInFile(Context context, String fileName, String key) {
        String fullKey = fileName + ":" + key;
        if (memoryCache.containsKey(fullKey)) {
            return true;
        }
        SharedPreferences sharedPreferences = getPrefs(fileName);
        return sharedPreferences.contains(key);
    }

    private static void putMemory(String prefName, String key, String value) {
        String fullKey = prefName + ":" + key;
        memoryCache.put(fullKey, value);
    }

    private static String getMemory(String prefName, String key) {
        String fullKey = prefName + ":" + key;
        return memoryCache.get(fullKey);
    }

    /**
     * 获取指定类型的值，例如String,Float,Integer
     *
     * @param prefleName
     * @param key
     * @return 指定类型的值
     */
    public static <T> T getTypedFromFile(String prefleName, String key, T defaultValue) {
        String value = getStringFromFile(prefleName, key);
        return parseValue(value, defaultValue);
    }

    /**
     * 获取指定类型的值，例如String,Float,Integer
     *
     * @param key
     * @return 指定类型的值
     */
    public static <T> T getValueOrDefault(String key, T defaultValue) {
        String value = getEncrypted(key);
        return parseValue(value, defaultValue);
    }

    public static SharedPreferencesHelper getGlobalPrefs(Context context) {
        return SharedPreferencesHelper.getInstance(context, "global_sp");
    }

    public static void putStringToFile(String prefleName, String key, String value) {
        // An empty file name or key makes this a no-op.
        if (TextUtils.isEmpty(prefleName) || TextUtils.isEmpty(key))
            return;
        SharedPreferences preferences = getPrefs(prefleName);
        SharedPreferences.Editor edit = preferences.edit();
        String encryptValue = encryptValue(value);
        edit.putString(key, encryptValue);
        putMemory(prefleName, key, value);
        edit.commit();
    }

    private static <T> T parseValue(String value, T defaultValue) {
        Object returnValue = value;
        // Booleans accept only the exact lowercase "true" or "false"; "TRUE", "1" or empty text
        // give the default.
        if (defaultValue instanceof Boolean) {
            if ("true".equals(value) || "false".equals(value)) {
                return (T) Boolean.valueOf(value);
            } else
                return defaultValue;
        }
        // Numbers are parsed by the default's type. Empty or unparsable text, such as "1.5" for an
        // Integer, throws and yields the default. Any other default type, including String, gets
        // the stored text itself, which may be "" rather than the default.
        try {
            if (defaultValue instanceof Float) {
                returnValue = Float.valueOf(value);
            } else if (defaultValue instanceof Integer) {
                returnValue = Integer.valueOf(value);
            } else if (defaultValue instanceof Double) {
                returnValue = Double.valueOf(value);
            } else if (defaultValue instanceof Long) {
                returnValue = Long.valueOf(value);
            }
            return (T) returnValue;
        } catch (Exception e) {
            returnValue = defaultValue;
        }
        return (T) returnValue;
    }

    public static void putObjectToFile(String prefleName, String key, Object value) {
        // Null is stored as an empty string.
        if (value != null) {
            putStringToFile(prefleName, key, String.valueOf(value));
        } else {
            putStringToFile(prefleName, key, "");
        }
    }
}
