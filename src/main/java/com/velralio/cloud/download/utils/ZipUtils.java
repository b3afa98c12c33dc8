/*
 * Extracts zip archives to disk, either every entry under a target directory or only the first
 * entry's bytes into one given file. Both public methods read entries through a ZipInputStream
 * with a 4096-byte buffer, lock on the class so their calls never overlap, and close streams in
 * finally blocks. unzip checks canonical paths with isInside and returns false on failure, while
 * unzipFile only prints exceptions.
 */
package com.velralio.cloud.download.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	 /**
     * UnZip
     * @param unZipfileName 解压后存放目录
     * @param zipfileName zip包的完整目录
     * @return false when the archive could not be fully unzipped
     */
    public static synchronized boolean unzip(String unZipfileName, String zipfileName) {
        try {
            File unZipfile = new File(unZipfileName);// 解压后的文件夹
            if (!unZipfile.exists()) {
                unZipfile.mkdirs();
            }
            File zipfile = new File(zipfileName);
            ZipEntry zipEntry = null;
            // A missing zip path or a directory is skipped without error, so unzip still returns
            // true.
            if (zipfile.exists() && !zipfile.isDirectory()) {
                ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipfile));
                try {
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    if (zipEntry.isDirectory()) {
                        String name = zipEntry.getName();
                        File unZipCurrentDir = new File(unZipfile, name);
                        if (!isInside(unZipfile, unZipCurrentDir)) {
                            // An entry such as "../x" that resolves outside the target is skipped,
                            // and extraction continues with the next entry.
                            continue;
                        }
                        unZipCurrentDir.mkdirs();
                    } else {
                        File unzipFile = new File(unZipfile, zipEntry.getName());
                        if (!isInside(unZipfile, unzipFile)) {
                            continue;
                        }
                        unzipFile.getParentFile().mkdirs();
                        unzipFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(unzipFile);
                        try {
                        byte[] bs = new byte[4096];
                        int i;
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // whole archive, so this loop copies exactly one entry.
                        while ((i = inZip.read(bs)) != -1) {
                            fos.write(bs, 0, i);
                        }
                        fos.flush();
                        } finally {
                            fos.close();
                        }
                    }
                }
                } finally {
                    inZip.close();
                }
            }
        } catch (Exception e) {
            // Any exception ends extraction, including one from getCanonicalPath in isInside, and
            // files already written stay on disk.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean isInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/out2" from matching the base "/out",
        // while the base itself still counts as inside.
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Writes the content of the first entry of the zip to the given file.
     */
    public static synchronized void unzipFile(File unZipfile, String zipfileName) {
    	try {
    		File zipfile = new File(zipfileName);
    		ZipEntry zipEntry = null;
    		if (zipfile.exists() && !zipfile.isDirectory()) {
    			ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipfile));
    			try {
    			// Only the first entry is read and later entries are ignored. A directory entry
    			// has no data, so it yields an empty file.
    			if ((zipEntry = inZip.getNextEntry()) != null) {
    				// Parent directories are created unless the parent already exists and is not a
    				// file.
    				if(!(unZipfile.getParentFile().exists() && !unZipfile.getParentFile().isFile())){
    					unZipfile.getParentFile().mkdirs();
    				}
    				unZipfile.createNewFile();
    				FileOutputStream fos = new FileOutputStream(unZipfile);
    				try {
    				byte[] bs = new byte[4096];
    				int i;
    				while ((i = inZip.read(bs)) != -1) {
    					fos.write(bs, 0, i);
    				}
    				fos.flush();
    				} finally {
    					fos.close();
    				}
    			}
    			} finally {
    				inZip.close();
    			}
    		}
    	} catch (Exception e) {
    		// The caller gets no result, so it cannot tell whether the file was written.
    		e.printStackTrace();
    	}
    }
}
