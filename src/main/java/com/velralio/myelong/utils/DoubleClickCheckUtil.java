/*
 * Click debouncer that treats any call within 700 ms of the last accepted click as too fast; each
 * instance keeps its own timestamp.
 */
package com.velralio.myelong.utils;

import android.os.SystemClock;

public class DoubleClickCheckUtil {
    protected long lastClickTime = 0;

    /**
     * @return 是否双击过快
     */
    public boolean isDoubleClick() {
        long currentTime = SystemClock.elapsedRealtime();
        // Only accepted clicks update lastClickTime. With clicks at 1000, 1500 and 1800 ms, the
        // second returns true and the third returns false, because it is 800 ms after 1000.
        if (currentTime - lastClickTime > 700) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }
}
