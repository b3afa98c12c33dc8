/*
 * Holds one Gson configured for this webapp and converts objects to and from JSON with it, passing
 * each conversion through the instrumentation wrapper. The Gson skips fields marked with
 * IgnoreField and leaves HTML characters unescaped. It also reads any raw HashMap target with a
 * custom deserializer. Callers reach the shared instance through getInstance and can take the Gson
 * itself from getGson.
 */
package com.dp.android.webapp.utils;

import com.dp.android.webapp.entity.base.cbdata.IgnoreField;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class Json2HashMapTools {
    private static Json2HashMapTools instance;
    /**
     * setExclusionStrategies applies this to both serialization and deserialization, so an
     * IgnoreField field is neither written nor read.
     */
    ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes attributes) {
            // 表明忽略有@IgnoreField注解的字段
            return (attributes.getAnnotation(IgnoreField.class) != null);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    private Gson mGson = new GsonBuilder().disableHtmlEscaping()
            .setExclusionStrategies(myExclusionStrategy)
            .registerTypeAdapter(new TypeToken<HashMap>() {
            }.getType(), new JsonDeserializer<HashMap>() {
                @Override
                public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                           JsonDeserializationContext context) throws JsonParseException {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // getAsJsonObject throws for arrays and primitives, so a HashMap target must
                    // be a JSON object; values stay JsonElement and are not converted, so {"a":1}
                    // gives a map whose "a" is a JsonPrimitive.
                    JsonObject jsonObject = json.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                    return map;
                }
            }).create();

    private Json2HashMapTools() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized Json2HashMapTools getInstance() {
        if (instance == null) {
            instance = new Json2HashMapTools();
        }
        return instance;
    }

    public String toJson(Object jsonobj) {
        return NBSGsonInstrumentation.toJson(mGson, jsonobj);
    }

    public <T> T fromJson(String jsonStr, Class<T> tClass) throws JsonSyntaxException {
        return NBSGsonInstrumentation.fromJson(mGson, jsonStr, tClass);
    }

    public <T> T fromJson(String jsonStr, Type tclass) throws JsonSyntaxException {
        return NBSGsonInstrumentation.fromJson(mGson, jsonStr, tclass);
    }

    public Gson getGson() {
        return mGson;
    }

    public String toJson(Object outPutVO, Type type) {
        return NBSGsonInstrumentation.toJson(mGson, outPutVO, type);
    }


}
