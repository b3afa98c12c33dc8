/*
 * Reads a named cache entry back as a string, bytes or typed object.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

public interface IReader {

  String readString(String filename);

  byte[] readBytes(String filename);

  <T> T read(String filename, Type type);
}
