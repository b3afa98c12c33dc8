/*
 * Location monitor that sends the LocationTraceEntity itself as the payload, adding no time, level
 * or type. Its level comes from the entity's level string.
 */
package com.qualerel.android.module.trace.monitor;

import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.trace.entity.LocationTraceEntity;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.string.StringConversionUtil;

public class LocationMonitor implements IMonitor {

    private LocationTraceEntity traceEntity;

    @Override
    public Object getPayload() {
        return traceEntity;
    }

    @Override
    public int getLevel() {
        // With no entity set, the level is 2; otherwise the entity's level string is parsed with 2
        // as the default.
        return null != traceEntity ? StringConversionUtil.parseIntOrDefault(traceEntity.level, 2) : 2;
    }

    public void report() {
        Reporter.getInstance().report(this);
    }

    public LocationMonitor setTraceEntity(LocationTraceEntity entity) {
        this.traceEntity = entity;
        return this;
    }
}
