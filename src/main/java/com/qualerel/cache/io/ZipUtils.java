/*
 * Extracts zip archives, read from a file or from any stream, into a target directory, one entry
 * at a time. Each entry name is checked before anything is written for it. If an entry fails a
 * check, extraction stops and false is returned, and entries already extracted stay on disk. File
 * entries are copied by extractEntry from the current entry's bytes, and directory entries are
 * created with mkdir.
 */
package com.qualerel.cache.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

  /**
   * 解压文件
   */
  public static boolean unzipFile(File zipFile, String targetDir) throws IOException {
    ZipInputStream is = new ZipInputStream(new FileInputStream(zipFile));
    try {
    ZipEntry ze = is.getNextEntry();
    while (ze != null) {
      String fileName = ze.getName();
      if (fileName.contains("../")) {
        is.close();
        return false;
      }
      String filePath = targetDir + File.separator + fileName;
      // Both paths are resolved canonically, so '..' segments and symbolic links are settled
      // before the prefix comparison.
      if (!isInsideDir(targetDir, filePath)) {
        is.close();
        return false;
      }
      if (!ze.isDirectory()) {
        extractEntry(is, filePath);
      } else {
        new File(filePath).mkdir();
      }
      is.closeEntry();
      ze = is.getNextEntry();
    }
    return true;
    } finally {
      is.close();
    }
  }

  /**
   * 解压文件
   */
  public static boolean unzipStream(InputStream inputStream, String targetDir) throws IOException {
    File dir = new File(targetDir);
    if (!dir.exists()) {
      dir.mkdir();
    }
    ZipInputStream is = new ZipInputStream(inputStream);
    try {
    ZipEntry ze = is.getNextEntry();
    while (ze != null) {
      String fileName = ze.getName();
      if (fileName.contains("../")) {
        return false;
      }
      String filePath = targetDir + File.separator + fileName;
      if (!isInsideDir(targetDir, filePath)) {
        return false;
      }
      if (!ze.isDirectory()) {
        extractEntry(is, filePath);
      } else {
        new File(filePath).mkdir();
      }
      is.closeEntry();
      ze = is.getNextEntry();
    }
    return true;
    } finally {
      is.close();
    }
  }

  private static boolean isInsideDir(String targetDir, String filePath) throws IOException {
    String base = new File(targetDir + File.separator).getCanonicalPath();
    String path = new File(filePath).getCanonicalPath();
    // Canonical paths drop a trailing separator, so one is added back; this stops a sibling such
    // as /data/out2 from matching base /data/out, while the equals case accepts the target
    // directory itself.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }

  private static void extractEntry(ZipInputStream zis, String path) throws IOException {
    FileUtils.createFile(path);
    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
    try {
    int readLen = 0;
    byte[] buf = new byte[1024 * 4];
    // ZipInputStream returns -1 at the end of the current entry, not the whole archive, so this
    // copies exactly one entry.
    while ((readLen = zis.read(buf)) != -1) {
      bos.write(buf, 0, readLen);
    }
    } finally {
      bos.close();
    }
  }

}
