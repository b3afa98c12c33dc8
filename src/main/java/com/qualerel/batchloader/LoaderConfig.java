package com.qualerel.batchloader;

/**
 * Settings shared by all downloads of a LoaderExecutor.
 */
public class LoaderConfig {

    /** Batches per file when a LoaderInfo asks for 0 or fewer threads. */
    private int threadCount = 3;
    /** Minimum milliseconds between two progress reports. */
    private long progressInterval = 500;

    public int getThreadCount() {
        return threadCount;
    }

    public long getProgressInterval() {
        return progressInterval;
    }
}
