/*
 * Lazily builds one shared Gson that leaves HTML characters unescaped and drops every field marked
 * with IgnoreField, and offers JSON conversion through it. Each fromJson and toJson overload
 * passes the shared Gson to the NBSGsonInstrumentation wrapper, so every conversion uses the same
 * exclusion and escaping settings.
 */
package com.dp.android.webapp.entity.base.cbdata;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

/**
 * JSON转换帮助类<br/>
 *
 */
@NBSInstrumented
public class JsonHelper {

    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from each
     * building their own instance.
     */
    private static JsonHelper instance;

    // 定义一个自定义的过滤策略
    ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {

        // Any field carrying IgnoreField is excluded, while shouldSkipClass below never excludes a
        // whole class.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(IgnoreField.class) != null; // 根据字段上的注解排除字段
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    private Gson mGson;

    private JsonHelper() {
        // With HTML escaping disabled, characters such as < and & stay literal in the output
        // instead of becoming Unicode escapes; the exclusion strategy applies to both directions.
        mGson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(myExclusionStrategy).create();
    }

    public static synchronized JsonHelper getInstance() {

        if (null == instance) {
            instance = new JsonHelper();
        }
        return instance;
    }

    /**
     * Throws JsonSyntaxException on malformed input; use the Type overload below for generic
     * targets such as lists, whose element type a Class cannot carry.
     */
    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {

        if (mGson instanceof Gson) {
            return NBSGsonInstrumentation.fromJson(mGson,json, classOfT);
        } else {
            return mGson.fromJson(json, classOfT);
        }
    }

    /**
     * Gives callers the configured Gson directly, with the same exclusion and escaping settings,
     * for features these wrappers do not cover.
     */
    public Gson getGson() {
        return mGson;
    }

    public String toJson(Object src) {
        if (mGson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(mGson,src);
        } else {
            return mGson.toJson(src);
        }
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {

        if (mGson instanceof Gson) {
            return NBSGsonInstrumentation.fromJson(mGson,json, typeOfT);
        } else {
            return mGson.fromJson(json, typeOfT);
        }
    }

    /**
     * Serializes by the given declared type rather than src's runtime class, which matters for
     * generic collections.
     */
    public String toJson(Object src, Type type) {
        if (mGson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(mGson,src, type);
        } else {
            return mGson.toJson(src, type);
        }
    }
}
