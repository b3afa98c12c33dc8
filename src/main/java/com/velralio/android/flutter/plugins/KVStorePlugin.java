/*
 * Answers key-value calls from Flutter. The typed get methods read a key from the "elong_flutter"
 * preference file with a default of the matching type, and each set method stores the sent value
 * under the key and answers true. "read" loads a JSON string from cache storage under "rn_cache"
 * and a space name from the caller, parses it into a map, and answers one entry. "write" answers
 * notImplemented, and method names not listed get no answer.
 */
package com.velralio.android.flutter.plugins;

import androidx.annotation.NonNull;

import com.velralio.base.utils.BasePrefUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.RNConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves "com.velralio.app/kv_store". Typed get and set calls use the preference file
 * "elong_flutter", and "read" goes to cache storage.
 */
public class KVStorePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/kv_store");
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        // Key and value are read for every method; "read" and "write" ignore them and use
        // methodCall.arguments directly.
        String key = methodCall.argument("key");
        Object value = methodCall.argument("value");
        if ("getBool".equals(methodCall.method)) {
            // A missing key yields the type's default: false here, 0 for getInt, "" for getString
            // and 0.0 for getDouble.
            result.success(BasePrefUtil.getTypedFromFile("elong_flutter", key, Boolean.FALSE));
        } else if ("setBool".equals(methodCall.method)) {
            // Every set method makes the same call, so the value is stored as whatever type
            // Flutter sent, whatever the method name says.
            BasePrefUtil.putObjectToFile("elong_flutter", key, value);
            result.success(true);
        } else if ("getInt".equals(methodCall.method)) {
            result.success(BasePrefUtil.getTypedFromFile("elong_flutter", key, 0));
        } else if ("setInt".equals(methodCall.method)) {
            BasePrefUtil.putObjectToFile("elong_flutter", key, value);
            result.success(true);
        } else if ("getString".equals(methodCall.method)) {
            result.success(BasePrefUtil.getTypedFromFile("elong_flutter", key, ""));
        } else if ("setString".equals(methodCall.method)) {
            BasePrefUtil.putObjectToFile("elong_flutter", key, value);
            result.success(true);
        } else if ("getDouble".equals(methodCall.method)) {
            result.success(BasePrefUtil.getTypedFromFile("elong_flutter", key, 0.0));
        } else if ("setDouble".equals(methodCall.method)) {
            BasePrefUtil.putObjectToFile("elong_flutter", key, value);
            result.success(true);
        } else if ("remove".equals(methodCall.method)) {
            // remove answers true.
            BasePrefUtil.remove("elong_flutter", key);
            result.success(true);
        }else if("read".equals(methodCall.method)){
            // arguments are cast to HashMap, so "read" expects a map that may hold "spaceName" and
            // "enableClean".
            readValue((HashMap) methodCall.arguments, "", result);
        }else if("write".equals(methodCall.method)){
            writeValue(methodCall.arguments, result);
        }
    }
    private void readValue(HashMap flutterParamsHashMap,String path,MethodChannel.Result result){
        try {
            CacheHandler cacheHandler = Cache.getInstance(RNConfig.getInstance().getContext()).newHandler();
            String spaceName = "";
            // A missing spaceName stays "", and a missing enableClean stays false.
            if(flutterParamsHashMap.get("spaceName") != null){
                spaceName = flutterParamsHashMap.get("spaceName").toString();
            }

            boolean enableClean = false;
            if(flutterParamsHashMap.get("enableClean") != null){
                // parseBoolean is true only for the text "true" in any case; any other value, such
                // as "1", counts as false.
                enableClean = Boolean.parseBoolean(flutterParamsHashMap.get("enableClean").toString());
            }
            cacheHandler.setKeyAndName("rn_cache", spaceName);
            // Unless enableClean is true, the handler returned by setPresetForever replaces the
            // current one before the read.
            if (!enableClean) {
                cacheHandler = cacheHandler.setPresetForever();
            }
            ConcurrentHashMap<String, Object> storage = new ConcurrentHashMap<>();
            Map<String, Object> stringStringMap = (Map<String, Object>) JsonHelper.getInstance().fromJson(cacheHandler.read(), mapType);
            // A null parse result leaves storage empty, so the answer is null.
            if (stringStringMap != null) {
                storage.putAll(stringStringMap);
            }
            result.success(storage.get(path));
        } catch (JsonSyntaxException e) {
            result.error("read_failed", e.getMessage(), null);
        }
    }
    private void writeValue(Object arguments, MethodChannel.Result result) {
        result.notImplemented();
    }

    /**
     * The parse target is Map<String, String>, so the stored values come back as strings.
     */
    private static Type mapType = new TypeToken<Map<String, String>>() {
    }.getType();
}
