/*
 * Reads the string stored under a fixed key on the shared IAsyncOp pool and passes it to the
 * callback on a pool thread; no read happens without a callback.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IReader;

public class AsyncReader implements IAsyncOp {

  IReader reader;
  String key;

  public AsyncReader(IReader reader, String key) {
    this.reader = reader;
    this.key = key;
  }

  public void read(final Callback callback) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onResult(reader.readString(key));
        }
      }
    });
  }

  public interface Callback<T> {
    void onResult(T object);
  }
}
