/*
 * Deletes a named cache entry, handing the per-file removal to a strategy.
 */
package com.qualerel.cache.op;

import com.qualerel.cache.strategy.IDeleteStrategy;

public interface IDeleter {

  boolean delete2(String filename, IDeleteStrategy strategy);
}
