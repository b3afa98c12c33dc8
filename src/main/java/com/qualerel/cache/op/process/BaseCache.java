/*
 * Implements file-backed cache operations on top of path strings. Static helpers turn a path into
 * a File or stream, and return null when the path is null or empty. Writes first create the parent
 * directories and then hand the original path to FileUtils. Reads only check that the path is
 * non-empty before delegating. delete2 applies an IDeleteStrategy to a single file or to a whole
 * directory tree. The class is abstract and leaves the typed write and read to subclasses.
 */
package com.qualerel.cache.op.process;

import android.text.TextUtils;
import android.util.Log;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseCache implements IWriter, IReader, IDeleter {
    /**
     * A null or empty path gives null instead of a File, and every caller in this class treats
     * that null as failure.
     */
    public static File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Only the parent directory is created (the mkdirs result is ignored) so a later write can
     * create the file; the file itself is not created here.
     */
    public static File prepareFile(String path) {
        File file = toFile(path);
        if (file == null) {
            return null;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return file;
    }

    /**
     * With append true the stream adds to existing content, and with false it truncates it. Null
     * comes back for an empty path or an unopenable file, and the exception is only printed. The
     * caller owns the stream and must close it.
     */
    public static OutputStream openOutputStream(String path, boolean append) {
        File file = prepareFile(path);
        if (file == null) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static InputStream openInputStream(String path) {
        File file = toFile(path);
        if (file == null) {
            return null;
        }
        InputStream in = null;
        // A missing file, a directory or an unreadable file returns null up front instead of
        // throwing.
        if (!file.exists() || file.isDirectory() || !file.canRead()) {
            return null;
        } else {
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    @Override
    public boolean writeBytes(String path, byte[] data) {
        // prepareFile is called for its side effect of creating the parent directories; FileUtils
        // still receives the raw path string.
        File file = prepareFile(path);
        if (file == null) {
            return false;
        }
        CacheLog.log("WRITE FILE BYTES [%s]", path);
        return FileUtils.writeBytes(path, data);
    }

    @Override
    public byte[] readBytes(String path) {
        // Reads never create directories: null is returned here only for an empty path, and
        // otherwise the result is whatever FileUtils returns.
        File file = toFile(path);
        if (file == null) {
            return null;
        }
        CacheLog.log("READ FILE BYTES [%s]", path);
        return FileUtils.readBytes(path);
    }

    @Override
    public boolean writeString(String path, String str) {
        File file = prepareFile(path);
        if (file == null) {
            return false;
        }
        CacheLog.log("WRITE FILE STRING [%s]", path);
        return FileUtils.writeString(path, str);
    }

    @Override
    public String readString(String path) {
        File file = toFile(path);
        if (file == null) {
            return null;
        }
        CacheLog.log("READ FILE STRING [%s]", path);
        return FileUtils.readString(path);
    }


    /**
     * Renames the file to a unique name (suffixed with the current time) and returns the renamed file.
     */
    private File moveAside(String path) {

        // The trailing separator is stripped so the millisecond timestamp is appended to the
        // entry's own name, so "/c/img/" becomes "/c/img" followed by the current millis.
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.lastIndexOf(File.separator));
        }
        File to = new File(path + System.currentTimeMillis());
        new File(path).renameTo(to);
        return to;
    }


    /**
     * Walks the tree depth-first. Children the strategy rejects are kept and not descended into. A
     * directory is itself removed only when the strategy allows it and it is empty after its
     * children were processed, so any kept descendant keeps all its ancestors.
     */
    private void deleteRecursive(File file, IDeleteStrategy strategy) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (!strategy.delete(child)) {
                    CacheLog.log("BaseCache", "KEEP - %s", child.getAbsolutePath());
                    continue;
                }
                // A subdirectory is cleared and, if allowed and empty, removed by the tail of its
                // own recursive call; directories never reach the isFile branch.
                if (child.isDirectory()) {
                    deleteRecursive(child, strategy);
                }
                if (child.isFile()) {
                    File to = moveAside(child.getAbsolutePath());
                    to.delete();
                }
            }
        }
        // The listing is taken after the children were processed. It is null when the path is not
        // a directory or cannot be listed, and then the directory is kept.
        String[] remaining = file.list();
        if (strategy.delete(file) && remaining != null && remaining.length == 0) {
            File to = moveAside(file.getAbsolutePath());
            to.delete();
        } else {
            CacheLog.log("BaseCache", "KEEP - %s", file.getAbsolutePath());
        }
    }

    /**
     * A single file is deleted in place without the rename step used inside trees.
     */
    private void deleteFile(File file, IDeleteStrategy strategy) {
        if (strategy.delete(file)) {
            // Logged at ASSERT priority under the tag DEL, so it shows regardless of log level
            // filters.
            Log.println(Log.ASSERT, "DEL", String.format("del FILE : %s", file.getAbsoluteFile()));
            file.delete();
        }
    }

    /**
     * Returns true whenever the path names an existing file or directory, even if the strategy
     * kept everything. It returns false for an empty path or when nothing exists there.
     */
    @Override
    public boolean delete2(String path, IDeleteStrategy strategy) {
        File file = toFile(path);
        if (file == null) {
            return false;
        }
        if (file.isFile()) {
            deleteFile(file, strategy);
            return true;
        } else if (file.isDirectory()) {
            deleteRecursive(file, strategy);
            return true;
        } else {
            return false;
        }
    }

    public static class FileCalc {
    }
}
