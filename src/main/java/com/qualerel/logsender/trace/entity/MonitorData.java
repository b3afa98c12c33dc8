package com.qualerel.logsender.trace.entity;

import java.util.List;

/**
 * One trace batch: the client's environment and the monitors' payloads.
 */
public class MonitorData {
    public EnvData clientInfo;
    public List<Object> dataList;
}
