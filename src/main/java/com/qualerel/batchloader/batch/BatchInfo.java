package com.qualerel.batchloader.batch;

/**
 * One byte range of a download, stored per (key, id) in DownloadDB. start and end are inclusive;
 * finished counts the bytes of the range already written.
 */
public class BatchInfo {
    private final String key;
    private final int id;
    private final String url;
    private final long start;
    private final long end;
    private long finished;

    public BatchInfo(String key, int id, String url, long start, long end, long finished) {
        this.key = key;
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    /** The whole body, no range. */
    public BatchInfo(String key, int id, String url, long finished) {
        this(key, id, url, 0, -1, finished);
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public long getLength() {
        return end - start + 1;
    }
}
