/*
 * Exception monitor whose chained setters put data, a module name, a network type and a level
 * string into the field map before report.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

public class ExceptionMonitor extends AbstractMonitor {

    public ExceptionMonitor setData(String data) {
        fields.put("data", data);
        return this;
    }

    public ExceptionMonitor setLevel(String level) {
        fields.put("level", level);
        return this;
    }

    public ExceptionMonitor setModuleName(String moduleName) {
        fields.put("moduleName", moduleName);
        return this;
    }

    public ExceptionMonitor setNetworkType(String networkType) {
        fields.put("networkType", networkType);
        return this;
    }

    @Override
    public int getLevel() {
        // The level comes from the setLevel string, so "5" gives 5, while a missing, empty or
        // non-numeric value such as "x" falls back to 4; getPayload then overwrites the field with
        // this number.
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
        return "exception";
    }
}
