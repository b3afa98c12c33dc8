/*
 * Deletes the file or empty directory at a path if it exists.
 */
package com.dp.android.elong.crash.utils;

import java.io.File;

public class FileUtil
{
  public static void deleteFile(String path)
  {
    File file = new File(path);

    if (file.exists())
      file.delete();
  }
}
