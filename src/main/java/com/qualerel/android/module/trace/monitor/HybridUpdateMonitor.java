/*
 * Hybrid update monitor whose level is parsed from a level field already in the map. It falls back
 * to 2 when the field is absent, empty or non-numeric, so "abc" gives 2.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

/**
 * H5栈离线包更新日志
 */
public class HybridUpdateMonitor extends AbstractMonitor {

    @Override
    public int getLevel() {
        String levelStr = fields.get("level");
        if (TextUtils.isEmpty(levelStr)) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr);
        } catch (Exception e) {

        }
        return 2;
    }

    @Override
    protected String getType() {
        return "hybrid_update";
    }
}
