/*
 * Holds an event name with either positional (array) or keyed (object) parameters, and bases
 * equality, hashing and text form on one serialized string. The three-argument constructor takes
 * the object parameters first, then the array, then an empty object, so after it at most one
 * parameter field is set. equals and hashCode both compare toString output, so two payloads match
 * exactly when their names and serialized parameters do.
 */
package com.tencent.wxop.stat.event;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventPayload {
    public String eventName;
    public JSONArray arrayParams;
    public JSONObject objectParams = null;

    public EventPayload() {
        super();
    }

    public EventPayload(String eventID, String[] arrayParams, Properties objectParams) {
        super();
        this.eventName = eventID;
        if (objectParams != null) {
            // Properties win even when an array was also given; the array is then dropped.
            this.objectParams = new JSONObject(objectParams);
        } else if (arrayParams != null) {
            this.arrayParams = new JSONArray();
            for (String p : arrayParams) {
                this.arrayParams.put(p);
            }
        } else {
            // With no parameters at all an empty object is stored, so toString yields for example
            // buy,{} rather than buy, for the name buy.
            this.objectParams = new JSONObject();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (o instanceof EventPayload) {
            EventPayload p = (EventPayload) o;
            return this.toString().equals(p.toString());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder(32);
        // The name comes first, followed by a comma, and a null name prints as null. For example,
        // name buy with array ["a","b"] gives buy,["a","b"]; parameters are serialized through the
        // JSON instrumentation helper.
        value.append(this.eventName).append(",");
        if (this.arrayParams != null) {
            JSONArray array = this.arrayParams;
            value.append(!(array instanceof JSONArray) ? array.toString() : NBSJSONArrayInstrumentation.toString(array));
        }
        if (this.objectParams != null) {
            JSONObject object = this.objectParams;
            value.append(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object));
        }
        return value.toString();
    }
}
