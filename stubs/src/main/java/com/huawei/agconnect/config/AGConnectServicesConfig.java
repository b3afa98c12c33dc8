/* Stand-in for Huawei AppGallery Connect (com.huawei.agconnect.config): reads values by path
   (e.g. "client/app_id") from the app's assets/agconnect-services.json; null where there is none. */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final JSONObject json;

    private AGConnectServicesConfig(JSONObject json) {
        this.json = json;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject json = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception ignored) {
        }
        return new AGConnectServicesConfig(json);
    }

    public String getString(String path) {
        if (json == null || path == null) return null;
        Object node = json;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) return null;
            node = ((JSONObject) node).opt(part);
            if (node == null) return null;
        }
        return node instanceof JSONObject ? null : String.valueOf(node);
    }
}
