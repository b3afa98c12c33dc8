/*
 * Loads the bundled font from assets only when a context is given and the app runs in the global
 * environment; otherwise, or if loading fails, it returns null, which callers must handle.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.dp.android.elong.crash.LogWriter;

public class HotelFontUtils {
    public static Typeface loadTypeface(Context context) {
        Typeface typeface = null;
        try {
            if (context != null && HotelUtils.isGlobalEnvironment(context)) {
                AssetManager mg = context.getAssets();
                if (mg != null) {
                    typeface = Typeface.createFromAsset(mg, "fonts/dINProMedium.OTF");
                }
            }
        } catch (Exception e) {
            LogWriter.logException("HotelFontUtils", "导入字体失败", e);
        }
        return typeface;
    }
}
