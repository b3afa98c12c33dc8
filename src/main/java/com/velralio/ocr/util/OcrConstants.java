package com.velralio.ocr.util;

import com.dp.android.elong.AppConstants;

public class OcrConstants {
    public static final String BASE_URI = AppConstants.apiServerUrl;
}
