/*
 * Bridges a JavaScript key-value store onto two native back ends, chosen per call by the "type"
 * option: "0" uses a SharedPreferencesHelper named by "path", and "1" uses a CacheHandler keyed by
 * "path" and "spaceName". write and read dispatch on that option. The SP path converts each value
 * through putData and readData according to "dataType". The cache path must build its handler the
 * same way in writeCache and readCache so that both reach the same entry.
 */
package com.qualerel.android.rn.module;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * RN临时存储模块
 *
 * options:
 * {
 * "type":"",//0:SP 1:Cache
 * "dataType":"",//在type=0时使用
 * "delete":"",//删除时使用
 * "enableClean":"",
 * "spaceName":"",
 * "pathType":"",//type=1才使用
 * "path":"",
 * "validity":"",
 * }
 */
public class TRNBAppCacheModule extends ReactContextBaseJavaModule {

    private static Type typeToken = new TypeToken<Map<String, String>>() {
    }.getType();

    public TRNBAppCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBAppCache";
    }

    @ReactMethod
    public void write(ReadableMap content, ReadableMap options, Callback callBack) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBAppCacheModule.write()-------");
        String type = options.getString("type");
        // Only the exact strings "0" and "1" are handled; for a missing or other type the call
        // does nothing and callBack is never invoked.
        if ("0".equals(type)) {
            writeSP(content, options);
        } else if ("1".equals(type)) {
            writeCache(content, options, callBack);
        }
    }

    /**
     * Never calls back to JavaScript. Every key of content is either removed (when "delete" is
     * "1") or written with the single dataType from options, so one call cannot mix value types,
     * and a dataType putData does not know writes nothing.
     */
    private void writeSP(ReadableMap content, ReadableMap options) {
        String dataType = options.getString("dataType");
        String path = options.getString("path");
        int delete = 0;
        if (options.hasKey("delete") && "1".equals(options.getString("delete"))) {
            delete = 1;
        }
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(RNConfig.getInstance().getContext(), path);

        // toHashMap turns JavaScript numbers into Double, which is why putData goes through Number
        // for long, int and float; in delete mode only the keys matter and the values are ignored.
        Set<Map.Entry<String, Object>> set = content.toHashMap().entrySet();
        for (Map.Entry<String, Object> entry : set) {
            if (delete == 1) {
                helper.remove2(entry.getKey());
            } else {
                putData(dataType, entry, helper);
            }
        }
        // Runs once, after every entry has been removed or put.
        helper.commit();
    }

    /**
     * Starts from the SD card path and then narrows the handler by options; "enableClean" is read
     * without hasKey, so it must be present. In delete mode the entry is deleted and callBack is
     * not invoked. Otherwise content is serialised to JSON and passed to handler.exists, and
     * callBack receives its result.
     */
    private void writeCache(ReadableMap content, ReadableMap options, Callback callBack) {
        CacheHandler handler = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().setSdCardPath();

        boolean enableClean = options.getBoolean("enableClean");
        String spaceName = options.getString("spaceName");
        String path = options.getString("path");
        int delete = 0;
        if (options.hasKey("delete") && "1".equals(options.getString("delete"))) {
            delete = 1;
        }
        // pathType "1" replaces the SD card path set above with inner storage. readCache must
        // configure the handler the same way (path type, validity, key and name, forever flag) to
        // reach the same entry.
        if (options.hasKey("pathType") && "1".equals(options.getString("pathType"))) {
            handler.setInnerPath();
        }
        if (options.hasKey("validity")){
            handler.setExpireTime(options.getInt("validity"));
        }
        handler.setKeyAndName(path, spaceName);
        if (!enableClean) {
            // The handler returned by setPresetForever replaces the local one, so the delete,
            // exists and read calls that follow use that returned object.
            handler = handler.setPresetForever();
        }
        if (delete == 1) {
            handler.delete();
        } else {
            // A JsonSyntaxException is caught with nothing done, so callBack is never invoked in
            // that case.
            try {
                callBack.invoke(handler.exists(JsonHelper.getInstance().toJson(content.toHashMap())));
            } catch (JsonSyntaxException e) {

            }
        }
    }

    @ReactMethod
    public void read(String readKey, ReadableMap options, Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBAppCacheModule.read()-------");
        String type = options.getString("type");
        if ("0".equals(type)) {
            readSP(readKey, options, callback);
        } else if ("1".equals(type)) {
            readCache(options, callback);
        }
    }

    /**
     * readKey is the preferences key, path selects the same helper writeSP used, and dataType must
     * match the type the value was stored with.
     */
    private void readSP(String readKey, ReadableMap options, Callback callback) {
        String dataType = options.getString("dataType");
        String path = options.getString("path");
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(RNConfig.getInstance().getContext(), path);

        readData(dataType, readKey, helper, callback);
    }

    /**
     * Each dataType reads with a fixed default: "" for String, false, 0L, 0, null for Set and NaN
     * for float. An unknown dataType invokes no callback.
     */
    private void readData(String dataType, String readKey, SharedPreferencesHelper sp, Callback callback) {
        if ("String".equals(dataType)) {
            callback.invoke(sp.getString(readKey, ""));
        } else if ("boolean".equals(dataType)) {
            callback.invoke(sp.getBoolean(readKey, false));
        } else if ("long".equals(dataType)) {
            callback.invoke(sp.getLong(readKey, 0L));
        } else if ("int".equals(dataType)) {
            callback.invoke(sp.getInt(readKey, 0));
        } else if ("Set".equals(dataType)) {
            callback.invoke(sp.getStringSet(readKey, null));
        } else if ("float".equals(dataType)) {
            callback.invoke(sp.getFloat(readKey, Float.NaN));
        }
    }

    /**
     * The readKey from read is not used here; the entry is addressed only through path, spaceName,
     * pathType, validity and enableClean, which must match what writeCache was given.
     */
    private void readCache(ReadableMap options, Callback callback) {
        CacheHandler handler = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().setSdCardPath();

        String spaceName = options.getString("spaceName");
        boolean enableClean = options.getBoolean("enableClean");
        String path = options.getString("path");
        if (options.hasKey("pathType") && "1".equals(options.getString("pathType"))) {
            handler.setInnerPath();
        }
        if (options.hasKey("validity")){
            handler.setExpireTime(options.getInt("validity"));
        }
        handler.setKeyAndName(path, spaceName);
        if (!enableClean) {
            handler = handler.setPresetForever();
        }
        callback.invoke(handler.read());
    }

    /**
     * The value must match dataType: a Boolean for "boolean", and a Number for "long", "int" and
     * "float", narrowed with longValue, intValue or floatValue. For example, a JavaScript 3.7 sent
     * as "int" is stored as 3.
     */
    private void putData(String dataType, Map.Entry<String, Object> entry, SharedPreferencesHelper sp) {
        if ("String".equals(dataType)) {
            sp.putString(entry.getKey(), entry.getValue().toString());
        } else if ("boolean".equals(dataType)) {
            sp.putBoolean(entry.getKey(), (Boolean) entry.getValue());
        } else if ("long".equals(dataType)) {
            sp.putLong(entry.getKey(), ((Number) entry.getValue()).longValue());
        } else if ("int".equals(dataType)) {
            sp.putInt(entry.getKey(), ((Number) entry.getValue()).intValue());
        } else if ("Set".equals(dataType)) {
            sp.putStringSet(entry.getKey(), (Set<String>) entry.getValue());
        } else if ("float".equals(dataType)) {
            sp.putFloat(entry.getKey(), ((Number) entry.getValue()).floatValue());
        }
    }
}
