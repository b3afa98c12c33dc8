/*
 * Reportable event: RealReporter drops it below its minimum level, otherwise batches its payload.
 */
package com.qualerel.logsender.trace;

public interface IMonitor {
    int getLevel();

    Object getPayload();
}
