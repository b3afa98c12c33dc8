package com.velralio.videoeditor.editor.utils;

import android.content.Context;

import com.velralio.base.BaseApplication;

import java.io.File;

/**
 * The video editor's working folders under the app's files: a base folder with "output" (edited
 * videos) and "screenshot" (frames) inside. Every folder path ends with a separator, so callers
 * append names directly.
 */
public class PathUtils {

    private static String baseDir;

    /** Creates the working folders; called once when the editor is first used. */
    public static void init() {
        new File(getOutputDir()).mkdirs();
        new File(getScreenshotDir()).mkdirs();
    }

    public static String getBaseDir() {
        if (baseDir == null) {
            Context context = BaseApplication.getInstance();
            File root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
            baseDir = root.getAbsolutePath() + File.separator + "videoeditor" + File.separator;
        }
        return baseDir;
    }

    public static String getOutputDir() {
        return getBaseDir() + "output" + File.separator;
    }

    public static String getScreenshotDir() {
        return getBaseDir() + "screenshot" + File.separator;
    }

    /** The file's name without folder and extension: "/a/b/clip.mp4" gives "clip". */
    public static String getFileName(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The folder a video's frames are kept in: named after the video file. */
    public static String getFolderName(String path) {
        return getFileName(path);
    }
}
