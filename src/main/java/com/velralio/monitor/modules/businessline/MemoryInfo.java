/*
 * Turns a start and end memory reading into their difference divided by 1024 squared, reported as
 * megabytes.
 */
package com.velralio.monitor.modules.businessline;

/**
 * 内存信息收集类
 */

public class MemoryInfo {
    private double startUsage;
    private double endUsage;

    public double getUsedMemoryMb(){
        return (endUsage - startUsage) / (1024 * 1024);
    }
}
