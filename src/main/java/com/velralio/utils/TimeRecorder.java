/*
 * Keeps named timings in a hashtable, with a vector holding the names in insertion order, and
 * renders them as one "[name]:\ttime" line each; a stored value counts as recorded only while the
 * MASK_RECORDED bit is set.
 */
package com.velralio.utils;

import java.util.Hashtable;
import java.util.Vector;

/** 
 * 用于记录主要动作的时效指标。 
 */ 

public class TimeRecorder {
    private Hashtable<String, Long> times;

    /**
     * 记录顺序
     */
    private Vector<String> order;

    private static final long MASK_RECORDED = 0x10000000l;

    private TimeRecorder() {
        times = new Hashtable<String, Long>();
        order = new Vector<String>();
    }

    // 仅当带有记录标记位时返回去掉标记后的时间，否则返回-1
    public long getRecordedTime(String name) {
        if (times.containsKey(name)) {
            long recorded = times.get(name);
            // The flag bit is stripped before returning, e.g. a stored 0x10000000 + 1500 yields
            // 1500; a value without the flag, or an absent name, yields -1.
            if ((recorded & MASK_RECORDED) != 0l) {
                recorded = recorded & ~MASK_RECORDED;
                return recorded;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        int size = order.size();
        StringBuffer buffer = new StringBuffer();
        long recordedTime;
        for (int i = 0; i < size; i++) {
            String key = order.get(i);
            buffer.append("[");
            buffer.append(key);
            buffer.append("]:\t");
            recordedTime = getRecordedTime(key);
            buffer.append(recordedTime);
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
