package com.qualerel.android.module.trace.monitor.block;

import android.util.Printer;

/**
 * Looper message printer; alternate calls mark the start and end of a dispatched message.
 */
public class LooperMonitor implements Printer {
    private BlockListener listener;
    private boolean inBlock = false;

    public void setBlockListener(BlockListener listener) {
        this.listener = listener;
    }

    @Override
    public void println(String s) {
        // Calls alternate between start and end, so a listener must be set before the first call;
        // it is invoked without a null check.
        if (!inBlock) {
            inBlock = true;
            listener.onBlockStart();
        } else {
            inBlock = false;
            listener.onBlockEnd();
        }
    }

    public interface BlockListener {
        void onBlockStart();

        void onBlockEnd();
    }
}
