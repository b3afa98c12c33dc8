/*
 * Starts two named HandlerThreads when the class is first loaded: a timer thread at priority 0 and
 * a log thread at priority 10. post2 queues a Runnable on the log thread, which runs queued
 * runnables one after another in post order.
 */
package com.velralio.android.hotelcontainer.track;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class RecorderThreads
{

    private static class HandlerThreadWrapper
    {

        private Handler handler = null;

        public HandlerThreadWrapper(String name)
        {
            this(name, 0);
        }

        public HandlerThreadWrapper(String name, int priority)
        {
            HandlerThread thread = new HandlerThread("action-recorder-" + name, priority);
            thread.start();
            // getLooper blocks until the started thread has prepared its looper, so start() must
            // be called before it.
            this.handler = new Handler(thread.getLooper());
        }

        public Handler getHandler()
        {
            return handler;
        }
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static HandlerThreadWrapper timerThread = new HandlerThreadWrapper("timer");
    private static HandlerThreadWrapper logThread = new HandlerThreadWrapper("log", 10);

    public static void post2(Runnable runnable)
    {
        logThread.getHandler().post(runnable);
    }

}
