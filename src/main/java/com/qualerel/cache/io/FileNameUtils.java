/*
 * Records the platform's file separator when the class loads and reports whether it is the Windows
 * backslash.
 */
package com.qualerel.cache.io;

import java.io.File;

public class FileNameUtils {

  private static final String EXTENSION_SEPARATOR_STR = Character.toString('.');
  private static final char WINDOWS_SEPARATOR = '\\';
  private static final char fileSeparatorChar;

  static {
    fileSeparatorChar = File.separatorChar;
    isWindows();
  }

  static boolean isWindows() {
    return fileSeparatorChar == WINDOWS_SEPARATOR;
  }
}
