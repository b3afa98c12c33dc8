/*
 * Deletes the owner's key using strategy and reports success to callback; owner must be set before
 * run.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.strategy.IDeleteStrategy;

class DeleteTask implements Runnable {

  IDeleteStrategy strategy;
  AsyncDeleter.Callback callback;

  @Override
  public void run() {
    boolean success = owner.deleter.delete2(owner.key, strategy);
    if (callback != null) {
      callback.onComplete(success);
    }
  }

  AsyncDeleter owner;
}
