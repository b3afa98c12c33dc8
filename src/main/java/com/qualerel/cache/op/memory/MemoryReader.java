/*
 * Serves reads from an in-memory cache of MemoryObject entries and falls back to a wrapped reader
 * on a miss. Each read method returns null for a null filename, looks the name up, and returns the
 * stored object only when it matches the requested kind; otherwise it delegates. Nothing here
 * writes to the cache.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MemoryReader implements IMemoryCache,IReader {

  /**
   * Receives every miss, null entry or type mismatch.
   */
  private final IReader reader;

  public MemoryReader(IReader reader) {
    this.reader = reader;
  }


  @Override
  public String readString(String filename) {
    // Checked first because LruCache.get throws on a null key.
    if (filename == null) {
      return null;
    }
    // A hit counts only when the stored object is a String; any other type, or a null object,
    // falls through to the wrapped reader.
    MemoryObject object = cache.get(filename);
    if (object != null) {
      Object obj = object.getObject();
      if (obj == null) {
        //nothing
      } else if (obj instanceof String) {
        CacheLog.log("MemoryReader",String.format("MEMORY READ %s", filename));
        return (String) obj;
      }
    }
    return reader.readString(filename);
  }

  @Override
  public byte[] readBytes(String filename) {
    if (filename == null) {
      return null;
    }
    MemoryObject object = cache.get(filename);
    if (object != null) {
      Object obj = object.getObject();
      if (obj == null) {
        //nothing
      } else if (obj instanceof byte[]) {
        CacheLog.log("MemoryReader", String.format("MEMORY READ %s", filename));
        return (byte[]) obj;
      }
    }
    return reader.readBytes(filename);
  }

  @Override
  public <T> T read(String filename, Type type) {
    if (filename == null) {
      return null;
    }
    // Unlike the other two reads, a hit here is decided by matchesType, not a fixed class.
    MemoryObject object = cache.get(filename);
    if (object != null) {
      Object obj = object.getObject();
      if (obj == null) {
        //nothing
      } else if (matchesType(obj, type)) {
        CacheLog.log("MemoryReader", String.format("MEMORY READ %s", filename));
        return (T) obj;
      }
    }
    return reader.read(filename, type);
  }

  private static boolean matchesType(Object obj, Type type) {
    if (type instanceof ParameterizedType) {
      // Generic arguments are erased at runtime, so List<String> is tested as plain List and an
      // ArrayList of any elements matches.
      type = ((ParameterizedType) type).getRawType();
    }
    // Wildcards, type variables and generic array types are not Class instances, so they never
    // match and always go to the wrapped reader.
    return type instanceof Class && ((Class<?>) type).isInstance(obj);
  }
}
