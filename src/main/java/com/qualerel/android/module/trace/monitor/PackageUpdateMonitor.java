/*
 * Package-update monitor whose level depends on an updateResult field: "0" gives 2, and anything
 * else, including no value, gives 3.
 */
package com.qualerel.android.module.trace.monitor;

public class PackageUpdateMonitor extends AbstractMonitor {


    @Override
    public int getLevel() {
        String updateResult = fields.get("updateResult");
        if ("0".equals(updateResult)) {
            return 2;
        }
        return 3;
    }

    @Override
    protected String getType() {
        return "packageUpdate";
    }
}
