/*
 * Reads the owner's key as an object of the given type and passes it to callback; nothing is read
 * without one.
 */
package com.qualerel.cache.op.async;

import java.lang.reflect.Type;

class ReadTypedTask implements Runnable {

  Type type;
  AsyncReader.Callback callback;

  @Override
  public void run() {
    if (callback != null) {
      callback.onResult(owner.reader.read(owner.key, type));
    }
  }

  AsyncReader owner;
}
