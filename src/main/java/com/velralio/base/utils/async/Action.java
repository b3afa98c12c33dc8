package com.velralio.base.utils.async;

/**
 * A piece of work with no result, run by ThreadUtil off the main thread.
 */
public abstract class Action extends ERunnable {

    @Override
    public abstract void run();
}
