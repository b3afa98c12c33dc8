package com.qualerel.cache.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

public class IOUtils {

  private static final int EOF = -1;
  private static final char DIR_SEPARATOR = File.separatorChar;
  private static final String LINE_SEPARATOR;
  private static final int DEFAULT_BUFFER_SIZE = 4096;

  static {
    // Prints one empty line through a PrintWriter so LINE_SEPARATOR holds this platform's line
    // ending.
    StringBuilderWriter buf = new StringBuilderWriter(4);
    PrintWriter out = new PrintWriter(buf);
    out.println();
    LINE_SEPARATOR = buf.toString();
    out.close();
  }

  /**
   * Copies bytes from an {@code InputStream} to an {@code OutputStream} using
   * an internal buffer.
   * <p>
   * This method buffers the input internally, so there is no need to use a
   * {@code BufferedInputStream}.
   * <p>
   *
   * @param input  the {@code InputStream} to read from
   * @param output the {@code OutputStream} to write to
   * @return the number of bytes copied, or -1 if it exceeds {@code Integer.MAX_VALUE}
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static int copy(InputStream input, OutputStream output) throws IOException {
    long count = copyLarge(input, output);
    // A count above Integer.MAX_VALUE cannot fit an int, so -1 is returned; every byte has still
    // been copied.
    if (count > 2147483647L) {
      return -1;
    } else {
      return (int) count;
    }
  }

  /**
   * Gets the contents of an <code>InputStream</code> as a <code>byte[]</code>.
   * <p>
   * This method buffers the input internally, so there is no need to use a
   * <code>BufferedInputStream</code>.
   * </p>
   *
   * @param input the <code>InputStream</code> to read from
   * @return the requested byte array
   * @throws NullPointerException if the input is null
   * @throws IOException          if an I/O error occurs
   */
  public static byte[] readAllBytes(InputStream input) throws IOException {
    ByteArrayOutputStream output = null;
    try {
      output = new ByteArrayOutputStream();
      // The int result is ignored; all bytes up to end of stream end up in output.
      copy(input, output);
      return output.toByteArray();
    } finally {
      // Runs after toByteArray has produced the result; closing a ByteArrayOutputStream does not
      // clear its contents.
      closeQuietly(output);
    }
  }

  public static String readToString(InputStream input) throws IOException {
    StringBuilderWriter sw = new StringBuilderWriter();
    IOUtils.copyToWriter(input, sw);
    return sw.toString();

  }


  public static void copyToWriter(InputStream input, Writer output) throws IOException {
    // Bytes are decoded with the platform default charset, so the resulting text depends on the
    // device's default encoding.
    InputStreamReader in = new InputStreamReader(input);
    copyReader(in, output);
  }

  public static int copyReader(Reader input, Writer output) throws IOException {
    long count = copyReaderLarge(input, output);
    // Same overflow rule as copy: -1 when the char count exceeds Integer.MAX_VALUE.
    if (count > 2147483647L) {
      return -1;
    }
    return (int) count;
  }


  /**
   * Reads until end of stream; the writer is flushed but neither reader nor writer is closed here.
   */
  public static long copyReaderLarge(Reader input, Writer output)
      throws IOException {
    char[] buffer = new char[DEFAULT_BUFFER_SIZE];
    long count = 0;
    int n = 0;
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    output.flush();
    return count;
  }


  /**
   * Null is ignored; a close failure is printed, not thrown, so a finally block cannot replace an
   * earlier exception.
   */
  public static void closeQuietly(InputStream input) {
    if (input != null) {
      try {
        input.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Unconditionally close an <code>OutputStream</code>.
   * <p>
   * Equivalent to {@link OutputStream#close()}, except any exceptions are printed
   * and not rethrown.
   * This is typically used in finally blocks.
   * <p>
   *
   * @param output the OutputStream to close, may be null or already closed
   */
  public static void closeQuietly(OutputStream output) {
    if (output != null) {
      try {
        output.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Copies bytes from a large (over 2GB) <code>InputStream</code> to an
   * <code>OutputStream</code>.
   * <p>
   * This method buffers the input internally, so there is no need to use a
   * <code>BufferedInputStream</code>.
   * <p>
   *
   * @param input  the <code>InputStream</code> to read from
   * @param output the <code>OutputStream</code> to write to
   * @return the number of bytes copied
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static long copyLarge(InputStream input, OutputStream output)
      throws IOException {
    byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
    long count = 0;
    int n = 0;
    // read may fill only part of the buffer, so only the first n bytes are written on each pass.
    while (EOF != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    output.flush();
    return count;
  }


}
