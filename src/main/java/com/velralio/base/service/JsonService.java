/*
 * Wraps one lazily created Gson instance behind static helpers that parse and write JSON.
 */
package com.velralio.base.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonService {

    private JsonService() {
        gson = new Gson();
    }

    private static volatile JsonService jsonService;
    private Gson gson;

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Builds the runtime type List<clazz> so that Gson creates elements of clazz instead of
        // generic maps.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return getJsonService().gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getJsonService().gson.fromJson(json, clazz);
    }


    public static String toJson(Object object) {
        return getJsonService().gson.toJson(object);
    }





    private static JsonService getJsonService() {
        // Double-checked lazy creation; the volatile field makes the constructed instance visible
        // to other threads.
        if (jsonService == null) {
            synchronized (JsonService.class) {
                if (jsonService == null) {
                    jsonService = new JsonService();
                }
            }
        }
        return jsonService;
    }


}
