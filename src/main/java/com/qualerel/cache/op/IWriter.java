/*
 * Stores a string, bytes or typed object under a file name and returns whether it succeeded.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

public interface IWriter {

  boolean writeString(String filename, String string);

  boolean writeBytes(String filename, byte[] bytes);

  boolean write(String filename, Object object, Type type);
}
