/*
 * Base for map-backed monitors. Each instance stamps the server time and a sequence id when it is
 * built. Subclasses add string fields and supply a level and a type, which getPayload writes in
 * before the map goes to Reporter.
 */
package com.qualerel.android.module.trace.monitor;

import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractMonitor implements IMonitor {

    protected HashMap<String, String> fields = new HashMap<>();

    /**
     * Static, so cid values rise across all monitor types, starting at 0.
     */
    private static AtomicLong cidCounter = new AtomicLong(0);


    AbstractMonitor() {
        fields.put("time", String.valueOf(DateGetter.getInstance().getServerTimeMillis()));
        fields.put("cid", cidCounter.getAndIncrement() + "");
    }

    @Override
    public Object getPayload() {
        fields.put("level", String.valueOf(getLevel()));
        fields.put("type", getType());
        return fields;
    }

    public void report() {
        Reporter.getInstance().report(this);
    }

    protected abstract String getType();
}
