/*
 * Reports storage and memory figures plus a manu string to the client.memoryinfo table. Callers
 * chain the setters on one instance and then send it through the inherited TrendCommand flow.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

public class TrendMemory extends TrendCommand {

    private static final String KEY_ROM_TOTAL = "rom_total";
    private static final String KEY_ROM_AVAIL = "rom_avail";
    private static final String KEY_RAM_TOTAL = "ram_total";
    private static final String KEY_RAM_AVAIL = "ram_avail";
    private static final String KEY_MANU = "manu";
    //tocheng专用的内存阀值
    private static final String KEY_RAM_THRESHOLD = "ram_threshold";


    private static final TrendTable MEMORY_INFO = new TrendTable(
            "client.memoryinfo", "1");

    public TrendMemory(TrendClient trendFactory) {
        super(trendFactory);
    }

    public TrendMemory manu(String manu) {
        put(KEY_MANU, manu);
        return this;
    }

    /**
     * RAM values get an M suffix and ROM values a G suffix, so ramAvail(512) stores 512M. The
     * number is appended as given, with no unit conversion.
     */
    public TrendMemory ramAvail(long ramAvail) {
        put(KEY_RAM_AVAIL, ramAvail + "M");
        return this;
    }

    /**
     * The threshold is stored with the same M suffix as the other RAM fields.
     */
    public TrendMemory ramThreshold(long ramThreshold) {
        put(KEY_RAM_THRESHOLD, ramThreshold + "M");
        return this;
    }

    public TrendMemory ramTotal(long ramTotal) {
        put(KEY_RAM_TOTAL, ramTotal + "M");
        return this;
    }

    public TrendMemory romAvail(long romAvail) {
        put(KEY_ROM_AVAIL, romAvail + "G");
        return this;
    }

    public TrendMemory romTotal(long romTotal) {
        put(KEY_ROM_TOTAL, romTotal + "G");
        return this;
    }

    @Override
    protected TrendTable trend() {
        return MEMORY_INFO;
    }
}
