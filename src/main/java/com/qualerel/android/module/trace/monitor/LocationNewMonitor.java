/*
 * Collects location lookup results as string fields through chained setters, each returning this,
 * and reports them under the type native_location. The reporting level is shared by all instances
 * through a static field that setLevel changes and getLevel reads, so a call on one instance
 * alters the level of later reports from any other.
 */
package com.qualerel.android.module.trace.monitor;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class LocationNewMonitor extends AbstractMonitor {

    /**
     * Static, so a level set on one instance applies to every LocationNewMonitor until it is set
     * again.
     */
    private static int level = 2;

    public LocationNewMonitor setCostTime(String costTime) {
        fields.put("costTime", costTime);
        return this;
    }


    public LocationNewMonitor setData(JSONObject data) {
        // Null data is stored as an empty string rather than left out.
        String dataString = data == null ? "" : (data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data) : data.toString());
        // Because data is declared a JSONObject, any non-null value takes the
        // NBSJSONObjectInstrumentation.toString branch.
        fields.put("data", dataString);
        return this;
    }

    public LocationNewMonitor setError(String error) {
        fields.put("error", error);
        return this;
    }

    public LocationNewMonitor setGeocodeError(String geocodeError) {
        fields.put("geocodeError", geocodeError);
        return this;
    }

    public LocationNewMonitor setIsCache(String isCache) {
        fields.put("isCache", isCache);
        return this;
    }

    public LocationNewMonitor setIsGlobal(String isGlobal) {
        fields.put("isGlobal", isGlobal);
        return this;
    }

    public LocationNewMonitor setIsSuccess(String isSuccess){
        fields.put("isSuccess", isSuccess);
        return this;
    }

    @Override
    public int getLevel() {
        // Reads the shared static level, so this gives the most recent setLevel result from any
        // instance, or 2 if setLevel was never called.
        return level;
    }

    public LocationNewMonitor setLevel(int level) {
        // Accepts 1 to 4. Any other value, such as 0 or 9, resets the level to 2.
        switch (level){
            case 1:
                this.level = 1;
                break;

            case 2:
                this.level = 2;
                break;

            case 3:
                this.level = 3;
                break;

            case 4:
                this.level = 4;
                break;

            default:
                this.level = 2;
                break;
        }
        return this;
    }

    @Override
    protected String getType() {
        // The type is fixed, so unlike PageAccessMonitor no setter is needed before reporting.
        return "native_location";
    }
}
