/*
 * Runnable that, when run, hints to the scheduler that the current thread can give up the
 * processor.
 */
package com.velralio.android.hotelcontainer.thread;

final class YieldRunnable implements Runnable {
    @Override
    public void run() {
        Thread.yield();
    }
}
