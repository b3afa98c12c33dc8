package com.velralio.ocr.util;

import android.content.Context;

import java.io.File;

public class OcrFileUtil {

    public static File getOutputFile(Context context) {
        return new File(context.getFilesDir(), "ocr_scan.jpg");
    }
}
