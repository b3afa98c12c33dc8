/*
 * Writes bytes under the owner's key and reports success; the write still runs when callback is
 * null.
 */
package com.qualerel.cache.op.async;

class WriteBytesTask implements Runnable {

  byte[] bytes;
  AsyncWriter.Callback callback;

  @Override
  public void run() {
    boolean success = owner.writer.writeBytes(owner.key, bytes);
    if (callback != null) {
      callback.onComplete(success);
    }
  }

  AsyncWriter owner;
}
