/*
 * Contract for handing one collected network record on for processing.
 */
package com.qualerel.walleapm.harvest;

import com.qualerel.walleapm.collector.INetCollector;

/**
 * Apm 分发接口
 */
public interface INetManager {
    void submit(INetCollector net);
}
