package com.qualerel.apmbase.response;

public class BlockMonitorConfig {
    private int maxStackCount;
    private int blockThreshold;
    private int samplingInterval;
    private boolean enabled;

    public int getMaxStackCount() {
        return maxStackCount;
    }

    public int getBlockThreshold() {
        return blockThreshold;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
