package com.qualerel.logsender.trace.entity;

/**
 * The uploaded form of a trace batch: an id and the batch as JSON.
 */
public class ReqData {
    public String uuid;
    public String data;
}
