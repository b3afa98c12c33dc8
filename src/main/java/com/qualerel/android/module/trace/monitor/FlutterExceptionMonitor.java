package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import java.util.Map;

/**
 * Copies the caller's fields into the map, so both level and type come from them; addFields may
 * also overwrite the time and cid set at construction.
 */
public class FlutterExceptionMonitor extends AbstractMonitor {

    public FlutterExceptionMonitor addFields(Map<String, String> params){
        fields.putAll(params);
        return this;
    }

    @Override
    public int getLevel() {
        String levelStr = fields.get("level");
        if(!TextUtils.isEmpty(levelStr)){
            try{
                return Integer.parseInt(levelStr);
            }catch (Exception e){

            }
        }
        return 4;
    }

    @Override
    protected String getType() {
        // Null when the caller gave no type, and getPayload then stores that null.
        return fields.get("type");
    }
}
