/*
 * A process-wide singleton that stores one TimeData, a timestamp plus a persistent flag, for each
 * int code.
 */
package com.qualerel.rn.update.component;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TimeMap
{
    private static class SingletonHolder
    {
        private static final TimeMap instance = new TimeMap();
    }

    public static TimeMap getInstance()
    {
        return SingletonHolder.instance;
    }

    public static class TimeData
    {
        public final long timestamp;
        public final boolean persistent;

        public TimeData(long timestamp, boolean persistent)
        {
            this.timestamp = timestamp;
            this.persistent = persistent;
        }
    }

    private final Map<Integer, TimeData> timeDataMap = Collections.synchronizedMap(new HashMap<Integer, TimeData>());

    private TimeMap()
    {
    }

    public synchronized void putTimeData(int code, long time, boolean persistenceSplash)
    {
        // Storing the same code again replaces the earlier value.
        timeDataMap.put(code, new TimeData(time, persistenceSplash));
    }

    public synchronized TimeData takeTimeData(int code)
    {
        // Removes the entry as it returns it, so each stored value can be taken only once; a code
        // that is absent or already taken gives null.
        return timeDataMap.remove(code);
    }
}
