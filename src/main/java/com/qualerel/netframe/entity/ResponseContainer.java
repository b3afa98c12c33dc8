package com.qualerel.netframe.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * A whole gateway reply: {"response":{"header":{..},"body":{..}}}.
 */
public class ResponseContainer<T> {

    private ResponseContent<T> response;

    public ResponseContent<T> getResponse() {
        return response;
    }

    /** The body is read as bodyType (left null when bodyType is null or the body is absent). */
    public static <T> ResponseContainer<T> fromJson(String json, Class<T> bodyType) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        JsonObject response = root.getAsJsonObject("response");
        ResponseContainer<T> container = new ResponseContainer<>();
        container.response = new ResponseContent<>();
        if (response == null) {
            return container;
        }
        JsonElement header = response.get("header");
        if (header != null && header.isJsonObject()) {
            container.response.setHeader(JsonHelper.getInstance().fromJson(header.toString(), ResponseContent.Header.class));
        }
        JsonElement body = response.get("body");
        if (bodyType != null && body != null && !body.isJsonNull()) {
            container.response.setBody(JsonHelper.getInstance().fromJson(body.toString(), bodyType));
        }
        return container;
    }
}
