package com.velralio.infrastructure.concurrent;

/**
 * Something that does a piece of work off the main thread when asked, and gives its result back.
 */
public interface AsyncExecutable {

    Object asyncExecute(Object... params);
}
