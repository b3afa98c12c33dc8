package com.velralio.videoeditor.videoselector.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Base64 of whole files, for uploads. */
public class Base64 {

    /** The file's content Base64-encoded (no line breaks), or null when it can't be read. */
    public static byte[] encodeFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            return android.util.Base64.encode(Files.readAllBytes(new File(path).toPath()), android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    public static String encodeFileToString(String path) {
        byte[] encoded = encodeFile(path);
        return encoded == null ? null : new String(encoded);
    }
}
