/*
 * Hands image files to the Tiny library for compression into bitmaps, one file or a batch, using
 * default FileCompressOptions. Results arrive only through the supplied callback. On blank or
 * empty input, neither method calls Tiny, so the callback is never invoked and callers must not
 * wait on it.
 */
package com.velralio.myelong.utils;

import androidx.annotation.NonNull;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapBatchCallback;
import com.zxy.tiny.callback.BitmapCallback;

import java.util.List;

public class CompressUtils {
    /**
     * 单张图片压缩
     *
     * @param filePath
     * @param callback
     */
    public static void compressFile(String filePath, @NonNull BitmapCallback callback) {
        // A blank path returns silently without notifying the callback.
        if (!StringUtils.isBlank(filePath)) {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // 压缩图片
            Tiny.getInstance()     // Tiny对象
                    .source(filePath)
                    .asBitmap()
                    .withOptions(options)          // 设置CompressOptions对象
                    .compress(callback);       // Tiny的返回结果callback
        }
    }

    /**
     * 多张图片批量压缩
     *
     * @param srcPaths
     * @param callback
     */
    public static void compressFiles(List<String> srcPaths, @NonNull BitmapBatchCallback callback) {
        // A null or empty list is ignored and the callback never fires.
        if (srcPaths != null && srcPaths.size() > 0) {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            // Tiny's batch source takes an array, so the list is copied into one of the same size,
            // keeping the original order.
            String[] paths = new String[srcPaths.size()];
            srcPaths.toArray(paths);
            Tiny.getInstance()     // Tiny对象
                    .source(paths)
                    .batchAsBitmap()
                    .withOptions(options)     // 设置CompressOptions对象
                    .batchCompress(callback);
        }
    }
}
