package com.velralio.android.hotelcontainer.thread;

import android.os.Process;

import com.velralio.android.hotelcontainer.utils.TCDebug;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPriorityUtil {
    /**
     * volatile, so a change made on one thread is seen by threads that check it before running
     * work.
     */
    private static volatile boolean enabled;

    /**
     * return true if thread priority setting is enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 确保线程优先级设置在在子线程生效
     * 
     * @param p
     *            thread priority
     */
    public static void applyThreadPriority(final int p) {
        // Checks through TCDebug that this is not the main thread and that p is at least 1, since
        // the call changes the calling thread's priority.
        TCDebug.checkNotMainThread();
        TCDebug.checkTrue(p >= 1);
        Process.setThreadPriority(p);
    }

    /**
     * Names threads with the prefix plus a rising number, and applies its priority inside each
     * thread.
     */
    private static class SingleThreadFactory implements ThreadFactory {
        private static AtomicInteger poolNumber = new AtomicInteger(1);
        private ThreadGroup group;
        private AtomicInteger threadNumber;
        private String namePrefix;
        private int priority;

        @Override
        public Thread newThread(final Runnable r) {
            final Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement()) {
                @Override
                public void run() {
                    // Set inside run, so the priority lands on the new thread and not on the one
                    // calling newThread.
                    if (ThreadPriorityUtil.isEnabled()) {
                        applyThreadPriority(priority);
                    }
                    super.run();
                }
            };

            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to non-daemon and NORM_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }
}
