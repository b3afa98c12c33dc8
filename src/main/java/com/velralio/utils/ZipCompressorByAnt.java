/*
 * Extracts every entry of a zip archive into a target directory using the Apache Ant zip classes.
 * unzip checks its arguments, opens the archive with UTF-8 entry names, and passes each entry's
 * stream to extractEntry, closing the stream after each entry. extractEntry resolves the entry
 * against the target, refuses any path that falls outside it, and then writes the file or creates
 * the directory. Failures during extraction reach the caller as a ZipException that carries the
 * original stack trace as text.
 */
package com.velralio.utils;

import com.dp.android.elong.crash.LogWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipCompressorByAnt {

    /** * 解压缩功能. 将 zipFile目录下的所有文件, 解压缩到descDir目录下. * 参数zipFile指定要解压缩的文件. * 参数descDir指定解压目录.
     *
     * @param srcZipFile
     * @param descDir
     * @throws ZipException
     */
    public static void unzip(File srcZipFile, File descDir) throws ZipException {
        String encoding = "utf-8";
        // These checks run before the archive is opened: null arguments, a target that exists but
        // is not a directory, a source that is a directory, missing or unreadable. A target that
        // does not exist yet is allowed and is created while entries are written.
        if (srcZipFile == null) {
            throw new ZipException("src is null.");
        }

        if (descDir == null) {
            throw new ZipException("dest is null.");
        }

        if (descDir.exists() && !descDir.isDirectory()) {
            throw new ZipException("dest must be a directory." + " filepath:'" + descDir
                    .getAbsolutePath
                            ()
                            + "'");
        }

        if (srcZipFile.isDirectory()) {
            throw new ZipException
                    ("src must not be a directory " +
                            "Use " +
                            "nested filesets instead." +
                            "filepath:'" +
                            srcZipFile
                                    .getAbsolutePath
                                            () + "'");
        }


        if (!srcZipFile.exists()) {
            throw new ZipException
                    ("src '"
                            + srcZipFile.getAbsolutePath()
                            + "' doesn't exist."
                    );
        }

        if (!srcZipFile.canRead()) {
            throw new ZipException
                    ("src '" + srcZipFile
                            .getAbsolutePath()
                            + "' "
                            + "cannot " +
                            "be read.");
        }
        ZipFile zipFile = null;
        try {
            // empty stays true only when the archive has no entries, and that case is then
            // reported as an error.
            boolean empty = true;
            zipFile = new ZipFile(srcZipFile,
                    encoding, true);
            Enumeration<ZipEntry> e = zipFile.getEntries();
            while (e.hasMoreElements()) {
                empty = false;
                ZipEntry ze = e.nextElement
                        ();
                InputStream is = zipFile.getInputStream
                        (ze);
                try {
                    extractEntry(srcZipFile, descDir, is, ze.getName(), new
                            Date(ze.getTime()), ze
                            .isDirectory());
                } finally {
                    is.close();
                }
            }
            if (empty) {
                throw new ZipException
                        ("archive '" + srcZipFile
                                .getAbsolutePath() + "' " + "is empty");
            }
        } catch (Exception e) {
            throw new ZipException("Error while expanding "
                    + srcZipFile.getAbsolutePath() + "\n" + LogWriter
                    .getStackTraceString(e));
        } finally {
            // Closes the archive on every path and ignores errors from closing.
            ZipFile.closeQuietly(zipFile);
        }
    }

    /** * Extracts an entry. * @param src       The Zip archive. * @param
     * dest      The directory used as the base for all other paths. * @param
     * stream    The InputStream from which the content will be read. * @param
     * entryName The name of the entry/file. * @param entryDate The date of this
     * entry/file. * @param isDirectory Whether this entry/file specifies a
     * directory. */
    private static void extractEntry(File src, File dest, InputStream stream,
                                     String entryName, Date entryDate, boolean
                                             isDirectory)
            throws Exception {

        // One leading slash or backslash is removed, so an entry named "/a/b.txt" is written under
        // dest as "a/b.txt".
        String name = entryName;
        if (name.length() > 0 && (name.charAt(0) == File.separatorChar ||
                name.charAt(0) == '/' || name.charAt(0) == '\\')) {
            name = name.substring(1);
        }
        File f = new File(dest, name);
        // Canonical paths resolve ".." and links. With dest /data/out, "../x" becomes /data/x and
        // is rejected, and so is a sibling such as /data/out2, because only dest itself or paths
        // under dest plus a separator pass.
        String destPath = dest.getCanonicalPath();
        String filePath = f.getCanonicalPath();
        if (!filePath.equals(destPath)
                && !filePath.startsWith(destPath.endsWith(File.separator) ? destPath : destPath + File.separator)) {
            throw new ZipException("Entry '" + entryName + "' is outside of the target directory "
                    + dest.getAbsolutePath());
        }
        try {
            // An existing file is rewritten only if it is older than the entry's time; otherwise
            // the entry is skipped and its stream is not read.
            if (!f.exists() || f.lastModified() < entryDate.getTime()) {

                File parent = f.getParentFile();
                if (parent != null) {
                    // Creating the parent also creates the target directory the first time it is
                    // needed.
                    parent.mkdirs();
                }

                if (!isDirectory) {
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(f);
                        // read returns -1 only at the end of the stream, and a zero-length read
                        // just repeats the loop.
                        while ((length = stream.read(buffer)) >= 0) {
                            fos.write(buffer, 0, length);
                        }
                        // Setting fos to null after a successful close keeps the finally block
                        // from closing it again, so the finally block closes it only after a
                        // failed write.
                        fos.close();
                        fos = null;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                    f.mkdirs();
                }
                // The entry's time is copied onto the output, so a later run with the same archive
                // skips it under the check above.
                f.setLastModified(entryDate.getTime());
            }
        } catch (FileNotFoundException ex) {
            // Logged with the target path, then thrown again so that unzip wraps it like any other
            // failure.
            LogWriter.logException("APACHEZIP", 0, new ZipException("Unable to expand to file " + f.getAbsolutePath
                    () + "\n" + LogWriter.getStackTraceString(ex)));
            throw ex;
        }
    }
}
