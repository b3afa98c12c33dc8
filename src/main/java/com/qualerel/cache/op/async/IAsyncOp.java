/*
 * Interface fields are static, so every implementing class shares this one eight-thread pool.
 */
package com.qualerel.cache.op.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface IAsyncOp {

  ExecutorService executor = Executors.newFixedThreadPool(8);
}
