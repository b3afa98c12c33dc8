/*
 * Reads a JSON asset through the application context's AssetManager and parses it into a
 * PatternBody for use as the fallback redirect patterns.
 */
package com.qualerel.url3.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.qualerel.cache.io.IOUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.url3.entity.resbody.PatternBody;

import java.io.InputStream;

public class AssetsUtils {
    public static PatternBody readPatternBody(Context context, String fileName) {
        AssetManager assetManager = context.getApplicationContext().getAssets();
        InputStream is = null;

        try {
            is = assetManager.open(fileName);
            String jsonString = IOUtils.readToString(is);

            return JsonHelper.getInstance().fromJson(jsonString, PatternBody.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when open failed and the stream is still null.
            IOUtils.closeQuietly(is);
        }

        return new PatternBody();
    }
}
