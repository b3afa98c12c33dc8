/*
 * A Writer that collects everything written into a StringBuilder, so the text can be read back
 * with toString or through the builder itself.
 */
package com.qualerel.cache.io;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {

  private static final long serialVersionUID = 1L;

  private final StringBuilder builder;


  public StringBuilderWriter() {
    this.builder = new StringBuilder();
  }


  public StringBuilderWriter(int capacity) {
    this.builder = new StringBuilder(capacity);
  }

  /**
   * A null builder falls back to a fresh empty one, so builder is never null.
   */
  public StringBuilderWriter(StringBuilder builder) {
    this.builder = builder != null ? builder : new StringBuilder();
  }

  @Override
  public Writer append(char value) {
    this.builder.append(value);
    return this;
  }

  @Override
  public Writer append(CharSequence value) {
    this.builder.append(value);
    return this;
  }

  @Override
  public Writer append(CharSequence value, int start, int end) {
    this.builder.append(value, start, end);
    return this;
  }

  /**
   * close and flush do nothing, so the writer stays usable after close and toString still returns
   * the text.
   */
  @Override
  public void close() {

  }

  @Override
  public void flush() {

  }


  public StringBuilder getBuilder() {
    return this.builder;
  }

  @Override
  public String toString() {
    return this.builder.toString();
  }

  @Override
  public void write(String value) {
    // Null strings are skipped here, unlike append(CharSequence), where StringBuilder appends the
    // text null.
    if (value != null) {
      this.builder.append(value);
    }

  }

  @Override
  public void write(char[] value, int offset, int length) {
    if (value != null) {
      this.builder.append(value, offset, length);
    }

  }


}
