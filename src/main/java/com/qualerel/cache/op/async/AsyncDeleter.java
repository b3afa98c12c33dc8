/*
 * Holds the deleter and key that DeleteTask uses, and the callback type it reports through.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IDeleter;

public class AsyncDeleter implements IAsyncOp {

  IDeleter deleter;

  String key;

  public interface Callback {
    void onComplete(boolean success);
  }
}
