/*
 * RN exception monitor whose chained setters fill the code, description, error type, network type
 * and project id; the code decides the level.
 */
package com.qualerel.android.module.trace.monitor;

public class RNExceptionMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        // Code "0" gives level 2, and any other code gives 3; an unset code also gives 3, so it
        // counts as an error.
        String code = fields.get("code");
        if ("0".equals(code)) {
            return 2;
        }
        return 3;
    }

    @Override
    protected String getType() {
        return "rn_exception";
    }

    public RNExceptionMonitor setCode(String code) {
        fields.put("code", code);
        return this;
    }

    public RNExceptionMonitor setDesc(String desc) {
        fields.put("desc", desc);
        return this;
    }

    public RNExceptionMonitor setErrorType(String errorType) {
        fields.put("errorType", errorType);
        return this;
    }

    public RNExceptionMonitor setNetworkType(String networkType) {
        fields.put("networkType", networkType);
        return this;
    }

    public RNExceptionMonitor setProjectId(String projectId) {
        fields.put("projectId", projectId);
        return this;
    }
}
