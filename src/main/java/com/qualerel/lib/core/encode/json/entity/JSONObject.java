package com.qualerel.lib.core.encode.json.entity;

/**
 * A parsed JSON object with optional-value reads.
 */
public class JSONObject {

    private final org.json.JSONObject json;

    public JSONObject(String text) throws org.json.JSONException {
        this(new org.json.JSONObject(text));
    }

    private JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /** The member object, or null. */
    public JSONObject optJSONObject(String name) {
        org.json.JSONObject member = json.optJSONObject(name);
        return member == null ? null : new JSONObject(member);
    }

    /** The member as text ("" when absent); an object or array gives its JSON. */
    public String optString(String name) {
        return json.optString(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
