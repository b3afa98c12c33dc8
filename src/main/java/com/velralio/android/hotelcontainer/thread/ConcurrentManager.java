/*
 * Process-wide singleton that owns one ConcurrentImpl and forwards every task to it. The instance
 * lives in a nested holder class, so it is created on the first getInstance call. The JVM
 * initializes that class once, so concurrent first calls still get a single instance.
 */
package com.velralio.android.hotelcontainer.thread;

public class ConcurrentManager {
    private static class Inner {
        private static ConcurrentManager instance = new ConcurrentManager();
    }

    public static ConcurrentManager getInstance() {
        return Inner.instance;
    }

    private ConcurrentImpl impl = null;

    private ConcurrentManager() {
        if(impl == null) impl = new ConcurrentImpl();
    }

    /**
     * Tasks run with default priority on the bounded pool.
     */
    public void execute(final Runnable r) {
        impl.execute2(r);
    }
}
