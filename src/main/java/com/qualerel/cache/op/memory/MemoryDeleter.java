/*
 * Wraps another deleter so that each file its strategy removes is also evicted from the shared
 * memory cache.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

public class MemoryDeleter implements IMemoryCache,IDeleter {

  private final IDeleter deleter;

  public MemoryDeleter(IDeleter deleter) {
    this.deleter = deleter;
  }



  @Override
  public boolean delete2(String filename, final IDeleteStrategy strategy) {
    IDeleteStrategy strategy2 = new IDeleteStrategy() {
      @Override
      public boolean delete(File cacheFile) {
        boolean result = strategy.delete(cacheFile);
        // Only a successful delete of a non-null file evicts the cache entry, keyed by that file's
        // absolute path.
        if (result && cacheFile != null) {
          cache.remove(cacheFile.getAbsolutePath());
        }
        return result;
      }
    };
    return deleter.delete2(filename, strategy2);
  }

}
