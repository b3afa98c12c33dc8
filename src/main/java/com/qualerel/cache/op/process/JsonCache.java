/*
 * Serializes objects to JSON with one shared Gson instance, stores them as strings through
 * BaseCache, and parses them back on read.
 */
package com.qualerel.cache.op.process;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonCache extends BaseCache {

    /**
     * HTML escaping is disabled so characters such as <, >, & and = are stored literally, not as
     * unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public boolean write(String path, Object data, Type type) {
        String json;
        try {
            json = gson.toJson(data, type);
        } catch (JsonSyntaxException e) {
            return false;
        }
        return writeString(path, json);
    }

    @Override
    public <T> T read(String path, Type type) {
        // Null comes back for an empty path, for a null read result, and for unparsable JSON, so
        // callers cannot tell a missing entry from a corrupt one.
        String json = readString(path);
        if (json == null) {
            return null;
        } else {
            T result;
            try {
                result = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
            return result;
        }
    }
}
