/*
 * A sink for records: start begins processing, and enqueue hands in one record.
 */
package com.qualerel.logsender;

public interface IRecorder<T> {
    void start();

    void enqueue(T record);
}
