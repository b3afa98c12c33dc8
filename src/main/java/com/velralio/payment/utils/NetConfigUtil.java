/*
 * Holds one static listener and calls it in notifyInitCallback; setting a new listener replaces
 * the old one, and notifying with none set does nothing.
 */
package com.velralio.payment.utils;

public class NetConfigUtil {

    private static NetConfigInitListener listener;

    public interface NetConfigInitListener {
        public void initCallback();
    }

    public static void setInitListener(NetConfigInitListener mlistener) {
        listener = mlistener;
    }

    public static void notifyInitCallback() {
        if (listener != null) {
            listener.initCallback();
        }
    }
}
