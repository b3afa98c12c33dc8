/*
 * Writes a string or typed object under a fixed key on the shared IAsyncOp pool. Each method
 * returns at once. The wrapped writer's success flag reaches the callback later, on a pool thread,
 * and is dropped when the callback is null.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

public class AsyncWriter implements IAsyncOp {

  IWriter writer;
  String key;

  public AsyncWriter(IWriter writer, String key) {
    this.writer = writer;
    this.key = key;
  }

  public void writeString(final String string, final Callback callback) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        boolean success = writer.writeString(key, string);
        if (callback != null) {
          callback.onComplete(success);
        }
      }
    });
  }

  public void write(final Object object, final Type type, final Callback callback) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        boolean success = writer.write(key, object, type);
        if (callback != null) {
          callback.onComplete(success);
        }
      }
    });
  }

  public interface Callback {
    void onComplete(boolean success);
  }
}
