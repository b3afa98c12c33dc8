/*
 * Exposes a JS-callable key-value cache named TRNBCache, stored as one JSON-encoded string map per
 * space through CacheHandler. Both read and write open a handler under "rn_cache" and the caller's
 * spaceName, and mark it with setPresetForever unless enableClean is true. Both then decode the
 * whole map; read returns one key, while write merges or removes keys and passes the re-encoded
 * map on.
 */
package com.qualerel.rn.bridge;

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

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TRNBCacheModule extends ReactContextBaseJavaModule {

    /**
     * Gson type used to decode the stored text as a Map of String to String.
     */
    private static Type typeToken = new TypeToken<Map<String, String>>(){}.getType();

    public TRNBCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBCache";
    }

    @ReactMethod
    public void read(String key, ReadableMap option, Callback runError) {
        CacheHandler cache = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().setInnerPath();
        String spaceName = option.getString("spaceName");
        boolean enableClean = option.getBoolean("enableClean");
        cache.setKeyAndName("rn_cache", spaceName);
        if (!enableClean) {
            cache = cache.setPresetForever();
        }
        Map map = new ConcurrentHashMap<>();
        try {
            Map cacheMap = JsonHelper.getInstance().fromJson(cache.read(), typeToken);
            if (cacheMap != null) {
                map.putAll(cacheMap);
            }
            // The callback gets the stored value for key, or null when the key is absent. On
            // invalid stored JSON the exception is caught and runError is never invoked.
            runError.invoke(map.get(key));
        } catch (JsonSyntaxException e) {
        }
    }

    @ReactMethod
    public void write(ReadableMap data, ReadableMap option, Callback successBack) {
        CacheHandler cache = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().setInnerPath();
        boolean enableClean = option.getBoolean("enableClean");
        String spaceName = option.getString("spaceName");
        cache.setKeyAndName("rn_cache", spaceName);
        // Delete mode needs the option "delete" to be the string "1". In that mode only the keys
        // of data are used; for example, data {a: 1} removes key a.
        boolean ifDelete = option.hasKey("delete") && "1".equals(option.getString("delete"));
        if (!enableClean) {
            cache = cache.setPresetForever();
        }
        Map map = new ConcurrentHashMap<>();
        try {
            Map cacheMap = JsonHelper.getInstance().fromJson(cache.read(), typeToken);
            if (cacheMap != null) {
                map.putAll(cacheMap);
            }
            Map dataMap = data.toHashMap();
            if (ifDelete) {
                Set<String> keys = dataMap.keySet();
                for (String key : keys) {
                    map.remove(key);
                }
            } else {
                // Values in data must be non-null, because ConcurrentHashMap.putAll throws
                // NullPointerException on a null value.
                map.putAll(dataMap);
            }
            // The merged map is serialized and passed to cache.exists, and that call's return
            // value goes to successBack.
            successBack.invoke(cache.exists(JsonHelper.getInstance().toJson(map)));
        } catch (JsonSyntaxException e) {
        }
    }
}
