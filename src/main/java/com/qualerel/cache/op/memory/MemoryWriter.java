/*
 * Passes each write through to the wrapped writer first, and only when that succeeds stores the
 * value in the shared memory cache under the same file name, stamped with the current time. A
 * failed write leaves any older cached entry as it was, and the underlying result is returned
 * unchanged.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

public class MemoryWriter implements IMemoryCache, IWriter {

  private final IWriter writer;

  public MemoryWriter(IWriter writer) {
    this.writer = writer;
  }


  @Override
  public boolean writeString(String filename, String string) {
    boolean result = writer.writeString(filename, string);
    if (result) {
      CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", filename));
      cache.put(filename, new MemoryObject(System.currentTimeMillis(), string));
    }
    return result;
  }

  @Override
  public boolean writeBytes(String filename, byte[] bytes) {
    boolean result = writer.writeBytes(filename, bytes);
    if (result) {
      CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", filename));
      cache.put(filename, new MemoryObject(System.currentTimeMillis(), bytes));
    }
    return result;
  }

  @Override
  public boolean write(String filename, Object object, Type type) {
    boolean result = writer.write(filename, object, type);
    if (result) {
      CacheLog.log("MemoryWriter", String.format("MEMORY WRITE %s", filename));
      // The object itself is cached, not its serialized form, and type is not stored with it.
      cache.put(filename, new MemoryObject(System.currentTimeMillis(), object));
    }
    return result;
  }
}
