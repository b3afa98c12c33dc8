package com.velralio.base.utils.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtil {

    /**
     * Unbounded cached pool whose threads come from ELTreadFactory at minimum priority.
     */
    private static final Executor executor = Executors.newCachedThreadPool(new ELTreadFactory());


    /**
     * msg.obj must be a Consumer. Its stored value is read on the main thread at delivery time,
     * not when the message is posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Consumer consumer = (Consumer) msg.obj;
                if (consumer != null) {
                    consumer.accept(consumer.getValue());
                }
            }
        }
    };

    /**
     * 获取线程池活跃线程数
     *
     * @return 活跃线程数
     */
    public static int getActiveCount2() {
        return ((ThreadPoolExecutor) executor).getActiveCount();
    }

    /**
     * 判断当前线程是否是主线程
     *
     * @return true：是主线程；false：非主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 创建一个在子线程获取数据的任务
     *
     * @param producer 生产者
     */
    public static void execute(Producer producer) {
        executeWithFlag(producer, false);
    }

    /**
     * 创建一个在子线程获取数据的任务
     *
     * @param producer 生产者
     */
    public static void executeWithFlag(Producer producer, boolean inMainThread) {
        executeAsync(producer, null, inMainThread);
    }

    /**
     * 创建一个在子线程获取数据的任务--支持数据通知
     *
     * @param producer 生产者
     * @param consumer 数据观察者
     */
    public static void executeWithConsumer(Producer producer, Consumer consumer) {
        executeAsync(producer, consumer, false);
    }

    /**
     * 在子线程中运行一个任务，并将返回指回到主线程去。
     * 如果设置了{@code isSyncExc}为true，则当{@link #isMainThread()}为false时，在当前线程中直接执行。
     *
     * @param producer    异步线程中的生产者
     * @param consumer    主线程中的消费者
     * @param isSyncExc   当前线程非主线程时是否在当前线程执行
     */
    public static <T> void executeAsync(Producer<T> producer, Consumer<T> consumer, boolean isSyncExc) {
        executeTask(false, producer, consumer, isSyncExc);
    }

    /**
     * 在子线程中运行一个任务，并将执行结果通知到消费者。
     * 如果设置了{@code isSyncExc}为true，则当{@link #isMainThread()}为false时，在当前线程中直接执行。
     *
     * @param supplerInMainThread 传给{@link ERunnable#setFlag(boolean)}
     * @param producer            将会在子线程中执行
     * @param consumer            将会在主线程中被通知执行
     * @param isSyncExc           当前线程非主线程时是否在当前线程执行
     */
    public static <T> void executeTask(boolean supplerInMainThread, Producer<T> producer, Consumer<T> consumer, boolean isSyncExc) {
        final Producer<T> p = producer;
        final Consumer<T> c = consumer;

        ERunnable runnable = new ERunnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Also lowers the caller's own thread when the task runs inline below.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // A null result or a null consumer means no main-thread callback at all.
                T data = p.run();
                if (c != null && data != null) {
                    // The result is stored in the consumer itself, so one consumer shared by
                    // overlapping tasks can receive the later value for both messages.
                    c.setValue(data);
                    Message msg = mainHandler.obtainMessage();
                    msg.obj = consumer;
                    mainHandler.sendMessage(msg);
                }
            }
        };
        runnable.setFlag(supplerInMainThread);

        // Runs inline only when isSyncExc is set and the caller is off the main thread. Calls from
        // the main thread always go to the pool.
        if (isSyncExc && !isMainThread()) {//当前线程为主线程时，异步执行
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    /** Runs the action in the pool. */
    public static void execute(Action action) {
        if (action != null) {
            executor.execute(action);
        }
    }

    /** Same as {@link #execute(Action)}. */
    public static void executeAsync(Action action) {
        execute(action);
    }

    /** Same as {@link #execute(Action)}. */
    public static void runAsync(Action action) {
        execute(action);
    }

    /** Same as {@link #execute(Action)}. */
    public static void runInBackground(Action action) {
        execute(action);
    }

    /** Runs the action in the pool, or right here when this is already a background thread. */
    public static void run(Action action) {
        if (action == null) {
            return;
        }
        if (isMainThread()) {
            executor.execute(action);
        } else {
            action.run();
        }
    }

    /** Runs the producer in the pool (its result is dropped). */
    public static void runAsync(Producer producer) {
        execute(producer);
    }

    /** Same as {@link #runAsync(Producer)}. */
    public static void produceAsync(Producer producer) {
        execute(producer);
    }

    /** Same as {@link #postResult(Consumer)}. */
    public static void post(Consumer consumer) {
        postResult(consumer);
    }

    /**
     * 将返回指回到主线程去
     *
     * @param consumer 消费者
     */
    public static void postResult(Consumer consumer) {
        // accept() receives whatever value was last set, which is null if none was ever set.
        if (consumer == null) {
            return;
        }

        Message msg = mainHandler.obtainMessage();
        msg.obj = consumer;
        mainHandler.sendMessage(msg);
    }

    /*ETread Factory*/
    static class ELTreadFactory implements ThreadFactory {
        /**
         * The number used to name the next thread this factory creates.
         */
        private final AtomicInteger threadCount = new AtomicInteger(0);


        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named el-thread-0, el-thread-1, and so on.
            Thread thread = new Thread(runnable, "el-thread-" + threadCount.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    }
}
