/*
 * Gives the time between a start and end mark, or 0 when either mark is negative; for example,
 * start 100 and end 250 give 150.
 */
package com.velralio.monitor.modules.businessline;

/**
 * 耗时信息收集类
 */

public class TimerInfo {
    private long startTime;
    private long endTime;

    public TimerInfo() {
    }

    public long getElapsed(){
        if(endTime >= 0 && startTime >= 0){
            return endTime - startTime;
        } else {
            return 0;
        }
    }
}
