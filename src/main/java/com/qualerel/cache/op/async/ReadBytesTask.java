/*
 * Reads the owner's key as bytes and passes them to callback; nothing is read without a callback.
 */
package com.qualerel.cache.op.async;

class ReadBytesTask implements Runnable {

  AsyncReader.Callback callback;

  @Override
  public void run() {
    if (callback != null) {
      callback.onResult(owner.reader.readBytes(owner.key));
    }
  }

  AsyncReader owner;
}
