package com.velralio.base.utils.async;

/**
 * A piece of work that gives a result, run by ThreadUtil off the main thread; a Consumer gets the result on the
 * main thread.
 */
public interface Producer<T> {

    T run();
}
